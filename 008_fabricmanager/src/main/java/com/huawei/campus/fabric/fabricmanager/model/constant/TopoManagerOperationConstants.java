package com.huawei.campus.fabric.fabricmanager.model.constant;

/**
 * 操作
 *
 */
public interface TopoManagerOperationConstants {
    /**
     * 模块名
     */
    String DEVIVE_MANAGER = "log.operation.fabric.manager.device.service";

    /**
     * 接口对象
     */
    String INTERFACE_OBJECT = "log.operation.fabric.manager.device.interface.object";

    /**
     * 链路对象
     */
    String LINK_OBJECT = "log.operation.fabric.manager.device.link.object";

    /**
     * 刷新接口
     */
    String REFRESH_INTERFACE = "log.operation.fabric.manager.device.interface.refresh";

    /**
     * 刷新接口完成
     */
    String REFRESH_INTERFACE_FINISH = "log.operation.fabric.manager.device.interface.refresh.finish";

    /**
     * 保存拓扑
     */
    String SAVE_TOPO = "log.operation.fabric.manager.device.position.save";

    /**
     * 刷新接口
     */
    long REFRESH_INTERFACE_OK = 8000L;

    /**
     * 刷新接口进行中
     */
    long REFRESH_INTERFACEING = 8001L;

    /**
     * 刷新接口成功
     */
    String REFRESH_INTERFACE_SUCCESS = "log.operation.fabric.manager.device.interface.refresh.success";

    /**
     * 刷新接口失败
     */
    String REFRESH_INTERFACE_FAIL = "log.operation.fabric.manager.device.interface.refresh.fail";

    /**
     * 创建链路
     */
    String CREATE_LINK = "log.operation.fabric.manager.device.link.create";

    /**
     * 删除链路
     */
    String DELETE_LINK = "log.operation.fabric.manager.device.link.delete";

    /**
     * 导入链路
     */
    String IMPORT_LINK = "log.operation.fabric.manager.device.link.import";

    /**
     * 停止导入链路
     */
    String IMPORT_LINK_STOP = "log.operation.fabric.manager.device.link.import.stop";

    /**
     * 发现链路
     */
    String DISCOVERY_LINK = "log.operation.fabric.manager.device.link.discovery";

    /**
     * 停止发现链路
     */
    String DISCOVERY_LINK_STOP = "log.operation.fabric.manager.device.link.discovery.stop";

    /**
     * DEVICE MANAGER 错误码
     */
    String DEVIVE_MANAGER_ERRMSG = "log.operation.fabric.manager.device.error.message";

    /**
     * 刷新接口
     */
    String REFRESH_INTERFACE_ID = "01:4b:02:01";

    /**
     * 刷新接口完成
     */
    String REFRESH_INTERFACE_FINISH_ID = "01:4b:02:02";

    /**
     * create_link
     */
    String CREATE_LINK_ID = "01:4b:02:03";

    /**
     * delete_link
     */
    String DELETE_LINK_ID = "01:4b:02:04";

    /**
     * import_link
     */
    String IMPORT_LINK_ID = "01:4b:02:05";

    /**
     * stop_import_link
     */
    String IMPORT_LINK_STOP_ID = "01:4b:02:06";

    /**
     * discovery_link
     */
    String DISCOVERY_LINK_ID = "01:4b:02:07";

    /**
     * stop_discovery_link
     */
    String DISCOVERY_LINK_STOP_ID = "01:4b:02:08";

    /**
     * 保存拓扑
     */
    String SAVE_TOPO_ID = "01:4b:02:09";

    /**
     * 创建、删除链路参数
     */
    String LINK_ID = "log.operation.fabric.manager.device.link.id";

    /**
     * 创建、删除链路参数
     */
    String LOCAL_DEVICE_NAME = "log.operation.fabric.manager.device.link.local.device.name";

    /**
     * 创建、删除链路参数
     */
    String PEER_DEVICE_NAME = "log.operation.fabric.manager.device.link.peer.device.name";

    /**
     * 创建、删除链路参数
     */
    String LOCAL_PORT_NAME = "log.operation.fabric.manager.device.link.local.port.name";

    /**
     * 创建、删除链路参数
     */
    String PEER_PORT_NAME = "log.operation.fabric.manager.device.link.peer.port.name";

    /**
     * 创建、删除链路失败原因
     */
    String LINK_FAILED_REASON = "log.operation.fabric.manager.device.link.fail.reason";
}
