/*
 * Builds, updates and removes the per-device IP prefix lists behind a VN's IPv4 and IPv6 route
 * policies, saving each list as one prefix row plus one index row per entry. Each public method
 * creates a fresh VnRoutePolicyManger for the gid, fills in the VRF, prefix-list, route-policy and
 * VN names, and then records per-device add or delete actions on it while writing or deleting rows
 * through the two DAOs the manager exposes. The four names are always built from one name identity
 * plus a fixed suffix, so every device of a VN shares them. Index rows find their prefix row
 * through prefixId, which holds the prefix row's random UUID. The device-level update path keeps
 * its pending rows in an ExtRoutePolicyManger between the individual add and delete requests.
 */
package com.huawei.campus.fabric.netfabric.service.routepolicy.process;

import com.huawei.campus.fabric.netfabric.dao.routepolicy.entity.NetFabricIpPrefixEntity;
import com.huawei.campus.fabric.netfabric.dao.routepolicy.entity.NetFabricIpPrefixIndexEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.Ipv4PrefixItem;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.Ipv6PrefixItem;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.OperType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.device.vns.ip.filter.VnIpFilter;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv4.prefix.index.list.Ipv4Prefix;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv6.prefix.index.list.Ipv6Prefix;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.vn.devices.ip.filter.DeviceIpFilter;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.vn.oper.ip.filter.VnModifyIpFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * VN下route-policy的IP前缀处理
 */
public enum NetRoutePolicyProcess {

    /**
     * 实例对象
     */
    INSTANCE;

    private static final Logger LOG = LoggerFactory.getLogger(NetRoutePolicyProcess.class);

    /**
     * With a name identity of "vn1", the IPv4 prefix list is named "vn1_ext_prefix".
     * getVnNeIpPrefixEntity matches stored rows by this full name, so changing a suffix stops
     * existing rows from being found.
     */
    private static final String IPV4_SUFFIX = "_ext_prefix";

    private static final String IPV6_SUFFIX = "_ext_ipv6prefix";

    /**
     * With a name identity of "vn1", the IPv4 route policy is "vn1_ext_p" and the IPv6 one is
     * "vn1_ext6_p".
     */
    private static final String IPV4_ROUTE_POLICY_SUFFIX = "_ext_p";

    private static final String IPV6_ROUTE_POLICY_SUFFIX = "_ext6_p";

    /**
     * 创建Vn下route-policy的IP前缀
     *
     * @param gid gid
     * @param deviceIpFilters 设备的IP过滤条件，可能包含v4和v6的信息
     * @param consumer VN的ID，即租户计算到的VNE
     * @param producer VN的ID，即业务VNE
     * @return VnRoutePolicyManger
     * @throws BaseException BaseException
     */
    public VnRoutePolicyManger createVnIpPrefix(String gid, List<DeviceIpFilter> deviceIpFilters, String consumer,
        String producer) throws BaseException {
        // 批量写入的数据集
        List<NetFabricIpPrefixEntity> ipPrefixEntityList = new ArrayList<>();
        // Rows are collected here and saved in two batches at the end rather than once per device.
        List<NetFabricIpPrefixIndexEntity> ipPrefixIndexEntityList = new ArrayList<>();
        // 转换之后写入的前缀集合
        VnRoutePolicyManger vnRoutePolicyManger = new VnRoutePolicyManger(gid);
        // deviceIpFilters must not be empty, because the first filter alone supplies the name
        // identity for every device. Name identities on later filters are ignored.
        String ipv4PrefixName = deviceIpFilters.get(0).getNameIdentity() + IPV4_SUFFIX;
        String ipv6PrefixName = deviceIpFilters.get(0).getNameIdentity() + IPV6_SUFFIX;
        vnRoutePolicyManger.setVrfName(deviceIpFilters.get(0).getNameIdentity());
        vnRoutePolicyManger.setIpv4PrefixName(ipv4PrefixName);
        vnRoutePolicyManger.setIpv6PrefixName(ipv6PrefixName);
        vnRoutePolicyManger.setIpv4RoutePolicyName(deviceIpFilters.get(0).getNameIdentity() + IPV4_ROUTE_POLICY_SUFFIX);
        vnRoutePolicyManger.setIpv6RoutePolicyName(deviceIpFilters.get(0).getNameIdentity() + IPV6_ROUTE_POLICY_SUFFIX);

        // The consumer is recorded as the VN id, and it is also written on every prefix row built
        // below.
        vnRoutePolicyManger.setVnId(consumer);
        // 组装dao层数据,批量写入
        for (DeviceIpFilter item : deviceIpFilters) {
            // A device with no IPv4 entries gets no IPv4 prefix row, so no empty prefix list is
            // ever stored.
            if (!CollectionUtil.isCollectionEmpty(item.getIpv4Prefix())) {
                NetFabricIpPrefixEntity entity = convert2IpPrefixEntity(item.getNeId(), ipv4PrefixName, consumer,
                    producer);
                ipPrefixEntityList.add(entity);
                // The index rows are linked to the prefix row just built through its freshly
                // generated UUID.
                List<NetFabricIpPrefixIndexEntity> ipv4Entity =
                    convert2Ipv4IndexEntity(entity.getId(), item.getIpv4Prefix());
                ipPrefixIndexEntityList.addAll(ipv4Entity);
                // 将ipv4的policy过滤点写入
                vnRoutePolicyManger.addIpv4IpPrefix(item.getNeId(), true, ipv4Entity);
            }
            if (!CollectionUtil.isCollectionEmpty(item.getIpv6Prefix())) {
                NetFabricIpPrefixEntity entity = convert2IpPrefixEntity(item.getNeId(), ipv6PrefixName, consumer,
                    producer);
                ipPrefixEntityList.add(entity);
                List<NetFabricIpPrefixIndexEntity> ipv6Entity =
                    convert2Ipv6IndexEntity(entity.getId(), item.getIpv6Prefix());
                ipPrefixIndexEntityList.addAll(ipv6Entity);
                // 将ipv6的policy过滤点写入
                vnRoutePolicyManger.addIpv6IpPrefix(item.getNeId(), true, ipv6Entity);
            }
        }
        // Prefix rows are saved before the index rows that point to them. The same entities that
        // were passed to the manager are the ones persisted.
        vnRoutePolicyManger.getIpPrefixDao().save(ipPrefixEntityList);
        vnRoutePolicyManger.getIpPrefixIndexDao().save(ipPrefixIndexEntityList);
        return vnRoutePolicyManger;
    }

