/*
 * Serializable data holder for a connection between a local and a peer virtual network: each
 * side's VN id and name, its IPv4 and IPv6 CIDR lists, a default action string and a list of
 * borders. Accessors are written by hand. The local CIDR, peer CIDR and border lists each have a
 * second setter that takes an array, wraps it with Arrays.asList and keeps a null array as null.
 * isPermit turns the default action string into a boolean, and toString builds a one-line summary
 * for logs.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.entity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * vn connection
 *
 */
public class VNConnection implements Serializable {

    /**
     * Fixed at 1L; changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;


    /**
     * vn connection id
     */
    private String id;

    /**
     * vnConnection name
     */
    private String name;

    /**
     * vnConnection description
     */
    private String description;

    /**
     * tenantId
     */
    private String tenantId;

    /**
     * fabric id
     */
    private String fabricId;

    /**
     * access vn id
     */
    private String localVnId;

    /**
     * access vn name
     */
    private String localVnName;


    /**
     * cidr of access vn
     */
    private List<String> localCidr;

    /**
     * ipv6 cidr of access vn
     */
    private List<String> localIPv6Cidr;

    /**
     * remote vn id
     */
    private String peerVnId;

    /**
     * remote vn name
     */
    private String peerVnName;

    /**
     * cidr of remote vn
     */
    private List<String> peerCidr;

    /**
     * ipv6 cidr of remote vn
     */
    private List<String> peerIPv6Cidr;

    /**
     * defaultAction
     */
    private String defaultAction;


    /**
     * vn connection border
     */
    private List<String> vnConnBorder;

    /**
     * Set local cidrs.
     *
     * @param localCidr String list.
     */
    public void setLocalCidr(List<String> localCidr) {
        // Stores the caller's list reference without copying, so later changes the caller makes to
        // that list show up here.
        this.localCidr = localCidr;
    }

    /**
     * Set local cidrs.
     *
     * @param localCidr String array.
     */
    public void setLocalCidr(String[] localCidr) {
        // Arrays.asList gives a fixed-size view backed by the array, so set() writes through to
        // the caller's array and add or remove throw UnsupportedOperationException. A null array
        // yields a null list, not an empty one.
        this.localCidr = null == localCidr ? null : Arrays.asList(localCidr);
    }

    public List<String> getPeerCidr() {
        return peerCidr;
    }

    public void setPeerCidr(List<String> peerCidr) {
        this.peerCidr = peerCidr;
    }

    /**
     * Set peer[remote] cidrs.
     *
     * @param peerCidr String array.
     */
    public void setPeerCidr(String[] peerCidr) {
        // Same wrapping as the array form of setLocalCidr: a fixed-size view backed by the
        // caller's array, and null stays null.
        this.peerCidr = null == peerCidr ? null : Arrays.asList(peerCidr);
    }

    public List<String> getLocalIPv6Cidr() {
        return localIPv6Cidr;
    }

    public void setLocalIPv6Cidr(List<String> localIPv6Cidr) {
        this.localIPv6Cidr = localIPv6Cidr;
    }

    public List<String> getPeerIPv6Cidr() {
        return peerIPv6Cidr;
    }

    public void setPeerIPv6Cidr(List<String> peerIPv6Cidr) {
        this.peerIPv6Cidr = peerIPv6Cidr;
    }

    /**
     * True only for the exact, case-sensitive string "permit", so "Permit" or "deny" give false.
     * Calling equals on the literal means a null defaultAction also gives false instead of
     * throwing NullPointerException.
     */
    public boolean isPermit() {
        return "permit".equals(defaultAction);
    }


    public List<String> getVnConnBorder() {
        return vnConnBorder;
    }

    public void setVnConnBorder(List<String> vnConnBorder) {
        this.vnConnBorder = vnConnBorder;
    }

    /**
     * Set vn connection borders.
     *
     * @param vnConnBorder String array.
     */
    public void setVnConnBorder(String[] vnConnBorder) {
        // Same wrapping as the other array setters: a fixed-size view backed by the caller's
        // array, and null stays null.
        this.vnConnBorder = null == vnConnBorder ? null : Arrays.asList(vnConnBorder);
    }

    @Override
    public String toString() {
        // Leaves out id, localVnName and peerVnName. Lists print through their own toString, and
        // null fields print as the text null.
        return "VNConnection [name=" + "'" + name + '\'' + ", description='" + description + '\''
                + ", tenantId='" + tenantId + '\'' + ", fabricId='" + fabricId + '\'' + ", localVnId='"
                + localVnId + '\'' + ", localCidr=" + localCidr + ", peerVnId='" + peerVnId + '\''
                + ", peerCidr=" + peerCidr + ", localIPv6Cidr=" + localIPv6Cidr + ", peerIPv6Cidr=" + peerIPv6Cidr
                + ", defaultAction='" + defaultAction + '\'' + ", vnConnBorder=" + vnConnBorder + "]";
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getFabricId() {
        return fabricId;
    }

    public String getLocalVnId() {
        return localVnId;
    }

    public String getLocalVnName() {
        return localVnName;
    }

    public List<String> getLocalCidr() {
        return localCidr;
    }

    public String getPeerVnId() {
        return peerVnId;
    }

    public String getPeerVnName() {
        return peerVnName;
    }

    public String getDefaultAction() {
        return defaultAction;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setFabricId(String fabricId) {
        this.fabricId = fabricId;
    }

    public void setLocalVnId(String localVnId) {
        this.localVnId = localVnId;
    }

    public void setLocalVnName(String localVnName) {
        this.localVnName = localVnName;
    }

    public void setPeerVnId(String peerVnId) {
        this.peerVnId = peerVnId;
    }

    public void setPeerVnName(String peerVnName) {
        this.peerVnName = peerVnName;
    }

    public void setDefaultAction(String defaultAction) {
        this.defaultAction = defaultAction;
    }
}
