/*
 * Manages site-level AP CLI configuration for device groups and templates. A submitted entry is
 * checked and normalized in validateBusiness, then turned into a change config.
 * convertToSaveDbConfig appends it after the stored entries. doAfterSave copies the create or
 * delete into each device of a device template. Deletes mark entries with the Remove operation
 * instead of dropping them, and later readers skip those entries. deleteToChangeConfig keeps the
 * deleted ids in a per-thread field that doDelete reads and clean clears. Reconfiguration gathers
 * group or site-template entries and device entries, drops removed ones, decrypts and sorts them,
 * and pushes the result to one AP.
 */
package com.huawei.sitecli.siteapcli;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.EHandlerFunctionType;
import com.huawei.campus.acm.configframework.pkg.IDeviceTemplateProcessHandler;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.TemplateNeType;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.cfgservice.util.clicipher.CliCipherUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.tenantcommon.util.TenantInfoUtil;
import com.huawei.common.util.logutil.OprationLogUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.sitecli.cli.constants.CliConstants;
import com.huawei.sitecli.cli.model.CliBusinessConfig;
import com.huawei.sitecli.cli.model.CliConfig;
import com.huawei.sitecli.cliproxy.util.ICliConfigBuilder;
import com.huawei.sitecli.devicetemplate.ApTemplateProcessUtil;
import com.huawei.sitecli.util.CliCommonUtil;
import com.huawei.sitecli.util.ConvertCliUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.SiteapcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.SiteapcliBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.siteapcli.business.Siteapcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.siteapcli.business.SiteapcliBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * apcli handler
 */
