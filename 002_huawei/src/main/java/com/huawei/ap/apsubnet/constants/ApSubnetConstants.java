package com.huawei.ap.apsubnet.constants;

/**
 * ap接入网绑定常量类
 */
public interface ApSubnetConstants {
    /**
     * 接入网绑定
     */
    String AP_SUBNET_POLICY = "apsubnet";

    /**
     * ApsubnetBusiness qname
     */
    String AP_SUBNET_BUSINESS = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.ApsubnetBusiness";

    /**
     * 更新操作
     */
    String CONFIG_OPERATION_UPDATE = "update";

    /**
     * 创建操作
     */
    String CONFIG_OPERATION_CREATE = "create";


    /**
     * 日志配置 service
     */
    String SERVICE_NAME_CONFIG = "log.operation.configframework.config.service";

    /**
     * 日志配置 参数为object
     */
    String OPERA_OBJ_KEY = "log.operation.configframework.apsubnet.object";

    /**
     * 创建操作类型
     */
    String CREATE_LOG_OPERA_KEY = "log.operation.configframework.apsubnet.create";

    /**
     * 修改操作类型
     */
    String UPDATE_LOG_OPERA_KEY = "log.operation.configframework.apsubnet.update";

    /**
     * 删除操作类型
     */
    String DELETE_LOG_OPERA_KEY = "log.operation.configframework.apsubnet.delete";

    /**
     * AP类型
     */
    String DEVICE_TYPE_AP = "AP";

    /**
     * 空串
     */
    String EMPTY_STR = "";

    /**
     * 空List
     */
    String EMPTY_LIST = "[]";

    /**
     * 创建操作类型 LogId
     */
    String CREATE_LOG_ID = "01:73:10:84";

    /**
     * 修改操作类型 LogId
     */
    String UPDATE_LOG_ID = "01:73:10:85";

    /**
     * 删除操作类型 LogId
     */
    String DELETE_LOG_ID = "01:73:10:87";

    /**
     * 获取IP方式：静态IP
     */
    String GET_IP_MODE_STATIC = "log.operation.configframework.apsubnet.getipmode.static";

    /**
     * 获取IP方式：动态IP
     */
    String GET_IP_MODE_DYNAMIC = "log.operation.configframework.apsubnet.getipmode.dynamic";

    /**
     * IP地址池：启用
     */
    String POOL_ENABLE = "log.operation.configframework.apsubnet.pool.enable";

    /**
     * IP地址池：禁用
     */
    String POOL_DISABLE = "log.operation.configframework.apsubnet.pool.disable";

    /**
     * 使用ip-pool模式
     */
    int USE_IPV4_POOL = 1;

    /**
     * 不使用ip-pool模式
     */
    int NOT_USER_IP_POOL = 0;

    /**
     * 动态ip
     */
    int DYNAMIC_IP = 1;

    /**
     * 静态ip
     */
    int STATIC_IP = 0;
    /**
     * type为integer
     */
    String TYPE_INTEGER = "integer";

    /**
     * type为hex
     */
    String TYPE_HEX = "hex";

    /**
     * 管理VLAN和业务VLAN ID不能相同
     */
    String APSUBNET_VLAN_ID_MGR_VLAN_ERROR = "core.validator.ap.subnet.lan.mgr.vlan.same.error.0304101024";

    /**
     * 业务VLAN ID不能相同
     */
    String APSUBNET_VLAN_ID_LAN_VLAN_ERROR = "core.validator.ap.subnet.lan.lan.vlan.same.error.0304101026";
}
