/*
 * Groups a device entity, the names of its uplink interfaces and its stack member record into one
 * object, with Lombok getters and setters for each.
 */
package com.huawei.lsw.lswinterface.model;

import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.StackMemBean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DeviceEntityInfo {

    /**
     * 设备实体信息
     */
    private DeviceEntity deviceEntity;

    /**
     * 设备上联接口列表
     */
    private List<String> upIfs;

    /**
     * 堆叠设备信息
     */
    private StackMemBean member;

    /**
     * Kept alongside the three-argument constructor, because declaring that constructor removes
     * Java's implicit default one.
     */
    public DeviceEntityInfo() {
        // Need default constructor
    }

    /**
     * 构造函数
     *
     * @param deviceEntity 设备实体
     * @param upIfs 上联接口
     * @param member 成员
     */
    public DeviceEntityInfo(DeviceEntity deviceEntity, List<String> upIfs, StackMemBean member) {
        this.deviceEntity = deviceEntity;
        // The list is stored by reference, so later changes the caller makes to it show through
        // here.
        this.upIfs = upIfs;
        this.member = member;
    }

}
