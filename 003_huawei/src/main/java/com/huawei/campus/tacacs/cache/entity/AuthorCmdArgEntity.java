/*
 * Serializable name/value pair, filled and read through plain accessors.
 */
package com.huawei.campus.tacacs.cache.entity;

import java.io.Serializable;

/**
 * Argument of an authorized command.
 */
public class AuthorCmdArgEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;

    /**
     * Stored as given and null until set; no format is enforced.
     */
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
