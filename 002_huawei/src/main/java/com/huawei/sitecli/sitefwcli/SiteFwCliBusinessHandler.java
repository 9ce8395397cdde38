/*
 * Manages CLI command entries for devices of type "FW" inside the config framework. It validates
 * and stores new entries, marks deleted ones, builds views of failed entries, sends entries again
 * to devices, and copies entries onto device templates. On create, validator checks that the
 * target holds FW devices, turns the command text into its encrypted, signed form and stamps
 * metadata. convertToChangeConfig then builds the change, and convertToSaveDbConfig appends it to
 * the stored list. Deletes never drop stored entries: matching entries are rebuilt with operation
 * Remove, and filterOldConfig and mergeConfig hide them later. deleteToChangeConfig records the
 * deleted ids in a per-thread field, doDelete reads it during doAfterSave, and clean clears it.
 */
package com.huawei.sitecli.sitefwcli;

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
import com.huawei.sitecli.devicetemplate.FwTemplateProcessUtil;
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
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.sitefwcli.business.Sitefwcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.sitefwcli.business.SitefwcliBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The annotation registers this handler for the business named "sitefwcli" on device-group
 * objects. businessIdentify must match the class-name key that reconfig and batchReconfig use.
 */
@BusinessConfig(name = "sitefwcli",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness",
        neTypes = BusinessConfig.NeTypeEnum.COMMON, objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
@TemplateNeType
public class SiteFwCliBusinessHandler extends AbstractConfigHandler<CliBusinessConfig>
        implements ICliConfigBuilder, CliConstants, ISiteCreateHandler, IDeviceTemplateProcessHandler {
    /**
     * Besides logging, the handler keeps two pieces of state: the config object held by the base
     * class, which reconfig replaces, and the per-thread deleteCliIds list.
     */
    private static final Logger LOG = LoggerFactory.getLogger(SiteFwCliBusinessHandler.class);

    /**
     * 业务中华为防火墙模板。
     */
    private static final String DEVICE_TYPE_FW = "FW";

    /**
     * 每次op操作中已删除的cli的id
     */
    private final ThreadLocal<List<String>> deleteCliIds = new ThreadLocal<>();

    /**
     * 创建时间比较器
     *
     */
    private static class SiteFwCliComparator implements Serializable, Comparator<Sitefwcli> {
        /**
         * Fixed serial id, so serialized comparators stay compatible while the class shape is
         * unchanged.
         */
        private static final long serialVersionUID = 1424057238687086755L;

        /**
         * Ordering is delegated to CliCommonUtil.compare on the two creation-time strings.
         * Collections.sort is stable, so entries with equal times keep the order they had before
         * sorting.
         */
        @Override
        public int compare(Sitefwcli left, Sitefwcli right) {
            return CliCommonUtil.compare(left.getCreateTime(), right.getCreateTime());
        }
    }

    /**
     * Tells the framework which request-body type to bind for this business, so validator and
     * convertToChangeConfig receive a CliBusinessConfig.
     */
    public Class<?> getUiConfigClass() {
        return CliBusinessConfig.class;
    }

    @Override
    public void validator(CliBusinessConfig body, DataObject oldConfig) throws BaseException {
        LOG.info("[SiteFwCliBusinessHandler] validate input start");
        validatorEpolicyIdentify(this.getConfigObject().getObjectId());
        // The literal is placed first, so a null operation is simply "not create" and does not
        // throw a NullPointerException.
        if ("create".equals(this.getConfigObject().getOperation())) {
            validateBusiness(body, oldConfig);
            LOG.info("[SiteFwCliBusinessHandler] validator end");
            return;
        }
        throw new ValidatorException("publicinfocode.validator.nopermission.0x00c80050");
    }

    /**
     * validateBusiness
     *
     * @param body      the cliConfig
     * @param oldConfig the old config
     * @throws BaseException the BaseException
     */
    private void validateBusiness(CliBusinessConfig body, DataObject oldConfig) throws BaseException {
        LOG.debug("[SiteFwCliBusinessHandler] validateBusiness");
        // 1. check id exist
        Map<String, String> existIdToNameMap = new HashMap<>();
        Map<String, String> existCliMap = new HashMap<>();
        Map<String, OperationBase> existCliOpeMap = new HashMap<>();
        // A null old config is treated the same as a stored business with no entries.
        List<Sitefwcli> cliList = null == oldConfig ? null : ((SitefwcliBusiness) oldConfig).getSitefwcli();
        if (!CollectionUtil.isCollectionEmpty(cliList)) {
            for (Sitefwcli cli : cliList) {
                existIdToNameMap.put(cli.getId(), cli.getName());
                existCliMap.put(cli.getId(), cli.getCli());
                existCliOpeMap.put(cli.getId(), cli.getOperation());
            }
        }

        List<CliConfig> northCliList = body.getCliList();
        // Only the first north-bound entry is used. get(0) throws on an empty list, and any later
        // entries are dropped by the list rebuild below.
        CliConfig newConfig = northCliList.get(0);
        // 2. 先校验CLI
        FwCliUtil.CLI_VALIDATOR_UTIL.validateBusiness(newConfig, existIdToNameMap, existCliMap, existCliOpeMap);

        // 4. cli 转换成密态
        String[] cliCommandArr = newConfig.getCli().trim().split("\r\n");
        String newcli = CliCipherUtil.getInstance().getCliWithSign(cliCommandArr);
        newConfig.setCli(newcli);

        // 5. 黑白名单校验
        if (CliCommonUtil.isCliWhiteListLimit(getConfigObject().getTenantId())) {
            newConfig.setValidatedByWhitelist(true);
            FwCliUtil.CLI_VALIDATOR_UTIL.validatorCliWhiteList(newConfig.getCli(), DEVICE_TYPE_FW,
                    getConfigObject().getObjectId());
        } else {
            newConfig.setValidatedByWhitelist(false);
        }
        // 6. 设置创建时间、cfgtype、device
        newConfig.setCreateTime(CliCommonUtil.createTime());
        // Entries created on a device template get cfgtype "device"; entries on every other object
        // type get "deviceGroup".
        newConfig.setCfgtype(
                EConfigObjectType.DEVICETEMPLATE.equals(getConfigObject().getObjectType()) ? "device" : "deviceGroup");
        newConfig.setDeviceType(DEVICE_TYPE_FW);

        // 7. 返回新的body
        ArrayList<CliConfig> newCliList = new ArrayList<>();
        newCliList.add(newConfig);
        body.setCliList(newCliList);
        LOG.info("[SiteFwCliBusinessHandler] validateBusiness end");
    }

    /**
     * Always true, so the framework never skips a reconfig for this business, whatever the two
     * templates hold.
     */
    public boolean isNeedReconfig(ConfigTemplate grpConfig, ConfigTemplate devConfig) {
        return true;
    }

    @Override
    public DataObject convertToChangeConfig(CliBusinessConfig body, DataObject oldConfig) throws BaseException {
        LOG.info("[SiteFwCliBusinessHandler]convertToChangeConfig start");
        SitefwcliBusinessBuilder newCliBuilder = body.convert2SiteFwCliBusinessBuilder();
        return newCliBuilder.build();
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        LOG.info("[SiteFwCliBusinessHandler]convertToSaveDbConfig start");
        // A change of any other type leaves the stored config untouched.
        if (!(changeConfig instanceof SitefwcliBusiness)) {
            LOG.error("[SiteFwCliBusinessHandler]convertToSaveDbConfig end changeConfig is not SitefwcliBusiness.");
            return oldConfig;
        }
        List<Sitefwcli> toSaveCliList = new ArrayList<>();
        if (oldConfig instanceof SitefwcliBusiness
                && !CollectionUtil.isCollectionEmpty(((SitefwcliBusiness) oldConfig).getSitefwcli())) {
            toSaveCliList.addAll(((SitefwcliBusiness) oldConfig).getSitefwcli());
        }
        if (!CollectionUtil.isCollectionEmpty(((SitefwcliBusiness) changeConfig).getSitefwcli())) {
            toSaveCliList.addAll(((SitefwcliBusiness) changeConfig).getSitefwcli());
        }

        LOG.info("[SiteFwCliBusinessHandler]convertToSaveDbConfig end");
        return new SitefwcliBusinessBuilder().setSitefwcli(toSaveCliList).build();
    }

    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
                                          DataObject changeConfig, ConfigData configData)
            throws BaseException {
        LOG.info("[SiteFwCliBusinessHandler]deleteToTotalConfig start ids {}", ids);
        // An empty or null id list is a no-op and returns the old config unchanged.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOG.error("deleteToTotalConfig: delete ids is null.");
            return oldConfig;
        }

        this.validatorEpolicyIdentify(this.getConfigObject().getObjectId());

        // 构建删除的cli数据设备状态
        FwCliUtil.SITE_FW_CLI_UTIL.setConfigData(ids, oldConfig, configData);

        SitefwcliBusinessBuilder afterDeleteList = new SitefwcliBusinessBuilder();
        List<Sitefwcli> oldCliList = null;
        if (oldConfig instanceof SitefwcliBusiness && null != ((SitefwcliBusiness) oldConfig).getSitefwcli()) {
            oldCliList = ((SitefwcliBusiness) oldConfig).getSitefwcli();
        } else {
            oldCliList = new ArrayList<>();
        }

        List<Sitefwcli> afterRemoveList = new ArrayList<>();
        for (Sitefwcli cli : oldCliList) {
            if (ids.contains(cli.getId())) {
                afterRemoveList.add(converToCli(cli).build());
            } else {
                afterRemoveList.add(cli);
            }
        }

        afterDeleteList.setSitefwcli(afterRemoveList);
        LOG.info("[SiteFwCliBusinessHandler]deleteToTotalConfig end.");
        return afterDeleteList.build();
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
            String operation) throws BaseException {
        LOG.info("SiteFwCliBusinessHandler convertToFailedConfig do.");
        if (CollectionUtil.isCollectionEmpty(failedConfigStates) || !(oldConfig instanceof SitefwcliBusiness)) {
            LOG.info("SiteFwCliBusinessHandler convertToFailedConfig failed is null.");
            return null;
        }
        List<Sitefwcli> clisList = FwCliUtil.getSitefwclis((SitefwcliBusiness) oldConfig, failedConfigStates, this);
        if (clisList == null) {
            return null;
        }
        SitefwcliBusinessBuilder cliBusinessbuilder = new SitefwcliBusinessBuilder();
        Collections.sort(clisList, new SiteFwCliComparator());
        cliBusinessbuilder.setSitefwcli(clisList);
        LOG.info("SiteFwCliBusinessHandler convertToFailedConfig end.");
        return cliBusinessbuilder.build();
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        LOG.debug("[SiteFwCliBusinessHandler] convertToView");
        // 将加密后的数据进行解密，返回给前端
        if (!(config instanceof CliBusinessConfig)) {
            LOG.error("[SitefwCliBusinessHandler]convertToView error config is not CliBusinessConfig.");
            return null;
        }
        CliBusinessConfig cliBusinessConfig = (CliBusinessConfig) config;
        CliConfig cliConfig = cliBusinessConfig.getCliList().get(0);
        ArrayList<CliConfig> cliConfigList = new ArrayList<>();

        // 解密
        cliConfig.setCli(CliCipherUtil.getInstance()
                .getDecryptedCli(cliConfig.getCli(),
                        CliCipherUtil.getInstance().getWhiteListMapByDeviceType(DEVICE_TYPE_FW),
                        cliConfig.isValidatedByWhitelist()));
        cliConfigList.add(cliConfig);
        cliBusinessConfig.setCliList(cliConfigList);
        return cliBusinessConfig;
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        LOG.info("[SitefwCliBusinessHandler]convertToView.");
        // 将配置转换为UI层展示的信息
        return FwCliUtil.SITE_FW_CLI_UTIL.convertToView(config, queryMap);
    }

    /**
     * Sorts the templates by object type. Device-group and site-template templates become the
     * group config, and device templates become the device config. When several match, the last
     * one wins. Both are passed with the type to the four-argument reconfig overload.
     */
    public void reconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        LOG.info("[SitefwCliBusinessHandler]reconfig start.");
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
        reconfig(deviceId, grpConfig, devConfig, type);
    }

    @Override
    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig) {
        LOG.debug("[SitefwCliBusinessHandler]reconfig.");
        try {
            // 1. get all devices
            List<DeviceEntity> allDevices = getDevicesInConfigObject(Collections.singleton(deviceId));
            if (CollectionUtil.isCollectionEmpty(allDevices)) {
                return;
            }

            // 2. Filter out devices that are not FW
            DeviceEntity device = allDevices.get(0);
            // Devices of any type other than "FW" are skipped silently.
            if (device == null || !DEVICE_TYPE_FW.equals(device.getType())) {
                return;
            }
            // The handler's shared config object is replaced with a device-level one. Any later
            // getConfigObject call on this handler instance sees this device, not the object of
            // the original request.
            ConfigObject configObj = new ConfigObject();
            configObj.setObjectId(deviceId);
            configObj.setObjectType(EConfigObjectType.DEVICE);
            configObj.setDeviceEntityList(allDevices);
            // 设置此业务的ConfigObject
            this.setConfigObject(configObj);

            // 3. 重新计算下发配置
            DataObject mergeConfig = reConfigOldConfig(grpConfig, devConfig);

            // Nothing is written or sent when the merge finds no entries, or when every entry is
            // marked Remove.
            if (null != mergeConfig && !CollectionUtil.isCollectionEmpty(((SitefwcliBusiness) mergeConfig).getSitefwcli())) {
                Map<String, String> messageIdMap = new HashMap<>();
                // A fresh message id per device ties the state update below to the delivery that
                // follows.
                messageIdMap.put(deviceId, "DEVICECONFIG_" + CliCommonUtil.generateUuid());
                // 4. 写数据库，更新状态
                updateConfigState(
                        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness",
                        mergeConfig, messageIdMap);
                // 5. 下发
                FwCliUtil.SITE_FW_CLI_UTIL.synconfig(messageIdMap, allDevices, mergeConfig);
            }
        } catch (BaseException e) {
            LOG.error("Reconfig device {} error:.", deviceId, e);
        }
    }

    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        List<Sitefwcli> cliList = new ArrayList<>();
        try {
            for (ConfigTemplate configTemplate : configList) {
                DataObject oldConfig = configTemplate.getConfigContent();
                if (oldConfig instanceof SitefwcliBusiness
                        && !CollectionUtil.isCollectionEmpty(((SitefwcliBusiness) oldConfig).getSitefwcli())) {
                    cliList.addAll(((SitefwcliBusiness) oldConfig).getSitefwcli());
                }
            }
            Map<String, DataObject> changeConfigList = new HashMap<>();
            changeConfigList.put(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness",
                    mergeConfig(cliList));
            return changeConfigList;
        } catch (BaseException e) {
            LOG.error("Reconfig device {} error:.", deviceId, e);
        }
        return null;
    }

    /**
     * 计算防火墙重下发新的配置 compute the new cli config which is sent to the ne by reCompute.
     *
     * @param grpConfig the group config
     * @param devConfig the device config
     * @return the merged config.
     * @throws BaseException the BaseException
     */
    private DataObject reConfigOldConfig(ConfigTemplate grpConfig, ConfigTemplate devConfig) throws BaseException {
        LOG.info("FWCliBusinessHandler reConfigOldConfig start.");
        List<Sitefwcli> cliList = new ArrayList<>();
        convertConfigToCliList(grpConfig, cliList);
        convertConfigToCliList(devConfig, cliList);
        return mergeConfig(cliList);
    }

    /**
     * Empty or null input returns null. If every entry is marked Remove, the result is a business
     * with an empty list, not null. Each surviving entry is rebuilt by
     * FwCliUtil.converToAesDecryptedSiteFwCli before sorting.
     */
    private DataObject mergeConfig(List<Sitefwcli> cliList) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(cliList)) {
            return null;
        }
        List<Sitefwcli> filterCliList = new ArrayList<>();
        for (Sitefwcli cli : cliList) {
            // filt delete
            if (!OperationBase.Remove.equals(cli.getOperation())) {
                Sitefwcli tempCli = FwCliUtil.converToAesDecryptedSiteFwCli(cli).build();
                filterCliList.add(tempCli);
            }
        }
        SitefwcliBusinessBuilder cliBusinessbuilder = new SitefwcliBusinessBuilder();
        if (!CollectionUtil.isCollectionEmpty(filterCliList)) {
            Collections.sort(filterCliList, new SiteFwCliComparator());
        }
        cliBusinessbuilder.setSitefwcli(filterCliList);
        LOG.info("fwCliBusinessHandler filterOldConfig end.");
        return cliBusinessbuilder.build();
    }

    /**
     * The content is cast to SitefwcliBusiness without a type check, so a template for this
     * business is expected. A null template, null content or an empty list adds nothing.
     */
    private void convertConfigToCliList(ConfigTemplate grpConfig, List<Sitefwcli> cliList) {
        LOG.debug("[SitefwCliBusinessHandler]convertConfigToCliList.");
        DataObject grpDataObject = null;
        if (null != grpConfig) {
            grpDataObject = grpConfig.getConfigContent();
        }
        if (null != grpDataObject && !CollectionUtil.isCollectionEmpty(((SitefwcliBusiness) grpDataObject).getSitefwcli())) {
            cliList.addAll(((SitefwcliBusiness) grpDataObject).getSitefwcli());
        }
    }

    @Override
    public void buildCliConfigList(DataObject config, List<CliConfig> cliConfigList, DeviceEntity device,
            MultivaluedMap<String, String> queryMap) throws BaseException {
        // cli记录加入到cliConfigList
        FwCliUtil.SITE_FW_CLI_UTIL.buildCliConfigList(config, cliConfigList, device, queryMap);
    }

    @Override
    public String getAdapterParams(String objectId, String objectType, DataObject totalConfig) {
        return FwCliUtil.SITE_FW_CLI_UTIL.getAdapterParams(totalConfig);
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        return FwCliUtil.SITE_FW_CLI_UTIL.getDeviceIdList(objectId, objectType, tenantId);
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // 构建ConfigFeatureItemStateModel列表 对应每个cli指令
        return FwCliUtil.SITE_FW_CLI_UTIL.getConfigItemList(changeConfig);
    }

    /**
     * 删除构建新数据，已删除(状态)的id不再删除
     *
     * @param template  配置模板（未使用）
     * @param ids       删除的cli的id
     * @param oldConfig 组配置中旧配置
     * @return 返回的新配置
     * @throws BaseException the base exception
     */
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
            throws BaseException {
        LOG.debug("[SitefwCliBusinessHandler]deleteToChangeConfig.");
        List<Sitefwcli> oldCliList = null;
        if (oldConfig instanceof SitefwcliBusiness && null != ((SitefwcliBusiness) oldConfig).getSitefwcli()) {
            oldCliList = ((SitefwcliBusiness) oldConfig).getSitefwcli();
        } else {
            oldCliList = new ArrayList<>();
        }

        List<Sitefwcli> removeList = new ArrayList<>();
        for (Sitefwcli cli : oldCliList) {
            if (ids.contains(cli.getId()) && !OperationBase.Remove.equals(cli.getOperation())) {
                removeList.add(converToCli(cli).build());
            }
        }

        SitefwcliBusinessBuilder deleteList = new SitefwcliBusinessBuilder();
        deleteList.setSitefwcli(removeList);
        LOG.info("[SiteFwCliBusinessHandler]deleteToChangeConfig end ids {}.", ids);
        deleteCliIds.set(ids);

        return deleteList.build();
    }

    /**
     * Copies every field this handler sets on an entry, and forces the operation to Remove. The
     * text stays in its stored form.
     */
    private SitefwcliBuilder converToCli(Sitefwcli cli) {
        SitefwcliBuilder cliBuilder = new SitefwcliBuilder();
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
     * Check that the device group contains FW devices.
     *
     * @param objectId the config object id
     * @throws BaseException parameter verification exception.
     */
    private void validatorEpolicyIdentify(String objectId) throws BaseException {
        List<String> deviceGroupType = FwCliUtil.CLI_VALIDATOR_UTIL.getDeviceGroupType(objectId);
        if (null != deviceGroupType && !deviceGroupType.contains(DEVICE_TYPE_FW)) {
            LOG.error("[SiteFwCliBusinessHandler] The device group id is not exsit {}",
                    this.getConfigObject().getObjectId());
            throw new ValidatorException("core.process.com.huawei.campus.configframework.device.group.exception"
                    + ".0302000020");
        }
    }

    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        if (!(oldConfig instanceof SitefwcliBusiness)) {
            return oldConfig;
        }

        List<Sitefwcli> cliList = null;
        List<Sitefwcli> filterCliList = new ArrayList<>();

        if (null != ((SitefwcliBusiness) oldConfig).getSitefwcli()) {
            cliList = ((SitefwcliBusiness) oldConfig).getSitefwcli();
        } else {
            cliList = new ArrayList<>();
        }

        for (Sitefwcli cli : cliList) {
            // filt delete
            if (!OperationBase.Remove.equals(cli.getOperation())) {
                filterCliList.add(cli);
            }
        }

        if (CollectionUtil.isCollectionEmpty(filterCliList)) {
            return null;
        }
        SitefwcliBusinessBuilder cliBusinessbuilder = new SitefwcliBusinessBuilder();
        Collections.sort(filterCliList, new SiteFwCliComparator());
        cliBusinessbuilder.setSitefwcli(filterCliList);
        return cliBusinessbuilder.build();
    }

    /**
     * Site creation needs nothing from this business: the call only logs the site attributes and
     * returns null, so no template is created.
     */
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOG.info("FWCliBusinessHandler SiteCreateEntity cfgOriginalType:{}, type:{}, typeList:{}, original site:{}",
                siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getType(), siteCreateEntity.getTypeList(),
                siteCreateEntity.getProfileId());
        return null;
    }

    @Override
    public void doAfterSave(String objectId, EConfigObjectType configObjectType, CliBusinessConfig config,
            DataObject totalConfig, DataObject oldConfig) throws BaseException {
        dealWithDeviceTemplate(configObjectType, config, oldConfig);
    }

    private void dealWithDeviceTemplate(EConfigObjectType configObjectType, CliBusinessConfig config,
            DataObject oldConfig) throws BaseException {
        // Only device templates are copied. A null config means the save was a delete, and a
        // non-null one means a create.
        if (EConfigObjectType.DEVICETEMPLATE.equals(configObjectType)) {
            LOG.info("start save device config.");
            List<String> deviceIds = CliCommonUtil.getDeviceTemplateDeviceIds(getConfigObject().getTenantId(),
                    getConfigObject().getObjectId());
            // With no bound devices there is nothing to copy, and the method returns before
            // touching any device template.
            if (CollectionUtil.isCollectionEmpty(deviceIds)) {
                LOG.error("deviceIds is null.");
                return;
            }
            if (null == config) {
                doDelete(oldConfig, deviceIds);
            } else {
                doCreate(config, oldConfig, deviceIds);
            }
        }
    }

    /**
     * For each bound device, it rebuilds the device's entries: the entries whose ids were not
     * deleted, plus the converted Remove change. Devices without a template get a fresh one. All
     * templates are saved in one call after the loop.
     */
    private void doDelete(DataObject oldConfig, List<String> deviceIds) throws BaseException {
        List<ConfigTemplate> configTemplates = new ArrayList<>();
        // The ids come from the per-thread field that deleteToChangeConfig filled earlier in this
        // same operation. The call inside the loop stores the same list again.
        List<String> delIds = deleteCliIds.get();

        Map<String, ConfigTemplate> map = CliCommonUtil.getIdConfigTemplateMap(deviceIds,
                getConfigObject().getTenantId(), getConfigObject().getPolicyIdentifier());
        for (String deviceId : deviceIds) {
            ConfigTemplate configTemplate = map.get(deviceId);
            if (configTemplate == null) {
                configTemplate = CliCommonUtil.buildConfigTemplate(deviceId, EConfigObjectType.DEVICE,
                        getConfigObject().getPolicyIdentifier(), getConfigObject().getTenantId());
            }
            DataObject changeConfig = deleteToChangeConfig(configTemplate, delIds, oldConfig);
            DataObject newCli = SiteFwCliBusiness.getInstance().convertToNewCli(changeConfig);
            List<Sitefwcli> saveCliList = new ArrayList<>();
            SitefwcliBusiness devcliBusiness = (SitefwcliBusiness) configTemplate.getConfigContent();
            addOldCli(delIds, saveCliList, devcliBusiness);
            if (newCli instanceof Sitefwcli) {
                saveCliList.add((Sitefwcli) newCli);
            }

            SitefwcliBusinessBuilder cliBusinessBuilder = new SitefwcliBusinessBuilder();
            cliBusinessBuilder.setSitefwcli(saveCliList);
            configTemplate.setConfigContent(cliBusinessBuilder.build());
            configTemplates.add(configTemplate);
        }

        BusinessConfigTemplateService configTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        configTemplateService.saveConfigTemplates(configTemplates);
    }

    /**
     * Keeps a device's existing entries whose ids are not in delIds. When delIds is null, no
     * existing entry is kept.
     */
    private void addOldCli(List<String> delIds, List<Sitefwcli> saveCliList, SitefwcliBusiness devcliBusiness) {
        if (!CollectionUtil.isCollectionEmpty(devcliBusiness.getSitefwcli())) {
            for (Sitefwcli sitefwcli : devcliBusiness.getSitefwcli()) {
                if (null != delIds && !delIds.contains(sitefwcli.getId())) {
                    saveCliList.add(sitefwcli);
                }
            }
        }
    }

    /**
     * Mirrors a create onto every bound device: the new entry is added after the device's other
     * existing entries, and the templates are saved together at the end.
     */
    private void doCreate(CliBusinessConfig config, DataObject oldConfig, List<String> deviceIds) throws BaseException {
        List<ConfigTemplate> configTemplates = new ArrayList<>();
        Map<String, ConfigTemplate> map = CliCommonUtil.getIdConfigTemplateMap(deviceIds,
                getConfigObject().getTenantId(), getConfigObject().getPolicyIdentifier());
        for (String deviceId : deviceIds) {
            ConfigTemplate configTemplate = map.get(deviceId);
            if (configTemplate == null) {
                configTemplate = CliCommonUtil.buildConfigTemplate(deviceId, EConfigObjectType.DEVICE,
                        getConfigObject().getPolicyIdentifier(), getConfigObject().getTenantId());
            }
            // The change config is built from the same validated body for every device, so all
            // devices get an entry with the same id.
            DataObject changeConfig = convertToChangeConfig(config, oldConfig);
            DataObject newCli = SiteFwCliBusiness.getInstance().convertToNewCli(changeConfig);
            String cliId = ((Sitefwcli) newCli).getId();
            List<Sitefwcli> saveCliList = new ArrayList<>();
            SitefwcliBusiness devcliBusiness = (SitefwcliBusiness) configTemplate.getConfigContent();
            // An existing device entry with the new entry's id is replaced by the new one. The
            // device's other existing entries are kept.
            addOldCliCreate(oldConfig, cliId, saveCliList, devcliBusiness);
            if (newCli instanceof Sitefwcli) {
                saveCliList.add((Sitefwcli) newCli);
            }

            SitefwcliBusinessBuilder cliBusinessBuilder = new SitefwcliBusinessBuilder();
            cliBusinessBuilder.setSitefwcli(saveCliList);
            configTemplate.setConfigContent(cliBusinessBuilder.build());
            configTemplates.add(configTemplate);
        }

        BusinessConfigTemplateService configTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        configTemplateService.saveConfigTemplates(configTemplates);
    }

    private void addOldCliCreate(DataObject oldConfig, String cliId, List<Sitefwcli> saveCliList,
            SitefwcliBusiness devcliBusiness) {
        if (null != devcliBusiness
                && !CollectionUtil.isCollectionEmpty(devcliBusiness.getSitefwcli())) {
            for (Sitefwcli sitefwcli : devcliBusiness.getSitefwcli()) {
                if (!cliId.equals(sitefwcli.getId())) {
                    saveCliList.add(sitefwcli);
                }
            }
        }
    }

    /**
     * Device-template processing is handed entirely to FwTemplateProcessUtil.
     */
    public void deviceTemplateProcess(EHandlerFunctionType functionType, String tenantId, String deviceTemplateId,
            List<String> deviceIds) throws BusinessException {
        LOG.debug("[SitefwCliBusinessHandler]deviceTemplateProcess.");
        FwTemplateProcessUtil.deviceTemplateProcess(functionType, tenantId, deviceTemplateId, deviceIds);
    }

    /**
     * Site-template processing is handed entirely to FwCliUtil.
     */
    public void siteTemplateProcess(EHandlerFunctionType functionType, String tenantId, List<String> siteTemplateIds,
            List<String> siteIds) throws BusinessException {
        LOG.debug("[SitefwCliBusinessHandler]siteTemplateProcess.");
        FwCliUtil.SITE_FW_CLI_UTIL.siteTemplateProcess(functionType, tenantId, siteTemplateIds, siteIds);
    }

    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objId, String objName,
                                                      Object data, BaseException ex) {
        LOG.debug("convertToLogForUI start");
        List<String> operationDetails = new ArrayList<>();
        OprationLogUtil.setObjectNameForLog(ex, operationDetails, objId, objName);

        ConfigObject configObject = this.getConfigObject();
        if (null != configObject) {
            operationDetails.add(ConvertCliUtil.getObjType(configObject.getObjectType()));
        } else {
            operationDetails.add("");
        }
        operationDetails.add(DEVICE_TYPE_FW);
        ConfigFrameworkLogObject logObject = super.convertToLogForUI(request, objId, objName, data, ex);
        logObject.setOperationDetails(operationDetails);
        ConvertCliUtil.setPostConfig(logObject, data, ex);
        return logObject;
    }

    @Override
    public ConfigFrameworkLogObject convertToDeleteLogObject(HttpServletRequest request, List<String> ids,
            BaseException ex) {
        LOG.debug("convertToLogForUI start");
        List<String> operationDetails = new ArrayList<>();
        ConfigObject configObject = this.getConfigObject();
        Map<String, String> idNameMap = new HashMap<>();
        if (null != configObject) {
            ConvertCliUtil.setDetail(operationDetails, configObject);
            idNameMap = getIdAndNameMap(request, ids);
        } else {
            operationDetails.add("");
            operationDetails.add("");
        }
        operationDetails.add(DEVICE_TYPE_FW);
        ConfigFrameworkLogObject logObject = super.convertToDeleteLogObject(request, ids, ex);
        logObject.setOperationDetails(operationDetails);
        ConvertCliUtil.setDeleteConfigs(ids, ex, logObject, idNameMap);
        return logObject;
    }

    /**
     * 获取删除的cli ID和名称
     *
     * @param request http request
     * @param ids     cli id列表
     * @return idNameMap  cli id和名称的map
     */
    public Map<String, String> getIdAndNameMap(HttpServletRequest request, List<String> ids) {
        LOG.debug("getIdAndNameMap");
        ConfigObject configObject = this.getConfigObject();
        Map<String, String> idNameMap = new HashMap<>();
        if (null == configObject) {
            return idNameMap;
        }
        ConfigTemplate template = null;
        try {
            template = getConfigTemplate(configObject.getObjectId(), configObject.getObjectType(),
                    EPolicyIdentify.getPolicyIdentifyValue(configObject.getPolicyIdentifier()),
                    TenantInfoUtil.getTenantId(request));
        } catch (BaseException e) {
            LOG.error("get template for BaseException", e);
        }
        if (null != template) {
            DataObject oldConfig = template.getConfigContent();
            List<Sitefwcli> oldCliList;
            // A template whose content is null or empty leaves the map empty; the content is cast
            // to SitefwcliBusiness without a type check.
            if (null != oldConfig && !CollectionUtil.isCollectionEmpty(((SitefwcliBusiness) oldConfig).getSitefwcli())) {
                oldCliList = ((SitefwcliBusiness) oldConfig).getSitefwcli();
            } else {
                oldCliList = new ArrayList<>();
            }
            for (Sitefwcli cli : oldCliList) {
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
