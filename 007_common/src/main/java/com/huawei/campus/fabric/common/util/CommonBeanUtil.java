/*
 * Compares two collections as unordered groups: both must have the same size, and every element of
 * the first must be found in the second through contains.
 */
package com.huawei.campus.fabric.common.util;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.Collection;

/**
 * bean工具类
 *
 */
public final class CommonBeanUtil {
    private CommonBeanUtil() {
    }

    /**
     * 判断两个集合中的元素是否一致，大小不一样会认为不一致
     *
     * @param cl1 集合1
     * @param cl2 集合2
     * @return 判断一致返回true，
     */
    public static boolean isCollectionConsist(Collection<?> cl1, Collection<?> cl2) {
        if (CollectionUtil.isCollectionEmpty(cl1) && CollectionUtil.isCollectionEmpty(cl2)) {
            return true;
        }

        // Exactly one side empty gives false, so the size check below only sees two non-empty
        // collections.
        if (CollectionUtil.isCollectionEmpty(cl1) ^ CollectionUtil.isCollectionEmpty(cl2)) {
            return false;
        }

        if (cl1.size() != cl2.size()) {
            return false;
        }

        // Order does not matter here: [a, b] against [b, a] returns true.
        for (Object e : cl1) {
            if (!cl2.contains(e)) {
                return false;
            }
        }

        return true;
    }
}
