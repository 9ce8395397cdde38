/*
 * Holds shared string constants for AP static route configuration: an empty string, the update and
 * create operation names, and the fully qualified ApStaticrouteBusiness class name kept as a
 * configuration key.
 */
package com.huawei.ap.apstaticroute.constants;

public interface ApStaticConstants {
    /**
     * 空字符串
     */
    String EMPTY_STR = "";

    /**
     * update
     */
    String CONFIG_OPERATION_UPDATE = "update";

    /**
     * create
     */
    String CONFIG_OPERATION_CREATE = "create";

    /**
     * 配置关键字
     */
    String AP_STATIC_ROUTE_POLICY =
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticroute.rev180525.ApStaticrouteBusiness";
}
