/*
 * Persists one connection between a local and a peer virtual network as a row of
 * t_campus_uvf_vn_connection. Hibernate reads the fields directly because @Id sits on a field.
 * Scalar columns use plain getters and setters. Each of the six array columns goes through the
 * StringArray type and has array getters and setters that clone, plus a List setter that builds a
 * fresh array. The CIDR columns also offer list getters that never return null. No method reads
 * one field to compute another, so the setters can be called in any order.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.entity;

import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.StringArrayType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;

@Entity
@Table(name = "t_campus_uvf_vn_connection")
@TypeDefs({@TypeDef(name = "StringArray", typeClass = StringArrayType.class)})
public class VNConnectionEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    // Primary key; nothing in this class generates it, so callers set it with setId before the row
    // is saved.
    @Id
    @Column(name = "id")
    private String id;

    @Column(name = "name")
    private String name;

    @Column(name = "description")
    private String description;

    @Column(name = "tenant_id")
    private String tenantId;

    @Column(name = "fabric_id")
    private String fabricId;

    @Column(name = "local_vn_id")
    private String localVnId;

    @Column(name = "local_cidr")
    @Type(type = "StringArray")
    private String[] localCidr;

    @Column(name = "local_ipv6_cidr")
    @Type(type = "StringArray")
    private String[] localIPv6Cidr;

    @Column(name = "local_cidr_id")
    private String localCidrId;

    @Column(name = "peer_vn_id")
    private String peerVnId;


    @Column(name = "peer_cidr")
    @Type(type = "StringArray")
    private String[] peerCidr;

    @Column(name = "peer_ipv6_cidr")
    @Type(type = "StringArray")
    private String[] peerIPv6Cidr;

    @Column(name = "peer_cidr_id")
    private String peerCidrId;

    @Column(name = "default_action")
    private String defaultAction;

    // Primitive long, so an entity built without calling setOpTime is saved with 0.
    @Column(name = "op_time")
    private long opTime;

    @Column(name = "local_border")
    @Type(type = "StringArray")
    private String[] localBorder;

    @Column(name = "peer_border")
    @Type(type = "StringArray")
    private String[] peerBorder;

    // Returns a copy, so writing into the result leaves the entity unchanged; null stays null
    // rather than becoming an empty array.
    public String[] getLocalCidr() {
        return null == localCidr ? null : localCidr.clone();
    }

    // toArray into a zero-length array allocates a new array sized to the list, so later changes
    // to the list do not reach the entity. For example, a list of two CIDRs yields a two-element
    // array, and an empty list yields an empty array, not null.
    public void setLocalCidrList(List<String> localCidrList) {
        this.localCidr = null == localCidrList ? null : localCidrList.toArray(new String[0]);
    }

    // Copies the array, so the caller can reuse it without affecting the stored value.
    public void setLocalCidr(String[] localCidr) {
        this.localCidr = null == localCidr ? null : localCidr.clone();
    }

    // Null becomes a new empty ArrayList. Otherwise Arrays.asList wraps the stored array without
    // copying, giving a fixed-size list whose set calls change the entity and whose add or remove
    // throw UnsupportedOperationException.
    public List<String> getLocalCidrAsList() {
        return null == localCidr ? new ArrayList<>() : Arrays.asList(localCidr);
    }

    // Same contract as getLocalCidrAsList: an empty mutable list for null, otherwise a fixed-size
    // view backed by the stored IPv6 array.
    public List<String> getLocalIpv6CidrList() {
        return null == localIPv6Cidr ? new ArrayList<>() : Arrays.asList(localIPv6Cidr);
    }

    public void setLocalIpv6CidrList(List<String> localIpv6Cidr) {
        this.localIPv6Cidr = null == localIpv6Cidr ? null : localIpv6Cidr.toArray(new String[0]);
    }

    public String[] getLocalIPv6Cidr() {
        return null == localIPv6Cidr ? null : localIPv6Cidr.clone();
    }

    public void setLocalIPv6Cidr(String[] localIpv6Cidr) {
        this.localIPv6Cidr = null == localIpv6Cidr ? null : localIpv6Cidr.clone();
    }

    // Peer columns mirror the local ones: array getters and setters clone, List setters build a
    // new array, and list getters return a view or an empty list.
    public String[] getPeerCidr() {
        return null == peerCidr ? null : peerCidr.clone();
    }

    public void setPeerCidrList(List<String> peerCidrList) {
        this.peerCidr = null == peerCidrList ? null : peerCidrList.toArray(new String[0]);
    }

    public void setPeerCidr(String[] peerCidr) {
        this.peerCidr = null == peerCidr ? null : peerCidr.clone();
    }

    public List<String> getPeerCidrAsList() {
        return null == peerCidr ? new ArrayList<>() : Arrays.asList(peerCidr);
    }

    public List<String> getPeerIpv6CidrList() {
        return null == peerIPv6Cidr ? new ArrayList<>() : Arrays.asList(peerIPv6Cidr);
    }

    public String[] getPeerIPv6Cidr() {
        return peerIPv6Cidr == null ? null : peerIPv6Cidr.clone();
    }

    public void setPeerIPv6CidrList(List<String> peerIpv6Cidr) {
        this.peerIPv6Cidr = null == peerIpv6Cidr ? null : peerIpv6Cidr.toArray(new String[0]);
    }

    public void setPeerIPv6Cidr(String[] peerIpv6Cidr) {
        this.peerIPv6Cidr = null == peerIpv6Cidr ? null : peerIpv6Cidr.clone();
    }

    // Border arrays follow the same clone-in, clone-out rule, and a null argument to either setter
    // stores null.
    public String[] getLocalBorder() {
        return null == localBorder ? null : localBorder.clone();
    }

    public void setLocalBorder(String[] localBorder) {
        this.localBorder = null == localBorder ? null : localBorder.clone();
    }

    public void setLocalBorderList(List<String> localBorderList) {
        this.localBorder = null == localBorderList ? null : localBorderList.toArray(new String[0]);
    }

    public String[] getPeerBorder() {
        return null == peerBorder ? null : peerBorder.clone();
    }

    public void setPeerBorder(String[] peerBorder) {
        this.peerBorder = null == peerBorder ? null : peerBorder.clone();
    }

    public void setPeerBorderList(List<String> peerBorderList) {
        this.peerBorder = null == peerBorderList ? null : peerBorderList.toArray(new String[0]);
    }

    // The scalar setters and getters below store and return values as given, without copying or
    // validation.
    public void setId(final String id) {
        this.id = id;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    public void setFabricId(final String fabricId) {
        this.fabricId = fabricId;
    }

    public void setLocalVnId(final String localVnId) {
        this.localVnId = localVnId;
    }

    public void setLocalCidrId(final String localCidrId) {
        this.localCidrId = localCidrId;
    }

    public void setPeerVnId(final String peerVnId) {
        this.peerVnId = peerVnId;
    }

    public void setPeerCidrId(final String peerCidrId) {
        this.peerCidrId = peerCidrId;
    }

    public void setDefaultAction(final String defaultAction) {
        this.defaultAction = defaultAction;
    }

    public void setOpTime(final long opTime) {
        this.opTime = opTime;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public String getFabricId() {
        return this.fabricId;
    }

    public String getLocalVnId() {
        return this.localVnId;
    }

    public String getLocalCidrId() {
        return this.localCidrId;
    }

    public String getPeerVnId() {
        return this.peerVnId;
    }

    public String getPeerCidrId() {
        return this.peerCidrId;
    }

    public String getDefaultAction() {
        return this.defaultAction;
    }

    public long getOpTime() {
        return this.opTime;
    }

}
