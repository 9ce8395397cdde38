// Stand-in for the tenant service's queue messages: TenantDmqMsg, with the members the licence manager calls.
package com.huawei.campus.spi.tenantmgr.listener.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TenantDmqMsg implements Serializable {
    private List<TenantMsgTag> tags;
    private String tenantId;
    private Object type;
}
