/*
 * Holds the route-policy prefix change state of one extension device, identified by neId, together
 * with the consumer and producer strings it was built with. The constructor takes the device's
 * existing prefix entities, and prepare then loads the index records of those prefixes through the
 * DAO and splits them by IP type into oldIpv4Info and oldIpv6Info. The add and delete lists and
 * the two add flags start empty or false. They are filled only through the setters, or by changing
 * the lists the getters return, because the getters hand out the live lists.
 */
package com.huawei.campus.fabric.netfabric.service.routepolicy.process;

import com.huawei.campus.fabric.netfabric.dao.routepolicy.entity.NetFabricIpPrefixEntity;
import com.huawei.campus.fabric.netfabric.dao.routepolicy.entity.NetFabricIpPrefixIndexEntity;
import com.huawei.campus.fabric.netfabric.dao.routepolicy.impl.IpPrefixIndexDaoImpl;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 扩展设备路由策略的前缀变更信息
 *
 */
public class ExtRoutePolicyManger implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -5912206151701164031L;

    /**
     * Device id; prepare uses it as the only key of its grouping maps, so every loaded index
     * record is filed under this one value.
     */
    private String neId;

    /**
     * Stored as given and read back only through its accessors; nothing in this class interprets
     * it.
     */
    private String consumer;

    private String producer;

    /**
     * Both add flags default to false and change only through setIpv4Add and setIpv6Add; this
     * class reads them only in their getters.
     */
    private boolean isIpv4Add;

    private boolean isIpv6Add;

    /**
     * The four change lists start as empty ArrayLists, so callers can add to them through the
     * getters without a null check; a setter replaces the list outright, null included.
     */
    private List<NetFabricIpPrefixEntity> addIpPrefixEntityList = new ArrayList<>();

    private List<NetFabricIpPrefixIndexEntity> addIpPrefixIndexEntityList = new ArrayList<>();

    private List<NetFabricIpPrefixEntity> delIpPrefixEntityList = new ArrayList<>();

    private List<NetFabricIpPrefixIndexEntity> delIpPrefixIndexEntityList = new ArrayList<>();

    /**
     * Null until prepare runs; afterwards a non-null list holding the index records whose ipType
     * is exactly IPV4.
     */
    private List<NetFabricIpPrefixIndexEntity> oldIpv4Info;

    /**
     * Null until prepare runs; afterwards a non-null list holding every other index record, since
     * prepare sends any ipType that is not IPV4 here.
     */
    private List<NetFabricIpPrefixIndexEntity> oldIpv6Info;

    /**
     * The device's existing prefix entities as passed to the constructor; prepare streams over
     * this list, so it must be non-null by then or a NullPointerException follows.
     */
    private List<NetFabricIpPrefixEntity> ipPrefixEntities;

    public ExtRoutePolicyManger(String neId, String consumer, String producer,
        List<NetFabricIpPrefixEntity> oldPrefixEntities) {
        this.neId = neId;
        this.consumer = consumer;
        this.producer = producer;
        // The list reference is stored as given, so later changes the caller makes to that list
        // show up here.
        this.ipPrefixEntities = oldPrefixEntities;
    }

    /**
     * Must run before getOldIpv4Info or getOldIpv6Info return anything but null. It fetches the
     * index records for all prefix ids in one DAO call and then splits them by ipType; a
     * BaseException from the query propagates before either old-info field is assigned.
     */
    public void prepare(IpPrefixIndexDaoImpl ipPrefixIndexDao) throws BaseException {
        // 获取该扩展设备下所有prefix，所有前缀列表
        List<String> ids = this.ipPrefixEntities.stream().
            map(NetFabricIpPrefixEntity::getId).collect(Collectors.toList());

        // 获取该setmToSetm下面所有的prefix的索引信息
        List<NetFabricIpPrefixIndexEntity> allVnEntities = ipPrefixIndexDao.queryByIpPrefixId(ids);

        // Both maps are keyed by the fixed neId field, not by any value of the record, so each
        // ends with at most one entry whose list gathers every matching record.
        Map<String, List<NetFabricIpPrefixIndexEntity>> deviceIpv4IndexMap = new HashMap<>();
        Map<String, List<NetFabricIpPrefixIndexEntity>> deviceIpv6IndexMap = new HashMap<>();
        for (NetFabricIpPrefixIndexEntity item : allVnEntities) {
            // Only the exact string IPV4 counts as IPv4; a null, lower-case or any other ipType
            // falls to the IPv6 branch. Example: records typed IPV4, IPV6, IPV4 give oldIpv4Info
            // two entries and oldIpv6Info one.
            if ("IPV4".equals(item.getIpType())) {
                // Creates the list on the first IPv4 record so that later records append to it.
                if (!deviceIpv4IndexMap.containsKey(neId)) {
                    List<NetFabricIpPrefixIndexEntity> ipv4List = new ArrayList<>();
                    deviceIpv4IndexMap.put(neId, ipv4List);
                }

                deviceIpv4IndexMap.get(neId).add(item);
            } else {
                if (!deviceIpv6IndexMap.containsKey(neId)) {
                    List<NetFabricIpPrefixIndexEntity> ipv6List = new ArrayList<>();
                    deviceIpv6IndexMap.put(neId, ipv6List);
                }

                deviceIpv6IndexMap.get(neId).add(item);
            }
        }

        // Falls back to a fresh empty list when no record of that type was found, so after a
        // successful prepare both fields are non-null.
        oldIpv4Info = deviceIpv4IndexMap.containsKey(neId) ? deviceIpv4IndexMap.get(neId) : new ArrayList<>();
        oldIpv6Info = deviceIpv6IndexMap.containsKey(neId) ? deviceIpv6IndexMap.get(neId) : new ArrayList<>();
    }

    /**
     * 获取neId
     *
     * @return neId
     */
    public String getNeId() {
        return neId;
    }

    /**
     * 获取consumer
     *
     * @return consumer
     */
    public String getConsumer() {
        return consumer;
    }

    /**
     * 获取producer
     *
     * @return producer
     */
    public String getProducer() {
        return producer;
    }

    /**
     * 获取isIpv4Add
     *
     * @return isIpv4Add
     */
    public boolean isIpv4Add() {
        return isIpv4Add;
    }

    /**
     * 获取isIpv6Add
     *
     * @return isIpv6Add
     */
    public boolean isIpv6Add() {
        return isIpv6Add;
    }

    /**
     * 获取addIpPrefixEntityList
     *
     * @return addIpPrefixEntityList
     */
    public List<NetFabricIpPrefixEntity> getAddIpPrefixEntityList() {
        // Returns the live list, not a copy, so adding to it changes this object's state; the
        // other list getters behave the same way.
        return addIpPrefixEntityList;
    }

    /**
     * 获取addIpPrefixIndexEntityList
     *
     * @return addIpPrefixIndexEntityList
     */
    public List<NetFabricIpPrefixIndexEntity> getAddIpPrefixIndexEntityList() {
        return addIpPrefixIndexEntityList;
    }

    /**
     * 获取delIpPrefixEntityList
     *
     * @return delIpPrefixEntityList
     */
    public List<NetFabricIpPrefixEntity> getDelIpPrefixEntityList() {
        return delIpPrefixEntityList;
    }

    /**
     * 获取delIpPrefixIndexEntityList
     *
     * @return delIpPrefixIndexEntityList
     */
    public List<NetFabricIpPrefixIndexEntity> getDelIpPrefixIndexEntityList() {
        return delIpPrefixIndexEntityList;
    }

    /**
     * 获取oldIpv4Info
     *
     * @return oldIpv4Info
     */
    public List<NetFabricIpPrefixIndexEntity> getOldIpv4Info() {
        // Returns null if prepare has not yet run and no setter has assigned it.
        return oldIpv4Info;
    }

    /**
     * 获取oldIpv6Info
     *
     * @return oldIpv6Info
     */
    public List<NetFabricIpPrefixIndexEntity> getOldIpv6Info() {
        return oldIpv6Info;
    }

    /**
     * 获取ipPrefixEntities
     *
     * @return ipPrefixEntities
     */
    public List<NetFabricIpPrefixEntity> getIpPrefixEntities() {
        return ipPrefixEntities;
    }

    /**
     * 设置neId
     *
     * @param neId neId
     */
    public void setNeId(String neId) {
        this.neId = neId;
    }

    /**
     * 设置consumer
     *
     * @param consumer consumer
     */
    public void setConsumer(String consumer) {
        this.consumer = consumer;
    }

    /**
     * 设置producer
     *
     * @param producer producer
     */
    public void setProducer(String producer) {
        this.producer = producer;
    }

    /**
     * 设置isIpv4Add
     *
     * @param isIpv4Add isIpv4Add
     */
    public void setIpv4Add(boolean isIpv4Add) {
        this.isIpv4Add = isIpv4Add;
    }

    /**
     * 设置isIpv6Add
     *
     * @param isIpv6Add isIpv6Add
     */
    public void setIpv6Add(boolean isIpv6Add) {
        this.isIpv6Add = isIpv6Add;
    }

    /**
     * 设置addIpPrefixEntityList
     *
     * @param addIpPrefixEntityList addIpPrefixEntityList
     */
    public void setAddIpPrefixEntityList(List<NetFabricIpPrefixEntity> addIpPrefixEntityList) {
        this.addIpPrefixEntityList = addIpPrefixEntityList;
    }

    /**
     * 设置addIpPrefixIndexEntityList
     *
     * @param addIpPrefixIndexEntityList addIpPrefixIndexEntityList
     */
    public void setAddIpPrefixIndexEntityList(List<NetFabricIpPrefixIndexEntity> addIpPrefixIndexEntityList) {
        this.addIpPrefixIndexEntityList = addIpPrefixIndexEntityList;
    }

    /**
     * 设置delIpPrefixEntityList
     *
     * @param delIpPrefixEntityList delIpPrefixEntityList
     */
    public void setDelIpPrefixEntityList(List<NetFabricIpPrefixEntity> delIpPrefixEntityList) {
        this.delIpPrefixEntityList = delIpPrefixEntityList;
    }

    /**
     * 设置delIpPrefixIndexEntityList
     *
     * @param delIpPrefixIndexEntityList delIpPrefixIndexEntityList
     */
    public void setDelIpPrefixIndexEntityList(List<NetFabricIpPrefixIndexEntity> delIpPrefixIndexEntityList) {
        this.delIpPrefixIndexEntityList = delIpPrefixIndexEntityList;
    }

    /**
     * 设置oldIpv4Info
     *
     * @param oldIpv4Info oldIpv4Info
     */
    public void setOldIpv4Info(List<NetFabricIpPrefixIndexEntity> oldIpv4Info) {
        this.oldIpv4Info = oldIpv4Info;
    }

    /**
     * 设置oldIpv6Info
     *
     * @param oldIpv6Info oldIpv6Info
     */
    public void setOldIpv6Info(List<NetFabricIpPrefixIndexEntity> oldIpv6Info) {
        this.oldIpv6Info = oldIpv6Info;
    }

    /**
     * 设置ipPrefixEntities
     *
     * @param ipPrefixEntities ipPrefixEntities
     */
    public void setIpPrefixEntities(List<NetFabricIpPrefixEntity> ipPrefixEntities) {
        this.ipPrefixEntities = ipPrefixEntities;
    }
}
