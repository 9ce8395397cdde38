/*
 * Persists and queries security-access port rows (SecuAccPortEntity) through HQL run by the
 * HibernateBaseDao base class. Each method builds one HQL string with positional ?N placeholders
 * and passes the values in the same order. Rows are scoped by virtual network id, service id,
 * device id and interface id or name, and many queries can skip rows whose deleted flag is set.
 * Some methods return raw lists, while others reshape the rows in memory into maps or sets keyed
 * by device or virtual network. Empty-input guards differ between methods: some return null, some
 * an empty collection, and some still run the query.
 */
package com.huawei.campus.fabric.security.access.dao.srvorch.impl;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccPortEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VirtualNetworkType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType;

/**
 * Security Access Interface DAO(数据库字段在对应实体类中定义)
 */
public class SecuAccPortDao extends HibernateBaseDao<SecuAccPortEntity> {
    public SecuAccPortDao() {
    }

    public SecuAccPortDao(String gtId) {
        super(gtId);
    }

    /**
     * 保存服务入口信息
     *
     * @param entityLst 服务入口信息
     * @throws DataAccessException 持久化异常
     */
    public void save(List<SecuAccPortEntity> entityLst) throws DataAccessException {
        // An empty list skips the insert entirely, so callers may pass an empty batch without
        // touching the database.
        if (!CollectionUtil.isCollectionEmpty(entityLst)) {
            super.insert(entityLst);
        }
    }

    /**
     * 删除服务入口信息
     *
     * @param entityLst 服务入口ID
     * @throws DataAccessException 持久化异常
     */
    public void delete(List<String> entityLst) throws DataAccessException {
        // Returning early keeps an empty id list from reaching an "in ?0" clause.
        if (CollectionUtil.isCollectionEmpty(entityLst)) {
            return;
        }
        String hql = "delete from SecuAccPortEntity e where e.id in ?0 ";
        super.delete(hql, entityLst);
    }

    /**
     * 删除服务入口信息
     *
     * @param vnId 虚拟网络ID
     * @throws DataAccessException 持久化异常
     */
    public void deleteByVirNetId(String vnId) throws DataAccessException {
        String hql = "delete from SecuAccPortEntity e where e.vnId = ?0 ";
        super.delete(hql, vnId);
    }

    /**
     * 删除单个设备上服务入口信息
     *
     * @param deviceId 设备id
     * @throws DataAccessException 持久化异常
     */
    public void deleteByDeviceId(String vnId, String deviceId) throws DataAccessException {
        // The placeholders follow the HQL order, not the parameter order, so deviceId binds to ?0
        // and vnId to ?1.
        String hql = "delete from SecuAccPortEntity e where e.devId = ?0 and e.vnId = ?1";
        super.delete(hql, deviceId, vnId);
    }

    /**
     * 将虚拟网络下的服务入口信息标记为已删除
     *
     * @param vnId 虚拟网络ID
     * @throws DataAccessException 持久化异常
     */
    public void deleteWithStatusByVirNetId(String vnId) throws DataAccessException {
        // This is a soft delete: rows stay in the table with deleted set to true, and the update
        // statement runs through the base delete call. Readers that pass filterDeleted=true, and
        // queries that test e.deleted = false, stop seeing these rows.
        String hql = "update SecuAccPortEntity e set e.deleted = true where e.vnId = ?0 ";
        super.delete(hql, vnId);
    }

    /**
     * 更新服务入口信息
     *
     * @param entityLst 服务入口信息
     * @throws DataAccessException 持久化异常
     */
    public void update(List<SecuAccPortEntity> entityLst) throws DataAccessException {
        if (!CollectionUtil.isCollectionEmpty(entityLst)) {
            super.update(entityLst);
        }
    }

    /**
     * 查询服务入口信息
     *
     * @param vnId 虚拟网络实例ID
     * @return 服务入口信息
     * @throws DataAccessException 持久化异常
     */
    public List<SecuAccPortEntity> queryByVirNetId(String vnId, boolean filterDeleted) throws DataAccessException {
        String hql = "from SecuAccPortEntity e where e.vnId = ?0 ";
        // With filterDeleted false, rows soft-deleted by deleteWithStatusByVirNetId are returned
        // as well.
        if (filterDeleted) {
            hql = hql + "and e.deleted = false";
        }
        return super.find(hql, vnId);
    }

