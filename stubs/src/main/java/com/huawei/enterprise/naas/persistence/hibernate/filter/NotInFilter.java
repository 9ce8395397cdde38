// Stand-in for the DAO layer's "not in" query filter.
package com.huawei.enterprise.naas.persistence.hibernate.filter;

public class NotInFilter extends Filter {
    public NotInFilter(String field, Object value) {
        super(field, value, null, null);
    }

    public NotInFilter(String field, Object value, String prefix) {
        super(field, value, prefix, null);
    }

    public NotInFilter(String field, Object value, String prefix, String suffix) {
        super(field, value, prefix, suffix);
    }

    @Override
    protected String condition(String path, String param) {
        return InFilter.isEmpty(getValue()) ? "1 = 1" : path + " not in (" + param + ")";
    }

}
