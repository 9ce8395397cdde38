/*
 * Keeps per-device policy support domain configuration rows for a fabric and starts their
 * deployment. Each edge node's upstream ports come from ring-network upstream topology links.
 * updatePolicyDomainEntity compares those ports with the stored rows and writes CREATE, UPDATE and
 * DELETE records, while the two removal methods keep SUCCESS rows as pending deletes and drop all
 * other rows. asyncConfigPolicyDomain locks the fabric, gets rows back from the DAO's state update
 * and runs one PolicyDomainDeployTask per row on a managed pool. NOTICE marks a device with no
 * upstream link, and reconfig moves NOTICE and FAIL rows back to IDLE.
 */
package com.huawei.campus.fabric.fabricmanager.service.process;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.fabricmanager.dao.entity.AdvisoryLockType;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceConfigStateEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDaoWithHWT;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBgpOperType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonOperEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.ITopoManagerService;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoLinkInfo;
import com.huawei.campus.fabric.fabricmanager.service.task.PolicyDomainDeployTask;
import com.huawei.campus.fabric.spi.nestatus.NeStatusServiceSpi;
import com.huawei.campus.southboundservice.nestatus.client.model.ConfigStateDto;
import com.huawei.campus.southboundservice.nestatus.client.model.ServiceStateDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.transaction.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric策略域Process
 *
 */
public enum FabricPolicyDomainProcess {
    /**
     * The single enum constant is the only instance; it keeps no state beyond the logger, and each
     * method builds its own DAO for the gid it is given.
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(FabricPolicyDomainProcess.class);

    /**
     * 获取策略域与上游Edge节点的连接的上游端口
     *
     * @param fabricId Fabric ID
     * @param gid gid
     * @return Map<Edge ID, List<UpStream Port>>
     * @exception BaseException BaseException
     */
    public Map<String, List<String>> getEdgeUpStreamPort(String fabricId, String gid) throws BaseException {
        // The topology result is keyed by edge node ID; an empty result means there are no
        // border-to-edge links, and the caller gets an empty map rather than null.
        Map<String, List<TopoLinkInfo>> edgeTopoLinks = SpringBeanFactory.getBean(ITopoManagerService.class)
                .searchRingNetUpstreamTopo(fabricId, false, gid, null);
        if (CollectionUtil.isMapEmpty(edgeTopoLinks)) {
            LOGGER.info("this fabric dont have link between border and edge, return");
            return Collections.emptyMap();
        }
        return buildEdgeUpPort(edgeTopoLinks);
    }

    /**
     * Turns each edge's topology links into a deduplicated list of that edge's own port names. For
     * each link, the side whose resource ID equals the edge ID is used, and the Eth-Trunk name is
     * preferred over the LTP name. Example: edge E with links (E:Eth-Trunk1 to B1) and (B2:port3
     * to E:Eth-Trunk1) gives E -> [Eth-Trunk1]. The HashSet removes duplicates, so the list order
     * is not stable between calls. reconfig also calls this method.
     */
    private Map<String, List<String>> buildEdgeUpPort(Map<String, List<TopoLinkInfo>> edgeTopoLinks) {
        Map<String, List<String>> result = new HashMap<>();
        for (Map.Entry<String, List<TopoLinkInfo>> entry : edgeTopoLinks.entrySet()) {
            HashSet<String> ports = new HashSet<>();
            entry.getValue()
                    .stream()
                    .filter(topo -> topo.getLeftResourceId()
                            .equals(entry.getKey()) || topo.getRightResourceId()
                            .equals(entry.getKey()))
                    .forEach(link -> {
                        if (link.getLeftResourceId()
                                .equals(entry.getKey())) {
                            // A member port of an Eth-Trunk is reported as the trunk, so several
                            // physical links in one trunk collapse into one entry.
                            ports.add(StringUtil.isStringEmpty(link.getLeftEthtrunk()) ? link.getLeftLtpName()
                                    : link.getLeftEthtrunk());
                        } else {
                            ports.add(StringUtil.isStringEmpty(link.getRightEthtrunk()) ? link.getRightLtpName()
                                    : link.getRightEthtrunk());
                        }
                    });
            // Edges with no ports are left out of the map entirely, so callers treat a missing key
            // as "no upstream link" and mark that device NOTICE.
            if (!CollectionUtil.isCollectionEmpty(ports)) {
                result.put(entry.getKey(), new ArrayList<>(ports));
            }
        }
        LOGGER.info("The result is :{}", result);
        return result;
    }


