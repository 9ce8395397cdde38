/*
 * Translates an IPv6 on/off setting between the UI model Ipv6Config and the device model
 * Ipv6Business for the config framework it extends. A request body is checked by Ipv6Validator and
 * turned into a Replace-type Ipv6Business. Each change is reported as a single state item, and
 * only AP devices of the target object are listed as targets. Stored config is turned back into an
 * Ipv6Config for display, defaulting to disabled when nothing is stored. Before state is recorded,
 * distributed APs are dropped from the device-to-message map.
 */
package com.huawei.common.ipv6;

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
import com.huawei.common.ipv6.model.Ipv6Config;
import com.huawei.common.ipv6.validator.Ipv6Validator;
import com.huawei.common.util.CommonUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ipv6.rev181016.Ipv6Business;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ipv6.rev181016.Ipv6BusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * IPV6业务配置处理类.
 *
 */
@BusinessConfig(name = "ipv6", businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig."
    + "ipv6.rev181016.Ipv6Business", objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE,
    BusinessConfig.ObjectTypeEnum.DEVICE_GROUP}, neTypes = BusinessConfig.NeTypeEnum.COMMON)
public class Ipv6Handler extends AbstractConfigHandler<Ipv6Config> implements ISiteCreateHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(Ipv6Handler.class);

    // Value shown as ipv6Enable when convertToView finds no stored config, so an unconfigured
    // object reads as disabled.
    private static final boolean IPV6_DEFAULT = false;

    @Override
    public DataObject convertToChangeConfig(Ipv6Config body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[Ipv6Handler] convertToChangeConfig do.");
        // Only the enable flag is copied, oldConfig is ignored and the operation is always
        // Replace. The body must be non-null here; Ipv6Validator rejects a null body or a null
        // flag.
        Ipv6BusinessBuilder builder = new Ipv6BusinessBuilder();
        builder.setIpv6Enable(body.getIpv6Enable());
        builder.setOperation(OperationBase.Replace);
        return builder.build();
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        LOGGER.info("[Ipv6Handler] covertToView do.");
        // With no stored config, a fresh Ipv6Config holding the default false is returned rather
        // than null, so the view always has a value.
        if (null == config) {
            LOGGER.info("[Ipv6Handler]convertToView config is null, return default value.");
            Ipv6Config ipv6Config = new Ipv6Config();
            ipv6Config.setIpv6Enable(IPV6_DEFAULT);
            return ipv6Config;
        }
        // Any other DataObject type is logged as an error and yields null instead of failing on
        // the cast.
        if (!(config instanceof Ipv6Business)) {
            LOGGER.error("[Ipv6Handler] convertToView config is error.");
            return null;
        }
        Ipv6Business business = (Ipv6Business)config;
        return new Ipv6Config(business);
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // Yields one state item with operation code 2 when there is a change, or an empty list for
        // null; 2 is the code LldpHandler assigns to Replace, the operation convertToChangeConfig
        // sets.
        List<ConfigFeatureItemStateModel> configState = new ArrayList<>();
        if (null != changeConfig) {
            ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
            stateModel.setOperation(2);
            configState.add(stateModel);
        }
        return configState;
    }

    /**
     * 获取前端视图配置对象类.
     *
     * @return config class
     */
    public Class<?> getUiConfigClass() {
        return Ipv6Config.class;
    }

    /**
     * 校验方法.
     *
     * @param body 配置对象
     * @param oldConfig old config object
     * @throws BaseException exception
     */
    @Override
    public void validator(Ipv6Config body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[Ipv6Handler]validator do.");
        // Delegates to the shared singleton; a null body or a null ipv6Enable raises
        // ValidatorException.
        Ipv6Validator.getInstance().validator(body);
    }

    /**
     * 获取下发ApConfig的对象ID列表.
     *
     * @param objectId - object id
     * @param objectType - object type
     * @param tenantId - tenant id
     * @return 对象ID列表
     * @throws BaseException - base exception
     */
    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
        throws BaseException {
        LOGGER.info("[Ipv6Handler] getDeviceIdList do.");
        // When CommonUtil.isDeviceGroupTypeContainsAC is true for this object, the empty list
        // means no device is targeted.
        if (CommonUtil.isDeviceGroupTypeContainsAC(objectType, objectId)) {
            return new ArrayList<>();
        }
        // The service is looked up from the Spring context on each call, and only devices of type
        // AP are requested.
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        return businessConfigService.getDeviceIdList(objectId, objectType, tenantId, "AP");
    }

    /**
     * Updates the config state, leaving out distributed APs.
     *
     * @param policyIdentify - policy Identify
     * @param changeConfig - changeConfig
     * @param deviceIdToMessageId - device id to messageId
     * @throws BaseException base exception
     */
    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig,
        Map<String, String> deviceIdToMessageId) throws BaseException {
        // A null map skips filtering and goes straight to the parent update.
        if (null != deviceIdToMessageId) {
            // Resolves the entities for the map's device IDs; if none resolve, the map is passed
            // on unchanged.
            List<DeviceEntity> allDevices = getDevicesInConfigObject(deviceIdToMessageId.keySet());
            if (CollectionUtils.isEmpty(allDevices)) {
                super.updateConfigState(policyIdentify, changeConfig, deviceIdToMessageId);
                return;
            }
            for (DeviceEntity device : allDevices) {
                // Entries are removed from the caller's map itself, so the caller also sees it
                // shrunk. Example: map {ap1→m1, sw1→m2} with ap1 distributed leaves {sw1→m2} for
                // the parent.
                if (DistriCenterApUtil.isDistriAp(device) && deviceIdToMessageId.containsKey(device.getId())) {
                    deviceIdToMessageId.remove(device.getId());
                }
            }
        }
        super.updateConfigState(policyIdentify, changeConfig, deviceIdToMessageId);
    }

    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        // Only logs the site-creation details; returning null means no IPv6 template is produced
        // for the new site.
        LOGGER.info("ipv6 SiteCreateEntity cfgOriginalType:{}, type:{}, typeList:{}, original site:{}",
                siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getType(), siteCreateEntity.getTypeList(),
                siteCreateEntity.getProfileId());
        return null;
    }
}
