package com.huawei.campus.ldap.model.dto;

import lombok.Data;

/**
 * CustomFieldDto
 */
@Data
public class CustomFieldDto {
}
