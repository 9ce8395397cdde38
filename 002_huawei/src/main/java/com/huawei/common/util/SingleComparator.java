package com.huawei.common.util;

/**
 * The one-field comparator of the sort lists, under the name this package's callers use.
 *
 */
public class SingleComparator<T> extends com.huawei.common.acfit.util.SingleComparator<T> {
    private static final long serialVersionUID = 1L;

    public SingleComparator(String sortToken) {
        super(sortToken);
    }
}
