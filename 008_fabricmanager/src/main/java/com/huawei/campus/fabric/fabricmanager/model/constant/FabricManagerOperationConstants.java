package com.huawei.campus.fabric.fabricmanager.model.constant;

/**
 * 操作
 *
 */
public interface FabricManagerOperationConstants {
    /**
     * 设备最大长度
     */
    int OPERATION_DEVICE_MAX_LEN = 1000;

    /**
     * 模块名
     */
    String FABRIC_MANAGER_SERVICE = "log.operation.fabric.manager.fabric.service";

    /**
     * 对象
     */
    String FABRIC_OBJECT = "log.operation.fabric.manager.fabric.object";

    /**
     * 创建工厂
     */
    String CREATE_FABRIC = "log.operation.fabric.manager.fabric.create";

    /**
     * 修改工厂
     */
    String UPDATE_FABRIC = "log.operation.fabric.manager.fabric.update";

    /**
     * 删除工厂
     */
    String DELETE_FABRIC = "log.operation.fabric.manager.fabric.delete";

    /**
     * 修改工厂L3PRVN
     */
    String UPDATE_FABRIC_L3PRVN = "log.operation.fabric.manager.fabric.l3prvn.update";

    /**
     * 添加设备
     */
    String ADD_DEVICE_TO_FABRIC = "log.operation.fabric.manager.add.device.to.fabric";

    /**
     * 移除设备
     */
    String REMOVE_DEVICE_FROM_FABRIC = "log.operation.fabric.manager.remove.device.from.fabric";

    /**
     * 设置设备角色
     */
    String SET_FABRIC_DEVICE_ROLE = "log.operation.fabric.manager.set.fabric.device.role";

    /**
     * 配置lo地址
     */
    String SET_FABRIC_DEVICE_LOOPBACK = "log.operation.fabric.manager.set.fabric.device.loopback";

    /**
     * 设置路由反射器角色
     */
    String SET_FABRIC_DEVICE_ROUTEREFLECTOR = "log.operation.fabric.manager.set.fabric.device.routereflector";

    /**
     * 设置就近接入
     */
    String SET_FABRIC_NEAREST_BORDER = "log.operation.fabric.manager.set.fabric.nearest.border";

    /**
     * 重新下发BGP预配置
     */
    String REDELIVER_BGP_PRE_CONFIGURATION = "log.operation.fabric.manager.redeliver.bgp.pre.configuration";

    /**
     * 配置广播抑制
     */
    String BROADCAST = "log.operation.fabric.manager.fabric.suppresion.broadcast";

    /**
     * 配置未知组播抑制
     */
    String MULTICAST = "log.operation.fabric.manager.fabric.suppresion.multicast";

    /**
     * 配置未知单播抑制
     */
    String UNICAST = "log.operation.fabric.manager.fabric.suppresion.unicast";

    /**
     * 设备不存在
     */
    String NONEXISTENT_DEVICE = "log.operation.fabric.manager.fabric.nonexistent.device";

    /**
     * 设备id
     */

    String DEVICE_ID = "log.operation.fabric.manager.fabric.device.id";

    /**
     * 设备名称
     */
    String DEVICE_NAME = "log.operation.fabric.manager.fabric.device.name";

    /**
     * 设备角色
     */

    String DEVICE_ROLE = "log.operation.fabric.manager.fabric.device.role";

    /**
     * Access
     */
    String DEVICE_ROLE_ACCESS = "log.operation.fabric.manager.fabric.device.role.access";

    /**
     * Edge
     */
    String DEVICE_ROLE_EDGE = "log.operation.fabric.manager.fabric.device.role.edge";

    /**
     * Border
     */
    String DEVICE_ROLE_BORDER = "log.operation.fabric.manager.fabric.device.role.border";

    /**
     * Trans
     */
    String DEVICE_ROLE_TRANS = "log.operation.fabric.manager.fabric.device.role.trans";

    /**
     * loopBack
     */
    String LOOPBACK = "log.operation.fabric.manager.fabric.device.loopback";

    /**
     * 路由反射器
     */
    String ROUTE_REFLECTOR = "log.operation.fabric.manager.fabric.device.route.reflector";

    /**
     * 忽略配置失败
     */
    String IGNORE_FAILED_CONFIG_STATUS = "log.operation.fabric.manager.ignore.failed.config.status";

