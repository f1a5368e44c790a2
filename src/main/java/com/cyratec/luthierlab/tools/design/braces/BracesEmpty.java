/*
 * Declares an empty final class with no fields or methods.
 */
package com.cyratec.luthierlab.tools.design.braces;

public final class BracesEmpty {}
