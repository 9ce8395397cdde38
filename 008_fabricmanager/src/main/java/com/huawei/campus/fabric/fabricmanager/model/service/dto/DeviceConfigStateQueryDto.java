/*
 * Holds the criteria for looking up device configuration states: a single id, a fabric id, a list
 * of device ids, and lists of business types, states and operations to match. It only carries
 * data; Lombok generates its accessors, equals, hashCode and toString.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.dto;

import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonOperEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class DeviceConfigStateQueryDto implements Serializable {

    /**
     * Java serialization checks this version when reading an instance back, so changing it makes
     * previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1058442372082857039L;

    // id
    private String id;

    // 设备id列表
    private List<String> deviceIds;

    // Fabric id
    private String fabricId;

    // 业务类型
    private List<FabricBusinessType> fabricBusinessType;

    // 配置状态
    private List<FabricCommonStateEnum> configState;

    // 配置操作
    private List<FabricCommonOperEnum> configOperation;
}
