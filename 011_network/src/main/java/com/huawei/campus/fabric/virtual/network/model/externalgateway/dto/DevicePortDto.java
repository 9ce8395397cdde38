/*
 * Groups one device's id and name with the list of its local port names; BdifConnectDto holds a
 * list of these. JAXB binding covers only the three @XmlElement fields, and the class is
 * Serializable.
 */
package com.huawei.campus.fabric.virtual.network.model.externalgateway.dto;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 接口设备对象
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class DevicePortDto implements Serializable {
    private static final long serialVersionUID = 959358999113272147L;

    /**
     * 设备ID
     */
    @XmlElement(name = "deviceId")
    private String deviceId;

    /**
     * 设备名称
     */
    @XmlElement(name = "deviceName")
    private String deviceName;

    /**
     * 端口名称
     */
    @XmlElement(name = "localPorts")
    private List<String> localPorts;

    @Override
    public String toString() {
        // Used when a BdifConnectDto prints its devicePorts. The port list prints through
        // List.toString, for example [p1, p2] for two entries.
        return "DevicePortDto{" + ", deviceId='" + deviceId + '\'' + ", deviceName='" + deviceName + '\''
            + ", localPorts=" + localPorts + '\'' + '}';
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public List<String> getLocalPorts() {
        return localPorts;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Stores the reference, not a copy, so later changes to the caller's list appear here.
     */
    public void setLocalPorts(List<String> localPorts) {
        this.localPorts = localPorts;
    }
}
