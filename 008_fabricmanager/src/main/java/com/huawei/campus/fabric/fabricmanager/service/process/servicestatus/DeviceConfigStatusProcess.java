/*
 * Works out a device's overall service status from its per-service config-state rows, and writes
 * deploy failures back to those rows. initAllServiceConfigInfo must run first to fill
 * serviceInfoList. geneServiceConfigState then picks the status in the order CONFIGURING, then
 * FAIL, then NOTICE, then SUCCESS. Failure writes join the exception's code and parameters with
 * the same marker that AbstractServiceConfigStatus.buildErrInfo splits on. A driver-not-found
 * error on a delete, delete-device or close operation is recorded as success instead of failure.
 */
package com.huawei.campus.fabric.fabricmanager.service.process.servicestatus;

import com.alibaba.fastjson.JSONArray;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceConfigStateEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonOperEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 执行fabric下设备状态计算
 *
 */
public class DeviceConfigStatusProcess {
    private static final Logger log = LoggerFactory.getLogger(DeviceConfigStatusProcess.class);
    /**
     * This must equal SPLIT_MARK in AbstractServiceConfigStatus, or buildErrInfo cannot separate
     * the code from its parameters.
     */
    private static final String SPLITE_ERROR_CODE = "spliteerrocode";

    /**
     * Filled by initAllServiceConfigInfo and never cleared, so calling that method again adds
     * entries alongside the earlier ones.
     */
    private final List<AbstractServiceConfigStatus> serviceInfoList = new ArrayList<>();

    public DeviceConfigStatusProcess() {
    }

    /**
     * 构造对应业务类型的对象
     *
     * @param serviceStateList serviceStateList
     */
    public void initAllServiceConfigInfo(List<FabricDeviceConfigStateEntity> serviceStateList) {
        // Only BGPEVPN, TERMINALIDENTITY, POLICYSUPPORTDOMAIN and LICENSE rows make an entry; rows
        // of any other type are skipped.
        for (FabricDeviceConfigStateEntity serviceState : serviceStateList) {
            FabricBusinessType serviceType = serviceState.getFabricBusinessType();
            if (serviceType.equals(FabricBusinessType.BGPEVPN)) {
                BgpEvpnDeviceConfigStatus bgpEvpnInfo = new BgpEvpnDeviceConfigStatus(
                        serviceState.getConfigOperation().toString(),
                        serviceState.getConfigState().toString());
                bgpEvpnInfo.buildErrInfo(serviceState.getErrorMassage());
                serviceInfoList.add(bgpEvpnInfo);

            } else if (serviceType.equals(FabricBusinessType.TERMINALIDENTITY)) {
                TerminalConfigStatus terminalInfo = new TerminalConfigStatus(
                        serviceState.getConfigOperation().toString(),
                        serviceState.getConfigState().toString());
                terminalInfo.buildErrInfo(serviceState.getErrorMassage());
                serviceInfoList.add(terminalInfo);

            } else if (serviceType.equals(FabricBusinessType.POLICYSUPPORTDOMAIN)) {
                PolicyDomainDeviceConfigStatus policyDomainInfo = new PolicyDomainDeviceConfigStatus(
                        serviceState.getConfigOperation().toString(),
                        serviceState.getConfigState().toString());
                policyDomainInfo.buildErrInfo(serviceState.getErrorMassage());
                serviceInfoList.add(policyDomainInfo);

            } else if (serviceType.equals(FabricBusinessType.LICENSE)) {
                LicenseConfigStatus licenseConfigStatus = new LicenseConfigStatus(
                    serviceState.getConfigOperation().toString(), serviceState.getConfigState().toString());
                licenseConfigStatus.buildErrInfo(serviceState.getErrorMassage());
                serviceInfoList.add(licenseConfigStatus);
            }
        }
    }

