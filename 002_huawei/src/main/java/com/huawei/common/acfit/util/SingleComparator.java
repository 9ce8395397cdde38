package com.huawei.common.acfit.util;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.Locale;

/**
 * Compares two objects by one field named in a sort token: "name" or "+name" sorts ascending,
 * "-name" descending. The field is read through its getter; a missing value sorts first.
 *
 */
public class SingleComparator<T> implements Comparator<T>, Serializable {
    private static final long serialVersionUID = 1L;

    private final String field;

    private final boolean descending;

    public SingleComparator(String sortToken) {
        String token = sortToken.trim();
        this.descending = token.startsWith("-");
        this.field = token.startsWith("-") || token.startsWith("+") ? token.substring(1) : token;
    }

    /**
     * Whether two values are equal, two missing values included.
     */
    public static boolean issEquals(Object o1, Object o2) {
        return java.util.Objects.equals(o1, o2);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compare(T o1, T o2) {
        Comparable v1 = value(o1);
        Comparable v2 = value(o2);
        int result;
        if (v1 == null || v2 == null) {
            result = v1 == v2 ? 0 : (v1 == null ? -1 : 1);
        } else {
            result = v1.compareTo(v2);
        }
        return descending ? -result : result;
    }

    private Comparable<?> value(T obj) {
        if (obj == null || field.isEmpty()) {
            return null;
        }
        String getter = "get" + field.substring(0, 1).toUpperCase(Locale.ENGLISH) + field.substring(1);
        try {
            Method method = obj.getClass().getMethod(getter);
            Object value = method.invoke(obj);
            return value instanceof Comparable ? (Comparable<?>) value : null;
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            return null;
        }
    }
}