    /**
     * 更新Vn下route-policy的IP前缀
     *
     * @param gid gid
     * @param ipPrefixEntities 旧IP前缀
     * @param deviceIpFilters 新接口参数
     * @param consumer VN租户ID
     * @param producer 服务VNE的ID
     * @return VnRoutePolicyManger
     * @throws BaseException BaseException
     */
    public VnRoutePolicyManger updateVnIpPrefix(String gid, List<NetFabricIpPrefixEntity> ipPrefixEntities,
        List<DeviceIpFilter> deviceIpFilters, String consumer, String producer) throws BaseException {
        // 转换之后写入的前缀集合
        VnRoutePolicyManger vnRoutePolicyManger = new VnRoutePolicyManger(gid);
        // The ids of every stored prefix row of the VN are gathered so that all their index rows
        // can be loaded in one query.
        List<String> ids = ipPrefixEntities.stream().map(NetFabricIpPrefixEntity::getId).collect(Collectors.toList());
        // Collectors.toMap throws IllegalStateException if two stored prefix rows share an id.
        Map<String, NetFabricIpPrefixEntity> ipPrefixMap = ipPrefixEntities.stream()
            .collect(Collectors.toMap(NetFabricIpPrefixEntity::getId, ipPrefix -> ipPrefix));
        // The index rows come back as one flat list for the whole VN. The classify step then
        // groups them by device and address family.
        List<NetFabricIpPrefixIndexEntity> allVnEntities =
            vnRoutePolicyManger.getIpPrefixIndexDao().queryByIpPrefixId(ids);
        Map<String, List<NetFabricIpPrefixIndexEntity>> deviceIpv4IndexMap = new HashMap<>();
        Map<String, List<NetFabricIpPrefixIndexEntity>> deviceIpv6IndexMap = new HashMap<>();
        // 将vn下查询到的policy前缀列表按device分类
        classifyDeviceIpPrefixMap(allVnEntities, ipPrefixMap, deviceIpv4IndexMap, deviceIpv6IndexMap);
        // deviceIpFilters must not be empty. As in createVnIpPrefix, the first filter alone names
        // every device.
        String ipv4PrefixName = deviceIpFilters.get(0).getNameIdentity() + IPV4_SUFFIX;
        String ipv6PrefixName = deviceIpFilters.get(0).getNameIdentity() + IPV6_SUFFIX;
        vnRoutePolicyManger.setVrfName(deviceIpFilters.get(0).getNameIdentity());
        vnRoutePolicyManger.setIpv4PrefixName(ipv4PrefixName);
        vnRoutePolicyManger.setIpv6PrefixName(ipv6PrefixName);
        vnRoutePolicyManger.setIpv4RoutePolicyName(deviceIpFilters.get(0).getNameIdentity() + IPV4_ROUTE_POLICY_SUFFIX);
        vnRoutePolicyManger.setIpv6RoutePolicyName(deviceIpFilters.get(0).getNameIdentity() + IPV6_ROUTE_POLICY_SUFFIX);
        vnRoutePolicyManger.setVnId(consumer);
        // 逐设备比较新旧前缀
        for (DeviceIpFilter inputItem : deviceIpFilters) {
            // Only devices that appear in the input are compared. A device that exists only in the
            // stored rows is not visited by this loop.
            String neId = inputItem.getNeId();
            NetFabricIpPrefixEntity ipv4PrefixEntity =
                getVnNeIpPrefixEntity(ipPrefixEntities, neId, ipv4PrefixName, consumer, producer);
            List<NetFabricIpPrefixIndexEntity> oldIpv4Info =
                deviceIpv4IndexMap.containsKey(neId) ? deviceIpv4IndexMap.get(neId) : new ArrayList<>();
            compareIpv4IpPrefix(vnRoutePolicyManger, ipv4PrefixEntity, inputItem.getIpv4Prefix(), oldIpv4Info);
            NetFabricIpPrefixEntity ipv6PrefixEntity =
                getVnNeIpPrefixEntity(ipPrefixEntities, neId, ipv6PrefixName, consumer, producer);
            List<NetFabricIpPrefixIndexEntity> oldIpv6Info =
                deviceIpv6IndexMap.containsKey(neId) ? deviceIpv6IndexMap.get(neId) : new ArrayList<>();
            compareIpv6IpPrefix(vnRoutePolicyManger, ipv6PrefixEntity, inputItem.getIpv6Prefix(), oldIpv6Info);
        }
        // Unlike createVnIpPrefix, this method does not write rows in a final batch. Each compare
        // call saves and deletes its own rows as it goes.
        return vnRoutePolicyManger;
    }

    /**
     * 删除Vn下route-policy的IP前缀
     *
     * @param gid gid
     * @param ipPrefixEntities 旧IP前缀
     * @param nameIdentity VN 的name标识
     * @return VnRoutePolicyManger
     * @throws BaseException BaseException
     */
    public VnRoutePolicyManger deleteVnIpPrefix(String gid, List<NetFabricIpPrefixEntity> ipPrefixEntities,
        String nameIdentity) throws BaseException {
        // 转换之后写入的前缀集合
        VnRoutePolicyManger vnRoutePolicyManger = new VnRoutePolicyManger(gid);
        // Names are rebuilt from the given identity rather than from the stored rows, so they must
        // match the names those rows were created with.
        String ipv4PrefixName = nameIdentity + IPV4_SUFFIX;
        String ipv6PrefixName = nameIdentity + IPV6_SUFFIX;
        vnRoutePolicyManger.setVrfName(nameIdentity);
        vnRoutePolicyManger.setIpv4PrefixName(ipv4PrefixName);
        vnRoutePolicyManger.setIpv6PrefixName(ipv6PrefixName);
        vnRoutePolicyManger.setIpv4RoutePolicyName(nameIdentity + IPV4_ROUTE_POLICY_SUFFIX);
        vnRoutePolicyManger.setIpv6RoutePolicyName(nameIdentity + IPV6_ROUTE_POLICY_SUFFIX);
        // ipPrefixEntities must not be empty: the VN id is taken from the first row's consumer.
        vnRoutePolicyManger.setVnId(ipPrefixEntities.get(0).getConsumer());
        List<String> ids = ipPrefixEntities.stream().map(NetFabricIpPrefixEntity::getId).collect(Collectors.toList());
        Map<String, NetFabricIpPrefixEntity> ipPrefixMap = ipPrefixEntities.stream()
            .collect(Collectors.toMap(NetFabricIpPrefixEntity::getId, ipPrefix -> ipPrefix));
        // The stored index rows are loaded first, both to find which devices carry IPv4 or IPv6
        // entries and so that they can be deleted afterwards.
        List<NetFabricIpPrefixIndexEntity> allVnEntities =
            vnRoutePolicyManger.getIpPrefixIndexDao().queryByIpPrefixId(ids);
        Map<String, List<NetFabricIpPrefixIndexEntity>> deviceIpv4IndexMap = new HashMap<>();
        Map<String, List<NetFabricIpPrefixIndexEntity>> deviceIpv6IndexMap = new HashMap<>();
        // 将vn下查询到的policy分类，按device id分类
        classifyDeviceIpPrefixMap(allVnEntities, ipPrefixMap, deviceIpv4IndexMap, deviceIpv6IndexMap);
        // The devices are keyed by the neId of the prefix row that each index row belongs to. A
        // device whose prefix row has no index rows is not in these sets.
        Set<String> ipv4DeviceSet = deviceIpv4IndexMap.keySet();
        Set<String> ipv6DeviceSet = deviceIpv6IndexMap.keySet();
        if (!CollectionUtil.isCollectionEmpty(ipv4DeviceSet)) {
            for (String ipv4Device : ipv4DeviceSet) {
                // true with null marks that the device's whole IPv4 prefix list is removed, so no
                // individual entries are passed.
                vnRoutePolicyManger.delIpv4IpPrefix(ipv4Device, true, null);
            }
        }
        if (!CollectionUtil.isCollectionEmpty(ipv6DeviceSet)) {
            for (String ipv6Device : ipv6DeviceSet) {
                vnRoutePolicyManger.delIpv6IpPrefix(ipv6Device, true, null);
            }
        }
        // All prefix rows and all of their index rows are deleted in two batch calls, after every
        // device has been marked for removal.
        vnRoutePolicyManger.getIpPrefixDao().delete(ipPrefixEntities);
        vnRoutePolicyManger.getIpPrefixIndexDao().delete(allVnEntities);
        return vnRoutePolicyManger;
    }

