/*
 * Lookups keyed by Kotlin names: a JavaPackage by FqName, a JavaClass by ClassId, and a set of
 * member names by FqName.
 */
package reflect;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaPackage;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;

import java.util.Set;

public interface DescriptorResolver {
   JavaPackage getPropertyInfo(FqName id);
   JavaClass getTopLevelInfo(ClassId kind);
   Set<String> getMemberNames(FqName id);
}
