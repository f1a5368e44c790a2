package com.cyratec.luthierlab.model;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;

import logging.ErrorLogger;

/**
 * RealmDeleter provides recursive deletion for Realm objects.
 * 
 * This class uses reflection to walk a Realm object's child objects,
 * recursively delete them and their children, and then delete the
 * original object.
 * 
 * For this recursion to work correctly, the structure of the objects
 * must obey certain rules:
 * 
 *   * Getters whose results should not take part in the deletion
 *     must be marked with the @RealmDeleter.CascadeSkip annotation.
 *     
 *   * Children are only followed if a getter returns either another
 *     RealmObject or a RealmList<?>.
 *       
 *   * Only getter methods (named get..., no parameters, non-primitive
 *     return type) are inspected; setters need no annotation.
 */

public class RealmDeleter {

    /**
     * cascadeDelete is the public API for deleting a Realm object. It
     * deletes the object's children, and the object itself. You should
     * put this call inside a transaction in the calling method.
     *
     * @param root the object to delete, along with its children.
     */
    static public void cascadeDelete(RealmObject root) {
        cascadeDeleteChildren(root, true);
    }

    /**
     * cascadeDeleteChildren deletes an object's children. In situations
     * where we want to recursively delete an object and all of its children,
     * we call this method with doDeleteSelf=true. cascadeDelete() defaults
     * to doDeleteSelf=true.
     * @param root the Realm object to have its children deleted.
     * @param doDeleteSelf if true, delete root when done with children.
     */
    static public void cascadeDeleteChildren(RealmObject root, boolean doDeleteSelf) {
        // A null child getter result ends that branch quietly, so optional one-to-one links need
        // no special handling.
        if (root == null) return;
        
        // use the superclass to skip the generated Realm proxy class
        Class<?> realmObjectSubclass = root.getClass().getSuperclass() == RealmObject.class ? root.getClass() : root.getClass().getSuperclass();
        // Only methods declared directly on the model class are scanned; getters inherited from a
        // further superclass are not followed.
        Method methods[] = realmObjectSubclass.getDeclaredMethods();
        
        // Each getter is handled in its own try, so one failing child is logged and the remaining
        // children and the root are still processed.
        for (Method m : methods) {
            try {
                // we're only interested in getXXXX() methods
                // that take no parameters
                Class<?>[] parameterTypes = m.getParameterTypes();
                boolean isValidGetter = (parameterTypes.length == 0);
                if (!m.getName().startsWith("get") || !isValidGetter) {
                    continue;
                }

                Class<?> returnType = m.getReturnType();
                if (returnType.isPrimitive()) {
                    // any primitive type is also not eligible
                    continue;
                }

                if (m.isAnnotationPresent(CascadeSkip.class)) {
                    // use a custom annotation to say to skip this method
                    continue;
                }

                // A getter returning a RealmObject is deleted outright, so any child shared with
                // another parent must carry the CascadeSkip annotation or it is deleted for both.
                if (RealmObject.class.isAssignableFrom(returnType)) {
                    // the return type is a RealmObject: delete it and its children
                    try {
                        cascadeDeleteChildren((RealmObject) m.invoke(root), true);
                    }
                    catch (Exception e) {
                        ErrorLogger.logExceptionFormatted(e, "delete: RealmObject %s", returnType.getSimpleName());
                    }
                }
                else if (RealmList.class.isAssignableFrom(returnType)) {
                    // the return type is a RealmList: delete every item in it
                    try {
                        // A null list makes the loop throw, which is caught below and logged,
                        // leaving the root to be deleted anyway.
                        @SuppressWarnings("rawtypes") RealmList list = (RealmList) m.invoke(root);
                        // a fresh iterator is taken on each pass, since deleting items changes the list
                        while (list.iterator().hasNext()) {
                            // Deleting a managed item removes it from the list, so the loop ends
                            // once the list is empty; a cast failure on a non-RealmObject element
                            // exits through the catch.
                            cascadeDeleteChildren((RealmObject) list.iterator().next(), true);
                        }
                    }
                    catch (Exception e) {
                        ErrorLogger.logExceptionFormatted(e, "delete: RealmList %s", returnType.getSimpleName());
                    }
                }
            }
            catch (Exception e) {
                ErrorLogger.logExceptionFormatted(e, "delete: ");
            }
        }

        // now, after getting all of the children, we can delete the object
        if (doDeleteSelf) {
            // Runs even when child deletions failed, so children whose deletion threw can be left
            // orphaned.
            root.deleteFromRealm();
        }
    }
    
    /**
     * CascadeSkip is used to mark getter methods whose results should not be
     * followed or deleted by the cascade.
     */
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface CascadeSkip {}
}
