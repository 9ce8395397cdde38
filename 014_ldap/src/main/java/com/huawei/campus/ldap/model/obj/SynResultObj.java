/*
 * One sync run as stored: begin, end and duration as Long values, result code, failure reason, and
 * account and organization counts.
 */
package com.huawei.campus.ldap.model.obj;

import lombok.Data;

/**
 * SynResultObj
 */
@Data
public class SynResultObj {
    private String id;
    private Long syncBeginTimeL;
    private Long syncEndTimeL;
    private String syncFailedReason;
    private Long syncTimeL;
    private String ldapServerId;
    private Integer syncResult;
    private Integer syncAccountCount;
    private Integer syncOrgCount;
}
