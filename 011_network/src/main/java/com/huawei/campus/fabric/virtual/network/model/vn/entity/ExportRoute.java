/*
 * Describes one exported route of a virtual network. It holds the destination CIDR, the next-hop
 * type, port, VRF and address, a preference, and track details, plus an id, a virtual network id
 * and a description. Route identity for equalsER rests on toString, which covers only the
 * destination, the next-hop address and the preference.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.entity;

import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.ENexthopType;

import java.io.Serializable;

public class ExportRoute implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String virtualNetworkId;

    private String ipType;

    private ENexthopType nexthopType;

    private String destCidr;

    private String descp;

    private String nexthopPort;

    private String nexthopVrf;

    private String nexthopAddr;

    /**
     * Being an int, an unset preference reads 0 and prints as "preference=0".
     */
    private int preference;

    private String trackName;

    private String trackId;

    private String tracktype;

    /**
     * Two routes match when their toString texts match. Routes that differ only in id, virtual
     * network, IP type, next-hop type, port, VRF, track or description therefore count as equal.
     * er must not be null, because its toString is called directly.
     */
    public boolean equalsER(ExportRoute er) {
        return this.toString().equals(er.toString());
    }

    @Override
    public String toString() {
        return "destCidr=" + destCidr + ", nexthopAddr=" + nexthopAddr + ", preference=" + preference;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVirtualNetworkId() {
        return virtualNetworkId;
    }

    public void setVirtualNetworkId(String virtualNetworkId) {
        this.virtualNetworkId = virtualNetworkId;
    }

    public String getDescp() {
        return descp;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public String getIpType() {
        return ipType;
    }

    public void setIpType(String ipType) {
        this.ipType = ipType;
    }

    public ENexthopType getNexthopType() {
        return nexthopType;
    }

    public void setNexthopType(ENexthopType nexthopType) {
        this.nexthopType = nexthopType;
    }

    public String getNexthopPort() {
        return nexthopPort;
    }

    public void setNexthopPort(String nexthopPort) {
        this.nexthopPort = nexthopPort;
    }

    public String getNexthopVrf() {
        return nexthopVrf;
    }

    public void setNexthopVrf(String nexthopVrf) {
        this.nexthopVrf = nexthopVrf;
    }

    public String getDestCidr() {
        return destCidr;
    }

    public void setDestCidr(String destCidr) {
        this.destCidr = destCidr;
    }

    public String getNexthopAddr() {
        return nexthopAddr;
    }

    public void setNexthopAddr(String nexthopAddr) {
        this.nexthopAddr = nexthopAddr;
    }

    public int getPreference() {
        return preference;
    }

    public void setPreference(int preference) {
        this.preference = preference;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getTracktype() {
        return tracktype;
    }

    public void setTracktype(String tracktype) {
        this.tracktype = tracktype;
    }
}