    /**
     * 查询服务入口信息
     *
     * @param svcId 安全接入ID
     * @return 服务入口信息
     * @throws DataAccessException 持久化异常
     */
    public List<SecuAccPortEntity> queryByServiceId(String svcId, boolean filterDeleted) throws DataAccessException {
        String hql = "from SecuAccPortEntity e where e.svcId = ?0 ";
        if (filterDeleted) {
            hql = hql + "and e.deleted = false ";
        }
        return super.find(hql, svcId);
    }

    /**
     * 查询服务入口信息
     *
     * @param serviceId 安全接入ID
     * @return 服务入口信息
     * @throws DataAccessException 持久化异常
     */
    public List<SecuAccPortEntity> queryByServiceId(String serviceId, List<String> devIds, boolean filterDeleted)
        throws DataAccessException {
        // An empty device list returns a new empty list without querying, because no row can match
        // "devId in" an empty set.
        if (CollectionUtil.isCollectionEmpty(devIds)) {
            return new ArrayList<>();
        }
        String hql = "from SecuAccPortEntity e where e.svcId = ?0 and e.devId in ?1 ";

        List<Object> objs = new ArrayList<>();

        // The deleted filter is appended after both placeholders, so the values stay bound as
        // serviceId to ?0 and devIds to ?1.
        if (filterDeleted) {
            hql = hql + "and e.deleted = false ";
        }
        objs.add(serviceId);
        objs.add(devIds);

        return super.find(hql, objs.toArray());
    }

    /**
     * 查询服务入口信息
     *
     * @param vnIds 虚拟网络实例ID
     * @return 服务入口信息
     * @throws DataAccessException 持久化异常
     */
    public List<SecuAccPortEntity> queryByWireless(List<String> vnIds, List<String> devIds, boolean filterDeleted)
        throws DataAccessException {
        // The "svcId is null" condition limits the result to rows with no service id attached.
        String hql = "from SecuAccPortEntity e where e.vnId in ?0 and e.svcId is null ";
        List<Object> objs = new ArrayList<>();
        if (filterDeleted) {
            hql = hql + " and e.deleted = false ";
        }

        objs.add(vnIds);

        // ?1 and its value are added only when devIds has entries, so the params array always has
        // exactly as many values as the HQL has placeholders. An empty devIds means every device
        // in the given networks.
        if (!CollectionUtil.isCollectionEmpty(devIds)) {
            hql = hql + "and e.devId in ?1 ";
            objs.add(devIds);
        }
        return super.find(hql, objs.toArray());
    }

    /**
     * 获取已经规划的vlan
     *
     * @param vnId 虚拟网络ID
     * @return Vlan信息
     * @throws DataAccessException 持久化异常
     */
    public List<SecuAccPortEntity> queryUsedVlansByVirNetId(String vnId) throws DataAccessException {
        // A row counts as using VLANs if any one of pvid, voiceVlan or taggedVlans is set. Deleted
        // rows are not filtered here.
        String hql = "from SecuAccPortEntity e where e.vnId = ?0 and (e.pvid IS NOT NULL or "
            + "e.voiceVlan IS NOT NULL or e.taggedVlans IS NOT NULL)";
        return super.find(hql, vnId);
    }

    /**
     * Looks up rows by interface id across all networks and devices. An empty input returns null
     * rather than an empty list, so callers must check for null.
     */
    public List<SecuAccPortEntity> queryPortWithUniqueVlanCnf(Set<String> portLst) throws DataAccessException {
        // The result is null here, not an empty list.
        if (CollectionUtil.isCollectionEmpty(portLst)) {
            return null;
        }
        String hql = "from SecuAccPortEntity e where e.itfId in ?0 ";

        return super.find(hql, portLst);
    }

