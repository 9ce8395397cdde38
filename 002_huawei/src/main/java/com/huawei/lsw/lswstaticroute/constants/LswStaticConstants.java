package com.huawei.lsw.lswstaticroute.constants;

/**
 * LSW 静态路由常量类
 *
 */
public interface LswStaticConstants {
    /**
     * update operation
     */
    String CONFIG_OPERATION_UPDATE = "update";

    /**
     * create operation
     */
    String CONFIG_OPERATION_CREATE = "create";

    /**
     * create operator key
     */
    String CREATE_LOG_OPERA_KEY = "device_config_operation_lswstaticroute_config_create";

    /**
     * update operator key
     */
    String UPDATE_LOG_OPERA_KEY = "device_config_operation_lswstaticroute_config_update";

    /**
     * delete operator key
     */
    String DELETE_LOG_OPERA_KEY = "device_config_operation_lswstaticroute_config_delete";

    /**
     * lsw staticroute op log0x00f3ffb9
     */
    String CREATE_LOG_ID = "00:f3:ff:b9";

    /**
     * lsw staticroute op log0x00f3ffb8
     */
    String UPDATE_LOG_ID = "00:f3:ff:b8";

    /**
     * lsw staticroute op log0x00f3ffb7
     */
    String DELETE_LOG_ID = "00:f3:ff:b7";

    /**
     * for log service
     */
    String SERVICE_KEY = "device_config_operation_service_key";

    /**
     * 日志对象
     */
    String OBJECT_KEY = "device_config_operation_lswstaticroute_object";

    /**
     * DSL表示静态路由策略类型
     */
    String LSW_STATIC_ROUTE_POLICY =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticroute.rev180525."
                    + "LswStaticrouteBusiness";

    /**
     * 静态路由的策略标识
     */
    String LSW_STATIC_ROUTE_POLICYIDENTIFY = "lswstaticroute";
}
