// Stand-in for the platform's list splitting helper.
package com.huawei.campus.common.util.algorithm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SplitUtil {
    private SplitUtil() {
    }

    /** Consecutive batches of at most size elements. */
    public static <T> List<List<T>> getDividedList(List<T> list, int size) {
        List<List<T>> result = new ArrayList<>();
        if (list == null || size <= 0) {
            return result;
        }
        for (int i = 0; i < list.size(); i += size) {
            result.add(new ArrayList<>(list.subList(i, Math.min(list.size(), i + size))));
        }
        return result;
    }

    /** Batches of exactly size elements, the last one filled up with pad. */
    public static <T> List<List<T>> splitListWithPadding(List<T> list, int size, T pad) {
        List<List<T>> result = getDividedList(list, size);
        if (!result.isEmpty()) {
            List<T> last = result.get(result.size() - 1);
            last.addAll(Collections.nCopies(size - last.size(), pad));
        }
        return result;
    }
}
