/*
 * One sync run as returned northbound: begin and end times as strings, duration, result, failure
 * reason, and counts of accounts and organizations.
 */
package com.huawei.campus.account.thirdauth.ldap.stream.northbound.model;

import lombok.Data;

/**
 * SynResultDto
 */
@Data
public class SynResultDto {
    private String syncBeginTime;
    private String syncEndTime;
    private String syncFailedReason;
    private Long syncTime;
    private String id;
    private String ldapServerId;
    private Integer syncResult;
    private Integer syncAccountCount;
    private Integer syncOrgCount;
}
