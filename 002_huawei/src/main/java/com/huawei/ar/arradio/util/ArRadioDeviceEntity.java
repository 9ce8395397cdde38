/*
 * Gathers AR device data for a device group and builds the objects the radio flow needs around it.
 * getDeviceIdList and isDeviceExist query the group through IDeviceApi: the first returns ids, the
 * second fills a caller-supplied list with matching managed AR devices. getConfigTemplate returns
 * the stored template for an object or a new in-memory one marked AUTO_CREATE. buildConfigState
 * and getConfigStateModel share convertConfigState, which copies device fields into a
 * ConfigStateModel. They differ only in whether the message id is generated and whether the model
 * is new or supplied.
 */
package com.huawei.ar.arradio.util;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configstate.model.ConfigStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.CreateType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ar设备基本信息获取类
 */
public final class ArRadioDeviceEntity {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArRadioDeviceEntity.class);

    private ArRadioDeviceEntity() {
    }

    /**
     * 获取设备id列表
     *
     * @param objectId Id
     * @return Device List
     * @throws BusinessException Exception
     */
    public static List<String> getDeviceIdList(String objectId) throws BusinessException {
        // The device API filters the group by type "AR" itself, unlike isDeviceExist, which
        // filters locally.
        ServiceCommResult<List<DeviceEntity>> devicesByGroupIdAndType =
                IDeviceApi.getInstance().getDevicesByGroupIdAndType(objectId, "AR");
        // 组下面没有成员，直接返回
        if (devicesByGroupIdAndType == null
                || CollectionUtil.isCollectionEmpty(devicesByGroupIdAndType.getData())) {
            // An empty group gives null rather than an empty list, so callers must check for null.
            return null;
        }
        List<DeviceEntity> allDevices = devicesByGroupIdAndType.getData();
        List<String> deviceIdList = new ArrayList<>();
        for (DeviceEntity device : allDevices) {
            // Entries that are null or lack an id are dropped, so the list can be shorter than the
            // group.
            if (null == device || null == device.getId()) {
                continue;
            }
            deviceIdList.add(device.getId());
        }
        return deviceIdList;
    }

    /**
     * 收集组下符合关键词的ar设备
     *
     * @param objectId      Id
     * @param searchKeyWord 关键词
     * @param deviceList    devices
     * @return 组下没有设备时返回true
     */
    public static boolean isDeviceExist(String objectId, String searchKeyWord, List<DeviceEntity> deviceList) {
        // Returns true only when the group has no devices. It returns false otherwise, even when
        // nothing matched or the lookup threw.
        try {
            ServiceCommResult<List<DeviceEntity>> devicesByGroupId =
                    IDeviceApi.getInstance().getDeviceByDeviceGroupId(objectId);
            if (devicesByGroupId == null
                    || CollectionUtil.isCollectionEmpty(devicesByGroupId.getData())) {
                // 组下面没有成员，直接返回
                LOGGER.error("[ap-groupRadio]ap group radio deviceIdList is null.");
                return true;
            }
            for (DeviceEntity device : devicesByGroupId.getData()) {
                // Keeps only AR devices whose manage mode is 0. The keyword check applies after
                // this filter.
                if (null != device && StringUtil.equal("AR", device.getType())
                        && device.getManageMode() == 0) {
                    // A blank keyword keeps every such device. Otherwise the name must contain the
                    // keyword, case-sensitively.
                    if (StringUtil.isTrimStrEmpty(searchKeyWord) || device.getName().contains(searchKeyWord)) {
                        deviceList.add(device);
                    }
                }
            }
        } catch (BusinessException e) {
            LOGGER.error("[BusinessException] error:", e);
        }
        return false;
    }

    /**
     * 获取配置模板信息
     *
     * @param objectId       objectId
     * @param objectType     objectType
     * @param policyIdentify policyIdentify
     * @param tenantId       tenantId
     * @return ConfigTemplate ConfigTemplate
     * @throws BaseException BaseException
     */
    public static ConfigTemplate getConfigTemplate(String objectId, String objectType, String policyIdentify,
                                                   String tenantId) throws BaseException {
        BusinessConfigTemplateService bussinessConfigTemplateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        // A missing service bean, a null result and an unsuccessful result all raise the same
        // BusinessException code.
        if (null == bussinessConfigTemplateService) {
            LOGGER.error("[MgrVlanUtil] getConfig: can not get bussinessService.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        CommonResult<ConfigTemplate> result =
                bussinessConfigTemplateService.getConfigTemplate(objectId, objectType, policyIdentify, tenantId);

        if (null == result) {
            LOGGER.error("[MgrVlanUtil] Fail to get ConfigTemplate By ConfigTemplate Id");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }

        if (!result.isSuccess()) {
            LOGGER.error("[MgrVlanConfigUtil] Fail to get ConfigTemplate By ConfigTemplate Id, something wrong!");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }

        // Uses the first entry of the call's result. An empty result or a null first entry falls
        // back to a new template built from the arguments.
        return CollectionUtil.isCollectionEmpty(result.getPostCall()) || null == result.getPostCall().get(0)
                ? buildConfigTemplate(objectId, objectType, policyIdentify, tenantId)
                : result.getPostCall().get(0);
    }

    private static ConfigTemplate buildConfigTemplate(String objectId, String objectType, String policyIdentify,
                                                      String tenantId) {
        // Only sets fields in memory, with create type AUTO_CREATE and no config content.
        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(objectId);
        configTemplate.setObjectType(objectType);
        configTemplate.setCreateType(CreateType.AUTO_CREATE);
        configTemplate.setPolicyIdentify(policyIdentify);
        configTemplate.setTenantId(tenantId);
        return configTemplate;
    }

    /**
     * 构造配置状态
     *
     * @param device         设备
     * @param configStateMap Map
     * @param configState    ConfigStateModel
     */
    public static void buildConfigState(DeviceEntity device, Map<String, Set<ConfigFeatureItemStateModel>> configStateMap,
                                        ConfigStateModel configState) {
        // A new "DEVICECONFIG_"-prefixed UUID message id is made on each call, and the caller's
        // configState is filled in place.
        String messageId = "DEVICECONFIG_" + UUIDUtil.generateUuid();
        LOGGER.info("[Arradio]update alarm state, deviceid={},messageid={}",
                CommonEncodeForLog.commonEncodeForLog(device.getId()), CommonEncodeForLog.commonEncodeForLog(messageId));
        convertConfigState(device, messageId, configStateMap, configState);
    }

    /**
     * convert config state
     *
     * @param device         设备
     * @param messageId      String
     * @param configStateMap Map
     * @return ConfigStateModel
     */
    public static ConfigStateModel getConfigStateModel(DeviceEntity device, String messageId,
                                                       Map<String, Set<ConfigFeatureItemStateModel>> configStateMap) {
        // Unlike buildConfigState, this uses the caller's message id and returns a new model.
        ConfigStateModel configState = new ConfigStateModel();
        convertConfigState(device, messageId, configStateMap, configState);
        return configState;
    }

    private static void convertConfigState(DeviceEntity device, String messageId,
                                           Map<String, Set<ConfigFeatureItemStateModel>> configStateMap,
                                           ConfigStateModel configState) {
        // The state map is stored as the given reference.
        configState.setConfigState(configStateMap);
        // The group id and device id must be UUID strings, or UUID.fromString throws
        // IllegalArgumentException.
        configState.setDeviceGroupId(UUID.fromString(device.getDeviceGroupId()));
        configState.setDeviceId(UUID.fromString(device.getId()));
        configState.setDeviceName(device.getName());
        configState.setDeviceType(device.getType());
        configState.setEsn(device.getEsn());
        configState.setMessageId(messageId);
        configState.setStatus(device.getStatus());
        configState.setTenantId(device.getTenantId());
    }
}
