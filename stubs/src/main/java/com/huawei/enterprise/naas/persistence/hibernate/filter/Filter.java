// Stand-in for the DAO layer's query filter: one HQL condition "<prefix> field <op> :param <suffix>".
package com.huawei.enterprise.naas.persistence.hibernate.filter;

import org.hibernate.query.Query;

import java.util.Collection;

public abstract class Filter {
    private final String field;

    private final Object value;

    private final String prefix;

    private final String suffix;

    protected Filter(String field, Object value, String prefix, String suffix) {
        this.field = field;
        this.value = value;
        this.prefix = prefix == null ? " and " : prefix;
        this.suffix = suffix == null ? "" : suffix;
    }

    public String getField() {
        return field;
    }

    public Object getValue() {
        return value;
    }

    /** The condition for alias "e" and parameter name, with this filter's joining prefix and suffix. */
    public String toHql(String param) {
        return toHql(param, field);
    }

    /** The same condition on the given entity property, which callers may have named by its column. */
    public String toHql(String param, String property) {
        return prefix + condition("e." + property, ":" + param) + suffix;
    }

    /** Binds this filter's value to the named parameter when its condition uses one. */
    public void bind(Query<?> query, String param) {
        if (value instanceof Collection) {
            if (!((Collection<?>) value).isEmpty()) {
                query.setParameterList(param, (Collection<?>) value);
            }
        } else if (value instanceof Object[]) {
            if (((Object[]) value).length > 0) {
                query.setParameterList(param, (Object[]) value);
            }
        } else if (value != null) {
            query.setParameter(param, value);
        }
    }

    protected abstract String condition(String path, String param);
}
