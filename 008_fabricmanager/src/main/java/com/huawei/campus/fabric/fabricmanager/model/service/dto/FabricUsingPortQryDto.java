/*
 * Serializable query conditions for the usable ports of one device in a fabric: the device id, the
 * tenant id and a list of slots.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 查询设备在fabric中可用端口的条件
 */
@Data
public class FabricUsingPortQryDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private String deviceId;

    private String tenantId;

    private List<String> slotLst;
}
