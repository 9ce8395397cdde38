/*
 * Identifies an ACL by id, number and name.
 */
package com.huawei.ar.trafficpolicy.model;

import lombok.Data;

/**
 * 规则引用的ACL
 */
@Data
public class AclEntity {
    private String aclId;

    private String aclNum;

    private String aclName;
}
