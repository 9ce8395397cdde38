/*
 * Describes how a virtual network reaches an external network through a gateway. It holds the
 * gateway and external network ids and names, the gateway device id and the VRF type. It also
 * holds the interface access settings with port names and VLANs, a network type and a priority
 * device list. It is a plain serializable holder, and its only behaviour is a toString that lists
 * every field.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.entity;

import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;

import java.io.Serializable;
import java.util.List;

/**
 * 外部网络
 */
public class ExternalNetwork implements Serializable {
    private static final long serialVersionUID = 1L;

    private String externalGateway;
    private String externalNetworkId;
    private String externalNetworkName;
    private String gatewayName;
    private String deviceId;
    /**
     * Starts as VrfType.EXCLUSIVE, so a new object reports that type until setVrfType is called.
     * setVrfType(null) replaces the default with null.
     */
    private VrfType vrfType = VrfType.EXCLUSIVE;
    /**
     * A boxed Boolean with three states: null until it is set, then true or false. Unboxing a null
     * value into a boolean throws NullPointerException.
     */
    private Boolean connIfModel;
    private InterfaceAccessType interfaceAccessType;
    private List<String> portNames;
    /**
     * VLAN ids are kept as Integer objects in list order, and no range or duplicate check is made
     * here.
     */
    private List<Integer> vlans;
    private NetworkType networkType;
    private List<String> priorityDevice;

    public void setExternalGateway(String externalGateway) {
        this.externalGateway = externalGateway;
    }

    public void setExternalNetworkId(String externalNetworkId) {
        this.externalNetworkId = externalNetworkId;
    }

    public void setExternalNetworkName(String externalNetworkName) {
        this.externalNetworkName = externalNetworkName;
    }

    public void setGatewayName(String gatewayName) {
        this.gatewayName = gatewayName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setVrfType(VrfType vrfType) {
        this.vrfType = vrfType;
    }

    public void setConnIfModel(Boolean connIfModel) {
        this.connIfModel = connIfModel;
    }

    public void setInterfaceAccessType(InterfaceAccessType interfaceAccessType) {
        this.interfaceAccessType = interfaceAccessType;
    }

    /**
     * The setters for portNames, vlans and priorityDevice keep the caller's list reference, so
     * later changes to that list show through the getters and toString.
     */
    public void setPortNames(List<String> portNames) {
        this.portNames = portNames;
    }

    public void setVlans(List<Integer> vlans) {
        this.vlans = vlans;
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    public void setPriorityDevice(List<String> priorityDevice) {
        this.priorityDevice = priorityDevice;
    }

    public String getExternalGateway() {
        return externalGateway;
    }

    public String getExternalNetworkId() {
        return externalNetworkId;
    }

    public String getExternalNetworkName() {
        return externalNetworkName;
    }

    public String getGatewayName() {
        return gatewayName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public VrfType getVrfType() {
        return vrfType;
    }

    public Boolean getConnIfModel() {
        return connIfModel;
    }

    public InterfaceAccessType getInterfaceAccessType() {
        return interfaceAccessType;
    }

    public List<String> getPortNames() {
        return portNames;
    }

    public List<Integer> getVlans() {
        return vlans;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    public List<String> getPriorityDevice() {
        return priorityDevice;
    }

    @Override
    public String toString() {
        // Reads each field through its getter in declaration order. Null fields print as "null"
        // and lists use their own toString. A freshly built object therefore prints
        // vrfType=EXCLUSIVE and null for every other field.
        return "ExternalNetwork(externalGateway=" + this.getExternalGateway() + ", externalNetworkId=" + this
            .getExternalNetworkId() + ", externalNetworkName=" + this.getExternalNetworkName() + ", gatewayName=" + this
            .getGatewayName() + ", deviceId=" + this.getDeviceId() + ", vrfType=" + this.getVrfType() + ", connIfModel="
            + this.getConnIfModel() + ", interfaceAccessType=" + this.getInterfaceAccessType() + ", portNames=" + this
            .getPortNames() + ", vlans=" + this.getVlans() + ", networkType=" + this.getNetworkType()
            + ", priorityDevice=" + this.getPriorityDevice() + ")";
    }
}