    /**
     * 删除Fabric下所有策略域配置下发
     *
     * @param gid gid
     * @param fabricId fabricId
     * @exception BaseException BaseException
     */
    public void removePolicyDomain(String gid, String fabricId) throws BaseException {
        FabricDeviceConfigStateDao deviceConfigStateDao = new FabricDeviceConfigStateDao(gid);
        // Only rows whose operation is not already a removal are returned by this query, so
        // calling this again does not flip rows that are already pending deletion.
        List<FabricDeviceConfigStateEntity> configStateEntities = deviceConfigStateDao.queryNoRemoveByFabricIdAndBusinessType(
                fabricId, FabricBusinessType.POLICYSUPPORTDOMAIN);
        if (CollectionUtil.isCollectionEmpty(configStateEntities)) {
            LOGGER.info("no need process policy domain config, return");
            return;
        }
        List<FabricDeviceConfigStateEntity> updateEntities = new ArrayList<>();
        List<FabricDeviceConfigStateEntity> deleteEntities = new ArrayList<>();
        // Rows are split by state: SUCCESS rows are kept so the deletion can be deployed later,
        // and rows in any other state are deleted from the table at once.
        configStateEntities.stream()
                .filter(entity -> entity.getConfigState()
                        .equals(FabricCommonStateEnum.SUCCESS))
                .forEach(updateEntities::add);
        configStateEntities.stream()
                .filter(entity -> !entity.getConfigState()
                        .equals(FabricCommonStateEnum.SUCCESS))
                .forEach(deleteEntities::add);
        // The rows become DELETE operations in IDLE state with a fresh timestamp, the same pending
        // form that the deploy step works from.
        updateEntities.forEach(entity -> {
            entity.setConfigOperation(FabricCommonOperEnum.DELETE);
            entity.setConfigState(FabricCommonStateEnum.IDLE);
            entity.setConfigTime(new Date().getTime());
        });
        if (!CollectionUtil.isCollectionEmpty(updateEntities)) {
            deviceConfigStateDao.update(updateEntities);
        }
        if (!CollectionUtil.isCollectionEmpty(deleteEntities)) {
            deviceConfigStateDao.delete(deleteEntities);
        }
    }

    /**
     * 从 Fabric 中移除设备刷新策略域的逻辑
     *
     * @param gid gid
     * @param taskServiceId taskServiceId
     * @param entities device Entities
     * @exception BaseException BaseException
     */
    public void refreshRemoveDeviceOper(String gid, String taskServiceId, FabricDeviceEntity[] entities)
            throws BaseException {
        if (CollectionUtil.isArrayEmpty(entities)) {
            return;
        }
        // The BGP operation type comes from the shared context map of this gid and task service;
        // only the first element is read.
        FabricBgpOperType[] fabricOperArray = (FabricBgpOperType[]) GtMapUtil.getCtxMap(gid, taskServiceId)
                .get("fabricmanager_fabric_oper_bgp_type");
        FabricBgpOperType fabricOperType = Arrays.asList(fabricOperArray)
                .get(0);
        // Any operation other than removing a device from the fabric leaves policy domain rows
        // untouched.
        if (!FabricBgpOperType.REMOVE_DEVICE_FROM_FABRIC.equals(fabricOperType)) {
            return;
        }
        FabricDeviceConfigStateDao deviceConfigStateDao = new FabricDeviceConfigStateDao(gid);
        // Device IDs of the removed devices select their policy domain rows regardless of fabric.
        List<String> removeIds = Arrays.stream(entities)
                .map(FabricBaseEntity::getId)
                .collect(Collectors.toList());
        List<FabricDeviceConfigStateEntity> configStateEntities = deviceConfigStateDao.queryByDeviceIdAndBusinessType(
                removeIds, FabricBusinessType.POLICYSUPPORTDOMAIN);
        if (CollectionUtil.isCollectionEmpty(configStateEntities)) {
            LOGGER.info("no need process policy domain config, return");
            return;
        }
        List<FabricDeviceConfigStateEntity> updateEntities = new ArrayList<>();
        List<FabricDeviceConfigStateEntity> deleteEntities = new ArrayList<>();
        configStateEntities.stream()
                .filter(entity -> entity.getConfigState()
                        .equals(FabricCommonStateEnum.SUCCESS))
                .forEach(updateEntities::add);
        configStateEntities.stream()
                .filter(entity -> !entity.getConfigState()
                        .equals(FabricCommonStateEnum.SUCCESS))
                .forEach(deleteEntities::add);
        // DELETEDEVICE is used here instead of DELETE, which keeps device removal distinct from
        // whole-fabric removal for whatever handles these rows later.
        updateEntities.forEach(entity -> {
            entity.setConfigOperation(FabricCommonOperEnum.DELETEDEVICE);
            entity.setConfigState(FabricCommonStateEnum.IDLE);
            entity.setConfigTime(new Date().getTime());
        });
        if (!CollectionUtil.isCollectionEmpty(updateEntities)) {
            deviceConfigStateDao.update(updateEntities);
        }
        if (!CollectionUtil.isCollectionEmpty(deleteEntities)) {
            deviceConfigStateDao.delete(deleteEntities);
        }
    }

