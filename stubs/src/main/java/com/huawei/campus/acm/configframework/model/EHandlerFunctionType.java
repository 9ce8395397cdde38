// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.model;

public enum EHandlerFunctionType {
    RECOVER_SITE_DEFAULT_CONFIG,
    DELETE_SITE_CONFIG_AND_RELATION,
    DELETE_SITE_TEMPLATE_AND_RELATION,
    DEVICETEMPLATE_BIND_CONFIG,
    DEVICETEMPLATE_CLONE_CONFIG
    ;
}