    /**
     * 更新vn下device的ip prefix
     *
     * @param gid gid
     * @param neId device的id
     * @param ipPrefixEntities device已有的ip prefix
     * @param vnIpFilter vn 更新的信息
     * @return VnRoutePolicyManger
     * @throws BaseException BaseException
     */
    public VnRoutePolicyManger updateDeviceVnIpPrefix(String gid, String neId,
        List<NetFabricIpPrefixEntity> ipPrefixEntities, VnIpFilter vnIpFilter) throws BaseException {
        // 转换之后写入的前缀集合
        VnRoutePolicyManger vnRoutePolicyManger = new VnRoutePolicyManger(gid);
        // producer and consumer come from the filter, not from the stored rows. They are used for
        // any prefix rows that have to be created.
        String producer = vnIpFilter.getProducer();
        String consumer = vnIpFilter.getVnId();
        LOG.info("vn={}", consumer);
        // With no stored rows on this device, the request is treated purely as a creation. Items
        // with any operType other than Add are skipped in that case.
        if (CollectionUtil.isCollectionEmpty(ipPrefixEntities)) {
            // 如果已有的是空的，相当于添加
            List<VnModifyIpFilter> vnModifyIpFilters = vnIpFilter.getVnModifyIpFilter();
            addIpPrefix4Ext(neId, vnRoutePolicyManger, producer, consumer, vnModifyIpFilters);
        } else {
            // 已有的不为空，则是修改
            ExtRoutePolicyManger extRoutePolicyManger =
                new ExtRoutePolicyManger(neId, consumer, producer, ipPrefixEntities);
            // The ExtRoutePolicyManger is handed the index DAO before the loop. Its old IPv4 and
            // IPv6 lists, and its add and delete lists, are read by the helpers below.
            extRoutePolicyManger.prepare(vnRoutePolicyManger.getIpPrefixIndexDao());
            List<VnModifyIpFilter> vnModifyIpFilters = vnIpFilter.getVnModifyIpFilter();
            // Items are handled in request order. The IPv4 and IPv6 add flags are set on
            // extRoutePolicyManger by add items, and they change how later delete items behave.
            for (VnModifyIpFilter vnModifyItem : vnModifyIpFilters) {
                updateOperCondition(vnRoutePolicyManger, extRoutePolicyManger, vnModifyItem);
            }
        }
        return vnRoutePolicyManger;
    }

    /**
     * Dispatches on operType. An item is Add, Del or neither, so at most one branch runs, but the
     * pending delete lists are passed to the DAOs every time.
     */
    private void updateOperCondition(VnRoutePolicyManger vnRoutePolicyManger,
        ExtRoutePolicyManger extRoutePolicyManger, VnModifyIpFilter vnModifyItem) throws DataAccessException {
        if (OperType.Add.equals(vnModifyItem.getOperType())) {
            addOperCondition(vnRoutePolicyManger, extRoutePolicyManger, vnModifyItem);
        }
        if (OperType.Del.equals(vnModifyItem.getOperType())) {
            delOperCondition(vnRoutePolicyManger, extRoutePolicyManger, vnModifyItem);
        }
        // The delete lists are read from extRoutePolicyManger, so they carry whatever earlier
        // items in the same request queued there.
        vnRoutePolicyManger.getIpPrefixDao().delete(extRoutePolicyManger.getDelIpPrefixEntityList());
        vnRoutePolicyManger.getIpPrefixIndexDao().delete(extRoutePolicyManger.getDelIpPrefixIndexEntityList());
    }

    /**
     * The IPv4 and IPv6 parts of one Del item are handled independently. Either part may be
     * absent.
     */
    private void delOperCondition(VnRoutePolicyManger vnRoutePolicyManger,
        ExtRoutePolicyManger extRoutePolicyManger, VnModifyIpFilter vnModifyItem) {
        if (!CollectionUtil.isCollectionEmpty(vnModifyItem.getIpv4Prefix())) {
            // 删除的是ipv4
            delIpv4Prefix4ExtUpdate(extRoutePolicyManger, vnModifyItem, vnRoutePolicyManger);
        }
        if (!CollectionUtil.isCollectionEmpty(vnModifyItem.getIpv6Prefix())) {
            // 删除的是ipv6
            delIpv6Prefix4ExtUpdate(extRoutePolicyManger, vnModifyItem, vnRoutePolicyManger);
        }
    }

    /**
     * After queueing the IPv4 and IPv6 parts, the add lists held by extRoutePolicyManger are
     * saved, with prefix rows first.
     */
    private void addOperCondition(VnRoutePolicyManger vnRoutePolicyManger,
        ExtRoutePolicyManger extRoutePolicyManger, VnModifyIpFilter vnModifyItem) throws DataAccessException {
        if (!CollectionUtil.isCollectionEmpty(vnModifyItem.getIpv4Prefix())) {
            // 添加的是新的ipv4
            addIpv4Prefix4ExtUpdate(extRoutePolicyManger, vnModifyItem, vnRoutePolicyManger);
        }
        if (!CollectionUtil.isCollectionEmpty(vnModifyItem.getIpv6Prefix())) {
            // 添加的是新的ipv6
            addIpv6Prefix4ExtUpdate(extRoutePolicyManger, vnModifyItem, vnRoutePolicyManger);
        }
        vnRoutePolicyManger.getIpPrefixDao().save(extRoutePolicyManger.getAddIpPrefixEntityList());
        vnRoutePolicyManger.getIpPrefixIndexDao().save(extRoutePolicyManger.getAddIpPrefixIndexEntityList());
    }

