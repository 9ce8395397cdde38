/*
 * Connects the SSH first-time-enable flag between the UI model SSHFirstEnableConfig and the
 * generated SshfirstenableBusiness data object, registered through BusinessConfig as
 * "sshfirstenable" for device groups. validator rejects a null body or a null flag, which
 * convertToChangeConfig relies on because it reads the flag without checks and emits a Merge
 * object. convertToView does the reverse and falls back to false when nothing is stored.
 * getDeviceIdList collects LSW device ids, adds AP ids when CommonUtil reports the group type does
 * not contain an AC, and then removes distributed and fit APs from the combined list.
 */
package com.huawei.common.sshfirstenable;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.IConfigCommonConstants;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sshfirstenable.rev180503.SshfirstenableBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sshfirstenable.rev180503.SshfirstenableBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * acm-config-business-common: SSH FirstEnable handler.
 */
@BusinessConfig(name = "sshfirstenable",
        businessIdentify = SSHFirstEnableConstants.SSH_FIRST_ENABLE_FEATURE_PACKAGE_NAME,
        neTypes = BusinessConfig.NeTypeEnum.COMMON,
        objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
public class SSHFirstEnableHander extends AbstractConfigHandler<SSHFirstEnableConfig> implements IConfigCommonConstants, ISiteCreateHandler {
    /**
     * Shared by every method here; the bracketed tags in messages identify this handler in the
     * log.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(SSHFirstEnableHander.class);

    /**
     * Copies the UI flag into a new SshfirstenableBusiness tagged OperationBase.Merge; oldConfig
     * is not read, and a null body throws NullPointerException, so validator must pass first.
     */
    @Override
    public DataObject convertToChangeConfig(SSHFirstEnableConfig body, DataObject oldConfig)
            throws BaseException {
        LOGGER.info("[SSHFirstTimeHander] convertToChangeConfig start.");
        SshfirstenableBusinessBuilder builder = new SshfirstenableBusinessBuilder();

        // A null flag would be copied as null; validator rejects that case before this point.
        builder.setFirstTimeEnable(body.getSshFirstTimeEnable());
        builder.setOperation(OperationBase.Merge);
        return builder.build();
    }

    /**
     * Maps stored data back to the UI model: a null config yields a fresh config set to
     * SSH_FIRST_ENABLE_DEFAULT (false), a config of any other type raises BusinessException, and
     * otherwise the flag is copied through the SSHFirstEnableConfig constructor.
     */
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap)
            throws BaseException {
        LOGGER.info("[SSHFirstTimeHander]convertToView start.");
        if (null == config) {
            // if the db data is null, return the default value
            LOGGER.info("[SSHFirstTimeHander]convertToView config is null, return default value.");
            SSHFirstEnableConfig sshConfig = new SSHFirstEnableConfig();
            sshConfig.setSshFirstTimeEnable(SSHFirstEnableConstants.SSH_FIRST_ENABLE_DEFAULT);
            return sshConfig;
        } else if (!(config instanceof SshfirstenableBusiness)) {
            LOGGER.error("[SSHFirstTimeHander] convertToView config is error.");
            throw new BusinessException("publicinfocode.object.invalid.validator.0x00c80019");
        }
        return new SSHFirstEnableConfig((SshfirstenableBusiness) config);
    }

    /**
     * Returns a one-element list whose single ConfigFeatureItemStateModel has only its operation
     * set to 2, whatever changeConfig holds.
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        ConfigFeatureItemStateModel item = new ConfigFeatureItemStateModel();
        item.setOperation(2);
        result.add(item);
        return result;
    }

    /**
     * Tells the framework which class UI request bodies for this feature are bound to.
     */
    public Class<?> getUiConfigClass() {
        return SSHFirstEnableConfig.class;
    }

    /**
     * The null-body check must come first, since the second check dereferences body; each failure
     * throws ValidatorException with the field name as its argument.
     */
    @Override
    public void validator(SSHFirstEnableConfig body, DataObject oldConfig) throws BaseException {
        if (null == body) {
            LOGGER.error("[SSHFirstTimeHander]Input device config is null.");
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                    new String[]{"sshfirstenable input"});
        }
        if (null == body.getSshFirstTimeEnable()) {
            LOGGER.error("[SSHFirstTimeHander]Input device sshfirstenable is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"SSHFirstEnable"});
        }
    }

    /**
     * Delegates fully to AbstractConfigHandler, adding only a start log line.
     */
    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig,
                                            List<FeatureItemStateContent> failedConfigStates, String operation)
            throws BaseException {
        LOGGER.info("[SSHFirstTimeHander]convertToFailedConfig start.");
        return super.convertToFailedConfig(oldConfig, failedConfigStates, operation);
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        LOGGER.info("[SSHFirstTimeHander]getDeviceIdList start.");
        // The service is looked up from the Spring context on every call; a missing bean becomes a
        // BusinessException rather than a NullPointerException below.
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        if (null == businessConfigService) {
            LOGGER.info("[SSHFirstTimeHander] Get Service Failed.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }

        // LSW ids are fetched first; a null or empty result is skipped, so deviceIdList is never
        // null.
        List<String> deviceIdListLsw = businessConfigService.getDeviceIdList(objectId,
            objectType, tenantId, "LSW");
        List<String> deviceIdList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(deviceIdListLsw)) {
            deviceIdList.addAll(deviceIdListLsw);
        }
        // AP devices are included only when CommonUtil judges that this group type and id do not
        // contain an AC.
        if (!CommonUtil.isDeviceGroupTypeContainsAC(objectType, objectId)) {
            List<String> deviceIdListAp = businessConfigService.getDeviceIdList(objectId,
                objectType, tenantId, "AP");
            LOGGER.info("get ap list success. {} {}", objectType, objectId);
            if (!CollectionUtil.isCollectionEmpty(deviceIdListAp)) {
                deviceIdList.addAll(deviceIdListAp);
                // Filtering runs only when AP ids were added, and it runs over the combined LSW
                // and AP list.
                updateDeviceIdLists(deviceIdList);
            }
        }
        return deviceIdList;
    }

    /**
     * Resolves every id to its DeviceEntity and removes from the caller's list, in place, the id
     * of each distributed AP or fit AP; List.remove(Object) drops only the first occurrence of
     * that id per matching entity.
     */
    private void updateDeviceIdLists(List<String> deviceIdList) throws BaseException {
        List<DeviceEntity> allDevices = CommonUtil.getDeviceEntityApisByDeviceIdList(deviceIdList);
        if (!CollectionUtil.isCollectionEmpty(allDevices)) {
            for (DeviceEntity device : allDevices) {
                if (DistriCenterApUtil.isDistriAp(device) || CommonUtil.isFitAp(device)) {
                    deviceIdList.remove(device.getId());
                }
            }
        }
    }

    /**
     * Site creation only logs the entity's type fields and contributes no template (returns null).
     */
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info("[SSHFirstEnableHander] onSiteCreated, cfgOriginalType:{}, typeList:{}, type:{}, profileId:{}",
                siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getTypeList(), siteCreateEntity.getType(), siteCreateEntity.getProfileId());
        return null;
    }
}
