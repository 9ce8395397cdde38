package com.huawei.campus.ldap.model.dto;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 * EAG批量校验账号存在性返回结果
 * 
 */
@Getter
@Setter
public class LdapAccountCheckDto {

    /**
     * 外部认证源ID
     */
    String ldapServerId;

    /**
     * 租户ID
     */
    String tenantId;

    /**
     * 存在的用户
     */
    List<String> existingAccount;

    /**
     * 不存在的用户
     */
    List<String> nonExistingAccount;
}
