/*
 * Lists the kinds of fabric BGP configuration operations, from adding or removing devices to
 * redeploying configuration, setting the nearest border and adding non-VXLAN devices. Each kind
 * has a code from 0 to 9 in declaration order. A static immutable map, built once when the class
 * loads, turns a code back into its constant, and getIntValue gives the code.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * <Fabric BGP配置 操作 类型>
 *
 */
public enum FabricBgpOperType
{
    // 添加设备到fabric
    ADD_DEVICE_TO_FABRIC(0),

    // 从fabric删除设备
    REMOVE_DEVICE_FROM_FABRIC(1),

    // 设置设备为路由反射器
    SET_ROUTER_REFLECT_IN_FABRIC(2),

    // 设置设备角色为扩展（路由反射器对）
    SET_DEVICE_ROLE_TO_EXTEND_IN_FABRIC(3),

    // 设置设备角色不为扩展（路由反射器对）
    SET_DEVICE_ROLE_TO_NOT_EXTEND_IN_FABRIC(4),

    // 更新BGP配置
    UPDATE_FABRIC_PROPERTY(5),

    // 设置bgp config的source interface
    SET_BGP_SOURCE_INTERFACE_IN_FABRIC(6),

    // 重下配置时候的再次下发BGP配置
    RE_DEPLOY_BGP_CONFIG(7),

    //设置就近border设备
    SET_NEAREST_BORDER(8),

    //无VXLAN设备加到fabric中
    ADD_NO_VXLAN_DEVICE_TO_FABRIC(9),

    /**
     * This lone semicolon ends the constant list after the trailing comma, so a new operation can
     * be appended above it with its own unused code.
     */
    ;

    int value;

    FabricBgpOperType(int value) {
        this.value = value;
    }

    private static final Map<Integer, FabricBgpOperType> VALUE_MAP;
    static{
        ImmutableMap.Builder<Integer, FabricBgpOperType> b = ImmutableMap.builder();
        // Each constant's code becomes a map key; reusing a code would make build throw and stop
        // the enum from loading.
        for(FabricBgpOperType enumItem: FabricBgpOperType.values()){
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    public static FabricBgpOperType forValue(final int valueArg) {
        // Returns null for any code outside 0 to 9, for example 10.
        return VALUE_MAP.get(valueArg);
    }

    public int getIntValue()
    {
        return value;
    }
}
