/*
 * Handles LLDP settings for device groups, turning an LldpConfig request into a Replace-type
 * LldpBusiness and back again for display. Validation goes through LldpValidator with the current
 * object ID, the change object is stored as is, and each change yields one state item whose code
 * follows its operation. Target devices are gathered from several device types, and distributed
 * APs are removed from the device-to-message map before the parent records state. When a site is
 * created, initial LLDP templates are built unless the site was cloned.
 */
package com.huawei.common.lldp;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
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
import com.huawei.common.initconfigtemplates.InitLldp;
import com.huawei.common.lldp.constants.LldpConstants;
import com.huawei.common.lldp.model.LldpConfig;
import com.huawei.common.lldp.validator.LldpValidator;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lldp.rev171227.LldpBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lldp.rev171227.LldpBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lldp配置处理类.
 *
 */
@BusinessConfig(name = "lldp", businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig."
    + "lldp.rev171227.LldpBusiness", neTypes = BusinessConfig.NeTypeEnum.COMMON,
    objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
public class LldpHandler extends AbstractConfigHandler<LldpConfig> implements IConfigCommonConstants,
    ISiteCreateHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(LldpHandler.class);

    @Override
    public DataObject convertToChangeConfig(LldpConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[LldpHandler] convertToChangeConfig do.");
        // The enable flag is always copied and the operation is always Replace; oldConfig is not
        // read.
        LldpBusinessBuilder lldpBusinessBuilder = new LldpBusinessBuilder();
        lldpBusinessBuilder.setLldpEnable(body.getLldpEnable());
        lldpBusinessBuilder.setOperation(OperationBase.Replace);
        // VLAN IDs are set only when non-empty, so a null or empty string leaves that field unset
        // on the built object.
        if (StringUtil.isNotEmpty(body.getTaggedVlanId())) {
            lldpBusinessBuilder.setTaggedVlanId(body.getTaggedVlanId());
        }
        if (StringUtil.isNotEmpty(body.getUntaggedVlanId())) {
            lldpBusinessBuilder.setUntaggedVlanId(body.getUntaggedVlanId());
        }
        return lldpBusinessBuilder.build();
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        // The change object is stored unchanged, without merging in oldConfig.
        return changeConfig;
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
        throws BaseException {
        LOGGER.info("[LldpHandler]getDeviceIdList do.");
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        // Device IDs are requested per type and appended in the order LSW, AP, FW, AR; null or
        // empty results are skipped and duplicates are not removed. Example: LSW [s1], AP skipped,
        // FW empty, AR [r1] gives [s1, r1].
        List<String> deviceIdListLsw = businessConfigService.getDeviceIdList(objectId, objectType, tenantId,
            "LSW");
        List<String> deviceIdList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(deviceIdListLsw)) {
            deviceIdList.addAll(deviceIdListLsw);
        }
        // AP devices are added only when CommonUtil.isDeviceGroupTypeContainsAC is false for this
        // object; the other types are always queried.
        if (!CommonUtil.isDeviceGroupTypeContainsAC(objectType, objectId)) {
            List<String> deviceIdListAp = businessConfigService.getDeviceIdList(objectId, objectType, tenantId, "AP");
            if (!CollectionUtil.isCollectionEmpty(deviceIdListAp)) {
                deviceIdList.addAll(deviceIdListAp);
            }
        }
        List<String> deviceIdListFw = businessConfigService.getDeviceIdList(objectId, objectType, tenantId, "FW");
        if (!CollectionUtil.isCollectionEmpty(deviceIdListFw)) {
            deviceIdList.addAll(deviceIdListFw);
        }
        List<String> deviceIdListAr = businessConfigService.getDeviceIdList(objectId, objectType, tenantId, "AR");
        if (!CollectionUtil.isCollectionEmpty(deviceIdListAr)) {
            deviceIdList.addAll(deviceIdListAr);
        }
        return deviceIdList;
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
        LOGGER.info("[LldpHandler]updateConfigState do.");
        // A null map skips filtering and is handed to the parent as is.
        if (null != deviceIdToMessageId) {
            // If no device entities resolve for the map's IDs, the map goes to the parent
            // unchanged.
            List<DeviceEntity> allDevices = getDevicesInConfigObject(deviceIdToMessageId.keySet());
            if (CollectionUtil.isCollectionEmpty(allDevices)) {
                super.updateConfigState(policyIdentify, changeConfig, deviceIdToMessageId);
                return;
            }
            for (DeviceEntity device : allDevices) {
                // Removal edits the caller's map in place. Example: {ap1→m1, fw1→m2} with ap1 a
                // distributed AP leaves {fw1→m2}.
                if (DistriCenterApUtil.isDistriAp(device) && deviceIdToMessageId.containsKey(device.getId())) {
                    deviceIdToMessageId.remove(device.getId());
                }
            }
        }
        super.updateConfigState(policyIdentify, changeConfig, deviceIdToMessageId);
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        // A null config also fails instanceof, so null and foreign types both yield null;
        // otherwise a copy is returned through the copy constructor.
        if (!(config instanceof LldpConfig)) {
            LOGGER.error("convertToView config is error.");
            return null;
        }
        return new LldpConfig((LldpConfig)config);
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        LOGGER.info("[LldpHandler]convertToView do.");
        // With nothing stored, a new LldpConfig carrying LldpConstants.LLDP_DEFAULT is returned
        // instead of null.
        if (null == config) {
            LOGGER.info("[LldpHandler]convertToView config is null, return default value.");
            LldpConfig lldpConfig = new LldpConfig();
            lldpConfig.setLldpEnable(LldpConstants.LLDP_DEFAULT);
            return lldpConfig;
        }
        // Objects that are not LldpBusiness are logged and mapped to null.
        if (!(config instanceof LldpBusiness)) {
            LOGGER.error("[LldpHandler] convertToView config is error.");
            return null;
        }
        return new LldpConfig((LldpBusiness)config);
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        // Null or non-LldpBusiness input gives an empty list; otherwise exactly one item is
        // returned.
        if (!(changeConfig instanceof LldpBusiness)) {
            return result;
        }
        LldpBusiness lldpBusiness = (LldpBusiness)changeConfig;
        ConfigFeatureItemStateModel item = new ConfigFeatureItemStateModel();
        // Operation codes: null or Merge gives 0, Replace gives 2, any other value gives 1.
        // Objects built by convertToChangeConfig carry Replace, so they map to 2.
        if (null == lldpBusiness.getOperation() || OperationBase.Merge.equals(lldpBusiness.getOperation())) {
            item.setOperation(0);
        } else if (OperationBase.Replace.equals(lldpBusiness.getOperation())) {
            item.setOperation(2);
        } else {
            item.setOperation(1);
        }
        // The code is passed through CommonEncodeForLog before it is logged.
        LOGGER.info("Lldp item Operation {}.", CommonEncodeForLog.commonEncodeForLog(item.getOperation()));
        result.add(item);
        return result;
    }

    /**
     * 获取前端视图配置对象类.
     *
     * @return config class
     */
    public Class<?> getUiConfigClass() {
        return LldpConfig.class;
    }

    @Override
    public void validator(LldpConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[lldpHandler]validator do.");
        // Unlike the IPv6 check, this validation also receives the object ID from
        // getConfigObject().
        LldpValidator.getInstance().validator(body, getConfigObject().getObjectId());
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
        String operation) throws BaseException {
        LOGGER.info("[LldpHandler]convertToFailedConfig do.");
        // Adds only a log line; the failed-config result comes entirely from the parent.
        return super.convertToFailedConfig(oldConfig, failedConfigStates, operation);
    }

    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info("LldpHandler SiteCreateEntity cfgOriginalType:{}, type:{}, typeList:{}",
            siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getType(), siteCreateEntity.getTypeList());
        // The comparison ignores case, so "clone" or "CLONE" also skip template creation and
        // return null.
        if ("Clone".equalsIgnoreCase(siteCreateEntity.getCfgOriginalType())) {
            return null;
        }
        // For any other origin type, including null, templates are built from the site ID and
        // tenant ID.
        return InitLldp.buildInitLldpTemplates(siteCreateEntity.getSiteId(), siteCreateEntity.getTenantId());
    }
}
