/*
 * Converts a device group's PnP enable setting between the UI model PnpEnableConfig and the
 * PnpvlanEnableBusiness data object, and plugs that conversion into the config framework through
 * the overridden handler hooks. Input is checked by PnpEnableValidator. The single flag is copied
 * into a builder, the built object is saved as is, and the view maps it back, falling back to the
 * false default when nothing is stored. The devices returned for the object id are those of type
 * LSW or FW. If a failure occurs and there is no previous config of this type, stale result
 * records for the feature are cleared before the base failure handling runs.
 */
package com.huawei.common.pnpenable;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackInfoBean;
import com.huawei.common.mgrvlan.MgrvlanConfigResultUtil;
import com.huawei.common.pnpenable.constants.PnpEnableConstants;
import com.huawei.common.pnpenable.model.PnpEnableConfig;
import com.huawei.common.pnpenable.validator.PnpEnableValidator;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.pnpvlan.rev200329.PnpvlanEnableBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.pnpvlan.rev200329.PnpvlanEnableBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: PnpEnableHandler<br>
 */
@BusinessConfig(name = PnpEnableConstants.PNP_ENABLE,
        businessIdentify = PnpEnableConstants.PNPVLAN_IDENTITY,
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE_GROUP}, neTypes = {BusinessConfig.NeTypeEnum.COMMON})
public class PnpEnableHandler extends AbstractConfigHandler<PnpEnableConfig> {
    private static final Logger log = LoggerFactory.getLogger(PnpEnableHandler.class);

    @Override
    public DataObject convertToChangeConfig(PnpEnableConfig body, DataObject oldConfig) throws BaseException {
        log.info("convertToChangeConfig do.");
        PnpvlanEnableBusinessBuilder pnpvlanEnableBusiness = new PnpvlanEnableBusinessBuilder();
        // Only the UI flag is copied and nothing from oldConfig is merged, so each change fully
        // replaces the stored value.
        pnpvlanEnableBusiness.setPnpStartEnable(body.getPnpEnable());

        return pnpvlanEnableBusiness.build();
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        // The database copy is the change object itself, with no extra fields added.
        return changeConfig;
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        // Only devices of type LSW or FW found under the object id get this config. The object id
        // is passed to the lookup as the site id, and each returned bean is reduced to its id.
        List<String> deviceTypes = new ArrayList<>();
        deviceTypes.add("LSW");
        deviceTypes.add("FW");
        return DeviceStackApiImpl.getInstance().getDeviceBySiteIdAndDeviceType(objectId,deviceTypes).stream()
                .map(DeviceStackInfoBean::getId).collect(Collectors.toList());
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        log.info("convertToView do.");
        // When no config is stored, the view shows PNP_DEFAULT (false) instead of returning null.
        if (null == config) {
            log.info("convertToView config is null, return default value.");
            PnpEnableConfig lldpConfig = new PnpEnableConfig();
            lldpConfig.setPnpEnable(PnpEnableConstants.PNP_DEFAULT);
            return lldpConfig;
        }

        // A stored object of any other type is logged, and the method returns null instead of a
        // view.
        if (!(config instanceof PnpvlanEnableBusiness)) {
            log.error("convertToView config is error.");
            return null;
        }

        return new PnpEnableConfig((PnpvlanEnableBusiness)config);
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        // Any other change type, including null, yields an empty list, so no item state is tracked
        // for it.
        if (!(changeConfig instanceof PnpvlanEnableBusiness)) {
            return result;
        }

        ConfigFeatureItemStateModel item = new ConfigFeatureItemStateModel();
        // A single item is reported, carrying operation code 2 and no other fields set.
        item.setOperation(2);
        result.add(item);
        return result;
    }

    public Class<?> getUiConfigClass() {
        return PnpEnableConfig.class;
    }

    @Override
    public void validator(PnpEnableConfig pnpEnableConfig, DataObject dataObject) throws BaseException {
        // The group id comes from the handler's current config object, and the stored dataObject
        // argument is not used.
        PnpEnableValidator.getInstance().validatorPnpStartEnable(pnpEnableConfig, getConfigObject().getObjectId());
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig,
                                            List<FeatureItemStateContent> failedConfigStates, final String operation)
            throws BaseException {
        log.info("convertToFailedConfig do.");
        // A null oldConfig also enters this branch, because instanceof is false for null. In that
        // case, result records under PNP_ENABLE_FEATURE_IDENTIFY for this object are deleted
        // first. In every case the base class builds the returned config.
        if (!(oldConfig instanceof PnpvlanEnableBusiness)) {
            MgrvlanConfigResultUtil.deleteUselessConfigResult(getConfigObject().getObjectId(),
                    PnpEnableConstants.PNP_ENABLE_FEATURE_IDENTIFY);
        }

        return super.convertToFailedConfig(oldConfig, failedConfigStates, operation);
    }
}
