/*
 * Carries a device change for one fabric: the fabric id, a gid, and the ids of devices to add and
 * to remove, and is the argument of changeFabricDevice in INetServiceResService. It is
 * Serializable but has no JAXB annotations, unlike the other DTOs here.
 */
package com.huawei.campus.fabric.virtual.network.model.netserviceres.dto;

import java.io.Serializable;
import java.util.List;

public class FabricDeviceChangeDto implements Serializable{
    private static final long serialVersionUID = -5212946053602136493L;

    private String gid;

    /**
     * Both id lists default to null rather than empty, so readers must handle a missing list as
     * well as an empty one.
     */
    private List<String> addDevIds;

    private List<String> delDevIds;

    private String fabricId;

    /**
     * 
     * <返回 gid>
     * 
     */
    public String getGid() {
        return gid;
    }

    /**
     * 
     * <设置 gid>
     * 
     * @param gid gid
     * 
     */
    public void setGid(String gid) {
        this.gid = gid;
    }

    /**
     * 
     * <返回 addDevIds>
     * 
     */
    public List<String> getAddDevIds() {
        return addDevIds;
    }

    /**
     * 
     * <设置 addDevIds>
     * 
     * @param addDevIds addDevIds
     * 
     */
    public void setAddDevIds(List<String> addDevIds) {
        // Stores the caller's list reference without copying it.
        this.addDevIds = addDevIds;
    }

    /**
     * 
     * <返回 delDevIds>
     * 
     */
    public List<String> getDelDevIds() {
        return delDevIds;
    }

    /**
     * 
     * <设置 delDevIds>
     * 
     * @param delDevIds delDevIds
     * 
     */
    public void setDelDevIds(List<String> delDevIds) {
        this.delDevIds = delDevIds;
    }

    /**
     * 
     * <返回 fabricId>
     * 
     */
    public String getFabricId() {
        return fabricId;
    }

    /**
     * 
     * <设置 fabricId>
     * 
     * @param fabricId fabricId
     * 
     */
    public void setFabricId(String fabricId) {
        this.fabricId = fabricId;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters; null lists print as null.
        return "FabricDeviceChangeDto [gid=" + gid + ", addDevIds=" + addDevIds + ", delDevIds=" + delDevIds
                + ", fabricId=" + fabricId + "]";
    }
    
    
}
