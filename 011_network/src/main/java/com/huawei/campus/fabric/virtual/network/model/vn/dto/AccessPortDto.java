/*
 * Describes one access port on a device: its authentication mode and the PC, phone and custom
 * service settings attached to it, for XML binding and serialization. Equality and hashing use
 * only the device id, port name, auth mode and custom settings. Two ports that differ only in
 * their PC or phone settings therefore count as the same port in sets and maps. The custom
 * settings compare through CustomServiceDto.equals, which ignores the order of the allowed VLANs.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.dto;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlElement;

/**
 * 用于描述接入端口信息，当前只存在于虚拟网络创建，更新时的入参中。仅仅用于参数传递
 *
 */
public class AccessPortDto implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * devId：接入端口所属设备ID
     */
    @XmlElement
    private String devId;

    /**
     * name：接入端口的名称
     */
    @XmlElement
    private String name;

    /**
     * authMode：接入端口的认证方式
     */
    @XmlElement
    private String authMode;

    /**
     * pcDetail：PC用户业务信息
     */
    @XmlElement
    private PCServiceDto pcDetail;

    /**
     * phoneDetail：Phone用户业务信息
     */
    @XmlElement
    private PhoneServiceDto phoneDetail;

    /**
     * customDetail：Custom用户业务信息
     */
    @XmlElement
    private CustomServiceDto customDetail;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthMode() {
        return authMode;
    }

    public void setAuthMode(String authMode) {
        this.authMode = authMode;
    }

    public PCServiceDto getPcDetail() {
        return pcDetail;
    }

    public void setPcDetail(PCServiceDto pcDetail) {
        this.pcDetail = pcDetail;
    }

    public PhoneServiceDto getPhoneDetail() {
        return phoneDetail;
    }

    public void setPhoneDetail(PhoneServiceDto phoneDetail) {
        this.phoneDetail = phoneDetail;
    }

    public CustomServiceDto getCustomDetail() {
        return customDetail;
    }

    public void setCustomDetail(CustomServiceDto customDetail) {
        this.customDetail = customDetail;
    }

    @Override
    public String toString() {
        StringBuilder build = new StringBuilder();
        build.append("AccessPort:[Name=").append(name).append(",AuthMode=");
        // A null auth mode leaves the value blank, giving "AuthMode=," rather than the text null.
        // A null custom detail still prints as null.
        if (null != this.authMode) {
            build.append(this.authMode);
        }
        build.append(",CustomInfo=");
        build.append(this.customDetail).append(']');
        return build.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof AccessPortDto)) {
            return false;
        }

        AccessPortDto re = (AccessPortDto) obj;
        // Objects.equals counts two nulls as equal, so ports with the same unset fields match.
        return Objects.equals(this.devId, re.devId) && Objects.equals(this.name, re.name)
                && Objects.equals(this.authMode, re.authMode) && Objects.equals(this.customDetail, re.customDetail);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal ports always give equal
        // hashes.
        return Objects.hash(this.devId, this.name, this.authMode, this.customDetail);
    }
}