    /**
     * 所有安全接入软件虚拟设备
     *
     * @param vnId 虚拟网络ID
     * @return 虚拟设备信息
     * @throws DataAccessException 持久化异常
     */
    public List<SecuAccPortEntity> queryAccDevByVirNetId(String vnId) throws DataAccessException {
        String hql = "from SecuAccPortEntity e where e.vnId = ?0 ";
        return super.find(hql, vnId);
    }

    /**
     * 获取安全接入已绑定设备
     *
     * @param dev2Query dev
     * @param isMustDynamic 是否必须是动态vlan
     * @return 已绑定设备
     * @throws DataAccessException 持久化异常
     */
    public Map<String, List<String>> getUsedDeviceBySecuAcc(Map<String, List<String>> dev2Query,
        boolean isMustDynamic) throws DataAccessException {
        // An empty map returns null, and a null map fails on this call, so dev2Query must be
        // non-null. Only the key set (device ids) drives the query; the whole map is passed on to
        // SecAccPortUtil.buildUsedDevPortInfo.
        if (dev2Query.isEmpty()) {
            return null;
        }
        // Rows on Default virtual networks never count as bound.
        String hql = "from SecuAccPortEntity e where e.devId in ?0 and e.vnType <> ?1 ";
        List<SecuAccPortEntity> portEntityLst = super.find(hql, dev2Query.keySet(),
            VirtualNetworkType.Default);

        // When isMustDynamic is set, this narrower query replaces the first result. It keeps only
        // ports where the data VLAN or the voice VLAN type is DynamicVlan.
        if (isMustDynamic) {
            hql = "from SecuAccPortEntity e where e.devId in ?0 and e.vnType <> ?1 "
                + "and (e.vlanType = ?2 or e.voiceType = ?3)";
            portEntityLst = super
                .find(hql, dev2Query.keySet(), VirtualNetworkType.Default, VlanType.DynamicVlan,
                    VlanType.DynamicVlan);
        }

        return SecAccPortUtil.buildUsedDevPortInfo(dev2Query, portEntityLst);
    }

    /**
     * 查询设备下端口
     * @param dev2PortMap 设备ID对应端口号
     * @return 设备ID对应端口数据
     * @throws DataAccessException 持久化异常
     */
    public Map<String, List<SecuAccPortEntity>> queryByDevAndPort(Map<String, List<String>> dev2PortMap)
        throws DataAccessException {
        if (!CollectionUtil.isMapEmpty(dev2PortMap)) {
            // Matching device ids and port names as two separate IN lists finds every
            // device-and-port combination, not only the requested pairs.
            String hql = "from SecuAccPortEntity e where e.devId in ?0 and e.itfName in ?1 ";
            List<SecuAccPortEntity> portEntityLst = super.find(hql, dev2PortMap.keySet(),
                dev2PortMap.values().stream().flatMap(port -> port.stream()).collect(Collectors.toSet()));

            if (!CollectionUtil.isCollectionEmpty(portEntityLst)) {
                // The in-memory filter keeps only rows whose port was requested for that same
                // device. Example: input {A:[p1], B:[p2]} also matches a row A/p2 in the query,
                // which is dropped here. The result groups the rows by devId, and devices with no
                // matches have no key.
                return portEntityLst.stream()
                    .filter(entity -> dev2PortMap.containsKey(entity.getDevId())
                        && dev2PortMap.get(entity.getDevId()).contains(entity.getItfName()))
                    .collect(Collectors.groupingBy(SecuAccPortEntity::getDevId));
            }
        }
        // Both an empty input map and an empty query result end here with a new, modifiable empty
        // map.
        return new HashMap<>();
    }

    /**
     * 查询安全接入端口
     * @param devId 设备id
     * @param vnId vn ID
     * @param serviceId 业务id
     * @return 安全接入端口列表
     * @throws DataAccessException 持久化异常
     */
    public List<SecuAccPortEntity> queryAccPortByDeviceId(String devId, String vnId, String serviceId)
        throws DataAccessException {
        String hql = "from SecuAccPortEntity e where e.devId = ?0 and e.vnId = ?1 and e.svcId = ?2";
        return super.find(hql, devId, vnId, serviceId);
    }

