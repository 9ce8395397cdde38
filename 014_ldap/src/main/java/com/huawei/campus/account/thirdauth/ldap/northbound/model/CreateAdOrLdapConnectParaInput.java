/*
 * Request wrapper that nests the whole ConnectPara under connectPara.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * CreateAdOrLdapConnectParaInput
 */
@Data
public class CreateAdOrLdapConnectParaInput {
    private ConnectPara connectPara;
}
