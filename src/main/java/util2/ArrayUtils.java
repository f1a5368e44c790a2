/*
 * Joins arrays end to end into one new array whose runtime type is that of the first array.
 */
package util2;

import java.lang.reflect.Array;
import java.util.Arrays;

public final class ArrayUtils {
    @SafeVarargs
    public static <T> T[] concat(T[]... arrays) {
        if (arrays.length == 0)
            return (T[])Array.newInstance(arrays.getClass().getComponentType().getComponentType(), 0);
        int totalLength = 0;
        int i = 0;
        while (true) {
            if (i < arrays.length) {
                totalLength += (arrays[i]).length;
                i++;
                continue;
            }
            break;
        }
        // Example: concat(["a"], ["b","c"]) totals 3 and copies to ["a",null,null]. Then "b" and
        // "c" land at offset 1. Elements that the first array's type cannot hold throw
        // ArrayStoreException.
        T[] result = Arrays.copyOf(arrays[0], totalLength);
        int firstLength = (arrays[0]).length;
        int index = 1;
        int offset = firstLength;
        while (index < arrays.length) {
            T[] array = arrays[index];
            System.arraycopy(array, 0, result, offset, array.length);
            offset += (arrays[index]).length;
            index++;
        }
        return result;
    }
}
