// Stand-in for the platform's query criterion: conditions on named columns, tested against a row.
package com.huawei.esight.dbutil.criterion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

public class Criterion {
    private final List<Object[]> conditions = new ArrayList<>();

    private String column;

    private Object value;

    public Criterion column(String name) {
        this.column = name;
        return this;
    }

    public Criterion value(Object val) {
        this.value = val;
        return this;
    }

    public Criterion equal() {
        conditions.add(new Object[] {column, value, "eq"});
        return this;
    }

    public Criterion notInList() {
        conditions.add(new Object[] {column, value, "notin"});
        return this;
    }

    /**
     * Whether a row meets every condition.
     *
     * @param row column name to the row's value
     * @return true when all conditions hold
     */
    public boolean matches(Function<String, Object> row) {
        for (Object[] c : conditions) {
            Object actual = row.apply((String) c[0]);
            boolean ok = "eq".equals(c[2]) ? Objects.equals(actual, c[1]) : !((Collection<?>) c[1]).contains(actual);
            if (!ok) {
                return false;
            }
        }
        return true;
    }
}
