/*
 * Keeps the per-device terminal identity configuration state rows in step with fabric changes and
 * drives their asynchronous delivery. Device edits first add IDLE rows with the CREATE operation
 * for devices that have a fabric id, then remove the rows of devices flagged for removal. Both
 * steps refuse to proceed while any affected row is CONFIGURING or IDLE. Delivery locks the
 * fabric, has the DAO update and return the rows to send, and submits one deploy task per row to a
 * managed pool, marking rows that could not be submitted as FAIL. Other entry points reset failed
 * rows to IDLE, reject fabric changes while configuration is in progress, build the anyrpc request
 * for a device, and register the fabric's service state once.
 */
package com.huawei.campus.fabric.fabricmanager.service.process;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.fabric.fabricmanager.dao.entity.AdvisoryLockType;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceConfigStateEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDaoWithHWT;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonOperEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.task.DeleteDeviceConfigTask;
import com.huawei.campus.fabric.fabricmanager.service.task.TerminalIdentityDepolyTask;
import com.huawei.campus.fabric.spi.nestatus.NeStatusServiceSpi;
import com.huawei.campus.southboundservice.nestatus.client.model.ConfigStateDto;
import com.huawei.campus.southboundservice.nestatus.client.model.ServiceStateDto;
import com.huawei.controller.mdftool.transformer.ModelTransformer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.transaction.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttr;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttrBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备配置信息处理类
 */
public enum FabricDeviceStateProcess {
    /**
     * 实例
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(FabricDeviceStateProcess.class);

    /**
     * 更新TerminalIdentity配置状态信息表，组网修改设备调用
     *
     * @param gid 事务id
     * @param entityList entityList
     * @throws BaseException BaseException
     */
    public void updateTerminalIdentityEntity(String gid, List<FabricDeviceEntity> entityList) throws BaseException {
        // 先增后删
        addTerminalIdentityEntity(gid, entityList);
        // Additions run first, so for a list that both adds and removes devices, the new rows are
        // already handed to the DAO before the removal check can throw a ValidatorException.
        deleteTerminalIdentityEntity(gid, entityList);
    }

    private void deleteTerminalIdentityEntity(String gid, List<FabricDeviceEntity> deleteEntityList)
            throws BaseException {
        // A null or empty list is a no-op.
        if (CollectionUtil.isCollectionEmpty(deleteEntityList)) {
            return;
        }
        List<String> deleteDevIds = new ArrayList<>();
        // 判断是否需要删除数据
        for (FabricDeviceEntity deviceEntity : deleteEntityList) {
            // Boolean.TRUE.equals treats a null removeFlag as false, so only explicitly flagged
            // devices are collected for removal.
            if (Boolean.TRUE.equals(deviceEntity.getRemoveFlag())) {
                String id = deviceEntity.getId();
                deleteDevIds.add(id);
            }
        }
        FabricDeviceConfigStateDao fabricDeviceConfigStateDao = new FabricDeviceConfigStateDao(gid);
        List<FabricDeviceConfigStateEntity> fabricDeviceConfigStateEntities = fabricDeviceConfigStateDao.queryByDeviceIdAndBusinessType(
                deleteDevIds, FabricBusinessType.TERMINALIDENTITY);
        // Removal is refused as a whole if any terminal identity row of the flagged devices is
        // CONFIGURING or IDLE. For example, with two flagged devices whose rows are FAIL and IDLE,
        // this throws and neither is deleted.
        if (fabricDeviceConfigStateEntities.stream().anyMatch(
                deviceConfigStateEntity -> deviceConfigStateEntity.getConfigState().equals(FabricCommonStateEnum.CONFIGURING)
                        || deviceConfigStateEntity.getConfigState().equals(FabricCommonStateEnum.IDLE))) {
            throw new ValidatorException("fabricmanager.validator.ti.configuring.0x014b0030");
        }
        // Reached only when every matching row is in some other state, such as FAIL; the rows of
        // all flagged devices are deleted in one call.
        fabricDeviceConfigStateDao.deleteConfigByDevIds(deleteDevIds, FabricBusinessType.TERMINALIDENTITY, true);
    }

