/*
 * Derives one merged status per network-service resource id from the statuses of its device rows,
 * and records which device rows should get a new status. collect first queries devices still
 * DEPLOYING or DELETING and gives each of their resources an in-progress status through
 * collectInterStatus. It then drops those resource ids, queries final-state devices for the rest,
 * and merges their counts in collectFinalStatus and mergeDevStatus. Along the way, timed-out
 * in-progress devices and DELETED devices are added to toUpdateResDevs, which callers read through
 * getToUpdateResDevs after collect.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.status.netserviceres;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.service.api.status.netserviceres.IResDevStatusCollector;
import com.huawei.campus.fabric.virtual.network.service.util.vn.StatusTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResDevStatusCollector implements IResDevStatusCollector {
    private static final Logger LOGGER = LoggerFactory.getLogger(ResDevStatusCollector.class);

    /**
     * Size of the per-resource count array: one slot for each of the four final statuses, indexed
     * by the int constants below.
     */
    private static final int FIANL_STATUS = 4;

    /**
     * These ints are indices into statusNum, not StatusType values; countStatusOfResDevice uses
     * the same names as switch labels, and there they refer to the enum constants.
     */
    private static final int DEPLOYED = 0;

    private static final int DEPLOY_FAILED = 1;

    private static final int DELETED = 2;

    private static final int DELETE_FAILED = 3;

    /**
     * Passed to the DAO as the status filter; a device in one of these statuses keeps its resource
     * in progress.
     */
    private static final List<StatusType> UNFINISHED_STATUS = Arrays.asList(StatusType.DEPLOYING, StatusType.DELETING);

    private static final List<StatusType> FINISHED_STATUS = Arrays.asList(StatusType.DELETED, StatusType.DELETE_FAILED,
            StatusType.DEPLOYED, StatusType.DEPLOY_FAILED);

    /**
     * Device row ids grouped by target status, filled by collectInterStatus and
     * collectFinalStatus. Entries are only appended, and nothing in this class clears the map, so
     * it accumulates across collect calls on the same instance.
     */
    private final Map<StatusType, List<String>> toUpdateResDevs = new HashMap<>();

    public Map<StatusType, List<String>> getToUpdateResDevs() {
        return toUpdateResDevs;
    }

    /**
     * Returns resId to merged status and changes resIds in place: ids with in-progress devices are
     * removed from the caller's list before the final-state query. Empty input returns an empty
     * map without creating a DAO. Example: for [r1, r2] where r1 has one DEPLOYING device, r1 maps
     * to DEPLOYING and r2 is merged from its final-state devices.
     */
    @Override
    public Map<String, StatusType> collect(String gid, List<String> resIds) throws BaseException {
        LOGGER.info("Begin to collect resDev status with resIds = {}", resIds);
        Map<String, StatusType> statusMap = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(resIds)) {
            return statusMap;
        }
        NetServiceResDeviceDao netResDevDao = new NetServiceResDeviceDao(gid);

        // 1 获取处于中间态的deviceIds（含设备删除的）
        List<NetServiceResDeviceEntity> interResDevs =
            netResDevDao.queryByResIdAndStatus(resIds, UNFINISHED_STATUS, true);

        // 2 设备状态为中间态的netSvrResId，状态设置为对应的DEPLOYING/DELETING
        statusMap.putAll(collectInterStatus(interResDevs));

        // 3 设备状态为终态的netSvrResId，需要针对每一个resId找对应的所有设备，进行状态合并
        // 排除掉中间态的netSvrResId
        resIds.removeAll(interResDevs.stream().map(NetServiceResDeviceEntity::getResId).collect(Collectors.toList()));

        // 3.1 获取处于终态的deviceIds
        List<NetServiceResDeviceEntity> finalResDevs = getFinalResDevs(netResDevDao, resIds);

        // 3.2 分组统计状态
        statusMap.putAll(collectFinalStatus(finalResDevs));
        return statusMap;
    }

    /**
     * Returns null rather than an empty list when every id was in progress, which skips the query.
     */
    private List<NetServiceResDeviceEntity> getFinalResDevs(NetServiceResDeviceDao netResDevDao, List<String> resIds)
            throws BaseException {
        if (CollectionUtil.isCollectionEmpty(resIds)) {
            return null;
        }
        return netResDevDao.queryByResIdAndStatus(resIds, FINISHED_STATUS, true);
    }

    /**
     * Every device here came from the DEPLOYING/DELETING query. A resource whose devices show more
     * than one distinct status, i.e. both, is reported as DEPLOYING; otherwise it gets its one
     * shared status.
     */
    private Map<String, StatusType> collectInterStatus(List<NetServiceResDeviceEntity> interResDevs) {
        Map<String, StatusType> statusMap = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(interResDevs)) {
            return statusMap;
        }

        // 按照resId 分组
        Map<String, List<NetServiceResDeviceEntity>> resDevMap =
            interResDevs.stream().collect(Collectors.groupingBy(NetServiceResDeviceEntity::getResId));

        for (Map.Entry<String, List<NetServiceResDeviceEntity>> entry : resDevMap.entrySet()) {
            List<NetServiceResDeviceEntity> resDevs = entry.getValue();
            Set<StatusType> statusSet = resDevs.stream().map(val -> val.getStatus()).collect(Collectors.toSet());
            StatusType status = statusSet.size() > 1 ? StatusType.DEPLOYING : resDevs.get(0).getStatus();
            statusMap.put(entry.getKey(), status);

            // 当前时间减去更新时间超过10分钟将该任务记录为处理超时，将超时的设备记录上报
            List<NetServiceResDeviceEntity> timeoutDevices =
                resDevs.stream().filter(rs -> !"virtualnetwork.validator.service.to.deploy.0x024d0a12".equalsIgnoreCase(rs.getReason()) && null != rs.getLastTime()
                        && System.currentTimeMillis() - rs.getLastTime().getTime() > 600000L).collect(Collectors.toList());
            // Devices count as timed out only when lastTime is set, the row is more than 600000 ms
            // old, and its reason differs, ignoring case, from the fixed reason code in the
            // filter.
            if (!CollectionUtil.isCollectionEmpty(timeoutDevices)) {
                LOGGER.warn("Begin to process timeout netres of {} with dev {}", entry.getKey(), timeoutDevices);
                processDevRecordForTimeoutTask(timeoutDevices);
            }
        }
        LOGGER.info("Status of deploying netSvrRes is = {}", statusMap);
        return statusMap;
    }

    /**
     * 处理超时节点
     *
     * @param timeoutDevices 超时节点列表
     */
    private void processDevRecordForTimeoutTask(List<NetServiceResDeviceEntity> timeoutDevices) {
        // 修改resDev状态，中间态设置为终态，终态不变
        Map<StatusType, List<String>> status2DevLstMap = timeoutDevices.stream().collect(
                Collectors.groupingBy(dev -> statusMigration(dev.getStatus()),
                Collectors.mapping(NetServiceResDeviceEntity::getId, Collectors.toList())));
        // An absent or empty list for a status is replaced by the new group; otherwise the new ids
        // are appended to the existing list.
        for (Map.Entry<StatusType, List<String>> entry : status2DevLstMap.entrySet()) {
            List<String> devices = toUpdateResDevs.get(entry.getKey());
            if (CollectionUtil.isCollectionEmpty(devices)) {
                toUpdateResDevs.put(entry.getKey(), entry.getValue());
            } else {
                devices.addAll(entry.getValue());
            }
        }
    }

    /**
     * Looks up the StatusType whose ordinal is two lower through StatusTypeUtil, so the result
     * depends entirely on StatusType's declaration order.
     */
    private StatusType statusMigration(StatusType status) {
        return StatusTypeUtil.valueOf(status.ordinal() - 2);
    }

    /**
     * Queues each DELETED device id under StatusType.DELETED in toUpdateResDevs, next to the
     * merged status of its resource.
     */
    private Map<String, StatusType> collectFinalStatus(List<NetServiceResDeviceEntity> finalResDevs) {
        Map<String, StatusType> statusMap = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(finalResDevs)) {
            return statusMap;
        }

        // 按照resId 分组
        Map<String, List<NetServiceResDeviceEntity>> resDevMap =
            finalResDevs.stream().collect(Collectors.groupingBy(NetServiceResDeviceEntity::getResId));
        for (Map.Entry<String, List<NetServiceResDeviceEntity>> entry : resDevMap.entrySet()) {
            List<NetServiceResDeviceEntity> resDevs = entry.getValue();
            // deployed, deployfailed, deleted, deletefailed  0-3
            int[] statusNum = new int[FIANL_STATUS];
            List<String> deletedResDevIds = countStatusOfResDevice(resDevs, statusNum);
            statusMap.put(entry.getKey(), mergeDevStatus(statusNum));
            if (!CollectionUtil.isCollectionEmpty(deletedResDevIds)) {
                List<String> devices = toUpdateResDevs.get(StatusType.DELETED);
                if (CollectionUtil.isCollectionEmpty(devices)) {
                    toUpdateResDevs.put(StatusType.DELETED, deletedResDevIds);
                } else {
                    devices.addAll(deletedResDevIds);
                }
            }
        }
        LOGGER.info("Collect final status end. StatusMap = {}, ToUpdateResDevs = {}", statusMap, toUpdateResDevs);
        return statusMap;
    }

    /**
     * If there are only deploy counts, the result is DEPLOY_FAILED when any deploy failed and
     * DEPLOYED otherwise. If there are only delete counts, the result is DELETE_FAILED when any
     * delete failed and DELETED otherwise. If both kinds are present, the result is DEPLOYED only
     * when there are no failures of either kind and DEPLOY_FAILED otherwise. Example: dp=2, dpf=0,
     * del=1, delf=0 is mixed with no failures, so DEPLOYED; dp=0, dpf=0, del=3, delf=1 gives
     * DELETE_FAILED. All-zero counts give DEPLOYED.
     */
    private StatusType mergeDevStatus(int[] statusNum) {
        StatusType status;
        if (statusNum[DELETED] == 0 && statusNum[DELETE_FAILED] == 0) {
            status = statusNum[DEPLOY_FAILED] > 0 ? StatusType.DEPLOY_FAILED : StatusType.DEPLOYED;
        } else if (statusNum[DEPLOYED] == 0 && statusNum[DEPLOY_FAILED] == 0) {
            status = statusNum[DELETE_FAILED] > 0 ? StatusType.DELETE_FAILED : StatusType.DELETED;
        } else {
            status = statusNum[DEPLOY_FAILED] == 0 && statusNum[DELETE_FAILED] == 0 ? StatusType.DEPLOYED
                : StatusType.DEPLOY_FAILED;
        }
        LOGGER.info("status num:dp{},dpf{},del{},delf{}.", statusNum[DEPLOYED], statusNum[DEPLOY_FAILED],
                statusNum[DELETED], statusNum[DELETE_FAILED]);
        return status;
    }

    /**
     * Fills statusNum in place and returns the ids of DELETED devices; any other status hits
     * default and is not counted.
     */
    private List<String> countStatusOfResDevice(List<NetServiceResDeviceEntity> resDevs, int[] statusNum) {
        List<String> deletedResDevIds = new ArrayList<>();
        for (NetServiceResDeviceEntity resDev : resDevs) {
            switch (resDev.getStatus()) {
                case DEPLOYED: statusNum[DEPLOYED]++; break;
                case DEPLOY_FAILED: statusNum[DEPLOY_FAILED]++; break;
                case DELETED:
                    statusNum[DELETED]++;
                    deletedResDevIds.add(resDev.getId()); // 将deleted状态的设备标记
                    break;
                case DELETE_FAILED: statusNum[DELETE_FAILED]++; break;
                default: break;
            }
        }
        return deletedResDevIds;
    }
}
