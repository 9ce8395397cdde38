/*
 * Serializable id and name pair for a dynamic ACL, with plain accessors.
 */
package com.huawei.secospace.component.radius.domain;

import java.io.Serializable;

/**
 * Dynamic ACL of a switch authorization rule.
 */
public class SwitcherDynamicACLEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both fields start as null and the setters store whatever they are given.
     */
    private String id;

    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