    private void addTerminalIdentityEntity(String gid, List<FabricDeviceEntity> entityList) throws BaseException {
        FabricDeviceConfigStateDao fabricDeviceConfigStateDao = new FabricDeviceConfigStateDao(gid);
        List<String> addDevIds = new ArrayList<>();
        // 判断是否需要增加数据
        for (FabricDeviceEntity deviceEntity : entityList) {
            // Only devices with a non-null fabric id get a terminal identity row; the build loop
            // below applies the same test.
            if (null != deviceEntity.getFabricId()) {
                String id = deviceEntity.getId();
                addDevIds.add(id);
            }
        }
        if (!CollectionUtil.isCollectionEmpty(addDevIds)) {
            // Only rows with the CREATE operation count as existing, so a device whose rows all
            // carry another operation gets a new CREATE row.
            List<FabricDeviceConfigStateEntity> fabricDeviceConfigStateEntities = fabricDeviceConfigStateDao.queryByDeviceIdAndBusinessTypeAndOperationType(
                    addDevIds, FabricBusinessType.TERMINALIDENTITY, FabricCommonOperEnum.CREATE);
            // This is the same guard as in removal: an existing CREATE row that is still
            // CONFIGURING or IDLE blocks the whole update before anything is saved.
            if (!CollectionUtil.isCollectionEmpty(fabricDeviceConfigStateEntities) && fabricDeviceConfigStateEntities.stream()
                    .anyMatch(
                            deviceConfigStateEntity -> deviceConfigStateEntity.getConfigState().equals(FabricCommonStateEnum.CONFIGURING)
                                    || deviceConfigStateEntity.getConfigState().equals(FabricCommonStateEnum.IDLE))) {
                throw new ValidatorException("fabricmanager.validator.ti.configuring.0x014b0030");
            }
            List<FabricDeviceConfigStateEntity> addDeviceConfigState = new ArrayList<>();
            // Devices that already have a CREATE row are skipped. For example, if devices A and B
            // are both in a fabric and only A has a settled CREATE row, a row is added for B
            // alone.
            Set<String> existDevIds = getExistIds(fabricDeviceConfigStateEntities);
            for (FabricDeviceEntity fabricDeviceEntity : entityList) {
                // 新的id不存在
                if (null != fabricDeviceEntity.getFabricId() && !existDevIds.contains(fabricDeviceEntity.getId())) {
                    FabricDeviceConfigStateEntity fabricDeviceConfigStateEntity = new FabricDeviceConfigStateEntity();
                    // Each new row gets a fresh random UUID, starts IDLE, and is stamped with the
                    // current epoch milliseconds.
                    fabricDeviceConfigStateEntity.setId(UUID.randomUUID().toString());
                    fabricDeviceConfigStateEntity.setDeviceId(fabricDeviceEntity.getId());
                    fabricDeviceConfigStateEntity.setFabricId(fabricDeviceEntity.getFabricId());
                    fabricDeviceConfigStateEntity.setConfigOperation(FabricCommonOperEnum.CREATE);
                    fabricDeviceConfigStateEntity.setConfigState(FabricCommonStateEnum.IDLE);
                    fabricDeviceConfigStateEntity.setConfigTime(new Date().getTime());
                    fabricDeviceConfigStateEntity.setFabricBusinessType(FabricBusinessType.TERMINALIDENTITY);
                    addDeviceConfigState.add(fabricDeviceConfigStateEntity);
                }
            }
            // save is skipped when every device already had a row.
            if (!CollectionUtil.isCollectionEmpty(addDeviceConfigState)) {
                fabricDeviceConfigStateDao.save(addDeviceConfigState);
            }
        }
    }

