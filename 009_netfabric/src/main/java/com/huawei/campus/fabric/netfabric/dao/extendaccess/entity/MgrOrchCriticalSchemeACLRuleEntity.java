/*
 * One ACL rule held as strings: protocol, destination IP, destination port and description, with
 * Lombok accessors and a toString over all four.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class MgrOrchCriticalSchemeACLRuleEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String protocol;

    // 目的ip
    private String dstIp;

    // 目的端口
    private String dstPort;

    //规则描述
    private String description;
}