    /**
     * 就近接入
     */
    String NEAREST_BORDER = "log.operation.fabric.manager.fabric.device.nearest.border";

    /**
     * 设备错误码
     */
    String DEVICE_ERROR_MESSAGE = "log.operation.fabric.manager.fabric.device.error.message";

    /**
     * 工厂错误码
     */
    String FABRIC_ERROR_MESSAGE = "log.operation.fabric.manager.fabric.error.message";

    /**
     * 集中式工厂
     */
    String FABRIC_TYPE_CENTRALIZED = "log.operation.fabric.manager.fabric.type.centralized";

    /**
     * 分布式工厂
     */
    String FABRIC_TYPE_DISTRIBUTED = "log.operation.fabric.manager.fabric.type.distributed";

    /**
     * wac部署在edge上
     */
    String WAC_DEV_TYPE_WAC_IN_EDGE = "log.operation.fabric.manager.fabric.wac.type.in.edge";

    /**
     * wac部署在border上
     */
    String WAC_DEV_TYPE_WAC_IN_BORDER = "log.operation.fabric.manager.fabric.wac.type.in.border";

    /**
     * wac独立部署
     */
    String WAC_DEV_TYPE_WAC_IN_WAC = "log.operation.fabric.manager.fabric.wac.type.in.wac";

    /**
     * 未部署wac
     */
    String WAC_DEV_TYPE_NO_WAC = "log.operation.fabric.manager.fabric.wac.type.no.wac";

    /**
     * 分出口负荷均衡配置
     */
    String EGRESS_LOAD_BALANCE = "log.operation.fabric.manager.fabric.egress.forward.load.balance";

    /**
     * 分出口设备优先级
     */
    String EGRESS_DEVICE_PRIORITY = "log.operation.fabric.manager.fabric.egress.forward.device.priority";

    /**
     * 分出口业务接口优先级
     */
    String EGRESS_SERVICE_PRIORITY = "log.operation.fabric.manager.fabric.egress.forward.service.priority";

    /**
     * 创建
     */
    String CREATE_ID = "01:74:10:04";

    /**
     * 修改
     */
    String UPDATE_ID = "01:74:10:05";

    /**
     * 删除
     */
    String DELETE_ID = "01:74:10:06";

    /**
     * add_device_to_Fabric
     */
    String ADD_DEVICE_ID = "01:74:10:07";

    /**
     * remove_device_to_Fabric
     */
    String REMOVE_DEVICE_ID = "01:74:10:08";

    /**
     * set_fabric_device_role
     */
    String SET_ROLE_ID = "01:74:10:09";

    /**
     * set_fabric_device_loopback
     */
    String SET_LOOPBACK_ID = "01:74:10:0a";

    /**
     * set_Fabric_device_routeReflector
     */
    String SET_ROUTERREFLECTOR_ID = "01:74:10:0b";

    /**
     * REDELIVER_BGP_PRE_CONFIGURATION
     */
    String SET_BGP_CONFIG_ID = "01:74:10:0c";

    /**
     * 修改L3PRVN
     */
    String UPDATE_L3PRVN_ID = "01:74:10:0e";

    /**
     * 就近接入
     */
    String SET_NEAREST_BORDER_ID = "01:74:10:2c";

    /**
     * 创建operation
     */
    String CREATE = "create";

    /**
     * 修改operation
     */
    String UPDATE = "update";

    /**
     * 删除operation
     */
    String DELETE = "delete";

    /**
     * add_device_to_Fabric operation
     */
    String ADD_DEVICE = "add_device";

    /**
     * remove_device_to_Fabric operation
     */
    String REMOVE_DEVICE = "remove_device";

    /**
     * set_fabric_device_role operation
     */
    String SET_ROLE = "set_role";

    /**
     * set_fabric_device_loopback operation
     */
    String SET_LOOPBACK = "set_loopback";

    /**
     * set_Fabric_device_routeReflector operation
     */
    String SET_ROUTE_REFLECTOR = "set_route_reflector";

    /**
     * set_bgp_config operation
     */
    String SET_BGP_CONFIG = "set_bgp_config";

    /**
     * set_nearest_border operation
     */
    String SET_NEAREST_BORDER = "set_nearest_border";
}