    /**
     * 查询设备下vn端口
     *
     * @param devId 设备ID
     * @param vnId  虚拟网络ID
     * @return vn端口数据 List
     * @throws DataAccessException 持久化异常
     */
    public List<SecuAccPortEntity> queryAccPortByDeviceId(String devId, String vnId) throws DataAccessException {
        String hql = "from SecuAccPortEntity e where e.devId = ?0 and e.vnId = ?1 ";
        return super.find(hql, devId, vnId);
    }

    /**
     * 查询安全接入端口
     *
     * @param devId 设备id
     * @return 安全接入端口列表
     * @throws DataAccessException 持久化异常
     */
    public List<SecuAccPortEntity> queryAllAccPortByDeviceId(String devId,
        String priType, List<String> enableVnIds) throws DataAccessException {
        // The deleted filter applies in both branches.
        String hql = "from SecuAccPortEntity e where e.devId = ?0 and e.deleted = false";
        // For priType "all", enableVnIds is ignored and every live port on the device is returned.
        // For any other value, including null, the result is limited to the listed networks.
        if ("all".equals(priType)) {
            return super.find(hql, devId);
        } else {
            hql = hql + " and e.vnId in ?1";
            return super.find(hql, devId, enableVnIds);
        }
    }

    /**
     * 根据虚拟网络id查询安全接入端口
     *
     * @param deviceId 设备id
     * @param interfaceId 接口id
     * @param vnId 虚拟网络id
     * @return List<SecuAccPortEntity>
     * @throws DataAccessException 数据库操作异常
     */
    public List<SecuAccPortEntity> queryAccPortByVNId(String deviceId, String interfaceId, String vnId)
        throws DataAccessException {
        String hql = "from SecuAccPortEntity e where e.devId = ?0 and e.itfId = ?1 and e.vnId = ?2";
        return super.find(hql, deviceId, interfaceId, vnId);
    }

    /**
     * 查询已配置非ALLOW_VLAN安全接入服务的端口
     *
     * @param deviceId 设备ID
     * @return 端口集合
     * @throws DataAccessException 数据库操作异常
     */
    public Set<String> queryAccPortWithoutAllowVlan(String deviceId) throws DataAccessException {
        // The explicit "is null" test is needed because "vlanType <> ?1" is not true for a NULL
        // column in SQL, so rows with no VLAN type would otherwise drop out. Only rows typed
        // AllowVlan are excluded.
        String hql = "from SecuAccPortEntity tf where tf.devId = ?0 and "
                + "(tf.vlanType <> ?1 or tf.vlanType is null)";
        List<SecuAccPortEntity> portList =super.find(hql, deviceId, VlanType.AllowVlan);
        if (CollectionUtil.isCollectionEmpty(portList)) {
            return Collections.emptySet();
        }
        // Collecting interface names into a set merges a port that appears in several rows, for
        // example under different networks.
        return portList.stream().map(SecuAccPortEntity::getItfName).collect(Collectors.toSet());
    }

    /**
     * 收集设备下绑定的端口
     *
     * @param devId 设备ID
     * @param portLst 端口
     * @return map(vnId, 端口list)
     * @throws DataAccessException 数据库操作异常
     */
    public Map<String, Set<String>> collectUsingPort(String devId, List<String> portLst)
            throws DataAccessException {
        // The map is keyed by vnId despite its name, and it holds interface names per network.
        Map<String, Set<String>> svcId2PortMap = new HashMap<>();

        String hql = "from SecuAccPortEntity tf where tf.devId = ?0 and tf.itfName is not null";
        List<Object> params = new ArrayList<>();
        params.add(devId);

        // With no portLst, every named port on the device is collected, and no ?1 placeholder is
        // added, so the params array matches the HQL.
        if (!CollectionUtil.isCollectionEmpty(portLst)) {
            hql += " and tf.itfName in ?1";
            params.add(portLst);
        }

        List<SecuAccPortEntity> entityLst = super.find(hql, params.toArray());

        Optional.ofNullable(entityLst).ifPresent(entities -> {
            // Example: rows (vn1, GE1), (vn1, GE2) and (vn2, GE1) give {vn1: {GE1, GE2}, vn2:
            // {GE1}}. A port repeated within one network appears once in its set.
            for (SecuAccPortEntity entity : entities) {
                if (!svcId2PortMap.containsKey(entity.getVnId())) {
                    svcId2PortMap.put(entity.getVnId(), new HashSet<>());
                }
                svcId2PortMap.get(entity.getVnId()).add(entity.getItfName());
            }
        });

        return svcId2PortMap;
    }

