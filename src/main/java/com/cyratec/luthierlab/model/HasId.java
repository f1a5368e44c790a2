/*
 * Lets ItemHelper read an item's string id without knowing its concrete type.
 */
package com.cyratec.luthierlab.model;

public interface HasId {
    String getId();
}
