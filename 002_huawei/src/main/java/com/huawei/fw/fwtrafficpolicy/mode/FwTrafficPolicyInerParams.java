package com.huawei.fw.fwtrafficpolicy.mode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * FwTrafficPolicyInerParams.<br>
 * 
 */
public class FwTrafficPolicyInerParams {
    /**
     * 多设备中，所有要添加的安全域的Id集合.
     */
    private Set<String> allAddZoneIds = new HashSet<>();

    /**
     * 多设备中，所有要删除的安全域的Id集合.
     */
    private Set<String> allWillDelZoneIds = new HashSet<>();

    /**
     * 待删除的安全域id对应的安全域name.<br>
     * key : 安全域的Id <br />
     * value : 安全域的name
     */
    private Map<String, String> zoneId2NameMap = new HashMap<>();

    /**
     * 设备中使用了安全域的集合.<br>
     * key : 设备id <br />
     * value: 安全域id的集合
     */
    private Map<String, Set<String>> deviceIdUsedZoneIdSet = new HashMap<>();

    /**
     * Fields start as empty collections, so getters return non-null unless a setter was given
     * null. Setters store the passed collection itself, so the caller and this object share later
     * changes.
     */
    public void setAllAddZoneIds(Set<String> allAddZoneIds) {
        this.allAddZoneIds = allAddZoneIds;
    }

    public void setAllWillDelZoneIds(Set<String> allWillDelZoneIds) {
        this.allWillDelZoneIds = allWillDelZoneIds;
    }

    public void setZoneId2NameMap(Map<String, String> zoneId2NameMap) {
        this.zoneId2NameMap = zoneId2NameMap;
    }

    /**
     * Method description: set Device Id Used Zone Id Set <br>
     * 
     * 
     * @param deviceIdUsedZoneIdSet Device id use Security zone. set
     */
    public void setDeviceIdUsedZoneIdSet(Map<String, Set<String>> deviceIdUsedZoneIdSet) {
        // The map is stored as given, not copied. Changes to its sets by the caller show up here.
        this.deviceIdUsedZoneIdSet = deviceIdUsedZoneIdSet;
    }

    public Set<String> getAllAddZoneIds() {
        return allAddZoneIds;
    }

    public Set<String> getAllWillDelZoneIds() {
        return allWillDelZoneIds;
    }

    public Map<String, String> getZoneId2NameMap() {
        return zoneId2NameMap;
    }

    /**
     * Method description: get Device Id Used Zone Id Set <br>
     * 
     * 
     * @return Map String, Set String <br>
     */
    public Map<String, Set<String>> getDeviceIdUsedZoneIdSet() {
        return deviceIdUsedZoneIdSet;
    }
}
