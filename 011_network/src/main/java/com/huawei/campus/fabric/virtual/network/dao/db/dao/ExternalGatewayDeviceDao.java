/*
 * Reads and writes ExternalGatewayDeviceEntity rows by passing positional HQL (?0, ?1 …) and
 * matching parameter arrays to the inherited insert, find, update and delete methods of
 * HibernateBaseDao. Each row ties a gatewayId to a deviceId, with a vlan, a name, a vlan
 * description and a localPort string. Lookups filter by gateway, by device or by both, and a list
 * argument is bound whole to an "in" clause. The two collectUsingPort overloads load every row for
 * one device and split each localPort string in memory to report which ports gateways already use
 * there.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.dao;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 外部网关对等体
 */
public class ExternalGatewayDeviceDao extends HibernateBaseDao<ExternalGatewayDeviceEntity> {
    public ExternalGatewayDeviceDao() {

    }

    /**
     * gtId is handed unchanged to the base class.
     */
    public ExternalGatewayDeviceDao(String gtId) {
        super(gtId);
    }

    /**
     * save external gateway device
     *
     * @param deviceList <ExternalGatewayDeviceEntity> entity list
     * @throws DataAccessException database error
     */
    public void saveDeviceList(List<ExternalGatewayDeviceEntity> deviceList) throws DataAccessException {
        // A list that CollectionUtil judges empty skips the insert, so no database call is made.
        if (!CollectionUtil.isCollectionEmpty(deviceList)) {
            super.insert(deviceList);
        }
    }

    /**
     * 根据外部网关id删除数据
     *
     * @param id <String> id
     * @throws DataAccessException database error
     */
    public void deleteByGatewayId(String id) throws DataAccessException {
        // Removes every row bound to the gateway; a gateway with no rows deletes nothing and
        // raises no error.
        String hql = "delete from ExternalGatewayDeviceEntity tf where tf.gatewayId = ?0 ";
        Object[] params = new Object[] {id};
        super.delete(hql, params);
    }

    /**
     * 批量删除
     *
     * @param ids ids
     * @throws DataAccessException database error
     */
    public void deleteByIds(List<String> ids) throws DataAccessException {
        // The whole ids list is bound as one parameter to the in clause.
        String hql = "delete from ExternalGatewayDeviceEntity tf where tf.id in ?0 ";
        Object[] params = new Object[] {ids};
        super.delete(hql, params);
    }

    /**
     * 根据外部网关Id查询
     *
     * @param id <String> id
     * @return list
     * @throws DataAccessException database error
     */
    public List<ExternalGatewayDeviceEntity> queryByGatewayId(String id) throws DataAccessException {
        // A gateway can have several rows, one for each device and vlan, so a list is returned.
        String hql = "from ExternalGatewayDeviceEntity tf where tf.gatewayId = ?0";
        Object[] params = new Object[] {id};
        return super.find(hql, params);
    }

    /**
     * 根据外部网关Id查询
     *
     * @param ids <List<String>> id
     * @return list
     * @throws DataAccessException database error
     */
    public List<ExternalGatewayDeviceEntity> queryByGatewayIds(List<String> ids) throws DataAccessException {
        String hql = "from ExternalGatewayDeviceEntity tf where tf.gatewayId in ?0";
        Object[] params = new Object[] {ids};
        return super.find(hql, params);
    }

    /**
     * 根据网关设备ID查询网关
     *
     * @param id <String> id
     * @return list
     */
    public List<ExternalGatewayDeviceEntity> queryByDeviceId(String id) throws DataAccessException {
        String hql = "from ExternalGatewayDeviceEntity tf where tf.deviceId = ?0";
        Object[] params = new Object[] {id};
        return super.find(hql, params);
    }

    /**
     * 根据网关设备ID查询网关
     *
     * @param ids <List<String>> id
     * @return list
     */
    public List<ExternalGatewayDeviceEntity> queryByDeviceIds(List<String> ids) throws DataAccessException {
        String hql = "from ExternalGatewayDeviceEntity tf where tf.deviceId in ?0";
        Object[] params = new Object[] {ids};
        return super.find(hql, params);
    }

    /**
     * 从数据库查询是否存在外部网关绑定交换机和上行端口信息
     *
     * @param gatewayId <String> gatewayId
     * @param deviceId <String> deviceId
     * @return list
     */
    public List<ExternalGatewayDeviceEntity> queryByGatewayIdAndDeviceId(String gatewayId, String deviceId)
            throws DataAccessException {
        String hql = "from ExternalGatewayDeviceEntity tf where tf.gatewayId = ?0 and tf.deviceId = ?1";
        Object[] params = new Object[] {gatewayId, deviceId};
        return super.find(hql, params);
    }

