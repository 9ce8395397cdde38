/*
 * Result of a role mapping batch delete, with RoleMappingDeleteObj entries split into successes
 * and failures.
 */
package com.huawei.campus.ldap.model.output;

import java.util.List;

import lombok.Data;

/**
 * RoleMappingDeleteObject
 */
@Data
public class RoleMappingDeleteObject {
    private List<RoleMappingDeleteObj> failList;
    private List<RoleMappingDeleteObj> successList;
}
