/*
 * Site-level CLI configuration for devices of type "AR" is handled here: entries are read out of a
 * SitearcliBusiness data object, turned into view, state and delete results, resolved to target
 * device ids, and site CLI templates are deleted. Readers (getConfigItemList, setConfigData,
 * buildCliConfigList, convertToView) first check that the incoming DataObject is a
 * SitearcliBusiness and return early otherwise. buildCliConfigList and convertToView both go
 * through chooseData, which loads the "AR" whitelist once and decrypts each entry's command text.
 * Services come from SpringBeanFactory on every call rather than being cached in fields.
 */
package com.huawei.sitecli.sitearcli;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFailResult;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.EHandlerFunctionType;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.cfgframework.devicetemplate.DeviceTemplateSpi;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.clicipher.CliCipherUtil;
import com.huawei.campus.cfgservice.util.clicipher.CliTree;
import com.huawei.campus.core.utils.EncodeForLog;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.sitecli.cli.constants.CliConstants;
import com.huawei.sitecli.cli.model.CliBusinessConfig;
import com.huawei.sitecli.cli.model.CliConfig;
import com.huawei.sitecli.cli.validator.CLIValidatorUtil;
import com.huawei.sitecli.util.CliCommonUtil;
import com.huawei.sitecli.util.SiteTemplateDeviceIdsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.SitearcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.sitearcli.business.Sitearcli;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("JavadocParagraph")
public final class SiteArCliUtil implements CliConstants {
    /**
     * Shared by all calls; the validator instance is fetched once when the class is initialised.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(SiteArCliUtil.class);
    private static CLIValidatorUtil cliValidatorUtil = CLIValidatorUtil.getInstance();

    /**
     * Returns the single instance; the holder class is initialised by the JVM on first access, so
     * creation is lazy and happens once even under concurrent first calls.
     */
    public static SiteArCliUtil getInstance() {
        return SiteArCliUtil.SitearcliUtilHolder.INSTANCE;
    }

    private static class SitearcliUtilHolder {
        private static final SiteArCliUtil INSTANCE = new SiteArCliUtil();

        private SitearcliUtilHolder() {
        }
    }

    /**
     * A null input yields null without conversion, but the service bean is looked up first in
     * either case; otherwise the object is serialised under the "sitearcli" key.
     */
    public String getAdapterParams(DataObject totalConfig) {
        NormalizedNodeJsonService normalizedNodeJsonService =
            SpringBeanFactory.getBean(NormalizedNodeJsonService.class);
        return null == totalConfig
            ? null
            : normalizedNodeJsonService.convertTo("sitearcli", totalConfig);
    }

