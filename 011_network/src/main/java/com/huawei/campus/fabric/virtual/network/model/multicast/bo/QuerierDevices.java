/*
 * Serializable wrapper holding the querier device list; Lombok @Data supplies accessors and
 * value-based equality, and the list starts null.
 */
package com.huawei.campus.fabric.virtual.network.model.multicast.bo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 查询器设备集合
 *
 */
@Data
public class QuerierDevices implements Serializable {

    private static final long serialVersionUID = 820884493120458L;

    /**
     * 查询器设备列表
     */
    private List<QuerierDevice> querierDeviceList;

}
