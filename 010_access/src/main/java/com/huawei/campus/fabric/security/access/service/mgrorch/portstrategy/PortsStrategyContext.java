/*
 * Picks one port strategy at construction from two inputs, whether the device is a control device
 * and its role, and forwards handlePorts to it unchanged. A control device maps to the border or
 * edge strategy by role. Any non-control device maps to the access strategy whatever its role.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.portstrategy;

import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessPortModel;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 根据是否为控制设备及设备角色选择端口处理策略
 * 1. 控制设备且为Border；2. 控制设备且为EDGE；3. 非控制设备
 */
public class PortsStrategyContext {
    private static final Logger log = LoggerFactory.getLogger(PortsStrategyContext.class);

    /**
     * Stays null when a control device has a role other than BORDER or EDGE.
     */
    private IPortStrategy portStrategy;

    /**
     * 构造
     *
     * @param isControlDev 接入设备是否为控制下发设备
     * @param deviceRole 设备role
     */
    public PortsStrategyContext(boolean isControlDev, DeviceRoleEnum deviceRole) {
        log.info("iscontrol and deviceRole are {},{}", isControlDev, deviceRole);
        if (isControlDev && DeviceRoleEnum.BORDER.equals(deviceRole)) {
            portStrategy = new BorderPortsStrategy();
        } else if (isControlDev && DeviceRoleEnum.EDGE.equals(deviceRole)) {
            portStrategy = new EdgePortsStrategy();
        } else if (!isControlDev) {
            portStrategy = new AccPortsStrategy();
        }
    }

    /**
     * 处理端口
     *
     * @param fabricId fabric
     * @param deviceId 设备id
     * @param sourcePorts 端口信息
     * @throws BaseException 异常
     */
    public void handlePorts(String fabricId, String deviceId, List<AccessPortModel> sourcePorts) throws BaseException {
        // The chosen strategy edits sourcePorts in place, and the border strategy can also remove
        // entries from it.
        portStrategy.handlePorts(fabricId, deviceId, sourcePorts);
    }
}
