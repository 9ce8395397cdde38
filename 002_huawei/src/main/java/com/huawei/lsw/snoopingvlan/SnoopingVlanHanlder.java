/*
 * Turns a DHCP/ND snooping VLAN form for a switch or a device group into a SnoopingVlanBusiness
 * object for delivery, and turns stored business objects back into that form for display.
 * convertToChangeConfig sets the global switches and SAVI. It then works out which DHCP and ND
 * snooping VLANs were dropped since the previously stored business, and last registers the added
 * and deleted VLANs through ConfigVlanAndProfileRel. The reverse path, convertTemp2View, serves
 * both the single-object view and a paged listing of a site's devices, which reads each device's
 * stored template. The object id, type and tenant come from getConfigObject in the base class and
 * are shared by all the methods that build requests or look up templates.
 */
package com.huawei.lsw.snoopingvlan;

import com.alibaba.fastjson.JSONObject;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.commonutil.ConfigVlanAndProfileRel;
import com.huawei.common.commonutil.ConfigVlanParam;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.snoopingvlan.model.NdSnoopingVlanConfig;
import com.huawei.lsw.snoopingvlan.model.PageSnoopingVlanConfig;
import com.huawei.lsw.snoopingvlan.model.SnoopingVlanConfig;
import com.huawei.lsw.snoopingvlan.util.SnoopingVlanHandlerUtils;
import com.huawei.lsw.snoopingvlan.util.SnoopingVlanLogUtil;
import com.huawei.lsw.snoopingvlan.util.SnoopingVlanUtil;
import com.huawei.lsw.snoopingvlan.validator.SnoopingVlanValidator;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snoopingvlan.rev180504.SnoopingVlanBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snoopingvlan.rev180504.SnoopingVlanBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snoopingvlan.rev180504.snooping.vlan.business.NdSnoopingConfig;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snoopingvlan.rev180504.snooping.vlan.business.NdSnoopingConfigBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers the handler under the "snoopingvlan" name for LSW devices and device groups. The
 * businessIdentify string is the same full class name used later to look up stored templates, so
 * the two must match.
 */
