/*
 * Manages the domain name setting for device groups in the configuration framework. It validates
 * the UI model and turns it into a YANG DomainnameBusiness change. It also picks the target
 * devices, filters per-device errors before recording state, and maps the stored config back to
 * the view model. A non-blank name becomes a Replace operation carrying the trimmed name, a blank
 * name becomes a Remove operation, and convertToSaveDbConfig stores that same object.
 * getDeviceIdList gathers "LSW" devices and adds "AP" devices only when the group contains no AC.
 * onSiteCreated builds an initial template only for non-cloned sites of type 1 or 4.
 */
package com.huawei.common.domainname;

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
import com.huawei.common.domainname.constants.DomainNameConstants;
import com.huawei.common.domainname.model.DomainNameConfig;
import com.huawei.common.domainname.validator.DomainNameValidator;
import com.huawei.common.initconfigtemplates.InitDomainName;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.domainname.rev180106.DomainnameBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.domainname.rev180106.DomainnameBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DomainName Handler
 */
@BusinessConfig(name = DomainNameConstants.DOMAINNAME, businessIdentify = DomainNameConstants.DOMAINNAME_FEATURE_PACKAGE_NAME, neTypes = BusinessConfig.NeTypeEnum.COMMON, objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
public class DomainNameHandler extends AbstractConfigHandler<DomainNameConfig> implements IConfigCommonConstants,
    ISiteCreateHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(DomainNameHandler.class);

    /**
     * Convert web model data to DomainName entity
     */
    @Override
    public DataObject convertToChangeConfig(DomainNameConfig body, DataObject oldConfig)
        throws BaseException {
        LOGGER.info("[DomainNameHandler] convertToChangeConfig do.");
        DomainnameBusinessBuilder domainnameBusinessBuilder = new DomainnameBusinessBuilder();
        // 域名为空时删除配置
        if (null != body.getDomainName() && !body.getDomainName().trim().equals("")) {
            // Only leading and trailing spaces are stripped, so " example.com " is sent as
            // "example.com", the same trimmed value the validator checked.
            domainnameBusinessBuilder.setDomainName(body.getDomainName().trim());
            domainnameBusinessBuilder.setOperation(OperationBase.Replace);
        } else {
            // No name is set on a removal, so the built object carries only the operation.
            domainnameBusinessBuilder.setOperation(OperationBase.Remove);
        }
        return domainnameBusinessBuilder.build();
    }

    /**
     * convertToSaveDbConfig
     *
     * @param changeConfig changeConfig
     * @param oldConfig oldConfig
     * @return DataObject
     * @throws BaseException BaseException
     */
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig)
        throws BaseException {
        // The stored config is exactly the Replace or Remove object built by
        // convertToChangeConfig, and oldConfig plays no part.
        return changeConfig;
    }

    /**
     * getDeviceIdList getDeviceIdList
     *
     * @param objectId objectId
     * @param objectType objectType
     * @param tenantId tenantId
     * @return List<String> device id list
     * @throws BaseException BaseException
     */
    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
        throws BaseException {
        LOGGER.info("[DomainNameHandler] getDeviceIdList do.");
        BusinessConfigService businessConfigService =
            SpringBeanFactory.getBean(BusinessConfigService.class);

        // 1.获取LSW设备
        List<String> deviceIdListLsw = businessConfigService.getDeviceIdList(
            objectId, objectType, tenantId, "LSW");

        // A fresh list is filled instead of appending to the service result, and a null or empty
        // result from either lookup adds nothing.
        List<String> deviceIdList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(deviceIdListLsw)) {
            deviceIdList.addAll(deviceIdListLsw);
        }

        // 设备组包含AC时不获取AP设备
        if (!CommonUtil.isDeviceGroupTypeContainsAC(objectType, objectId)) {
            // 2.获取AP设备
            List<String> deviceIdListAp = businessConfigService.getDeviceIdList(
                objectId, objectType, tenantId, "AP");
            // The result lists the "LSW" ids first and then any "AP" ids, and it may be empty but
            // is never null.
            if (!CollectionUtil.isCollectionEmpty(deviceIdListAp)) {
                deviceIdList.addAll(deviceIdListAp);
            }
        }
        return deviceIdList;
    }

    /**
     * 更新配置状态，忽略分布式AP的错误信息
     *
     * @param policyIdentify 配置项的防重用唯一标识
     * @param changeConfig 下发的变更配置实体
     * @param deviceIdToMessageId 设备下发后的错误信息，key为设备ID，value为消息ID。可以为null，表示没有错误信息
     * @throws BaseException BaseException
     */
    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig,
        Map<String, String> deviceIdToMessageId) throws BaseException {
        LOGGER.info("[DomainNameHandler] updateConfigState do.");
        // A null map means there were no errors, so it goes to the base class unchanged.
        if (null != deviceIdToMessageId) {
            // Only the devices that reported an error are looked up, since those are the map's
            // keys.
            List<DeviceEntity> allDevices = getDevicesInConfigObject(deviceIdToMessageId.keySet());
            if (!CollectionUtil.isCollectionEmpty(allDevices)) {
                for (DeviceEntity device : allDevices) {
                    // Entries for distributed APs are removed from the caller's own map, so the
                    // base class never sees their error messages, and the caller also sees the
                    // shortened map.
                    if (DistriCenterApUtil.isDistriAp(device) && deviceIdToMessageId.containsKey(device.getId())) {
                        deviceIdToMessageId.remove(device.getId());
                    }
                }
            }
        }
        // Runs on every path, with the map either null, unchanged or with the distributed-AP
        // entries removed.
        super.updateConfigState(policyIdentify, changeConfig, deviceIdToMessageId);
    }

    /**
     * 配置数据转换成视图数据
     *
     * @param config 保存在数据库中的配置数据
     * @param queryMap query map
     * @return Object 视图层配置数据
     * @throws BaseException BaseException
     */
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        LOGGER.info("[DomainNameHandler] convertToView do.");
        // A missing stored config gives an empty view model, while a config of the wrong type
        // gives null, so callers can tell the two cases apart.
        if (null == config) {
            LOGGER.info("[DomainNameHandler] convertToView config is null.");
            return new DomainNameConfig();
        }
        if (!(config instanceof DomainnameBusiness)) {
            LOGGER.error("[DomainNameHandler] convertToView config is error.");
            return null;
        }
        return new DomainNameConfig((DomainnameBusiness) config);
    }

    /**
     * getConfigItemList 获取每个配置项的操作
     *
     * @param changeConfig 变更配置实体
     * @return List<ConfigFeatureItemStateModel> 数据库操作model列表
     * @throws BaseException exception
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig)
        throws BaseException {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        // Any non-DomainnameBusiness input gives an empty list.
        if (!(changeConfig instanceof DomainnameBusiness)) {
            return result;
        }
        // Exactly one item with operation 2 is reported whether the change is a Replace or a
        // Remove.
        ConfigFeatureItemStateModel item = new ConfigFeatureItemStateModel();
        item.setOperation(2);
        LOGGER.info("DomainName item Operation {}.", item.getOperation());
        result.add(item);
        return result;
    }

    /**
     * Returns the same class that the handler is typed on, which is the body type validator and
     * convertToChangeConfig receive.
     */
    public Class<?> getUiConfigClass() {
        return DomainNameConfig.class;
    }

    @Override
    public void validator(DomainNameConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[DomainNameHandler] validator do.");
        DomainNameValidator.getInstance().validator(body);
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
        String operation) throws BaseException {
        // Adds only a log line and then delegates to the base class.
        LOGGER.info("[DomainNameHandler] convertToFailedConfig do.");
        return super.convertToFailedConfig(oldConfig, failedConfigStates, operation);
    }

    /**
     * site create init domainname configtemplate
     *
     * @param siteCreateEntity siteCreateEntity
     * @return template
     */
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info("DomainNameHandler SiteCreateEntity cfgOriginalType:{}, type:{}, typeList:{}",
            siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getType(), siteCreateEntity.getTypeList());
        // The check ignores case, so "clone" and "CLONE" also skip template creation and return
        // null.
        if ("Clone".equalsIgnoreCase(siteCreateEntity.getCfgOriginalType())) {
            return null;
        }
        // 仅类型为1或4的站点初始化模板
        if (siteCreateEntity.getType() != 1 && siteCreateEntity.getType() != 4) {
            // Sites of any type other than 1 or 4 get no template.
            return null;
        }
        // The template is built only from the new site's id and its tenant id.
        return InitDomainName.buildInitDomainNameTemplates(siteCreateEntity.getSiteId(),
            siteCreateEntity.getTenantId());
    }
}
