package reflect;

public final class JvmAbiKt {
    static {
        a9.a_2.j(new a9.b_2("kotlin.reflect.jvm.internal.ReflectionFactoryImpl"));
    }

    public static boolean isAccessorCandidate(j8.m_2 declaration) {
        return e9.c_2.w(declaration) && e9.c_2.v(declaration.c_5()) && !isJavaField((j8.e_2) declaration);
    }

    public static String toSetterName(String propertyName) {
        if (isIsPrefixName(propertyName)) {
            // "isOpen" becomes "Open", giving "setOpen".
            propertyName = propertyName.substring(2);
        } else {
            propertyName = x9.a_2.a(propertyName);
        }
        return "set" + propertyName;
    }

    public static String toGetterName(String propertyName) {
        if (isIsPrefixName(propertyName)) {
            // An "is" name serves as its own getter name.
            return propertyName;
        } else {
            return "get" + x9.a_2.a(propertyName);
        }
    }

    // "is" followed by at least one character that is not a lowercase ASCII letter
    public static boolean isIsPrefixName(String name) {
        // Example: "isOpen" matches; "island" and "is" do not.
        return name.startsWith("is") && name.length() != 2 && ('a' > name.charAt(2) || name.charAt(2) > 'z');
    }

    public static boolean isSetterName(String name) {
        return name.startsWith("set");
    }

    public static boolean isGetterName(String name) {
        // Unlike isIsPrefixName, any name starting with "is" counts here, including "island".
        return name.startsWith("get") || name.startsWith("is");
    }

    public static boolean isJavaField(j8.e_2 declaration) {
        return h8.i_2.b.b(declaration);
    }
}
