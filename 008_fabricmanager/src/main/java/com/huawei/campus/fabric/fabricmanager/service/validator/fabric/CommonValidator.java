/*
 * Static checks that a fabric's device changes respect limits and state. They cover the total
 * device count (the stored count is read through a DAO), border and edge caps that depend on
 * whether the fabric is centralized or distributed, route-reflector count and placement, cluster
 * id presence, and BGP configuring state. Failures raise ValidatorException with an error-code key
 * and, for caps, the limit as the message argument. checkRouterReflectorDeviceNum returns the
 * reflector count so it can be fed to checkClusterIdIsExist. checkFabricDeviceUsed instead returns
 * an error code string: it asks the used callbacks, then the in-use callbacks held by
 * FabricDeviceServiceImpl, and returns null when none reports use.
 */
package com.huawei.campus.fabric.fabricmanager.service.validator.fabric;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricDeviceInUseCallback;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricDeviceUsedCallback;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpStatusEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricDeviceUsedResult;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.service.impl.FabricDeviceServiceImpl;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通用校验类
 */
public final class CommonValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(CommonValidator.class);

    /**
     * Every helper is static and package-private, so the private constructor blocks instances.
     */
    private CommonValidator() {
    }

    /**
     * 校验设备数量最大10000台
     *
     * @param gid Tenant Id
     * @param fabricId fabirc ID
     * @param addEntity add entity
     * @throws BaseException 校验失败异常
     */
    static void checkDeviceNum(String gid, String fabricId, List<FabricDeviceEntity> addEntity)
            throws BaseException {
        // A new DAO bound to the tenant gid is made per call, and the three null arguments are
        // passed to the count query unchanged.
        FabricDeviceDao dao = new FabricDeviceDao(gid);
        int existNum = dao.getDeviceCountInFabric(fabricId, null, null, null);
        // Pending devices are added to the stored count without deduplication. For example, 9995
        // stored plus 6 added gives 10001 and fails, while 9994 plus 6 gives exactly 10000 and
        // passes, because the test is strictly greater.
        int totalNum = existNum + addEntity.size();
        if (totalNum > 10000) {
            LOGGER.error("exceed max device count in fabric.total={}", totalNum);
            throw new ValidatorException(
                    "fabricmanager.validator.total.device.exceed.max.limit.0x014b0009",
                    new String[] {String.valueOf(10000)});
        }
    }

    /**
     * 校验BORDER最大个数 集中式1 分布式8
     *
     * @param entityList entityList
     * @param fabricManagerEntity get fabric info
     * @throws BaseException 校验失败异常
     */
    static void checkBorderDeviceNum(List<FabricDeviceEntity> entityList, FabricManagerEntity fabricManagerEntity)
            throws BaseException {
        // Only BORDER entries of the given list are counted; no stored devices are read here.
        List<FabricDeviceEntity> borderDevice = entityList
                .stream()
                .filter(entity -> DeviceRoleEnum.BORDER.equals(entity.getRole()))
                .collect(Collectors.toList());
        // A centralized fabric allows one border, so two BORDER entries fail with limit argument
        // 1. Fabric types other than centralized and distributed skip both caps.
        if (borderDevice.size() > 1
                && FabricType.CENTRALIZED.equals(fabricManagerEntity.getType())) {
            LOGGER.error("exceed max border device count in fabric.borderNum={}", borderDevice.size());
            throw new ValidatorException(
                    "fabricmanager.validator.border.device.exceed.max.limit.0x014b0010",
                    new String[] {String.valueOf(1)});
        }
        // The distributed cap is 8 borders, so 9 fail with limit argument 8. Both branches share
        // one error key and differ only in the argument.
        if (borderDevice.size() > 8
                && FabricType.DISTRIBUTION.equals(fabricManagerEntity.getType())) {
            LOGGER.error("exceed max border device count in fabric.borderNum={}", borderDevice.size());
            throw new ValidatorException("fabricmanager.validator.border.device.exceed.max.limit.0x014b0010",
                    new String[] {String.valueOf(8)});
        }
    }

    /**
     * 校验EDGE最大个数 集中式1000 分布式512
     *
     * @param entityList entityList
     * @param fabricManagerEntity get fabric info
     * @throws BaseException 校验失败异常
     */
    static void checkEdgeDeviceNum(List<FabricDeviceEntity> entityList, FabricManagerEntity fabricManagerEntity)
            throws BaseException {
        List<FabricDeviceEntity> edgeDevice = entityList.stream()
                .filter(fabricDeviceEntity -> DeviceRoleEnum.EDGE.equals(fabricDeviceEntity.getRole()))
                .collect(Collectors.toList());
        // Edge caps differ by type: 600 edges pass in a centralized fabric (limit 1000) but fail
        // in a distributed one (limit 512).
        if (edgeDevice.size() > 1000
                && FabricType.CENTRALIZED.equals(fabricManagerEntity.getType())) {
            LOGGER.error("exceed max edge device count in centralized fabric.edgeNum={}", edgeDevice.size());
            throw new ValidatorException("fabricmanager.validator.edge.device.exceed.max.limit.0x014b0011",
                    new String[] { String.valueOf(1000) });
        }

        if (edgeDevice.size() > 512
                && FabricType.DISTRIBUTION.equals(fabricManagerEntity.getType())) {
            LOGGER.error("exceed max edge device count in distribution fabric.edgeNum={}", edgeDevice.size());
            throw new ValidatorException("fabricmanager.validator.edge.device.exceed.max.limit.0x014b0011",
                    new String[] { String.valueOf(512) });
        }
    }

    /**
     * 校验集中式开启不控制二层互访后RR只能配置在border上
     *
     * @param entityList entityList
     * @param fabricManagerEntity get fabric info
     * @throws BaseException 校验失败异常
     */
    static void checkRRLocation(List<FabricDeviceEntity> entityList, FabricManagerEntity fabricManagerEntity)
            throws BaseException {
        // The placement rule applies only when the fabric is centralized and L2 isolation is
        // enabled; every other case returns without checking.
        if (!FabricType.CENTRALIZED.equals(fabricManagerEntity.getType()) || !fabricManagerEntity.isL2IsolateEnable()) {
            return;
        }
        // A device breaks the rule when its reflector flag is exactly TRUE and its role is not
        // BORDER; a null flag counts as not a reflector.
        List<FabricDeviceEntity> inValidEntity = entityList.stream()
            .filter(fabricDeviceEntity -> Boolean.TRUE.equals(fabricDeviceEntity.getRouterReflectorEnable())
                && !DeviceRoleEnum.BORDER.equals(fabricDeviceEntity.getRole())).collect(Collectors.toList());
        if (!CollectionUtil.isCollectionEmpty(inValidEntity)) {
            throw new ValidatorException("fabricmanager.validator.config.reflector.l2isolate.0x014b001c");
        }
    }

    /**
     * 校验设备是否被使用
     *
     * @param gid gid
     * @param fabricType fabricType
     * @param entity fabricDevice
     * @return 错误码
     */
    static String checkFabricDeviceUsed(String gid, FabricType fabricType, FabricDeviceEntity entity) {
        //检测设备在Fabric中是否被使用的回调
        String useReaon = checkDeviceInUse(entity, fabricType);
        if (!StringUtil.isStringEmpty(useReaon)) {
            LOGGER.info("device is in use.id={}", entity.getId());
            return useReaon;
        }

        // Reached only when no used callback reported the device. The in-use listeners are then
        // asked with gid, device id and tenant id, and the first positive answer's reason code is
        // returned, so later listeners are skipped.
        for (IFabricDeviceInUseCallback iFabricDeviceInUseCallback : FabricDeviceServiceImpl
                .getFabricDeviceInUseCallbacksListeners()) {
            FabricDeviceUsedResult fabricDeviceUsedResult = iFabricDeviceInUseCallback.onFabricDeviceInUse(gid, entity
                    .getId(), entity.getTenantId());
            if (fabricDeviceUsedResult.isInUse()) {
                LOGGER.info("device is in use.id={}", entity.getId());
                return fabricDeviceUsedResult.getReason().getErrorCode();
            }
        }
        // Null tells the caller that no callback of either kind reported the device as used.
        return null;
    }

    /**
     * 判断现有设备中是否有配置中的状态
     *
     * @param oldEntityList 现有设备列表
     * @throws ValidatorException 校验失败异常
     */
    static void checkDeployingExist(List<FabricDeviceEntity> oldEntityList) throws ValidatorException {
        // Only whether the collected ids are empty matters, so a single device with BGP status
        // CONFIGURING rejects the whole operation.
        List<String> configIds = oldEntityList
                .stream()
                .filter(dev -> BgpStatusEnum.CONFIGURING.equals(dev.getBgpStatus()))
                .map(FabricDeviceEntity::getId)
                .collect(Collectors.toList());
        if (!CollectionUtil.isCollectionEmpty(configIds)) {
            throw new ValidatorException("fabricmanager.validator.bgp.configuring.0x014b0019");
        }
    }

    /**
     * 校验路由反射器最大个数不能超过2台
     *
     * @param entityList entityList
     * @return int
     * @throws BaseException 校验失败异常
     */
    static int checkRouterReflectorDeviceNum(List<FabricDeviceEntity> entityList) throws BaseException {
        // Reflectors are counted in the given list. Up to 2 pass and the count is returned for
        // checkClusterIdIsExist; 3 flagged devices throw with limit argument 2.
        int rrNumAll = getRouterReflectorNumByEntities(entityList);
        if (rrNumAll > 2) {
            LOGGER.error("exceed max device count in fabric.routerReflectorNum={}", rrNumAll);
            throw new ValidatorException("fabricmanager.validator.router.reflector.exceed.max.limit.0x014b004c",
                    new String[]{String.valueOf(2)});
        }
        LOGGER.info("router reflector device num in fabric is routerReflectorNum={}", rrNumAll);
        return rrNumAll;
    }

    /**
     * 校验多台路由反射器时必须配置cluster id
     *
     * @param fabricManagerEntity fabric Manager Entity
     * @param rrNum rr Num
     * @throws ValidatorException 校验失败异常
     */
    static void checkClusterIdIsExist(FabricManagerEntity fabricManagerEntity, int rrNum) throws ValidatorException {
        // A cluster id that is neither null nor the empty string passes whatever rrNum is.
        if (null != fabricManagerEntity.getClusterId() && !"".equals(fabricManagerEntity.getClusterId())) {
            return;
        }
        // Without a cluster id, zero or one reflector is allowed, while rrNum 2 throws.
        if (rrNum > 1) {
            throw new ValidatorException(
                    "fabricmanager.validator.router.reflectors.need.cluster.id.error.0x014b0023");
        }
    }

    /**
     * 获取实体列表
     *
     * @param ids ids
     * @param entityMap entityMap
     * @return 实体列表
     */
    static List<FabricDeviceEntity> getEntitiesByIds(List<String> ids,
                                                     Map<String, FabricDeviceEntity> entityMap) {
        // Ids absent from the map are dropped silently. The result follows the order of ids and
        // repeats an entity if its id repeats.
        return ids.stream()
                .filter(entityMap::containsKey)
                .map(entityMap::get)
                .collect(Collectors.toList());
    }

    /**
     * 检测设备在其他组件中是否被使用
     *
     * @param entity 实体
     * @return 设备被使用时的错误码
     * @param fabricType fabricType
     */
    private static String checkDeviceInUse(FabricDeviceEntity entity, FabricType fabricType) {
        // Each used callback gets the device id, fabric id, role and fabricType. The loop stops at
        // the first one that reports use and returns its reason's error code.
        for (IFabricDeviceUsedCallback iFabricDeviceUsedCallback : FabricDeviceServiceImpl
                .getFabricDeviceUsedCallbackList()) {
            FabricDeviceUsedResult fabricDeviceUsedResult = iFabricDeviceUsedCallback
                .onFabricDeviceUsed(entity.getId(), entity.getFabricId(), entity.getRole(), fabricType);
            if (fabricDeviceUsedResult.isInUse()) {
                return fabricDeviceUsedResult.getReason().getErrorCode();
            }
        }
        return null;
    }

    /**
     * 获取路由反射器设备数量
     *
     * @param entityList entityList
     * @return int
     */
    private static int getRouterReflectorNumByEntities(List<FabricDeviceEntity> entityList) {
        // An empty list yields 0 without streaming.
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            return 0;
        }
        // Only devices whose reflector flag equals Boolean.TRUE are counted, so null and false
        // flags are both excluded.
        return entityList.stream()
                .filter(entity -> Boolean.TRUE.equals(entity.getRouterReflectorEnable()))
                .collect(Collectors.toList()).size();
    }
}
