/*
 * Turns the site switch ("LSW") CLI business model into the forms other services need: a merged
 * template, JSON adapter parameters, per-item feature states, delete results, device id lists and
 * paged views. Most methods read a SitelswcliBusiness and walk its Sitelswcli list; anything of
 * another type yields an empty, null or no-op result. View building goes from convertToView or
 * buildCliConfigList through chooseData. chooseData then either filters entries by name or takes
 * them all, and decrypts each CLI against the LSW whitelist tree. The only shared state is the
 * static loggers and validator, and the singleton itself, which keeps no fields.
 */
package com.huawei.sitecli.sitelswcli;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFailResult;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.EHandlerFunctionType;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgframework.devicetemplate.DeviceTemplateSpi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.clicipher.CliCipherUtil;
import com.huawei.campus.cfgservice.util.clicipher.CliTree;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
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

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.sitelswcli.business.Sitelswcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.sitelswcli.business.SitelswcliBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
*
* SiteLswCliUtil
*
*/
public final class SiteLswCliUtil {

    private static final Logger log = LoggerFactory.getLogger(SiteLswCliUtil.class);

    private static final Logger LOGGER = LoggerFactory
            .getLogger(SiteLswCliUtil.class);

    /**
     * Shared validator, obtained once when the class is initialised; convertToView relies on it to
     * check query parameters before any data is read.
     */
    private static CLIValidatorUtil cliValidatorUtil = CLIValidatorUtil
            .getInstance();

    /**
     * Returns the holder's instance, which the JVM creates only when the holder class is first
     * loaded, so the first call does the creation and later calls return the same object.
     */
    public static SiteLswCliUtil getInstance() {
        return SiteFwCliUtilHolder.INSTANCE;
    }

    private static class SiteFwCliUtilHolder {

        private static final SiteLswCliUtil INSTANCE = new SiteLswCliUtil();
    }


    /**
     * generateSiteLswConfig
     *
     * @param template parameter
     * @return SitelswcliBusiness
     */
    public static SitelswcliBusiness generateSiteLswConfig(ConfigTemplate template) {
        // Strips removed entries from a template and marks the rest for merging. For example,
        // entries with operations Merge, Remove and Replace give two entries, both Merge, inside a
        // new business whose own operation is Replace. A content that is not a SitelswcliBusiness
        // gives null.
        DataObject dataObject = template.getConfigContent();
        if (!(dataObject instanceof SitelswcliBusiness)) {
            log.error("[InitloginuserHandler] templateConfig config is error.");
            return null;
        }
        SitelswcliBusiness sitelswcliBusiness = (SitelswcliBusiness) dataObject;
        List<Sitelswcli> oldCliList = sitelswcliBusiness.getSitelswcli();
        List<Sitelswcli> newCliList = new ArrayList<Sitelswcli>();
        // An empty or absent source list still produces a business with an empty list and
        // operation Replace, not null.
        if (!CollectionUtil.isCollectionEmpty(oldCliList)) {
            for (Sitelswcli cli : oldCliList) {
                if (OperationBase.Remove.equals(cli.getOperation())) {
                    continue;
                }
                SitelswcliBuilder cliBuilder = new SitelswcliBuilder(cli);
                // Each kept entry is copied through its builder, so the template's own objects are
                // not altered.
                cliBuilder.setOperation(OperationBase.Merge);
                newCliList.add(cliBuilder.build());
            }
        }

        SitelswcliBusinessBuilder sitelswcliBusinessBuilder = new SitelswcliBusinessBuilder();
        sitelswcliBusinessBuilder.setSitelswcli(newCliList);
        sitelswcliBusinessBuilder.setOperation(OperationBase.Replace);

        return sitelswcliBusinessBuilder.build();
    }
    /**
     * getAdapterParams
     *
     * @param totalConfig the data of allconfig
     * @return adapter param
     */
    public String getAdapterParams(DataObject totalConfig) {
        // A null config skips the lookup's use and returns null; otherwise the bean serialises the
        // whole config under the SITE_LSW_CLI policy identifier.
        NormalizedNodeJsonService normalizedNodeJsonService =
                SpringBeanFactory.getBean(NormalizedNodeJsonService.class);
        String jsonStr =
                null == totalConfig ? null
                        : normalizedNodeJsonService.convertTo(
                                EPolicyIdentify.SITE_LSW_CLI.getValue(),
                                totalConfig);
        return jsonStr;
    }


