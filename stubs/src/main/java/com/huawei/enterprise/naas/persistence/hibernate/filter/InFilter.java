// Stand-in for the DAO layer's "in" query filter.
package com.huawei.enterprise.naas.persistence.hibernate.filter;

public class InFilter extends Filter {
    public InFilter(String field, Object value) {
        super(field, value, null, null);
    }

    public InFilter(String field, Object value, String prefix) {
        super(field, value, prefix, null);
    }

    public InFilter(String field, Object value, String prefix, String suffix) {
        super(field, value, prefix, suffix);
    }

    @Override
    protected String condition(String path, String param) {
        return isEmpty(getValue()) ? "1 = 0" : path + " in (" + param + ")";
    }

    static boolean isEmpty(Object value) {
        return value == null || value instanceof java.util.Collection && ((java.util.Collection<?>) value).isEmpty()
            || value instanceof Object[] && ((Object[]) value).length == 0;
    }
}
