/*
 * Handles static MAC configuration for AP devices and device groups. It checks a UI body against
 * the device's default interface names and per-interface VLANs, turns it into a YANG change marked
 * Merge, Replace or per-entry Remove, and maps stored config back into a view. filterOldConfig
 * drops entries already marked Remove so that convertToChangeConfig compares only live entries.
 * validator and convertToView each look up the device by the current config object's id.
 * convertToFailedConfig reloads the stored template only when a failed state matches the requested
 * operation.
 */
package com.huawei.ap.apstaticmac;

import com.huawei.ap.apstaticmac.model.ApStaticMacConfig;
import com.huawei.ap.apstaticmac.validator.ApStaticMacValidator;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.Dependencies;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.commonutil.DefaultInterfaceConfigsUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticmac.rev160718.ApstaticmacBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticmac.rev160718.ApstaticmacBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticmac.rev160718.apstaticmac.business.StaticMac;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticmac.rev160718.apstaticmac.business.StaticMacBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The annotations bind this handler to the apstaticmac business for AP devices and device groups
 * and name the AP interface businesses it depends on.
 */
@BusinessConfig(name = "apstaticmac",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticmac.rev160718.ApstaticmacBusiness",
        neTypes = {BusinessConfig.NeTypeEnum.AP},
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
@Dependencies({"org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.CentralApInterfacesBusiness",
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.CloudApInterfaces",
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.distriapinterfaces.rev160801.DistriApInterfacesBusiness",
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gcentralapinterfaces.rev160628.GcentralApInterfacesBusiness",
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406.GroupCloudInterfaces",
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gdistriapinterfaces.rev160801.GdistriApInterfacesBusiness"})
public class StaticMacHandler extends AbstractConfigHandler<ApStaticMacConfig> {
    private static final Logger LOGGER = LoggerFactory.getLogger(StaticMacHandler.class);
    // Same string as the BusinessConfig name; convertToFailedConfig resolves it through
    // EPolicyIdentify to load the stored template.
    private static final String POLICYIDENTIFIER_MAC = "apstaticmac";

    @Override
    public ConfigTemplate getConfigTemplate(String objectId, EConfigObjectType objectType, String policyIdentify,
        String tenantId) throws BaseException {
        LOGGER.info("[StaticMacHandler]getConfigTemplate do.");
        // Delegates unchanged to the base class and only adds a log line.
        return super.getConfigTemplate(objectId, objectType, policyIdentify, tenantId);
    }

    @Override
    public void validator(ApStaticMacConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[StaticMacHandler]validator do.");
        // getDeviceInfo returns null when the lookup has no data; getInterfaceNameList then yields
        // an empty list, so the name set passed to the validator stays empty.
        DeviceEntity deviceEntity = getDeviceInfo(this.getConfigObject().getObjectId());
        List<String> interfaceNameList = getInterfaceNameList(deviceEntity);
        // The set removes duplicate names and gives the validator constant-time membership checks.
        Set<String> interfaceNameSet = new HashSet<>();
        LOGGER.info("[StaticMacHandler]validator interfaceNames:{}", interfaceNameList);
        // Guards against a null or empty name list, leaving the set empty in that case.
        if (!CollectionUtil.isCollectionEmpty(interfaceNameList)) {
            for (String interfaceName : interfaceNameList) {
                interfaceNameSet.add(interfaceName);
            }
        }

        // Maps each interface name to its VLAN ids; the validator receives this map alongside the
        // name set.
        Map<String, Set<Integer>> ifToVlan = APInterfaceUtil.getIfNameToVlan(deviceEntity);

        ApStaticMacValidator.getInstance().validateApStaticMacValidator(body, interfaceNameSet, ifToVlan);
    }

    // Returns the UI body type, matching the class's type parameter.
    public Class<?> getUiConfigClass() {
        return ApStaticMacConfig.class;
    }

    @Override
    public DataObject convertToChangeConfig(ApStaticMacConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[StaticMacHandler]convertToChangeConfig do.");
        // The builder starts from the body's entries, and the branches below choose the change
        // operation from the new and old entry lists.
        ApstaticmacBusinessBuilder builder = body.convertToApstaticmacModel();
        // Old config is filtered first, so entries already marked Remove do not count as existing
        // entries.
        ApstaticmacBusiness business = (ApstaticmacBusiness) filterOldConfig(oldConfig);
        List<StaticMac> oldList = null;
        if (business != null) {
            oldList = business.getStaticMac();
        }
        // An empty body with no live old entries is rejected. An empty body with old entries turns
        // every old entry into a Remove. For example, old entries A and B with an empty body give
        // a change holding A and B, both marked Remove.
        if (CollectionUtils.isEmpty(builder.getStaticMac())) {
            if (CollectionUtils.isEmpty(oldList)) {
                throw new ValidatorException("core.validator.ap.staticmac.mac.body.null.0304400011");
            }
            List<StaticMac> changeList = new ArrayList<>();
            for (StaticMac mac : oldList) {
                StaticMacBuilder staticMacBuilder = new StaticMacBuilder(mac);
                staticMacBuilder.setOperation(OperationBase.Remove);
                changeList.add(staticMacBuilder.build());
            }
            if (!CollectionUtils.isEmpty(changeList)) {
                builder.setStaticMac(changeList);
            }
        } else if (!CollectionUtils.isEmpty(oldList)) {
            builder.setOperation(OperationBase.Replace);
        } else {
            // Only new entries exist, so they are merged in.
            builder.setOperation(OperationBase.Merge);
        }
        LOGGER.info("[StaticMacHandler]convertToChangeConfig end.");
        return builder.build();
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        // The change config is stored as it is, without combining it with the old config.
        return changeConfig;
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        // The view always carries the device's default interface names, even when no config is
        // stored.
        ApstaticmacBusinessBuilder apstaticmacBusinessBuilder = new ApstaticmacBusinessBuilder();
        apstaticmacBusinessBuilder.setInterfaceNames(
                getInterfaceNameList(getDeviceInfo(getConfigObject().getObjectId())));
        // Static MAC entries are copied only from the business type; any other input gives a view
        // with names but no entries.
        if (config instanceof ApstaticmacBusiness) {
            ApstaticmacBusiness apstaticmacBusiness = (ApstaticmacBusiness) config;
            apstaticmacBusinessBuilder.setStaticMac(apstaticmacBusiness.getStaticMac());
        }
        return new ApStaticMacConfig(apstaticmacBusinessBuilder.build());
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        return config;
    }

    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
            DataObject changeConfig, ConfigData configData) throws BaseException {
        // Deletion by id is not handled here; null is returned whatever the input.
        return null;
    }

    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
            throws BaseException {
        // Returns null whatever the input, as deleteToTotalConfig does.
        return null;
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // Null, not an empty list, is returned for a non-business config or an empty entry list.
        List<ConfigFeatureItemStateModel> configState = null;
        if (!(changeConfig instanceof ApstaticmacBusiness)) {
            return configState;
        }
        if (!CollectionUtil.isCollectionEmpty(((ApstaticmacBusiness) changeConfig).getStaticMac())) {
            LOGGER.info("[StaticMacHandler]getConfigItemList param:{}", changeConfig.getClass().toString());
            configState = new ArrayList<>();
            ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
            // A single state model covers the whole entry list, and its operation code comes from
            // convertOperation.
            stateModel.setOperation(convertOperation(
                    ((ApstaticmacBusiness) changeConfig).getOperation()));
            configState.add(stateModel);
        }
        return configState;
    }

    // Remove and a missing operation both map to 1, the code the failed-state comment below gives
    // for delete. Any other operation uses its own int value.
    private int convertOperation(OperationBase operation) {
        if (operation != null && !OperationBase.Remove.equals(operation)) {
            return operation.getIntValue();
        } else {
            return 1;
        }
    }

    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        // Non-business input is returned unchanged, with a warning.
        if (oldConfig instanceof ApstaticmacBusiness) {
            ApstaticmacBusiness old = (ApstaticmacBusiness) oldConfig;
            List<StaticMac> oldStaticMac = old.getStaticMac();
            // An empty entry list is returned as it is, since there is nothing to filter.
            if (CollectionUtil.isCollectionEmpty(oldStaticMac)) {
                return oldConfig;
            }
            List<StaticMac> staticMacAfterFilter = new ArrayList<>();
            for (StaticMac staticmac : oldStaticMac) {
                if (!OperationBase.Remove.equals(staticmac.getOperation())) {
                    staticMacAfterFilter.add(staticmac);
                }
            }
            // A new business is built from a copy of the old one, so the caller's old config is
            // not altered. For example, entries A (Merge) and B (Remove) give a result holding
            // only A.
            ApstaticmacBusinessBuilder bd = new ApstaticmacBusinessBuilder(old);
            bd.setStaticMac(staticMacAfterFilter);
            return bd.build();
        } else {
            LOGGER.warn("filterOldConfig return old arSsid");
            return oldConfig;
        }
    }

    // Default interface names depend only on the device model; a null entity gives an empty list.
    private List<String> getInterfaceNameList(DeviceEntity deviceEntity) {
        LOGGER.info("getInterfacesByDeviceEntity begin.");
        List<String> interfaceNameList = new ArrayList<>();
        if (null != deviceEntity) {
            String deviceType = deviceEntity.getModel();
            LOGGER.info("getInterfacesByDeviceGroupId deviceType:{}", deviceType);
            interfaceNameList = DefaultInterfaceConfigsUtil.getDefaultInterfaceNames(deviceType);
        }
        return interfaceNameList;
    }

    private DeviceEntity getDeviceInfo(String objectId) throws BusinessException {
        LOGGER.info("getDeviceInfoByDeviceId begin.");
        // A null result or null data gives null, which callers pass on to getInterfaceNameList and
        // APInterfaceUtil.
        ServiceCommResult<DeviceEntity> result = IDeviceApi.getInstance().getDeviceById(objectId);

        if (null != result && null != result.getData()) {
            return result.getData();
        }

        return null;
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
        String operation) throws BaseException {
        LOGGER.info("[StaticMacHandler] Convert to failed config.");
        // Nothing can be matched without failed states and an operation name, so null is returned.
        if (CollectionUtils.isEmpty(failedConfigStates) || StringUtil.isStringEmpty(operation)) {
            return null;
        }
        // Set when any failed state's code matches the operation string; for example, operation
        // "delete" with a state whose code is 1 continues to the reload.
        boolean dosomething = false;
        // state codes: 2 = update failed, 1 = delete failed, 0 = create failed
        for (FeatureItemStateContent content : failedConfigStates) {
            if (2 == content.getOperation()
                    && StringUtil.equal("update", operation)) {
                dosomething = true;
                continue;
            }
            if (1 == content.getOperation()
                    && StringUtil.equal("delete", operation)) {
                dosomething = true;
                continue;
            }
            if (0 == content.getOperation()
                    && StringUtil.equal("create", operation)) {
                dosomething = true;
            }
        }
        if (!dosomething) {
            return null;
        }
        // Reloads the stored template for the current object id and tenant, using this handler's
        // policy identifier.
        ConfigTemplate configTemplate = this.getConfig(this.getConfigObject().getObjectId(),
            EConfigObjectType.DEVICE, EPolicyIdentify.getPolicyIdentifyValue(POLICYIDENTIFIER_MAC),
            this.getConfigObject().getTenantId());
        DataObject deviceConfig = configTemplate.getConfigContent();
        ApstaticmacBusiness business = null;
        // A stored business is returned as a fresh copy; any other content type gives null.
        if (deviceConfig instanceof ApstaticmacBusiness) {
            business = (ApstaticmacBusiness) deviceConfig;
            ApstaticmacBusinessBuilder builder = new ApstaticmacBusinessBuilder(business);
            return builder.build();
        } else {
            return null;
        }
    }
}
