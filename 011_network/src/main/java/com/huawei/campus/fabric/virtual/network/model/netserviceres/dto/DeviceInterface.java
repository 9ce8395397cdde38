/*
 * Serializable holder of one device's id, name and list of interface names, with plain accessors
 * and a toString. With XmlAccessType.NONE, JAXB binds only the three @XmlElement fields, each
 * under its own field name.
 */
package com.huawei.campus.fabric.virtual.network.model.netserviceres.dto;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class DeviceInterface implements Serializable {

    private static final long serialVersionUID = -1290120367001014253L;

    /**
     * The fields have package-private access, so classes in this package can read or write them
     * without going through the setters.
     */
    @XmlElement(name = "deviceId")
    String deviceId;

    @XmlElement(name = "deviceName")
    String deviceName;

    /**
     * Starts as null, unlike the device list in DeviceInterfaces, so callers must check it before
     * iterating.
     */
    @XmlElement(name = "deviceInterfaces")
    List<String> deviceInterfaces;

    /**
     * 
     * <返回 deviceId>
     * 
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 
     * <返回 deviceName>
     * 
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * 
     * <返回 deviceInterfaces>
     * 
     */
    public List<String> getDeviceInterfaces() {
        // Returns the stored list itself, so changes made through it alter this object.
        return deviceInterfaces;
    }

    /**
     * 
     * <设置 deviceId>
     * 
     * @param deviceId
     *            deviceId
     * 
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 
     * <设置 deviceName>
     * 
     * @param deviceName
     *            deviceName
     * 
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * 
     * <设置 deviceInterfaces>
     * 
     * @param deviceInterfaces
     *            deviceInterfaces
     * 
     */
    public void setDeviceInterfaces(List<String> deviceInterfaces) {
        this.deviceInterfaces = deviceInterfaces;
    }

    @Override
    public String toString() {
        // Builds the text through the getters; unset fields print as null.
        return "DeviceInterface(deviceId=" + this.getDeviceId() + ", deviceName=" + this.getDeviceName()
                + ", deviceInterfaces=" + this.getDeviceInterfaces() + ")";
    }

}
