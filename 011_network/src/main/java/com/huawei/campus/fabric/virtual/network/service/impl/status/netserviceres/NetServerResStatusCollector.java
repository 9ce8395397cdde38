/*
 * Refreshes network service resources left in DEPLOYING or DELETING for one fabric. collect takes
 * an advisory lock and loads those resources. It then asks ResDevStatusCollector for a status per
 * resource id and inverts that into lists of ids per status. process hands each list, with the
 * device lists the device collector marked for update, to the handler registered for that status.
 * It then deletes the device rows that ended as DELETED.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.status.netserviceres;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.AdvisoryLockType;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.service.api.status.netserviceres.INetResStatusHandler;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NetServerResStatusCollector
 *
 */
public final class NetServerResStatusCollector {
    /**
     * instance
     */
    public static final NetServerResStatusCollector INSTANCE = new NetServerResStatusCollector();

    private static final Logger LOGGER = LoggerFactory.getLogger(NetServerResStatusCollector.class);

    /**
     * Same string as the virtual-network collector, but paired with the NET_SERVICE_RES lock type,
     * so the two locks stay distinct.
     */
    private static final String LOCK_RESOURCE_NAME = "DEPLOY_STATUS";

    private static final List<StatusType> UNFINISHED_STATUS = Arrays.asList(StatusType.DEPLOYING, StatusType.DELETING);

    private final Map<StatusType, INetResStatusHandler> handlers = new HashMap<>();

    private NetServerResStatusCollector() {
        handlers.put(StatusType.DEPLOYED, new NetResCreateSuccessHandler());
        handlers.put(StatusType.DELETED, new NetResDeleteSuccessHandler());
        handlers.put(StatusType.DEPLOY_FAILED, new NetResCreateFailHandler());
        handlers.put(StatusType.DELETE_FAILED, new NetResDeleteFailHandler());
    }

    /**
     * Collect network service resource status
     *
     * @param gid the gid
     * @param fabricId The fabricId
     * @throws BaseException when querying or updating the status fails
     */
    public void collect(String gid, String fabricId) throws BaseException {
        // acquire lock
        NetServiceResDao netResDao = new NetServiceResDao(gid);
        // When the advisory lock cannot be taken, the refresh returns without error.
        if (!netResDao.tryGetAdvisoryLock(AdvisoryLockType.NET_SERVICE_RES.getValue(), LOCK_RESOURCE_NAME.hashCode())) {
            return;
        }

        // The fabricId narrows the query to one fabric's unfinished resources.
        List<NetServiceResEntity> resEntitys = netResDao.queryByStatus(UNFINISHED_STATUS, fabricId);
        if (CollectionUtil.isCollectionEmpty(resEntitys)) {
            return;
        }

        List<String> resIds = resEntitys.stream().map(NetServiceResEntity::getId).collect(Collectors.toList());
        LOGGER.info("Begin to refresh status of network resource service {}.", resIds);

        // Kept in a variable because its getToUpdateResDevs result is read after collect.
        ResDevStatusCollector resDevCollector = new ResDevStatusCollector();
        Map<String, StatusType> resDevStatusMap = resDevCollector.collect(gid, resIds);

        Map<StatusType, List<String>> resMap = collectNetSvcGrpByStatus(resDevStatusMap);
        process(gid, resMap, resDevCollector.getToUpdateResDevs());
    }

    /**
     * Inverts the resource-to-status map into one id list per status, creating each list when its
     * status first appears. An empty input gives an empty map.
     */
    private Map<StatusType, List<String>> collectNetSvcGrpByStatus(Map<String, StatusType> resDevStatusMap) {
        Map<StatusType, List<String>> resStatusMap = new HashMap<>();
        for (Map.Entry<String, StatusType> entry : resDevStatusMap.entrySet()) {
            StatusType status = entry.getValue();
            if (!resStatusMap.containsKey(status)) {
                resStatusMap.put(status, new ArrayList<String>());
            }
            resStatusMap.get(status).add(entry.getKey());
        }
        return resStatusMap;
    }

    /**
     * The batch delete at the end runs after the DELETED handler, which still reads those device
     * rows to release VLANs and loopbacks. A handler exception means the delete never runs.
     * Statuses with no entries pass null lists to their handler.
     */
    private void process(String gid, Map<StatusType, List<String>> resMap, Map<StatusType, List<String>> devMap)
            throws BaseException {
        if (CollectionUtil.isMapEmpty(resMap) && CollectionUtil.isMapEmpty(devMap)) {
            return;
        }
        handlers.get(StatusType.DEPLOYED).process(gid, resMap.get(StatusType.DEPLOYED), devMap.get(StatusType.DEPLOYED));
        handlers.get(StatusType.DELETED).process(gid, resMap.get(StatusType.DELETED), devMap.get(StatusType.DELETED));
        handlers.get(StatusType.DEPLOY_FAILED)
                .process(gid, resMap.get(StatusType.DEPLOY_FAILED), devMap.get(StatusType.DEPLOY_FAILED));
        handlers.get(StatusType.DELETE_FAILED)
                .process(gid, resMap.get(StatusType.DELETE_FAILED), devMap.get(StatusType.DELETE_FAILED));

        // remove the resource devices that reached the deleted status
        new NetServiceResDeviceDao(gid).batchDelete(devMap.get(StatusType.DELETED));
    }
}
