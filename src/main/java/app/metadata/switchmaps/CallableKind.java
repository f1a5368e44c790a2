/*
 * Names four constants: a function, a property, and the property's getter and setter.
 */
package app.metadata.switchmaps;

public enum CallableKind {
    FUNCTION,
    PROPERTY,
    PROPERTY_GETTER,
    PROPERTY_SETTER
}
