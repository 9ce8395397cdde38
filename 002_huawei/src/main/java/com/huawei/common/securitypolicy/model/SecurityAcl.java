package com.huawei.common.securitypolicy.model;

import lombok.Data;

/**
 * One ACL rule of a security policy as the UI sends it.
 */
@Data
public class SecurityAcl {
    private String priority;

    private String action;

    private String protocol;

    private String sourceIp;

    private String sourceIpPort;

    private String desIp;

    private String port;

    private String description;
}
