package com.huawei.common.securitypolicy.model;

import lombok.Data;

/**
 * One application (or application class) rule of a security policy as the UI sends it.
 */
@Data
public class SecurityAppPolicy {
    private Integer priority;

    private Integer id;

    private String type;

    private String appName;

    private String appNameCn;

    private String appGroupName;

    private String appGroupNameCn;

    private String action;

    private Long rate;

    private Integer dscp;

    private Boolean abandoned;
}
