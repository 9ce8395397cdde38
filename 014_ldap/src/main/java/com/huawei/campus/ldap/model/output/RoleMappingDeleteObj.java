/*
 * Delete outcome for one role mapping: its id, name and result text.
 */
package com.huawei.campus.ldap.model.output;

import lombok.Data;

/**
 * RoleMappingDeleteObj
 */
@Data
public class RoleMappingDeleteObj {
    private String id;
    private String name;
    private String result;
}