    /**
     * 更新/创建 基于 Fabric与Edge节点关联更新/创建策略域
     *
     * @param gid gid
     * @param entityList Fabric中设备Entity
     * @param allEdgeUpstreamPort 存放所有上联端口的Map
     * @param fabricId Fabric ID
     * @exception DataAccessException DataAccessException
     */
    public void updatePolicyDomainEntity(String gid, List<FabricDeviceEntity> entityList,
            Map<String, List<String>> allEdgeUpstreamPort, String fabricId) throws DataAccessException {
        // Devices with a fabric ID are added or refreshed against the current upstream ports;
        // devices without one have their policy domain rows removed at the end.
        LOGGER.info("fabric device :{}, upstream port:{}", entityList, allEdgeUpstreamPort);
        FabricDeviceConfigStateDao fabricDeviceConfigStateDao = new FabricDeviceConfigStateDao(gid);

        List<String> addDevIds = entityList.stream()
                .filter(value -> StringUtil.isNotEmpty(value.getFabricId()))
                .map(FabricBaseEntity::getId)
                .collect(Collectors.toList());
        List<String> deleteDevIds = entityList.stream()
                .filter(value -> StringUtil.isStringEmpty(value.getFabricId()))
                .map(FabricBaseEntity::getId)
                .collect(Collectors.toList());

        if (!CollectionUtil.isCollectionEmpty(addDevIds)) {
            List<FabricDeviceConfigStateEntity> oldConfigStateEntities = fabricDeviceConfigStateDao
                    .queryNoRemoveByFabricIdAndBusinessType(fabricId, FabricBusinessType.POLICYSUPPORTDOMAIN);
            // Rows already heading for DELETE or CLOSE are dropped from the working list. Their
            // devices then count as not existing, so they get a new CREATE row, and these old rows
            // are excluded from both the delete and the update processing.
            oldConfigStateEntities.removeIf(
                    entity -> entity.getConfigOperation().equals(FabricCommonOperEnum.DELETE)
                            || entity.getConfigOperation().equals(FabricCommonOperEnum.CLOSE));
            Set<String> existDevIds = new HashSet<>();
            if (!CollectionUtil.isCollectionEmpty(oldConfigStateEntities)) {
                existDevIds.addAll(
                        oldConfigStateEntities.stream().map(FabricDeviceConfigStateEntity::getDeviceId).collect(
                                Collectors.toSet()));
            }
            // Only devices with no live row get a CREATE record, so calling this twice with the
            // same input creates no duplicate rows.
            List<FabricDeviceConfigStateEntity> addDeviceConfigState = processAddEntity(entityList, allEdgeUpstreamPort,
                    existDevIds);
            // This must run before the list is narrowed below: it has to see rows for devices that
            // no longer have upstream ports too, or rows of devices that left the fabric would
            // never be deleted.
            List<FabricDeviceConfigStateEntity> deleteDeviceConfigState = processDeleteEntity(addDevIds,
                    oldConfigStateEntities, gid);

            List<FabricDeviceConfigStateEntity> updateToDeleteConfigState = new ArrayList<>();
            if (!CollectionUtil.isCollectionEmpty(oldConfigStateEntities)) {
                // From here on, only rows whose device still has upstream ports are kept, so the
                // port lookups in filterUpdateEntity always find a list.
                oldConfigStateEntities.removeIf(entity -> !allEdgeUpstreamPort.containsKey(entity.getDeviceId()));
            }
            List<FabricDeviceConfigStateEntity> updateDeviceConfigState = filterUpdateEntity(allEdgeUpstreamPort,
                    oldConfigStateEntities, existDevIds, updateToDeleteConfigState);

            // Nothing is written until all four lists are built, so a failure while building them
            // leaves the table unchanged.
            processDbData(fabricDeviceConfigStateDao, addDeviceConfigState, updateDeviceConfigState,
                    deleteDeviceConfigState, updateToDeleteConfigState);
        }

        if (!CollectionUtil.isCollectionEmpty(deleteDevIds)) {
            // The final boolean is passed through to the DAO unchanged; it decides how the rows of
            // devices without a fabric are removed.
            fabricDeviceConfigStateDao.deleteConfigByDevIds(deleteDevIds, FabricBusinessType.POLICYSUPPORTDOMAIN, true);
        }
    }

