/*
 * Gathers the string keys and numbers used when deploying and logging switch DHCP server
 * configuration. These are the policy name, the fully qualified name of the business class, create
 * and update operation names, and operation-log keys for create, update and delete, each paired
 * with its own log id. It also holds network-mode codes, the parameter count for conversion
 * failure logs, an MTU range of 128 to 9216, and message keys for objects in use that cannot be
 * changed or deleted.
 */
package com.huawei.lsw.lswdhcpserver.constants;

/**
 * LSW_DHCP_SERVER_BUSINESS names a class only as a plain string, so renaming that class or its
 * package is not caught by the compiler.
 */
public final class LswDhcpServerConstans {
    /**
     * dhcpserver部署策略
     */
    public static final String LSW_DHCP_SERVER_POLICY = "lswdhcpserver";

    /**
     * dhcpserver部署时的业务.
     */
    public static final String LSW_DHCP_SERVER_BUSINESS = "org.opendaylight.yang.gen.v1.com.huawei."
            + "campus.acm.deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusiness";

    /**
     * 配置操作更新.
     */
    public static final String CONFIG_OPERATION_UPDATE = "update";

    /**
     * 配置操作创建.
     */
    public static final String CONFIG_OPERATION_CREATE = "create";

    /**
     * 新建记录操作日志key.
     */
    public static final String CREATE_LOG_OPERA_KEY = "device_config_operation_lswdhcpserver_config_create";

    /**
     * 修改记录操作日志key.
     */
    public static final String UPDATE_LOG_OPERA_KEY = "device_config_operation_lswdhcpserver_config_update";

    /**
     * 删除记录操作日志key.
     */
    public static final String DELETE_LOG_OPERA_KEY = "device_config_operation_lswdhcpserver_config_delete";

    /**
     * 创建操作的日志id.
     */
    public static final String CREATE_LOG_ID = "00:f3:ff:bc";

    /**
     * 修改操作的日志id.
     */
    public static final String UPDATE_LOG_ID = "00:f3:ff:bb";

    /**
     * 删除操作的日志id.
     */
    public static final String DELETE_LOG_ID = "00:f3:ff:ba";

    /**
     * 网络模式为本地接入.
     */
    public static final int NETWORK_MODE_LOCAL_ACCESS = 1;

    /**
     * 网络模式为多园区.
     */
    public static final int NETWORK_MODE_MULTI_BRANCH = 2;

    /**
     * 配置转换日志参数个数.
     */
    public static final int CONFIG_FAIL_LOG_PARAM_NUM = 4;

    /**
     * mtu范围最大值
     */
    public static final int MTU_MAX_NUM = 9216;

    /**
     * mtu范围最小值
     */
    public static final int MTU_MIN_NUM = 128;

    /**
     * 对象已被使用，不能删除.
     */
    public static final String OBJ_HAS_BEEN_USED_DONT_DELELTE =
            "device.config.obj.has.been.used.donot.delete.0x00f30177";

    /**
     * 对象已被使用，不能修改.
     */
    public static final String OBJ_HAS_BEEN_USED_DONT_CHANGE = "device.config.obj.has.been.used.donot.change.0x00f30178";

    /**
     * 基础网络资源已被使用，不可删除
     */
    public static final String RES_CAN_NOT_DELETE = "core.validator.network.config.dhcp.res.can.not.delete.0x00c8000a";

    /**
     * Private and empty so no instance can be created; every member is reached statically.
     */
    private LswDhcpServerConstans() {
    }
}
