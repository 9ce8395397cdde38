// Stand-in for the DAO layer's "like" query filter.
package com.huawei.enterprise.naas.persistence.hibernate.filter;

public class LikeFilter extends Filter {
    public LikeFilter(String field, Object value) {
        super(field, value, null, null);
    }

    public LikeFilter(String field, Object value, String prefix) {
        super(field, value, prefix, null);
    }

    public LikeFilter(String field, Object value, String prefix, String suffix) {
        super(field, value, prefix, suffix);
    }

    /** Compares the column as text, as the query language's like does, so a non-text column takes a pattern too. */
    @Override
    protected String condition(String path, String param) {
        return "concat(" + path + ", '') like " + param;
    }
}
