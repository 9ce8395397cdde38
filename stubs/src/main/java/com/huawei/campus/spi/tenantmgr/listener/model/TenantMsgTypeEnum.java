// Stand-in for the tenant service's queue messages: TenantMsgTypeEnum, with the members the licence manager calls.
package com.huawei.campus.spi.tenantmgr.listener.model;

public enum TenantMsgTypeEnum {
    DELETE, CREAT;
}
