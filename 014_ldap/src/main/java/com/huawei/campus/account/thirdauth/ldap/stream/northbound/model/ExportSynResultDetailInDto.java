/*
 * Carries the LDAP server id and sync result id that an export names.
 */
package com.huawei.campus.account.thirdauth.ldap.stream.northbound.model;

import lombok.Data;

/**
 * ExportSynResultDetailInDto
 */
@Data
public class ExportSynResultDetailInDto {
    private String ldapServerId;
    private String synResultId;
}