    /**
     * 查询非Wlan安全接入服务
     *
     * @param vnIds 虚拟网络ID
     * @return SecuAccPortEntity
     * @throws DataAccessException 数据库操作异常
     */
    public List<SecuAccPortEntity> queryAllAccPortInfoByVNs(List<String> vnIds) throws DataAccessException {
        // The projection returns each distinct pair as an Object[] of vnId and devId, not as
        // entities. Rows without an interface id are left out.
        String hql = "select distinct vnId,devId from SecuAccPortEntity e where e.vnId in ?0 and e.itfId is not null";
        List<?> result = super.find(hql, vnIds);

        List<SecuAccPortEntity> portLst = new ArrayList<>();
        result.forEach(entity -> {
            Object[] record = (Object[]) entity;
            // Rows with fewer than two columns are skipped. The entities built here carry only
            // vnId and devId, and every other field stays at its constructor default.
            if (1 < record.length) {
                SecuAccPortEntity portEntity = new SecuAccPortEntity();
                portEntity.setVnId(record[0].toString());
                portEntity.setDevId(record[1].toString());
                portLst.add(portEntity);
            }
        });
        return portLst;
    }

    /**
     * 根据设备ID和虚拟网络id查询安全接入端口
     *
     * @param devId 设备id
     * @param vnId 虚拟网络id
     * @return List<SecuAccPortEntity>
     * @throws DataAccessException 数据库操作异常
     */
    public List<SecuAccPortEntity> queryAccPortByDeviceIdAndVnId(List<String> devId, String vnId)
        throws DataAccessException {
        String hql = "from SecuAccPortEntity e where e.devId in ?0 and e.vnId = ?1";
        return super.find(hql, devId, vnId);
    }

    /**
     * 查询独占端口，过滤掉另外VN已经占用的
     *
     * @param vnId VNId
     * @return 端口
     * @throws DataAccessException 持久化异常
     */
    public List<SecuAccPortEntity> queryUniquePortsFromVN(String vnId, String deviceId) throws DataAccessException {
        // An empty vnId returns an immutable empty list without querying.
        if (StringUtil.isStringEmpty(vnId)) {
            return Collections.emptyList();
        }

        // A port belongs to the result when no other live network on the same device uses its
        // interface with a pvid set, or when the port has no itfId at all. The subquery excludes
        // null itfId values, because a NULL inside NOT IN would make the test unknown and drop
        // every row.
        String hql = "from SecuAccPortEntity e where e.vnId = ?0 and e.devId = ?1  and e.deleted = false "
            + "and (e.itfId not in (select sl.itfId from SecuAccPortEntity sl where sl.vnId <> ?2 and "
            + "sl.pvid is not null and sl.itfId is not null and sl.devId = ?3 and sl.deleted = false) "
            + "or e.itfId is null)";
        // vnId and deviceId are each bound twice, first for the outer query (?0, ?1) and again for
        // the subquery (?2, ?3).
        return super.find(hql, vnId, deviceId, vnId, deviceId);
    }

    /**
     * 查询设备上的全部端口，不包含default vn上的端口
     *
     * @param deviceId 设备ID
     * @return 全部端口
     * @throws DataAccessException 持久化异常
     */
    public List<SecuAccPortEntity> queryPortsByDeviceId(String deviceId) throws DataAccessException {
        // Leaves out soft-deleted rows and rows that belong to Default-type virtual networks.
        String hql = "from SecuAccPortEntity e where e.devId = ?0 and e.deleted is false and e.vnType <> ?1 ";
        return super.find(hql, deviceId, VirtualNetworkType.Default);
    }
}
