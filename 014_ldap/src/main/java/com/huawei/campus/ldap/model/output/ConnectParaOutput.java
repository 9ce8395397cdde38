/*
 * Reply to a connection-parameter request: the parameters, server and tenant ids, and an error
 * code and message.
 */
package com.huawei.campus.ldap.model.output;

import com.huawei.campus.ldap.model.dto.ConnectParaObj;

import lombok.Data;

/**
 * ConnectParaOutput
 */
@Data
public class ConnectParaOutput {
    private ConnectParaObj connectParaObj;
    private String errCode;
    private String errMsg;
    private String id;
    private String tenantId;
}
