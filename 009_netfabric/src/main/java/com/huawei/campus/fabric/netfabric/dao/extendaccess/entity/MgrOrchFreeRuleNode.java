/*
 * One free-rule entry: an address with its mask, an optional ACL number and a flag for IPv6,
 * carried as a serializable bean.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MgrOrchFreeRuleNode implements Serializable{
    private static final long serialVersionUID = 1L;
    private String mgrOrchFreeRuleIp;
    private int mgrOrchFreeRuleMask;
    /**
     * Boxed Integer, so unlike the primitive mask the ACL number can be left null when none is
     * set.
     */
    private Integer mgrOrchFreeRuleAclNum;
    private boolean ipv6Flag;
}
