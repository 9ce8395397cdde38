/*
 * Wraps a list of DeviceInterface entries together with an error code and message, and is the
 * result type of queryDeviceInterfaceCanDelte in INetServiceResService. Only the three @XmlElement
 * fields are bound to XML, because the access type is NONE.
 */
package com.huawei.campus.fabric.virtual.network.model.netserviceres.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class DeviceInterfaces implements Serializable {

    private static final long serialVersionUID = -8670841102270370239L;

    /**
     * Initialised to an empty ArrayList, so a new object returns a non-null list and entries can
     * be added through getDevices without calling setDevices first.
     */
    @XmlElement(name = "devices")
    private List<DeviceInterface> devices = new ArrayList<>();

    @XmlElement(name = "errorCode")
    private String errorCode;

    @XmlElement(name = "errorMsg")
    private String errorMsg;

    /**
     * 
     * <返回 devices>
     * 
     */
    public List<DeviceInterface> getDevices() {
        return devices;
    }

    /**
     * 
     * <返回 errorCode>
     * 
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * 
     * <返回 errorMsg>
     * 
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * 
     * <设置 devices>
     * 
     * @param devices
     *            devices
     * 
     */
    public void setDevices(List<DeviceInterface> devices) {
        // Replaces the list reference outright; passing null undoes the empty-list default.
        this.devices = devices;
    }

    /**
     * 
     * <设置 errorCode>
     * 
     * @param errorCode
     *            errorCode
     * 
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * 
     * <设置 errorMsg>
     * 
     * @param errorMsg
     *            errorMsg
     * 
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        // Prints devices through List.toString, which in turn calls each DeviceInterface's
        // toString.
        return "DeviceInterfaces(devices=" + this.getDevices() + ", errorCode=" + this.getErrorCode() + ", errorMsg="
                + this.getErrorMsg() + ")";
    }

}