    /**
     * 设备无已有前缀时，按新增处理
     *
     * @param neId neId
     * @param vnRoutePolicyManger vnRoutePolicyManger
     * @param producer producer
     * @param consumer consumer
     * @param vnModifyIpFilters vnModifyIpFilters
     * @throws BaseException BaseException
     */
    private void addIpPrefix4Ext(String neId, VnRoutePolicyManger vnRoutePolicyManger, String producer,
        String consumer, List<VnModifyIpFilter> vnModifyIpFilters) throws BaseException {
        // Each Add item is saved on its own by createIpPrefix4ExtUpdate, so one request can store
        // several prefix rows for the same device and name.
        for (VnModifyIpFilter vnModifyItem : vnModifyIpFilters) {
            if (OperType.Add.equals(vnModifyItem.getOperType())) {
                // 只处理新增
                LOG.info("new ip pefix");
                createIpPrefix4ExtUpdate(neId, vnModifyItem, vnRoutePolicyManger, producer, consumer);
            }
        }
    }

    /**
     * Builds the prefix and index rows for one Add item and saves them at once. It also sets the
     * names on the manager, taking them from this item's name identity.
     */
    private void createIpPrefix4ExtUpdate(String neId, VnModifyIpFilter vnModifyItem,
        VnRoutePolicyManger vnRoutePolicyManger, String producer, String consumer) throws BaseException {
        List<NetFabricIpPrefixEntity> ipPrefixEntityList = new ArrayList<>();
        List<NetFabricIpPrefixIndexEntity> ipPrefixIndexEntityList = new ArrayList<>();
        // 新建
        if (!CollectionUtil.isCollectionEmpty(vnModifyItem.getIpv4Prefix())) {
            // 创建的IPv4
            String ipv4PrefixName = vnModifyItem.getNameIdentity() + IPV4_SUFFIX;
            // 以VRF的name作为前缀名
            vnRoutePolicyManger.setVrfName(vnModifyItem.getNameIdentity());
            // The VRF name and the VN id are set again in the IPv6 branch, so the last item that
            // has prefixes decides the values left on the manager.
            vnRoutePolicyManger.setIpv4PrefixName(ipv4PrefixName);
            vnRoutePolicyManger.setIpv4RoutePolicyName(vnModifyItem.getNameIdentity() + IPV4_ROUTE_POLICY_SUFFIX);
            vnRoutePolicyManger.setVnId(consumer);
            // 写入过滤点
            NetFabricIpPrefixEntity entity = convert2IpPrefixEntity(neId, ipv4PrefixName, consumer, producer);
            ipPrefixEntityList.add(entity);
            List<NetFabricIpPrefixIndexEntity> ipv4Entity =
                convert2Ipv4IndexEntity(entity.getId(), vnModifyItem.getIpv4Prefix());
            ipPrefixIndexEntityList.addAll(ipv4Entity);
            // 将ipv4的policy过滤点写入
            vnRoutePolicyManger.addIpv4IpPrefix(neId, true, ipv4Entity);
        }
        // IPv6 gets a separate prefix row with a name of its own, even when the same item also
        // carries IPv4 entries.
        if (!CollectionUtil.isCollectionEmpty(vnModifyItem.getIpv6Prefix())) {
            // 创建的IPv6
            String ipv6PrefixName = vnModifyItem.getNameIdentity() + IPV6_SUFFIX;
            vnRoutePolicyManger.setVrfName(vnModifyItem.getNameIdentity());
            vnRoutePolicyManger.setIpv6PrefixName(ipv6PrefixName);
            vnRoutePolicyManger.setIpv6RoutePolicyName(vnModifyItem.getNameIdentity() + IPV6_ROUTE_POLICY_SUFFIX);
            vnRoutePolicyManger.setVnId(consumer);
            NetFabricIpPrefixEntity entity = convert2IpPrefixEntity(neId, ipv6PrefixName, consumer, producer);
            ipPrefixEntityList.add(entity);
            List<NetFabricIpPrefixIndexEntity> ipv6Entity =
                convert2Ipv6IndexEntity(entity.getId(), vnModifyItem.getIpv6Prefix());
            ipPrefixIndexEntityList.addAll(ipv6Entity);
            // 将ipv6的policy过滤点写入
            vnRoutePolicyManger.addIpv6IpPrefix(neId, true, ipv6Entity);
        }
        // Both lists may be empty when the item has neither IPv4 nor IPv6 entries. The save calls
        // still run.
        vnRoutePolicyManger.getIpPrefixDao().save(ipPrefixEntityList);
        vnRoutePolicyManger.getIpPrefixIndexDao().save(ipPrefixIndexEntityList);
    }

    /**
     * Queues rows for an Add item on a device that already has stored rows. Nothing is saved here;
     * addOperCondition saves the queued lists afterwards.
     */
    private void addIpv4Prefix4ExtUpdate(ExtRoutePolicyManger extRoutePolicyManger, VnModifyIpFilter vnModifyItem,
        VnRoutePolicyManger vnRoutePolicyManger) {
        String ipv4PrefixName = vnModifyItem.getNameIdentity() + IPV4_SUFFIX;
        vnRoutePolicyManger.setVrfName(vnModifyItem.getNameIdentity());
        vnRoutePolicyManger.setIpv4PrefixName(ipv4PrefixName);
        vnRoutePolicyManger.setIpv4RoutePolicyName(vnModifyItem.getNameIdentity() + IPV4_ROUTE_POLICY_SUFFIX);
        vnRoutePolicyManger.setVnId(extRoutePolicyManger.getConsumer());

        // This returns the device's stored prefix row when its name matches. Otherwise a new row
        // with a fresh UUID is returned, which is not yet persisted.
        NetFabricIpPrefixEntity ipv4PrefixEntity =
            getVnNeIpPrefixEntity(extRoutePolicyManger.getIpPrefixEntities(), extRoutePolicyManger.getNeId(),
                ipv4PrefixName, extRoutePolicyManger.getConsumer(), extRoutePolicyManger.getProducer());
        boolean isIpv4New = false;
        // The prefix row is queued for saving only when the device has no stored IPv4 entries. The
        // manager is then told the whole list is new; otherwise only the entries are added to the
        // existing list.
        if (CollectionUtil.isCollectionEmpty(extRoutePolicyManger.getOldIpv4Info())) {
            // 新增ipv4的VRF，IP-Prefix
            extRoutePolicyManger.getAddIpPrefixEntityList().add(ipv4PrefixEntity);
            LOG.info("update, new ipv4");
            isIpv4New = true;
        }
        // New index rows point to the matched or new prefix row's id, so a stored list simply
        // gains entries.
        List<NetFabricIpPrefixIndexEntity> ipv4IndexEntity =
            convert2Ipv4IndexEntity(ipv4PrefixEntity.getId(), vnModifyItem.getIpv4Prefix());
        extRoutePolicyManger.getAddIpPrefixIndexEntityList().addAll(ipv4IndexEntity);
        // 将ipv4的policy过滤点写入
        vnRoutePolicyManger.addIpv4IpPrefix(extRoutePolicyManger.getNeId(), isIpv4New, ipv4IndexEntity);
        // The flag blocks a later Del item in the same request from dropping the whole IPv4 list,
        // because the old-entry count no longer covers what is on the device.
        extRoutePolicyManger.setIpv4Add(true);
    }

