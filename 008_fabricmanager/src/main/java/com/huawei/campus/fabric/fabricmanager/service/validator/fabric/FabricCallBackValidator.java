/*
 * Before fabric settings change, checks whether the old setting is still used elsewhere. It asks
 * each registered in-use callback about a named service, and the first callback that reports use
 * throws the reason it returns. The three package-level entry points each compare the stored
 * FabricManagerEntity with the input and return early when the relevant setting is unchanged. A
 * forward-model change away from device priority instead checks whether any edge device of the
 * fabric has nearest borders. The callback list comes from FabricManagerServiceImpl. The class
 * itself holds no state and cannot be instantiated.
 */
package com.huawei.campus.fabric.fabricmanager.service.validator.fabric;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricInUseCallback;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricInUseResult;
import com.huawei.campus.fabric.fabricmanager.model.service.common.ForwardModelEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.WacDeviceTypeEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.impl.FabricManagerServiceImpl;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric CallBack级校验
 * Description:
 *
 */
public final class FabricCallBackValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricCallBackValidator.class);

    private FabricCallBackValidator() {
    }

    /**
     * FabricL2Isolate开关状态更改调用VN模块校验
     *
     * @param input             input dto
     * @param fabricManagerEntity fabricManagerEntity
     * @throws BaseException BaseException
     */
    static void checkFabricL2Isolate(FabricDto input, FabricManagerEntity fabricManagerEntity) throws BaseException {
        // An unchanged L2 isolation switch needs no check. Any change in either direction asks the
        // callbacks about the "VN" service.
        if (fabricManagerEntity.isL2IsolateEnable() == input.getL2IsolateEnable().booleanValue()) {
            return;
        }

        checkFabricInUseByService(input, "VN");
    }

    /**
     * wacDeviceType进行修改调用Access校验
     *
     * @param input    input dto
     * @param fabricManagerEntity old dto
     * @throws BaseException BaseException
     */
    static void checkFabricWacDeviceType(FabricDto input, FabricManagerEntity fabricManagerEntity)
            throws BaseException {
        // Nothing is checked when no WAC device type is stored yet or the type is unchanged.
        if (null == fabricManagerEntity.getWacDeviceType()
                || fabricManagerEntity.getWacDeviceType().equals(input.getWacDeviceType())) {
            return;
        }

        // Moving away from WAC_IN_EDGE also asks about "ExtendedAccess" before "WirelessAccess".
        // Every other old type asks about "WirelessAccess" only.
        if (fabricManagerEntity.getWacDeviceType().equals(WacDeviceTypeEnum.WAC_IN_EDGE)) {
            checkFabricInUseByService(input, "ExtendedAccess");
        }

        checkFabricInUseByService(input, "WirelessAccess");
    }

    /**
     * 流量转发行为修改时校验原转发行为是否被使用
     *
     * @param input              input dto
     * @param fabricManagerEntity old dto
     * @throws BaseException BaseException
     */
    static void checkFabricForwardModel(FabricDto input, FabricManagerEntity fabricManagerEntity)
            throws BaseException {
        // A fabric that was LOAD_BALANCE may switch to any model without checks, as may one with
        // no stored model.
        if (null == fabricManagerEntity.getForwardModel()
                || fabricManagerEntity.getForwardModel().equals(input.getForwardModel())
                || ForwardModelEnum.LOAD_BALANCE.equals(fabricManagerEntity.getForwardModel())) {
            return;
        }

        // Example: DEVICE_PRIORITY changed to LOAD_BALANCE runs only the default-border check,
        // while SERVICE_PRIORITY changed to DEVICE_PRIORITY asks the callbacks about
        // "ExtServicePriority" only.
        if (ForwardModelEnum.DEVICE_PRIORITY.equals(fabricManagerEntity.getForwardModel())
                && !ForwardModelEnum.DEVICE_PRIORITY.equals(input.getForwardModel())) {
            checkFabricInUseByDefaultBorder(input.getId());
        }

        if (ForwardModelEnum.SERVICE_PRIORITY.equals(fabricManagerEntity.getForwardModel())
                && !ForwardModelEnum.SERVICE_PRIORITY.equals(input.getForwardModel())) {
            checkFabricInUseByService(input, "ExtServicePriority");
        }
    }

    /**
     * Blocks the change when any edge device in the fabric has a non-empty nearest-border array. A
     * fabric with no edge devices passes.
     */
    private static void checkFabricInUseByDefaultBorder(String fabricId)
            throws BaseException {
        FabricDeviceQueryDto inputCondition = new FabricDeviceQueryDto();
        List<DeviceRoleEnum> roles = new ArrayList<>();
        roles.add(DeviceRoleEnum.EDGE);
        inputCondition.setFabricId(fabricId);
        inputCondition.setNodeTypeList(roles);
        FabricDeviceDao deviceDao = new FabricDeviceDao();
        List<FabricDeviceEntity> edgeDevice = deviceDao.queryFabricDevs(inputCondition);
        if (CollectionUtil.isCollectionEmpty(edgeDevice)) {
            return;
        }
        List<FabricDeviceEntity> defaultDevices = edgeDevice.stream()
                .filter(device -> device.getNearestBorders().length != 0)
                .collect(Collectors.toList());

        if (!CollectionUtil.isCollectionEmpty(defaultDevices)) {
            throw new ValidatorException(
                    "fabricmanager.validator.fabric.default.border.not.change.fabric.traffic.forwarding.path.0x014b0039");
        }
    }

    private static void checkFabricInUseByService(FabricDto input, String serviceName)
            throws BaseException {
        List<IFabricInUseCallback> iFabricInUseCallBackImpl = FabricManagerServiceImpl
                .getFabricInUseCallbacksListeners();
        // Callbacks are asked in list order, and the loop stops at the first one that reports the
        // fabric in use by rethrowing that result's reason.
        for (IFabricInUseCallback iFabricInUseCallBack : iFabricInUseCallBackImpl) {
            FabricInUseResult fabricInUseResult = iFabricInUseCallBack.onFabricInUse(serviceName, input.getId()
            );
            if (fabricInUseResult.isInUse()) {
                LOGGER.error("fabric {} is in use by {}", input.getId(), serviceName);
                throw fabricInUseResult.getReason();
            }
        }
    }
}
