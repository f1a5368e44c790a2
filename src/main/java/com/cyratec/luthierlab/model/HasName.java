/*
 * Lets ItemHelper read and replace an item's name without knowing its concrete type.
 */
package com.cyratec.luthierlab.model;

public interface HasName {
    String getName();
    void setName(String newName);
}
