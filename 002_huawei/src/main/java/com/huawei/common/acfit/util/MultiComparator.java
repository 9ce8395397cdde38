package com.huawei.common.acfit.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * This class implement serializable interface. Also uses the generic parameter.
 *
 */
public class MultiComparator<T> implements Comparator<T>, Serializable {
    /**
     * declare the serial version UID
     */
    private static final long serialVersionUID = -432952054309287444L;
    /**
     * used to store the list of comparators applied in order
     */
    private List<SingleComparator<T>> comparatorList;

    /**
     * Set the comparator list value.
     *
     * @param comparatorList comparator list of type List<SingleComparator<T>>
     */
    public void setComparatorList(List<SingleComparator<T>> comparatorList) {
        this.comparatorList = comparatorList;
    }

    /**
     * This method takes care of returning the comparator list object
     *
     * @return List<SingleComparator < T>> comparator list
     */
    public List<SingleComparator<T>> getComparatorList() {
        // The list is created lazily, so callers can add comparators to the returned live list.
        if (comparatorList == null) {
            comparatorList = new ArrayList<>();
        }
        return comparatorList;
    }

    /**
     * This method compare defined objects
     *
     * @param o1 First object to be compared.
     * @param o2 Second object to be compared.
     * @return int value after comparison
     */
    @Override
    public int compare(T o1, T o2) {
        // With no comparators, every pair compares as equal.
        if (comparatorList == null) {
            comparatorList = new ArrayList<>();
        }
        // The first comparator that is not tied decides the order, and its result is reduced to -1
        // or 1. For example, results 0 and then 7 give 1.
        for (SingleComparator<T> c : comparatorList) {
            if (c.compare(o1, o2) < 0) {
                return -1;
            } else if (c.compare(o1, o2) > 0) {
                return 1;
            }
        }
        return 0;
    }
}
