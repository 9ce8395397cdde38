/*
 * Holds a single string, jointResult, for the current filter conditions.
 */
package com.huawei.campus.ldap.model.output;

import lombok.Data;

/**
 * CurrentFilterCondiOutput
 */
@Data
public class CurrentFilterCondiOutput {
    private String jointResult;
}
