/*
 * Serializable bundle linking one Res row and one ResDevice row to a list of virtual networks;
 * Lombok @Data supplies accessors, equals, hashCode and toString.
 */
package com.huawei.campus.fabric.virtual.network.service.api;

import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 通知模块RES设备资源与VN关系model
 *
 */
@Data
public class ResDeviceDeployModel implements Serializable {
    /**
     * Serialization succeeds only if the referenced entity and VirtualNetWork objects are
     * themselves serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Res表
     */
    private NetServiceResEntity resEntity;

    /**
     * ResDevice表
     */
    private NetServiceResDeviceEntity resDeviceEntity;

    /**
     * VN集合
     */
    private List<VirtualNetWork> virtualNetWorks;
}
