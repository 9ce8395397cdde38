// Stand-in for the DAO layer's sort on one field.
package com.huawei.enterprise.naas.persistence.hibernate.sort;

public class Sort {
    private final String field;

    private final Order order;

    public Sort(String field) {
        this(field, Order.ASC);
    }

    public Sort(String field, Order order) {
        this.field = field;
        this.order = order == null ? Order.ASC : order;
    }

    public String getField() {
        return field;
    }

    public Order getOrder() {
        return order;
    }
}