    /**
     * Picks the live rows whose device is not among the devices being added. NOTICE rows of such
     * devices are deleted from the table right away through a DAO built for the same gid. The
     * remaining ones are switched to DELETE/IDLE with a fresh timestamp and returned so
     * processDbData can store them as pending deletes. The old row list itself is not changed
     * here.
     */
    private List<FabricDeviceConfigStateEntity> processDeleteEntity(List<String> addDevIds,
            List<FabricDeviceConfigStateEntity> oldConfigStateEntities, String gid) throws DataAccessException {
        // ------------------- 删除实体  ---------------------------
        List<FabricDeviceConfigStateEntity> deleteDeviceConfigState = new ArrayList<>();
        oldConfigStateEntities.stream()
                .filter(entity -> !addDevIds.contains(entity.getDeviceId()))
                .forEach(deleteDeviceConfigState::add);
        FabricDeviceConfigStateDao stateDao = new FabricDeviceConfigStateDao(gid);
        List<FabricDeviceConfigStateEntity> needDeleteDbEntity = new ArrayList<>();
        // A NOTICE row was never given upstream ports, so it is deleted directly rather than kept
        // as a pending delete.
        oldConfigStateEntities.stream()
                .filter(entity -> !addDevIds.contains(entity.getDeviceId()) && entity.getConfigState()
                        .equals(FabricCommonStateEnum.NOTICE))
                .forEach(needDeleteDbEntity::add);
        if (!CollectionUtil.isCollectionEmpty(needDeleteDbEntity)) {
            stateDao.delete(needDeleteDbEntity);
        }
        // NOTICE rows were already deleted above and must not also be returned, or processDbData
        // would update rows that no longer exist.
        deleteDeviceConfigState.removeIf(entity -> entity.getConfigState()
                .equals(FabricCommonStateEnum.NOTICE));
        deleteDeviceConfigState.forEach(entity -> {
            entity.setConfigState(FabricCommonStateEnum.IDLE);
            entity.setConfigOperation(FabricCommonOperEnum.DELETE);
            entity.setConfigTime(new Date().getTime());
        });
        return deleteDeviceConfigState;
    }

    /**
     * Builds CREATE rows for devices in a fabric that have no live row yet; each row gets state
     * IDLE or NOTICE depending on whether the device has upstream ports.
     */
    private List<FabricDeviceConfigStateEntity> processAddEntity(List<FabricDeviceEntity> entityList,
            Map<String, List<String>> allEdgeUpstreamPort, Set<String> existDevIds) {
        // ------------------- 新增实体  ---------------------------
        List<FabricDeviceConfigStateEntity> addDeviceConfigState = new ArrayList<>();
        entityList.stream()
                .filter(entity -> StringUtil.isNotEmpty(entity.getFabricId()) && !existDevIds.contains(entity.getId()))
                .forEach(value -> {
                    FabricDeviceConfigStateEntity fabricDeviceConfigStateEntity = buildCreateEntity(allEdgeUpstreamPort,
                            value);
                    addDeviceConfigState.add(fabricDeviceConfigStateEntity);
                });
        return addDeviceConfigState;
    }

