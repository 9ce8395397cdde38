/*
 * Role mapping query reply; each row is a RoleMappingInput, and a total record count follows.
 */
package com.huawei.campus.ldap.model.output;

import com.huawei.campus.ldap.model.input.RoleMappingInput;

import java.util.List;

import lombok.Data;

/**
 * QueryRoleMappingOutput
 */
@Data
public class QueryRoleMappingOutput {
    private List<RoleMappingInput> roleMappingInputList;
    private Integer totalRecord;
}
