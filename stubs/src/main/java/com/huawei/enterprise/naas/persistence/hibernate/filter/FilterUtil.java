// Stand-in for the DAO layer's filter-list helpers.
package com.huawei.enterprise.naas.persistence.hibernate.filter;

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
}