@BusinessConfig(name = "snoopingvlan", businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snoopingvlan.rev180504.SnoopingVlanBusiness", neTypes = BusinessConfig.NeTypeEnum.LSW, objectTypes = {
    BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class SnoopingVlanHanlder extends AbstractConfigHandler<SnoopingVlanConfig> {

    private static final Logger LOGGER = LoggerFactory.getLogger(SnoopingVlanHanlder.class);

    // Inclusive bounds checked in convertSnoopPageInfo: a requested page size of 0 or 101 raises a
    // ValidatorException, while any size from 1 to 100 is kept.
    private static final int PAGE_SIZE_MIN = 1;

    private static final int PAGE_SIZE_MAX = 100;

    // Tells the framework which class the incoming form body is bound to; it is the same type this
    // handler is parameterized with.
    public Class<?> getUiConfigClass() {
        return SnoopingVlanConfig.class;
    }

    // The base class builds the generic log record first, then SnoopingVlanLogUtil adds
    // snooping-specific details from the same id, name, data and exception before the record is
    // returned.
    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objId,
        String objName, Object data, BaseException ex) {
        ConfigFrameworkLogObject logObject = super
            .convertToLogForUI(request, objId, objName, data, ex);
        SnoopingVlanLogUtil.setLogInfo(logObject, objId, objName, data, ex);
        LOGGER.info("convert to log  end,logObject = {}", logObject);
        return logObject;
    }

    // The body is logged as encoded JSON before validation. Any rule the singleton validator
    // rejects surfaces as its BaseException, which stops delivery before convertToChangeConfig
    // builds anything.
    @Override
    public void validator(SnoopingVlanConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("snooping vlan config start validator body is {}", CommonEncodeForLog
            .commonEncodeForLog(JSONObject.toJSONString(body)));

        SnoopingVlanValidator.getInstance().validateSnoopingVlan(body);

    }

    /**
     * 下发设备或设备组时生成业务对象的逻辑
     *
     * @param body 前端输入的原始数据
     * @param oldConfig 旧的业务配置
     * @return DataObject 下发的业务对象
     * @throws BaseException 异常
     */
    @Override
    public DataObject convertToChangeConfig(SnoopingVlanConfig body, DataObject oldConfig) throws
        BaseException {
        LOGGER.info("snooping vlan config start SnoopingVlanConfig is {}, oldConfig is {}",
            CommonEncodeForLog.commonEncodeForLog(JSONObject.toJSONString(body)),
            CommonEncodeForLog.commonEncodeForLog(oldConfig));

        SnoopingVlanBusinessBuilder snoopingVlanBusiBuilder = new SnoopingVlanBusinessBuilder();
        // The device id is taken from the handler's config object rather than from the body, while
        // the display name comes from the body.
        snoopingVlanBusiBuilder.setDeviceId(getConfigObject().getObjectId());
        snoopingVlanBusiBuilder.setName(body.getDeviceName());
        // A SAVI flag left null in the body is delivered as false.
        snoopingVlanBusiBuilder.setSaviEnable(Optional.ofNullable(body.getSavi()).orElse(false));
        configGloableEnable(snoopingVlanBusiBuilder);
        // This previous-state result decides, in both conversions below, whether the recorded
        // older VLAN history is merged into the old VLAN set.
        Boolean configResult = SnoopingVlanHandlerUtils.getOldConfigState(this);
        SnoopingVlanBusiness oldSnoopingVlanBusi = null;
        // Any stored config that is not a SnoopingVlanBusiness, including null, counts as no
        // previous config, so both old VLAN strings start empty.
        if (oldConfig instanceof SnoopingVlanBusiness) {
            oldSnoopingVlanBusi = (SnoopingVlanBusiness) oldConfig;
        }

        // DHCP is converted before ND, and configVlan must run after both, because it reads the
        // DHCP and ND VLAN strings these two calls write into the builder.
        convertDhcpConfig(oldSnoopingVlanBusi, snoopingVlanBusiBuilder, body, configResult);
        convertNdSnoopingConfig(oldSnoopingVlanBusi, snoopingVlanBusiBuilder, body, configResult);

        configVlan(snoopingVlanBusiBuilder, oldSnoopingVlanBusi);
        LOGGER.info("snooping vlan config end SnoopingVlanConfig is {}",
            CommonEncodeForLog.commonEncodeForLog(snoopingVlanBusiBuilder.build()));
        return snoopingVlanBusiBuilder.build();
    }

    // Builds the VLAN add/delete request for this object. The previously stored DHCP and ND VLAN
    // strings, or empty strings when absent, feed the add list. The delete list gets the builder
    // together with its new DHCP and ND VLAN strings. Errors from addDeleteVlanConfig propagate
    // and abort convertToChangeConfig.
    private void configVlan(SnoopingVlanBusinessBuilder snoopingVlanBusiBuilder,
        SnoopingVlanBusiness oldSnoopingVlanBusi) throws BusinessException, DataAccessException,
        ValidatorException {
        String oldDhcpSnoopVlan = "";
        String oldNdSnoopVlan = "";
        if (null != oldSnoopingVlanBusi && !StringUtil.isStringEmpty(oldSnoopingVlanBusi
            .getDhcpSnoopingVlan())) {
            oldDhcpSnoopVlan = oldSnoopingVlanBusi.getDhcpSnoopingVlan();
        }
        if (null != oldSnoopingVlanBusi && !StringUtil.isStringEmpty(oldSnoopingVlanBusi
            .getSnoopingVlan())) {
            oldNdSnoopVlan = oldSnoopingVlanBusi.getSnoopingVlan();
        }
        ConfigVlanParam configVlanParam = new ConfigVlanParam();
        configVlanParam.setObjectId(this.getConfigObject().getObjectId());
        configVlanParam.setObjectType(this.getConfigObject().getObjectType().getValue());
        configVlanParam.setTenantId(this.getConfigObject().getTenantId());
        // This policy identify is the short handler name from the annotation, not the full
        // business class name used for template lookups.
        configVlanParam.setPolicyIdentify("snoopingvlan");
        configVlanParam.setAddVlanList(SnoopingVlanHandlerUtils.getAddVlans
            (snoopingVlanBusiBuilder, oldDhcpSnoopVlan, oldNdSnoopVlan));
        configVlanParam.setDeleteVlanList(SnoopingVlanHandlerUtils.getDeleteVlans
            (snoopingVlanBusiBuilder, snoopingVlanBusiBuilder.getDhcpSnoopingVlan(),
                snoopingVlanBusiBuilder.getSnoopingVlan()));
        String deviceGroupId = SnoopingVlanHandlerUtils.getDeviceGroupId(this);
        configVlanParam.setDevGroupId(deviceGroupId);
        LOGGER.info("configVlan addDeleteVlanConfig param is {}", CommonEncodeForLog
            .commonEncodeForLog(JSONObject.toJSONString(configVlanParam)));
        ConfigVlanAndProfileRel.addDeleteVlanConfig(configVlanParam);
    }

    // Computes the ND snooping part. The old VLAN string is empty when there is no previous
    // config. When configResult is false, it is the recorded history merged with the stored
    // current value, then validated; otherwise it is the stored current value. When the body has
    // no ND entries, every old VLAN goes into the remove list, and no ND configs, all-VLAN list or
    // VLAN strings are set.
    private void convertNdSnoopingConfig(SnoopingVlanBusiness oldSnoopingVlanBusi,
        SnoopingVlanBusinessBuilder snoopingVlanBusiBuilder, SnoopingVlanConfig body,
        Boolean configResult) throws BaseException {
        String oldNdSnoopVlans = "";
        if (null != oldSnoopingVlanBusi) {
            if (!configResult) {
                oldNdSnoopVlans = SnoopingVlanUtil.validateVlan(SnoopingVlanHandlerUtils
                    .mergeOldVlan(oldSnoopingVlanBusi.getOldSnoopingVlan(), oldSnoopingVlanBusi
                    .getSnoopingVlan()));
            } else {
                oldNdSnoopVlans = oldSnoopingVlanBusi.getSnoopingVlan();
            }
        }
        List<String> oldNdSnoopingVlans = SnoopingVlanUtil.getVlanIds(oldNdSnoopVlans);
        if (CollectionUtil.isCollectionEmpty(body.getNdSnoopingVlanConfigs())) {
            snoopingVlanBusiBuilder.setRemoveNdSnoopingVlan(oldNdSnoopingVlans);
        } else {
            List<NdSnoopingConfig> ndSnoopingConfigs = new ArrayList<>();
            NdSnoopingConfigBuilder ndSnoopingConfigBuilder = null;
            StringBuilder curNdSnoopVlans = new StringBuilder();
            for (NdSnoopingVlanConfig ndSnoopingVlanConfig : body.getNdSnoopingVlanConfigs()) {
                // Only the first entry is appended without a comma, so entries with VLANs "10" and
                // "20" join as "10,20" with no leading separator.
                if (0 == curNdSnoopVlans.length()) {
                    curNdSnoopVlans = curNdSnoopVlans.append(ndSnoopingVlanConfig
                        .getNdSnoopingVlan());
                } else {
                    curNdSnoopVlans = curNdSnoopVlans.append(",").append(ndSnoopingVlanConfig
                        .getNdSnoopingVlan());
                }
                // Each body entry becomes its own NdSnoopingConfig with its NA, NS and RS
                // message-check flags, so the delivered list keeps the body's order and count.
                ndSnoopingConfigBuilder = new NdSnoopingConfigBuilder();
                ndSnoopingConfigBuilder.setNdSnoopingVlan(ndSnoopingVlanConfig
                    .getNdSnoopingVlan());
                ndSnoopingConfigBuilder.setNaMsgCheck(ndSnoopingVlanConfig.getNaMsgCheck());
                ndSnoopingConfigBuilder.setNsMsgCheck(ndSnoopingVlanConfig.getNsMsgCheck());
                ndSnoopingConfigBuilder.setRsMsgCheck(ndSnoopingVlanConfig.getRsMsgCheck());
                ndSnoopingConfigs.add(ndSnoopingConfigBuilder.build());
            }
            snoopingVlanBusiBuilder.setNdSnoopingConfig(ndSnoopingConfigs);
            List<String> curNdSnoopVlanList = SnoopingVlanUtil.getVlanIds(curNdSnoopVlans
                .toString());
            snoopingVlanBusiBuilder.setAllNdSnoopingVlan(curNdSnoopVlanList);
            // Suppose the old string parses to 10, 20 and 30 and the current one to 20. The remove
            // list is then 10 and 30; VLANs that are kept or newly added never appear in it.
            oldNdSnoopingVlans.removeAll(curNdSnoopVlanList);
            snoopingVlanBusiBuilder.setRemoveNdSnoopingVlan(oldNdSnoopingVlans);
            snoopingVlanBusiBuilder.setSnoopingVlan(curNdSnoopVlans.toString());
            // Recording the old string here is what lets the next delivery merge it back in when
            // its configResult is false.
            snoopingVlanBusiBuilder.setOldSnoopingVlan(oldNdSnoopVlans);
        }
    }

    // Computes the DHCP snooping part. The old string is empty without a previous config. When
    // configResult is false and the recorded history is non-empty, it is that history merged with
    // the stored current value and validated; otherwise it is the stored current value. The body's
    // DHCP VLAN string and the old string are always written to the builder.
    private void convertDhcpConfig(SnoopingVlanBusiness oldSnoopingVlanBusi,
        SnoopingVlanBusinessBuilder snoopingVlanBusiBuilder,
        SnoopingVlanConfig body, Boolean configResult) throws BaseException {
        String oldDhcpSnoopingVlan = "";
        if (null != oldSnoopingVlanBusi) {
            if (!configResult) {
                if (!StringUtil.isStringEmpty(oldSnoopingVlanBusi.getOldDhcpSnoopingVlan())) {
                    oldDhcpSnoopingVlan = SnoopingVlanUtil.validateVlan(SnoopingVlanHandlerUtils
                        .mergeOldVlan(oldSnoopingVlanBusi.getOldDhcpSnoopingVlan(),
                        oldSnoopingVlanBusi.getDhcpSnoopingVlan()));
                } else {
                    oldDhcpSnoopingVlan = oldSnoopingVlanBusi.getDhcpSnoopingVlan();
                }

            } else {
                oldDhcpSnoopingVlan = oldSnoopingVlanBusi.getDhcpSnoopingVlan();
            }
        }
        // The remove list is set only when there was an old value. For example, if the old value
        // parses to 5, 6 and 7 and the body's to 6 and 8, the list becomes 5 and 7.
        if (!StringUtil.isStringEmpty(oldDhcpSnoopingVlan)) {
            List<String> oldVlans = SnoopingVlanUtil.getVlanIds(oldDhcpSnoopingVlan);
            List<String> curVlans = SnoopingVlanUtil.getVlanIds(body.getDhcpSnoopingVlan());
            oldVlans.removeAll(curVlans);
            snoopingVlanBusiBuilder.setRemoveDhcpSnoopingVlan(oldVlans);
        }
        snoopingVlanBusiBuilder.setOldDhcpSnoopingVlan(oldDhcpSnoopingVlan);
        snoopingVlanBusiBuilder.setDhcpSnoopingVlan(body.getDhcpSnoopingVlan());
    }

    // Both global enables are set to true on every delivery, whatever the body contains.
    private void configGloableEnable(SnoopingVlanBusinessBuilder snoopingVlanBusiBuilder) throws
        BaseException {
        snoopingVlanBusiBuilder.setDhcpSnoopingGlobalEnable(true);
        snoopingVlanBusiBuilder.setNdSnoopingGlobalEnable(true);
    }

    /**
     * 下发设备或设备组时把配置信息转成前端展示的格式
     *
     * @param config 下发给AC xml转成javabean对象
     * @param queryMap 查询参数
     * @return Object 前端展示的配置信息，无配置时为null
     * @throws BaseException 异常
     */
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap)
        throws BaseException {
        SnoopingVlanBusiness snoopingVlanBusiness = null;
        if (config instanceof SnoopingVlanBusiness) {
            snoopingVlanBusiness = (SnoopingVlanBusiness) config;
        }
        // The device name is copied here because convertTemp2View fills only the VLAN, ND and SAVI
        // fields.
        if (null != snoopingVlanBusiness) {
            SnoopingVlanConfig snoopingVlanConfig = new SnoopingVlanConfig();
            snoopingVlanConfig.setDeviceName(snoopingVlanBusiness.getName());
            convertTemp2View(snoopingVlanBusiness, snoopingVlanConfig);
            return snoopingVlanConfig;
        }
        return null;
    }

    /**
     * 该方法作用：下发业务配置给网管时，生成子项列表。
     *
     * @param changeConfig convertToChangeConfig生成的业务对象
     * @return List（） 业务下发下去时生成的元素列表，会在页面上展示
     * @throws BaseException 异常
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws
        BaseException {
        // At most one feature item is produced per delivered business. It is named "DHCP/ND
        // Snooping VLAN", carries the device id and has operation code 2. A null or foreign object
        // yields an empty list, never null.
        List<ConfigFeatureItemStateModel> configState = new ArrayList<>();
        if (null == changeConfig) {
            LOGGER.info("ChangeConfig is null.");
            return configState;
        }
        if (changeConfig instanceof SnoopingVlanBusiness) {
            SnoopingVlanBusiness snoopingVlanBusiness = (SnoopingVlanBusiness) changeConfig;
            ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
            stateModel.setId(snoopingVlanBusiness.getDeviceId());
            stateModel.setName("DHCP/ND Snooping VLAN");
            stateModel.setOperation(2);
            configState.add(stateModel);
            return configState;
        }
        return configState;
    }

    /**
     * 获取设备组中设备SnoopingVlan信息(分页查询)
     *
     * @param objectId 设备或设备组或站点ID
     * @param objectType 设备或设备组或站点
     * @param queryMap 该参数包含查询DHCP/ND Snooping VLAN信息时，所需的参数 pageIndex,pageSize,key
     * @param tenantId 租户ID
     * @return Object { PageSnoopingVlanConfig }
     * @throws BaseException 基异常
     */
    public Object getDeviceGrpSnoopingVlan(String objectId, EConfigObjectType objectType,
        MultivaluedMap<String, String> queryMap, String tenantId) throws BaseException {
        LOGGER.info("getDeviceGrpSnoopingVlan start.");
        // The same objectId serves as the group id for the null check and as the site id for the
        // device lookup below.
        String deviceGrpId = objectId;
        String key = null;
        String pageIndexStr = null;
        String pageSizeStr = null;

        // A missing or empty query map leaves all three values null, so paging falls back to its
        // defaults and filterDevices receives a null key.
        if (null != queryMap && !queryMap.isEmpty()) {
            pageIndexStr = queryMap.getFirst("pageIndex");
            pageSizeStr = queryMap.getFirst("pageSize");
            key = queryMap.getFirst("key");
        }

        if (null == deviceGrpId) {
            LOGGER.error("getDeviceGrpSnoopingVlan deviceGrpId is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new
                String[] {"deviceGrpId"});
        }
        //查询站点对应的设备列表

        List<DeviceStackBean> devicesInSite = DeviceStackApiImpl
            .getInstance().getDeviceStackBySiteId(objectId);
        PageSnoopingVlanConfig pageSnoopingVlanConfig = new PageSnoopingVlanConfig();
        // An empty site returns a page object with none of its fields set, because paging is
        // skipped; the page-size range check is not reached in that case either.
        if (CollectionUtil.isCollectionEmpty(devicesInSite)) {
            LOGGER.error("failed to get devices from site,site id is :{}", objectId);
            return pageSnoopingVlanConfig;
        } else {
            LOGGER.info("devicesInSite size is {}", CommonEncodeForLog
                .commonEncodeForLog(devicesInSite.size()));
        }

        // The key filter runs before paging, so the totals count only matching devices, and
        // templates are fetched only for those devices.
        List<DeviceStackBean> filterDevices = SnoopingVlanHandlerUtils
            .filterDevices(devicesInSite, key);
        List<String> deviceIds = SnoopingVlanHandlerUtils.getDeviceIds(filterDevices);
        List<ConfigTemplate> configTemplateList = getSnoopingVlanTempByDeviceIds(deviceIds);
        convertSnoopPageInfo(pageIndexStr, pageSizeStr, filterDevices, configTemplateList,
            pageSnoopingVlanConfig);

        return pageSnoopingVlanConfig;
    }

    // Looks up stored templates for the given devices by the full business class name, the same
    // string as the annotation's businessIdentify. If the service bean cannot be obtained, a
    // BusinessException is thrown.
    private List<ConfigTemplate> getSnoopingVlanTempByDeviceIds(List<String> deviceIds)
        throws BaseException {
        BusinessConfigTemplateService businessConfigTemplateService =
            SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == businessConfigTemplateService) {
            LOGGER.error("updateOtherApNewConfig:get service failed.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        String policyIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm."
            + "deviceconfig.snoopingvlan.rev180504.SnoopingVlanBusiness";
        return businessConfigTemplateService.getTemplates(deviceIds, policyIdentify);
    }

    // The page index defaults to 1 and the size to 5. Each is replaced by its trimmed parse only
    // when validatePage accepts the raw string. The size range is checked after parsing, and zero
    // totals are preset so that an empty filtered list still yields a valid empty page.
    private void convertSnoopPageInfo(String pageIndexStr,
                                      String pageSizeStr,
                                      List<DeviceStackBean> devicesInSite,
                                      List<ConfigTemplate> configTemplates,
                                      PageSnoopingVlanConfig pageSnoopingVlanConfig)
        throws ValidatorException {
        int pageIndex = 1;
        int pageSize = 5;
        if (SnoopingVlanHandlerUtils.validatePage(pageIndexStr)) {
            pageIndex = Integer.parseInt(pageIndexStr.trim());
        }

        if (SnoopingVlanHandlerUtils.validatePage(pageSizeStr)) {
            pageSize = Integer.parseInt(pageSizeStr.trim());
        }

        if (pageSize < PAGE_SIZE_MIN || pageSize > PAGE_SIZE_MAX) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"pageSize"});
        }

        pageSnoopingVlanConfig.setPageIndex(pageIndex);
        pageSnoopingVlanConfig.setPageSize(pageSize);
        pageSnoopingVlanConfig.setTotalRecords(0);
        pageSnoopingVlanConfig.setTotalPage(0);

        if (CollectionUtil.isCollectionEmpty(devicesInSite)) {
            return;
        }

        convertSnoopPageInfoUtil(devicesInSite, configTemplates, pageSnoopingVlanConfig, pageIndex,
            pageSize);

    }

    // Slices the filtered devices into one page. Example: 12 devices with a size of 5 give
    // totalPage 3, and page 3 covers indices 10 to 12, that is, the last two devices.
    private void convertSnoopPageInfoUtil(List<DeviceStackBean> devicesInSite,
                                          List<ConfigTemplate> configTemplates,
                                          PageSnoopingVlanConfig pageSnoopingVlanConfig,
                                          int pageIndex,
                                          int pageSize) {
        List<SnoopingVlanConfig> snoopVlanConfigs = new ArrayList<>();
        int totalRecords = devicesInSite.size();
        int totalPage =
            (totalRecords % pageSize == 0) ? totalRecords / pageSize : totalRecords / pageSize + 1;

        int firstIndex;
        int lastIndex;
        if (pageIndex >= 1 && pageIndex <= totalPage) {
            firstIndex = (pageIndex - 1) * pageSize;
            lastIndex = Math.min(pageIndex * pageSize, totalRecords);
        } else if (pageIndex > totalPage) {
            pageSnoopingVlanConfig.setPageIndex(pageIndex);
            pageSnoopingVlanConfig.setPageSize(pageSize);
            pageSnoopingVlanConfig.setTotalRecords(totalRecords);
            pageSnoopingVlanConfig.setTotalPage(totalPage);
            pageSnoopingVlanConfig.setSnoopingVlanConfigs(snoopVlanConfigs);
            return;
        } else {  //Default
            firstIndex = 0;
            lastIndex = Math.min(pageSize, totalRecords);
        }
        // In the first branch firstIndex is always below totalRecords and lastIndex is capped at
        // totalRecords, so the subList bounds hold.
        List<DeviceStackBean> curPageDevices = devicesInSite.subList(firstIndex, lastIndex);
        for (DeviceStackBean device : curPageDevices) {
            SnoopingVlanConfig snoopingVlanConfig = new SnoopingVlanConfig();
            snoopingVlanConfig.setDeviceName(device.getName());
            snoopingVlanConfig.setEsn(device.getEsn());
            snoopingVlanConfig.setDeviceId(device.getId());
            convertOldSnmpView(configTemplates, snoopingVlanConfig, device);
            snoopVlanConfigs.add(snoopingVlanConfig);
        }

        pageSnoopingVlanConfig.setPageIndex(pageIndex);
        pageSnoopingVlanConfig.setPageSize(pageSize);
        pageSnoopingVlanConfig.setTotalRecords(totalRecords);
        pageSnoopingVlanConfig.setTotalPage(totalPage);
        pageSnoopingVlanConfig.setSnoopingVlanConfigs(snoopVlanConfigs);
    }

    // Fills the view from the first template whose business device id equals this device's id.
    // With no match or no templates, the view keeps only the name, ESN and id set by the caller.
    // Each template's content is cast to SnoopingVlanBusiness.
    private void convertOldSnmpView(List<ConfigTemplate> configTemplates,
        SnoopingVlanConfig snoopingVlanConfig, DeviceStackBean device) {
        if (!CollectionUtil.isCollectionEmpty(configTemplates)) {
            for (ConfigTemplate configTemplate : configTemplates) {
                SnoopingVlanBusiness snoopingVlanBusiness = (SnoopingVlanBusiness)
                    configTemplate.getConfigContent();
                if (snoopingVlanBusiness.getDeviceId().equals(device.getId())) {
                    convertTemp2View(snoopingVlanBusiness, snoopingVlanConfig);
                    return;
                }
            }
        }
    }

    // The DHCP VLAN string is copied as stored. The ND entry list and the combined ND VLAN string
    // are set only when the business has ND entries; otherwise they are left unset. A null SAVI
    // flag is shown as false.
    private void convertTemp2View(SnoopingVlanBusiness snoopingVlanBusiness,
        SnoopingVlanConfig snoopingVlanConfig) {
        snoopingVlanConfig.setDhcpSnoopingVlan(snoopingVlanBusiness.getDhcpSnoopingVlan());
        List<NdSnoopingVlanConfig> ndSnoopingVlanConfigs = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(snoopingVlanBusiness.getNdSnoopingConfig())) {
            for (NdSnoopingConfig ndSnoopingConfig : snoopingVlanBusiness.getNdSnoopingConfig()) {
                NdSnoopingVlanConfig ndSnoopingVlanConfig = new NdSnoopingVlanConfig();
                ndSnoopingVlanConfig.setNdSnoopingVlan(ndSnoopingConfig.getNdSnoopingVlan());
                ndSnoopingVlanConfig.setNaMsgCheck(ndSnoopingConfig.isNaMsgCheck());
                ndSnoopingVlanConfig.setNsMsgCheck(ndSnoopingConfig.isNsMsgCheck());
                ndSnoopingVlanConfig.setRsMsgCheck(ndSnoopingConfig.isRsMsgCheck());
                ndSnoopingVlanConfigs.add(ndSnoopingVlanConfig);
            }
            snoopingVlanConfig.setNdSnoopingVlanConfigs(ndSnoopingVlanConfigs);
            snoopingVlanConfig.setNdSnoopingVlan(snoopingVlanBusiness.getSnoopingVlan());
        }
        snoopingVlanConfig.setSavi(Optional.ofNullable(snoopingVlanBusiness.isSaviEnable())
            .orElse(false));
    }

    /**
     * 当下发给网管子项失败后的业务数据
     *
     * @param oldConfig 原来的业务数据
     * @param failedConfigStates 下发给网管时出错的子项
     * @param operation 下发给网管的动作
     * @return DataObject 当前设备已保存的业务配置，无失败子项时为null
     * @throws BaseException 异常
     */
    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent>
        failedConfigStates, String operation)
        throws BaseException {
        // When failures exist, returns the content of the template stored for this object id, read
        // as a DEVICE object under the full business class name and the current tenant.
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            return null;
        }
        return super.getConfigTemplate(this.getConfigObject().getObjectId(), EConfigObjectType
            .DEVICE, "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snoopingvlan"
            + ".rev180504.SnoopingVlanBusiness", this.getConfigObject()
            .getTenantId()).getConfigContent();
    }
}
