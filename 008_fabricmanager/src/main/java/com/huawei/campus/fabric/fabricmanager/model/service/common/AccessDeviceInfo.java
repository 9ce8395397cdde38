/*
 * Serializable pair of a device id and its port list. Lombok provides the accessors and the
 * no-argument and all-argument constructors.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * 设备及其可用端口
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AccessDeviceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String deviceId;

    private List<DevPortInfo> ports;
}
