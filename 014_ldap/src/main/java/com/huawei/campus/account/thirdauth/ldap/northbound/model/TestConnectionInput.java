/*
 * Pairs a ConnectPara with an ldapServerId in a Lombok @Data bean.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * TestConnectionInput
 */
@Data
public class TestConnectionInput {
    private ConnectPara connectPara;
    private String ldapServerId;
}
