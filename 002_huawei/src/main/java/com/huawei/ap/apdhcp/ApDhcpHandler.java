/*
 * Runs the AP DHCP business configuration for device groups within the config framework. A UI body
 * is validated, merged onto the stored ApdhcpBusiness, and converted into a Replace or Remove
 * change for the devices. During conversion the URL-filtering DNS list is filled from the tenant's
 * third-party DNS configuration, and a sync task is queued on a thread pool. The executor is only
 * obtained in init, so init must run first or the task is skipped. The site hooks create, restore
 * and delete default AP DHCP config templates for sites and site templates.
 */
package com.huawei.ap.apdhcp;

import com.huawei.ap.apdhcp.model.ApDhcpConfig;
import com.huawei.ap.apdhcp.validator.ApDhcpValidator;
import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.configframework.common.DataUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.EHandlerFunctionType;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.TemplateNeType;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.third.dns.service.api.IThirdDnsConfigurationService;
import com.huawei.campus.third.dns.service.base.model.ThirdDnsConfiguration;
import com.huawei.common.initconfigtemplates.InitApDhcp;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.ApdhcpBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.ApdhcpBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.UrlFilteringDns;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.UrlFilteringDnsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers this handler under the name apdhcp, for AP network elements and device-group objects,
 * bound to the ApdhcpBusiness data type.
 */
