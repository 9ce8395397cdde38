package com.huawei.campus.account.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the account service's list helper
 */
public final class AlgorithmUtil {
    private AlgorithmUtil() {
    }

    /**
     * Splits a list into consecutive parts of at most size elements.
     *
     * @param list list
     * @param size part size
     * @param <T> element type
     * @return the parts, empty for a null or empty list
     */
    public static <T> List<List<T>> getDividedList(List<T> list, int size) {
        List<List<T>> parts = new ArrayList<>();
        if (list == null) {
            return parts;
        }
        for (int i = 0; i < list.size(); i += size) {
            parts.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return parts;
    }
}
