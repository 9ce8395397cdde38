/*
 * Reads network service resource device rows through the inherited Hibernate base DAO to find
 * which interconnect ports on a device are in use, and whether a device is a mount device. Both
 * collectUsingPort overloads query a device's rows that have a non-null interconnect port. One
 * excludes only DELETED rows and groups ports by resource id through buildPortMap, leaving out
 * ports in a given list. The other excludes DELETING and DELETED rows and returns one flat port
 * set. Mount devices are rows with a vlanifId, which one method checks for and another lists.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.dao;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Dao helper for network service resource devices.
 *
 */
public class NetServiceResDeviceDaoHelper extends HibernateBaseDao<NetServiceResDeviceEntity> {
    /**
     * Service Res Dev Associations.
     */
    public NetServiceResDeviceDaoHelper() {
    }

    /**
     * Service Res Dev Associations.
     */
    public NetServiceResDeviceDaoHelper(String gtId) {
        super(gtId);
    }

    /**
     * collectUsingPort.
     *
     * @param devId       devId
     * @param portLst     portLst
     * @return Map<String, Set < String>>
     * @throws DataAccessException DataAccessException
     */
    public Map<String, Set<String>> collectUsingPort(String devId, List<String> portLst) throws DataAccessException {
        // Returned empty, not null, when no rows match, so callers can use the result directly.
        Map<String, Set<String>> service2PortMap = new HashMap<>();
        String hql = "from NetServiceResDeviceEntity tf where tf.deviceId = ?0 "
                + "and tf.intconPort is not null and tf.status <> ?1";
        // Rows in DELETING status still count as using their ports here, unlike in the
        // single-argument overload.
        Object[] params = {devId, StatusType.DELETED};
        final List<NetServiceResDeviceEntity> devEntityLst = super.find(hql, params);
        if (CollectionUtil.isCollectionEmpty(devEntityLst)) {
            return service2PortMap;
        }
        for (NetServiceResDeviceEntity entity : devEntityLst) {
            // Rows sharing a resource id add to the same set, so a resource's ports from several
            // rows merge under one key.
            buildPortMap(portLst, service2PortMap, entity);
        }
        return service2PortMap;
    }

    /**
     * collectUsingPort.
     *
     * @param devId       devId
     * @return Set<String>
     * @throws DataAccessException DataAccessException
     */
    public Set<String> collectUsingPort(String devId) throws DataAccessException {
        Set<String> portLst = new HashSet<>();
        String hql = "from NetServiceResDeviceEntity tf where tf.deviceId = ?0 "
                + "and tf.intconPort is not null and tf.status not in ?1";
        // Rows being deleted or already deleted are treated as no longer holding their ports.
        final List<StatusType> filterStatus = Arrays.asList(StatusType.DELETING, StatusType.DELETED);
        Object[] params = {devId, filterStatus};
        final List<NetServiceResDeviceEntity> devEntityLst = super.find(hql, params);
        if (CollectionUtil.isCollectionEmpty(devEntityLst)) {
            return portLst;
        }
        for (NetServiceResDeviceEntity entity : devEntityLst) {
            // The HashSet keeps one entry for a port that several rows use.
            portLst.addAll(entity.getIntconPort());
        }
        return portLst;
    }

    private void buildPortMap(List<String> portLst, Map<String, Set<String>> service2PortMap,
        NetServiceResDeviceEntity entity) {
        for (String port : entity.getIntconPort()) {
            // Ports already in portLst are skipped. For example, portLst [p1] with row ports [p1,
            // p2] under resource A gives {A=[p2]}.
            if (portLst.contains(port)) {
                continue;
            }
            // The set is created only when the first port is kept, so a resource whose ports are
            // all in portLst gets no key.
            if (!service2PortMap.containsKey(entity.getResId())) {
                service2PortMap.put(entity.getResId(), new HashSet<>());
            }
            service2PortMap.get(entity.getResId()).add(port);
        }
    }

    /**
     * check if mount device.
     *
     * @param deviceId device id
     * @return mount or not.
     * @throws DataAccessException dataAccessException
     */
    public boolean checkIfMountDevice(String deviceId) throws DataAccessException {
        // A non-null vlanifId is what marks a row as a mount device, here and in
        // queryMountDevicesByDevIds.
        final String hql = "from NetServiceResDeviceEntity e where e.deviceId = ?0 and e.vlanifId is not null";
        final List<NetServiceResDeviceEntity> resDevs = super.find(hql, new Object[]{deviceId});
        return !CollectionUtil.isCollectionEmpty(resDevs);
    }

    /**
     * query mount devices by deviceIds.
     *
     * @param deviceIds List of deviceId.
     * @return List of NetServiceResDeviceEntity.
     * @throws DataAccessException dataAccessException.
     */
    public List<NetServiceResDeviceEntity> queryMountDevicesByDevIds(List<String> deviceIds)
            throws DataAccessException {
        final String hql = "from NetServiceResDeviceEntity e where e.deviceId in ?0 and e.vlanifId is not null";
        return super.find(hql, new Object[]{deviceIds});
    }
}
