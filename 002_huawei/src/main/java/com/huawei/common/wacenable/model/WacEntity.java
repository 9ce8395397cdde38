/*
 * Describes one switch with a built-in AC: its identity, model, serial number, status and the site
 * it belongs to. It is a plain bean with a getter and setter per field and no checks, so any field
 * may be null when read.
 */
package com.huawei.common.wacenable.model;

/**
 * 站点内带AC的交换机
 *
 */
public class WacEntity {
    /** 设备ID */
    private String id;

    /** 设备名称 */
    private String name;

    /** 设备型号 */
    private String model;

    /** 设备ESN */
    private String esn;

    /** 设备状态 */
    private Integer status;

    /** 站点ID */
    private String deviceGroupId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getEsn() {
        return esn;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    /**
     * Status holds whatever integer the caller supplies; no range is enforced here.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }
}
