/*
 * Serves the AP tunnel PSK setting for AP device groups. It checks each request, builds the ApPsk
 * that is pushed to the devices, lists the target APs and turns a stored ApPsk back into a
 * PskConfig for display. validator may clear the per-thread needConfig flag.
 * convertToChangeConfig, getConfigItemList and getDeviceIdList read that flag and skip their work
 * when it is false, so validator must run first on the same thread. clean then resets the flag.
 * onSiteCreated separately supplies the initial PSK template for a new site.
 */
package com.huawei.ap.appsk;

import com.huawei.ap.appsk.model.EPskOperatioin;
import com.huawei.ap.appsk.model.PskConfig;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.appsk.rev170907.ApPsk;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.appsk.rev170907.ApPskBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ap ap psk handler
 *
 */
@BusinessConfig(name = "appsk", businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.appsk.rev170907.ApPsk",
        neTypes = BusinessConfig.NeTypeEnum.AP,
        objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
public class ApPskHandler extends AbstractConfigHandler<PskConfig> implements ISiteCreateHandler {
    /**
     * 日志
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ApPskHandler.class);

    /**
     * 标记位：为false时当前操作无需下发策略
     */
    private final ThreadLocal<Boolean> needConfig = new IsNeedConfig();

    @Override
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info("[ApPskHandler] onSiteCreated, cfgOriginalType:{}, typeList:{}, type:{}, profileId:{}",
                siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getTypeList(), siteCreateEntity.getType(),
                siteCreateEntity.getProfileId());
        // Cloned sites get no initial template.
        if ("Clone".equalsIgnoreCase(siteCreateEntity.getCfgOriginalType())) {
            return null;
        }

        // Only type 16 sites whose type list contains "AP", or type 1 sites, get a template; every
        // other combination returns null.
        boolean isApType = (siteCreateEntity.getType() == 16) && siteCreateEntity.getTypeList().contains("AP");
        if (!isApType && (siteCreateEntity.getType() != 1)) {
            return null;
        }

        return InitApPsk.buildInitApPskTemplates(siteCreateEntity.getSiteId(), siteCreateEntity.getTenantId());
    }

    /**
     * IsNeedConfig类，默认需要下发策略
     *
     */
    private static class IsNeedConfig extends ThreadLocal<Boolean> {
        /**
         * Defaults to true, so a thread that never passed through validator still configures
         * devices.
         */
        @Override
        protected Boolean initialValue() {
            return true;
        }
    }

    @Override
    public DataObject convertToChangeConfig(PskConfig body, DataObject oldConfig) throws BaseException {
        // When validator marked the request as a no-op, the stored config is returned unchanged.
        if (!needConfig.get()) {
            return oldConfig;
        }

        ApPskBuilder appskBuilder = body.convertToApPskBuilder();

        // With tunnel encryption on, the tunnel PSK is always replaced by a newly generated value
        // from InitApPsk.
        if (appskBuilder.isTunnelEncrypt()) {
            appskBuilder.setTunnelPsk(InitApPsk.generateEncodeTunnelPsk());
        }

        // Only Replace stamps a time. The same string goes into the request body and the device
        // config so both show the same value.
        if (OperationBase.Replace.equals(appskBuilder.getOperation())) {
            String lastUpdateTime = generateUpdateTime();
            body.setLastUpdateTime(lastUpdateTime);
            appskBuilder.setUpdateTime(lastUpdateTime);
        }

        return appskBuilder.build();
    }

    /**
     * 生成策略最后更新时间
     *
     * @return 返回时间
     */
    private String generateUpdateTime() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        // Locale.ROOT keeps the digits independent of the server locale, while the time zone is
        // the JVM default. The result has minute precision.
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        Date myDate = new Date(System.currentTimeMillis());

        return myFmt.format(myDate);
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        // The object stored in the database is the same one that was pushed to the devices.
        return changeConfig;
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        return config;
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        // A null config fails instanceof as well, so it also yields null.
        if (config instanceof ApPsk) {
            ApPsk psk = (ApPsk) config;
            return new PskConfig(psk);
        } else {
            LOGGER.error("converToView fail ,config is null or not Cloud Ap Tunnel Psk!");
            return null;
        }
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
                                            String operation) throws BaseException {
        // The old config is sent again only when it is an ApPsk and at least one failed state was
        // reported; otherwise null.
        if (oldConfig instanceof ApPsk && !CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            ApPsk appsk = (ApPsk) oldConfig;
            LOGGER.info("Reconfig object is {}", appsk);
            return appsk;
        }
        return null;
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // Returns null rather than an empty list when validator marked the request as a no-op.
        if (!needConfig.get()) {
            return null;
        }

        List<ConfigFeatureItemStateModel> configState = new ArrayList<>();
        // The list holds at most one entry and is empty when changeConfig is not an ApPsk.
        if (changeConfig instanceof ApPsk) {
            LOGGER.info("[ApPskHandler]getConfigItemList param:{}", changeConfig.getClass().toString());
            ApPsk config = (ApPsk) changeConfig;
            ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
            stateModel.setOperation(convertOperation(config.getOperation()));
            configState.add(stateModel);
        }

        return configState;
    }

    /**
     * 下发操作类型转换函数
     *
     * @param operation OperationBase
     * @return 入参支持null，返回0
     */
    private int convertOperation(OperationBase operation) {
        // A null operation maps to 0.
        if (operation == null) {
            return 0;
        }

        // Remove always maps to 1 whatever its own int value is; every other operation keeps
        // getIntValue().
        if (OperationBase.Remove.equals(operation)) {
            return 1;
        } else {
            return operation.getIntValue();
        }
    }

    @Override
    public void validator(PskConfig body, DataObject oldConfig) throws BaseException {
        // Any operation outside EPskOperatioin is rejected before the stored config is looked at.
        if (!EPskOperatioin.isMemOfEnum(body.getOperation())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"operation"});
        }

        if (oldConfig instanceof ApPsk) {
            ApPsk config = (ApPsk) oldConfig;

            // && binds tighter than ||. Either a delete on an already removed config or a merge on
            // an already merged one changes nothing, so the push is skipped.
            if (EPskOperatioin.DELETE.getValue().equals(body.getOperation())
                    && OperationBase.Remove.getIntValue() == config.getOperation().getIntValue()
                    || EPskOperatioin.MERGE.getValue().equals(body.getOperation())
                    && OperationBase.Merge.getIntValue() == config.getOperation().getIntValue()) {
                needConfig.set(false);
            }

            // Replace is refused once the stored config is in the removed state.
            if (OperationBase.Remove.getIntValue() == config.getOperation().getIntValue()
                    && EPskOperatioin.REPLACE.getValue().equals(body.getOperation())) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"operation"});
            }
        } else {
            // With no stored ApPsk, a delete has nothing to remove and is skipped, while replace
            // is refused.
            if (EPskOperatioin.DELETE.getValue().equals(body.getOperation())) {
                needConfig.set(false);
            }

            if (EPskOperatioin.REPLACE.getValue().equals(body.getOperation())) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"operation"});
            }
        }

        // 清空策略更新时间
        body.setLastUpdateTime("");
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        // Returns null, not an empty list, when no push is needed.
        if (!needConfig.get()) {
            return null;
        }

        List<String> deviceIds = new ArrayList<>();
        // APs are looked up by the group id of getConfigObject(); the objectId argument is not
        // used.
        List<DeviceEntity> apList = getDevicesByGroupIdAndTypeFromYaml(getConfigObject().getObjectId(),
                "AP");
        if (apList != null) {
            for (DeviceEntity device : apList) {
                // APs for which DistriCenterApUtil.isDistriAp returns true are left out of the
                // push.
                if (!DistriCenterApUtil.isDistriAp(device)) {
                    deviceIds.add(device.getId());
                }
            }
        }

        LOGGER.info("Begin to config devices:{}.", deviceIds);

        return deviceIds;
    }

    /**
     * Class that request bodies for this handler are read into.
     */
    public Class<?> getUiConfigClass() {
        return PskConfig.class;
    }

    @Override
    public void clean() {
        // Removing the thread-local lets a pooled thread start its next request with the default
        // of true.
        super.clean();
        this.needConfig.remove();
    }

}
