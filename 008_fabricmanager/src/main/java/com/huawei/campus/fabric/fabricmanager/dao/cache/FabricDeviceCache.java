/*
 * Serializable cache value that pairs a device id with its port list. Lombok generates the
 * accessors, equals and hashCode, and both constructors, in the order the fields are declared.
 */
package com.huawei.campus.fabric.fabricmanager.dao.cache;

import com.huawei.campus.fabric.fabricmanager.model.service.common.DevPortInfo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * 缓存的设备端口
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class FabricDeviceCache implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private List<DevPortInfo> ports;
}
