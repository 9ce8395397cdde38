// Stand-in for the platform's null-safe collection checks.
package com.huawei.enterprise.naas.core.util;

import java.util.Collection;
import java.util.Map;

public class CollectionUtil {
    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isCollectionNull(Collection<?> collection) {
        return collection == null;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return isCollectionEmpty(collection);
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isArrayEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isArrayEmpty(byte[] array) {
        return array == null || array.length == 0;
    }
}
