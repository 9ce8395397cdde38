package com.huawei.ap.apblackandwhite;

import com.huawei.ap.apblackandwhite.model.ApBlackAndWhiteConfig;
import com.huawei.ap.apblackandwhite.validator.ApBlackAndWhiteValidator;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apblackandwhite.rev170823.ApblackandwhiteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apblackandwhite.rev170823.ApblackandwhiteBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ap blackandwhite configuration processing class
 *
 */
@BusinessConfig(
        name = "apblackandwhite",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apblackandwhite.rev170823.ApblackandwhiteBusiness",
        neTypes = {BusinessConfig.NeTypeEnum.AP},
        objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
public class ApBlackAndWhiteHandler extends AbstractConfigHandler<ApBlackAndWhiteConfig>
        implements ISiteCreateHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApBlackAndWhiteHandler.class);

    public ApBlackAndWhiteHandler() {
    }

    /**
     * Get ApBlackAndWhiteConfig real class
     *
     * @return Object ApBlackAndWhiteConfig
     */
    public Class<?> getUiConfigClass() {
        return ApBlackAndWhiteConfig.class;
    }

    /**
     * Response to the rest request ap blackandwhite checkData method
     * @param body request  ApBlackAndWhiteConfig body
     * @throws BaseException validate exception
     */
    @Override
    public void validator(ApBlackAndWhiteConfig body, DataObject oldConfig) throws BaseException {
        // Only the body is checked; oldConfig is ignored here.
        ApBlackAndWhiteValidator.getInstance().validateApBlackAndWhite(body);
    }

    /**
     * Convert config data of ApBlackAndWhiteConfig to config data of ApblackandwhiteBusiness
     * @param body ApBlackAndWhiteConfig ApBlackAndWhiteConfig:  The temporary variable that matches the interface
     * @param oldConfig Old config data of ApblackandwhiteBusiness
     * @return DataObject ApblackandwhiteBusiness
     * @throws BaseException the exception thrown by the config handler
     * @Description Convert Rest Data into YANG Model Data
     */
    @Override
    public DataObject convertToChangeConfig(ApBlackAndWhiteConfig body,
                                            DataObject oldConfig) throws BaseException {
        LOGGER.info("convert to change config starts");
        // body is dereferenced without a null check.
        ApblackandwhiteBusinessBuilder newBuilder = body.convertToApBlackAndWhiteModel();
        ApblackandwhiteBusiness newBusiness = newBuilder.build();

        ApblackandwhiteBusiness oldBusiness = null;
        // An oldConfig that is null or of another type is treated as no stored configuration.
        if (oldConfig instanceof ApblackandwhiteBusiness) {
            oldBusiness = (ApblackandwhiteBusiness) oldConfig;
        }

        // This copies the built business into a fresh builder, so the operation and terminal lists
        // can be set without touching newBuilder.
        ApblackandwhiteBusinessBuilder apblackandwhiteBusinessBuilder =
                new ApblackandwhiteBusinessBuilder(newBusiness);

        // The operation is Merge when nothing is stored and Replace when a stored
        // ApblackandwhiteBusiness exists.
        apblackandwhiteBusinessBuilder.setOperation(
                (null == oldBusiness) ? OperationBase.Merge : OperationBase.Replace);

        // When bindingType is 0 and save is selected, the existing terminal lists are retained for replace
        if (0 == body.getBindingType() && Boolean.TRUE.equals(body.getIsSaved())) {
            // The terminal MAC and OUI lists come from the stored config and override whatever the
            // request carried. With nothing stored, they become empty lists, not null.
            apblackandwhiteBusinessBuilder.setTerminalMac(Optional.ofNullable(oldBusiness)
                    .map(teminal -> teminal.getTerminalMac()).orElse(Collections.emptyList()));
            apblackandwhiteBusinessBuilder.setTerminalOui(Optional.ofNullable(oldBusiness)
                    .map(teminal -> teminal.getTerminalOui()).orElse(Collections.emptyList()));
        }

        return apblackandwhiteBusinessBuilder.build();
    }

    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig,
                                  Map<String, String> deviceIdToMessageId) throws BaseException {
        // For a null or empty map, nothing is updated and super is not called.
        if (CollectionUtil.isMapEmpty(deviceIdToMessageId)) {
            return;
        }
        List<DeviceEntity> allDevices = getDevicesInConfigObject(deviceIdToMessageId.keySet());
        // Devices for which DistriCenterApUtil.isDistriAp is true are removed from the caller's
        // map in place. The framework therefore records no state for them, and the caller sees the
        // shortened map afterwards.
        for (DeviceEntity device : allDevices) {
            if (DistriCenterApUtil.isDistriAp(device)) {
                if (deviceIdToMessageId.containsKey(device.getId())) {
                    deviceIdToMessageId.remove(device.getId());
                }
            }
        }
        // This still runs if every entry was removed and the map is now empty.
        super.updateConfigState(policyIdentify, changeConfig, deviceIdToMessageId);
    }

    /**
     * ApBlackAndWhiteHandler convertToView Model Data into  Rest Data
     * @param config Model Data
     * @param queryMap multiValue map
     * @return ap blackandwhite config object
     * @throws BaseException the base exception thrown by the config handler.
     */
    @Override
    public Object convertToView(DataObject config, final MultivaluedMap<String, String> queryMap)
            throws BaseException {
        // A null config or one of another type yields null, not an exception.
        if (!(config instanceof ApblackandwhiteBusiness)) {
            return null;
        }

        ApblackandwhiteBusiness business = (ApblackandwhiteBusiness) config;
        return new ApBlackAndWhiteConfig(business);
    }

    /**
     * ApBlackAndWhiteHandle convertToView
     * @param config  Model Data
     * @return Object Rest Data
     * @throws BaseException ValidatorException
     */
    @Override
    public Object convertToView(Object config) throws BaseException {
        // Returns the input unchanged.
        return config;
    }


    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(final DataObject changeConfig) throws BaseException {
        // A non-null change yields exactly one item with operation 2; a null change yields an
        // empty list.
        List<ConfigFeatureItemStateModel> configState = new ArrayList<>();
        if (null != changeConfig) {
            ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
            stateModel.setOperation(2);
            configState.add(stateModel);
        }

        return configState;
    }

    // Only logs; this handler always returns no template on site creation. siteCreateEntity must
    // be non-null.
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info("ApBlackAndWhiteHandler SiteCreateEntity cfgOriginalType:{}, type:{}, typeList:{}",
                siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getType(), siteCreateEntity.getTypeList());
        return null;
    }
}
