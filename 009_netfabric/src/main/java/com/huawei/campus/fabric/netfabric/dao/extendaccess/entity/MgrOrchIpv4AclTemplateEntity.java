/*
 * Serializable bean for an IPv4 ACL template: id, name, description, type, ACL number and its rule
 * entities, with Lombok accessors and toString.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class MgrOrchIpv4AclTemplateEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    private String description;

    private String type;

    /**
     * An Integer, so it stays null until a number is set.
     */
    private Integer aclNum;

    private List<MgrOrchIpv4AclTemplateRuleEntity> mgrOrchIpv4AclTemplateRuleEntities;
}
