/*
 * Pairs a tenant id with a string-to-string map of server entries; Lombok @Data supplies the
 * accessors.
 */
package com.huawei.campus.ldap.model.dto;

import lombok.Data;

import java.util.Map;

/**
 * SyncGroupOut 组织器的匹配结果出参
 *
 *
 */
@Data
public class SyncGroupOut {
    String tenantId;

    Map<String, String> ldapServerMap;
}
