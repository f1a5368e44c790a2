package com.cyratec.luthierlab.model;

/**
 * The lookups of DesignLoader under the name most callers use.
 */
public class RealmQueries extends DesignLoader {}
