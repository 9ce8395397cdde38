/*
 * Wraps one ConnectPara in a Lombok @Data bean.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * ModifyAdOrLdapConnectParaInput
 */
@Data
public class ModifyAdOrLdapConnectParaInput {
    private ConnectPara connectPara;
}