    /**
     * 异步下发
     *
     * @param fabricId 组网id
     * @throws BaseException BaseException
     */
    public void asyncConfigTerminalIdentity(String fabricId) throws BaseException {
        LOGGER.info("fabricId is {}", fabricId);
        // 获取组网下所有对应terminalIdentity下发业务的设备
        List<FabricDeviceConfigStateEntity> fabricDevices = updateIdeStateByFabricId(fabricId);
        if (CollectionUtil.isCollectionEmpty(fabricDevices)) {
            LOGGER.info("there is no device need to config TI");
            return;
        }

        LOGGER.info("async ConfigTerminalIdentity devices size {} devices is {}", fabricDevices.size(), fabricDevices);
        // submitted counts the tasks the pool accepted, so that after a rejection the rows not yet
        // handed off can be found by index.
        int submitted = 0;
        try {
            ExecutorService executorService = ManagedExecutors.getInstance()
                .getThreadPool("fabricService", "terminalIdentityTask");
            // A missing pool raises a BusinessException, which the RejectedExecutionException
            // handler does not catch, so no row is marked FAIL in that case.
            if (null == executorService) {
                LOGGER.error("Fail to get execuService for TI.");
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            for (FabricDeviceConfigStateEntity resDeviceEntity : fabricDevices) {
                // One task is created per row, and each task receives its own entity object.
                executorService.execute(new TerminalIdentityDepolyTask(resDeviceEntity));
                submitted++;
            }
        } catch (RejectedExecutionException exception) {
            LOGGER.error("create ExecutorService error", exception);
            // subList starts at the first rejected row. With five rows and the third one rejected,
            // submitted is 2, so rows 2 to 4 (zero-based) are marked FAIL while the first two
            // tasks keep running.
            setTerminalEntityFailed(fabricDevices.subList(submitted, fabricDevices.size()));
        }
    }

    private void setTerminalEntityFailed(List<FabricDeviceConfigStateEntity> fabricDevices) throws DataAccessException {
        FabricDeviceConfigStateDaoWithHWT dao = new FabricDeviceConfigStateDaoWithHWT();
        // One timestamp is taken up front, so every row failed in this batch carries the same
        // config time.
        long configTime = new Date().getTime();
        fabricDevices.forEach(dev -> {
            dev.setConfigState(FabricCommonStateEnum.FAIL);
            dev.setErrorMassage("fabricmanager.validator.exceed.thread.pool.max.size.0x014b004d");
            dev.setConfigTime(configTime);
        });
        // The failed rows are written through the HWT DAO, not the gid-scoped DAO that the edit
        // methods use.
        dao.update(fabricDevices);
    }

    @HWTransactional
    private List<FabricDeviceConfigStateEntity> updateIdeStateByFabricId(String fabricId) throws DataAccessException {
        FabricDeviceConfigStateDaoWithHWT dao = new FabricDeviceConfigStateDaoWithHWT();
        // The lock key is fabricId.hashCode(), so concurrent deliveries for the same fabric are
        // serialized. Two fabric ids with equal hash codes also share one lock, and a null
        // fabricId throws a NullPointerException here.
        dao.getAdvisoryLock(AdvisoryLockType.FABRIC_MANAGER.getValue(), fabricId.hashCode());
        return dao.updateIdeStateByFabricIdAndBusiType(fabricId, FabricBusinessType.TERMINALIDENTITY);
    }

    /**
     * 异步删除配置
     *
     * @param successDevIds 异步删除配置id
     * @throws BaseException BaseException
     */
    public void asyncDeleteDeviceConfig(List<String> successDevIds) throws BaseException {
        // 异步删除配置
        LOGGER.info("asyn delete device config, the devices is {}", successDevIds);
        // Unlike terminal identity delivery, all device ids go to a single DeleteDeviceConfigTask.
        // A RejectedExecutionException from execute is not caught here and propagates to the
        // caller.
        ExecutorService executorService = ManagedExecutors.getInstance()
            .getThreadPool("fabricService", "deleteDeviceConfigTask");
        if (null == executorService) {
            LOGGER.error("Fail to get execuService for TI.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        executorService.execute(new DeleteDeviceConfigTask(successDevIds));
    }

    /**
     * 生成anyrpc
     * @param deviceId 设备id
     * @param service 服务名
     * @param method 方法
     * @param qname QName
     * @param data 数据
     * @return 生成anyrpc
     */
    public AnyrpcInput buildTIAnyrpc(String deviceId, String service, String method, String qname, DataObject data) {
        AnyrpcInputBuilder inputBuilder = new AnyrpcInputBuilder();
        // ModelTransformer serializes the data object to an XML string, which becomes the request
        // payload; the device id becomes the node id.
        inputBuilder.setDataObject(new ModelTransformer().ba2XmlString(data));
        inputBuilder.setNodeId(deviceId);
        inputBuilder.setServiceName(service);
        inputBuilder.setMethodName(method);
        ExtentAttrBuilder extAttrBuilder1 = new ExtentAttrBuilder();
        // Two extension attributes are attached in this order: QName with the given qname, then
        // RegisterDTP set to the string false.
        extAttrBuilder1.setAttrName("QName");
        extAttrBuilder1.setAttrValue(qname);
        ExtentAttrBuilder extAttrBuilder2 = new ExtentAttrBuilder();
        extAttrBuilder2.setAttrName("RegisterDTP");
        extAttrBuilder2.setAttrValue("false");
        inputBuilder.setExtentAttr(Arrays.asList(new ExtentAttr[]{extAttrBuilder1.build(), extAttrBuilder2.build()}));
        return inputBuilder.build();
    }

    /**
     * 重新配置
     *
     * @param gid 事务id
     * @param fabricDto 组网对象
     * @throws DataAccessException DataAccessException
     */
    public void reconfig(String gid, FabricDto fabricDto) throws DataAccessException {
        // Only ids in the DTO's config list are considered; a null or empty list is a no-op.
        List<String> deviceIds = fabricDto.getConfigList();
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return;
        }
        FabricDeviceConfigStateDao fabricDeviceConfigStateDao = new FabricDeviceConfigStateDao(gid);
        List<FabricCommonStateEnum> fabricCommonStateEnums = new ArrayList<>();
        // Only FAIL rows are selected, so rows that are IDLE, CONFIGURING or in any other state
        // are left untouched.
        fabricCommonStateEnums.add(FabricCommonStateEnum.FAIL);
        List<FabricDeviceConfigStateEntity> fabricDeviceConfigStateEntities = fabricDeviceConfigStateDao.queryByDeviceBusinessState(
                deviceIds, FabricBusinessType.TERMINALIDENTITY, fabricCommonStateEnums);
        if (CollectionUtil.isCollectionEmpty(fabricDeviceConfigStateEntities)) {
            return;
        }
        LOGGER.info("reconfig dev ids are {}", deviceIds);
        fabricDeviceConfigStateEntities.forEach(
                fabricDeviceConfigStateEntity -> {
                    // Each row gets its own new timestamp, so times may differ slightly across
                    // rows. The whole batch is then written back in one update under the caller's
                    // gid.
                    fabricDeviceConfigStateEntity.setConfigState(FabricCommonStateEnum.IDLE);
                    fabricDeviceConfigStateEntity.setConfigTime(new Date().getTime());
                });
        fabricDeviceConfigStateDao.update(fabricDeviceConfigStateEntities);
    }

    /**
     * 组网校验配置状态时调用
     *
     * @param fabricDto 组网对象
     * @throws BaseException BaseException
     */
    public void validatorFabricConfigState(FabricDto fabricDto) throws BaseException {
        // This DAO is created without a gid, unlike the DAOs in the edit methods.
        FabricDeviceConfigStateDao fabricDeviceConfigStateDao = new FabricDeviceConfigStateDao();
        // A non-empty delete list limits the check to those devices; otherwise all rows of the
        // fabric named by the DTO id are counted. Any count above zero rejects the change.
        if (!CollectionUtil.isCollectionEmpty(fabricDto.getDelDeviceList())) {
            List<String> deviceIds = fabricDto.getDelDeviceList();
            int inConfigNum = fabricDeviceConfigStateDao.countConfigurationNum(deviceIds,
                    FabricBusinessType.TERMINALIDENTITY);
            if (inConfigNum > 0) {
                throw new ValidatorException("fabricmanager.validator.ti.configuring.0x014b0030");
            }
        } else {
            String fabricId = fabricDto.getId();
            int inConfigNum = fabricDeviceConfigStateDao.countConfigurationNum(fabricId,
                    FabricBusinessType.TERMINALIDENTITY);
            if (inConfigNum > 0) {
                throw new ValidatorException("fabricmanager.validator.ti.configuring.0x014b0030");
            }
        }
    }

    /**
     * 记录配置状态
     *
     * @param gid 事务id
     * @param tenantId 租户id
     * @param fabricId 组网id
     * @throws BaseException BaseException
     */
    public void recordConfigState(String gid, String tenantId, String fabricId) throws BaseException {
        // 服务配置状态不存在时入库
        ServiceStateDto statDto = new ServiceStateDto();
        statDto.setFabricId(fabricId);
        statDto.setTenantId(tenantId);
        // The service id is the business type's string form followed by the fabric id, which ties
        // the service entry to this fabric.
        statDto.setServceId(FabricBusinessType.TERMINALIDENTITY + fabricId);
        statDto.setServceName("Terminal Identity Channel");
        statDto.setServceType("terminal_identity");
        ConfigStateDto configStatDto = new ConfigStateDto();
        configStatDto.setServiceState(statDto);
        configStatDto.setGtId(gid);
        ServiceStateDto serviceStateDto = NeStatusServiceSpi.queryConfigState(configStatDto);
        // Creation happens only when the query returns nothing or returns a record without a
        // service id; an existing record that has a service id is left as is.
        if (null == serviceStateDto || null == serviceStateDto.getServceId()) {
            NeStatusServiceSpi.createConfigState(configStatDto);
        }
    }

    private Set<String> getExistIds(List<FabricDeviceConfigStateEntity> fabricDeviceConfigStateEntities) {
        Set<String> existDevIds = new HashSet<>();
        // A null or empty list yields an empty set, so the caller can test membership without a
        // null check.
        if (!CollectionUtil.isCollectionEmpty(fabricDeviceConfigStateEntities)) {
            existDevIds = fabricDeviceConfigStateEntities.stream().map(FabricDeviceConfigStateEntity::getDeviceId)
                    .collect(Collectors.toSet());
        }
        return existDevIds;
    }
}
