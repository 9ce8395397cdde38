/*
 * Groups the rules of one ACL under its aclId; Lombok's @ToString prints the id and every rule
 * through each rule's own generated toString.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * acl规则集entity
 * MgrOrchCriticalSchemeACLEntity
 *
 */
@Getter
@Setter
@ToString
public class MgrOrchCriticalSchemeACLEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    //ACL ID
    private String aclId;

    //ACL中原子acl规则信息
    private List<MgrOrchCriticalSchemeACLRuleEntity> aclRuleList;
}
