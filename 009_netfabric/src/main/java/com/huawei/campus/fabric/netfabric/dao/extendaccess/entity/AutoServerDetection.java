/*
 * Serializable bean of a name and a password; Lombok generates getters, setters and a toString
 * over both fields.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class AutoServerDetection implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;

    private String password;
}
