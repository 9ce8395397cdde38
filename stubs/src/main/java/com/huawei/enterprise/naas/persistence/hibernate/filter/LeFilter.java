// Stand-in for the DAO layer's "<=" query filter.
package com.huawei.enterprise.naas.persistence.hibernate.filter;

public class LeFilter extends Filter {
    public LeFilter(String field, Object value) {
        super(field, value, null, null);
    }

    public LeFilter(String field, Object value, String prefix) {
        super(field, value, prefix, null);
    }

    public LeFilter(String field, Object value, String prefix, String suffix) {
        super(field, value, prefix, suffix);
    }

    @Override
    protected String condition(String path, String param) {
        return path + " <= " + param;
    }
}
