/*
 * Static helpers for the JVM accessor names of properties and for companion-object checks on
 * Kotlin descriptors. Getter and setter names both depend on isIsPrefixName: such names keep or
 * drop their "is", and other names are capitalised and prefixed.
 */
package reflect;

import kotlin.reflect.jvm.internal.impl.builtins.CompanionObjectMapping;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils;
import kotlin.reflect.jvm.internal.impl.util.capitalizeDecapitalize.CapitalizeDecapitalizeKt;

public final class JvmAbiKt {
    static {
        ClassId.topLevel(new FqName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl"));
    }

    public static boolean isAccessorCandidate(DeclarationDescriptor declaration) {
        // True only for a companion object nested in a class or enum class that is not one of the
        // mapped intrinsic companions.
        return DescriptorUtils.isCompanionObject(declaration) && DescriptorUtils.isClassOrEnumClass(declaration.getContainingDeclaration()) && !isJavaField((ClassDescriptor) declaration);
    }

    public static String toSetterName(String propertyName) {
        if (isIsPrefixName(propertyName)) {
            // For example, "isOpen" becomes "setOpen", while "name" becomes "setName".
            propertyName = propertyName.substring(2);
        } else {
            propertyName = CapitalizeDecapitalizeKt.capitalizeAsciiOnly(propertyName);
        }
        return "set" + propertyName;
    }

    public static String toGetterName(String propertyName) {
        if (isIsPrefixName(propertyName)) {
            // For example, "isOpen" stays "isOpen", while "name" becomes "getName".
            return propertyName;
        } else {
            return "get" + CapitalizeDecapitalizeKt.capitalizeAsciiOnly(propertyName);
        }
    }

    // "is" followed by at least one character that is not a lowercase ASCII letter
    public static boolean isIsPrefixName(String name) {
        // The length check comes before charAt(2), so a plain "is" gives false without indexing
        // past the end. "island" gives false and "isOpen" gives true.
        return name.startsWith("is") && name.length() != 2 && ('a' > name.charAt(2) || name.charAt(2) > 'z');
    }

    public static boolean isSetterName(String name) {
        return name.startsWith("set");
    }

    public static boolean isGetterName(String name) {
        // This is broader than isIsPrefixName: any name starting with "is", such as "island",
        // counts.
        return name.startsWith("get") || name.startsWith("is");
    }

    public static boolean isJavaField(ClassDescriptor declaration) {
        return CompanionObjectMapping.INSTANCE.isMappedIntrinsicCompanionObject(declaration);
    }
}
