// Stand-in for the device-admin policy service's client model: a shell template.
package com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model;

import java.util.List;

import lombok.Data;

@Data
public class ShellTempCfg {
    private String name;

    private TypeEnum type;

    private int idleTime;

    private int userLevel;

    private List<String> customizedAttr;

    private List<String> authorReqArg;

    private List<String> authorRespArg;

    /** Kind of shell template. */
    public enum TypeEnum {
        HUAWEI,
        CUSTOMIZED
    }
}
