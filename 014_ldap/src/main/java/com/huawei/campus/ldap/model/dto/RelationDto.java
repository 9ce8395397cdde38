/*
 * Holds ids, GUIDs and DNs for one relation record; Lombok @Data generates accessors, equals,
 * hashCode and toString from all seven fields.
 */
package com.huawei.campus.ldap.model.dto;

import lombok.Data;

/**
 * 用于存储证书认证与firstOU验证的Dto
 *
 */
@Data
public class RelationDto {
    private String id;

    private String relatedId;

    private String ldapServiceId;

    private String guid;

    private String newGuid;

    private String baseDn;

    private String pkiDn;
}