    /**
     * Same flow as the IPv4 version, using the IPv6 old-entry list, suffixes and add flag.
     */
    private void addIpv6Prefix4ExtUpdate(ExtRoutePolicyManger extRoutePolicyManger, VnModifyIpFilter vnModifyItem,
        VnRoutePolicyManger vnRoutePolicyManger) {
        String ipv6PrefixName = vnModifyItem.getNameIdentity() + IPV6_SUFFIX;
        vnRoutePolicyManger.setVrfName(vnModifyItem.getNameIdentity());
        vnRoutePolicyManger.setIpv6PrefixName(ipv6PrefixName);
        vnRoutePolicyManger.setIpv6RoutePolicyName(vnModifyItem.getNameIdentity() + IPV6_ROUTE_POLICY_SUFFIX);
        vnRoutePolicyManger.setVnId(extRoutePolicyManger.getConsumer());
        NetFabricIpPrefixEntity ipv6PrefixEntity =
            getVnNeIpPrefixEntity(extRoutePolicyManger.getIpPrefixEntities(), extRoutePolicyManger.getNeId(),
                ipv6PrefixName, extRoutePolicyManger.getConsumer(), extRoutePolicyManger.getProducer());
        // The prefix row is queued as new only if the device had no stored IPv6 entries.
        boolean isIpv6New = false;
        if (CollectionUtil.isCollectionEmpty(extRoutePolicyManger.getOldIpv6Info())) {
            // 新增ipv6的VRF，IP-Prefix
            extRoutePolicyManger.getAddIpPrefixEntityList().add(ipv6PrefixEntity);
            LOG.info("update, new ipv6");
            isIpv6New = true;
        }
        List<NetFabricIpPrefixIndexEntity> ipv6IndexEntity =
            convert2Ipv6IndexEntity(ipv6PrefixEntity.getId(), vnModifyItem.getIpv6Prefix());
        extRoutePolicyManger.getAddIpPrefixIndexEntityList().addAll(ipv6IndexEntity);
        // 将ipv6的policy过滤点写入
        vnRoutePolicyManger.addIpv6IpPrefix(extRoutePolicyManger.getNeId(), isIpv6New, ipv6IndexEntity);
        extRoutePolicyManger.setIpv6Add(true);
    }

    /**
     * Queues deletion of IPv4 entries for one Del item. It either removes the whole prefix list or
     * only the entries whose index values are named in the request.
     */
    private void delIpv4Prefix4ExtUpdate(ExtRoutePolicyManger extRoutePolicyManger, VnModifyIpFilter vnModifyItem,
        VnRoutePolicyManger vnRoutePolicyManger) {
        // 删除的是ipv4
        String ipv4PrefixName = vnModifyItem.getNameIdentity() + IPV4_SUFFIX;
        vnRoutePolicyManger.setVrfName(vnModifyItem.getNameIdentity());
        vnRoutePolicyManger.setIpv4PrefixName(ipv4PrefixName);
        vnRoutePolicyManger.setIpv4RoutePolicyName(vnModifyItem.getNameIdentity() + IPV4_ROUTE_POLICY_SUFFIX);
        vnRoutePolicyManger.setVnId(extRoutePolicyManger.getConsumer());
        NetFabricIpPrefixEntity ipv4PrefixEntity =
            getVnNeIpPrefixEntity(extRoutePolicyManger.getIpPrefixEntities(), extRoutePolicyManger.getNeId(),
                ipv4PrefixName, extRoutePolicyManger.getConsumer(), extRoutePolicyManger.getProducer());
        // The decision compares counts only. For example, with 3 stored entries and 3 requested,
        // the whole list, its prefix row and all 3 stored index rows are queued, even if the
        // requested indexes differ from the stored ones. If an IPv4 add already happened in this
        // request, the partial path is always taken.
        if (!extRoutePolicyManger.isIpv4Add()
            && extRoutePolicyManger.getOldIpv4Info().size() == vnModifyItem.getIpv4Prefix().size()) {
            LOG.info("update, del ipv4");
            extRoutePolicyManger.getDelIpPrefixEntityList().add(ipv4PrefixEntity);
            extRoutePolicyManger.getDelIpPrefixIndexEntityList().addAll(extRoutePolicyManger.getOldIpv4Info());
            vnRoutePolicyManger.delIpv4IpPrefix(extRoutePolicyManger.getNeId(), true, null);
        } else {
            // The partial path matches by index value, so requested indexes with no stored entry
            // are ignored. For example, stored indexes 1, 2 and 4 with a request for 2 and 9 queue
            // only the row for index 2.
            List<String> indexs =
                vnModifyItem.getIpv4Prefix().stream().map(prefixIndex -> prefixIndex.getIndex())
                    .collect(Collectors.toList());
            // Matching is by value, and List.contains is linear, so the cost grows with stored
            // entries times requested indexes.
            List<NetFabricIpPrefixIndexEntity> delIpv4Infos = extRoutePolicyManger.getOldIpv4Info().stream()
                .filter(prefixIndex -> indexs.contains(prefixIndex.getPrefixIndex())).collect(Collectors.toList());
            LOG.info("del ipv4 info={}", delIpv4Infos);
            extRoutePolicyManger.getDelIpPrefixIndexEntityList().addAll(delIpv4Infos);
            // false marks an entry-level removal, leaving the prefix list and its prefix row in
            // place on the device.
            vnRoutePolicyManger.delIpv4IpPrefix(extRoutePolicyManger.getNeId(), false, delIpv4Infos);
        }
    }

