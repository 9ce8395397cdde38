/*
 * Outcome for one group: its name and the result text.
 */
package com.huawei.campus.ldap.model.dto.externalgroup;

import lombok.Data;

/**
 * GroupResultObj
 */
@Data
public class GroupResultObj {
    private String groupName;
    private String result;
}
