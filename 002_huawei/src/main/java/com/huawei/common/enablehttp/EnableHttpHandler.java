/*
 * Handles the HTTP-enable setting for device groups. Incoming EnableHttpConfig bodies are checked
 * by EnableHttpValidator, turned into a CommonHttpBusiness object with enableHttp defaulting to
 * false, and read back into EnableHttpConfig for display. Target devices are the group's LSW
 * devices, plus its AP devices when the group holds no AC. Distributed APs are removed from the
 * device-to-message map before state is recorded, and site creation builds an initial template
 * unless the site is a clone.
 */
package com.huawei.common.enablehttp;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.enablehttp.model.EnableHttpConfig;
import com.huawei.common.enablehttp.validator.EnableHttpValidator;
import com.huawei.common.initconfigtemplates.InitEnableHttp;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.enablehttp.rev151124.CommonHttpBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.enablehttp.rev151124.CommonHttpBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The businessIdentify string names the CommonHttpBusiness type that convertToView checks for.
 */
@BusinessConfig(name = "enablehttp",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.enablehttp.rev151124.CommonHttpBusiness",
        neTypes = BusinessConfig.NeTypeEnum.COMMON, objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
public class EnableHttpHandler extends AbstractConfigHandler<EnableHttpConfig> implements ISiteCreateHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(EnableHttpHandler.class);

    public Class<?> getUiConfigClass() {
        return EnableHttpConfig.class;
    }

    @Override
    public void validator(EnableHttpConfig body, DataObject dataObject) throws BaseException {
        // Only the body is checked, and the existing dataObject is not consulted. A null body or a
        // null enableHttp raises ValidatorException before any conversion.
        LOGGER.info("[EnableHttpHandler]validator do.");
        //校验入参
        EnableHttpValidator.getInstance().validator(body);
    }

    @Override
    public DataObject convertToChangeConfig(EnableHttpConfig body, DataObject dataObject) throws BaseException {
        CommonHttpBusinessBuilder builder = body.convertToCommonHttpBusinessBuilder();
        // A missing flag is set to false in both the builder and the body, so the caller's body
        // matches what is sent. For example, a body with enableHttp null yields a
        // CommonHttpBusiness with false, and the body then reads false too.
        if (null == builder.isEnableHttp()) {
            //设置默认值
            builder.setEnableHttp(false);
            body.setEnableHttp(false);
        }
        return builder.build();
    }

    @Override
    public Object convertToView(DataObject configData, MultivaluedMap<String, String> queryMap) throws BaseException {
        // Any other data object type, including null, gives null instead of a view.
        if (!(configData instanceof CommonHttpBusiness)) {
            return null;
        }
        CommonHttpBusiness business = (CommonHttpBusiness) configData;

        return new EnableHttpConfig(business);
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject configData) throws BaseException {
        List<ConfigFeatureItemStateModel> configState = new ArrayList<>();
        // A non-null config yields exactly one state item with operation 2. A null config yields
        // an empty list, never null.
        if (null != configData) {
            ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
            stateModel.setOperation(2);
            configState.add(stateModel);
        }

        return configState;
    }

    @Override
    public List<String> getDeviceIdList(String policyName, EConfigObjectType policyType,
                                        String tenantId) throws BaseException {
        BusinessConfigService businessConfigService =
                SpringBeanFactory.getBean(BusinessConfigService.class);
        // 根据设备组获得LSW的deviceIdList
        List<String> deviceIdList =
                businessConfigService.getDeviceIdList(policyName, policyType, tenantId, "LSW");
        // 将deviceIdList添加到新列表中，方便进行操作
        List<String> deviceIds = new ArrayList<>(deviceIdList);
        // 如果设备组包含AC，则不下发到AP上
        if (!CommonUtil.isDeviceGroupTypeContainsAC(policyType, policyName)) {
            // For example, a group with 2 LSW and 3 AP devices and no AC gives 5 ids, with the LSW
            // ids first. With an AC it gives only the 2 LSW ids. Duplicates are not removed.
            List<String> apDeviceIdList =
                    businessConfigService.getDeviceIdList(policyName, policyType, tenantId, "AP");
            deviceIds.addAll(apDeviceIdList);
        }

        return deviceIds;
    }

    @Override
    public void updateConfigState(String policyId, DataObject configData,
                                  Map<String, String> deviceIdMessageIdMap) throws BaseException {
        // With no entries the method returns early, and the parent update is never called.
        if (CollectionUtil.isMapEmpty(deviceIdMessageIdMap)) {
            LOGGER.warn("deviceIdToMessageId is empty, policyIdentify: {}", policyId);
            return;
        }

        List<DeviceEntity> allDevices = super.getDevicesInConfigObject(deviceIdMessageIdMap.keySet());
        if (!CollectionUtils.isEmpty(allDevices)) {
            for (DeviceEntity device : allDevices) {
                // 分布式AP不做状态显示
                if (DistriCenterApUtil.isDistriAp(device) && deviceIdMessageIdMap.containsKey(device.getId())) {
                    deviceIdMessageIdMap.remove(device.getId());
                }
            }
        }

        // The parent gets the reduced map. For example, {ap1, sw1}, where ap1 is a distributed AP,
        // becomes {sw1}.
        super.updateConfigState(policyId, configData, deviceIdMessageIdMap);
    }

    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info("EnableHttpHandler SiteCreateEntity cfgOriginalType:{}, type:{}, typeList:{}",
                siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getType(), siteCreateEntity.getTypeList());
        // Cloned sites get no initial template. The match ignores case, so "clone" and "CLONE"
        // also return null.
        if ("Clone".equalsIgnoreCase(siteCreateEntity.getCfgOriginalType())) {
            return null;
        }
        // Any other origin type, including null, builds the initial template from the site and
        // tenant ids.
        return InitEnableHttp.buildInitEnableHttpTemplates(siteCreateEntity.getSiteId(),
                siteCreateEntity.getTenantId());
    }
}
