/*
 * Collects, per network device, the IPv4 and IPv6 ip-prefix changes pending for one VN, so they
 * can be carried between steps or serialized and applied later. The four public add/del methods
 * each record an operation tag in the shared per-family oper-type map and the entity list in the
 * matching add or delete map. IPv4 add and delete tags go into one map, and so do IPv6 ones, so a
 * device's list keeps the order of the calls. All six maps start null and are created on the first
 * call that needs them. The two DAOs are built from the gid given to the constructor and are only
 * exposed through getters.
 */
package com.huawei.campus.fabric.netfabric.service.routepolicy.process;

import com.huawei.campus.fabric.netfabric.dao.routepolicy.entity.NetFabricIpPrefixIndexEntity;
import com.huawei.campus.fabric.netfabric.dao.routepolicy.impl.IpPrefixDaoImpl;
import com.huawei.campus.fabric.netfabric.dao.routepolicy.impl.IpPrefixIndexDaoImpl;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Transient;

/**
 * 描述 prefix扩容功能记录相关参数及数据
 *
 */
public class VnRoutePolicyManger implements Serializable {
    /**
     * Fixed serial version, so serialized instances can still be read back after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = -5912206151701164031L;

    private String vnId; // vn的id
    private String vrfName; // vn的vrf名称
    private String ipv4PrefixName; // ipv4_prefix名称
    private String ipv6PrefixName; // ipv6_prefix名称
    /**
     * Set only through its setter; nothing in this class reads it apart from the getter, and the
     * same holds for the IPv6 name below.
     */
    private String ipv4RoutePolicyName;
    private String ipv6RoutePolicyName;
    // 每个设备的ipv4 ip-prefix操作类型
    private Map<String, List<String>> devicePrefixIpv4OperType;
    // 每个设备的ipv6 ip-prefix操作类型
    private Map<String, List<String>> devicePrefixIpv6OperType;

    // 用来存需要新增的ipv4的内容
    private Map<String, List<NetFabricIpPrefixIndexEntity>> devicePrefixIpv4AddMap;

    // 用来存需要新增的ipv6的内容
    private Map<String, List<NetFabricIpPrefixIndexEntity>> devicePrefixIpv6AddMap;

    // 用来存需要删除的ipv4的内容
    private Map<String, List<NetFabricIpPrefixIndexEntity>> devicePrefixIpv4delMap;

    // 用来存需要删除的ipv6的内容
    private Map<String, List<NetFabricIpPrefixIndexEntity>> devicePrefixIpv6delMap;

    /**
     * javax.persistence.Transient is a JPA mapping annotation; it does not add the Java transient
     * keyword, which is what default serialization checks.
     */
    @Transient
    private IpPrefixDaoImpl ipPrefixDao;
    @Transient
    private IpPrefixIndexDaoImpl ipPrefixIndexDao;

    /**
     * Both DAOs are bound to the same gid. The VN, VRF and prefix names stay null until their
     * setters are called.
     */
    public VnRoutePolicyManger(String gid) {
        this.ipPrefixDao = new IpPrefixDaoImpl(gid);
        this.ipPrefixIndexDao = new IpPrefixIndexDaoImpl(gid);
    }

    /**
     * 描述：添加待添加的ipv4地址扩容信息，底层device
     * @param deviceId device信息
     * @param isAddAll 是否全量设备
     * @param addIpv4IpPrefix 需要新增的ipv4
     */
    public void addIpv4IpPrefix(String deviceId, boolean isAddAll, List<NetFabricIpPrefixIndexEntity> addIpv4IpPrefix) {
        // The tag is recorded before the list, so a device shows up in the oper-type map even when
        // the list passed in is null or empty.
        addDevicePrefixIpv4OperType(deviceId, isAddAll);
        addDevicePrefixIpv4(deviceId, addIpv4IpPrefix);
    }

    /**
     * 描述：添加待添加的ipv6地址扩容信息，底层device
     * @param deviceId device信息
     * @param isAddAll 是否全量设备
     * @param addIpv6IpPrefix 需要新增的ipv6
     */
    public void addIpv6IpPrefix(String deviceId, boolean isAddAll, List<NetFabricIpPrefixIndexEntity> addIpv6IpPrefix) {
        // Same flow as the IPv4 method, but both steps write the IPv6 maps.
        addDevicePrefixIpv6OperType(deviceId, isAddAll);
        addDevicePrefixIpv6(deviceId, addIpv6IpPrefix);
    }