    /**
     * Mirrors the IPv4 delete path, using the IPv6 old-entry list, suffixes and add flag.
     */
    private void delIpv6Prefix4ExtUpdate(ExtRoutePolicyManger extRoutePolicyManger, VnModifyIpFilter vnModifyItem,
        VnRoutePolicyManger vnRoutePolicyManger) {
        String ipv6PrefixName = vnModifyItem.getNameIdentity() + IPV6_SUFFIX;
        vnRoutePolicyManger.setVrfName(vnModifyItem.getNameIdentity());
        vnRoutePolicyManger.setIpv6PrefixName(ipv6PrefixName);
        vnRoutePolicyManger.setIpv6RoutePolicyName(vnModifyItem.getNameIdentity() + IPV6_ROUTE_POLICY_SUFFIX);
        vnRoutePolicyManger.setVnId(extRoutePolicyManger.getConsumer());
        NetFabricIpPrefixEntity ipv6PrefixEntity =
            getVnNeIpPrefixEntity(extRoutePolicyManger.getIpPrefixEntities(), extRoutePolicyManger.getNeId(),
                ipv6PrefixName, extRoutePolicyManger.getConsumer(), extRoutePolicyManger.getProducer());
        // Only counts are compared here too: if the stored IPv6 entries equal the requested count
        // and no IPv6 add ran in this request, the whole IPv6 list and its row are removed.
        if (!extRoutePolicyManger.isIpv6Add()
            && extRoutePolicyManger.getOldIpv6Info().size() == vnModifyItem.getIpv6Prefix().size()) {
            LOG.info("update, del ipv6");
            extRoutePolicyManger.getDelIpPrefixEntityList().add(ipv6PrefixEntity);
            extRoutePolicyManger.getDelIpPrefixIndexEntityList().addAll(extRoutePolicyManger.getOldIpv6Info());
            vnRoutePolicyManger.delIpv6IpPrefix(extRoutePolicyManger.getNeId(), true, null);
        } else {
            List<String> indexs =
                vnModifyItem.getIpv6Prefix().stream().map(prefixIndex -> prefixIndex.getIndex())
                    .collect(Collectors.toList());
            List<NetFabricIpPrefixIndexEntity> delIpv6Infos = extRoutePolicyManger.getOldIpv6Info().stream()
                .filter(prefixIndex -> indexs.contains(prefixIndex.getPrefixIndex())).collect(Collectors.toList());
            LOG.info("del ipv6 info={}", delIpv6Infos);
            extRoutePolicyManger.getDelIpPrefixIndexEntityList().addAll(delIpv6Infos);
            vnRoutePolicyManger.delIpv6IpPrefix(extRoutePolicyManger.getNeId(), false, delIpv6Infos);
        }
    }

