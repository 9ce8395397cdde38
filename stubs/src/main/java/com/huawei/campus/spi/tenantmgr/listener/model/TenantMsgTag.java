// Stand-in for the tenant service's queue messages: TenantMsgTag, with the members the licence manager calls.
package com.huawei.campus.spi.tenantmgr.listener.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class TenantMsgTag implements Serializable {
    private String key;
    private String value;
}
