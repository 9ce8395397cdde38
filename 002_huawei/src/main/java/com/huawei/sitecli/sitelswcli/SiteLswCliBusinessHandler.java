/*
 * Manages a list of CLI entries for devices of type "LSW". Requests are validated, turned into
 * change and stored configuration, shown back to the caller, and pushed to devices on
 * reconfiguration. Entries are kept as SitelswcliBusiness lists of Sitelswcli items. Deletion
 * replaces an entry with a copy marked OperationBase.Remove instead of dropping it, and
 * mergeConfig and filterOldConfig skip marked entries and sort the rest by creation time. For
 * device-template objects, doAfterSave writes a created entry into, or removes deleted entries
 * from, every bound device's template and saves them together. The deleteCliIds thread-local
 * carries ids from deleteToChangeConfig to a later doDelete on the same thread, and clean clears
 * it.
 */
package com.huawei.sitecli.sitelswcli;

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
import com.huawei.campus.cfgservice.util.clicipher.CliTree;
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
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.sitelswcli.business.Sitelswcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.sitelswcli.business.SitelswcliBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LSW站点CLI管理
 *
 */
@BusinessConfig(name = "sitelswcli", businessIdentify = SiteLswCliBusinessHandler.POLICY_IDENTIFY,
        neTypes = BusinessConfig.NeTypeEnum.COMMON, objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
@TemplateNeType
public class SiteLswCliBusinessHandler extends AbstractConfigHandler<CliBusinessConfig>
        implements ICliConfigBuilder, CliConstants, ISiteCreateHandler, IDeviceTemplateProcessHandler {
    private static final Logger log = LoggerFactory.getLogger(SiteLswCliBusinessHandler.class);

    /**
     * 策略唯一标识 <br/>
     */
    public static final String POLICY_IDENTIFY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm."
            + "deviceconfig.sitelswcli.rev170331.SitelswcliBusiness";

    /**
     * Ids passed to the latest deleteToChangeConfig call on the current thread; doDelete reads
     * them to decide which device entries to drop. Because it is a ThreadLocal, requests on
     * different threads that share this handler keep separate id lists.
     */
    private final ThreadLocal<List<String>> deleteCliIds = new ThreadLocal<List<String>>();

    /**
     * SiteLswCli 对象按创建时间比较<br/>
     */
    private static class SiteLswCliComparator implements Serializable, Comparator<Sitelswcli> {
        private static final long serialVersionUID = 1424057238687086755L;

        /**
         * Orders entries by createTime through CliCommonUtil.compare. Every sort in this class
         * uses it, so displayed, merged and restored lists all follow creation order.
         */
        @Override
        public int compare(Sitelswcli arg0, Sitelswcli arg1) {
            return CliCommonUtil.compare(arg0.getCreateTime(), arg1.getCreateTime());
        }
    }

    /**
     * Returns true for every pair of templates, including null ones, so this handler always
     * reports that reconfiguration is needed.
     */
    public boolean isNeedReconfig(ConfigTemplate grpConfig, ConfigTemplate devConfig) {
        return true;
    }

    /**
     * oldConfig is ignored: the change object is built only from the request body.
     */
    @Override
    public DataObject convertToChangeConfig(CliBusinessConfig body, DataObject oldConfig) throws BaseException {
        SitelswcliBusinessBuilder newCliBuilder = body.convert2SiteLswCliBusinessBuilder();
        return newCliBuilder.build();
    }

    /*
     * DB合并
     * @see com.huawei.campus.acm.configframework.handler
     * .AbstractConfigHandler#convertToSaveDbConfig(org.opendaylight.yangtools.yang.binding.DataObject
     * , org.opendaylight.yangtools.yang.binding.DataObject)
     */
    @SuppressWarnings("rawtypes")
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        // A change of any other type leaves the stored configuration exactly as it was.
        if (!(changeConfig instanceof SitelswcliBusiness)) {
            log.error("[SiteLswCliBusinessHandler]convertToSaveDbConfig end changeConfig not SitelswcliBusiness");
            // CHECKSTYLE:OFF
            return oldConfig;
            // CHECKSTYLE:ON
        }
        // Entries are appended and not matched by id, old ones first: old [A, B] plus change [C]
        // saves [A, B, C], and an id present in both lists appears twice.
        List<Sitelswcli> toSaveCliList = new ArrayList<Sitelswcli>();
        if (oldConfig instanceof SitelswcliBusiness
                && !CollectionUtil.isCollectionEmpty(((SitelswcliBusiness) oldConfig).getSitelswcli())) {
            toSaveCliList.addAll(((SitelswcliBusiness) oldConfig).getSitelswcli());
        }

        if (!CollectionUtil.isCollectionEmpty(((SitelswcliBusiness) changeConfig).getSitelswcli())) {

            toSaveCliList.addAll(((SitelswcliBusiness) changeConfig).getSitelswcli());
        }
        log.info("[SiteLswCliBusinessHandler]convertToSaveDbConfig end");
        // When both sources are empty or missing, the result holds an empty list, not null.
        return new SitelswcliBusinessBuilder().setSitelswcli(toSaveCliList).build();
    }

    /*
     * 从device group 删除
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
            DataObject changeConfig, ConfigData configData) throws BaseException {
        log.info("[SiteLswCliBusinessHandler]deleteToTotalConfig start");
        // Rejects the request before any work when the target device group has a type list without
        // "LSW".
        validatorEpolicyIdentify(getConfigObject().getObjectId());
        // Hands the ids, the old configuration and configData to the shared LswCliUtil instance
        // before the result is built.
        LswCliUtil.SITE_LSW_CLI_UTIL.setConfigData(ids, oldConfig, configData);
        List<Sitelswcli> oldCliList = null;
        // A missing or differently typed old configuration is treated as an empty list, so the
        // result then holds no entries.
        if ((oldConfig instanceof SitelswcliBusiness) && null != ((SitelswcliBusiness) oldConfig).getSitelswcli()) {
            oldCliList = ((SitelswcliBusiness) oldConfig).getSitelswcli();
        } else {
            oldCliList = new ArrayList<Sitelswcli>();
        }

        List<Sitelswcli> afterRemoveList = new ArrayList<Sitelswcli>();
        // Entries named in ids are replaced by a copy marked Remove, and the rest are kept. Length
        // and order stay the same: old [A, B, C] with ids [B] gives [A, B(Remove), C]. Unlike
        // deleteToChangeConfig, entries already marked Remove are copied again.
        for (Sitelswcli cli : oldCliList) {
            if (ids.contains(cli.getId())) {
                afterRemoveList.add(converToCli(cli).build());
            } else {
                afterRemoveList.add(cli);
            }
        }
        SitelswcliBusinessBuilder afterDeleteList = new SitelswcliBusinessBuilder();
        afterDeleteList.setSitelswcli(afterRemoveList);
        log.info("[SiteLswCliBusinessHandler]deleteToTotalConfig end.");
        return afterDeleteList.build();
    }

    /*
     * update操作业务层返回北向接口
     * @see com.huawei.campus.acm.configframework.handler.IConfigHandler#convertToView(java.lang.Object)
     */
    @Override
    public Object convertToView(Object config) throws BaseException {
        // Any input that is not a CliBusinessConfig yields null instead of an exception.
        if (!(config instanceof CliBusinessConfig)) {
            log.error("[SitelswCliBusinessHandler]convertToView end config is not CliBusinessConfig.");
            return null;
        }
        CliBusinessConfig cliBusinessConfig = (CliBusinessConfig) config;
        // Only the first entry is used, and the list is later replaced by a one-element list
        // holding it. The body must therefore hold at least one entry, or get(0) throws.
        CliConfig cliConfig = cliBusinessConfig.getCliList().get(0);
        ArrayList<CliConfig> cliConfigList = new ArrayList<CliConfig>();
        // The "LSW" whitelist tree and the entry's validatedByWhitelist flag, set in
        // validateBusiness, are both given to getDecryptedCli. The CLI text of the same body
        // object is overwritten with the result, and that object is returned.
        CliTree whiteListMap = CliCipherUtil.getInstance().getWhiteListMapByDeviceType("LSW");
        cliConfig.setCli(CliCipherUtil.getInstance().getDecryptedCli(cliConfig.getCli(), whiteListMap,
                cliConfig.isValidatedByWhitelist()));
        cliConfigList.add(cliConfig);
        cliBusinessConfig.setCliList(cliConfigList);
        return cliBusinessConfig;
    }

    /*
     * 数据库查询结果
     */
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        // Read results are rendered entirely by the shared LswCliUtil instance.
        return LswCliUtil.SITE_LSW_CLI_UTIL.convertToView(config, queryMap);
    }

    public void templateConfig(String deviceId, ConfigTemplate template) throws BaseException {

        // Looks the device up among the current config object's devices; when it is not found
        // there, nothing is applied.
        List<DeviceEntity> deviceEntities = this.getDevicesInConfigObject(Collections.singleton(deviceId));
        if (CollectionUtil.isCollectionEmpty(deviceEntities)) {
            return;
        }
        // The handler passes itself so the utility can call back into it.
        LswCliUtil.doTemplateConfig(template, deviceEntities, this);
    }

    /**
     * Picks the group and device templates by objectType, ignoring case; device-group and
     * site-template both count as the group template. If several match, the last one wins, and
     * either template can remain null.
     */
    public void reconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        log.info("[SitelswCliBusinessHandler]reconfig start.");
        ConfigTemplate grpConfig = null;
        ConfigTemplate devConfig = null;
        for (ConfigTemplate config : configList) {
            if (EConfigObjectType.DEVICE_GROUP.getValue().equalsIgnoreCase(config.getObjectType())
                    || EConfigObjectType.SITETEMPLATE.getValue().equalsIgnoreCase(config.getObjectType())) {
                grpConfig = config;
            } else if (EConfigObjectType.DEVICE.getValue().equalsIgnoreCase(config.getObjectType())) {
                devConfig = config;
            }
        }
        // Passes the chosen pair and the type on to the reconfig overload that takes type.
        this.reconfig(deviceId, grpConfig, devConfig, type);
    }

    @Override
    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig) {
        try {
            // Reconfigures only a device of type "LSW" found in the current config object; any
            // other case returns silently.
            List<DeviceEntity> allDevices = this.getDevicesInConfigObject(Collections.singleton(deviceId));
            if (CollectionUtil.isCollectionEmpty(allDevices)) {
                return;
            }
            DeviceEntity device = allDevices.get(0);
            if (null == device || !"LSW".equals(device.getType())) {
                return;
            }
            log.info("reconfig, deviceid={}", device.getId());
            // Replaces the handler's config object with one describing just this device. Later
            // calls that read getConfigObject then see the device, not the object that was
            // configured before.
            ConfigObject configObj = new ConfigObject();
            configObj.setObjectId(deviceId);
            configObj.setObjectType(EConfigObjectType.DEVICE);
            configObj.setDeviceEntityList(allDevices);
            this.setConfigObject(configObj);
            // Group entries are merged first and device entries second; mergeConfig then orders
            // them by creation time.
            DataObject mergeConfig = reConfigOldConfig(grpConfig, devConfig);
            // Nothing is pushed when merging yields null (no entries) or an empty list (all
            // entries marked Remove).
            if (null != mergeConfig && !CollectionUtil.isCollectionEmpty(((SitelswcliBusiness) mergeConfig)
                    .getSitelswcli())) {
                Map<String, String> messageIdMap = new HashMap<String, String>();
                // One message id, "DEVICECONFIG_" plus a fresh UUID, is created for the device.
                // The same map goes to updateConfigState and synconfig, so the state record and
                // the push share that id.
                messageIdMap.put(deviceId, "DEVICECONFIG_" + CliCommonUtil.generateUuid());
                this.updateConfigState(POLICY_IDENTIFY, mergeConfig, messageIdMap);
                LswCliUtil.SITE_LSW_CLI_UTIL.synconfig(messageIdMap, allDevices, mergeConfig);
            }
        } catch (BaseException e) {
            log.error("Reconfig device {} error:.", deviceId, e);
        }
    }

    /**
     * 合并各配置模板中的CLI
     * <br/>
     *
     *
     * @param deviceId deviceId
     * @param configList configList
     * @param type type
     * @return Map
     */
    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        // Gathers entries from every template in list order, whatever its object type, and skips
        // templates whose content is of another type or empty.
        List<Sitelswcli> cliList = new ArrayList<Sitelswcli>();
        try {
            for (ConfigTemplate configTemplate : configList) {
                DataObject oldConfig = configTemplate.getConfigContent();
                if ((oldConfig instanceof SitelswcliBusiness) && !CollectionUtil.isCollectionEmpty(
                        ((SitelswcliBusiness) oldConfig).getSitelswcli())) {
                    cliList.addAll(((SitelswcliBusiness) oldConfig).getSitelswcli());
                }
            }
            Map<String, DataObject> changeConfigList = new HashMap<String, DataObject>();
            // The single result is keyed by POLICY_IDENTIFY, and its value is null when no
            // template held any entry.
            changeConfigList.put(POLICY_IDENTIFY, mergeConfig(cliList));
            return changeConfigList;
        } catch (BaseException e) {
            log.error("Reconfig device {} error:.", deviceId, e);
        }
        // Reached only when mergeConfig throws; the error has been logged, and null is returned
        // instead of a map.
        return null;
    }

    private DataObject reConfigOldConfig(ConfigTemplate grpConfig, ConfigTemplate devConfig) throws BaseException {
        log.info("SiteLswCliBusinessHandler reConfigOldConfig start.");
        // convertConfigToCliList appends into the shared list, group template first and device
        // template second. Because Collections.sort is stable, group entries stay ahead of device
        // entries that have an equal createTime.
        List<Sitelswcli> cliList = new ArrayList<Sitelswcli>();
        LswCliUtil.SITE_LSW_CLI_UTIL.convertConfigToCliList(grpConfig, cliList);
        LswCliUtil.SITE_LSW_CLI_UTIL.convertConfigToCliList(devConfig, cliList);
        return mergeConfig(cliList);
    }

    /**
     * 过滤已删除的CLI，解密后按创建时间排序
     * <br/>
     *
     *
     * @param cliList cliList
     * @return DataObject
     * @throws BaseException base exception.
     */
    private DataObject mergeConfig(List<Sitelswcli> cliList) throws BaseException {
        // Null or empty input gives null. Input whose entries are all marked Remove gives an
        // object holding an empty list; reconfig tells these two results apart.
        if (CollectionUtil.isCollectionEmpty(cliList)) {
            return null;
        }
        List<Sitelswcli> filterCliList = new ArrayList<Sitelswcli>();
        for (Sitelswcli cli : cliList) {
            // Remove-marked entries are dropped, and each remaining entry is replaced by the copy
            // built by converToAesDecryptedSiteLswCli, so the input entries are not changed.
            if (!OperationBase.Remove.equals(cli.getOperation())) {
                Sitelswcli tempCli = LswCliUtil.converToAesDecryptedSiteLswCli(cli).build();
                filterCliList.add(tempCli);
            }
        }
        SitelswcliBusinessBuilder cliBusinessbuilder = new SitelswcliBusinessBuilder();
        if (!CollectionUtil.isCollectionEmpty(filterCliList)) {
            Collections.sort(filterCliList, new SiteLswCliComparator());
        }
        cliBusinessbuilder.setSitelswcli(filterCliList);
        log.info("SiteLswCliBusinessHandler filterOldConfig end.");
        return cliBusinessbuilder.build();
    }

    @Override
    public void buildCliConfigList(DataObject config, List<CliConfig> cliConfigList, DeviceEntity device,
            MultivaluedMap<String, String> queryMap) throws BaseException {
        log.debug("buildCliConfigList");
        // Passes the current config object along, so the utility sees the object this request
        // targets.
        LswCliUtil.SITE_LSW_CLI_UTIL.buildCliConfigList(config, cliConfigList, device, queryMap, getConfigObject());
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        log.debug("getConfigItemList");
        return LswCliUtil.SITE_LSW_CLI_UTIL.getConfigItemList(changeConfig);
    }

    /**
     * Tells the framework that request bodies for this handler are read as CliBusinessConfig.
     */
    public Class<?> getUiConfigClass() {
        return CliBusinessConfig.class;
    }

    @Override
    public void validator(CliBusinessConfig body, DataObject oldConfig) throws BaseException {
        log.info("[SiteLswCliBusinessHandler] validate input start");

        // Checks the device group type first, then accepts only the "create" operation. Every
        // other operation, such as an update, is rejected with the no-permission validator code.
        validatorEpolicyIdentify(getConfigObject().getObjectId());
        if ("create".equals(getConfigObject().getOperation())) {
            validateBusiness(body, oldConfig);
        } else {
            throw new ValidatorException("publicinfocode.validator.nopermission.0x00c80050");
        }
        log.info("[SiteFwCliBusinessHandler] validator end");
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void validateBusiness(CliBusinessConfig body, DataObject oldConfig) throws BaseException {

        // Three lookups built from the stored entries and keyed by entry id: name, CLI text and
        // operation. If stored ids repeat, later entries overwrite earlier ones.
        Map<String, String> existIdToNameMap = new HashMap<String, String>();
        Map<String, String> existCliMap = new HashMap<String, String>();
        Map<String, OperationBase> existCliOpeMap = new HashMap<String, OperationBase>();

        // A non-null oldConfig must be a SitelswcliBusiness, or the cast fails.
        List<Sitelswcli> cliList = null == oldConfig ? null : ((SitelswcliBusiness) oldConfig).getSitelswcli();
        if (!CollectionUtil.isCollectionEmpty(cliList)) {
            for (Sitelswcli cli : cliList) {
                existIdToNameMap.put(cli.getId(), cli.getName());
                existCliMap.put(cli.getId(), cli.getCli());
                existCliOpeMap.put(cli.getId(), cli.getOperation());
            }
        }

        List<CliConfig> northCliList = body.getCliList();
        // Only the first northbound entry is validated and kept; the body's list is reduced to
        // that entry at the end.
        CliConfig newConfig = northCliList.get(0);
        LswCliUtil.CLI_VALIDATOR_UTIL.validateBusiness(newConfig, existIdToNameMap, existCliMap, existCliOpeMap);

        // The text is trimmed and split on CRLF only, so "a\r\nb" gives ["a", "b"], while lines
        // joined by a bare LF stay in one element. The signed result of getCliWithSign replaces
        // the entry's text.
        String[] cliCommandArr = newConfig.getCli().trim().split("\r\n");
        String newcli = CliCipherUtil.getInstance().getCliWithSign(cliCommandArr);
        newConfig.setCli(newcli);

        // Whether the whitelist applies is decided per tenant. When it does, the flag is set and
        // the signed text is checked against the "LSW" whitelist for this object; otherwise the
        // flag is cleared. convertToView later passes this flag to decryption.
        if (CliCommonUtil.isCliWhiteListLimit(getConfigObject().getTenantId())) {

            newConfig.setValidatedByWhitelist(true);

            LswCliUtil.CLI_VALIDATOR_UTIL.validatorCliWhiteList(newConfig.getCli(), "LSW",
                    getConfigObject().getObjectId());
        } else {
            newConfig.setValidatedByWhitelist(false);
        }

        // This timestamp is the key the comparator sorts on.
        newConfig.setCreateTime(CliCommonUtil.createTime());

        // "device" is used only for device-template objects; every other object type, plain
        // devices included, is recorded as "deviceGroup".
        newConfig.setCfgtype((EConfigObjectType.DEVICETEMPLATE.equals(getConfigObject().getObjectType()))
                ? "device" : "deviceGroup");
        newConfig.setDeviceType("LSW");

        ArrayList<CliConfig> newCliList = new ArrayList<CliConfig>();
        newCliList.add(newConfig);
        body.setCliList(newCliList);
    }

    @Override
    public String getAdapterParams(String objectId, String objectType, DataObject totalConfig) {
        log.debug("getAdapterParams");
        // objectId and objectType are not used; parameters come from the total configuration
        // alone.
        return LswCliUtil.SITE_LSW_CLI_UTIL.getAdapterParams(totalConfig);
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        log.debug("getDeviceIdList");
        return LswCliUtil.SITE_LSW_CLI_UTIL.getDeviceIdList(objectId, objectType, tenantId);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void doAfterSave(String objectId, EConfigObjectType configObjectType, CliBusinessConfig config,
            DataObject totalConfig, DataObject oldConfig) throws BaseException {
        // Extra work after saving happens only for device-template objects; see
        // dealWithDeviceTemplate.
        dealWithDeviceTemplate(configObjectType, config, oldConfig);
    }

    @SuppressWarnings("rawtypes")
    private void dealWithDeviceTemplate(EConfigObjectType configObjectType, CliBusinessConfig config,
            DataObject oldConfig) throws BaseException {
        log.debug("dealWithDeviceTemplate");
        // Other object types need nothing after the save.
        if (EConfigObjectType.DEVICETEMPLATE.equals(configObjectType)) {
            log.info("start save device config.");
            // When the template is bound to no devices, only an error is logged and no device
            // template changes.
            List<String> deviceIds = CliCommonUtil.getDeviceTemplateDeviceIds(getConfigObject().getTenantId(),
                    getConfigObject().getObjectId());
            if (CollectionUtil.isCollectionEmpty(deviceIds)) {
                log.error("deviceIds is null.");
                return;
            }
            // A null config marks a delete: the ids recorded earlier on this thread drive
            // doDelete. Otherwise the new entry is written to every bound device by doCreate.
            if (null == config) {
                doDelete(oldConfig, deviceIds);
            } else {
                doCreate(config, oldConfig, deviceIds);
            }
        }
    }

    @SuppressWarnings("rawtypes")
    private void doDelete(DataObject oldConfig, List<String> deviceIds) throws BaseException {
        log.debug("doDelete");
        List<ConfigTemplate> configTemplates = new ArrayList<ConfigTemplate>();
        // Ids recorded by deleteToChangeConfig earlier on this thread; null when no such call ran.
        List<String> delIds = deleteCliIds.get();
        // Existing device templates are fetched in one call; a device without one gets a new
        // DEVICE template for this policy and tenant.
        Map<String, ConfigTemplate> map = CliCommonUtil.getIdConfigTemplateMap(deviceIds,
                getConfigObject().getTenantId(), getConfigObject().getPolicyIdentifier());

        for (String deviceId : deviceIds) {
            ConfigTemplate configTemplate = map.get(deviceId);
            if (null == configTemplate) {
                configTemplate = CliCommonUtil.buildConfigTemplate(deviceId, EConfigObjectType.DEVICE,
                        getConfigObject().getPolicyIdentifier(), getConfigObject().getTenantId());
            }
            // Remove-marked copies are computed from the template-level oldConfig, not from the
            // device's own entries. The call also stores delIds into deleteCliIds again.
            DataObject changeConfig = deleteToChangeConfig(configTemplate, delIds, oldConfig);
            // The converted result is added only when it is a Sitelswcli; otherwise the device
            // keeps just its entries that are not being deleted.
            DataObject newCli = SiteLswCliBusiness.getInstance().convertToNewCli(changeConfig);

            List<Sitelswcli> saveCliList = new ArrayList<Sitelswcli>();
            SitelswcliBusiness devcliBusiness = (SitelswcliBusiness) configTemplate.getConfigContent();
            // The device content is cast without a type check, so each template is expected to
            // hold a SitelswcliBusiness with a usable entry list.
            addOldCli(delIds, saveCliList, devcliBusiness);
            if (newCli instanceof Sitelswcli) {
                saveCliList.add((Sitelswcli) newCli);
            }

            SitelswcliBusinessBuilder cliBusinessBuilder = new SitelswcliBusinessBuilder();
            cliBusinessBuilder.setSitelswcli(saveCliList);

            // Each template's content is replaced in memory, and all templates are then saved
            // together in one call.
            configTemplate.setConfigContent(cliBusinessBuilder.build());
            configTemplates.add(configTemplate);
        }
        BusinessConfigTemplateService configTemplateService = SpringBeanFactory.getBean(
                BusinessConfigTemplateService.class);
        configTemplateService.saveConfigTemplates(configTemplates);

    }

    /**
     * Keeps the device's entries whose id is not being deleted. With a null delIds no entry is
     * kept, so the device list then holds at most the new entry.
     */
    private void addOldCli(List<String> delIds, List<Sitelswcli> saveCliList, SitelswcliBusiness devcliBusiness) {
        if (!CollectionUtil.isCollectionEmpty(devcliBusiness.getSitelswcli())) {
            for (Sitelswcli sitelswcli : devcliBusiness.getSitelswcli()) {
                if (null != delIds && !delIds.contains(sitelswcli.getId())) {
                    saveCliList.add(sitelswcli);
                }
            }
        }
    }

    @SuppressWarnings("rawtypes")
    private void doCreate(CliBusinessConfig config, DataObject oldConfig, List<String> deviceIds) throws BaseException {

        log.debug("doCreate");
        List<ConfigTemplate> configTemplates = new ArrayList<ConfigTemplate>();
        // The change is built once from the request, and each device gets its own conversion of
        // it.
        DataObject changeConfig = convertToChangeConfig(config, oldConfig);
        Map<String, ConfigTemplate> map = CliCommonUtil.getIdConfigTemplateMap(deviceIds,
                getConfigObject().getTenantId(), getConfigObject().getPolicyIdentifier());
        for (String deviceId : deviceIds) {
            ConfigTemplate configTemplate = map.get(deviceId);
            if (null == configTemplate) {
                configTemplate = CliCommonUtil.buildConfigTemplate(deviceId, EConfigObjectType.DEVICE,
                        getConfigObject().getPolicyIdentifier(), getConfigObject().getTenantId());
            }
            DataObject newCli = SiteLswCliBusiness.getInstance().convertToNewCli(changeConfig);
            // The new entry's id decides which existing device entry is replaced.
            String cliId = ((Sitelswcli) newCli).getId();

            List<Sitelswcli> saveCliList = new ArrayList<Sitelswcli>();
            // Content can be null for a device with no stored entries; addOldCliCreate then adds
            // nothing.
            SitelswcliBusiness devcliBusiness = (SitelswcliBusiness) configTemplate.getConfigContent();
            // Drops any device entry sharing the new id, so re-creating replaces instead of
            // duplicating. The device's other existing entries are carried over.
            addOldCliCreate(oldConfig, cliId, saveCliList, devcliBusiness);
            // The new entry goes after the carried-over ones: device [A, B] with new B' gives [A,
            // B'].
            if (newCli instanceof Sitelswcli) {
                saveCliList.add((Sitelswcli) newCli);
            }

            SitelswcliBusinessBuilder cliBusinessBuilder = new SitelswcliBusinessBuilder();
            cliBusinessBuilder.setSitelswcli(saveCliList);

            configTemplate.setConfigContent(cliBusinessBuilder.build());
            configTemplates.add(configTemplate);
        }
        BusinessConfigTemplateService configTemplateService = SpringBeanFactory.getBean(
                BusinessConfigTemplateService.class);
        // Nothing is saved until every bound device has its updated template.
        configTemplateService.saveConfigTemplates(configTemplates);
    }

    private void addOldCliCreate(DataObject oldConfig, String cliId, List<Sitelswcli> saveCliList,
            SitelswcliBusiness devcliBusiness) {
        // A missing business object or an empty list contributes no entries.
        if (null != devcliBusiness
                && !CollectionUtil.isCollectionEmpty(devcliBusiness.getSitelswcli())) {

            for (Sitelswcli sitelswcli : devcliBusiness.getSitelswcli()) {
                if (!cliId.equals(sitelswcli.getId())) {
                    saveCliList.add(sitelswcli);
                }
            }
        }
    }

    public void deviceTemplateProcess(EHandlerFunctionType functionType, String tenantId, String deviceTemplateId,
            List<String> deviceIds) {
        // All device-template processing is handled by CliCommonUtil.
        CliCommonUtil.deviceTemplateProcess(functionType, tenantId, deviceTemplateId, deviceIds);

    }

    public void siteTemplateProcess(EHandlerFunctionType functionType, String tenantId, List<String> siteTemplateIds,
            List<String> siteIds) throws BusinessException {

        // All site-template processing is handled by the shared LswCliUtil instance.
        LswCliUtil.SITE_LSW_CLI_UTIL.siteTemplateProcess(functionType, tenantId, siteTemplateIds, siteIds);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
            String operation) throws BaseException {

        log.info("SiteLswCliBusinessHandler convertToFailedConfig do.");
        // A differently typed old configuration yields null, meaning there is nothing to restore.
        if (!(oldConfig instanceof SitelswcliBusiness)) {
            log.error("SiteLswCliBusinessHandler convertToFailedConfig oldConfig is not SitelswcliBusiness.");
            return null;
        }

        // Without failed states there is nothing to rebuild, so null is returned.
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            log.error("SiteLswCliBusinessHandler convertToFailedConfig failed is null.");
            return null;
        }

        // The utility builds the list from the old entries and the failed states, with this
        // handler passed in. A null result is passed straight back.
        List<Sitelswcli> clisList = LswCliUtil.getSitelswclis((SitelswcliBusiness) oldConfig, failedConfigStates,
                this);
        if (clisList == null) {
            return null;
        }
        SitelswcliBusinessBuilder cliBusinessbuilder = new SitelswcliBusinessBuilder();
        // The list is sorted in place by creation time before it is wrapped.
        Collections.sort(clisList, new SiteLswCliComparator());
        cliBusinessbuilder.setSitelswcli(clisList);
        log.info("SiteLswCliBusinessHandler convertToFailedConfig end.");
        return cliBusinessbuilder.build();
    }

    /*
     * 生成删除变更配置项，并记录待删除的CLI标识
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
            throws BaseException {
        // Returns null, not an empty change, for old configuration of another type; deleteCliIds
        // is then left unchanged.
        if (!(oldConfig instanceof SitelswcliBusiness)) {
            log.error("[SiteLswCliBusinessHandler]deleteToChangeConfig oldConfig is not  SitelswcliBusiness");
            return null;
        }
        List<Sitelswcli> oldCliList = null;
        if (null != ((SitelswcliBusiness) oldConfig).getSitelswcli()) {
            oldCliList = ((SitelswcliBusiness) oldConfig).getSitelswcli();
        } else {
            oldCliList = new ArrayList<Sitelswcli>();
        }

        List<Sitelswcli> removeList = new ArrayList<Sitelswcli>();
        // Only ids that match an entry not already marked Remove produce a change: old [A,
        // B(Remove), C] with ids [B, C] gives [C(Remove)]. Ids that match nothing are ignored.
        for (Sitelswcli cli : oldCliList) {
            if (ids.contains(cli.getId()) && !OperationBase.Remove.equals(cli.getOperation())) {
                removeList.add(converToCli(cli).build());
            }
        }
        SitelswcliBusinessBuilder deleteList = new SitelswcliBusinessBuilder();
        deleteList.setSitelswcli(removeList);
        log.info("[SiteLswCliBusinessHandler]deleteToChangeConfig end");
        // Stores the full requested id list, including ids that matched nothing, for doDelete on
        // this thread.
        deleteCliIds.set(ids);
        return deleteList.build();
    }

    /**
     * Builds the Remove-marked copy used by both delete paths. createTime is kept, so the copy
     * sorts into the same position as the original.
     */
    private SitelswcliBuilder converToCli(Sitelswcli cli) {
        SitelswcliBuilder cliBuilder = new SitelswcliBuilder();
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

    /**
     * 校验设备组包含LSW类型
     * <br/>
     *
     *
     * @param objectId objectId
     * @throws BaseException BaseException
     */
    private void validatorEpolicyIdentify(String objectId) throws BaseException {
        // A null type list passes; only a non-null list without "LSW" is rejected.
        List<String> deviceGroupType = LswCliUtil.CLI_VALIDATOR_UTIL.getDeviceGroupType(objectId);
        if (null != deviceGroupType && !deviceGroupType.contains("LSW")) {
            log.error("[SiteLswCliBusinessHandler] The device group id is not exsit {}", getConfigObject()
                    .getObjectId());
            throw new ValidatorException(
                    "core.process.com.huawei.campus.configframework.device.group.exception.0302000020");
        }
    }

    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        // Unlike mergeConfig, entries are kept exactly as stored with no conversion. null is
        // returned when nothing is left, including when every entry is marked Remove.
        List<Sitelswcli> cliList = null;
        List<Sitelswcli> filterCliList = new ArrayList<Sitelswcli>();
        if ((oldConfig instanceof SitelswcliBusiness) && null != ((SitelswcliBusiness) oldConfig).getSitelswcli()) {
            cliList = ((SitelswcliBusiness) oldConfig).getSitelswcli();
        } else {
            cliList = new ArrayList<Sitelswcli>();
        }
        for (Sitelswcli cli : cliList) {
            if (!OperationBase.Remove.equals(cli.getOperation())) {
                filterCliList.add(cli);
            }
        }
        if (CollectionUtil.isCollectionEmpty(filterCliList)) {
            return null;
        } else {
            SitelswcliBusinessBuilder cliBusinessbuilder = new SitelswcliBusinessBuilder();
            // Sorted by creation time, like every other list this class returns.
            Collections.sort(filterCliList, new SiteLswCliComparator());
            cliBusinessbuilder.setSitelswcli(filterCliList);
            return cliBusinessbuilder.build();
        }

    }

    /**
     * Only logs the site details and returns null, so a new site gets no template from this
     * handler.
     */
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        log.info("LSWCliBusinessHandler SiteCreateEntity cfgOriginalType:{},"
                        + " type:{}, typeList:{}, original site:{}",
                siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getType(),
                siteCreateEntity.getTypeList(), siteCreateEntity.getProfileId());
        return null;
    }

    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String actionType,
            String oldTemplateName, Object responseData, BaseException ex) {
        log.debug("convertToLogForUI start");
        // Detail order is whatever setObjectNameForLog adds, then the object type name ("" when
        // there is no config object), then "LSW".
        List<String> operationDetails = new ArrayList<String>();
        OprationLogUtil.setObjectNameForLog(ex, operationDetails, actionType, oldTemplateName);
        ConfigObject configObject = this.getConfigObject();
        if (null != configObject) {
            operationDetails.add(ConvertCliUtil.getObjType(configObject.getObjectType()));
        } else {
            operationDetails.add("");
        }
        operationDetails.add("LSW");
        // The parent's log object is kept, but its operation details are replaced by this list.
        ConfigFrameworkLogObject logObject = super.convertToLogForUI(request, actionType, oldTemplateName, responseData,
                ex);
        logObject.setOperationDetails(operationDetails);
        ConvertCliUtil.setPostConfig(logObject, responseData, ex);
        return logObject;
    }

    @Override
    public ConfigFrameworkLogObject convertToDeleteLogObject(HttpServletRequest request, List<String> ids,
            BaseException ex) {
        log.debug("convertToLogForUI start");
        List<String> operationDetails = new ArrayList<String>();
        ConfigObject configObject = this.getConfigObject();
        Map<String, String> idNameMap = new HashMap<String, String>();
        // With a config object, details come from setDetail and names are looked up for the ids.
        // Without one, two empty strings are added and the id-to-name map stays empty.
        if (null != configObject) {
            ConvertCliUtil.setDetail(operationDetails, configObject);
            idNameMap = getIdAndNameMap(request, ids);
        } else {
            operationDetails.add("");
            operationDetails.add("");
        }
        operationDetails.add("LSW");
        ConfigFrameworkLogObject logObject = super.convertToDeleteLogObject(request, ids, ex);
        logObject.setOperationDetails(operationDetails);
        ConvertCliUtil.setDeleteConfigs(ids, ex, logObject, idNameMap);
        return logObject;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<String, String> getIdAndNameMap(HttpServletRequest request, List<String> ids) {
        log.debug("getIdAndNameMap");
        ConfigObject configObject = this.getConfigObject();
        Map<String, String> idNameMap = new HashMap<String, String>();
        // Without a config object there is nothing to look up, so an empty map is returned.
        if (null == configObject) {
            return idNameMap;
        }
        ConfigTemplate template = null;
        // A lookup failure is logged, and the method falls through to return an empty map.
        try {
            template = this.getConfigTemplate(configObject.getObjectId(), configObject.getObjectType(), EPolicyIdentify
                            .getPolicyIdentifyValue(configObject.getPolicyIdentifier()),
                    TenantInfoUtil.getTenantId(request));
        } catch (BaseException e) {
            log.error("get template for BaseException", e);
        }
        if (null == template) {
            return idNameMap;
        }
        DataObject oldConfig = template.getConfigContent();
        List<Sitelswcli> oldCliList;
        // A non-null content is cast without a type check, so it must be a SitelswcliBusiness.
        if (null != oldConfig && !CollectionUtil.isCollectionEmpty(((SitelswcliBusiness) oldConfig).getSitelswcli())) {
            oldCliList = ((SitelswcliBusiness) oldConfig).getSitelswcli();
        } else {
            oldCliList = new ArrayList<Sitelswcli>();
        }
        // Only requested ids with a stored entry are mapped, including entries already marked
        // Remove; for example, ids [A, X] with entries [A, B] give {A: name of A}.
        for (Sitelswcli cli : oldCliList) {
            if (ids.contains(cli.getId())) {
                idNameMap.put(cli.getId(), cli.getName());
            }
        }
        return idNameMap;
    }

    @Override
    public void clean() {
        // After the parent state is cleared, the thread-local value is removed, so a later request
        // on the same thread cannot read stale delete ids in doDelete.
        super.clean();
        deleteCliIds.remove();
    }
}
