/*
 * Handles the single-AR-radio business configuration for AR devices in the config framework. init
 * loads default radio settings for each model into a field, and validator and
 * convertToChangeConfig look them up by the device's model, so init must run before either. Change
 * conversion turns the UI body into an ArSingleRadioBusiness marked Replace, using the country's
 * channel table. Failure recovery rebuilds the stored device config. Reconfiguration and device-id
 * lookup both skip tenants whose feature is evpn.
 */
package com.huawei.ar.singlearradio;

import com.huawei.ar.singlearradio.model.ArSingleRadioConfig;
import com.huawei.ar.singlearradio.validator.ArRadioValidator;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.DeviceAddToSiteConfigModel;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.IDeviceAddToSiteConfigGenerator;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.config.ISystemConfigApi;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.tenantservice.api.TenantConfigService;
import com.huawei.campus.cfgservice.spi.tenantservice.model.FeatureDto;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsingleradio.rev151008.ArSingleRadioBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsingleradio.rev151008.ArSingleRadioBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@BusinessConfig(name = "singlearradio",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsingleradio.rev151008.ArSingleRadioBusiness",
        neTypes = {BusinessConfig.NeTypeEnum.AR},
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE})
public class ArSingleRadioHandler extends AbstractConfigHandler<ArSingleRadioConfig> implements IDeviceAddToSiteConfigGenerator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArSingleRadioHandler.class);
    // Keyed by device model. It stays null until init runs, and models missing from it get no
    // default config.
    private Map<String, ArSingleRadioConfig> defaultSupportDeviceRadioConfigMap;

    public void init() {
        defaultSupportDeviceRadioConfigMap = ArRadioDefaultRadioConfig.fetchDefaultRadioConfig();
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        if(!(config instanceof ArSingleRadioBusiness)) {
            return new ArSingleRadioConfig();
        }
        ArSingleRadioBusiness oldConfig = (ArSingleRadioBusiness)config;
        return new ArSingleRadioConfig(oldConfig);
    }

    @Override
    public void validator(ArSingleRadioConfig body, DataObject oldConfig) throws BaseException{
        // The config object's id is used as a device id, matching the DEVICE object type this
        // handler is registered for.
        ServiceCommResult<DeviceEntity> result =
                IDeviceApi.getInstance().getDeviceById(getConfigObject().getObjectId());
        if(result == null || result.getData() == null) {
            LOGGER.error("[ar-radio]ar radio device is null.");
            // An unknown device skips validation entirely. convertToChangeConfig throws in the
            // same case.
            return;
        }
        String neType = result.getData().getModel();
        ArSingleRadioConfig defaultSupportDeviceTypeConfigs = null;
        if (!CollectionUtil.isMapEmpty(defaultSupportDeviceRadioConfigMap) &&
                defaultSupportDeviceRadioConfigMap.containsKey(neType)) {
            defaultSupportDeviceTypeConfigs = defaultSupportDeviceRadioConfigMap.get(neType);
        }
        // The defaults argument is null when the model has no entry or the map is empty.
        ArRadioValidator.getInstance().validateArRadio(body, oldConfig, defaultSupportDeviceTypeConfigs);
    }

    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig,
                                  Map<String, String> deviceIdToMessageId) throws BaseException {
        // The base method is overridden with a body that only logs, so no config state is updated
        // here.
        LOGGER.info("override updateConfigState");
    }

    @Override
    public DataObject convertToChangeConfig(ArSingleRadioConfig body, DataObject oldConfig) throws BaseException {
        ServiceCommResult<DeviceEntity> result =
                IDeviceApi.getInstance().getDeviceById(getConfigObject().getObjectId());
        if(result == null || result.getData() == null) {
            LOGGER.error("Get DeviceEntity is null");
            throw new ValidatorException("core.validator.network.system.inside.error.0304010045");
        }
        String neType = result.getData().getModel();
        ArSingleRadioConfig defaultSupportDeviceTypeConfigs = null;
        if (!CollectionUtil.isMapEmpty(defaultSupportDeviceRadioConfigMap) &&
                defaultSupportDeviceRadioConfigMap.containsKey(neType)) {
            defaultSupportDeviceTypeConfigs = defaultSupportDeviceRadioConfigMap.get(neType);
        }
        // Two conditions must both hold: the stored config must be an ArSingleRadioBusiness, and
        // its country code must resolve to a channel table. Otherwise the same inside-error
        // exception as for a missing device is thrown. The channel table is then fetched a second
        // time inside the branch.
        if(oldConfig instanceof ArSingleRadioBusiness &&
                ISystemConfigApi.getInstance().getCountryChannel(((ArSingleRadioBusiness) oldConfig).getCountryCode()) != null) {
            ArSingleRadioBusiness radios = (ArSingleRadioBusiness) oldConfig;
            WlanCountryChannels countryChannel = ISystemConfigApi.getInstance().getCountryChannel(radios.getCountryCode());
            // The body is combined with the model defaults, the old radios and the country's
            // channel table into a builder, which is then marked Replace.
            ArSingleRadioBusinessBuilder radiosBuilder = body.convertToRadioBuilder(defaultSupportDeviceTypeConfigs, radios, countryChannel);
            radiosBuilder.setOperation(OperationBase.Replace);
            ArSingleRadioBusiness buildArSingleRadioBusiness = radiosBuilder.build();
            LOGGER.info("radiosBuilder: {}", buildArSingleRadioBusiness);
            return buildArSingleRadioBusiness;
        } else {
            LOGGER.error("Get wlanCountryChannels is null");
            throw new ValidatorException("core.validator.network.system.inside.error.0304010045");
        }
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
                                                                                String operation) throws BaseException {
        LOGGER.info("[ArSingleRadioHandler] Convert to failed config.");
        // No failed states, or no operation, means there is nothing to recover, which is signalled
        // by returning null.
        if(CollectionUtils.isEmpty(failedConfigStates) || StringUtils.isEmpty(operation)) {
            return null;
        }
        boolean dosomething = false;
        for (FeatureItemStateContent content : failedConfigStates) {
            // Operation codes pair with names as 0 for create, 2 for update and 1 for delete. For
            // example, a failed state with code 2 under operation update sets the flag, while code
            // 2 under delete does not.
            boolean createExpression = ((0 == content.getOperation()) && (StringUtil.equal("create", operation)));
            boolean updateExpression = ((2 == content.getOperation()) && (StringUtil.equal("update", operation)));
            boolean deleteExpression = ((1 == content.getOperation()) && (StringUtil.equal("delete", operation)));
            // Once any state matches, the flag stays true for the rest of the loop.
            dosomething = dosomething || createExpression || updateExpression || deleteExpression;
        }
        if(!dosomething) {
            return null;
        }
        String policyIdentify = EPolicyIdentify.getPolicyIdentifyValue("singlearradio");
        // The recovered config is fetched by device id, the DEVICE object type, the singlearradio
        // policy and the tenant, not taken from oldConfig.
        ConfigTemplate configTemplate = getConfig(getConfigObject().getObjectId(), EConfigObjectType.DEVICE, policyIdentify, getConfigObject().getTenantId());
        DataObject deviceConfig = configTemplate.getConfigContent();
        ArSingleRadioBusiness arSingleRadioBusiness = (ArSingleRadioBusiness)deviceConfig;
        if(null != arSingleRadioBusiness && !CollectionUtil.isCollectionEmpty(arSingleRadioBusiness.getArSingleRadio())) {
            // A copy of the stored business is returned only when it holds at least one radio
            // entry; otherwise the result is null.
            ArSingleRadioBusinessBuilder arSingleRadioBusinessBuilder = new ArSingleRadioBusinessBuilder(arSingleRadioBusiness);
            return arSingleRadioBusinessBuilder.build();
        } else {
            LOGGER.warn("oldConfig is empty");
            return null;
        }
    }

    // Returns the same ArSingleRadioConfig type that validator and convertToChangeConfig receive
    // as the body.
    public Class<?> getUiConfigClass() {
        return ArSingleRadioConfig.class;
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // Returns null rather than an empty list.
        return null;
    }

    public void deviceAddDeviceGroup(DeviceAddToSiteConfigModel notification) throws BaseException {
        // A new listener is created for each notification, so no state carries over between calls.
        DeviceGroupMgrListenImpl deviceGroupMgrListenImpl = new DeviceGroupMgrListenImpl();
        deviceGroupMgrListenImpl.onNotifyDevicesAddedGroup(notification);
    }
    @Override
    public DataObject batchReConfig(String deviceId, ConfigTemplate config) {
        // This business produces no batch reconfiguration.
        return null;
    }
    @Override
    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig) {
        // A BaseException from the tenant lookup or the base reconfig is logged and swallowed, so
        // it never reaches the caller.
        try {
            if(devConfig == null){
                // A device without its own config is skipped; the group config alone does not
                // trigger a reconfig.
                return;
            }
            FeatureDto featureDto = TenantConfigService.getInstance().getFeature(devConfig.getTenantId());
            if("evpn".equals(featureDto.getFeature())) {
                // evpn tenants are skipped
                return;
            }
            super.reconfig(deviceId, grpConfig, devConfig);
        }catch (BaseException e){
            LOGGER.error("Reconfig device {} error:.",deviceId, e);
        }
    }
    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        // The service is looked up from Spring on each call instead of being held in a field.
        BusinessConfigService businessConfigService =
                SpringBeanFactory.getBean(BusinessConfigService.class);
        List<String> deviceIdList = new ArrayList<>();
        // For evpn tenants the method returns an empty, non-null list.
        FeatureDto featureDto = TenantConfigService.getInstance().getFeature(tenantId);
        if(!"evpn".equals(featureDto.getFeature())) {
            // only non-evpn tenants collect AR devices
            List<String> arIds = businessConfigService.getDeviceIdList(
                    objectId, objectType, tenantId, "AR");
            // An empty result adds nothing. The returned list is always newly created for each
            // call.
            if (!CollectionUtil.isCollectionEmpty(arIds)) {
                deviceIdList.addAll(arIds);
            }
        }
        return deviceIdList;
    }
}
