/*
 * Holds a fabric's id and name with its device and bdif connection lists, bound to XML as the
 * fabric element of ExternalGatewayDto. Getters and setters store and return the lists by
 * reference.
 */
package com.huawei.campus.fabric.virtual.network.model.externalgateway.dto;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class FabricDto implements Serializable {
    private static final long serialVersionUID = 1963124943051675881L;

    @XmlElement(name = "fabricId")
    private String fabricId;

    @XmlElement(name = "fabricName")
    private String fabricName;

    /**
     * Bound under the element name devices, repeated once per list entry, so XML that uses
     * deviceList is not read into this field.
     */
    @XmlElement(name = "devices")
    private List<DeviceDto> deviceList;

    /**
     * Likewise read and written as repeated bdifConnects elements.
     */
    @XmlElement(name = "bdifConnects")
    private List<BdifConnectDto> bdifConnectList;

    public String getFabricId() {
        return fabricId;
    }

    public void setFabricId(String fabricId) {
        this.fabricId = fabricId;
    }

    public String getFabricName() {
        return fabricName;
    }

    public void setFabricName(String fabricName) {
        this.fabricName = fabricName;
    }

    public List<DeviceDto> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceDto> deviceList) {
        this.deviceList = deviceList;
    }

    public List<BdifConnectDto> getBdifConnectList() {
        return bdifConnectList;
    }

    public void setBdifConnectList(List<BdifConnectDto> bdifConnectList) {
        this.bdifConnectList = bdifConnectList;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation. The two lists appear through List.toString, which
        // calls toString on each DeviceDto and BdifConnectDto.
        return "FabricDto{" + "fabricId='" + fabricId + '\'' + ", fabricName='" + fabricName + '\'' + ", deviceList="
                + deviceList + '\'' + ", bdifConnectList=" + bdifConnectList + '}';
    }
}
