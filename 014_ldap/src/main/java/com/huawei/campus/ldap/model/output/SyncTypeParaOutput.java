/*
 * Reply to a sync-type request: the parameters, server and tenant ids, and an error code and
 * message.
 */
package com.huawei.campus.ldap.model.output;

import com.huawei.campus.ldap.model.dto.SyncTypeParaObj;

import lombok.Data;

/**
 * SyncTypeParaOutput
 */
@Data
public class SyncTypeParaOutput {
    private String errCode;
    private String errMsg;
    private String id;
    private SyncTypeParaObj syncTypeParaObj;
    private String tenantId;
}
