/*
 * Carries gid, serviceId, deviceId and tenantId strings, two DTLS flags and a map of Short sets as
 * a plain mutable holder with no validation or defaults beyond Java's own.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.action.create;

import java.util.Map;
import java.util.Set;

/**
 * Purpose 通用信息
 **/
public class CommonInfo {
    private String gid;

    private String serviceId;

    private String deviceId;

    private String tenantId;

    /**
     * Both booleans default to false until set, so an untouched instance reports DTLS as disabled
     * and unchanged.
     */
    private boolean enableDtls;

    private boolean isDtlsChanged;

    /**
     * Maps a string key to a set of Short values; it is null until set, stored as given, and
     * returned as the same map, so edits through getDevVlans change this object.
     */
    private Map<String, Set<Short>> devVlans;

    public String getGid() {
        return gid;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public boolean isEnableDtls() {
        return enableDtls;
    }

    public boolean isDtlsChanged() {
        return isDtlsChanged;
    }

    public Map<String, Set<Short>> getDevVlans() {
        return devVlans;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setEnableDtls(boolean enableDtls) {
        this.enableDtls = enableDtls;
    }

    public void setDtlsChanged(boolean dtlsChanged) {
        isDtlsChanged = dtlsChanged;
    }

    public void setDevVlans(Map<String, Set<Short>> devVlans) {
        this.devVlans = devVlans;
    }
}
