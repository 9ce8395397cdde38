/*
 * Manages the "sitearcli" business configuration: a list of CLI command entries for devices of
 * type AR, held as YANG data objects for device groups, site templates, device templates and
 * single devices. Incoming UI bodies are checked (object's group must allow AR, only the create
 * operation), signed, optionally checked against a tenant whitelist, converted to a
 * SitearcliBusiness and appended to the stored list. Deletes do not drop entries; they store
 * copies marked with the Remove operation, which the display, merge and resend paths then filter
 * out, sorting what remains by creation time. When a device template is saved, the same change is
 * copied into each of its devices' own templates. deleteToChangeConfig records deleted ids in a
 * per-thread field that doDelete reads later on the same thread and that clean() clears, so those
 * calls must run in that order on one thread.
 */
package com.huawei.sitecli.sitearcli;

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
import com.huawei.sitecli.devicetemplate.ArTemplateProcessUtil;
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
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.SitearcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.SitearcliBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.sitearcli.business.Sitearcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.sitearcli.business.SitearcliBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能描述 下发CLI类实现ICliConfigBuilder接口，配置合法性校验，是否开启白名单
 *
 */
@BusinessConfig(name = "sitearcli",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.SitearcliBusiness",
        neTypes = BusinessConfig.NeTypeEnum.COMMON, objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
@TemplateNeType
public class SiteArCliBusinessHandler extends AbstractConfigHandler<CliBusinessConfig> implements ICliConfigBuilder,
    CliConstants, ISiteCreateHandler, IDeviceTemplateProcessHandler {
    private static final Logger log = LoggerFactory.getLogger(SiteArCliBusinessHandler.class);

    /**
     * Ids passed to the most recent deleteToChangeConfig on the current thread. doDelete reads
     * them after the save to know which entries to drop from each device template; clean() removes
     * the value so a pooled thread does not carry stale ids into its next request.
     */
    private final ThreadLocal<List<String>> deleteCliIds = new ThreadLocal<>();

    /**
     * 是否需要重新下发配置
     * @param grpConfig 入参
     * @param devConfig 入参
     * @return true
     */
    public boolean isNeedReconfig(ConfigTemplate grpConfig, ConfigTemplate devConfig)
    {
        // Ignores both templates and returns true for every pair, so callers always treat the
        // device as needing its configuration sent again.
        return true;
    }

    /**
     * 功能描述 将前端CliBusinessConfig转换成与netconf接口对接的
     * CliBusiness数据格式
     *
     */
    @Override
    public DataObject convertToChangeConfig(CliBusinessConfig body, DataObject oldConfig) throws BaseException {
        log.info("[SitearCliBusinessHandler]convertToChangeConfig start");
        // The result depends only on the body; oldConfig is not read. doCreate relies on this by
        // calling it once per device and getting the same entry each time.
        SitearcliBusinessBuilder newSiteArCliBuilder = body.convert2SiteArCliBusinessBuilder();

        return newSiteArCliBuilder.build();
    }

    /**
     * 功能描述 对Cli业务的配置信息解密 netconf输出参数： CliBusinessConfig对象
     */
    @Override
    public Object convertToView(Object config) throws BaseException {
        // Returns null both when the object has the wrong type and when it has no CLI entries, so
        // callers get no view in either case.
        if (!(config instanceof CliBusinessConfig) || CollectionUtil.isCollectionEmpty(
                ((CliBusinessConfig) config).getCliList())) {
            log.error("[SitearcliBusinessHandler]convertToView end config is not CliBusinessConfig");
            return null;
        }
        CliBusinessConfig cliBusinessConfig = (CliBusinessConfig) config;
        // Only the first entry is decrypted and kept; any further entries in the incoming list are
        // dropped when the list is replaced below. Decryption uses the AR whitelist map together
        // with the entry's own whitelist flag.
        CliConfig cliConfig = cliBusinessConfig.getCliList().get(0);
        List<CliConfig> cliConfigList = new ArrayList<>();
        cliConfig.setCli(CliCipherUtil.getInstance().getDecryptedCli(cliConfig.getCli(),
                CliCipherUtil.getInstance().getWhiteListMapByDeviceType("AR"),
                cliConfig.isValidatedByWhitelist()));
        cliConfigList.add(cliConfig);
        cliBusinessConfig.setCliList(cliConfigList);

        return cliBusinessConfig;
    }

    /**
     * 功能描述 将Cli业务的配置转换为展示数据
     */
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        return ArCliUtil.SITE_AR_CLI_UTIL.convertToView(config, queryMap);
    }

    /**
     * 按组配置和设备配置重新下发
     *
     * @param deviceId 设备id
     * @param configList config
     * @param type type
     */
    public void reconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        // Sorts the templates by object type: a device-group or site-template entry becomes the
        // group config, a device entry the device config, and other types are ignored. If several
        // match one role, the last one in the list wins, and either role may stay null.
        log.info("[SitearcliBusinessHandler]reconfig start.");
        ConfigTemplate grpConfig = null;
        ConfigTemplate devConfig = null;
        for (ConfigTemplate config : configList) {
            if (EConfigObjectType.DEVICE_GROUP.getValue().equalsIgnoreCase(config.getObjectType())
                || EConfigObjectType.SITETEMPLATE.getValue().equalsIgnoreCase(config.getObjectType())) {
                log.info("[SitearcliBusinessHandler]reconfig grpConfig.");
                grpConfig = config;
            } else if (EConfigObjectType.DEVICE.getValue().equalsIgnoreCase(config.getObjectType())) {
                log.info("[SitearcliBusinessHandler]reconfig devConfig.");
                devConfig = config;
            }
        }
        reconfig(deviceId, grpConfig, devConfig, type);
    }

    /**
     * 功能描述 设备重新下发配置 netconf输入参数： deviceId 设备id
     *
     */
    @Override
    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig) {
        // Resends the merged group and device CLI entries to one device. It returns silently when
        // the device is not found or its type is not exactly "AR". Any BaseException is logged and
        // swallowed, so callers get no signal of failure.
        try {
            List<DeviceEntity> allDevices = getDevicesInConfigObject(Collections.singleton(deviceId));
            if (CollectionUtil.isCollectionEmpty(allDevices)) {
                return;
            }
            DeviceEntity device = allDevices.get(0);
            if (device == null || !"AR".equals(device.getType())) {
                return;
            }

            ConfigObject configObj = new ConfigObject();
            configObj.setObjectId(deviceId);
            configObj.setDeviceEntityList(allDevices);
            // The handler's config object is set to this device and its device list before the
            // state update and sync that follow.
            setConfigObject(configObj);

            DataObject mergeConfig = reConfigOldConfig(grpConfig, devConfig);
            // Nothing is sent when the merge yields null (no entries at all) or an empty list
            // (every entry was marked Remove).
            if (null != mergeConfig && !CollectionUtil
                    .isCollectionEmpty(((SitearcliBusiness) mergeConfig).getSitearcli())) {
                Map<String, String> messageIdMap = new HashMap<>();
                // One message id per device, for example "DEVICECONFIG_" followed by a fresh uuid,
                // is shared by the state update and the sync call so both refer to the same
                // request.
                messageIdMap.put(deviceId, "DEVICECONFIG_" + CliCommonUtil.generateUuid());
                updateConfigState(
                        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.SitearcliBusiness",
                        mergeConfig, messageIdMap);
                ArCliUtil.SITE_AR_CLI_UTIL.synconfig(messageIdMap, allDevices, mergeConfig);
            }
        } catch (BaseException e) {
            log.error("Reconfig device {} error:.", deviceId, e);
        }
    }

    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        // Gathers entries from every template whatever its object type, skipping content that is
        // not a SitearcliBusiness or has no entries. The map holds one key, the business class
        // name; its value is null when nothing was gathered. Returns null if merging throws.
        List<Sitearcli> cliList = new ArrayList<>();
        try {
            for (ConfigTemplate configTemplate : configList) {
                DataObject oldConfig = configTemplate.getConfigContent();
                if (oldConfig instanceof SitearcliBusiness && !CollectionUtil
                        .isCollectionEmpty(((SitearcliBusiness) oldConfig).getSitearcli())) {
                    cliList.addAll(((SitearcliBusiness) oldConfig).getSitearcli());
                }
            }
            Map<String, DataObject> changeConfigList = new HashMap<>();
            changeConfigList.put(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.SitearcliBusiness",
                    mergeConfig(cliList));
            return changeConfigList;
        } catch (BaseException e) {
            log.error("Reconfig device {} error:{}.", deviceId, e);
        }
        return null;
    }

    /**
     * reConfigOldConfig合并组配置和设备配置
     *
     * @param grpConfig grpConfig
     * @param devConfig devConfig
     * @return DataObject
     * @throws BaseException TemplateExceptions
     */
    private DataObject reConfigOldConfig(ConfigTemplate grpConfig, ConfigTemplate devConfig) throws BaseException {
        log.info("ArCliBusinessHandler reConfigOldConfig start.");
        // Group entries are added before device entries. Collections.sort is stable, so after
        // sorting by creation time, a group and a device entry with equal times keep the group
        // entry first.
        List<Sitearcli> cliList = new ArrayList<>();
        convertConfigToCliList(grpConfig, cliList);
        convertConfigToCliList(devConfig, cliList);
        return mergeConfig(cliList);
    }

    private DataObject mergeConfig(List<Sitearcli> cliList) throws BaseException {
        // Produces the list to send: entries marked Remove are dropped, the rest are rebuilt
        // through the AES-decrypting converter and sorted by creation time. Example: [A at t2, B
        // marked Remove, C at t1] becomes [C, A]. Returns null for a null or empty input, but a
        // non-null business with an empty list when every entry was Remove.
        if (CollectionUtil.isCollectionEmpty(cliList)) {
            return null;
        }
        List<Sitearcli> filterCliList = new ArrayList<>();
        for (Sitearcli cli : cliList) {
            if (!OperationBase.Remove.equals(cli.getOperation())) {
                Sitearcli tempCli = ArCliUtil.convertToAesDecryptedSiteArCli(cli).build();
                filterCliList.add(tempCli);
            }
        }

        SitearcliBusinessBuilder cliBusinessbuilder = new SitearcliBusinessBuilder();
        if (!CollectionUtil.isCollectionEmpty(filterCliList)) {
            Collections.sort(filterCliList, new SiteArCliComparator());
        }

        cliBusinessbuilder.setSitearcli(filterCliList);
        log.info("CliBusinessHandler filterOldConfig end.");
        return cliBusinessbuilder.build();
    }

    /**
     * Appends the template's entries to cliList in place. A null template or null content adds
     * nothing, and the content is cast straight to SitearcliBusiness, so any other content type
     * fails the cast.
     */
    private void convertConfigToCliList(ConfigTemplate grpConfig, List<Sitearcli> cliList) {
        DataObject grpDataObject = null;
        if (null != grpConfig) {
            grpDataObject = grpConfig.getConfigContent();
        }

        if (null != grpDataObject && !CollectionUtil
                .isCollectionEmpty(((SitearcliBusiness) grpDataObject).getSitearcli())) {
            cliList.addAll(((SitearcliBusiness) grpDataObject).getSitearcli());
        }
    }

    @Override
    public void buildCliConfigList(DataObject config, List<CliConfig> cliConfigList, DeviceEntity device,
            MultivaluedMap<String, String> queryMap) throws BaseException {
        ArCliUtil.SITE_AR_CLI_UTIL.buildCliConfigList(config, cliConfigList, device, queryMap);
    }

    public Class<?> getUiConfigClass() {
        return CliBusinessConfig.class;
    }

    @Override
    public void validator(CliBusinessConfig body, DataObject oldConfig) throws BaseException {
        log.info("[SiteArCliBusinessHandler] validate input start");
        // The device-group check runs before the operation check, so a group without AR is
        // rejected even for create.
        validatorEpolicyIdentify(getConfigObject().getObjectId());
        if ("create".equals(getConfigObject().getOperation())) {
            // 业务验证
            validateBusiness(body, oldConfig);
            log.info("[SiteArCliBusinessHandler] validator end");
            return;
        }
        // Any operation other than "create" is refused with the no-permission error.
        throw new ValidatorException("publicinfocode.validator.nopermission.0x00c80050");
    }

    /**
     * Validates the first incoming entry against the stored entries and then rewrites it in place:
     * signs its CLI, sets the whitelist flag, creation time, cfgtype and device type, and leaves
     * it as the body's only entry. Stored entries are indexed by id; if two share an id, the later
     * one overwrites the earlier one in all three maps.
     */
    private void validateBusiness(CliBusinessConfig body, DataObject oldConfig) throws BaseException {
        Map<String, String> existIdToNameMap = new HashMap<>();
        Map<String, String> existCliMap = new HashMap<>();
        Map<String, OperationBase> existCliOpeMap = new HashMap<>();
        // 获取数据库中配置
        List<Sitearcli> cliList = null == oldConfig ? null : ((SitearcliBusiness) oldConfig).getSitearcli();
        if (!CollectionUtil.isCollectionEmpty(cliList)) {
            for (Sitearcli cli : cliList) {
                existIdToNameMap.put(cli.getId(), cli.getName());
                existCliMap.put(cli.getId(), cli.getCli());
                existCliOpeMap.put(cli.getId(), cli.getOperation());
            }
        }

        // 对前端下发的输入参数进行校验
        List<CliConfig> northCliList = body.getCliList();
        // The body must hold at least one entry; an empty list fails here with an index error, and
        // any entries after the first are discarded below.
        CliConfig newConfig = northCliList.get(0);
        ArCliUtil.CLI_VALIDATOR_UTIL.validateBusiness(newConfig, existIdToNameMap, existCliMap, existCliOpeMap);

        // 获取带签名CLI
        String[] cliCommandArr = newConfig.getCli().trim().split("\r\n");
        String newcli = CliCipherUtil.getInstance().getCliWithSign(cliCommandArr);
        newConfig.setCli(newcli);

        // The whitelist check runs on the signed text produced above, and the flag stored with the
        // entry records whether this check applied.
        if (CliCommonUtil.isCliWhiteListLimit(getConfigObject().getTenantId())) {
            newConfig.setValidatedByWhitelist(true);
            // 验证白名单
            ArCliUtil.CLI_VALIDATOR_UTIL
                    .validatorCliWhiteList(newConfig.getCli(), "AR", getConfigObject().getObjectId());
        } else {
            newConfig.setValidatedByWhitelist(false);
        }

        // 添加CLI创建时间
        newConfig.setCreateTime(CliCommonUtil.createTime());

        // 填充数据库中的组或设备标识
        newConfig.setCfgtype(
                EConfigObjectType.DEVICETEMPLATE.equals(getConfigObject().getObjectType()) ? "device"
                        : "deviceGroup");

        // 填充数据库中的设备类型
        newConfig.setDeviceType("AR");
        List<CliConfig> newCliList = new ArrayList<>();
        newCliList.add(newConfig);
        body.setCliList(newCliList);
        log.info("[SitearcliBusinessHandler]validateBusiness end");
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        // Builds the list to persist: stored entries first, then the change entries, appended as
        // they are with no matching by id. A change of the wrong type returns oldConfig unchanged,
        // and a null old list or null change list just contributes nothing.
        log.info("[SitearcliBusinessHandler]convertToSaveDbConfig start");
        if (!(changeConfig instanceof SitearcliBusiness)) {
            log.error("[SitearcliBusinessHandler]convertToSaveDbConfig end changeConfig is not SitearcliBusiness");
            return oldConfig;
        }
        List<Sitearcli> toSaveCliList = new ArrayList<>();
        if (oldConfig instanceof SitearcliBusiness && !CollectionUtil
                .isCollectionEmpty(((SitearcliBusiness) oldConfig).getSitearcli())) {
            toSaveCliList.addAll(((SitearcliBusiness) oldConfig).getSitearcli());
        }

        if (!CollectionUtil.isCollectionEmpty(((SitearcliBusiness) changeConfig).getSitearcli())) {
            toSaveCliList.addAll(((SitearcliBusiness) changeConfig).getSitearcli());
        }

        log.info("[SitearcliBusinessHandler]convertToSaveDbConfig end");
        return new SitearcliBusinessBuilder().setSitearcli(toSaveCliList).build();
    }

    /**
     * 功能描述 过滤已删除的业务数据并排序
     *
     */
    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        // Content of another type is returned untouched. A null list counts as empty. The method
        // returns null instead of an empty business when nothing survives the Remove filter, and
        // otherwise sorts by creation time.
        if (!(oldConfig instanceof SitearcliBusiness)) {
            return oldConfig;
        }
        List<Sitearcli> filterCliList = new ArrayList<>();
        List<Sitearcli> cliList;
        if (null != ((SitearcliBusiness) oldConfig).getSitearcli()) {
            cliList = ((SitearcliBusiness) oldConfig).getSitearcli();
        } else {
            cliList = new ArrayList<>();
        }
        for (Sitearcli cli : cliList) {
            if (!(OperationBase.Remove.equals(cli.getOperation()))) {
                filterCliList.add(cli);
            }
        }
        if (CollectionUtil.isCollectionEmpty(filterCliList)) {
            return null;
        }
        SitearcliBusinessBuilder cliBusinessbuilder = new SitearcliBusinessBuilder();
        Collections.sort(filterCliList, new SiteArCliComparator());
        cliBusinessbuilder.setSitearcli(filterCliList);
        return cliBusinessbuilder.build();
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
            String operation) throws BaseException {
        log.info("SitearcliBusinessHandler convertToFailedConfig begin:failedConfigStates {}.", failedConfigStates);
        // Both a SitearcliBusiness and at least one failed state are needed; otherwise null is
        // returned. Selecting the failed entries is left to ArCliUtil, which receives this
        // handler, and a null result from it is passed through.
        if (oldConfig instanceof SitearcliBusiness && !CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            List<Sitearcli> cliList = ArCliUtil.getSitearclis((SitearcliBusiness) oldConfig, failedConfigStates, this);
            if (cliList == null) {
                return null;
            }
            SitearcliBusinessBuilder cliBusinessBuilder = new SitearcliBusinessBuilder();
            Collections.sort(cliList, new SiteArCliComparator());
            cliBusinessBuilder.setSitearcli(cliList);
            log.info("SitearcliBusinessHandler convertToFailedConfig end.");
            return cliBusinessBuilder.build();
        }
        log.info("SitearcliBusinessHandler convertToFailedConfig failed is null.");
        return null;
    }

    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
            DataObject changeConfig, ConfigData configData) throws BaseException {
        log.info("[SitearcliBusinessHandler]deleteToTotalConfig start");
        // An empty id list returns the stored config unchanged, before the device-group check and
        // before setConfigData run.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            log.error("deleteToTotalConfig: delete ids is null.");
            return oldConfig;
        }

        validatorEpolicyIdentify(getConfigObject().getObjectId());
        ArCliUtil.SITE_AR_CLI_UTIL.setConfigData(ids, oldConfig, configData);
        List<Sitearcli> oldCliList;
        if (oldConfig instanceof SitearcliBusiness && null != ((SitearcliBusiness) oldConfig).getSitearcli()) {
            oldCliList = ((SitearcliBusiness) oldConfig).getSitearcli();
        } else {
            oldCliList = new ArrayList<>();
        }
        List<Sitearcli> afterRemoveList = new ArrayList<>();
        // Matching entries are replaced in place by Remove-marked copies rather than deleted, so
        // positions are kept and later filters hide them. Example: stored [x, y] with ids [y]
        // gives [x, y marked Remove].
        for (Sitearcli cli : oldCliList) {
            if (ids.contains(cli.getId())) {
                afterRemoveList.add(convertToCli(cli).build());
            } else {
                afterRemoveList.add(cli);
            }
        }

        SitearcliBusinessBuilder afterDeleteList = new SitearcliBusinessBuilder();
        afterDeleteList.setSitearcli(afterRemoveList);

        log.info("[SitearcliBusinessHandler]deleteToTotalConfig end.");
        return afterDeleteList.build();
    }

    @Override
    public String getAdapterParams(String objectId, String objectType, DataObject totalConfig) {

        // Only the total config is used; objectId and objectType are not read.
        return ArCliUtil.SITE_AR_CLI_UTIL.getAdapterParams(totalConfig);
    }

    private void validatorEpolicyIdentify(String objectId) throws BaseException {
        // A null type list passes the check. A non-null list without "AR", including an empty one,
        // raises the device-group error.
        List<String> deviceGroupType = ArCliUtil.CLI_VALIDATOR_UTIL.getDeviceGroupType(objectId);
        if (null != deviceGroupType && !deviceGroupType.contains("AR")) {
            log.error("[SitearCliBusinessHandler] The device group id is not exsit {}", getConfigObject().getObjectId());
            throw new ValidatorException(
                    "core.process.com.huawei.campus.configframework.device.group.exception.0302000020");
        }
    }

    /**
     * 返回业务的设备列表
     * @param objectId 业务id
     * @param objectType 业务数据类型
     * @param tenantId 租户id
     * @return 设备id列表
     */
    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        return ArCliUtil.SITE_AR_CLI_UTIL.getDeviceIdList(objectId, objectType, tenantId);
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        log.debug("[SitearCliBusinessHandler]getConfigItemList");
        return ArCliUtil.SITE_AR_CLI_UTIL.getConfigItemList(changeConfig);
    }

    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
            throws BaseException {
        // Returns only the entries to delete now: ids in the list that are not already marked
        // Remove, as Remove copies. Example: stored [a, b marked Remove, c] with ids [a, b] gives
        // [a marked Remove]. The ids are also stored in the thread-local for doDelete.
        log.debug("[SitearCliBusinessHandler]deleteToChangeConfig");
        List<Sitearcli> oldCliList;
        if (oldConfig instanceof SitearcliBusiness && null != ((SitearcliBusiness) oldConfig).getSitearcli()) {
            oldCliList = ((SitearcliBusiness) oldConfig).getSitearcli();
        } else {
            oldCliList = new ArrayList<>();
        }
        List<Sitearcli> removeList = new ArrayList<>();
        for (Sitearcli cli : oldCliList) {
            if (ids.contains(cli.getId()) && !(OperationBase.Remove.equals(cli.getOperation()))) {
                removeList.add(convertToCli(cli).build());
            }
        }

        SitearcliBusinessBuilder deleteList = new SitearcliBusinessBuilder();
        deleteList.setSitearcli(removeList);
        log.info("[CliBusinessHandler]deleteToChangeConfig end.");
        deleteCliIds.set(ids);
        return deleteList.build();
    }

    /**
     * 功能描述 删除使用
     *
     */
    private SitearcliBuilder convertToCli(Sitearcli cli) {
        SitearcliBuilder cliBuilder = new SitearcliBuilder();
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
     * Only logs the site details; it creates no template and returns null.
     */
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        log.info(
                "CliBusinessHandler SiteCreateEntity cfgOriginalType:{}, type:{}, typeList:{}, original site:{}",
                siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getType(), siteCreateEntity.getTypeList(),
                siteCreateEntity.getProfileId());

        return null;
    }

    /**
     * @Description 排序
     *
     */
    private static class SiteArCliComparator implements Serializable, Comparator<Sitearcli> {
        private static final long serialVersionUID = 1424057238687086755L;

        /**
         * @param arg0 参数0
         * @param arg1 参数1
         */
        @Override
        public int compare(Sitearcli arg0, Sitearcli arg1) {
            // 按照创建时间排序
            return CliCommonUtil.compare(arg0.getCreateTime(), arg1.getCreateTime());

        }
    }

    @Override
    public void doAfterSave(String objectId, EConfigObjectType configObjectType, CliBusinessConfig config,
            DataObject totalConfig, DataObject oldConfig) throws BaseException {
        log.debug("[SitearCliBusinessHandler]doAfterSave");
        // Runs after a save. Only device-template saves have an effect; see
        // dealWithDeviceTemplate.
        dealWithDeviceTemplate(configObjectType, config, oldConfig);
    }

    private void dealWithDeviceTemplate(EConfigObjectType configObjectType, CliBusinessConfig config,
            DataObject oldConfig) throws BaseException {
        log.debug("[SitearCliBusinessHandler]dealWithDeviceTemplate");
        // Group, site and device saves stop here. For a device template, the change is copied to
        // every device bound to it, and a template with no devices only logs an error.
        if (!EConfigObjectType.DEVICETEMPLATE.equals(configObjectType)) {
            return;
        }
        log.info("start save device config.");
        List<String> deviceIds = CliCommonUtil
                .getDeviceTemplateDeviceIds(getConfigObject().getTenantId(), getConfigObject().getObjectId());
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            log.error("deviceIds is null.");
            return;
        }

        // A null body means the save came from a delete, so the ids recorded by
        // deleteToChangeConfig drive doDelete; otherwise the new entry is added to each device.
        if (null == config) {
            doDelete(oldConfig, deviceIds);
        } else {
            doCreate(config, oldConfig, deviceIds);
        }
    }

    /**
     * For each device of the template it uses the stored device template, or builds a new DEVICE
     * template. It then keeps that device's entries whose ids were not deleted, adds the converted
     * Remove entry when conversion yields a Sitearcli, and saves all templates in one call at the
     * end. delIds comes from the thread-local set earlier on this thread.
     */
    private void doDelete(DataObject oldConfig, List<String> deviceIds) throws BaseException {
        log.debug("[SitearCliBusinessHandler]doDelete");
        List<ConfigTemplate> configTemplates = new ArrayList<>();
        List<String> delIds = deleteCliIds.get();
        Map<String, ConfigTemplate> map = CliCommonUtil
                .getIdConfigTemplateMap(deviceIds, getConfigObject().getTenantId(),
                        getConfigObject().getPolicyIdentifier());
        for (String deviceId : deviceIds) {
            ConfigTemplate configTemplate = map.get(deviceId);
            if (configTemplate == null) {
                configTemplate = CliCommonUtil
                        .buildConfigTemplate(deviceId, EConfigObjectType.DEVICE, getConfigObject().getPolicyIdentifier(),
                                getConfigObject().getTenantId());
            }
            // This repeats the delete computation against the device-template content and sets the
            // thread-local to the same ids again.
            DataObject changeConfig = deleteToChangeConfig(configTemplate, delIds, oldConfig);

            DataObject newCli = SiteArCliBusiness.getInstance().convertToNewCli(changeConfig);
            List<Sitearcli> saveCliList = new ArrayList<>();
            SitearcliBusiness devcliBusiness = (SitearcliBusiness) configTemplate.getConfigContent();
            addOldCli(delIds, saveCliList, devcliBusiness);
            if (newCli instanceof Sitearcli) {
                saveCliList.add((Sitearcli) newCli);
            }
            SitearcliBusinessBuilder cliBusinessBuilder = new SitearcliBusinessBuilder();
            cliBusinessBuilder.setSitearcli(saveCliList);
            configTemplate.setConfigContent(cliBusinessBuilder.build());
            configTemplates.add(configTemplate);
        }

        BusinessConfigTemplateService configTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        configTemplateService.saveConfigTemplates(configTemplates);

    }

    /**
     * Copies the device's entries whose ids are not being deleted. When delIds is null nothing is
     * copied, because the null check is part of the per-entry condition. Example: entries [p, q]
     * with delIds [q] give [p].
     */
    private void addOldCli(List<String> delIds, List<Sitearcli> saveCliList, SitearcliBusiness devcliBusiness) {
        if (!CollectionUtil.isCollectionEmpty(devcliBusiness.getSitearcli())) {
            for (Sitearcli sitearcli : devcliBusiness.getSitearcli()) {
                if (null != delIds && !delIds.contains(sitearcli.getId())) {
                    saveCliList.add(sitearcli);
                }
            }
        }
    }

    private void doCreate(CliBusinessConfig config, DataObject oldConfig, List<String> deviceIds)
            throws BaseException {
        log.debug("[SitearCliBusinessHandler]doCreate");
        List<ConfigTemplate> configTemplates = new ArrayList<>();
        // Existing device templates are fetched in one lookup keyed by device id; devices without
        // one get a new DEVICE template with the same tenant and policy identifier.
        Map<String, ConfigTemplate> map = CliCommonUtil
                .getIdConfigTemplateMap(deviceIds, getConfigObject().getTenantId(),
                        getConfigObject().getPolicyIdentifier());
        for (String deviceId : deviceIds) {
            ConfigTemplate configTemplate = map.get(deviceId);
            if (configTemplate == null) {
                configTemplate = CliCommonUtil
                        .buildConfigTemplate(deviceId, EConfigObjectType.DEVICE, getConfigObject().getPolicyIdentifier(),
                                getConfigObject().getTenantId());
            }
            DataObject changeConfig = convertToChangeConfig(config, oldConfig);

            // The id of the converted entry is read through a direct cast before the instanceof
            // check below; addOldCliCreate uses it to replace any device entry with the same id.
            DataObject newCli = SiteArCliBusiness.getInstance().convertToNewCli(changeConfig);
            String cliId = ((Sitearcli) newCli).getId();
            List<Sitearcli> saveCliList = new ArrayList<>();
            SitearcliBusiness devcliBusiness = (SitearcliBusiness) configTemplate.getConfigContent();
            // Keeps every device entry except the one with the new entry's id, so saving the same
            // id twice replaces it instead of duplicating it. Existing entries are kept whenever
            // the device holds any.
            addOldCliCreate(oldConfig, cliId, saveCliList, devcliBusiness);

            if (newCli instanceof Sitearcli) {
                saveCliList.add((Sitearcli) newCli);
            }
            SitearcliBusinessBuilder cliBusinessBuilder = new SitearcliBusinessBuilder();
            cliBusinessBuilder.setSitearcli(saveCliList);
            configTemplate.setConfigContent(cliBusinessBuilder.build());
            configTemplates.add(configTemplate);
        }

        // All device templates are saved in a single call after the loop, so nothing is written
        // until every device has been processed.
        BusinessConfigTemplateService configTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        configTemplateService.saveConfigTemplates(configTemplates);
    }

    /**
     * Adds nothing when the device template has no content or no entries. cliId must be non-null,
     * since equals is called on it for each entry.
     */
    private void addOldCliCreate(DataObject oldConfig, String cliId, List<Sitearcli> saveCliList,
            SitearcliBusiness devcliBusiness) {
        if (devcliBusiness != null && !CollectionUtil
                .isCollectionEmpty(devcliBusiness.getSitearcli())) {
            for (Sitearcli sitearcli : devcliBusiness.getSitearcli()) {
                if (!cliId.equals(sitearcli.getId())) {
                    saveCliList.add(sitearcli);
                }
            }
        }
    }

    public void deviceTemplateProcess(EHandlerFunctionType functionType, String tenantId, String deviceTemplateId,
            List<String> deviceIds) throws BusinessException {
        log.debug("[SitearCliBusinessHandler]deviceTemplateProcess");
        // Passes device-template processing for AR straight to ArTemplateProcessUtil.
        ArTemplateProcessUtil.deviceTemplateProcess(functionType, tenantId, deviceTemplateId, deviceIds);
    }

    public void siteTemplateProcess(EHandlerFunctionType functionType, String tenantId, List<String> siteTemplateIds,
            List<String> siteIds) throws BusinessException {
        log.debug("[SitearCliBusinessHandler]siteTemplateProcess");
        // Passes site-template processing to the shared ArCliUtil instance.
        ArCliUtil.SITE_AR_CLI_UTIL.siteTemplateProcess(functionType, tenantId, siteTemplateIds, siteIds);
    }

    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objId, String objName,
            Object data, BaseException ex) {
        log.debug("convertToLogForUI start");
        // The detail list is built in a fixed order: the object-name parts from OprationLogUtil,
        // then the object type text (empty when no config object is set), then "AR". It replaces
        // the details the base class produced.
        List<String> operationDetails = new ArrayList<>();
        OprationLogUtil.setObjectNameForLog(ex, operationDetails, objId, objName);
        ConfigObject configObject = getConfigObject();
        if (configObject != null) {
            operationDetails.add(ConvertCliUtil.getObjType(configObject.getObjectType()));
        } else {
            operationDetails.add("");
        }
        operationDetails.add("AR");
        ConfigFrameworkLogObject logObject = super.convertToLogForUI(request, objId, objName, data, ex);
        logObject.setOperationDetails(operationDetails);
        ConvertCliUtil.setPostConfig(logObject, data, ex);
        return logObject;
    }

    @Override
    public ConfigFrameworkLogObject convertToDeleteLogObject(HttpServletRequest request, List<String> ids,
            BaseException ex) {
        log.debug("convertToLogForUI start");
        List<String> operationDetails = new ArrayList<>();
        ConfigObject configObject = getConfigObject();
        Map<String, String> idNameMap = new HashMap<>();
        // Without a config object, two empty strings stand in for the details setDetail would add.
        // This keeps "AR" in the same position, and the id-to-name map stays empty.
        if (configObject != null) {
            ConvertCliUtil.setDetail(operationDetails, configObject);
            idNameMap = getIdAndNameMap(request, ids);
        } else {
            operationDetails.add("");
            operationDetails.add("");
        }
        operationDetails.add("AR");
        ConfigFrameworkLogObject logObject = super.convertToDeleteLogObject(request, ids, ex);
        logObject.setOperationDetails(operationDetails);
        ConvertCliUtil.setDeleteConfigs(ids, ex, logObject, idNameMap);
        return logObject;
    }

    /**
     * Maps each requested id to its stored name. The map is empty when no config object is set or
     * the template lookup throws (which is only logged). Entries already marked Remove are
     * included as well, because no operation filter is applied. The tenant comes from the request,
     * and the content is cast directly to SitearcliBusiness.
     */
    public Map<String, String> getIdAndNameMap(HttpServletRequest request, List<String> ids) {
        log.debug("getIdAndNameMap");
        ConfigObject configObject = getConfigObject();
        Map<String, String> idNameMap = new HashMap<>();
        if (configObject == null) {
            return idNameMap;
        }
        ConfigTemplate template = null;
        try {
            template = getConfigTemplate(configObject.getObjectId(), configObject.getObjectType(),
                    EPolicyIdentify.getPolicyIdentifyValue(configObject.getPolicyIdentifier()),
                    TenantInfoUtil.getTenantId(request));
        } catch (BaseException e) {
            log.error("get template for BaseException", e);
        }
        if (template != null) {
            DataObject oldConfig = template.getConfigContent();
            List<Sitearcli> oldCliList;
            if (oldConfig == null || CollectionUtil.isCollectionEmpty(((SitearcliBusiness) oldConfig).getSitearcli())) {
                oldCliList = new ArrayList<>();
            } else {
                oldCliList = ((SitearcliBusiness) oldConfig).getSitearcli();
            }
            for (Sitearcli cli : oldCliList) {
                if (ids.contains(cli.getId())) {
                    idNameMap.put(cli.getId(), cli.getName());
                }
            }
        }
        return idNameMap;
    }

    @Override
    public void clean() {
        // The base cleanup runs first, then this thread's recorded delete ids are removed so they
        // cannot reach a later doDelete.
        super.clean();
        deleteCliIds.remove();
    }
}
