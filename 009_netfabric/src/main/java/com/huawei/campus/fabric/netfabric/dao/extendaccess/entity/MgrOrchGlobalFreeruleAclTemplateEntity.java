/*
 * Named global free-rule ACL template that bundles an IPv4 part and an IPv6 part under one id,
 * with Lombok getters, setters and toString.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * MgrOrchGlobalFreeruleAclTemplateEntity
 */
@Getter
@Setter
@ToString
public class MgrOrchGlobalFreeruleAclTemplateEntity implements Serializable {
    private static final long serialVersionUID = 7523430143583630411L;

    private String id;

    private String name;

    /**
     * Either template part may stay null when only the other address family is configured, since
     * no constructor fills them.
     */
    private MgrOrchIpv4AclTemplateEntity ipv4AclTemplateEntity;

    private MgrOrchIpv6AclTemplateEntity ipv6AclTemplateEntity;
}
