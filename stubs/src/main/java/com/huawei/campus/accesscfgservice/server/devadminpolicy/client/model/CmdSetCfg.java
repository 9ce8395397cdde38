// Stand-in for the device-admin policy service's client model: a command set.
package com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model;

import lombok.Data;

@Data
public class CmdSetCfg {
    private String id;

    private String tenantId;

    private String name;
}
