/*
 * Config handler for the radiusdetect business on device groups, moving a UI RadiusDetectConfig to
 * and from the RadiusdetectBusiness data object. validator checks the body and the range of both
 * values, and convertToChangeConfig copies the dead interval and dead count into a new business
 * object. getDeviceIdList chooses which devices of the group receive it, and updateConfigState
 * drops distributed APs before the inherited state update. convertToView turns a stored object
 * back into the UI model, and getConfigItemList reports the single feature item.
 */
package com.huawei.common.radiusdetect;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.radiusdetect.constants.RadiusDetectConstants;
import com.huawei.common.radiusdetect.model.RadiusDetectConfig;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radiusdetect.rev220401.RadiusdetectBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radiusdetect.rev220401.RadiusdetectBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 匹配config和RadiusdetectBusiness的转换逻辑
 *
 */
@BusinessConfig(name = "radiusdetect",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radiusdetect.rev220401"
                + ".RadiusdetectBusiness",
        neTypes = BusinessConfig.NeTypeEnum.COMMON, objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
public class  RadiusDetectHandler extends AbstractConfigHandler<RadiusDetectConfig> {
    private static final Logger log = LoggerFactory.getLogger(RadiusDetectHandler.class);

    @Override
    public Class<?> getUiConfigClass() {
        return RadiusDetectConfig.class;
    }

    @Override
    public void validator(RadiusDetectConfig body, DataObject dataObject) throws BaseException {
        // A null body fails here first, so the getters below are never called on null.
        CheckUtil.checkNull(body, "publicinfocode.para.is.null.validator.0x00c8000d");
        // Both values are checked against min and max bounds from RadiusDetectConstants, with the
        // field name passed as the error parameter.
        CheckUtil.checkIntRangeWithErrParam(body.getDeadInterval(), RadiusDetectConstants.DEAD_INTERVAL_MIN_NUM,
                RadiusDetectConstants.DEAD_INTERVAL_MAX_NUM, "publicinfocode.para.range.error"
                        + ".validator.0x00c80036",
                new String[] {"DeadInterval"});
        CheckUtil.checkIntRangeWithErrParam(body.getDeadCount(), RadiusDetectConstants.DEAD_COUNT_MIN_NUM,
                RadiusDetectConstants.DEAD_COUNT_MAX_NUM, "publicinfocode.para.range.error"
                        + ".validator.0x00c80036",
                new String[] {"DeadCount"});
    }

    @Override
    public DataObject convertToChangeConfig(RadiusDetectConfig body, DataObject dataObject) throws BaseException {
        // Only the dead interval and dead count are set on the new business object.
        RadiusdetectBusinessBuilder builder = new RadiusdetectBusinessBuilder();
        builder.setDeadInterval(body.getDeadInterval());
        builder.setDeadCount(body.getDeadCount());
        return builder.build();
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        log.info("getDeviceIdList do. siteId = {}", objectId);
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        // 下发设备ID列表
        List<String> deviceIdList = new ArrayList<>();
        // 先找出LSW的设备
        List<String> deviceIdListLsw = businessConfigService.getDeviceIdList(objectId, objectType, tenantId,
                "LSW");
        // Device types are gathered in the order LSW, AP, FW, AR, each by a separate query. Empty
        // results are skipped, and ids are appended without removing duplicates.
        if (!CollectionUtil.isCollectionEmpty(deviceIdListLsw)) {
            deviceIdList.addAll(deviceIdListLsw);
        }

        // 如果无线控制器组网，则不需要查AP
        if (!CommonUtil.isDeviceGroupTypeContainsAC(objectType, objectId)) {
            // 只找出AP设备
            List<String> deviceIdListAp = businessConfigService.getDeviceIdList(objectId, objectType, tenantId,
                    "AP");
            if (!CollectionUtil.isCollectionEmpty(deviceIdListAp)) {
                deviceIdList.addAll(deviceIdListAp);
            }
        }

        // 只查FW设备
        List<String> deviceIdListFw = businessConfigService.getDeviceIdList(objectId, objectType, tenantId,
                "FW");
        if (!CollectionUtil.isCollectionEmpty(deviceIdListFw)) {
            deviceIdList.addAll(deviceIdListFw);
        }

        // 只查AR设备
        List<String> deviceIdListAr = businessConfigService.getDeviceIdList(objectId, objectType, tenantId,
                "AR");
        if (!CollectionUtil.isCollectionEmpty(deviceIdListAr)) {
            deviceIdList.addAll(deviceIdListAr);
        }

        // Example: a group containing an AC, with two LSW ids, one FW id and no AR ids, returns
        // three ids and never queries APs.
        return deviceIdList;
    }

    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig, Map<String, String> deviceIdToMessageId)
            throws BaseException {
        // A null map skips the filtering and is passed to the base method as is.
        if (null != deviceIdToMessageId) {
            List<DeviceEntity> allDevices = getDevicesInConfigObject(deviceIdToMessageId.keySet());
            // When no devices are found for the map's keys, the map goes to the base method
            // unfiltered.
            if (CollectionUtils.isEmpty(allDevices)) {
                super.updateConfigState(policyIdentify, changeConfig, deviceIdToMessageId);
                return;
            }
            for (DeviceEntity device : allDevices) {
                // Distributed APs are removed from the caller's own map, so the caller sees the
                // smaller map afterwards. For ids d1 and d2 where d2 is a distributed AP, the base
                // method receives only d1.
                if (DistriCenterApUtil.isDistriAp(device) && deviceIdToMessageId.containsKey(device.getId())) {
                    deviceIdToMessageId.remove(device.getId());
                }
            }
        }
        super.updateConfigState(policyIdentify, changeConfig, deviceIdToMessageId);
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> multivaluedMap) throws BaseException {
        if (null == config) {
            return null;
        }

        RadiusdetectBusiness radiusdetectBusiness = null;
        // Any other data object type leaves the local null, and the view is then built from null.
        if (config instanceof RadiusdetectBusiness) {
            radiusdetectBusiness = (RadiusdetectBusiness) config;
        }

        return new RadiusDetectConfig(radiusdetectBusiness);
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        List<ConfigFeatureItemStateModel> configState = new ArrayList<>();
        // A null change config gives an empty list; otherwise one item named radiusdetect with
        // operation code 2 is reported.
        if (null != changeConfig) {
            ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
            stateModel.setOperation(2);
            stateModel.setName("radiusdetect");
            configState.add(stateModel);
        }
        return configState;
    }
}
