// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: how directory users are taken over (synType 1 asynchronous, 3 search on demand; quick sync).
package com.huawei.campus.ldap.entity;

import lombok.Data;

@Data
public class SynSettingsParaObj {
    private Integer synType;

    private Integer syncAccount;

    private Integer quickSynEnable;

    private String groupId;

    private Integer loginType;

    private Integer forcePkiAuth;
}
