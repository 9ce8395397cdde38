/*
 * Describes a global authentication-free rule by ID and name. It references separate IPv4 and IPv6
 * ACL templates, each given by ID, name and number. Lombok @Data supplies the accessors, toString,
 * equals and hashCode.
 */
package com.huawei.campus.fabric.security.access.model.mgrorch.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serial;
import java.io.Serializable;

/**
 * 全局免认证模型
 */
@Data
@EqualsAndHashCode
public class GlobalFreeRuleModel implements Serializable {
    /**
     * Equality spans all eight fields, so two rules that differ only in one ACL number are
     * unequal, while null numbers match null.
     */
    @Serial
    private static final long serialVersionUID = -2090344919280096873L;

    /**
     * 全局认证免认证的ID
     */
    private String globalFreeRuleId;

    /**
     * 全局免认证规则名称
     */
    private String globalFreeRuleName;

    /**
     * ipv4的acl对象的id
     */
    private String ipv4AclTemplateId;

    /**
     * ipv4的acl对象的名称
     */
    private String ipv4AclTemplateName;

    /**
     * ipv4的acl的序号
     */
    private Integer ipv4AclNum;

    /**
     * ipv6的acl对象的id
     */
    private String ipv6AclTemplateId;

    /**
     * ipv6的acl对象的名称
     */
    private String ipv6AclTemplateName;

    /**
     * ipv6的acl的序号
     */
    private Integer ipv6AclNum;
}
