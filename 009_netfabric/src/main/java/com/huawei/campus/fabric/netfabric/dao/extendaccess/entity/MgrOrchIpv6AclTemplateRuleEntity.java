/*
 * One IPv6 ACL template rule with priority, action, protocol, source and destination address and
 * port, and a description, as a serializable Lombok bean.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Ipv6 Acl模板DB Entity实体
 */
@Getter
@Setter
@ToString
public class MgrOrchIpv6AclTemplateRuleEntity implements Serializable {
    private static final long serialVersionUID = -3984815239039131705L;

    /**
     * Boxed Integer, so a rule may carry no priority at all.
     */
    private Integer priority;

    private String action;

    private String protocol;

    private String sourceIpAddress;

    private String sourcePort;

    private String destinationIpAddress;

    private String destinationPort;

    private String description;
}
