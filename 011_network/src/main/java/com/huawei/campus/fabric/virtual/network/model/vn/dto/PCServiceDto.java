/*
 * Holds how a PC-facing access port gets its VLAN: the VLAN assignment type and, where used, a
 * static VLAN id. It sits inside AccessPortDto, CustomServiceDto and PhoneServiceDto, and its
 * equals and hashCode feed into CustomServiceDto's comparison.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.dto;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlElement;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType;

/**
 * 用于描述接入端口信息，当前只存在于虚拟网络创建，更新时的入参中。仅仅用于参数传递
 *
 */
public class PCServiceDto implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * vlanType：PC接入端口的vlan分配类型
     */
    @XmlElement
    private VlanType vlanType;

    /**
     * StaticVlan：PC接入端口的静态业务vlan信息
     */
    @XmlElement
    private Short staticVlan;

    public VlanType getVlanType() {
        return vlanType;
    }

    public void setVlanType(VlanType vlanType) {
        this.vlanType = vlanType;
    }

    public Short getStaticVlan() {
        return staticVlan;
    }

    public void setStaticVlan(Short staticVlan) {
        this.staticVlan = staticVlan;
    }

    @Override
    public String toString() {
        // Unset fields print as the text null, unlike CustomServiceDto, which leaves them blank.
        return "PCServiceInfo:[vlanType=" + vlanType + ",StaticVlan=" + staticVlan + "]";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof PCServiceDto)) {
            return false;
        }

        PCServiceDto re = (PCServiceDto) obj;
        // Both fields must match, and two nulls count as equal. hashCode hashes the same pair.
        return Objects.equals(this.vlanType, re.vlanType) && Objects.equals(this.staticVlan, re.staticVlan);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.vlanType, this.staticVlan);
    }
}