    /**
     * 描述：添加待删除的ipv4信息，底层device
     * @param deviceId device信息
     * @param isDelAll 是否全量设备
     * @param delIpv4IpPrefix 需要删除的ipv4
     */
    public void delIpv4IpPrefix(String deviceId, boolean isDelAll, List<NetFabricIpPrefixIndexEntity> delIpv4IpPrefix) {
        // The delete tag is always recorded; for example, delIpv4IpPrefix("d1", true, emptyList)
        // adds "ipv4_prefix_del_all" for d1 but leaves devicePrefixIpv4delMap untouched.
        delDevicePrefixIpv4OperType(deviceId, isDelAll);
        // Unlike the add path, an empty list is not stored here, so a previously stored delete
        // list for this device is kept.
        if (!CollectionUtil.isCollectionEmpty(delIpv4IpPrefix)) {
            delDevicePrefixIpv4(deviceId, delIpv4IpPrefix);
        }
    }

    /**
     * 描述：添加待删除的ipv6信息，底层device
     * @param deviceId device信息
     * @param isDelAll 是否全量设备
     * @param delIpv6IpPrefix 需要删除的ipv6
     */
    public void delIpv6IpPrefix(String deviceId, boolean isDelAll, List<NetFabricIpPrefixIndexEntity> delIpv6IpPrefix) {
        // Mirrors delIpv4IpPrefix for IPv6: the tag always goes in, and the list goes in only when
        // CollectionUtil reports it non-empty.
        delDevicePrefixIpv6OperType(deviceId, isDelAll);
        if (!CollectionUtil.isCollectionEmpty(delIpv6IpPrefix)) {
            delDevicePrefixIpv6(deviceId, delIpv6IpPrefix);
        }
    }

    /**
     * 描述：记录ipv4新增操作类型
     * @param deviceId device信息
     * @param isAddAll 是否全量设备
     */
    private void addDevicePrefixIpv4OperType(String deviceId, boolean isAddAll) {
        // The tag strings are what callers find in the oper-type map, so renaming them changes
        // what downstream readers match on.
        String operType = isAddAll ? "ipv4_prefix_add_all" : "ipv4_prefix_add";
        // Lazy creation means getDevicePrefixIpv4OperType returns null until the first IPv4 add or
        // delete call.
        if (devicePrefixIpv4OperType == null) {
            this.devicePrefixIpv4OperType = new HashMap<>();
            List<String> operList = new ArrayList<>();
            operList.add(operType);
            this.devicePrefixIpv4OperType.put(deviceId, operList);
        } else if (!devicePrefixIpv4OperType.containsKey(deviceId)) {
            List<String> operList = new ArrayList<>();
            operList.add(operType);
            this.devicePrefixIpv4OperType.put(deviceId, operList);
        } else {
            // Tags are appended and never deduplicated; for example, add(false) then del(true) on
            // "d1" gives ["ipv4_prefix_add", "ipv4_prefix_del_all"].
            devicePrefixIpv4OperType.get(deviceId).add(operType);
        }
    }

    /**
     * 描述：添加需要新增的ipv4地址扩容信息
     * @param deviceId device信息
     * @param addIpv4IpPrefix 需要新增的ipv4
     */
    private void addDevicePrefixIpv4(String deviceId, List<NetFabricIpPrefixIndexEntity> addIpv4IpPrefix) {
        // Both branches do the same put; the first branch only creates the map first.
        if (devicePrefixIpv4AddMap==null){
            this.devicePrefixIpv4AddMap = new HashMap<>();
            this.devicePrefixIpv4AddMap.put(deviceId, addIpv4IpPrefix);
        } else{
            // put replaces any earlier list for the device, so only the last add call per device
            // is kept, while its oper-type list keeps growing. The caller's list reference is
            // stored as given.
            this.devicePrefixIpv4AddMap.put(deviceId, addIpv4IpPrefix);
        }
    }

    /**
     * 描述：记录ipv6新增操作类型
     * @param deviceId device信息
     * @param isAddAll 是否全量设备
     */
    private void addDevicePrefixIpv6OperType(String deviceId, boolean isAddAll) {
        // Shares devicePrefixIpv6OperType with the IPv6 delete tags, using the same
        // create-or-append steps as the IPv4 version.
        String operType = isAddAll ? "ipv6_prefix_add_all" : "ipv6_prefix_add";
        if (devicePrefixIpv6OperType == null) {
            this.devicePrefixIpv6OperType = new HashMap<>();
            List<String> operList = new ArrayList<>();
            operList.add(operType);
            this.devicePrefixIpv6OperType.put(deviceId, operList);
        } else if (!devicePrefixIpv6OperType.containsKey(deviceId)) {
            List<String> operList = new ArrayList<>();
            operList.add(operType);
            this.devicePrefixIpv6OperType.put(deviceId, operList);
        } else {
            devicePrefixIpv6OperType.get(deviceId).add(operType);
        }
    }

