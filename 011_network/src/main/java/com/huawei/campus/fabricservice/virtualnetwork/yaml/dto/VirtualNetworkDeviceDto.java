/*
 * Device list of one virtual network with its ids, name, total count and error fields; Lombok
 * @Data generates accessors.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class VirtualNetworkDeviceDto implements Serializable {
    private List<VirtualNetworkDeviceDtoDeviceList> deviceList;

    private String errmsg;

    private String errorcode;

    private String tenantId;

    private Integer totalRecords;

    private String vnId;

    private String vnName;

    /**
     * Fluent setter beside the generated setTotalRecords: it assigns the field and returns this,
     * so calls can be chained.
     */
    public VirtualNetworkDeviceDto totalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
        return this;
    }
}