    /**
     * Compares each existing row's stored ports with the current ones. Equal port collections,
     * regardless of order, leave the row untouched. Otherwise the row becomes UPDATE/IDLE with the
     * current ports, and any stored ports that are no longer present go into a separate new DELETE
     * row. Example: stored [A,B], current [B,C] gives a DELETE row with [A] and the original row
     * updated to [B,C]. The DELETE rows are added to the caller's updateToDeleteConfigState list.
     */
    private List<FabricDeviceConfigStateEntity> filterUpdateEntity(Map<String, List<String>> allEdgeUpstreamPort,
            List<FabricDeviceConfigStateEntity> oldConfigStateEntities, Set<String> existDevIds,
            List<FabricDeviceConfigStateEntity> updateToDeleteConfigState) {
        // ------------------- 更新下游设备实体  ---------------------------
        List<FabricDeviceConfigStateEntity> updateDeviceConfigState = new ArrayList<>();
        Map<FabricDeviceConfigStateEntity, List<String>> removeInterfacesMap = new HashMap<>();
        oldConfigStateEntities.stream()
                .filter(entity -> existDevIds.contains(entity.getDeviceId()))
                .forEach(value -> {
                    // A row with no stored ports is always rewritten, and it also gets a companion
                    // DELETE row that carries that empty port list.
                    if (CollectionUtil.isCollectionEmpty(value.getUpstreamPort())) {
                        removeInterfacesMap.put(value, value.getUpstreamPort());
                        updateDeviceConfigState.add(value);
                    } else if (!CollectionUtils.isEqualCollection(value.getUpstreamPort(),
                            allEdgeUpstreamPort.get(value.getDeviceId()))) {
                        // removeAll is applied to the list returned by getUpstreamPort, so what
                        // remains is exactly the ports that have disappeared; if none disappeared
                        // and only ports were added, no DELETE row is made.
                        value.getUpstreamPort()
                                .removeAll(allEdgeUpstreamPort.get(value.getDeviceId()));
                        if (!CollectionUtil.isCollectionEmpty(value.getUpstreamPort())) {
                            removeInterfacesMap.put(value, value.getUpstreamPort());
                        }
                        updateDeviceConfigState.add(value);
                    }
                });
        // Each DELETE row is a new record with a random UUID, the same fabric and device, and only
        // the ports to remove.
        removeInterfacesMap.forEach((key, value) -> {
            FabricDeviceConfigStateEntity deleteEntity = new FabricDeviceConfigStateEntity();
            deleteEntity.setId(UUID.randomUUID()
                    .toString());
            deleteEntity.setFabricId(key.getFabricId());
            deleteEntity.setConfigTime(new Date().getTime());
            // A DELETE row keeps NOTICE state when its source row was NOTICE, and is IDLE
            // otherwise.
            deleteEntity.setConfigState(
                    key.getConfigState().equals(FabricCommonStateEnum.NOTICE) ? FabricCommonStateEnum.NOTICE
                            : FabricCommonStateEnum.IDLE);
            deleteEntity.setConfigOperation(FabricCommonOperEnum.DELETE);
            deleteEntity.setDeviceId(key.getDeviceId());
            deleteEntity.setFabricBusinessType(FabricBusinessType.POLICYSUPPORTDOMAIN);
            deleteEntity.setUpstreamPort(value);
            updateToDeleteConfigState.add(deleteEntity);
        });
        // setUpstreamPort gets a new ArrayList, so the list that the DELETE row stored above is
        // not replaced by the current ports.
        updateDeviceConfigState.forEach(entity -> {
            entity.setConfigState(FabricCommonStateEnum.IDLE);
            entity.setConfigOperation(FabricCommonOperEnum.UPDATE);
            entity.setConfigTime(new Date().getTime());
            if (allEdgeUpstreamPort.containsKey(entity.getDeviceId())) {
                entity.setConfigState(FabricCommonStateEnum.IDLE);
                entity.setUpstreamPort(new ArrayList<>(allEdgeUpstreamPort.get(entity.getDeviceId())));
                entity.setErrorMassage(null);
            } else {
                entity.setConfigState(FabricCommonStateEnum.NOTICE);
                entity.setErrorMassage("fabricmanager.validator.policy.support.domain.link.doesnot.exist.0x014b004a");
            }
        });
        return updateDeviceConfigState;
    }