    /**
     * 根据gatewayId、deviceId 和 vlan 更新子接口描述
     *
     * @param gatewayId gatewayId
     * @param deviceId deviceId
     * @param vlanId vlanId
     * @param vlanDescription vlanDescription
     */
    public void updateVlanDescription(String gatewayId, String deviceId, Integer vlanId, String vlanDescription)
            throws DataAccessException {
        // Parameters are added in placeholder order: description is ?0, then gateway, device and
        // vlan. Reordering the adds would bind values to the wrong conditions. Only rows that
        // match all three keys change.
        String hql = "update ExternalGatewayDeviceEntity set vlan_description = ?0"
                + " where gatewayId = ?1 and deviceId = ?2 and vlan = ?3";
        List<Object> params = new ArrayList<>();
        params.add(vlanDescription);
        params.add(gatewayId);
        params.add(deviceId);
        params.add(vlanId);
        super.update(hql, params.toArray());
    }

    /**
     * 根据gatewayId 和 vlan 更新CM连接名称
     *
     * @param gatewayId gatewayId
     * @param vlanId vlanId
     * @param connName connName
     */
    public void updateConnectName(String gatewayId, Integer vlanId, String connName)
            throws DataAccessException {
        // deviceId is not part of the filter, so every device row of this gateway with this vlan
        // gets the new name.
        String hql = "update ExternalGatewayDeviceEntity set name = ?0"
                + " where gatewayId = ?1 and vlan = ?2";
        List<Object> params = new ArrayList<>();
        params.add(connName);
        params.add(gatewayId);
        params.add(vlanId);
        super.update(hql, params.toArray());
    }

    /**
     * 根据gatewayId and devIds 查询外部网关设备
     *
     * @param gatewayId <String> gatewayId
     * @param devIds <List<String>> devIds
     * @return list
     */
    public List<ExternalGatewayDeviceEntity> queryByGatewayIdAndDevIds(String gatewayId, List<String> devIds)
            throws DataAccessException {
        // Narrows one gateway's rows to the listed devices; rows for other gateways are never
        // returned even if the device matches.
        String hql = "from ExternalGatewayDeviceEntity tf where tf.gatewayId = ?0 and tf.deviceId in ?1";
        Object[] params = new Object[] {gatewayId, devIds};
        return super.find(hql, params);
    }

    /**
     * 按外部网关统计设备上已被占用的指定端口
     *
     * @param devId <String> devId
     * @param portLst <List<String>> portLst
     * @return gatewayId到端口集合的映射
     */
    public Map<String, Set<String>> collectUsingPort(String devId, List<String> portLst) throws DataAccessException {
        // Maps each gatewayId to the ports of portLst that its rows on devId use. For example,
        // gateway g1 lists p1 and p2 and g2 lists p3; with portLst [p1, p3, p4] the result is
        // {g1=[p1], g2=[p3]}. p4 is absent because no gateway uses it.
        Map<String, Set<String>> service2PortMap = new HashMap<>();

        String hql = "from ExternalGatewayDeviceEntity tf where tf.deviceId = ?0";
        Object[] params = new Object[] {devId};

        List<ExternalGatewayDeviceEntity> devEntityLst = super.find(hql, params);

        // No rows for the device gives an empty map, not null.
        if (CollectionUtil.isCollectionEmpty(devEntityLst)) {
            return service2PortMap;
        }

        for (ExternalGatewayDeviceEntity entity : devEntityLst) {
            // One localPort value can hold several ports, so it is split into a list before each
            // port is matched.
            List<String> tmpPortLst = CommonStringUtil.fromStringToList(entity.getLocalPort());
            for (String port : tmpPortLst) {
                // Ports the caller did not ask about are skipped, so the map never holds ports
                // outside portLst.
                if (portLst.contains(port)) {

                    // A gateway's set is created only when its first matching port is found.
                    // Gateways with no matching port never get a key. The HashSet merges a port
                    // that two rows of one gateway both list.
                    if (!service2PortMap.containsKey(entity.getGatewayId())) {
                        service2PortMap.put(entity.getGatewayId(), new HashSet<>());
                    }
                    service2PortMap.get(entity.getGatewayId()).add(port);
                }
            }
        }
        return service2PortMap;
    }

    /**
     * 查询设备上外部网关已占用的端口
     *
     * @param devId <String> devId
     * @return 端口集合
     */
    public Set<String> collectUsingPort(String devId) throws DataAccessException {
        // Unlike the overload above, this one returns the union of all ports of all gateways on
        // the device, with no filter and no grouping by gateway.
        Set<String> portLst = new HashSet<>();

        String hql = "from ExternalGatewayDeviceEntity tf where tf.deviceId = ?0";
        Object[] params = new Object[] {devId};

        List<ExternalGatewayDeviceEntity> devEntityLst = super.find(hql, params);

        // A device with no rows gives an empty set, not null.
        if (CollectionUtil.isCollectionEmpty(devEntityLst)) {
            return portLst;
        }

        for (ExternalGatewayDeviceEntity entity : devEntityLst) {
            // Repeated ports across rows or gateways appear once in the result, because a set is
            // used.
            portLst.addAll(CommonStringUtil.fromStringToList(entity.getLocalPort()));
        }
        return portLst;
    }
}
