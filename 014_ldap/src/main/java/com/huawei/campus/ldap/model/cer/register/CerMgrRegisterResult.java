/*
 * Reply to a CerMgr registration: an error text and a return code.
 */
package com.huawei.campus.ldap.model.cer.register;

import lombok.Data;

/**
 * CerMgrRegisterResult
 */
@Data
public class CerMgrRegisterResult {
    private String error;
    private Integer returnCode;
}
