/*
 * One IPv4 ACL template rule held as text fields for address type and value, protocol, port and
 * description, with Lombok accessors and toString.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * ACL模板DB Entity实体
 */
@Getter
@Setter
@ToString
public class MgrOrchIpv4AclTemplateRuleEntity implements Serializable {
    private static final long serialVersionUID = -1784916385415914097L;

    private String addressType;

    private String addressValue;

    private String protocol;

    private String port;

    private String description;
}
