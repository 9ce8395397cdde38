// Stand-in for the DAO layer's filter-list helpers.
package com.huawei.enterprise.naas.persistence.hibernate.filter;

import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;

import java.util.List;

public class FilterUtil {
    public static void setEqFilter(String field, Object value, List<Filter> filters) {
        filters.add(new EqFilter(field, value));
    }

    public static void setEqFilter(String field, Object value, String prefix, List<Filter> filters) {
        filters.add(new EqFilter(field, value, prefix));
    }

    public static void setEqFilter(String field, Object value, String prefix, String suffix, List<Filter> filters) {
        filters.add(new EqFilter(field, value, prefix, suffix));
    }

    public static void setInFilter(String field, Object values, List<Filter> filters) {
        filters.add(new InFilter(field, values));
    }

    /**
     * Whether an entity kept in memory passes every filter: the entity's field (named as the database DAO takes it,
     * read by its getter) equals the filter's value, or is among its values.
     */
    public static boolean matches(Object entity, List<Filter> filters) {
        for (Filter filter : filters) {
            Object actual;
            try {
                String field = HibernateDaoImpl.property(entity.getClass(), filter.getField());
                actual = entity.getClass().getMethod("get" + Character.toUpperCase(field.charAt(0))
                    + field.substring(1)).invoke(entity);
            } catch (ReflectiveOperationException e) {
                return false;
            }
            Object expected = filter.getValue();
            boolean ok = expected instanceof java.util.Collection ? ((java.util.Collection<?>) expected).contains(actual)
                : java.util.Objects.equals(expected, actual);
            if (!ok) {
                return false;
            }
        }
        return true;
    }
}
