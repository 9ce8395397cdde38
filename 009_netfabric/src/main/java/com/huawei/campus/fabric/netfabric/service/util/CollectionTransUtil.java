/*
 * Turns a collection of Short values into a new list of their decimal strings, in the collection's
 * iteration order. Null or empty input gives an empty list.
 */
package com.huawei.campus.fabric.netfabric.service.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 集合类型转换工具类
 *
 */
public final class CollectionTransUtil {
    private CollectionTransUtil() {
    }

    /**
     * Set到List转换方法
     *
     * @param set 集合类型
     * @return List<String>类型
     */
    public static List<String> set2list(final Collection<Short> set) {
        List<String> list = new ArrayList<>();
        if (set == null || set.isEmpty()) {
            return list;
        }
        // String.valueOf(Object) is chosen here, so {7, 12} gives ["7", "12"] and a null element
        // becomes "null".
        for (Short e : set) {
            list.add(String.valueOf(e));
        }
        return list;
    }
}
