/*
 * Handles the vty business configuration of a device group. A VtyConfig body is validated, then
 * merged with the stored VtyBusiness (or the InitVty defaults) into a Replace-operation change
 * config, and after saving its ACL references are recorded through VtyHandlerProfileRelUtils.
 * Delivery goes through BusinessConfigService, with VtyHandlerUtils.fillAclInfo applied just
 * before sending; per-device reconfiguration rebuilds the config without the delete fields. Rows
 * keyed by identify "vty" in the ACL number device table are deleted when a stored ACL config type
 * of 1 is switched to 0, and added when a device joins a site whose type is null or 1. Site
 * creation and site cloning each return an initial or cloned template.
 */
package com.huawei.common.vty;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.model.DeviceAddToSiteConfigModel;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.IConfigCommonConstants;
import com.huawei.campus.acm.configframework.pkg.IDeviceAddToSiteConfigGenerator;
import com.huawei.campus.acm.configframework.pkg.ISiteCloneHandler;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.Dependencies;
import com.huawei.campus.acm.configresource.service.api.ConfigAclNumberDeviceDao;
import com.huawei.campus.acm.configresource.service.entity.basecfg.ConfigAclNumberDeviceEntity;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.device.config.model.CopyConfigRequiredException;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.initconfigtemplates.InitVty;
import com.huawei.common.util.CommonUtil;
import com.huawei.common.vty.constants.VtyConstants;
import com.huawei.common.vty.model.VtyConfig;
import com.huawei.common.vty.validator.VtyValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.VtyBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.VtyBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content.PolicyBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers the handler as the "vty" business for common NE types on device-group objects, keyed
 * by VTY_POLICY_IDENTIFY, and lists the ACL business class as a dependency.
 */
@BusinessConfig(
        name = "vty",
        businessIdentify = VtyHandler.VTY_POLICY_IDENTIFY,
        neTypes = BusinessConfig.NeTypeEnum.COMMON,
        objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP
)

