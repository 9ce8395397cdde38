/*
 * Describes one RADIUS attribute as a serializable bean: an id, a vendor id, a number, a type and
 * a string value, each set and read directly.
 */
package com.huawei.campus.compoent.aaa.min.entity;

import java.io.Serializable;

public class RadiusAttrEntity implements Serializable {
    /**
     * Serialization version id fixed at 1; old streams stay readable only while it is unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String id;

    /**
     * The Integer wrappers (venderId, number, type) can be null, which is distinct from 0;
     * unboxing a null one into an int throws NullPointerException.
     */
    private Integer venderId;

    private Integer number;

    private Integer type;

    private String value;

    /**
     * @param id id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @param venderId venderId
     */
    public void setVenderId(Integer venderId) {
        this.venderId = venderId;
    }

    /**
     * @param number number
     */
    public void setNumber(Integer number) {
        this.number = number;
    }

    /**
     * @param type type
     */
    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * @param value value
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * @return String
     */
    public String getId() {
        return id;
    }

    /**
     * @return Integer
     */
    public Integer getVenderId() {
        return venderId;
    }

    /**
     * @return Integer
     */
    public Integer getNumber() {
        return number;
    }

    /**
     * @return Integer
     */
    public Integer getType() {
        return type;
    }

    /**
     * @return String
     */
    public String getValue() {
        return value;
    }
}