    /**
     * New rows, CREATE records first and then the split-off DELETE records, are saved before
     * existing rows are updated. Pending-delete rows go through update rather than delete because
     * they have to stay until their removal is deployed.
     */
    private void processDbData(FabricDeviceConfigStateDao fabricDeviceConfigStateDao,
            List<FabricDeviceConfigStateEntity> addDeviceConfigState,
            List<FabricDeviceConfigStateEntity> updateDeviceConfigState,
            List<FabricDeviceConfigStateEntity> deleteDeviceConfigState,
            List<FabricDeviceConfigStateEntity> updateToDeleteConfigState) throws DataAccessException {
        if (!CollectionUtil.isCollectionEmpty(addDeviceConfigState)) {
            fabricDeviceConfigStateDao.save(addDeviceConfigState);
        }
        if (!CollectionUtil.isCollectionEmpty(updateToDeleteConfigState)) {
            fabricDeviceConfigStateDao.save(updateToDeleteConfigState);
        }
        if (!CollectionUtil.isCollectionEmpty(updateDeviceConfigState)) {
            fabricDeviceConfigStateDao.update(updateDeviceConfigState);
        }
        if (!CollectionUtil.isCollectionEmpty(deleteDeviceConfigState)) {
            fabricDeviceConfigStateDao.update(deleteDeviceConfigState);
        }
    }

    /**
     * Builds a new CREATE row with a random UUID for the device's current fabric. With upstream
     * ports the row is IDLE and ready to deploy; without them it is NOTICE and carries the
     * missing-link message key, which reconfig can later resolve.
     */
    private FabricDeviceConfigStateEntity buildCreateEntity(Map<String, List<String>> allEdgeUpstreamPort,
            FabricDeviceEntity value) {
        FabricDeviceConfigStateEntity fabricDeviceConfigStateEntity = new FabricDeviceConfigStateEntity();
        fabricDeviceConfigStateEntity.setId(UUID.randomUUID()
                .toString());
        fabricDeviceConfigStateEntity.setDeviceId(value.getId());
        fabricDeviceConfigStateEntity.setFabricId(value.getFabricId());
        fabricDeviceConfigStateEntity.setConfigOperation(FabricCommonOperEnum.CREATE);
        fabricDeviceConfigStateEntity.setConfigTime(new Date().getTime());
        fabricDeviceConfigStateEntity.setFabricBusinessType(FabricBusinessType.POLICYSUPPORTDOMAIN);
        if (allEdgeUpstreamPort.containsKey(value.getId())) {
            fabricDeviceConfigStateEntity.setConfigState(FabricCommonStateEnum.IDLE);
            fabricDeviceConfigStateEntity.setUpstreamPort(allEdgeUpstreamPort.get(value.getId()));
        } else {
            fabricDeviceConfigStateEntity.setConfigState(FabricCommonStateEnum.NOTICE);
            fabricDeviceConfigStateEntity
                    .setErrorMassage("fabricmanager.validator.policy.support.domain.link.doesnot.exist.0x014b004a");
        }
        return fabricDeviceConfigStateEntity;
    }

