/*
 * Chains SingleComparator instances in list order, deciding by the first one that reports a
 * difference and returning 0 only when all of them tie.
 */
package com.huawei.common.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MultiComparator<T> implements Comparator<T>, Serializable {
    private static final long serialVersionUID = -432952054309287444L;

    private List<SingleComparator<T>> comparatorList;

    public List<SingleComparator<T>> getComparatorList() {
        if (comparatorList == null) {
            comparatorList = new ArrayList<SingleComparator<T>>();
        }
        return comparatorList;
    }

    public void setComparatorList(List<SingleComparator<T>> comparatorList) {
        this.comparatorList = comparatorList;
    }

    @Override
    public int compare(T o1, T o2) {
        if (comparatorList == null) {
            comparatorList = new ArrayList<SingleComparator<T>>();
        }

        // Each result is reduced to 1 or -1, later comparators are consulted only on ties, and a
        // null or empty list makes every pair compare equal.
        for (SingleComparator<T> c : comparatorList) {
            if (c.compare(o1, o2) > 0) {
                return 1;
            } else if (c.compare(o1, o2) < 0) {
                return -1;
            }

        }

        return 0;
    }

}