    /**
     * 描述：添加需要新增的ipv6地址扩容信息
     * @param deviceId device信息
     * @param addIpv6IpPrefix 需要新增的ipv6
     */
    private void addDevicePrefixIpv6(String deviceId, List<NetFabricIpPrefixIndexEntity> addIpv6IpPrefix) {
        // The last call per device wins here too, and a null list is stored as a null value.
        if (devicePrefixIpv6AddMap==null){
            this.devicePrefixIpv6AddMap = new HashMap<>();
            this.devicePrefixIpv6AddMap.put(deviceId, addIpv6IpPrefix);
        } else{
            this.devicePrefixIpv6AddMap.put(deviceId, addIpv6IpPrefix);
        }
    }

    /**
     * 描述：记录ipv4删除操作类型
     * @param deviceId device信息
     * @param isDelAll 是否全量设备
     */
    private void delDevicePrefixIpv4OperType(String deviceId, boolean isDelAll) {
        // Writes into the same map as the IPv4 add tags, which keeps adds and deletes in one
        // per-device sequence.
        String operType = isDelAll ? "ipv4_prefix_del_all" : "ipv4_prefix_del";
        if (devicePrefixIpv4OperType == null) {
            this.devicePrefixIpv4OperType = new HashMap<>();
            List<String> operList = new ArrayList<>();
            operList.add(operType);
            this.devicePrefixIpv4OperType.put(deviceId, operList);
        } else if (!devicePrefixIpv4OperType.containsKey(deviceId)) {
            List<String> operList = new ArrayList<>();
            operList.add(operType);
            this.devicePrefixIpv4OperType.put(deviceId, operList);
        } else {
            devicePrefixIpv4OperType.get(deviceId).add(operType);
        }
    }

    /**
     * 描述：添加需要删除的ipv4地址扩容信息
     * @param deviceId device信息
     * @param delIpv4IpPrefix 需要删除的ipv4
     */
    private void delDevicePrefixIpv4(String deviceId, List<NetFabricIpPrefixIndexEntity> delIpv4IpPrefix) {
        // Reached only with a non-empty list; it replaces any earlier delete list for this device.
        if (devicePrefixIpv4delMap == null) {
            this.devicePrefixIpv4delMap = new HashMap<>();
            devicePrefixIpv4delMap.put(deviceId, delIpv4IpPrefix);
        } else {
            devicePrefixIpv4delMap.put(deviceId, delIpv4IpPrefix);
        }
    }

    /**
     * 描述：记录ipv6删除操作类型
     * @param deviceId device信息
     * @param isDelAll 是否全量设备
     */
    private void delDevicePrefixIpv6OperType(String deviceId, boolean isDelAll) {
        // Same create-or-append steps as the other tag methods, writing IPv6 delete tags.
        String operType = isDelAll ? "ipv6_prefix_del_all" : "ipv6_prefix_del";
        if (devicePrefixIpv6OperType == null) {
            this.devicePrefixIpv6OperType = new HashMap<>();
            List<String> operList = new ArrayList<>();
            operList.add(operType);
            this.devicePrefixIpv6OperType.put(deviceId, operList);
        } else if (!devicePrefixIpv6OperType.containsKey(deviceId)) {
            List<String> operList = new ArrayList<>();
            operList.add(operType);
            this.devicePrefixIpv6OperType.put(deviceId, operList);
        } else {
            devicePrefixIpv6OperType.get(deviceId).add(operType);
        }
    }


    /**
     * 描述：添加需要删除的ipv6地址扩容信息
     * @param deviceId device信息
     * @param delIpv6IpPrefix 需要删除的ipv6
     */
    private void delDevicePrefixIpv6(String deviceId, List<NetFabricIpPrefixIndexEntity> delIpv6IpPrefix) {
        // Reached only with a non-empty list, and the last call per device wins.
        if (devicePrefixIpv6delMap == null) {
            this.devicePrefixIpv6delMap = new HashMap<>();
            devicePrefixIpv6delMap.put(deviceId, delIpv6IpPrefix);
        } else {
            devicePrefixIpv6delMap.put(deviceId, delIpv6IpPrefix);
        }
    }