    /**
     * 下发策略域配置信息
     *
     * @param fabricId Fabric ID
     * @exception BaseException BaseException
     */
    public void asyncConfigPolicyDomain(String fabricId) throws BaseException {
        LOGGER.info("asyncConfigPolicyDomain fabricId is {}", fabricId);
        // The lock and the state update happen together in updateIdeStateByFabricId; only the rows
        // it returns are deployed here.
        List<FabricDeviceConfigStateEntity> fabricDevices = updateIdeStateByFabricId(fabricId);
        if (CollectionUtil.isCollectionEmpty(fabricDevices)) {
            LOGGER.info("there is no device need to config policy domain");
            return;
        }
        LOGGER.info("async Config PolicyDomain size is {}, devices is {}", fabricDevices.size(), fabricDevices);
        ExecutorService executorService = ManagedExecutors.getInstance()
                .getThreadPool("fabricService", "policyDomainTask");
        // If the pool is not available, an exception is thrown before any task is submitted, so
        // none of the returned rows reach a deploy task.
        if (null == executorService) {
            LOGGER.error("Fail to get execuService for policy domain.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        // Each row gets its own task, so devices are deployed in parallel and in no fixed order.
        for (FabricDeviceConfigStateEntity resDeviceEntity : fabricDevices) {
            executorService.execute(new PolicyDomainDeployTask(resDeviceEntity));
        }
    }

    /**
     * 发起Fabric删除/设备操作时检测是否有正在下发策略域的设备，有则抛出异常
     *
     * @param fabricDto Fabric DTO
     * @exception BaseException BaseException
     */
    public void validatorFabricConfigState(FabricDto fabricDto) throws BaseException {
        // This DAO is built without a gid, unlike the other methods in this class.
        FabricDeviceConfigStateDao fabricDeviceConfigStateDao = new FabricDeviceConfigStateDao();
        // A non-empty delete-device list narrows the check to those devices; otherwise any device
        // of the whole fabric that is being configured blocks the operation.
        if (!CollectionUtil.isCollectionEmpty(fabricDto.getDelDeviceList())) {
            List<String> deviceIds = fabricDto.getDelDeviceList();
            int inConfigNum = fabricDeviceConfigStateDao.countConfigurationNum(deviceIds,
                    FabricBusinessType.POLICYSUPPORTDOMAIN);
            if (inConfigNum > 0) {
                throw new ValidatorException("fabricmanager.validator.policy.domain.configuring.0x014b0040");
            }
        } else {
            String fabricId = fabricDto.getId();
            int inConfigNum = fabricDeviceConfigStateDao.countConfigurationNum(fabricId,
                    FabricBusinessType.POLICYSUPPORTDOMAIN);
            if (inConfigNum > 0) {
                throw new ValidatorException("fabricmanager.validator.policy.domain.configuring.0x014b0040");
            }
        }
    }

    /**
     * 记录策略域配置状态，不存在时创建
     *
     * @param gid gid
     * @param input Fabric DTO
     * @exception BaseException BaseException
     */
    public void recordConfigState(String gid, FabricDto input) throws BaseException {
        ServiceStateDto statDto = new ServiceStateDto();
        statDto.setFabricId(input.getId());
        statDto.setTenantId(input.getTenantId());
        // The service ID is the string form of the business type followed by the fabric ID, which
        // gives one status record per fabric.
        statDto.setServceId(FabricBusinessType.POLICYSUPPORTDOMAIN + input.getId());
        statDto.setServceName("Policy Support Domain");
        statDto.setServceType("policy_support_domain");

        ConfigStateDto configStatDto = new ConfigStateDto();
        configStatDto.setServiceState(statDto);
        configStatDto.setGtId(gid);
        ServiceStateDto serviceStateDto = NeStatusServiceSpi.queryConfigState(configStatDto);
        // A missing result or a result without a service ID counts as "not recorded", so the state
        // is created only once and later calls only query it.
        if (null == serviceStateDto || null == serviceStateDto.getServceId()) {
            NeStatusServiceSpi.createConfigState(configStatDto);
        }
    }

    /**
     * 重新下发策略域
     *
     * @param gid gid
     * @param fabricDto Fabric DTO
     * @exception BaseException BaseException
     */
    public void reconfig(String gid, FabricDto fabricDto) throws BaseException {
        // An empty config list means nothing is reconfigured and no query is made.
        if (CollectionUtil.isCollectionEmpty(fabricDto.getConfigList())) {
            return;
        }
        FabricDeviceConfigStateDao stateDao = new FabricDeviceConfigStateDao(gid);
        // First stage: NOTICE rows, meaning devices that had no upstream link when their row was
        // written.
        List<FabricDeviceConfigStateEntity> noticedStateEntity = stateDao.queryNoticeByDeviceIdAndBusinessType(
                fabricDto.getConfigList(), FabricBusinessType.POLICYSUPPORTDOMAIN);
        if (!CollectionUtil.isCollectionEmpty(noticedStateEntity)) {
            Set<String> noticedEdgeIds = noticedStateEntity.stream()
                    .map(FabricDeviceConfigStateEntity::getDeviceId)
                    .collect(Collectors.toSet());
            // The topology query is limited to the noticed edges, and the result goes through the
            // same port extraction as the normal path.
            Map<String, List<TopoLinkInfo>> edgeTopoLinks = SpringBeanFactory.getBean(ITopoManagerService.class)
                    .searchRingNetUpstreamTopo(fabricDto.getId(), false, gid, noticedEdgeIds);
            // Devices that now have a link become IDLE with their new ports; the rest stay NOTICE.
            reConfigSaveDb(stateDao, noticedStateEntity, buildEdgeUpPort(edgeTopoLinks));
        }

        // Second stage: FAIL rows of the same devices. Because NOTICE rows were just set to IDLE,
        // they do not show up here.
        List<FabricDeviceConfigStateEntity> failedStateEntities = stateDao.queryByDeviceBusinessState(
                fabricDto.getConfigList(), FabricBusinessType.POLICYSUPPORTDOMAIN,
                Collections.singletonList(FabricCommonStateEnum.FAIL));
        if (CollectionUtil.isCollectionEmpty(failedStateEntities)) {
            return;
        }
        // Only state and time are reset and the operation stays as it was, so the failed CREATE,
        // UPDATE or DELETE is attempted again by the next deployment.
        failedStateEntities.forEach(entity -> {
            entity.setConfigState(FabricCommonStateEnum.IDLE);
            entity.setConfigTime(new Date().getTime());
        });
        stateDao.update(failedStateEntities);
    }

    /**
     * Moves NOTICE rows whose device now appears in the port map back to IDLE with a copy of the
     * new ports and a fresh timestamp. Rows without ports are left as they are. An empty port map
     * skips the method entirely.
     */
    private void reConfigSaveDb(FabricDeviceConfigStateDao fabricDeviceConfigStateDao,
            List<FabricDeviceConfigStateEntity> noticeDeviceStateEntity, Map<String, List<String>> edgePorts)
            throws DataAccessException {
        if (!CollectionUtil.isMapEmpty(edgePorts)) {
            Map<String, FabricDeviceConfigStateEntity> noticeDeviceEntitiesMap = noticeDeviceStateEntity.stream()
                    .collect(Collectors.toMap(FabricDeviceConfigStateEntity::getDeviceId, Function.identity()));
            List<FabricDeviceConfigStateEntity> updateNoticeEntities = new ArrayList<>();
            noticeDeviceEntitiesMap.entrySet()
                    .stream()
                    .filter(entry -> edgePorts.containsKey(entry.getKey()))
                    .forEach(entry -> {
                        entry.getValue().setUpstreamPort(new ArrayList<>(edgePorts.get(entry.getKey())));
                        entry.getValue().setConfigState(FabricCommonStateEnum.IDLE);
                        entry.getValue().setConfigTime(new Date().getTime());
                        updateNoticeEntities.add(entry.getValue());
                    });
            if (!CollectionUtil.isCollectionEmpty(updateNoticeEntities)) {
                fabricDeviceConfigStateDao.update(updateNoticeEntities);
            }
        }
    }

    /**
     * Holds an advisory lock keyed by the hash of the fabric ID while the DAO moves this fabric's
     * policy domain rows to their claimed state and returns them. Two calls for the same fabric
     * therefore run one after the other; fabric IDs with equal hash codes contend for the same
     * lock.
     */
    @HWTransactional
    private List<FabricDeviceConfigStateEntity> updateIdeStateByFabricId(String fabricId)
            throws DataAccessException {
        FabricDeviceConfigStateDaoWithHWT dao = new FabricDeviceConfigStateDaoWithHWT();
        dao.getAdvisoryLock(AdvisoryLockType.FABRIC_MANAGER.getValue(), fabricId.hashCode());
        return dao.updateIdeStateByFabricIdAndBusiType(fabricId, FabricBusinessType.POLICYSUPPORTDOMAIN);
    }
}