    /**
     * 计算设备所有下发配置情况
     *
     * @param fabricDeviceDto fabricDeviceDto
     */
    public void geneServiceConfigState(FabricDeviceDto fabricDeviceDto) {
        // With no entries, the DTO's service status and messages are left untouched.
        if (CollectionUtil.isCollectionEmpty(serviceInfoList)) {
            return;
        }
        for (AbstractServiceConfigStatus item : serviceInfoList) {
            log.info("businesstype={}, opertype={}, configstatus={}, errmsg={}",
                item.getBusinessType(), item.getOperType(), item.getConfigStatus(), item.getConfigStatusMsg());
        }
        // Any CONFIGURING entry wins and stops evaluation. isDeployingStatus has already set the
        // status, and the message list is not reset.
        if (isDeployingExist(fabricDeviceDto)) {
            return;
        }
        if (isFailExist(fabricDeviceDto)) {
            fabricDeviceDto.setServiceStatus(FabricCommonStateEnum.FAIL.toString());
            return;
        }
        if (isNoticeExist(fabricDeviceDto)) {
            fabricDeviceDto.setServiceStatus(FabricCommonStateEnum.NOTICE.toString());
            return;
        }
        // For example, with a FAIL BGPEVPN entry and a NOTICE LICENSE entry, nothing is deploying.
        // isFailExist collects the fail message and then the notice message, so the status is FAIL
        // with two messages.
        fabricDeviceDto.setServiceStatus(FabricCommonStateEnum.SUCCESS.toString());
    }

    /**
     * 当部署出现异常时，更新业务表状态
     *
     * @param baseException baseException
     * @param entity entity
     */
    public void updateStatus4DeployFail(BaseException baseException, FabricDeviceConfigStateEntity entity) {
        // For example, error code E with parameters x and y is stored as
        // "Espliteerrocode[\"x\",\"y\"]". With no parameters it is stored as "Espliteerrocode",
        // which buildErrInfo later splits into a single part.
        String[] params = baseException.getParams();
        String paramsString;
        if (!CollectionUtil.isArrayEmpty(params)) {
            paramsString = baseException.getErrorCode() + SPLITE_ERROR_CODE
                + new JSONArray(Arrays.asList((Object[]) params)).toString();
        } else {
            paramsString = baseException.getErrorCode() + SPLITE_ERROR_CODE;
        }
        updateFailConfigState(entity, paramsString);
    }

    /**
     * 当部署出现异常时，更新业务表状态.
     *
     * @param baseException baseException
     * @param deviceId deviceId
     * @param types types
     */
    public void updateStatus4DeployFail(BaseException baseException, String deviceId,
        List<FabricBusinessType> types) {
        // The text is encoded the same way as in the single-entity overload, but it is then
        // applied to every stored row that matches this device and any of the given types.
        String[] params = baseException.getParams();
        String paramsString;
        if (!CollectionUtil.isArrayEmpty(params)) {
            paramsString = baseException.getErrorCode() + SPLITE_ERROR_CODE
                + new JSONArray(Arrays.asList((Object[]) params)).toString();
        } else {
            paramsString = baseException.getErrorCode() + SPLITE_ERROR_CODE;
        }
        updateFailConfigState(deviceId, types, paramsString);
    }

    /**
     * 更新单条数据库数据
     *
     * @param deviceId deviceId
     * @param businessType businessType
     * @param state state
     * @param paramsString paramsString
     */
    public void updateConfigState(String deviceId, FabricBusinessType businessType,
        FabricCommonStateEnum state, String paramsString) {
        FabricDeviceConfigStateDao fabricDeviceConfigStateDao = new FabricDeviceConfigStateDao();
        // A DataAccessException is logged and not rethrown, so the caller is not told that the
        // state was not saved.
        try {
            fabricDeviceConfigStateDao.updateConfigState(deviceId, businessType, state, paramsString);
        } catch (DataAccessException e) {
            log.error("update fabric device states fail. deviceId is : {}", deviceId);
        }
    }

    /**
     * 批量更新数据库数据
     *
     * @param deviceIds deviceIds
     * @param businessType businessType
     * @param state state
     * @param paramsString paramsString
     */
    public void updateConfigState(Collection<String> deviceIds, Collection<FabricBusinessType> businessType,
        FabricCommonStateEnum state, String paramsString) {
        FabricDeviceConfigStateDao fabricDeviceConfigStateDao = new FabricDeviceConfigStateDao();
        try {
            fabricDeviceConfigStateDao.updateConfigState(deviceIds, businessType, state, paramsString);
        } catch (DataAccessException e) {
            log.error("update fabric device states fail. deviceId is : {}", deviceIds);
        }
    }

