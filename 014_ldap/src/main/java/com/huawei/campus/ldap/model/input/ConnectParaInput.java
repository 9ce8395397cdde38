/*
 * Request pairing connection parameters with the LDAP server id and tenant they apply to.
 */
package com.huawei.campus.ldap.model.input;

import com.huawei.campus.ldap.model.dto.ConnectParaObj;

import lombok.Data;

/**
 * ConnectParaInput
 */
@Data
public class ConnectParaInput {
    private ConnectParaObj connectParaObj;
    private String id;
    private String tenantId;
}
