/*
 * One ACL profile rule whose priority, ports and addresses are all strings; Lombok generates
 * accessors, equals and toString.
 */
package com.huawei.common.aclprofile.model;

import lombok.Data;

/**
 * One rule of an ACL profile.
 */
@Data
public class Rule {
    private String priority;

    private String action;

    private String protocol;

    private String srcIp;

    private String srcPort;

    private String dstIp;

    private String dstPort;

    private String description;
}
