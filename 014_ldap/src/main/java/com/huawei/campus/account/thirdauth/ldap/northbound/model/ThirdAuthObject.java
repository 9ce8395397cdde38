/*
 * Combines a ConnectPara, a SyncTypePara, an id and a Boolean hasPermission into one object.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * ThirdAuthObject
 */
@Data
public class ThirdAuthObject {
    private ConnectPara connectPara;
    private Boolean hasPermission;
    private String id;
    private SyncTypePara syncTypePara;
}
