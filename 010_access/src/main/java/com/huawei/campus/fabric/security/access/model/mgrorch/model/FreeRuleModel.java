/*
 * One authentication-free destination, made of an IP, a mask, an IPv6 flag and an ACL number, as a
 * Lombok @Data bean.
 */
package com.huawei.campus.fabric.security.access.model.mgrorch.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serial;
import java.io.Serializable;

/**
 * 免认证规则
 */
@Data
@EqualsAndHashCode
public class FreeRuleModel implements Serializable {
    /**
     * Lombok equality covers all four fields, so rules with identical values are equal and hash
     * alike; a null aclNum matches a null aclNum.
     */
    @Serial
    private static final long serialVersionUID = -2777638487065064509L;

    /**
     * 免认证目的IP地址
     */
    private String destinationIp;

    /**
     * 免认证目的IP地址掩码
     */
    private String destinationIpMask;

    /**
     * IPv6标识
     */
    private boolean ipv6Flag;

    /**
     * ACL编号
     */
    private Integer aclNum;
}
