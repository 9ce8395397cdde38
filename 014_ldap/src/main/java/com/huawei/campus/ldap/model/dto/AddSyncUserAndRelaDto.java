/*
 * Lombok-generated carrier tying a synced user's details to a tenant, an LDAP server, a base DN,
 * an old and a new GUID, and a role flag.
 */
package com.huawei.campus.ldap.model.dto;

import lombok.Data;
import lombok.ToString;

/**
 * 类描述：同步结束之后添加新用户及外部认证源
 *
 */
@Data
@ToString
public class AddSyncUserAndRelaDto {

    private String tenantId;

    private String ldapServerId;

    private String baseDn;

    private String guid;

    private String newGuid;

    private Boolean autoCreateRole;

    private UserInfoDto userInfo;

}