@BusinessConfig(name = "siteapcli",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.SiteapcliBusiness",
        neTypes = {BusinessConfig.NeTypeEnum.COMMON},
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
@TemplateNeType
public class SiteapCliBusinessHandler extends AbstractConfigHandler<CliBusinessConfig>
        implements ICliConfigBuilder, CliConstants, ISiteCreateHandler, IDeviceTemplateProcessHandler {
    private static final Logger LOG = LoggerFactory.getLogger(SiteapCliBusinessHandler.class);

    // Orders entries by create time through CliCommonUtil.compare. mergeConfig, filterOldConfig
    // and convertToFailedConfig use it to sort the lists they return.
    private static class SiteApCliComparator implements Serializable, Comparator<Siteapcli> {

        private static final long serialVersionUID = 1424057238687086755L;

        @Override
        public int compare(Siteapcli para1, Siteapcli para2) {
            return CliCommonUtil.compare(para1.getCreateTime(), para2.getCreateTime());
        }
    }

    // Ids removed by the latest deleteToChangeConfig call on this thread. doDelete reads them when
    // a device-template delete reaches the devices, and clean removes them so a reused thread does
    // not carry them into another request.
    private final ThreadLocal<List<String>> deleteCliIds = new ThreadLocal<>();

    // Reports that reconfiguration is needed whatever the group and device templates hold, because
    // neither argument is examined.
    public boolean isNeedReconfig(ConfigTemplate grpConfig, ConfigTemplate devConfig) {
        return true;
    }

    @Override
    public DataObject convertToChangeConfig(CliBusinessConfig body, DataObject oldConfig) throws BaseException {
        LOG.info("[SiteapCliBusinessHandler]convertToChangeConfig start");
        SiteapcliBusinessBuilder newSiteApCliBuilder = body.convert2SiteApCliBusinessBuilder();
        return newSiteApCliBuilder.build();
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        if (!(config instanceof CliBusinessConfig)){
            LOG.error("[SiteapCliBusinessHandler]convertToView end config is not CliBusinessConfig ");
            return null;
        }
        CliBusinessConfig cliBusinessConfig = (CliBusinessConfig) config;
        CliConfig cliConfig = cliBusinessConfig.getCliList().get(0);
        ArrayList<CliConfig> cliConfigList = new ArrayList<CliConfig>();
        // Decryption takes the entry's own validatedByWhitelist flag. validateBusiness sets that
        // flag from the tenant's whitelist setting when the entry is created.
        cliConfig.setCli(CliCipherUtil.getInstance().getDecryptedCli(cliConfig.getCli(),
                CliCipherUtil.getInstance().getWhiteListMapByDeviceType("AP"),
                cliConfig.isValidatedByWhitelist()));
        cliConfigList.add(cliConfig);
        cliBusinessConfig.setCliList(cliConfigList);
        return cliBusinessConfig;
    }
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        return ApCliUtil.SITE_AP_CLI_UTIL.convertToView(config, queryMap);
    }

    // Object types are compared case-insensitively. A group or site-template config goes into
    // grpConfig and a device config into devConfig, and a later match overwrites an earlier one.
    // Configs of other types are ignored. Both picks, which may be null, are then passed on with
    // type to the four-argument reconfig.
    public void reconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        LOG.info("[SiteapCliBusinessHandler]reconfig start.");
        ConfigTemplate grpConfig = null;
        ConfigTemplate devConfig = null;
        for (ConfigTemplate config : configList) {
            if (EConfigObjectType.DEVICE_GROUP.getValue().equalsIgnoreCase(config.getObjectType())
                    || EConfigObjectType.SITETEMPLATE.getValue().equalsIgnoreCase(config.getObjectType())) {
                LOG.info("[SiteapCliBusinessHandler]reconfig grpConfig.");
                grpConfig = config;
            } else if (EConfigObjectType.DEVICE.getValue().equalsIgnoreCase(config.getObjectType())) {
                LOG.info("[SiteapCliBusinessHandler]reconfig devConfig.");
                devConfig = config;
            }
        }
        reconfig(deviceId, grpConfig, devConfig, type);
    }

    @Override
    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig) {
        try {
            List<DeviceEntity> allDevices = getDevicesInConfigObject(Collections.singleton(deviceId));
            if (CollectionUtil.isCollectionEmpty(allDevices)) {
                return;
            }
            // Only the first returned device is checked, because the lookup was asked for a single
            // id.
            DeviceEntity device = allDevices.get(0);
            if (device != null && "AP".equals(device.getType())
                    // 分布式AP不走ap cli通道下发
                    && !"distributed AP".equals(device.getApType())) {
                ConfigObject configObj = new ConfigObject();
                configObj.setObjectId(deviceId);
                configObj.setDeviceEntityList(allDevices);
                // The handler's config object is replaced with one for this device before the
                // configs are merged and the state is recorded.
                setConfigObject(configObj);
                DataObject mergeConfig = reConfigOldConfig(grpConfig, devConfig);
                // Nothing is sent when no entries are stored, because mergeConfig then returns
                // null. Nothing is sent when every entry is Remove-marked either, because the
                // merged list is then empty.
                if (null != mergeConfig && !CollectionUtil.isCollectionEmpty(
                      ((SiteapcliBusiness)mergeConfig).getSiteapcli())) {
                    Map<String, String> messageIdMap = new HashMap<>();
                    // The one map of device id to message id goes to both the state update and the
                    // sync call. This ties the recorded state to the message that is sent.
                    messageIdMap.put(deviceId, "DEVICECONFIG_" + CliCommonUtil.generateUuid());
                    updateConfigState(
                            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.SiteapcliBusiness",
                            mergeConfig, messageIdMap);
                    ApCliUtil.SITE_AP_CLI_UTIL.synconfig(messageIdMap, allDevices, mergeConfig);
                }
            }
        } catch (BaseException e) {
            LOG.error("Reconfig device {} error:.", deviceId, e);
        }
    }

    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList, String type){
        List<Siteapcli> cliList = new ArrayList<Siteapcli>();
        try {
            for(ConfigTemplate configTemplate : configList){
                DataObject oldConfig = configTemplate.getConfigContent();
                if(oldConfig instanceof SiteapcliBusiness && !CollectionUtil.isCollectionEmpty(((SiteapcliBusiness)oldConfig).getSiteapcli())){
                    cliList.addAll(((SiteapcliBusiness)oldConfig).getSiteapcli());
                }
            }
            Map<String, DataObject> changeConfigList = new HashMap<String, DataObject>();
            changeConfigList.put(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.SiteapcliBusiness",
                    mergeConfig(cliList));
            return changeConfigList;
        } catch (BaseException e) {
            LOG.error("Reconfig device {} error:.", deviceId, e);
            return null;
        }
    }

    // Group entries are added before device entries. Collections.sort is stable, so when two
    // entries share a create time, the group entry stays ahead of the device entry after sorting.
    private DataObject reConfigOldConfig(ConfigTemplate grpConfig,
                                       ConfigTemplate devConfig) throws BaseException {
        LOG.info("APCliBusinessHandler reConfigOldConfig start.");
        List<Siteapcli> cliList = new ArrayList<Siteapcli>();
        convertConfigToCliList(grpConfig, cliList);
        convertConfigToCliList(devConfig, cliList);
        return mergeConfig(cliList);
    }

    // Returns null for null or empty input. Otherwise each entry whose operation is not Remove is
    // rebuilt through ApCliUtil.converToAesDecryptedSiteApCli, and the copies are sorted by create
    // time. Example: [A at time 3, B Remove, C at time 1] becomes [C, A]. If every entry is
    // Remove-marked, an empty business object is returned, not null.
    private DataObject mergeConfig(List<Siteapcli> cliList) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(cliList)) {
            return null;
        }
        List<Siteapcli> filterCliList = new ArrayList<Siteapcli>();
        for (Siteapcli cli : cliList) {
            if (!OperationBase.Remove.equals(cli.getOperation())) {
                Siteapcli tempCli =
                        ApCliUtil.converToAesDecryptedSiteApCli(cli).build();
                filterCliList.add(tempCli);
            }
        }
        SiteapcliBusinessBuilder cliBusinessbuilder = new SiteapcliBusinessBuilder();
        if (!CollectionUtil.isCollectionEmpty(filterCliList)) {
            Collections.sort(filterCliList, new SiteApCliComparator());
        }
        cliBusinessbuilder.setSiteapcli(filterCliList);
        LOG.info("ApCliBusinessHandler filterOldConfig end.");
        return cliBusinessbuilder.build();
    }

    // Appends a template's entries to cliList. A null template, null content or an empty list adds
    // nothing. Non-null content is cast to SiteapcliBusiness without a type check, so it must hold
    // that type.
    private void convertConfigToCliList(ConfigTemplate grpConfig,
            List<Siteapcli> cliList) {
        DataObject grpDataObject = null;
        if (null != grpConfig) {
            grpDataObject = grpConfig.getConfigContent();
        }
        if (null != grpDataObject
                && !CollectionUtil.isCollectionEmpty(((SiteapcliBusiness) grpDataObject)
                        .getSiteapcli())) {
            cliList.addAll(((SiteapcliBusiness) grpDataObject).getSiteapcli());
        }
    }

    @Override
    public void buildCliConfigList(DataObject config, List<CliConfig> cliConfigList,
            DeviceEntity device, MultivaluedMap<String, String> queryMap)
                    throws BaseException {

        ApCliUtil.SITE_AP_CLI_UTIL.buildCliConfigList(config, cliConfigList, device, queryMap);
    }

    public Class<?> getUiConfigClass() {
        return CliBusinessConfig.class;
    }

    @Override
    public void validator(CliBusinessConfig body, DataObject oldConfig) throws BaseException {
        LOG.info("[SiteapCliBusinessHandler] validate input start");
        validatorEpolicyIdentify(getConfigObject().getObjectId());
        if ("create".equals(getConfigObject().getOperation())) {
            validateBusiness(body, oldConfig);
            LOG.info("[CliBusinessHandler] validator end");
            return;
        }
        throw new ValidatorException("publicinfocode.validator.nopermission.0x00c80050");
    }

    // Builds maps of id to name, id to CLI text and id to operation from the stored entries. It
    // passes them with the first submitted entry to the shared validator, then normalizes that
    // entry. The body's list is finally replaced by this one entry, so any further submitted
    // entries are discarded.
    private void validateBusiness(CliBusinessConfig body, DataObject oldConfig)
            throws BaseException {
        Map<String, String> existIdToNameMap = new HashMap<String, String>();
        Map<String, String> existCliMap = new HashMap<String, String>();
        Map<String, OperationBase> existCliOpeMap = new HashMap<String, OperationBase>();
        List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.siteapcli.business.Siteapcli> cliList = null == oldConfig
        ? null : ((SiteapcliBusiness)oldConfig).getSiteapcli();
        if (!CollectionUtil.isCollectionEmpty(cliList)) {
            for (Siteapcli cli : cliList) {
                existIdToNameMap.put(cli.getId(), cli.getName());
                existCliMap.put(cli.getId(), cli.getCli());
                existCliOpeMap.put(cli.getId(), cli.getOperation());
            }
        }
        List<com.huawei.sitecli.cli.model.CliConfig> northCliList = body.getCliList();
        CliConfig newConfig = northCliList.get(0);
        ApCliUtil.CLI_VALIDATOR_UTIL.validateBusiness(newConfig, existIdToNameMap, existCliMap,
                existCliOpeMap);
        // The trimmed text is split only on CRLF. Example: "a\r\nb " trims to "a\r\nb" and splits
        // into ["a", "b"], while text that breaks lines with a bare "\n" stays a single element.
        // The pieces are then rejoined with a signature by getCliWithSign.
        String[] cliCommandArr = newConfig.getCli().trim().split("\r\n");
        String newcli = CliCipherUtil.getInstance().getCliWithSign(cliCommandArr);
        newConfig.setCli(newcli);

        // The whitelist check runs on the signed text produced above. The flag set here is what
        // convertToView later passes to decryption.
        if (CliCommonUtil.isCliWhiteListLimit(getConfigObject().getTenantId())) {
            newConfig.setValidatedByWhitelist(true);
            // 白名单校验
            ApCliUtil.CLI_VALIDATOR_UTIL.validatorCliWhiteList(newConfig.getCli(),
                    "AP", getConfigObject().getObjectId());
        } else {
            newConfig.setValidatedByWhitelist(false);
        }

        // The type is "device" for a device template and "deviceGroup" for any other object type.
        // The same value drives the restart-command check and is stored as the entry's cfgtype.
        String type = EConfigObjectType.DEVICETEMPLATE.equals(getConfigObject().getObjectType())
                ? "device" : "deviceGroup";
        List<String> objectId = new ArrayList<>();
        objectId.add(getConfigObject().getObjectId());
        ApCliUtil.CLI_VALIDATOR_UTIL.validatorRestartCli(newConfig, objectId, type);
        newConfig.setCreateTime(CliCommonUtil.createTime());
        newConfig.setCfgtype(type);
        newConfig.setDeviceType("AP");
        ArrayList<CliConfig> newCliList = new ArrayList<CliConfig>();
        newCliList.add(newConfig);
        body.setCliList(newCliList);
        LOG.info("[SiteapCliBusinessHandler]validateBusiness end");
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig)
            throws BaseException {
        LOG.info("[SiteapCliBusinessHandler]convertToSaveDbConfig start");
        if (!(changeConfig instanceof SiteapcliBusiness)) {
            LOG.error("[SiteapCliBusinessHandler]convertToSaveDbConfig end"
            + " changeConfig is not SiteapcliBusiness");
            return oldConfig;
        }
        List<Siteapcli> toSaveCliList = new ArrayList<Siteapcli>();
        if (oldConfig instanceof SiteapcliBusiness && !CollectionUtil.isCollectionEmpty(
            ((SiteapcliBusiness)oldConfig).getSiteapcli())) {
            toSaveCliList.addAll(((SiteapcliBusiness)oldConfig).getSiteapcli());
        }
        if (!CollectionUtil.isCollectionEmpty(
              ((SiteapcliBusiness)changeConfig).getSiteapcli())) {
            toSaveCliList.addAll(
                    ((SiteapcliBusiness)changeConfig).getSiteapcli());
        }
        SiteapcliBuilder newCliBuilder = new SiteapcliBuilder(((SiteapcliBusiness)changeConfig).getSiteapcli().get(0));
        // 创建Config记录关联关系
        ApCliUtil.SITE_AP_CLI_UTIL.saveProfileRel(newCliBuilder, getConfigObject());

        LOG.info("[SiteapCliBusinessHandler]convertToSaveDbConfig end");
        return new SiteapcliBusinessBuilder().setSiteapcli(toSaveCliList).build();
    }

    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        if (!(oldConfig instanceof SiteapcliBusiness)) {
            return oldConfig;
        }
        List<Siteapcli> cliList = null;
        List<Siteapcli> filterCliList = new ArrayList<Siteapcli>();
        if (null != ((SiteapcliBusiness) oldConfig).getSiteapcli()) {
            cliList = ((SiteapcliBusiness) oldConfig).getSiteapcli();
        } else {
            cliList = new ArrayList<>();
        }
        for (Siteapcli cli : cliList) {
            if (!OperationBase.Remove.equals(cli.getOperation())) {
                filterCliList.add(cli);
            }
        }
        if (CollectionUtil.isCollectionEmpty(filterCliList)) {
            return null;
        }
        SiteapcliBusinessBuilder cliBusinessbuilder = new SiteapcliBusinessBuilder();
        Collections.sort(filterCliList, new SiteApCliComparator());
        cliBusinessbuilder.setSiteapcli(filterCliList);

        return cliBusinessbuilder.build();
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig,
            List<FeatureItemStateContent> failedConfigStates, String operation)
                    throws BaseException {
        LOG.info("SiteapCliBusinessHandler convertToFailedConfig begin:failedConfigStates {}.",
                failedConfigStates);
        if (!(oldConfig instanceof SiteapcliBusiness)) {
            return null;
        }
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            LOG.info("SiteapCliBusinessHandler convertToFailedConfig failed is null.");
            return null;
        }
        List<Siteapcli> clisList = ApCliUtil.getSiteapclis((SiteapcliBusiness)oldConfig,
            failedConfigStates, this);
        if (clisList == null) {
            return null;
        }
        SiteapcliBusinessBuilder cliBusinessbuilder = new SiteapcliBusinessBuilder();
        Collections.sort(clisList, new SiteApCliComparator());
        cliBusinessbuilder.setSiteapcli(clisList);
        LOG.info("SiteapCliBusinessHandler convertToFailedConfig end.");
        return cliBusinessbuilder.build();
    }

    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids,
            DataObject oldConfig, DataObject changeConfig, ConfigData configData)
                    throws BaseException {
        LOG.info("[SiteapCliBusinessHandler]deleteToTotalConfig start");
        if (CollectionUtil.isCollectionEmpty(ids) || !(oldConfig instanceof SiteapcliBusiness)) {
            LOG.error("deleteToTotalConfig: delete ids is null.");
            return oldConfig;
        }
        validatorEpolicyIdentify(getConfigObject().getObjectId());
        SiteapcliBusiness oldConfigBusiness = (SiteapcliBusiness) oldConfig;
        // configData is filled only after the AP group check has passed, and before the list is
        // rebuilt.
        ApCliUtil.SITE_AP_CLI_UTIL.setConfigData(ids, oldConfigBusiness, configData);
        List<Siteapcli> oldCliList = new ArrayList<Siteapcli>();
        if (!CollectionUtil.isCollectionEmpty(oldConfigBusiness.getSiteapcli())) {
            oldCliList = oldConfigBusiness.getSiteapcli();
        }
        List<Siteapcli> afterRemoveList = new ArrayList<Siteapcli>();

        if (!CollectionUtil.isCollectionEmpty(oldCliList)) {
            for (Siteapcli cli : oldCliList) {
                if (ids.contains(cli.getId())) {
                    afterRemoveList.add(converToCli(cli).build());
                } else {
                    afterRemoveList.add(cli);
                }
            }
        }
        SiteapcliBusinessBuilder afterDeleteList = new SiteapcliBusinessBuilder();
        afterDeleteList.setSiteapcli(afterRemoveList);
        LOG.info("[SiteapCliBusinessHandler]deleteToTotalConfig end.");
        return afterDeleteList.build();
    }

    @Override
    public String getAdapterParams(String objectId, String objectType, DataObject totalConfig) {
        return ApCliUtil.SITE_AP_CLI_UTIL.getAdapterParams(totalConfig);
    }

    // Rejects the object only when the helper returns a type list that lacks "AP". A null list is
    // accepted and lets the call continue.
    private void validatorEpolicyIdentify(String objectId) throws BaseException {
        List<String> deviceGroupType = ApCliUtil.CLI_VALIDATOR_UTIL.getDeviceGroupType(objectId);
        if (null != deviceGroupType && !deviceGroupType.contains("AP")) {
            LOG.error("[SiteapCliBusinessHandler] The device group id is not exsit {}",
                    getConfigObject().getObjectId());
            throw new ValidatorException(
                    "core.process.com.huawei.campus.configframework.device.group.exception.0302000020");
        }
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType,
            String tenantId) throws BaseException {
        return ApCliUtil.SITE_AP_CLI_UTIL.getDeviceIdList(objectId, objectType, tenantId);
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig)
            throws BaseException {
        return ApCliUtil.SITE_AP_CLI_UTIL.getConfigItemList(changeConfig);
    }

    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids,
            DataObject oldConfig) throws BaseException {
        List<Siteapcli> oldCliList = null;
        if (oldConfig instanceof SiteapcliBusiness && null != ((SiteapcliBusiness) oldConfig).getSiteapcli()) {
            oldCliList = ((SiteapcliBusiness) oldConfig).getSiteapcli();
        } else {
            oldCliList = new ArrayList<Siteapcli>();
        }
        List<Siteapcli> removeList = new ArrayList<Siteapcli>();
        for (Siteapcli cli : oldCliList) {
            if (ids.contains(cli.getId()) && !OperationBase.Remove.equals(cli.getOperation())) {
                removeList.add(converToCli(cli).build());
            }
        }
        SiteapcliBusinessBuilder deleteList = new SiteapcliBusinessBuilder();
        deleteList.setSiteapcli(removeList);
        // 删除对应的profile记录
        SiteApCliUtil.deleteProfileRelEntitys(ids, getConfigObject());
        LOG.info("[CliBusinessHandler]deleteToChangeConfig end.");
        // 保存删除的id
        deleteCliIds.set(ids);
        return deleteList.build();
    }

    // Builds a copy with id, name, description, CLI text, create time, whitelist flag and cfgtype
    // taken from the entry. The operation is forced to Remove.
    private SiteapcliBuilder converToCli(Siteapcli cli) {
        SiteapcliBuilder cliBuilder = new SiteapcliBuilder();
        cliBuilder.setId(cli.getId());
        cliBuilder.setName(cli.getName());
        cliBuilder.setDescription(cli.getDescription());
        cliBuilder.setCli(cli.getCli());
        cliBuilder.setCreateTime(cli.getCreateTime());
        cliBuilder.setOperation(OperationBase.Remove);
        cliBuilder.setValidatedByWhitelist(cli.isValidatedByWhitelist());
        cliBuilder.setCfgtype(cli.getCfgtype());
        return cliBuilder;
    }

    // Logs the site-creation details and returns null, so no template is contributed for the new
    // site.
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOG.info(
                "APCliBusinessHandler SiteCreateEntity cfgOriginalType:{}, type:{}, typeList:{},"
                        + " original site:{}",
                siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getType(),
                siteCreateEntity.getTypeList(), siteCreateEntity.getProfileId());
        return null;
    }

    @Override
    public void doAfterSave(String objectId, EConfigObjectType configObjectType,
            CliBusinessConfig config, DataObject totalConfig, DataObject oldConfig)
                    throws BaseException {
        LOG.debug("doAfterSave");
        // 处理业务增量，同步到同模板设备的配置
        dealWithDeviceTemplate(configObjectType, config, oldConfig);
    }

    private void dealWithDeviceTemplate(EConfigObjectType configObjectType,
            CliBusinessConfig config, DataObject oldConfig) throws BaseException {
        LOG.debug("dealWithDeviceTemplate");
        if (EConfigObjectType.DEVICETEMPLATE.equals(configObjectType)) {
            LOG.info("start save device config.");
            // 获取设备配置模板下的设备列表
            List<String> deviceIds = CliCommonUtil.getDeviceTemplateDeviceIds(
                    getConfigObject().getTenantId(), getConfigObject().getObjectId());
            if (CollectionUtil.isCollectionEmpty(deviceIds)) {
                LOG.error("deviceIds is null.");
                return;
            }
            // 判断是创建还是删除
            if (null == config) {
                doDelete(oldConfig, deviceIds);
            } else {
                doCreate(config, oldConfig, deviceIds);
            }
        }
    }

    // For each device of the template, it uses the device's stored template or builds a new DEVICE
    // template. It recomputes the Remove-marked change from the shared old config and the stored
    // ids, keeps the device's entries whose id was not deleted, and appends the converted entry
    // when it is a Siteapcli. All templates are then saved in one call.
    private void doDelete(DataObject oldConfig, List<String> deviceIds) throws BaseException {
        LOG.debug("doDelete");
        List<ConfigTemplate> configTemplates = new ArrayList<ConfigTemplate>();
        List<String> delIds = deleteCliIds.get();
        // getConfigTemplate
        Map<String, ConfigTemplate> map = CliCommonUtil.getIdConfigTemplateMap(deviceIds,
                getConfigObject().getTenantId(), getConfigObject().getPolicyIdentifier());
        for (String deviceId : deviceIds) {
            ConfigTemplate configTemplate = map.get(deviceId);
            if (configTemplate == null) {
                configTemplate = CliCommonUtil.buildConfigTemplate(deviceId,
                        EConfigObjectType.DEVICE, getConfigObject().getPolicyIdentifier(),
                        getConfigObject().getTenantId());
            }
            // This runs once per device. Each call deletes profile relations for the same ids and
            // writes the same ids back into the per-thread field.
            DataObject changeConfig = deleteToChangeConfig(configTemplate, delIds, oldConfig);
            DataObject newCli = ApCliUtil.CLI_BUSINESS_FACTORY.getCliBusiness("AP")
                    .convertToNewCli(changeConfig);
            List<Siteapcli> saveCliList = new ArrayList<Siteapcli>();
            SiteapcliBusiness devcliBusiness =
                    (SiteapcliBusiness) configTemplate.getConfigContent();
            addOldCli(delIds, saveCliList, devcliBusiness);
            if (newCli instanceof Siteapcli) {
                saveCliList.add((Siteapcli) newCli);
            }
            SiteapcliBusinessBuilder cliBusinessBuilder = new SiteapcliBusinessBuilder();
            cliBusinessBuilder.setSiteapcli(saveCliList);
            configTemplate.setConfigContent(cliBusinessBuilder.build());
            configTemplates.add(configTemplate);
        }
        // 保存配置模板及下属设备配置
        BusinessConfigTemplateService configTemplateService =
                SpringBeanFactory
                        .getBean(BusinessConfigTemplateService.class);
        configTemplateService.saveConfigTemplates(configTemplates);
    }

    // Copies the device entries whose id is not in delIds. Example: device entries [x, y] with
    // delIds [y] give [x]. A null delIds copies nothing.
    private void addOldCli(List<String> delIds, List<Siteapcli> saveCliList,
            SiteapcliBusiness devcliBusiness) {
        if (!CollectionUtil.isCollectionEmpty(devcliBusiness.getSiteapcli())) {
            for (Siteapcli siteapcli : devcliBusiness.getSiteapcli()) {
                if (null != delIds && !delIds.contains(siteapcli.getId())) {
                    saveCliList.add(siteapcli);
                }
            }
        }
    }

    // Mirrors doDelete for a create. The body is converted per device, the device's other entries
    // are kept, and the new entry is appended. Any stored entry with the same id is thereby
    // replaced, and all templates are saved together.
    private void doCreate(CliBusinessConfig config, DataObject oldConfig, List<String> deviceIds)
            throws BaseException {
        LOG.debug("doCreate");
        List<ConfigTemplate> configTemplates = new ArrayList<ConfigTemplate>();
        // getConfigTemplate
        Map<String, ConfigTemplate> map = CliCommonUtil.getIdConfigTemplateMap(deviceIds,
                getConfigObject().getTenantId(), getConfigObject().getPolicyIdentifier());
        for (String deviceId : deviceIds) {
            ConfigTemplate configTemplate = map.get(deviceId);
            if (configTemplate == null) {
                configTemplate = CliCommonUtil.buildConfigTemplate(deviceId,
                        EConfigObjectType.DEVICE, getConfigObject().getPolicyIdentifier(),
                        getConfigObject().getTenantId());
            }
            // The conversion repeats for every device from the same body and old config, so each
            // device receives an equivalent entry.
            DataObject changeConfig = convertToChangeConfig(config, oldConfig);
            DataObject newCli = ApCliUtil.CLI_BUSINESS_FACTORY.getCliBusiness("AP")
                    .convertToNewCli(changeConfig);
            // The new entry's id decides which stored device entry is left out of the list.
            String cliId = ((Siteapcli) newCli).getId();
            List<Siteapcli> saveCliList = new ArrayList<Siteapcli>();
            SiteapcliBusiness devcliBusiness =
                    (SiteapcliBusiness) configTemplate.getConfigContent();
            addOldCliCreate(oldConfig, cliId, saveCliList, devcliBusiness);
            if (newCli instanceof Siteapcli) {
                saveCliList.add((Siteapcli) newCli);
            }
            SiteapcliBusinessBuilder cliBusinessBuilder = new SiteapcliBusinessBuilder();
            cliBusinessBuilder.setSiteapcli(saveCliList);
            configTemplate.setConfigContent(cliBusinessBuilder.build());
            configTemplates.add(configTemplate);
        }
        // 保存配置模板及下属设备配置
        BusinessConfigTemplateService configTemplateService =
                SpringBeanFactory
                        .getBean(BusinessConfigTemplateService.class);
        configTemplateService.saveConfigTemplates(configTemplates);
    }

    // The device's existing entries are carried over, except one with the new entry's id. A
    // device with no stored entries ends up with just the new entry.
    private void addOldCliCreate(DataObject oldConfig, String cliId,
            List<Siteapcli> saveCliList, SiteapcliBusiness devcliBusiness) {
        if (devcliBusiness != null && !CollectionUtil
                .isCollectionEmpty(devcliBusiness.getSiteapcli())) {
            for (Siteapcli siteapcli : devcliBusiness.getSiteapcli()) {
                // Example: device entries [p, q] with new id q keep only [p], and doCreate then
                // appends the new q.
                if (!cliId.equals(siteapcli.getId())) {
                    saveCliList.add(siteapcli);
                }
            }
        }
    }

    // Hands the function type, tenant, template and device ids straight to ApTemplateProcessUtil.
    public void deviceTemplateProcess(EHandlerFunctionType functionType, String tenantId,
            String deviceTemplateId, List<String> deviceIds) throws BusinessException {
        LOG.debug("deviceTemplateProcess");
        ApTemplateProcessUtil.deviceTemplateProcess(functionType, tenantId, deviceTemplateId,
                deviceIds);
    }


    // Hands the site-template work straight to the site AP CLI utility with the same arguments.
    public void siteTemplateProcess(EHandlerFunctionType functionType, String tenantId,
            List<String> siteTemplateIds, List<String> siteIds) throws BusinessException {
        LOG.debug("siteTemplateProcess");
        ApCliUtil.SITE_AP_CLI_UTIL.siteTemplateProcess(functionType, tenantId, siteTemplateIds,
                siteIds);
    }

    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request,
            String objId, String objName, Object data, BaseException ex) {
        LOG.debug("convertToLogForUI start");
        List<String> operationDetails = new ArrayList<String>();
        OprationLogUtil.setObjectNameForLog(ex, operationDetails, objId, objName);
        // 来源于configObject的类型
        ConfigObject configObject = getConfigObject();
        if (configObject != null) {
            operationDetails.add(ConvertCliUtil.getObjType(configObject.getObjectType()));
        } else {
            operationDetails.add("");
        }
        // 设备类型
        operationDetails.add("AP");
        ConfigFrameworkLogObject logObject = super.convertToLogForUI(request, objId, objName, data, ex);
        logObject.setOperationDetails(operationDetails);
        // 设置post_configs
        ConvertCliUtil.setPostConfig(logObject, data, ex);

        return logObject;
    }


    @Override
    public ConfigFrameworkLogObject convertToDeleteLogObject(HttpServletRequest request,
               List<String> ids, BaseException ex) {
        LOG.debug("convertToLogForUI start");
        List<String> operationDetails = new ArrayList<String>();
        ConfigObject configObject = getConfigObject();
        Map<String, String> idNameMap = new HashMap<String, String>();
        if (configObject != null) {
            ConvertCliUtil.setDetail(operationDetails, configObject);
            idNameMap = getIdAndNameMap(request,ids);
        } else {
            operationDetails.add("");
            operationDetails.add("");
        }
        // 设备类型
        operationDetails.add("AP");
        ConfigFrameworkLogObject logObject = super.convertToDeleteLogObject(request,ids, ex);
        logObject.setOperationDetails(operationDetails);
        ConvertCliUtil.setDeleteConfigs(ids, ex, logObject, idNameMap);
        return logObject;
    }

    /**
     * getAPCliIdAndNameMap
     */
    public Map<String, String> getIdAndNameMap(HttpServletRequest request, List<String> ids) {
        LOG.debug("getAPCliIdAndNameMap");
        ConfigObject configObject = getConfigObject();
        Map<String, String> idNameMap = new HashMap<String, String>();
        if (configObject == null) {
            return idNameMap;
        }
        ConfigTemplate template = null;
        try {
            template =
                    getConfigTemplate(configObject.getObjectId(), configObject.getObjectType(),
                            EPolicyIdentify.getPolicyIdentifyValue(configObject.getPolicyIdentifier()),
                            TenantInfoUtil.getTenantId(request));
        } catch (BaseException e) {
            LOG.error("get template for BaseException", e);
        }
        if (template != null) {
            DataObject oldConfig = template.getConfigContent();
            List<Siteapcli> oldCliList;
            if (oldConfig != null && !CollectionUtil.isCollectionEmpty(((SiteapcliBusiness) oldConfig).getSiteapcli())) {
                oldCliList = ((SiteapcliBusiness) oldConfig).getSiteapcli();
            } else {
                oldCliList = new ArrayList<>();
            }
            for (Siteapcli cli : oldCliList) {
                if (ids.contains(cli.getId())) {
                    idNameMap.put(cli.getId(), cli.getName());
                }
            }
        }
        return idNameMap;
    }

    @Override
    public void clean() {
        super.clean();
        deleteCliIds.remove();
    }
}
