/*
 * Declares ProjectHelpers, a final class with no members.
 */
package com.cyratec.luthierlab.model.project;

public final class ProjectHelpers {}