    /**
     * Produces one state item per CLI entry, in list order; a config of another type or with no
     * entries gives an empty, non-null list.
     */
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) {
        LOGGER.info("[SitearCliBusinessHandler]getConfigItemList start");
        List<ConfigFeatureItemStateModel> featureMap = new ArrayList<>();
        if (!(changeConfig instanceof SitearcliBusiness)
            || CollectionUtil.isCollectionEmpty(((SitearcliBusiness) changeConfig).getSitearcli())) {
            return featureMap;
        }

        SitearcliBusiness cliBusiness = (SitearcliBusiness) changeConfig;
        List<Sitearcli> cliList = cliBusiness.getSitearcli();
        for (Sitearcli cli : cliList) {
            ConfigFeatureItemStateModel cliItem = new ConfigFeatureItemStateModel();
            cliItem.setId(cli.getId());
            // Entries whose cfgtype is "device" get a "Personalized:" prefix, so a device entry
            // named "ntp" appears as "Personalized:ntp".
            if ("device".equals(cli.getCfgtype())) {
                cliItem.setName("Personalized:" + cli.getName());
            } else {
                cliItem.setName(cli.getName());
            }

            // Only Merge maps to 0; every other value, including a missing operation, maps to 1.
            if (OperationBase.Merge.equals(cli.getOperation())) {
                cliItem.setOperation(0);
            } else {
                cliItem.setOperation(1);
            }

            featureMap.add(cliItem);
        }
        return featureMap;
    }

    /**
     * For "device" the result is that single id; for an unmatched type the error is logged and
     * null is returned, since result is still unset at the end.
     */
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
        throws BaseException {
        List<String> result = null;
        switch (objectType.getValue()) {
            case "device":
                result = new ArrayList<>(1);
                result.add(objectId);
                return result;
            case "deviceGroup":
                // Groups that CommonUtil reports as containing AC yield an empty list and skip the
                // device lookup.
                if (CommonUtil.isDeviceGroupTypeContainsAC(objectType, objectId)) {
                    return new ArrayList<>();
                }
                ServiceCommResult<List<DeviceEntity>> devicesByGroupId =
                    IDeviceApi.getInstance().getDeviceByDeviceGroupId(objectId);
                // A missing response or missing data is reported as an invalid object rather than
                // as an empty group.
                if (null == devicesByGroupId || null == devicesByGroupId.getData()) {
                    throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019");
                } else {
                    // Only devices of type "AR" are kept, so a group of two AR devices and one
                    // other device yields two ids.
                    result = toIdList(devicesByGroupId.getData());
                    LOGGER.info("[BusinessConfigServiceImpl] get deviceList ids is {}", result.toString());
                    return result;
                }
            case "deviceTemplate":
                return DeviceTemplateSpi.getBindDeviceIdsByTemplateId(tenantId, objectId);
            case "siteTemplate":
                // Site templates are resolved with the device type filter limited to "AR".
                return SiteTemplateDeviceIdsUtil.getSiteTemplateDeviceIds(objectId, tenantId, new String[] {"AR"});
            default:
                LOGGER.error("Fail to router for:{};objectType:{}", EncodeForLog.encodeForLog(objectId),
                    EncodeForLog.encodeForLog(objectType.getValue()));
        }
        return result;
    }

    /**
     * Builds a delete result from the previous config: every requested id lands in the success
     * list, and the fail list is always empty.
     */
    public void setConfigData(List<String> ids, DataObject oldConfig, ConfigData configData) {
        LOGGER.debug("setConfigData");
        // A null configData means nothing is recorded, which the log treats as the personalised
        // case.
        if (configData == null) {
            LOGGER.info("[SitearcliBusinessHandler]setConfigData end for personalize.");
            return;
        }

        DataObject freshConfig = oldConfig;
        // A non-matching config type returns without setting any delete result on configData.
        if (!(freshConfig instanceof SitearcliBusiness)) {
            return;
        }

        Map<String, Sitearcli> cliMap = convertToCliMap((SitearcliBusiness) freshConfig);
        Sitearcli tempCli = null;
        ConfigCommonResult tempResult = null;
        List<ConfigCommonResult> successList = new ArrayList<>();
        for (String id : ids) {
            tempResult = new ConfigCommonResult();
            if (cliMap.containsKey(id)) {
                tempCli = cliMap.get(id);
                tempResult.setId(tempCli.getId());
                tempResult.setName(tempCli.getName());
                successList.add(tempResult);
            } else {
                tempResult.setId(id);
                Object tempId[] = new Object[] {"cli"};
                String description = MessageUtil.getMessage("publicinfocode.data.not.exist.0x00c80014", tempId);
                tempResult.setDescription(description);
                successList.add(tempResult);
            }
        }

        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(successList);

        List<ConfigFailResult> failList = new ArrayList<>();
        deleteResult.setFailList(failList);

        configData.setDeleteResult(deleteResult);
    }

    /**
     * Indexes entries by id; with duplicate ids the later entry replaces the earlier one, and a
     * null or empty config gives an empty map.
     */
    private Map<String, Sitearcli> convertToCliMap(SitearcliBusiness config) {
        Map<String, Sitearcli> idCliMap = new HashMap<>();

        if (null != config) {
            List<Sitearcli> cliList = config.getSitearcli();
            if (!CollectionUtil.isCollectionEmpty(cliList)) {
                for (Sitearcli cli : cliList) {
                    idCliMap.put(cli.getId(), cli);
                }
            }
        }

        return idCliMap;
    }

    /**
     * Appends to the caller's list, stamping each entry with the device's id, name and ESN;
     * queryMap is read unconditionally in chooseData, so it is dereferenced even when no filtering
     * is wanted.
     */
    public void buildCliConfigList(DataObject config, List<CliConfig> cliConfigList, DeviceEntity device,
        MultivaluedMap<String, String> queryMap) throws BaseException {
        LOGGER.debug("buildCliConfigList");
        if (null == config || !(config instanceof SitearcliBusiness)
            || CollectionUtil.isCollectionEmpty(((SitearcliBusiness) config).getSitearcli())) {
            return;
        }

        List<Sitearcli> cliList = ((SitearcliBusiness) config).getSitearcli();
        chooseData(queryMap, cliConfigList, cliList, device);
    }

    // config template processing
    public void siteTemplateProcess(EHandlerFunctionType functionType, String tenantId, List<String> siteTemplateIds,
        List<String> siteIds) throws BusinessException {
        LOGGER.debug("siteTemplateProcess");
        // Recovering site defaults only logs; no template is removed for this type.
        if (EHandlerFunctionType.RECOVER_SITE_DEFAULT_CONFIG.equals(functionType)) {
            LOGGER.info("site Template Process:enter recover site default config.");
        } else if (EHandlerFunctionType.DELETE_SITE_CONFIG_AND_RELATION.equals(functionType)) {
            LOGGER.info("site Template Process:enter delete site config process.");
            // Site deletion passes siteIds, while template deletion below passes siteTemplateIds;
            // the other list is ignored in each branch.
            deleteConfigTemplate(tenantId, siteIds);
        } else if (EHandlerFunctionType.DELETE_SITE_TEMPLATE_AND_RELATION.equals(functionType)) {
            LOGGER.info("siteTemplateProcess:enter delete site template process.");
            deleteConfigTemplate(tenantId, siteTemplateIds);
        } else {
            LOGGER.error("siteTemplateProcess:not support.");
        }
    }

    /**
     * An empty id list or an empty template lookup is treated as nothing to do, whereas a missing
     * service or a failed delete raises the same internal error.
     */
    private void deleteConfigTemplate(String tenantId, List<String> objectIds) throws BusinessException {
        if (CollectionUtil.isCollectionEmpty(objectIds)) {
            LOGGER.error("deleteConfigTemplate:objectIds is empty.");
            return;
        }

        BusinessConfigTemplateService configService =
            SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == configService) {
            LOGGER.error("deleteConfigTemplate:get Service failed.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }

        // Templates are keyed by the fully qualified name of the SitearcliBusiness binding class,
        // so only CLI templates of this kind are matched.
        String policyIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.SitearcliBusiness";
        List<ConfigTemplate> templateConfigList =
            configService.getTemplates(objectIds, tenantId, policyIdentify);
        if (CollectionUtil.isCollectionEmpty(templateConfigList)) {
            LOGGER.error("deleteConfigTemplate:get template list is empty.");
            return;
        }

        List<String> deleteList = new ArrayList<>();
        for (ConfigTemplate configTemp : templateConfigList) {
            deleteList.add(configTemp.getId());
        }
        CommonResult<ConfigTemplate> result = configService.deleteTemplate(deleteList);
        // A null result is treated as failure, the same as an unsuccessful one.
        if (null != result && result.isSuccess()) {
            return;
        }
        LOGGER.error("deleteConfigTemplate:delete template list failed, something wrong!");
        throw new BusinessException("publicinfocode.internal.err.0x00c80018");
    }

    /**
     * Query parameters are validated before the config type is checked, so invalid parameters fail
     * even when there is nothing to show; an empty or non-matching config returns null rather than
     * an empty page.
     */
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        LOGGER.debug("convertToView");
        /*
         * 通过queryValue参数命令行模糊搜索 1.不为空进行参数过滤，为空全部命令行展示 2.检验查询参数
         */
        cliValidatorUtil.validatorQueryParams(queryMap);

        if (!(config instanceof SitearcliBusiness)
            || CollectionUtil.isCollectionEmpty(((SitearcliBusiness) config).getSitearcli())) {
            LOGGER.info("[SitearcliBusinessHandler]convertToView null");
            return null;
        }

        List<Sitearcli> cliList = ((SitearcliBusiness) config).getSitearcli();
        CliBusinessConfig cliBusinessConfigResult = new CliBusinessConfig();
        // The whole filtered list is built first and then handed to CliCommonUtil for paging, so
        // filtering runs over all entries, not a single page.
        ArrayList<CliConfig> cliConfigList = new ArrayList<>(cliList.size());
        chooseData(queryMap, cliConfigList, cliList, null);
        cliBusinessConfigResult.setCliList(cliConfigList);
        CliCommonUtil.setPageConfigList(cliConfigList, queryMap, cliBusinessConfigResult);
        return cliBusinessConfigResult;
    }

    private void chooseData(MultivaluedMap<String, String> queryMap, List<CliConfig> cliConfigList,
        List<Sitearcli> cliList, DeviceEntity device) throws BaseException {
        LOGGER.debug("chooseData");
        // The whitelist is fetched once per call and shared by every entry's decryption.
        CliTree whiteListMap = CliCipherUtil.getInstance().getWhiteListMapByDeviceType("AR");
        String queryValue = queryMap.getFirst("queryValue");

        // 1.有参数 进行命令过滤
        if (!StringUtil.isTrimStrEmpty(queryValue)) {
            chooseDataForQueryValue(queryValue, cliConfigList, cliList, whiteListMap, device);
        } else {
            // 2.无参数 全部展示
            chooseAllData(cliConfigList, cliList, whiteListMap, device);
        }
    }

    /**
     * Device fields are filled only when a device is given, which is the buildCliConfigList path;
     * convertToView passes null.
     */
    private void chooseAllData(List<CliConfig> cliConfigList, List<Sitearcli> cliList, CliTree whiteListMap,
        DeviceEntity device) throws ValidatorException {
        LOGGER.debug("chooseAllData");
        CliConfig cliConfig = null;
        for (Sitearcli cli : cliList) {
            cliConfig = new CliConfig(cli);
            if (null != device) {
                cliConfig.setDeviceId(device.getId());
                cliConfig.setDeviceName(device.getName());
                cliConfig.setDeviceEsn(device.getEsn());
            }
            // The stored command text is replaced by its decrypted form, using the whitelist and
            // the entry's own whitelist-validation flag.
            cliConfig.setCli(
                CliCipherUtil.getInstance().getDecryptedCli(cliConfig.getCli(), whiteListMap,
                    cliConfig.isValidatedByWhitelist()));
            cliConfigList.add(cliConfig);
        }
    }

    private void chooseDataForQueryValue(String queryValue, List<CliConfig> cliConfigList, List<Sitearcli> cliList,
        CliTree whiteListMap, DeviceEntity device) throws ValidatorException {
        LOGGER.debug("chooseDataForQueryValue");
        CliConfig cliConfig = null;
        for (Sitearcli cli : cliList) {
            // Case-insensitive substring match on the name; Locale.ENGLISH keeps case mapping
            // independent of the server locale. The query is not trimmed: "VLAN" matches
            // "set-vlan-10", but " vlan" with a leading space matches only names containing "
            // vlan".
            if (cli.getName().toLowerCase(Locale.ENGLISH).contains(queryValue.toLowerCase(Locale.ENGLISH))) {
                cliConfig = new CliConfig(cli);
                if (null != device) {
                    cliConfig.setDeviceId(device.getId());
                    cliConfig.setDeviceName(device.getName());
                    cliConfig.setDeviceEsn(device.getEsn());
                }
                cliConfig.setCli(
                    CliCipherUtil.getInstance().getDecryptedCli(cliConfig.getCli(), whiteListMap,
                        cliConfig.isValidatedByWhitelist()));
                cliConfigList.add(cliConfig);
            }
        }
    }

    /**
     * Null elements and devices of any type other than "AR" are skipped; a null or empty input
     * gives an empty list.
     */
    private List<String> toIdList(List<DeviceEntity> devices) {
        LOGGER.debug("toIdList");
        List<String> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(devices)) {
            return result;
        }
        for (DeviceEntity device : devices) {
            if (device != null && StringUtil.equal(device.getType(), "AR")) {
                result.add(device.getId());
            }
        }
        return result;
    }

    public void synconfig(Map<String, String> messageIdMap, List<DeviceEntity> allDevices, DataObject mergeConfig)
        throws BaseException {
        BusinessConfigService businessConfigService =
            SpringBeanFactory.getBean(BusinessConfigService.class);
        // Delegates to the shared sync service, identifying this business by the SitearcliBusiness
        // class name and passing null as the last argument.
        businessConfigService.synconfig(messageIdMap, allDevices,
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.SitearcliBusiness",
            mergeConfig, null);
    }
}
