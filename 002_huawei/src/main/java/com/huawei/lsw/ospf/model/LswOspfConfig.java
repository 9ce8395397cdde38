/*
 * Mutable bean for one OSPF process on a device: its identifiers, device name and ESN, router id,
 * three route sources held as RouteProtocol objects, two boolean switches and the process's areas.
 * Lombok's @ToString generates a toString that prints every field. Nested RouteProtocol values
 * print through their own generated toString. Area has no toString of its own, so areas appear in
 * Object's default form.
 */
package com.huawei.lsw.ospf.model;

import java.util.List;

import lombok.ToString;

/**
 * .
 * LswOspfConfig
 */
@ToString
public class LswOspfConfig {
    /**
     * Two separate string identifiers: processUUID and processId. Nothing here ties one to the
     * other.
     */
    private String processUUID;

    private String deviceName;

    private String deviceEsn;

    private String processId;

    private String routeId;

    /**
     * Each of the three RouteProtocol fields is null until set, so callers must null-check before
     * calling isEnable or getCost.
     */
    private RouteProtocol directProtocol;

    private RouteProtocol staticProtocol;

    private RouteProtocol bgpProtocol;

    /**
     * These primitive booleans default to false when never set, unlike the object fields, which
     * default to null.
     */
    private boolean opaqueLsa;

    private boolean gracefulRestart;

    /**
     * The same Area list object is stored and returned, with no copy.
     */
    private List<Area> areaList;

    /**
     * Kept apart from deviceName and deviceEsn; this class does not check that the three describe
     * the same device.
     */
    private String deviceId;

    public String getProcessUUID() {
        return processUUID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceEsn() {
        return deviceEsn;
    }

    public String getProcessId() {
        return processId;
    }

    public String getRouteId() {
        return routeId;
    }

    public RouteProtocol getDirectProtocol() {
        return directProtocol;
    }

    public RouteProtocol getStaticProtocol() {
        return staticProtocol;
    }

    public RouteProtocol getBgpProtocol() {
        return bgpProtocol;
    }

    public boolean isOpaqueLsa() {
        return opaqueLsa;
    }

    public boolean isGracefulRestart() {
        return gracefulRestart;
    }

    public List<Area> getAreaList() {
        return areaList;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setProcessUUID(String processUUID) {
        this.processUUID = processUUID;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceEsn(String deviceEsn) {
        this.deviceEsn = deviceEsn;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setDirectProtocol(RouteProtocol directProtocol) {
        this.directProtocol = directProtocol;
    }

    public void setStaticProtocol(RouteProtocol staticProtocol) {
        this.staticProtocol = staticProtocol;
    }

    public void setBgpProtocol(RouteProtocol bgpProtocol) {
        this.bgpProtocol = bgpProtocol;
    }

    public void setOpaqueLsa(boolean opaqueLsa) {
        this.opaqueLsa = opaqueLsa;
    }

    public void setGracefulRestart(boolean gracefulRestart) {
        this.gracefulRestart = gracefulRestart;
    }

    public void setAreaList(List<Area> areaList) {
        this.areaList = areaList;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