    /**
     * A driver-not-found error on a delete-type operation is stored as SUCCESS with no message.
     * Any other failure is stored as FAIL together with the encoded error text.
     */
    private void updateFailConfigState(FabricDeviceConfigStateEntity entity, String paramsString) {
        String deviceId = entity.getDeviceId();
        FabricBusinessType fabricBusinessType = entity.getFabricBusinessType();
        // 驱动不存在且为删除类操作时，视为成功
        if (checkSpecialError(paramsString) && isDeleteService(entity.getConfigOperation())) {
            updateConfigState(deviceId, fabricBusinessType, FabricCommonStateEnum.SUCCESS, null);
        } else {
            updateConfigState(deviceId, fabricBusinessType, FabricCommonStateEnum.FAIL, paramsString);
        }
    }

    /**
     * The rows are read first so that each row's own configured operation decides between SUCCESS
     * and FAIL, since the same error can apply to several business types.
     */
    private void updateFailConfigState(String deviceId, List<FabricBusinessType> businessTypes, String paramsString) {
        FabricDeviceConfigStateDao fabricDeviceConfigStateDao = new FabricDeviceConfigStateDao();
        try {
            List<FabricDeviceConfigStateEntity> configStateEntities =
                fabricDeviceConfigStateDao.queryByDeviceIdAndBusinessType(Collections.singletonList(deviceId),
                    businessTypes);
            for (FabricDeviceConfigStateEntity entity : configStateEntities) {
                // 驱动不存在且为删除类操作时，视为成功
                if (checkSpecialError(paramsString) && isDeleteService(entity.getConfigOperation())) {
                    updateConfigState(deviceId, entity.getFabricBusinessType(), FabricCommonStateEnum.SUCCESS, null);
                } else {
                    updateConfigState(deviceId, entity.getFabricBusinessType(), FabricCommonStateEnum.FAIL, paramsString);
                }
            }
        } catch (DataAccessException e) {
            log.error("update fabric device states fail. deviceId is : {}", deviceId);
        }
    }

    private boolean checkSpecialError(String paramsString) {
        // The first part of the split is the error code that the updateStatus4DeployFail methods
        // put before the marker.
        String[] errors = paramsString.split(SPLITE_ERROR_CODE);
        if (CollectionUtil.isArrayEmpty(errors)) {
            return false;
        }
        log.error("special error is : {}", errors[0]);
        return "ecsdrivermgr.ecsdriver.driver.not.found.error.0x007a0002".equals(errors[0]);
    }

    /**
     * Only DELETEDEVICE, DELETE and CLOSE count as delete-type operations for the driver-not-found
     * rule.
     */
    private boolean isDeleteService(FabricCommonOperEnum operType) {
        return FabricCommonOperEnum.DELETEDEVICE.equals(operType)
            || FabricCommonOperEnum.DELETE.equals(operType)
            || FabricCommonOperEnum.CLOSE.equals(operType);
    }

    private boolean isDeployingExist(FabricDeviceDto fabricDeviceDto) {
        for (AbstractServiceConfigStatus item : serviceInfoList) {
            if (item.isDeployingStatus(fabricDeviceDto)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The list is reset and filled with fail messages first. Notice messages are appended only if
     * at least one fail entry exists, so a FAIL status lists its failures before its notices. A
     * fail entry whose message is null still makes the list non-empty.
     */
    private boolean isFailExist(FabricDeviceDto fabricDeviceDto) {
        fabricDeviceDto.setServiceStatusMsg(new ArrayList<>());
        for (AbstractServiceConfigStatus item : serviceInfoList) {
            item.fillFailInfo(fabricDeviceDto);
        }
        if (CollectionUtil.isCollectionEmpty(fabricDeviceDto.getServiceStatusMsg())) {
            return false;
        }
        for (AbstractServiceConfigStatus item : serviceInfoList) {
            item.fillNoticeInfo(fabricDeviceDto.getServiceStatusMsg());
        }
        return true;
    }

    /**
     * The list is reset again, so messages from the fail check do not carry over; any notice
     * entry, even one with a null message, gives NOTICE.
     */
    private boolean isNoticeExist(FabricDeviceDto fabricDeviceDto) {
        fabricDeviceDto.setServiceStatusMsg(new ArrayList<>());
        for (AbstractServiceConfigStatus item : serviceInfoList) {
            item.fillNoticeInfo(fabricDeviceDto.getServiceStatusMsg());
        }
        return !CollectionUtil.isCollectionEmpty(fabricDeviceDto.getServiceStatusMsg());
    }

}