    /**
     * Get configItem List.
     *
     * @param changeConfig return object
     * @return clierlist info
     * @throws BaseException baseException
     */
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig)
            throws BaseException {
        LOGGER.info("SiteLswCliBusinessHandler getConfigItemList start");
        // Builds one feature state per CLI entry; a non-matching type or an empty list returns an
        // empty list rather than null.
        List<ConfigFeatureItemStateModel> featureMap =
                new ArrayList<ConfigFeatureItemStateModel>();

        if (!(changeConfig instanceof SitelswcliBusiness)) {
            return featureMap;
        }
        SitelswcliBusiness cliBusiness = (SitelswcliBusiness) changeConfig;
        List<Sitelswcli> cliList = cliBusiness.getSitelswcli();
        if (CollectionUtil.isCollectionEmpty(cliList)) {
            return featureMap;
        }
        ConfigFeatureItemStateModel cliItem = null;
        for (Sitelswcli cli : cliList) {
            cliItem = new ConfigFeatureItemStateModel();
            cliItem.setId(cli.getId());
            // Entries whose cfgtype is exactly "device" get a "Personalized:" prefix, so a device
            // entry named "ntp" shows as "Personalized:ntp"; other cfgtypes keep the bare name.
            if ("device".equals(cli.getCfgtype())) {
                cliItem.setName("Personalized:" + cli.getName());
            } else {
                cliItem.setName(cli.getName());
            }
            // Only Merge maps to operation 0; every other value, including Replace, Remove or a
            // null operation, maps to 1.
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
     * send configuration to device.
     *
     * @param messageIdMap [key:deviceId, value:messageId]
     * @param allDevices all devices
     * @param mergeConfig 合并后的配置
     * @throws BaseException base exception
     */
    public void synconfig(Map<String, String> messageIdMap,
            List<DeviceEntity> allDevices, DataObject mergeConfig)
            throws BaseException {

        // Hands the merged config to the framework sync service, using the SitelswcliBusiness
        // class name as the policy key and null for the final argument.
        BusinessConfigService businessConfigService = SpringBeanFactory
                .getBean(BusinessConfigService.class);

        businessConfigService.synconfig(messageIdMap, allDevices,
                SitelswcliBusiness.class.getName(), mergeConfig, null);
    }

    /**
     * Convert Json config(@code config) string to CLI command list(@code
     * cliList).
     *
     * @param grpConfig dataobject
     * @param cliList   clilist
     */
    public void convertConfigToCliList(ConfigTemplate grpConfig,
            List<Sitelswcli> cliList) {
        // Appends the template's CLI entries to the caller's list, so repeated calls accumulate. A
        // null template or empty content adds nothing; non-null content must be a
        // SitelswcliBusiness for the cast to succeed.
        DataObject grpDataObject = null;
        if (null != grpConfig) {
            grpDataObject =
                    grpConfig.getConfigContent();
        }

        if (null != grpDataObject
                && !CollectionUtil.isCollectionEmpty(
                ((SitelswcliBusiness) grpDataObject).getSitelswcli())) {
            cliList.addAll(((SitelswcliBusiness) grpDataObject).getSitelswcli());
        }
    }

    /**
     * get deviceIds
     * @param objectId id
     * @param objectType type
     * @param tenantId tenast
     * @return String list
     * @throws BaseException basexception
     */
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType,
                                         String tenantId) throws BaseException {

        // Resolves an object to device ids by its type value. A "device" returns just the given
        // id. A "deviceGroup" returns the LSW devices read for that group. Both template types
        // delegate, and an unknown type is logged and gives an empty list.
        List<String> result = new ArrayList<String>();

        switch (objectType.getValue()) {
            case "device":
                result.add(objectId);
                return result;
            case "deviceGroup":
                List<DeviceEntity> devicesList =
                        AbstractConfigHandler.getDevicesByGroupIdAndTypeFromYaml(objectId,
                                "LSW");
                if (!CollectionUtil.isCollectionEmpty(devicesList)) {
                    for (DeviceEntity device : devicesList) {
                        result.add(device.getId());
                    }
                }
                return result;
            case "deviceTemplate":
                // The template branches return the delegate's list directly, not the local result
                // list.
                return DeviceTemplateSpi.getBindDeviceIdsByTemplateId(tenantId, objectId);
            case "siteTemplate":
                return SiteTemplateDeviceIdsUtil.getSiteTemplateDeviceIds(objectId,
                    tenantId, new String[] {"LSW"});
            default:
                LOGGER.error("Fail to get deviceId for:{}, objectType:{}",
                        objectId, objectType.getValue());
                return result;
        }
    }

    /**
     * Set @code deleteResult to a service model configData.
     *
     * @param ids the id list to execute
     * @param oldConfig             config in mdsal
     * @param configData            delete result
     */
    public void setConfigData(List<String> ids, DataObject oldConfig,
            ConfigData configData) {

        // A null configData is taken as the personalised case and left untouched.
        if (configData == null) {
            LOGGER.info("[SiteLswCliBusinessHandler]setConfigData do nothing for personalize");
            return;
        }
        DataObject freshConfig = oldConfig;
        if (!(freshConfig instanceof SitelswcliBusiness)) {
            return;
        }

        // Index entries by id so each requested id is found in one lookup.
        Map<String, Sitelswcli> cliMap =
                this.convertToCliMap((SitelswcliBusiness) freshConfig);
        Sitelswcli tempCli = null;
        ConfigCommonResult tempResult = null;
        List<ConfigCommonResult> successList = new ArrayList<ConfigCommonResult>();

        // Every requested id goes into the success list. For ids ["a","b"] where only "a" exists,
        // "a" is reported with its stored id and name. "b" is reported with its bare id and a
        // not-exist message built with the argument "cli".
        for (String id : ids) {
            tempResult = new ConfigCommonResult();
            if (cliMap.containsKey(id)) {
                tempCli = cliMap.get(id);
                tempResult.setId(tempCli.getId());
                tempResult.setName(tempCli.getName());
                successList.add(tempResult);
            } else {
                tempResult.setId(id);
                Object[] args = {"cli"};
                tempResult.setDescription(MessageUtil.getMessage(
                        "publicinfocode.data.not.exist.0x00c80014", args));
                successList.add(tempResult);
            }
        }

        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(successList);
        // The fail list is set empty rather than left null, so readers of the result can iterate
        // it without a null check.
        List<ConfigFailResult> failList = new ArrayList<ConfigFailResult>();
        deleteResult.setFailList(failList);

        configData.setDeleteResult(deleteResult);
    }

    /**
     * Convert CLI command in @code config to Json string.
     *
     * @param config     dataobject
     * @param queryMap   parameter
     * @return object
     * @throws BaseException baseexception
     */
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap)
            throws BaseException {
        LOGGER.debug("convertToView");

        // Query parameters are validated first, so invalid input throws before any conversion;
        // chooseData later reads queryMap without a null check.
        cliValidatorUtil.validatorQueryParams(queryMap);

        // Only a SitelswcliBusiness with at least one entry produces a view; anything else logs an
        // error and returns null.
        if (null != config
                && config instanceof SitelswcliBusiness
                && !CollectionUtil.isCollectionEmpty(
                ((SitelswcliBusiness) config).getSitelswcli())) {

            List<Sitelswcli> cliList =
                    ((SitelswcliBusiness) config).getSitelswcli();
            CliBusinessConfig cliConfigResult =
                    new CliBusinessConfig();
            // Presized to the full entry count, though a name filter may add fewer.
            ArrayList<CliConfig> cliConfigList =
                    new ArrayList<CliConfig>(cliList.size());
            chooseData(queryMap, cliConfigList, cliList, null);
            cliConfigResult.setCliList(cliConfigList);

            // The filtered list, the query map and the result object go together to the common
            // paging helper, which fills in the page data on the result.
            CliCommonUtil.setPageConfigList(cliConfigList, queryMap, cliConfigResult);
            return cliConfigResult;
        } else {
            LOGGER.error("[SitelswCliBusinessHandler]convertToView end config is not CliBusinessConfig.");
            return null;
        }
    }

    /**
     * Build CLI command list(@code cliConfigList) from Json(@code config)
     * object.
     *
     * @param config     dataobject
     * @param device     device
     * @param cliConfigList   configList
     * @param queryMap   parameter
     * @param configObject  stateinfo
     * @throws BaseException baseexception
     */
    public void buildCliConfigList(DataObject config, List<CliConfig> cliConfigList,
            DeviceEntity device, MultivaluedMap<String, String> queryMap, ConfigObject configObject)
            throws BaseException {
        LOGGER.debug("buildCliConfigList");

        // Adds to the caller's list instead of returning a new one, so calling it once per device
        // gathers every device's entries in one list. A config with no entries adds nothing.
        if (null != config && config instanceof SitelswcliBusiness
                && !CollectionUtil.isCollectionEmpty(
                ((SitelswcliBusiness) config).getSitelswcli())) {

            List<Sitelswcli> cliList =
                    ((SitelswcliBusiness) config).getSitelswcli();
            chooseData(queryMap, cliConfigList, cliList, device);
        } else {
            return;
        }
    }

    /*judge weatther query all data or query data of querVaule*/
    private void chooseData(MultivaluedMap<String, String> queryMap,
            List<CliConfig> cliConfigList, List<Sitelswcli> cliList, DeviceEntity device)
            throws BaseException {
        LOGGER.debug("chooseData");
        // Loads the LSW whitelist tree once per call and shares it across all entries' decryption.
        CliTree whiteListMap = CliCipherUtil.getInstance()
                .getWhiteListMapByDeviceType("LSW");
        String queryValue = queryMap.getFirst("queryValue");
        // Uses only the first "queryValue" value. When StringUtil.isTrimStrEmpty judges it
        // non-empty, entries are filtered by name; otherwise all entries are taken.
        if (!StringUtil.isTrimStrEmpty(queryValue)) {
            chooseDataForQueryValue(queryValue, cliConfigList,
                    cliList, whiteListMap, device);
        } else {
            chooseAllData(cliConfigList, cliList, whiteListMap, device);
        }
    }

    private void chooseAllData(List<CliConfig> cliConfigList, List<Sitelswcli> cliList,
            CliTree whiteListMap, DeviceEntity device) throws ValidatorException {
        LOGGER.debug("chooseAllData");
        CliConfig cliConfig = null;
        // Every entry becomes one CliConfig in source order. When a device is given, its id, name
        // and ESN are stamped on each entry; with a null device those fields are left as CliConfig
        // builds them from the entry.
        for (Sitelswcli cli : cliList) {
            cliConfig = new CliConfig(cli);
            if (null != device) {
                cliConfig.setDeviceId(device.getId());
                cliConfig.setDeviceName(device.getName());
                cliConfig.setDeviceEsn(device.getEsn());
            }
            // Replaces the stored CLI text with the decrypted form. The whitelist tree is passed
            // along with the entry's own whitelist-validation flag, and a ValidatorException from
            // this step ends the whole loop.
            cliConfig.setCli(CliCipherUtil.getInstance().getDecryptedCli(cliConfig.getCli(),
                    whiteListMap, cliConfig.isValidatedByWhitelist()));
            cliConfigList.add(cliConfig);
        }
    }

    private void chooseDataForQueryValue(String queryValue, List<CliConfig> cliConfigList,
            List<Sitelswcli> cliList, CliTree whiteListMap, DeviceEntity device)
            throws ValidatorException {
        LOGGER.debug("chooseDataForQueryValue");
        CliConfig cliConfig = null;
        for (Sitelswcli cli : cliList) {
            // Case-insensitive substring match, lowercased under Locale.ENGLISH so the result does
            // not depend on the server's default locale. For example, queryValue "VLAN" matches
            // the name "set-vlan-10" but not "ntp-server".
            if (cli.getName().toLowerCase(Locale.ENGLISH)
                    .contains(queryValue.toLowerCase(Locale.ENGLISH))) {
                cliConfig = new CliConfig(cli);
                if (null != device) {
                    cliConfig.setDeviceId(device.getId());
                    cliConfig.setDeviceName(device.getName());
                    cliConfig.setDeviceEsn(device.getEsn());
                }
                cliConfig.setCli(CliCipherUtil.getInstance().getDecryptedCli(cliConfig.getCli(),
                        whiteListMap, cliConfig.isValidatedByWhitelist()));
                cliConfigList.add(cliConfig);
            }
        }
    }

    /*Convert list to map*/
    private Map<String, Sitelswcli> convertToCliMap(SitelswcliBusiness config) {
        // A null config or an empty list gives an empty map. When two entries share an id, the
        // later one overwrites the earlier in the map.
        Map<String, Sitelswcli> idCliMap = new HashMap<String, Sitelswcli>();
        if (null != config) {
            List<Sitelswcli> cliList = config.getSitelswcli();
            if (!CollectionUtil.isCollectionEmpty(cliList)) {
                for (Sitelswcli cli : cliList) {
                    idCliMap.put(cli.getId(), cli);
                }
            }
        }
        return idCliMap;
    }

    /**
     * deleteConfigTemplate
     *
     * @param tenantId parameter1
     * @param objectIds parameter2
     * @throws BusinessException businessException
     */
    private void deleteConfigTemplate(String tenantId, List<String> objectIds)
            throws BusinessException {
        // Deletes the LSW templates bound to the given object ids. Empty ids are logged and return
        // quietly, with no exception.
        if (CollectionUtil.isCollectionEmpty(objectIds)) {
            LOGGER.error("deleteConfigTemplate:objectIds is empty.");
            return;
        }

        BusinessConfigTemplateService configService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        // A missing service bean is treated as an internal error and thrown, unlike the
        // empty-input cases, which only log.
        if (null == configService) {
            LOGGER.error("deleteConfigTemplate:get Service failed.");
            throw new BusinessException(
                    "publicinfocode.internal.err.0x00c80018");
        }

        String policyIdentify = SitelswcliBusiness.class.getName();
        // Templates are found by object id, tenant and the SitelswcliBusiness class name. The ids
        // actually deleted are the templates' own ids collected below, not the object ids passed
        // in.
        List<ConfigTemplate> templateConfigList = configService.getTemplates(objectIds,
                tenantId, policyIdentify);

        // No matching templates means there is nothing to delete, so it logs and returns without
        // calling delete.
        if (CollectionUtil.isCollectionEmpty(templateConfigList)) {
            LOGGER.error("deleteConfigTemplate:get template list is empty.");
            return;
        }
        List<String> deleteList = new ArrayList<String>();
        for (ConfigTemplate configTemp : templateConfigList) {
            deleteList.add(configTemp.getId());
        }

        CommonResult<ConfigTemplate> result = configService.deleteTemplate(deleteList);

        // A null result or one not marked successful throws the same internal-error code as a
        // missing service.
        if (null == result || !result.isSuccess()) {
            LOGGER.error(
                    "deleteConfigTemplate:delete template list failed, something wrong!");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * site template process
     *
     * @param functionType  enum type
     * @param tenantId      tenantId
     * @param siteTemplateIds sitetemplate's id list
     * @param siteIds           site config id list
     * @throws BusinessException bussinessexception
     */
    public void siteTemplateProcess(EHandlerFunctionType functionType,
            String tenantId, List<String> siteTemplateIds,
            List<String> siteIds) throws BusinessException {

        // Dispatches on the function type. Recovering site defaults only logs. Deleting site
        // config removes templates bound to siteIds, and deleting a site template removes those
        // bound to siteTemplateIds.
        if (EHandlerFunctionType.RECOVER_SITE_DEFAULT_CONFIG
                .equals(functionType)) {
            LOGGER.info("site Template Process:enter recover site default config.");
        } else if (EHandlerFunctionType.DELETE_SITE_CONFIG_AND_RELATION
                .equals(functionType)) {
            LOGGER.info("site Template Process:enter delete site config process.");
            deleteConfigTemplate(tenantId, siteIds);
        } else if (EHandlerFunctionType.DELETE_SITE_TEMPLATE_AND_RELATION
                .equals(functionType)) {
            LOGGER.info("siteTemplateProcess:enter delete site template process.");
            deleteConfigTemplate(tenantId, siteTemplateIds);
        } else {
            LOGGER.error("siteTemplateProcess:not support.");
        }
    }
}