@Dependencies({"org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.AclBusiness"})
public class VtyHandler extends AbstractConfigHandler<VtyConfig> implements IConfigCommonConstants,
        ISiteCreateHandler, ISiteCloneHandler, IDeviceAddToSiteConfigGenerator {
    private static final Logger LOGGER = LoggerFactory.getLogger(VtyHandler.class);

    // Package-private so the annotation above can use it; it is also the key for the template
    // lookup in deviceAddDeviceGroup and for the JSON conversion in getAdapterParams.
    static final String VTY_POLICY_IDENTIFY
            = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.VtyBusiness";

    // Prepended to a fresh UUID to form the single message id that reconfig uses for its one
    // device.
    private static final String MESSAGE_ID_PREFIX = "DEVICECONFIG_";

    // Records the ACL references carried by newConfig against the current config object; config
    // and oldConfig are not read here.
    @Override
    public void doAfterSave(String objectId, EConfigObjectType configObjectType, VtyConfig config,
                            DataObject newConfig, DataObject oldConfig)
            throws BaseException {
        try {
            VtyHandlerProfileRelUtils.doAclReference(newConfig, getConfigObject());
        } finally {
            // Runs in finally so the thread-local ACL value is cleared even when doAclReference
            // throws, keeping it from reaching a later task on the same thread.
            VtyConstants.THREAD_LOCAL_ACL.remove();
        }
    }

    @Override
    public DataObject convertToChangeConfig(VtyConfig body, DataObject oldConfig) throws BaseException {
        VtyBusiness vtyBusiness;
        // A null oldConfig fails instanceof as well, so a first-time save starts from the InitVty
        // default builder rather than failing on a cast.
        if (!(oldConfig instanceof VtyBusiness)) {
            LOGGER.info("[VtyHandler] oldConfig is null, init default config data");
            vtyBusiness = InitVty.toBuilder().build();
        } else {
            vtyBusiness = (VtyBusiness) oldConfig;
        }
        // 刷新数据是否是portal模式
        VtyBusinessBuilder refreshVtyBusiness = VtyHandlerUtils.getVtyBusinessBuilder(vtyBusiness, getConfigObject());

        // The result starts empty and takes only timeout and screen length from the body; id and
        // ACL config type come from the refreshed stored config, and the policy is filled in
        // further down.
        VtyBusinessBuilder vtyBusinessBuilder = new VtyBusinessBuilder();
        vtyBusinessBuilder.setVtyTimeOut(body.getTimeOut());
        vtyBusinessBuilder.setVtyScreenLength(body.getScreenLength());
        vtyBusinessBuilder.setOperation(OperationBase.Replace);
        vtyBusinessBuilder.setId(refreshVtyBusiness.getId());
        vtyBusinessBuilder.setAclConfigType(refreshVtyBusiness.getAclConfigType());

        // The null check avoids unboxing a missing type. When the stored type is 1, the new config
        // is switched to 0 and the site's "vty" rows are deleted, keyed by object id and tenant.
        // For example, a stored type of 1 yields a change config with type 0; a stored type of
        // null or 0 is copied through unchanged.
        if (null != refreshVtyBusiness.getAclConfigType() && 1 == refreshVtyBusiness.getAclConfigType()) {
            vtyBusinessBuilder.setAclConfigType(0);

            ConfigAclNumberDeviceDao configAclNumberDao
                    = SpringBeanFactory.getBean(ConfigAclNumberDeviceDao.class);
            // 删除self表记录
            configAclNumberDao.deleteDeviceBySiteId(getConfigObject().getObjectId(),
                    getConfigObject().getTenantId(), "vty");
        }

        // 把数据库的表外键数据转换到模型数据
        PolicyBuilder policyBuilder = new PolicyBuilder();
        // Builds the policy from the body's ACL choice and the refreshed stored config; it
        // receives vtyBusinessBuilder as well, so it may set more fields on the result before the
        // policy is attached.
        VtyHandlerProfileRelUtils.convertAclReference(body, refreshVtyBusiness.build(), policyBuilder,
                vtyBusinessBuilder, getConfigObject());
        vtyBusinessBuilder.setPolicy(policyBuilder.build());

        return vtyBusinessBuilder.build();

    }

    // The change config is stored as-is, so the saved data and the delivered data are the same
    // object.
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        return changeConfig;
    }

    // Collects the target devices: LSW switches always, and APs only when the group type check for
    // an AC fails. The list may be empty but is never null.
    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        LOGGER.info("[VtyHandler]getDeviceIdList do.");
        // 获取LSW设备
        BusinessConfigService businessConfigService
                = SpringBeanFactory.getBean(BusinessConfigService.class);
        List<String> deviceIdList = new ArrayList<>();
        List<String> deviceIdListLsw
                = businessConfigService.getDeviceIdList(objectId, objectType, tenantId, "LSW");
        if (!CollectionUtil.isCollectionEmpty(deviceIdListLsw)) {
            deviceIdList.addAll(deviceIdListLsw);
        }

        // 当objectId所属站点为集中式FIT AP站点时，不获取备AC下的AP设备
        if (!CommonUtil.isDeviceGroupTypeContainsAC(objectType, objectId)) {
            // 获取映射到该站点的AP
            List<String> deviceIdListAp
                    = businessConfigService.getDeviceIdList(objectId, objectType, tenantId, "AP");
            if (!CollectionUtil.isCollectionEmpty(deviceIdListAp)) {
                deviceIdList.addAll(deviceIdListAp);
            }
        }
        return deviceIdList;
    }

    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig,
                                  Map<String, String> deviceIdToMessageId) throws BaseException {
        // With no devices there is nothing to record, so the base state update is skipped
        // entirely.
        if (CollectionUtil.isMapEmpty(deviceIdToMessageId)) {
            LOGGER.warn("updateConfigState：deviceIdToMessageId is empty, policyIdentify: {}",
                    CommonEncodeForLog.commonEncodeForLog(policyIdentify));
            return;
        }
        // 如果添加的站点是单点式站点，要过滤掉非物理AP（接入组）。只在非物理AP下发命令失败时才可以过滤掉。
        List<DeviceEntity> allDevices = getDevicesInConfigObject(deviceIdToMessageId.keySet());
        // Devices that DistriCenterApUtil reports as distributed APs are removed from the caller's
        // own map. In reconfig that same map is then passed to synconfig, so a removed device ends
        // up with an empty message map there.
        if (!CollectionUtil.isCollectionEmpty(allDevices)) {
            for (DeviceEntity device : allDevices) {
                if (DistriCenterApUtil.isDistriAp(device)) {
                    if (deviceIdToMessageId.containsKey(device.getId())) {
                        deviceIdToMessageId.remove(device.getId());
                    }
                }
            }
        }

        super.updateConfigState(policyIdentify, changeConfig, deviceIdToMessageId);
    }

    // Returns the defaults 10 and 24 for timeout and screen length when nothing is stored, and
    // null for content that is not a VtyBusiness.
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        LOGGER.info("[VtyHandler]convertToView do.");
        if (null == config) {
            LOGGER.info("[VtyHandler]convertToView config is null, return default value.");
            VtyConfig vtyConfig = new VtyConfig();
            vtyConfig.setTimeOut(10);
            vtyConfig.setScreenLength(24);
            return vtyConfig;
        }

        if (!(config instanceof VtyBusiness)) {
            LOGGER.error("[VtyHandler] convertToView config is error.");
            return null;
        }

        return new VtyConfig((VtyBusiness) config);
    }

    // Always returns at most one item. Non-vty content gives an empty list.
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        if (!(changeConfig instanceof VtyBusiness)) {
            return result;
        }
        VtyBusiness vtyBusiness = (VtyBusiness) changeConfig;
        ConfigFeatureItemStateModel item = new ConfigFeatureItemStateModel();

        // Maps the operation to a numeric code: null or Merge gives 0, Replace gives 2, and any
        // other value gives 1. Change configs built by convertToChangeConfig are always Replace
        // and therefore give 2.
        if (null == vtyBusiness.getOperation() || OperationBase.Merge.equals(vtyBusiness.getOperation())) {
            item.setOperation(0);
        } else if (OperationBase.Replace.equals(vtyBusiness.getOperation())) {
            item.setOperation(2);
        } else {
            item.setOperation(1);
        }
        LOGGER.info("Vty item Operation {}.", item.getOperation());
        result.add(item);
        return result;
    }

    // Tells the framework to bind request bodies to VtyConfig.
    public Class<?> getUiConfigClass() {
        return VtyConfig.class;
    }

    // Only the tenant of the current config object is passed on; oldConfig plays no part in
    // validation.
    @Override
    public void validator(VtyConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[VtyHandler]validator do.");
        VtyValidator.getInstance().validator(body, getConfigObject().getTenantId());
    }

    /**
     * 下发失败时重新计算需要删除的ACL信息
     *
     * @param oldConfig oldConfig
     * @param failedConfigStates failedConfigStates
     * @param operation operation
     * @return DataObject
     */
    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
                                            String operation) throws BaseException {
        // No failures means nothing needs recalculating, so null is returned. A missing old config
        // is reported with CopyConfigRequiredException rather than null, so the caller can tell
        // the two cases apart.
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            LOGGER.info("VtyHandler convertToFailedConfig failed is null.");
            return null;
        }
        if (oldConfig == null) {
            LOGGER.error("Can not get old vty config");
            throw new CopyConfigRequiredException("Can not get old vty config");
        }

        // Delegates the recalculation to VtyHandlerProfileRelUtils, keyed by the current object
        // id.
        return VtyHandlerProfileRelUtils.reCalcDeleteInfos(getConfigObject().getObjectId(), oldConfig,
                getConfigObject());
    }

    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify, DataObject changeConfig,
                       String adapterParams) throws BaseException {
        // Either an empty message map or content of another type ends the call without any
        // delivery.
        if (CollectionUtil.isMapEmpty(messageIdMap) || !(changeConfig instanceof VtyBusiness)) {
            // deviceIdToMessageId 为empty，相当于站点组不存在设备,无需下发，直接返回
            LOGGER.info("No device will be configed!");
            return;
        }
        BusinessConfigService businessConfigService
                = SpringBeanFactory.getBean(BusinessConfigService.class);
        // The cast is reached only after the instanceof check above. The same object then goes
        // through fillAclInfo and on to delivery.
        VtyBusiness originConfig = (VtyBusiness) changeConfig;
        // 下发时补上ACL的acl-name、acl-number config-type字段值
        VtyHandlerUtils.fillAclInfo(originConfig);

        businessConfigService.config(messageIdMap, policyIdentify, originConfig, adapterParams);
    }

    @Override
    public DataObject batchReConfig(String deviceId, ConfigTemplate config) {
        // vty采用组模板组装的方式，这里不用实现
        return null;
    }

    @Override
    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig){
        // With no group template there is nothing to send, so the call just logs and returns.
        if (null == grpConfig) {
            LOGGER.error("grpConfig is null");
            return;
        }
        try {
            DataObject changeConfig = grpConfig.getConfigContent();
            String policyIdentify = grpConfig.getPolicyIdentify();
            if (null != changeConfig) {
                // The template content must be a VtyBusiness. Any other type raises
                // ClassCastException, which the BaseException handler below does not catch.
                VtyBusiness originConfig = (VtyBusiness) changeConfig;
                // 模板不保存边缘ap的acl-name、acl-number、config-type字段，下发前补上
                VtyBusinessBuilder vtyBusinessBuilder = new VtyBusinessBuilder();
                // Only ACL config type, timeout, screen length and operation are copied onto the
                // new builder; the policy is copied separately below.
                vtyBusinessBuilder.setAclConfigType(originConfig.getAclConfigType());
                vtyBusinessBuilder.setVtyTimeOut(originConfig.getVtyTimeOut());
                vtyBusinessBuilder.setVtyScreenLength(originConfig.getVtyScreenLength());
                vtyBusinessBuilder.setOperation(originConfig.getOperation());

                PolicyBuilder policyBuilder = new PolicyBuilder();
                VtyHandlerUtils.copyPolicyBuilder(policyBuilder, originConfig.getPolicy());
                // 清空delete字段
                policyBuilder.setDelAclId(null);
                policyBuilder.setDelAclName(null);
                policyBuilder.setDelAclNumber(null);
                vtyBusinessBuilder.setPolicy(policyBuilder.build());
                VtyBusiness updatedConfig = vtyBusinessBuilder.build();
                // A single-entry map pairs the target device with a message id such as
                // "DEVICECONFIG_" followed by a UUID.
                Map<String, String> messageIdMap = new HashMap<>();
                messageIdMap.put(deviceId, MESSAGE_ID_PREFIX + UUIDUtil.generateUuid());
                // 更新数据库中的下发状态
                updateConfigState(policyIdentify, updatedConfig, messageIdMap);

                // 下发时补上ACL的acl-name、acl-number、config-type字段
                VtyHandlerUtils.fillAclInfo(updatedConfig);
                // 判断如果有删除ACL，则vty下发，改为单台边设备单下, 因为删除ACL下发，删除ACL只能删除无绑定关系的ACL
                LOGGER.info("config on different scene.");
                // Resolves the entity for the one device being reconfigured; both synconfig
                // branches below deliver to this list.
                List<DeviceEntity> deviceEntities = getDevicesInConfigObject(Collections.singleton(deviceId));
                BusinessConfigService businessConfigService
                        = SpringBeanFactory.getBean(BusinessConfigService.class);
                // The delete fields were cleared on the builder above, so this test sees only what
                // fillAclInfo leaves in delAclId.
                if (null != updatedConfig.getPolicy() && null != updatedConfig.getPolicy().getDelAclId()) {
                    // 此处表示没有绑定到其他边缘AP、AC上，单独下发
                    LOGGER.info("acl to delete, rebuild config for each device");
                    // Sends content rebuilt for this device by
                    // VtyHandlerProfileRelUtils.getVtyBusiness instead of the shared group config.
                    businessConfigService.synconfig(messageIdMap, deviceEntities, policyIdentify,
                            VtyHandlerProfileRelUtils.getVtyBusiness(deviceId, updatedConfig, getConfigObject()),
                            null);
                } else {
                    // 表示组中没有需要删除的ACL，可以进行组下发，下发整组的所有vty配置
                    LOGGER.info("no acl to delete, all devices config are same.");
                    businessConfigService.synconfig(messageIdMap, deviceEntities, policyIdentify, updatedConfig, null);
                }
            }
        } catch (BaseException e) {
            // The error is logged with an encoded device id and not rethrown, so reconfig always
            // returns normally after a BaseException.
            LOGGER.error("Reconfig device {} error:.", CommonEncodeForLog.commonEncodeForLog(deviceId), e);
        }
    }

    // Returns null when the JSON service bean is missing or when there is no total config;
    // otherwise it returns the JSON form of the config keyed by the vty identify.
    @Override
    public String getAdapterParams(String objectId, String objectType, DataObject totalConfig) {
        NormalizedNodeJsonService normalizedNodeJsonService
                = SpringBeanFactory.getBean(NormalizedNodeJsonService.class);
        if (null == normalizedNodeJsonService) {
            LOGGER.error("normalizedNodeJsonService is null");
            return null;
        }

        return null == totalConfig ? null : normalizedNodeJsonService.convertTo(VTY_POLICY_IDENTIFY, totalConfig);
    }

    // Returns an initial vty template only for sites that are not clones and whose type is 1 or 4;
    // every other site gets null.
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info("VtyHandler SiteCreateEntity cfgOriginalType:{}, type:{}, typeList:{}",
                siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getType(), siteCreateEntity.getTypeList());
        // The comparison ignores case, so "clone" and "CLONE" also take the clone path.
        if ("Clone".equalsIgnoreCase(siteCreateEntity.getCfgOriginalType())) {
            // 克隆站点流程在onSiteTemplateCloned中生成配置
            return null;
        }
        // 只有类型为1或4的站点才生成初始配置
        if (siteCreateEntity.getType() != 1
                && siteCreateEntity.getType() != 4) {
            return null;
        }
        return InitVty.buildInitVtyTemplates(siteCreateEntity.getSiteId(), siteCreateEntity.getTenantId());
    }

    // Returning true keeps the generic relation-clone flow away from vty; cloning goes through
    // onSiteTemplateCloned instead.
    public boolean disableProfileRelClone(String policyIdentify) {
        // Vty特性存在acl关联的情况，不复用通用的关联克隆流程
        return true;
    }

    // A null template or site id yields null; tenantId is passed to VtyCloneUtil without a check.
    public ConfigTemplate onSiteTemplateCloned(ConfigTemplate template, String siteId,
            String tenantId) {
        LOGGER.info("VtyHandler onSiteTemplateCloned start! siteId is {}, tenantId is {}.",
                siteId, tenantId);
        if (template == null || siteId == null) {
            LOGGER.error("VtyHandler onSiteTemplateCloned stemplate is null.");
            return null;
        }
        return VtyCloneUtil.cloneConfigTemplate(template, siteId, tenantId);
    }

    // Adds a "vty" row for the joining device when the new site's stored ACL config type is null
    // or 1.
    public void deviceAddDeviceGroup(DeviceAddToSiteConfigModel model) throws BaseException {
        List<ConfigTemplate> templates = getConfigList(model.getNewSiteId(), EConfigObjectType.DEVICE_GROUP,
                VTY_POLICY_IDENTIFY, model.getTenantId());
        // Requires at least one stored template for the new site, since an empty list makes get(0)
        // throw IndexOutOfBoundsException. A template with no content falls back to the defaults.
        DataObject oldConfig = templates.get(0).getConfigContent();
        VtyBusiness vtyBusiness;
        if (!(oldConfig instanceof VtyBusiness)) {
            LOGGER.info("[VtyHandler] oldConfig is null, init default config data");
            vtyBusiness = InitVty.toBuilder().build();
        } else {
            vtyBusiness = (VtyBusiness) oldConfig;
        }
        // 添加交换机或者交换机配置整机横向类型，就记录到config_acl_number_device表
        if (null == vtyBusiness.getAclConfigType() || 1 == vtyBusiness.getAclConfigType()) {
            ConfigAclNumberDeviceEntity entity = new ConfigAclNumberDeviceEntity();
            // Each row gets a fresh UUID and is tied to the device, the new site and the tenant.
            entity.setId(UUIDUtil.generateUuid());
            entity.setDeviceId(model.getDeviceId());
            entity.setSiteId(model.getNewSiteId());
            entity.setTenantId(model.getTenantId());
            entity.setIdentify("vty");

            ConfigAclNumberDeviceDao configAclNumberDao
                    = SpringBeanFactory.getBean(ConfigAclNumberDeviceDao.class);
            configAclNumberDao.addDevice(entity);
        }

    }
}
