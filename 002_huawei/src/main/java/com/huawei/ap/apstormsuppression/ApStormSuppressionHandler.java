/*
 * Connects AP storm-suppression settings for device groups to the configuration framework, whose
 * base class calls the methods below. A UI-side ApStormSuppressionConfig goes through the shared
 * validator. It is then turned into an ApstormsuppressionBusiness marked Replace for sending, and
 * turned back into the UI model for display through the model's defaulting constructor. A site's
 * target devices are those of type AP that are not distributed APs. Distributed APs are also
 * dropped from the device-to-message map before config state is updated. When a site whose
 * topology includes APs is created other than by cloning, a template with every feature enabled at
 * default rates is produced.
 */
package com.huawei.ap.apstormsuppression;

import com.huawei.ap.apstormsuppression.constants.ApStormSuppressionConstants;
import com.huawei.ap.apstormsuppression.model.ApStormSuppressionConfig;
import com.huawei.ap.apstormsuppression.validator.ApStormSuppressionValidator;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.IConfigCommonConstants;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstormsuppression.rev180502.ApstormsuppressionBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstormsuppression.rev180502.ApstormsuppressionBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述：风暴抑制配置
 */
@BusinessConfig(name = ApStormSuppressionConstants.POLICYIDENTIFIER_APSTORMSUPPRESSION,
        businessIdentify = ApStormSuppressionConstants.POLICYIDENTIFIER_APSTORMSUPPRESSION_CLASS_NAME,
        neTypes = {BusinessConfig.NeTypeEnum.AP},
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class ApStormSuppressionHandler extends AbstractConfigHandler<ApStormSuppressionConfig> implements
        IConfigCommonConstants, ISiteCreateHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApStormSuppressionHandler.class);

    // Reports ApStormSuppressionConfig as the UI-side config class, the same type as this
    // handler's generic parameter.
    public Class<?> getUiConfigClass() {
        return ApStormSuppressionConfig.class;
    }

    /**
     * 配置校验
     *
     * @param body 配置信息
     * @throws BaseException 异常信息
     */
    @Override
    public void validator(ApStormSuppressionConfig body, DataObject oldConfig)
            throws BaseException {
        LOGGER.info("ApStormSuppressionHandler: enter into function validator, body is {}.", body);
        // Delegates every check to the validator singleton, which gets both the new body and the
        // previously stored config; any BaseException it throws reaches the caller unchanged.
        ApStormSuppressionValidator.getInstance().validatorApStormSuppression(body, oldConfig);
    }

    /**
     * 业务配置转为下发配置
     *
     * @param body   配置信息
     * @param oldMdc oldmdc
     * @return ne微配置器
     * @throws BaseException 异常
     */
    @Override
    public DataObject convertToChangeConfig(ApStormSuppressionConfig body, DataObject oldMdc)
            throws BaseException {
        // The model copies every enable flag but adds a Pps value only for features whose flag is
        // true, so disabled features reach the builder without a rate.
        ApstormsuppressionBusinessBuilder apstormsuppressionBusinessBuilder = body.convertToApstormsuppressionBusinessBuilder();
        // Every change built here carries the Replace operation, and getConfigItemList reports the
        // same operation value.
        apstormsuppressionBusinessBuilder.setOperation(OperationBase.Replace);
        LOGGER.info("convertToChangeConfig: apstormsuppressionBusinessBuilder is {}.", apstormsuppressionBusinessBuilder);
        return apstormsuppressionBusinessBuilder.build();
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap)
            throws BaseException {
        LOGGER.info("ApStormSuppressionHandler: enter into function convertToView.");
        if (!(config instanceof ApstormsuppressionBusiness)) {
            LOGGER.info("ApStormSuppressionHandler: config is null or not ApstormsuppressionBusiness.");
        }
        ApstormsuppressionBusiness apstormsuppressionBusiness = (ApstormsuppressionBusiness) config;
        // The model constructor fills missing flags with enabled and missing rates with defaults
        // (256, or 64 for other and multicast), so the view shows complete values even when the
        // stored object omits them.
        ApStormSuppressionConfig apStormSuppressionConfig = new ApStormSuppressionConfig(apstormsuppressionBusiness);
        LOGGER.info("convertToView: apStormSuppressionConfig is {}.", apStormSuppressionConfig);
        return apStormSuppressionConfig;
    }


    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig, Map<String, String> deviceIdMsgIdMap)
            throws BaseException {
        // With no device-to-message entries there is nothing to filter, so the base state update
        // is skipped entirely.
        if (CollectionUtil.isMapEmpty(deviceIdMsgIdMap)) {
            return;
        }
        // Looks up entities for exactly the device ids in the map through the inherited helper, so
        // each one's AP kind can be checked.
        List<DeviceEntity> devices = getDevicesInConfigObject(deviceIdMsgIdMap.keySet());
        if (!CollectionUtils.isEmpty(devices)) {
            for (DeviceEntity dev : devices) {
                // Devices that are distributed APs, or whose id is not a key, are left alone here;
                // e.g. keys {d1, d2} where d2 is a distributed AP leave only d1 for the base
                // update.
                if (!DistriCenterApUtil.isDistriAp(dev) || !deviceIdMsgIdMap.containsKey(dev.getId())) {
                    continue;
                }
                // Removal changes the map the caller passed in, so the caller sees the filtered
                // map afterwards.
                deviceIdMsgIdMap.remove(dev.getId());
            }
        }
        super.updateConfigState(policyIdentify, changeConfig, deviceIdMsgIdMap);
    }

    /**
     * 获取配置项目状态
     *
     * @param configData 配置数据
     * @return 配置项列表
     * @throws BaseException 异常
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject configData) throws BaseException {
        // Null config data gives an empty list; otherwise the list holds a single item carrying
        // the integer value of Replace, matching the operation set in convertToChangeConfig.
        List<ConfigFeatureItemStateModel> configState = new ArrayList<>();
        if (null != configData) {
            ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
            stateModel.setOperation(OperationBase.Replace.getIntValue());
            configState.add(stateModel);
        }
        return configState;
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId) throws BaseException {
        List<String> deviceIdList = new ArrayList<>();

        // The object id is used as the device group id for the lookup; the helper returns null
        // when nothing is found, which the empty check below turns into an empty list.
        List<DeviceEntity> devList = getDeviceListBySiteId(objectId);
        if (CollectionUtils.isEmpty(devList)) {
            return deviceIdList;
        }
        for (DeviceEntity dev : devList) {
            // Keeps devices whose type is exactly "AP" and whose AP type is not "distributed AP",
            // both compared case-sensitively; e.g. a switch and an AP with AP type "distributed
            // AP" are skipped, leaving only the other APs.
            if (!ApStormSuppressionConstants.AP_DEV_TYPE.equals(dev.getType()) || ApStormSuppressionConstants.DIS_AP_DEV_TYPE.equals(dev.getApType())) {
                continue;
            }
            deviceIdList.add(dev.getId());
        }
        LOGGER.info("get device ID list:{}", deviceIdList);
        return deviceIdList;
    }

    private List<DeviceEntity> getDeviceListBySiteId(String siteId) throws BaseException {
        ServiceCommResult<List<DeviceEntity>> devicesByGroupId = IDeviceApi.getInstance().getDeviceByDeviceGroupId(siteId);
        // Null is returned both when the service result is missing and when its data is empty, so
        // callers must treat null as no devices.
        if (devicesByGroupId == null || CollectionUtil.isCollectionEmpty(devicesByGroupId.getData())) {
            LOGGER.error("Get devices by site id error, No devices will be configed.");
            return null;
        }
        return devicesByGroupId.getData();
    }

    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info("ApStormSuppressionHandler SiteCreateEntity cfgOriginalType:{}, type:{}, typeList:{}",
                siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getType(), siteCreateEntity.getTypeList());
        // Sites created by cloning, matched case-insensitively, get no template from this handler.
        if ("Clone".equalsIgnoreCase(siteCreateEntity.getCfgOriginalType())) {
            return null;
        }
        // 如果拓扑中含有AP
        if (siteCreateEntity.getTypeList().contains(ApStormSuppressionConstants.AP_DEV_TYPE)) {
            LOGGER.info("ApStromSuppressionHandler  onSiteCreated siteID is {}", siteCreateEntity.getSiteId());
        } else {
            return null;
        }
        // 下发配置到微配
        ConfigTemplate configTemplate = new ConfigTemplate();
        // The template targets the new site as a device group, keyed by the same policy identifier
        // that this handler's annotation uses as businessIdentify.
        configTemplate.setObjectId(siteCreateEntity.getSiteId());
        configTemplate.setObjectType(EConfigObjectType.DEVICE_GROUP.getValue());
        configTemplate.setPolicyIdentify(ApStormSuppressionConstants.POLICYIDENTIFIER_APSTORMSUPPRESSION_CLASS_NAME);
        configTemplate.setTenantId(siteCreateEntity.getTenantId());
        // The content is the fixed default business object and does not depend on any user input.
        configTemplate.setConfigContent(toBuilder().build());
        return configTemplate;
    }

    // Builds the new-site defaults: all nine flags on, arp, igmp, nd, dhcp, dhcpv6 and mdns at
    // DEFAULT_SPEED (256), and other and multicast at OTHER_SPEED_DEFAULT (64). These match the
    // model's fill-in defaults, and unlike convertToChangeConfig no operation is set.
    private ApstormsuppressionBusinessBuilder toBuilder() {
        ApstormsuppressionBusinessBuilder apstormsuppressionBusinessBuilder = new ApstormsuppressionBusinessBuilder();
        apstormsuppressionBusinessBuilder.setAll(true);
        apstormsuppressionBusinessBuilder.setArp(true);
        apstormsuppressionBusinessBuilder.setArpPps(ApStormSuppressionConstants.DEFAULT_SPEED);
        apstormsuppressionBusinessBuilder.setIgmp(true);
        apstormsuppressionBusinessBuilder.setIgmpPps(ApStormSuppressionConstants.DEFAULT_SPEED);
        apstormsuppressionBusinessBuilder.setNd(true);
        apstormsuppressionBusinessBuilder.setNdPps(ApStormSuppressionConstants.DEFAULT_SPEED);
        apstormsuppressionBusinessBuilder.setOther(true);
        apstormsuppressionBusinessBuilder.setOtherPps(ApStormSuppressionConstants.OTHER_SPEED_DEFAULT);
        apstormsuppressionBusinessBuilder.setDhcp(true);
        apstormsuppressionBusinessBuilder.setDhcpPps(ApStormSuppressionConstants.DEFAULT_SPEED);
        apstormsuppressionBusinessBuilder.setDhcpv6(true);
        apstormsuppressionBusinessBuilder.setDhcpv6Pps(ApStormSuppressionConstants.DEFAULT_SPEED);
        apstormsuppressionBusinessBuilder.setMdns(true);
        apstormsuppressionBusinessBuilder.setMdnsPps(ApStormSuppressionConstants.DEFAULT_SPEED);
        apstormsuppressionBusinessBuilder.setMulticast(true);
        apstormsuppressionBusinessBuilder.setMulticastPps(ApStormSuppressionConstants.OTHER_SPEED_DEFAULT);
        return apstormsuppressionBusinessBuilder;
    }
}