@BusinessConfig(name = "apdhcp",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.ApdhcpBusiness",
        neTypes = BusinessConfig.NeTypeEnum.AP,
        objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
@TemplateNeType(value = {BusinessConfig.NeTypeEnum.AP})
public class ApDhcpHandler extends AbstractConfigHandler<ApDhcpConfig> implements
        ISiteCreateHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(ApDhcpHandler.class);

    // Feature item name reported by getConfigItemList.
    private static final java.lang.String APDHCP = "apdhcp";

    // DNS列表长度
    private static final int DNS_LIST_MAX = 2;

    // Assigned only in init from the managed pool; while it is null, extractChangeConfig skips the
    // asynchronous sync task.
    private ExecutorService executor;

    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify,
                       DataObject changeConfig, String adapterParams) throws BaseException {
        // Adds nothing to the parent's delivery logic.
        super.config(messageIdMap, policyIdentify, changeConfig, adapterParams);
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) {
        // Returns one item named apdhcp with operation code 2, whatever changeConfig holds.
        List<ConfigFeatureItemStateModel> list = new ArrayList<>();
        ConfigFeatureItemStateModel item = new ConfigFeatureItemStateModel();
        item.setOperation(2);
        item.setName(APDHCP);
        list.add(item);
        return list;
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig)
            throws BaseException {
        // Saves the change config as is, so the Replace or Remove operation set in
        // caculateChangeConfig is stored too.
        return changeConfig;
    }

    @Override
    public DataObject convertToChangeConfig(ApDhcpConfig body, DataObject oldConfig)
            throws BaseException {
        LOGGER.info("[ApDhcpHandler]convertToChangeConfig:{},{}.",
                CommonEncodeForLog.commonEncodeForLog(DataUtil.objectToJson(body)),
                CommonEncodeForLog.commonEncodeForLog(oldConfig));
        // The builder starts from the UI body; the DNS and switch fields below are then
        // overwritten before the device config is computed.
        ApdhcpBusinessBuilder build = body.covertToApDhcpBusinessBuilder();
        //统一为清空状态
        build.setUrlFilteringDns(null);
        // 为空或者false，则配置下发关闭开关
        build.setOpenUrlFiltering(null != body.getUrlFiltering() && body.getUrlFiltering());
        // A null loggingOn counts as false, just like the URL-filtering switch on the line above.
        build.setLoggingOn(null != body.getLoggingOn() && body.getLoggingOn());
        // 获取到配置的DNS服务器信息
        IThirdDnsConfigurationService dnsConfigurationService =
                SpringBeanFactory.getBean(IThirdDnsConfigurationService.class);
        //进行到云端安全DNS的对接，通过线程池进行异步对接
        if (null != dnsConfigurationService) {
            // May put back a URL-filtering DNS list that was just cleared, and may queue the cloud
            // sync task.
            extractChangeConfig(body, oldConfig, build, dnsConfigurationService);
        } else {
            // Without the service, the DNS list stays null and no sync task runs; conversion still
            // goes on.
            LOGGER.error("[ApDhcpHandler]dnsConfigurationService is null");
        }
        // 根据开关，计算出下发到设备的配置
        DataObject caculateChangeConfig =
                caculateChangeConfig(build.build(), oldConfig, body.getEnable());
        LOGGER.info("[ApDhcpHandler]calulate config:{}.",
                CommonEncodeForLog.commonEncodeForLog(caculateChangeConfig));
        // Can be null when oldConfig is not an ApdhcpBusiness, because caculateChangeConfig
        // refuses such input.
        return caculateChangeConfig;
    }

    private void extractChangeConfig(ApDhcpConfig body, DataObject oldConfig,
                                     ApdhcpBusinessBuilder build, IThirdDnsConfigurationService dnsConfigurationService)
            throws BaseException {
        // DNS settings are looked up per tenant, not per device group.
        ThirdDnsConfiguration result = dnsConfigurationService
                .queryDnsConfByTenantId(getConfigObject().getTenantId());
        // A missing record or one without an id leaves the DNS list cleared, skips the sync task,
        // and only logs the error.
        if (null == result || null == result.getId()) {
            // 查询不到DNS配置，只记录错误
            LOGGER.error("[ApDhcpHandler]query dns error");
        } else {
            //配置DNS服务器
            if (body.getUrlFiltering() != null && body.getUrlFiltering()) {
                // Sized for the two addresses a tenant DNS record can supply.
                List<UrlFilteringDns> dnsList = new ArrayList<>(DNS_LIST_MAX);
                String dns1 = result.getDnsAddress1();
                String dns2 = result.getDnsAddress2();
                // Empty addresses are skipped, so the list has 0, 1 or 2 entries; for example,
                // dns1 set and dns2 empty gives a single entry.
                if (!StringUtil.isStringEmpty(dns1)) {
                    dnsList.add(new UrlFilteringDnsBuilder().setDns(dns1).build());
                }

                if (!StringUtil.isStringEmpty(dns2)) {
                    dnsList.add(new UrlFilteringDnsBuilder().setDns(dns2).build());
                }
                // Set only when filtering is on; an empty list is still set, replacing the null
                // put there earlier.
                build.setUrlFilteringDns(dnsList);
            }
            //启动异步线程进行安全云URL的对接
            if (null != executor) {
                LOGGER.info("[ApDhcpHandler]start to excut safeDnsThread.");
                // Stays null when there is no stored ApdhcpBusiness, so the task cannot compare
                // against a previous switch state.
                Boolean oldUrlFilter = null;
                if (oldConfig instanceof ApdhcpBusiness) {
                    oldUrlFilter = ((ApdhcpBusiness) oldConfig).isOpenUrlFiltering();
                }
                // The task gets the tenant, the object id, and the new and old filtering switches;
                // the new switch may be null, since it is passed unnormalized.
                SafeDnsSyncTask safeDnsSyncTask = new SafeDnsSyncTask(getConfigObject().getTenantId(),
                        getConfigObject().getObjectId(), body.getUrlFiltering(), oldUrlFilter);
                // Runs asynchronously; the conversion neither waits for it nor sees its outcome.
                executor.execute(safeDnsSyncTask);
                LOGGER.info("[ApDhcpHandler]end to excut safeDnsThread.");
            }
        }
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType,
                                        String tenantId) throws BaseException {
        // Collects AP devices only for the object.
        List<String> deviceIds = super.getDeviceIdList(objectId, objectType, tenantId, "AP");
        // A null or empty list is returned as is; otherwise ApDhcpValidator.filterValidAp narrows
        // it further.
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return deviceIds;
        } else {
            return ApDhcpValidator.filterValidAp(deviceIds);
        }
    }

    /**
     * 根据开关对下发的数据进行计算，获取下发到设备的数据
     *
     * @param newConfig new config
     * @param oldConfig old config
     * @param isEnable 是否勾选
     * @return calulate config
     */
    public DataObject caculateChangeConfig(DataObject newConfig, DataObject oldConfig,
                                           Boolean isEnable) {
        // Any input that is not an ApdhcpBusiness yields null instead of a device config.
        if (!(newConfig instanceof ApdhcpBusiness)) {
            return null;
        }
        // With no stored ApdhcpBusiness, for example on the first configuration, nothing is
        // computed and null is returned.
        if (!(oldConfig instanceof ApdhcpBusiness)) {
            return null;
        }
        ApdhcpBusiness newDhcp;
        ApdhcpBusinessBuilder apdhcpBusinessBuilder = null;
        // The stored config is needed both as the source for removal and as a fallback for dnsCfg.
        ApdhcpBusiness oldDhcp = (ApdhcpBusiness)oldConfig;
        // 根据新旧数据进行运算
        if (null != isEnable && !isEnable) {
            // 关闭时删除旧配置
            apdhcpBusinessBuilder = new ApdhcpBusinessBuilder(oldDhcp);
            // Disabling is only taken when isEnable is explicitly false; the old config is sent
            // with Remove so the devices delete what was previously delivered.
            apdhcpBusinessBuilder.setOperation(OperationBase.Remove);
            return apdhcpBusinessBuilder.build();
        } else {
            newDhcp = (ApdhcpBusiness)newConfig;
            // A null isEnable is treated as enabled, so the new config is delivered.
            apdhcpBusinessBuilder = new ApdhcpBusinessBuilder(newDhcp);
            // 配置整个覆盖
            if (newDhcp.getDnsCfg() == null && oldDhcp.getDnsCfg() != null) {
                // The whole config is replaced, so an omitted dnsCfg would be dropped; the stored
                // one is carried over instead.
                apdhcpBusinessBuilder.setDnsCfg(oldDhcp.getDnsCfg());
            }
            // Replace makes the device overwrite its current DHCP config with this one.
            apdhcpBusinessBuilder.setOperation(OperationBase.Replace);
            return apdhcpBusinessBuilder.build();
        }

    }

    public Class<?> getUiConfigClass() {
        // Tells the framework to bind UI bodies to ApDhcpConfig.
        return ApDhcpConfig.class;
    }

    /**
     * init
     */
    public void init() {
        LOGGER.info("ApDhcpHandler register DeviceMgrListenImpl over.");
        // Looks up the shared pool used for the safe DNS sync tasks.
        executor = ManagedExecutors.getInstance().getThreadPool(
                "ac_campus",
                "safeDnsSyncTask");
        // Failure is only logged; the handler keeps working without asynchronous sync.
        if (null == executor){
            LOGGER.error("[ApDhcpHandler]regist safeDnsThread executor is null!");
        }
    }

    @Override
    public void validator(ApDhcpConfig body, DataObject oldConfig) throws BaseException {
        if (null == body) {
            LOGGER.error("ConfigData body is null");
            // A null body is rejected before any other check.
            throw new ValidatorException("core.validator.ap.dhcp.config.null.0304101005");
        }
        if (null != body.getEnable() && !body.getEnable()) {
            // A body that explicitly disables the feature skips field validation, since only a
            // Remove will be delivered.
            return;
        }
        // Field checks take the current config object so they can judge the values in its context.
        ApDhcpValidator.getInstance().validatorApDhcp(body, getConfigObject());
    }

    //将http接口下发的配置数据合并用于数据库存储和下发设备使用
    private void mergeApDhcpConfig(ApDhcpConfig body, ApDhcpConfig apDhcpConfig) {
        // IP, mask and LAN VLAN are overwritten on every merge, even with null; the fields below
        // keep their stored values when the body leaves them null.
        apDhcpConfig.setIp(body.getIp());
        apDhcpConfig.setMask(body.getMask());
        apDhcpConfig.setLanVlanId(body.getLanVlanId());
        if (null != body.getTenancyConfig()) {
            apDhcpConfig.setTenancyConfig(body.getTenancyConfig());
        }
        if (null != body.getMasterWins()) {
            apDhcpConfig.setMasterWins(body.getMasterWins());
        }

        if (null != body.getSlaveWins()) {
            apDhcpConfig.setSlaveWins(body.getSlaveWins());
        }

        if (null != body.getIpBindingMacConfigList()) {
            apDhcpConfig.setIpBindingMacConfigList(body.getIpBindingMacConfigList());
        }

        if (null != body.getDnsConfig()) {
            apDhcpConfig.setDnsConfig(body.getDnsConfig());
        }
    }

    @Override
    public Object mergeConfig(ApDhcpConfig body, DataObject oldConfig) throws BaseException {
        // Without a stored ApdhcpBusiness there is nothing to merge onto, so null is returned.
        if (!(oldConfig instanceof ApdhcpBusiness)) {
            return null;
        }
        if (null == body) {
            return null;
        }
        // The merge starts from the stored config converted into the UI model.
        ApDhcpConfig apDhcpConfig = new ApDhcpConfig((ApdhcpBusiness) oldConfig);
        // Only an explicit FALSE disables; null or TRUE enables, matching how caculateChangeConfig
        // reads the switch.
        if (Boolean.FALSE.equals(body.getEnable())) {
            apDhcpConfig.setEnable(false);
        } else {
            apDhcpConfig.setEnable(true);
        }
        //对http下发的其他字段做合并处理
        mergeApDhcpConfig(body, apDhcpConfig);
        // The result holds the stored values overlaid with the non-null body fields.
        return apDhcpConfig;
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap)
            throws BaseException {
        // A null config yields no view at all.
        if (null == config) {
            return null;
        }
        ApdhcpBusiness apdhcpBusiness = null;
        // Other DataObject types leave this null, so the view is built from null.
        if (config instanceof ApdhcpBusiness) {
            apdhcpBusiness = (ApdhcpBusiness)config;
        }
        return new ApDhcpConfig(apdhcpBusiness);
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        // Object views are returned unchanged.
        return config;
    }

    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids,
                                          DataObject oldConfig, DataObject changeConfig, ConfigData configData)
            throws BaseException {
        // Template deletion yields no total config for this feature.
        return null;
    }

    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids,
                                           DataObject oldConfig) throws BaseException {
        // Template deletion yields no change config either.
        return null;
    }

    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        // 原始配置为克隆的情况，不需要生成配置
        LOGGER.info("ApDhcpHandler SiteCreateEntity cfgOriginalType:{}, type:{}, typeList:{}",
                siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getType(),
                siteCreateEntity.getTypeList());
        // Sites created as clones keep the copied config, so no template is generated.
        if ("Clone".equalsIgnoreCase(siteCreateEntity.getCfgOriginalType())) {
            return null;
        }
        // Only type 1 sites get default AP DHCP templates; every other type returns null.
        if (siteCreateEntity.getType() == 1) {
            return InitApDhcp.buildApDhcpConfigTemplates(siteCreateEntity.getSiteId(),
                    siteCreateEntity.getTenantId());
        }
        return null;
    }

    public void initSiteTempConfig(String tenantId, String siteTemplateId, String sourceId,
                                   String configSource) throws BusinessException {
        // An empty config source is an error; any source other than default does nothing.
        if (StringUtil.isNotEmpty(configSource)) {
            // 原始配置为缺省时才需要生成配置
            if ("default".equals(configSource)) {
                List<String> objectIds = new ArrayList<>();
                objectIds.add(siteTemplateId);
                // Creates one default template keyed by the site template id.
                this.setTemplateDefaultConfig(tenantId, objectIds, EConfigObjectType.SITETEMPLATE);
            }
        } else {
            LOGGER.error("initSiteTempConfig:config source is null");
            throw new BusinessException("publicinfocode.para.is.null.validator.0x00c8000d");
        }
    }

    public void siteTemplateProcess(EHandlerFunctionType functionType, String tenantId,
                                    List<String> siteTemplateIds, List<String> siteIds) throws BusinessException {
        // 恢复站点缺省配置，需要根据站点id生成配置；删除，需要删除站点模板/配置
        if (EHandlerFunctionType.RECOVER_SITE_DEFAULT_CONFIG.equals(functionType)) {
            LOGGER.info("site Template Process:enter recover site default config.");
            // Restoring defaults rebuilds templates per site id, typed as device groups rather
            // than site templates.
            setTemplateDefaultConfig(tenantId, siteIds, EConfigObjectType.DEVICE_GROUP);
        } else if (EHandlerFunctionType.DELETE_SITE_TEMPLATE_AND_RELATION.equals(functionType)) {
            LOGGER.info("siteTemplateProcess:enter delete site template process.");
            // Deleting a site template removes the AP DHCP templates bound to the given template
            // ids.
            this.deleteConfigTemplate(tenantId, siteTemplateIds);
        } else if (EHandlerFunctionType.DELETE_SITE_CONFIG_AND_RELATION.equals(functionType)) {
            LOGGER.info("site Template Process:enter delete site config process.");
            // With no site ids, the method returns quietly without deleting anything.
            if (CollectionUtil.isCollectionEmpty(siteIds)) {
                LOGGER.error("site template process: site id list is empty.");
                return;
            }
            // Site config templates are deleted before the template list check below, so they are
            // already gone if that check throws.
            this.deleteConfigTemplate(tenantId, siteIds);
            // An empty site template list is raised as an error only after the site configs were
            // deleted.
            if (CollectionUtil.isCollectionEmpty(siteTemplateIds)) {
                LOGGER.error("site template process: site template list is empty.");
                throw new BusinessException("publicinfocode.para.is.null.validator.0x00c8000d");
            }
        }
    }

    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objId,
                                                      String objName, Object northboundObject, BaseException ex) {
        // The parent builds the generic log record, and AP DHCP details are then added to it.
        ConfigFrameworkLogObject logObject = super
                .convertToLogForUI(request, objId, objName, northboundObject, ex);
        // Adds the feature's own fields and any error to the record.
        ApDhcpLogUtil.converToApDhcpLog(logObject, northboundObject, getConfigObject(), ex);
        return logObject;
    }

    /**
     * 生成站点模板默认配置
     *
     * @param tenantId   租户id
     * @param objectIds required siteIds
     * @throws BusinessException BusinessException
     */
    private void setTemplateDefaultConfig(String tenantId, List<String> objectIds,
                                          EConfigObjectType objectType) throws BusinessException {
        LOGGER.info("setTemplateDefaultConfig:begin.");

        // An empty id list saves nothing and does not touch the template service.
        if (CollectionUtil.isCollectionEmpty(objectIds)) {
            LOGGER.info("setTemplateDefaultConfig:input objectIds is empty.");
            return;
        }

        // 生成默认站点模板配置列表
        List<ConfigTemplate> configTemplateList = new ArrayList<>();
        // Builds one default template per object id, typed by objectType.
        for (String objectId : objectIds) {
            configTemplateList
                    .add(InitApDhcp.buildApDhcpConfigTemplatesByType(objectId, tenantId, objectType));
        }

        // 获取接口实例
        BusinessConfigTemplateService configService = getConfigTemplateService();
        // A missing template service is raised as a service error.
        if (null == configService) {
            LOGGER.error("setSitetemplateDefaultConfig:get service failed.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }

        // 保存配置
        CommonResult<ConfigTemplate> result = configService.saveConfigTemplates(configTemplateList);
        // A null or unsuccessful save result is raised as an internal error; the templates are
        // saved in one call.
        if (null == result || !result.isSuccess()) {
            LOGGER.error("setSitetemplateDefaultConfig:save template config failed.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * 删除站点模板/站点配置数据
     *
     * @param tenantId  租户id
     * @param objectIds required objectIds
     * @throws BusinessException BusinessException
     */
    private void deleteConfigTemplate(String tenantId, List<String> objectIds)
            throws BusinessException {
        // An empty id list deletes nothing.
        if (CollectionUtil.isCollectionEmpty(objectIds)) {
            LOGGER.error("deleteConfigTemplate[Ap dhcp]:objectIds is empty.");
            return;
        }

        // 获取接口实例
        BusinessConfigTemplateService configService = getConfigTemplateService();
        // Without the template service nothing can be deleted, so a service error is raised.
        if (null == configService) {
            LOGGER.error("deleteConfigTemplate ap dhcp:get Service failed.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }

        // 获取满足site_temp_id条件的关联的配置模板
        List<ConfigTemplate> templateConfigList =
                configService.getTemplates(objectIds, tenantId,
                        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.ApdhcpBusiness");
        // No matching ApdhcpBusiness templates means there is nothing to delete, which is not an
        // error.
        if (CollectionUtil.isCollectionEmpty(templateConfigList)) {
            LOGGER.error("deleteConfigTemplate ap dhcp:get template list is empty.");
            return;
        }

        // Collects template ids so they can all be deleted in one call.
        List<String> deleteList = new ArrayList<>();

        // Each template matched by the object ids is deleted.
        for (ConfigTemplate configTemp : templateConfigList) {
            deleteList.add(configTemp.getId());
        }

        CommonResult<ConfigTemplate> result = configService.deleteTemplate(deleteList);
        // A null or unsuccessful delete result is raised as an internal error to the caller.
        if (null == result || !result.isSuccess()) {
            // 删除失败,抛出异常
            LOGGER.error("deleteConfigTemplate ap dhcp:delete template list failed,"
                    + " something wrong!");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }
}
