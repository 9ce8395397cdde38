/*
 * Carries a VN connection between the REST endpoints and their converters: id, name and
 * description, tenant and fabric, the local and peer VNs with their IPv4 and IPv6 CIDR lists, a
 * border list and a default action. Size limits sit on some getters, so they apply when an
 * endpoint parameter marked @Valid is checked by Bean Validation; fields without a constraint are
 * not checked here. Its toString prints every field, and the endpoints' success logs print it that
 * way.
 */
package com.huawei.campus.fabric.virtual.network.northbound.vnconn.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.Size;

public class VNConnectionDto implements Serializable {
    private static final long serialVersionUID = 21324629L;
    private String id;
    private String name;
    private String description;
    private java.util.List<String> localCidr;
    private java.util.List<String> localIPv6Cidr;
    private String tenantId;
    private String fabricId;
    private String localVnId;
    private java.util.List<String> vnConnBorder;
    private String localVnName;
    private java.util.List<String> peerCidr;
    private java.util.List<String> peerIPv6Cidr;
    private String peerVnId;
    private String peerVnName;
    private String defaultAction;

    @Size(min = 0, max = 64)
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * A null name passes, but an empty string fails the minimum of 1.
     */
    @Size(min = 1, max = 255)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Size(min = 0, max = 255)
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * A tenantId sent in the body is validated on entry and then overwritten by the endpoints with
     * the tenant from the headers.
     */
    @Size(min = 0, max = 64)
    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    @Size(min = 0, max = 64)
    public String getFabricId() {
        return fabricId;
    }

    public void setFabricId(String fabricId) {
        this.fabricId = fabricId;
    }

    /**
     * The local VN id has no size constraint, unlike peerVnId with its 64-character cap.
     */
    public String getLocalVnId() {
        return localVnId;
    }

    public void setLocalVnId(String localVnId) {
        this.localVnId = localVnId;
    }

    public String getLocalVnName() {
        return localVnName;
    }

    public void setLocalVnName(String localVnName) {
        this.localVnName = localVnName;
    }

    public java.util.List<String> getLocalCidr() {
        return localCidr;
    }

    public void setLocalCidr(java.util.List<String> localCidr) {
        this.localCidr = localCidr;
    }

    public java.util.List<String> getLocalIPv6Cidr() {
        return localIPv6Cidr;
    }

    public void setLocalIPv6Cidr(java.util.List<String> localIPv6Cidr) {
        this.localIPv6Cidr = localIPv6Cidr;
    }

    @Size(min = 0, max = 64)
    public String getPeerVnId() {
        return peerVnId;
    }

    public void setPeerVnId(String peerVnId) {
        this.peerVnId = peerVnId;
    }

    /**
     * The peer VN name must be 1 to 255 characters when present, while localVnName has no limit.
     */
    @Size(min = 1, max = 255)
    public String getPeerVnName() {
        return peerVnName;
    }

    public void setPeerVnName(String peerVnName) {
        this.peerVnName = peerVnName;
    }

    @Size(min = 0, max = 10000)
    public java.util.List<String> getPeerCidr() {
        return peerCidr;
    }

    public void setPeerCidr(java.util.List<String> peerCidr) {
        this.peerCidr = peerCidr;
    }

    /**
     * add peerIPv6Cidr item
     *
     * @param peerIPv6CidrItem peerIPv6CidrItem
     * @return VNConnectionDto
     */
    public VNConnectionDto addPeerIPv6CidrItem(String peerIPv6CidrItem) {
        // The list is created on first use so items can be added to a DTO whose list was never
        // set. Returning this allows chaining: dto.addPeerIPv6CidrItem(a).addPeerIPv6CidrItem(b)
        // on a fresh DTO gives a two-element list.
        if (peerIPv6Cidr == null) {
            peerIPv6Cidr = new ArrayList<>();
        }
        peerIPv6Cidr.add(peerIPv6CidrItem);
        return this;
    }

    public java.util.List<String> getPeerIPv6Cidr() {
        return peerIPv6Cidr;
    }

    public void setPeerIPv6Cidr(java.util.List<String> peerIPv6Cidr) {
        this.peerIPv6Cidr = peerIPv6Cidr;
    }

    public String getDefaultAction() {
        return defaultAction;
    }

    public void setDefaultAction(String defaultAction) {
        this.defaultAction = defaultAction;
    }

    public java.util.List<String> getVnConnBorder() {
        return vnConnBorder;
    }

    public void setVnConnBorder(java.util.List<String> vnConnBorder) {
        this.vnConnBorder = vnConnBorder;
    }

    @Override
    public String toString() {
        // List fields print through their own toString, and null fields print as the text null.
        return "VNConnectionDto [id=" + id + ", name=" + name + ", description=" + description + ", tenantId="
            + tenantId + ", fabricId=" + fabricId + ", localVnId=" + localVnId
            + ", localVnName=" + localVnName + ", localCidr=" + localCidr + ", localIPv6Cidr=" + localIPv6Cidr
            + ", peerVnId=" + peerVnId + ", peerVnName=" + peerVnName + ", peerCidr=" + peerCidr
            + ", peerIPv6Cidr=" + peerIPv6Cidr + ", defaultAction=" + defaultAction +
            ", vnConnBorder=" + vnConnBorder + "]";
    }

}
