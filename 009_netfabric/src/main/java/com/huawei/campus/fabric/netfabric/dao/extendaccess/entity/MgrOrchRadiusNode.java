/*
 * Serializable RADIUS node with a name and two lists of names for authentication and accounting,
 * exposed through Lombok getters and setters.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MgrOrchRadiusNode implements Serializable{
    private static final long serialVersionUID = -2743357488216425436L;
    private String name;
    private List<String> authens;
    private List<String> accts;
}
