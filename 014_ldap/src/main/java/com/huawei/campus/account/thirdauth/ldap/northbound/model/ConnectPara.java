/*
 * Pairs the basic and advanced settings of one connection.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * ConnectPara
 */
@Data
public class ConnectPara {
    private AdvancedPara advancedPara;
    private BasicPara basicPara;
}
