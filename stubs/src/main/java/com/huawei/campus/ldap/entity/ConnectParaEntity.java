// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: a server's basic and advanced settings.
package com.huawei.campus.ldap.entity;

import lombok.Data;

@Data
public class ConnectParaEntity {
    private BasicParaObj basicParaObj;

    private AdvancedParaObj advancedParaObj;
}