    /**
     * Delegates to the default mechanism, which writes every non-static field not marked with the
     * Java transient keyword, including the DAO fields.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
    }

    /**
     * Default reading restores the fields written above. No constructor runs, so nothing is
     * rebuilt from a gid.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
    }

    public String getVnId() {
        return vnId;
    }

    public String getVrfName() {
        return vrfName;
    }

    public String getIpv4PrefixName() {
        return ipv4PrefixName;
    }

    public String getIpv6PrefixName() {
        return ipv6PrefixName;
    }

    public String getIpv4RoutePolicyName() {
        return ipv4RoutePolicyName;
    }

    public String getIpv6RoutePolicyName() {
        return ipv6RoutePolicyName;
    }

    /**
     * Returns the live map, or null before any IPv4 call, so changes made by the caller show up in
     * this object.
     */
    public Map<String, List<String>> getDevicePrefixIpv4OperType() {
        return devicePrefixIpv4OperType;
    }

    public Map<String, List<String>> getDevicePrefixIpv6OperType() {
        return devicePrefixIpv6OperType;
    }

    /**
     * Keys are device ids. Values are the exact lists passed in, which may be empty or null for
     * adds.
     */
    public Map<String, List<NetFabricIpPrefixIndexEntity>> getDevicePrefixIpv4AddMap() {
        return devicePrefixIpv4AddMap;
    }

    public Map<String, List<NetFabricIpPrefixIndexEntity>> getDevicePrefixIpv6AddMap() {
        return devicePrefixIpv6AddMap;
    }

    /**
     * Contains only devices whose delete call passed a non-empty list, so it can have fewer keys
     * than the oper-type map.
     */
    public Map<String, List<NetFabricIpPrefixIndexEntity>> getDevicePrefixIpv4delMap() {
        return devicePrefixIpv4delMap;
    }

    public Map<String, List<NetFabricIpPrefixIndexEntity>> getDevicePrefixIpv6delMap() {
        return devicePrefixIpv6delMap;
    }

    /**
     * This is the instance created from the constructor's gid unless setIpPrefixDao replaced it.
     */
    public IpPrefixDaoImpl getIpPrefixDao() {
        return ipPrefixDao;
    }

    public IpPrefixIndexDaoImpl getIpPrefixIndexDao() {
        return ipPrefixIndexDao;
    }

    public void setVnId(String vnId) {
        this.vnId = vnId;
    }

    public void setVrfName(String vrfName) {
        this.vrfName = vrfName;
    }

    public void setIpv4PrefixName(String ipv4PrefixName) {
        this.ipv4PrefixName = ipv4PrefixName;
    }

    public void setIpv6PrefixName(String ipv6PrefixName) {
        this.ipv6PrefixName = ipv6PrefixName;
    }

    public void setIpv4RoutePolicyName(String ipv4RoutePolicyName) {
        this.ipv4RoutePolicyName = ipv4RoutePolicyName;
    }

    public void setIpv6RoutePolicyName(String ipv6RoutePolicyName) {
        this.ipv6RoutePolicyName = ipv6RoutePolicyName;
    }

    /**
     * Replacing the map directly skips the lazy creation. A null here makes the next tag call
     * create a new map.
     */
    public void setDevicePrefixIpv4OperType(
        Map<String, List<String>> devicePrefixIpv4OperType) {
        this.devicePrefixIpv4OperType = devicePrefixIpv4OperType;
    }

    public void setDevicePrefixIpv6OperType(
        Map<String, List<String>> devicePrefixIpv6OperType) {
        this.devicePrefixIpv6OperType = devicePrefixIpv6OperType;
    }

    /**
     * Any map set here is written into by later add calls, so it must accept put.
     */
    public void setDevicePrefixIpv4AddMap(
        Map<String, List<NetFabricIpPrefixIndexEntity>> devicePrefixIpv4AddMap) {
        this.devicePrefixIpv4AddMap = devicePrefixIpv4AddMap;
    }

    public void setDevicePrefixIpv6AddMap(
        Map<String, List<NetFabricIpPrefixIndexEntity>> devicePrefixIpv6AddMap) {
        this.devicePrefixIpv6AddMap = devicePrefixIpv6AddMap;
    }

    public void setDevicePrefixIpv4delMap(
        Map<String, List<NetFabricIpPrefixIndexEntity>> devicePrefixIpv4delMap) {
        this.devicePrefixIpv4delMap = devicePrefixIpv4delMap;
    }

    public void setDevicePrefixIpv6delMap(
        Map<String, List<NetFabricIpPrefixIndexEntity>> devicePrefixIpv6delMap) {
        this.devicePrefixIpv6delMap = devicePrefixIpv6delMap;
    }

    /**
     * Lets callers swap the DAO for one tied to a different gid or a test double.
     */
    public void setIpPrefixDao(IpPrefixDaoImpl ipPrefixDao) {
        this.ipPrefixDao = ipPrefixDao;
    }

    public void setIpPrefixIndexDao(IpPrefixIndexDaoImpl ipPrefixIndexDao) {
        this.ipPrefixIndexDao = ipPrefixIndexDao;
    }
}