    /**
     * 将vn下查询到的policy分类，按device id分类，以及按ipv4,ipv6分类
     *
     * @param allVnEntities 物理设备下的policy对象列表
     * @param ipPrefixMap id与prefix映射
     * @param deviceIpv4IndexMap 输出map,key为neid,value为list
     * @param deviceIpv6IndexMap 输出map,key为neid,value为list
     */
    private void classifyDeviceIpPrefixMap(List<NetFabricIpPrefixIndexEntity> allVnEntities,
        Map<String, NetFabricIpPrefixEntity> ipPrefixMap,
        Map<String, List<NetFabricIpPrefixIndexEntity>> deviceIpv4IndexMap,
        Map<String, List<NetFabricIpPrefixIndexEntity>> deviceIpv6IndexMap) {
        // Each index row is placed under the neId of its owning prefix row, in either the IPv4 map
        // or the IPv6 map. Lists are created on first use, and rows keep their query order.
        for (NetFabricIpPrefixIndexEntity item : allVnEntities) {
            // Every index row's prefixId must be a key of ipPrefixMap. A row whose prefix row is
            // missing would make get return null and throw here.
            String neId = ipPrefixMap.get(item.getPrefixId()).getNeId();
            // Any ipType other than exactly "IPV4", including null, is filed under IPv6.
            if ("IPV4".equals(item.getIpType())) {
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
    }

    /**
     * 从已有的prefix信息中，寻找指定设备和前缀名对应的prefix对象，没有则创建
     *
     * @param ipPrefixEntities ipPrefixEntities
     * @param neId neId
     * @param ipPrefixName ipPrefixName
     * @param consumer consumer
     * @param producer producer
     * @return NetFabricIpPrefixEntity
     */
    private NetFabricIpPrefixEntity getVnNeIpPrefixEntity(List<NetFabricIpPrefixEntity> ipPrefixEntities, String neId,
        String ipPrefixName, String consumer, String producer) {
        // Both the prefix name and the device must match. Rows of the other address family have a
        // different suffix, so they never match.
        for (NetFabricIpPrefixEntity item : ipPrefixEntities) {
            if (ipPrefixName.equals(item.getIpPrefixName()) && neId.equals(item.getNeId())) {
                return item;
            }
        }
        // If no row matches, a new unsaved entity with a fresh UUID is returned. Callers decide
        // whether to save it.
        return convert2IpPrefixEntity(neId, ipPrefixName, consumer, producer);
    }

    /**
     * 比较新旧IPv4前缀并更新policy过滤点
     *
     * @param vnRoutePolicyManger vnRoutePolicyManger
     * @param ipPrefixEntity ipPrefixEntity
     * @param newIpv4Info newIpv4Info
     * @param oldIpv4Info oldIpv4Info
     * @throws BaseException BaseException
     */
    private void compareIpv4IpPrefix(VnRoutePolicyManger vnRoutePolicyManger, NetFabricIpPrefixEntity ipPrefixEntity,
        List<Ipv4Prefix> newIpv4Info, List<NetFabricIpPrefixIndexEntity> oldIpv4Info) throws BaseException {
        // The four branches cover every combination of new and stored IPv4 entries being empty or
        // not. Null lists count as empty, assuming the well-known empty check.
        if (CollectionUtil.isCollectionEmpty(newIpv4Info) && CollectionUtil.isCollectionEmpty(oldIpv4Info)) {
            // 接口和数据库都为空，无需处理
            return;
        } else if (CollectionUtil.isCollectionEmpty(newIpv4Info) && !CollectionUtil.isCollectionEmpty(oldIpv4Info)) {
            // 接口为空，数据库不为空，则删除数据库对应policy前缀
            vnRoutePolicyManger.getIpPrefixDao().delete(ipPrefixEntity);
            // This branch deletes the prefix row and all of its stored index rows, and then tells
            // the manager the whole IPv4 list is gone from the device.
            vnRoutePolicyManger.getIpPrefixIndexDao().delete(oldIpv4Info);
            vnRoutePolicyManger.delIpv4IpPrefix(ipPrefixEntity.getNeId(), true, null);
        } else if (!CollectionUtil.isCollectionEmpty(newIpv4Info) && CollectionUtil.isCollectionEmpty(oldIpv4Info)) {
            // 接口不为空，数据库为空，则写入数据库policy前缀
            vnRoutePolicyManger.getIpPrefixDao().save(ipPrefixEntity);
            // The prefix row from getVnNeIpPrefixEntity is saved before its entries, and the
            // manager is told the whole list is new.
            List<NetFabricIpPrefixIndexEntity> ipv4IndexEntity = convert2Ipv4IndexEntity(ipPrefixEntity.getId(),
                newIpv4Info);
            vnRoutePolicyManger.getIpPrefixIndexDao().save(ipv4IndexEntity);
            vnRoutePolicyManger.addIpv4IpPrefix(ipPrefixEntity.getNeId(), true, ipv4IndexEntity);
        } else {
            compareIpv4IndexUpdate(vnRoutePolicyManger, ipPrefixEntity, newIpv4Info, oldIpv4Info);
        }
    }

    /**
     * Diffs by index value only. An entry whose index is kept but whose address or mask changed is
     * neither deleted nor re-added.
     */
    private void compareIpv4IndexUpdate(VnRoutePolicyManger vnRoutePolicyManger,
        NetFabricIpPrefixEntity ipPrefixEntity,
        List<Ipv4Prefix> newIpv4Info, List<NetFabricIpPrefixIndexEntity> oldIpv4Info) throws BaseException {
        // 接口和数据库都不为空，比较
        List<String> newIds = newIpv4Info.stream().map(Ipv4PrefixItem::getIndex).collect(Collectors.toList());
        List<String> oldIds =
            oldIpv4Info.stream().map(NetFabricIpPrefixIndexEntity::getPrefixIndex).collect(Collectors.toList());
        // tmp ends up holding the indexes present on both sides. Removing it leaves only the new
        // and the dropped indexes. For example, new 1, 2, 3 and stored 2, 3, 4 give tmp 2, 3, add
        // 1 and delete 4.
        List<String> tmp = new ArrayList<>(newIds);
        tmp.retainAll(oldIds);
        newIds.removeAll(tmp);
        oldIds.removeAll(tmp);
        List<Ipv4Prefix> addIpv4Index = new ArrayList<>();
        List<NetFabricIpPrefixIndexEntity> delIpv4Index = new ArrayList<>();
        // The remaining ids are mapped back to the full input objects and stored rows. A
        // duplicated index in the input would be added once for each occurrence.
        newIpv4Info.forEach(prefixIndex -> {
            if (newIds.contains(prefixIndex.getIndex())) {
                addIpv4Index.add(prefixIndex);
            }
        });
        oldIpv4Info.forEach(prefixIndex -> {
            if (oldIds.contains(prefixIndex.getPrefixIndex())) {
                delIpv4Index.add(prefixIndex);
            }
        });
        // In the example above 3 stored rows against 1 deleted gives false. With stored 5 and new
        // 6, all stored rows go, so the manager is told the whole list is removed and then
        // receives index 6 as an entry-level add.
        boolean isdelAll = (oldIpv4Info.size() == delIpv4Index.size());
        vnRoutePolicyManger.getIpPrefixIndexDao().delete(delIpv4Index);
        // The delete call runs even when delIpv4Index is empty. Only the manager notification is
        // skipped when nothing changed.
        if (isdelAll) {
            vnRoutePolicyManger.delIpv4IpPrefix(ipPrefixEntity.getNeId(), true, null);
        } else if (!delIpv4Index.isEmpty()) {
            vnRoutePolicyManger.delIpv4IpPrefix(ipPrefixEntity.getNeId(), false, delIpv4Index);
        }
        // The prefix row already exists here, so only index rows are saved and the add is reported
        // as entry-level with false.
        if (!addIpv4Index.isEmpty()) {
            List<NetFabricIpPrefixIndexEntity> ipv4IndexEntity =
                convert2Ipv4IndexEntity(ipPrefixEntity.getId(), addIpv4Index);
            vnRoutePolicyManger.getIpPrefixIndexDao().save(ipv4IndexEntity);
            vnRoutePolicyManger.addIpv4IpPrefix(ipPrefixEntity.getNeId(), false, ipv4IndexEntity);
        }
    }

    /**
     * 比较新旧IPv6前缀并更新policy过滤点
     *
     * @param vnRoutePolicyManger  vnRoutePolicyManger
     * @param ipPrefixEntity ipPrefixEntity
     * @param newIpv6Info newIpv6Info
     * @param oldIpv6Info oldIpv6Info
     * @throws BaseException BaseException
     */
    private void compareIpv6IpPrefix(VnRoutePolicyManger vnRoutePolicyManger, NetFabricIpPrefixEntity ipPrefixEntity,
        List<Ipv6Prefix> newIpv6Info, List<NetFabricIpPrefixIndexEntity> oldIpv6Info) throws BaseException {
        // Same four-way split as the IPv4 compare, on the IPv6 lists.
        if (CollectionUtil.isCollectionEmpty(newIpv6Info) && CollectionUtil.isCollectionEmpty(oldIpv6Info)) {
            // 接口和数据库都为空，无需处理
            return;
        } else if (CollectionUtil.isCollectionEmpty(newIpv6Info) && !CollectionUtil.isCollectionEmpty(oldIpv6Info)) {
            // 接口为空，数据库不空，则删除数据库对应policy前缀
            vnRoutePolicyManger.getIpPrefixDao().delete(ipPrefixEntity);
            vnRoutePolicyManger.getIpPrefixIndexDao().delete(oldIpv6Info);
            vnRoutePolicyManger.delIpv6IpPrefix(ipPrefixEntity.getNeId(), true, null);
        } else if (!CollectionUtil.isCollectionEmpty(newIpv6Info) && CollectionUtil.isCollectionEmpty(oldIpv6Info)) {
            // 接口不为空，数据库为空，则写入数据库policy前缀
            vnRoutePolicyManger.getIpPrefixDao().save(ipPrefixEntity);
            List<NetFabricIpPrefixIndexEntity> ipv6IndexEntity = convert2Ipv6IndexEntity(ipPrefixEntity.getId(),
                newIpv6Info);
            vnRoutePolicyManger.getIpPrefixIndexDao().save(ipv6IndexEntity);
            vnRoutePolicyManger.addIpv6IpPrefix(ipPrefixEntity.getNeId(), true, ipv6IndexEntity);
        } else {
            compareIpv6IndexUpdate(vnRoutePolicyManger, ipPrefixEntity, newIpv6Info, oldIpv6Info);
        }
    }

    /**
     * Diffs IPv6 entries by index value alone, like compareIpv4IndexUpdate. Kept indexes with
     * changed address data are left as they are.
     */
    private void compareIpv6IndexUpdate(VnRoutePolicyManger vnRoutePolicyManger,
        NetFabricIpPrefixEntity ipPrefixEntity,
        List<Ipv6Prefix> newIpv6Info, List<NetFabricIpPrefixIndexEntity> oldIpv6Info) throws BaseException {
        // 接口和数据库都不为空，比较
        List<String> newIds = newIpv6Info.stream().map(Ipv6PrefixItem::getIndex).collect(Collectors.toList());
        List<String> oldIds =
            oldIpv6Info.stream().map(NetFabricIpPrefixIndexEntity::getPrefixIndex).collect(Collectors.toList());
        // Same set arithmetic as for IPv4: the shared indexes are removed from both sides, leaving
        // new indexes to add and stored indexes to delete.
        List<String> tmp = new ArrayList<>(newIds);
        tmp.retainAll(oldIds);
        newIds.removeAll(tmp);
        oldIds.removeAll(tmp);
        List<Ipv6Prefix> addIpv6Index = new ArrayList<>();
        List<NetFabricIpPrefixIndexEntity> delIpv6Index = new ArrayList<>();
        newIpv6Info.forEach(prefixIndex -> {
            if (newIds.contains(prefixIndex.getIndex())) {
                addIpv6Index.add(prefixIndex);
            }
        });
        oldIpv6Info.forEach(prefixIndex -> {
            if (oldIds.contains(prefixIndex.getPrefixIndex())) {
                delIpv6Index.add(prefixIndex);
            }
        });
        // True when every stored IPv6 row is being dropped, which includes the case where every
        // requested index is new.
        boolean isdelAll = (oldIpv6Info.size() == delIpv6Index.size());
        vnRoutePolicyManger.getIpPrefixIndexDao().delete(delIpv6Index);
        if (isdelAll) {
            vnRoutePolicyManger.delIpv6IpPrefix(ipPrefixEntity.getNeId(), true, null);
        } else if (!delIpv6Index.isEmpty()) {
            vnRoutePolicyManger.delIpv6IpPrefix(ipPrefixEntity.getNeId(), false, delIpv6Index);
        }
        if (!addIpv6Index.isEmpty()) {
            List<NetFabricIpPrefixIndexEntity> ipv6IndexEntity =
                convert2Ipv6IndexEntity(ipPrefixEntity.getId(), addIpv6Index);
            vnRoutePolicyManger.getIpPrefixIndexDao().save(ipv6IndexEntity);
            vnRoutePolicyManger.addIpv6IpPrefix(ipPrefixEntity.getNeId(), false, ipv6IndexEntity);
        }
    }

    /**
     * Every call returns a new entity with a random UUID, so calling it twice for the same device
     * and name gives two distinct rows.
     */
    private NetFabricIpPrefixEntity convert2IpPrefixEntity(String neId, String ipPrefixName, String consumer,
        String producer) {
        NetFabricIpPrefixEntity netFabricIpPrefixEntity = new NetFabricIpPrefixEntity();
        // This random id is what index rows store as prefixId, so it must be set before any
        // convert2*IndexEntity call uses it.
        netFabricIpPrefixEntity.setId(UUID.randomUUID().toString());
        netFabricIpPrefixEntity.setConsumer(consumer);
        netFabricIpPrefixEntity.setProducer(producer);
        netFabricIpPrefixEntity.setNeId(neId);
        netFabricIpPrefixEntity.setIpPrefixName(ipPrefixName);
        return netFabricIpPrefixEntity;
    }

    /**
     * Builds one index row per input entry, each with its own UUID, pointing at prefixId. An empty
     * input gives an empty list.
     */
    private List<NetFabricIpPrefixIndexEntity> convert2Ipv4IndexEntity(String prefixId, List<Ipv4Prefix> ipv4Prefixes) {
        List<NetFabricIpPrefixIndexEntity> ipPrefixIndexEntityList = new ArrayList<>();
        for (Ipv4Prefix ipv4Item : ipv4Prefixes) {
            NetFabricIpPrefixIndexEntity netFabricIpPrefixEntity = new NetFabricIpPrefixIndexEntity();
            netFabricIpPrefixEntity.setId(UUID.randomUUID().toString());
            netFabricIpPrefixEntity.setPrefixId(prefixId);
            netFabricIpPrefixEntity.setPrefixIndex(ipv4Item.getIndex());
            netFabricIpPrefixEntity.setIpType("IPV4");
            // Every entry is written with the direction "PERMIT". Nothing here can produce any
            // other direction.
            netFabricIpPrefixEntity.setDirection("PERMIT");
            netFabricIpPrefixEntity.setIpAddress(ipv4Item.getIpAddress());
            // The mask length is stored as an Integer built with Integer.valueOf from the input's
            // value.
            netFabricIpPrefixEntity.setMaskLength(Integer.valueOf(ipv4Item.getMaskLength()));
            ipPrefixIndexEntityList.add(netFabricIpPrefixEntity);
        }
        return ipPrefixIndexEntityList;
    }

    /**
     * The IPv6 counterpart fills the IPv6 address and prefix-length fields instead of the IPv4
     * ones, and sets the type to "IPV6" for the classify step.
     */
    private List<NetFabricIpPrefixIndexEntity> convert2Ipv6IndexEntity(String prefixId, List<Ipv6Prefix> ipv6Prefixes) {
        List<NetFabricIpPrefixIndexEntity> ipPrefixIndexEntityList = new ArrayList<>();
        for (Ipv6Prefix ipv6Item : ipv6Prefixes) {
            NetFabricIpPrefixIndexEntity netFabricIpPrefixEntity = new NetFabricIpPrefixIndexEntity();
            netFabricIpPrefixEntity.setId(UUID.randomUUID().toString());
            netFabricIpPrefixEntity.setPrefixId(prefixId);
            netFabricIpPrefixEntity.setPrefixIndex(ipv6Item.getIndex());
            netFabricIpPrefixEntity.setIpType("IPV6");
            netFabricIpPrefixEntity.setDirection("PERMIT");
            // The IPv4 address and mask fields stay unset on IPv6 rows.
            netFabricIpPrefixEntity.setIpv6Address(ipv6Item.getIpv6Address());
            netFabricIpPrefixEntity.setIpv6PrefixLength(ipv6Item.getIpv6PrefixLength());
            ipPrefixIndexEntityList.add(netFabricIpPrefixEntity);
        }
        return ipPrefixIndexEntityList;
    }
}
