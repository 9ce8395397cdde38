/*
 * Bridges the firewall site CLI model (a SitefwcliBusiness holding a list of Sitefwcli entries) to
 * the configuration framework, as one lazily created singleton. It turns that model into JSON
 * adapter params, feature-state items, deletion results and CliConfig views. The view paths,
 * convertToView and buildCliConfigList, both go through chooseData, which runs either a
 * name-filtered pass or a full pass and sends each CLI text through CliCipherUtil with the "FW"
 * whitelist tree. It also works out which device ids a configuration object targets, and deletes
 * or syncs configuration under the SitefwcliBusiness class name. Framework services are fetched
 * from SpringBeanFactory on each call rather than held in fields.
 */
package com.huawei.sitecli.sitefwcli;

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
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgframework.devicetemplate.DeviceTemplateSpi;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.clicipher.CliCipherUtil;
import com.huawei.campus.cfgservice.util.clicipher.CliTree;
import com.huawei.campus.core.utils.EncodeForLog;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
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

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.sitefwcli.business.Sitefwcli;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * sitefwcli's configuration and validation method helper
 *
 */
public class SiteFwCliUtil implements CliConstants {

    /**
     * logger
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(SiteFwCliUtil.class);

    /**
     * setting validate util
     */
    private static CLIValidatorUtil cliValidatorUtil = CLIValidatorUtil.getInstance();

    /**
     * Holder idiom: the JVM builds INSTANCE only when getInstance first touches this nested class,
     * and class initialization makes that creation happen once even when several threads call at
     * the same time.
     */
    private static class SiteFwCliUtilHolder{
        private static final SiteFwCliUtil INSTANCE = new SiteFwCliUtil();
    }

    public static SiteFwCliUtil getInstance() {
        return SiteFwCliUtilHolder.INSTANCE;
    }

    /**
     * Get Adapter Params of cli business
     *
     * @param totalConfig totalConfig
     * @return String
     */
    public String getAdapterParams(DataObject totalConfig) {
        // The bean is looked up even when totalConfig is null, so a missing Spring context shows
        // up here before the null check below.
        NormalizedNodeJsonService normalizedNodeJsonService = SpringBeanFactory.getBean(NormalizedNodeJsonService.class);
        // A null config yields null rather than an empty JSON string; otherwise the model is
        // serialized under the SITE_FW_CLI policy identifier.
        String jsonStr = null == totalConfig ? null : normalizedNodeJsonService
            .convertTo(EPolicyIdentify.SITE_FW_CLI.getValue(), totalConfig);
        return jsonStr;
    }

    /**
     * getConfig Item List
     *
     * @param changeConfig Config
     * @return List < ConfigFeatureItemStateModel >
     */
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig)
            throws BaseException {
        LOGGER.info("getConfigItemList start");
        List<ConfigFeatureItemStateModel> featureMap = new ArrayList<ConfigFeatureItemStateModel>();
        // Any other DataObject type, including null, gives an empty list rather than an error.
        if (!(changeConfig instanceof SitefwcliBusiness)) {
            return featureMap;
        }
        SitefwcliBusiness cliBusiness = (SitefwcliBusiness) changeConfig;
        List<Sitefwcli> cliList = cliBusiness.getSitefwcli();
        ConfigFeatureItemStateModel cliItem = null;

        // A null or empty list yields an empty feature list.
        if (CollectionUtil.isCollectionEmpty(cliList)) {
            return featureMap;
        }
        for (Sitefwcli cli : cliList) {
            cliItem = new ConfigFeatureItemStateModel();
            cliItem.setId(cli.getId());

            // Entries with cfgtype "device" get a prefixed display name, so cfgtype "device" with
            // name "acl1" becomes "Personalized:acl1", while any other cfgtype, or null, keeps
            // "acl1".
            if ("device".equals(cli.getCfgtype())) {
                cliItem.setName("Personalized:" + cli.getName());
            }
            else {
                cliItem.setName(cli.getName());
            }
            // Only Merge maps to 0; every other operation, including null, maps to 1.
            if (OperationBase.Merge.equals(cli.getOperation())) {
                cliItem.setOperation(0);
            }
            else {
                cliItem.setOperation(1);
            }
            featureMap.add(cliItem);
        }

        return featureMap;
    }

    /**
     * getDeviceIdList method of sitecli
     * This method obtains the corresponding device list based on the given configuration object.
     *
     * @param objectId object id, such as deviceId, deviceGroupId, deviceTemplateId, siteTemplateId
     * @param objectType object type, such as device, deviceGroup, deviceTemplate, siteTemplate
     * @param tenantId tenant id, used to query deviceTemplate and siteTemplate bound devices
     * @return deviceId list
     */
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
        throws BaseException {
        List<String> result = null;
        // The object type's string value picks the branch; only the four listed values are
        // handled.
        switch (objectType.getValue()) {
            case "device": {
                result = new ArrayList<String>(1);
                result.add(objectId);
                return result;
            }
            case "deviceGroup": {
                ServiceCommResult<List<DeviceEntity>> devicesByGroupId
                    = IDeviceApi.getInstance().getDeviceByDeviceGroupId(objectId);
                // A null response or null payload is treated as an invalid group and rejected,
                // whereas an empty payload passes and yields an empty list.
                if (null == devicesByGroupId || null == devicesByGroupId.getData()) {
                    throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019");
                }
                // toIdList keeps only FW devices, so a group holding one FW and one AR device
                // gives a single id.
                result = toIdList(devicesByGroupId.getData());
                LOGGER.info("[BusinessConfigServiceImpl] get deviceList ids is {}", result.toString());
                return result;
            }
            case "deviceTemplate": {
                return DeviceTemplateSpi.getBindDeviceIdsByTemplateId(tenantId, objectId);
            }
            case "siteTemplate": {
                // The "FW" array restricts the site template lookup to firewall devices, matching
                // the filter used for groups.
                return SiteTemplateDeviceIdsUtil.getSiteTemplateDeviceIds(objectId, tenantId, new String[] {"FW"});
            }
            default: {
                // Both values are encoded before logging because they come from the caller.
                LOGGER.error("Fail to router for:{};objectType:{}",
                    EncodeForLog.encodeForLog(objectId), EncodeForLog.encodeForLog(objectType.getValue()));
                break;
            }
        }
        // Reached only from the default branch, so an unrecognized object type returns null, not
        // an empty list.
        return result;
    }

    /**
     * setConfigData method of sitecli
     * This method builds the deletion result for the given ids; all of them are reported as successful.
     *
     * @param ids the ids that you want to delete.
     * @param oldConfig oldConfig old config
     * @param configData configData to set deletion detail.
     */
    public void setConfigData(List<String> ids, DataObject oldConfig, ConfigData configData) {
        // A null ConfigData marks the personalized path, where no deletion result is built.
        if (null == configData) {
            LOGGER.info("[SiteFwCliBusinessHandler]setConfigData for personalize.");
            return;
        }
        DataObject freshConfig = oldConfig;
        if (!(freshConfig instanceof SitefwcliBusiness)) {
            return;
        }
        // The id map is built from the old config, so ids are resolved against the entries that
        // existed before deletion.
        Map<String, Sitefwcli> cliMap = convertToCliMap((SitefwcliBusiness)freshConfig);

        Sitefwcli tempCli = null;
        ConfigCommonResult tempResult = null;
        List<ConfigCommonResult> successList = new ArrayList<>();
        for (String id : ids) {
            tempResult = new ConfigCommonResult();
            // An id that is absent from the old config still lands in the success list, carrying
            // only the id and a localized "data not exist" description with "cli" as its argument.
            if (cliMap.containsKey(id)) {
                tempCli = cliMap.get(id);
                tempResult.setId(tempCli.getId());
                tempResult.setName(tempCli.getName());
                successList.add(tempResult);
            } else {
                tempResult.setId(id);
                Object[] args = {"cli"};
                tempResult.setDescription(MessageUtil.getMessage("publicinfocode.data.not.exist.0x00c80014", args));
                successList.add(tempResult);
            }
        }
        // The fail list is always set to an empty list rather than left unset, so readers of the
        // result see no failures.
        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(successList);
        List<ConfigFailResult> failList = new ArrayList<>();
        deleteResult.setFailList(failList);

        configData.setDeleteResult(deleteResult);
    }

    /**
     * Indexes entries by id for lookup in setConfigData; with duplicate ids the later entry
     * replaces the earlier one, and a null config or empty list gives an empty map.
     */
    private Map<String, Sitefwcli> convertToCliMap(SitefwcliBusiness config) {
        Map<String, Sitefwcli> idCliMap = new HashMap<>();
        if (null != config) {
            List<Sitefwcli> cliList = config.getSitefwcli();
            if (!CollectionUtil.isCollectionEmpty(cliList)) {
                for (Sitefwcli cli : cliList) {
                    idCliMap.put(cli.getId(), cli);
                }
            }
        }
        return idCliMap;
    }

    /**
     * 构造CliConfig对象的通用方法,复用于各种函数
     *
     * @param config 须转换的对象
     * @param cliConfigList 返回结果list
     * @param device 设备实体
     * @param queryMap 查询条件集合
     */
    public void buildCliConfigList(DataObject config, List<CliConfig> cliConfigList, DeviceEntity device,
        MultivaluedMap<String, String> queryMap) throws BaseException {
        LOGGER.debug("buildCliConfigList");
        // The instanceof test alone already rejects null; any early return leaves cliConfigList
        // untouched.
        if (null == config || !(config instanceof SitefwcliBusiness)
            || CollectionUtil.isCollectionEmpty(((SitefwcliBusiness) config).getSitefwcli())) {
            return;
        }

        List<Sitefwcli> cliList = ((SitefwcliBusiness) config).getSitefwcli();
        // 将获取cli配置信息公共代码
        chooseData(queryMap, cliConfigList, cliList, device);
    }

    /**
     * 把config对象转成CliBusinessConfig对象的通用方法,复用于各种函数
     *
     * @param config 须转换的对象
     * @param queryMap 查询条件集合
     * @return CliBusinessConfig, or null if config is not SitefwcliBusiness or is empty
     */
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        LOGGER.debug("convertToView");

        // 如果获取查询条件结果不合法抛参数错误异常
        cliValidatorUtil.validatorQueryParams(queryMap);

        if (!(config instanceof SitefwcliBusiness)
            || CollectionUtil.isCollectionEmpty(((SitefwcliBusiness) config).getSitefwcli())) {
            LOGGER.error("[SitefwCliBusinessHandler]convertToView end config is not CliBusinessConfig or is empty.");
            return null;
        }

        List<Sitefwcli> cliList = ((SitefwcliBusiness) config).getSitefwcli();
        CliBusinessConfig cliConfigResult = new CliBusinessConfig();
        // Sized to the full entry count, the upper bound of what chooseData can add after
        // filtering.
        ArrayList<CliConfig> cliConfigList = new ArrayList<>(cliList.size());
        // 将获取cli配置信息公共代码
        chooseData(queryMap, cliConfigList, cliList, null);

        cliConfigResult.setCliList(cliConfigList);

        // 分页
        CliCommonUtil.setPageConfigList(cliConfigList, queryMap, cliConfigResult);
        return cliConfigResult;
    }

    /**
     * 站点和模版关联关系删除后触发的回调处理方法
     *
     * @param functionType 触发的操作类型
     * @param tenantId 租户ID
     * @param siteTemplateIds 站点模版Id集合
     * @param siteIds 站点Id集合
     * @throws BusinessException 业务异常
     */
    public void siteTemplateProcess(EHandlerFunctionType functionType, String tenantId, List<String> siteTemplateIds,
        List<String> siteIds) throws BusinessException {
        LOGGER.debug("siteTemplateProcess");
        // Recovering site defaults only logs; no templates are removed in that branch.
        if (EHandlerFunctionType.RECOVER_SITE_DEFAULT_CONFIG.equals(functionType)) {
            LOGGER.info("site Template Process:enter recover site default config.");
        }
        else if (EHandlerFunctionType.DELETE_SITE_CONFIG_AND_RELATION.equals(functionType)) {
            LOGGER.info("site Template Process:enter delete site config process.");
            // Deleting site config removes templates keyed by site ids, while the template branch
            // below uses the template ids; the other list is ignored in each case.
            deleteConfigTemplate(tenantId, siteIds);
        }
        else if (EHandlerFunctionType.DELETE_SITE_TEMPLATE_AND_RELATION.equals(functionType)) {
            LOGGER.info("siteTemplateProcess:enter delete site template process.");
            deleteConfigTemplate(tenantId, siteTemplateIds);
        }
        else {
            LOGGER.error("siteTemplateProcess:not support.");
        }
    }

    /**
     * 删除配置flavors中的模版和模板组关系通用方法
     *
     * @param tenantId 租户Id
     * @param objectIds 通过站点或站点模板或ObjectType删除关联的flavor
     * @throws BusinessException 业务异常
     */
    public void deleteConfigTemplate(String tenantId, List<String> objectIds) throws BusinessException {
        // An empty or null id list returns quietly, without looking up the service.
        if (CollectionUtil.isCollectionEmpty(objectIds)) {
            LOGGER.error("deleteConfigTemplate:objectIds is empty.");
            return;
        }

        BusinessConfigTemplateService configService
            = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == configService) {
            LOGGER.error("deleteConfigTemplate:get Service failed.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }

        // Templates are keyed by the fully qualified class name of SitefwcliBusiness, the same
        // identifier that synconfig passes, so only this feature's templates are fetched.
        String policyIdentify =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness";

        // 查询配置flavor集合
        List<ConfigTemplate> templateConfigList = configService.getTemplates(objectIds, tenantId, policyIdentify);
        // Finding no templates is not an error; the method returns without deleting anything.
        if (CollectionUtil.isCollectionEmpty(templateConfigList)) {
            LOGGER.error("deleteConfigTemplate:get template list is empty.");
            return;
        }

        // 删除配置flavor集合
        List<String> deleteList = new ArrayList<>();
        // All matching template ids are collected so they are deleted in one call rather than one
        // call per template.
        for (ConfigTemplate configTemp : templateConfigList) {
            deleteList.add(configTemp.getId());
        }

        CommonResult<ConfigTemplate> result = configService.deleteTemplate(deleteList);
        // A null result and an unsuccessful result both become the same internal
        // BusinessException.
        if (null == result || !(result.isSuccess())) {
            LOGGER.error("deleteConfigTemplate:delete template list failed, something wrong!");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * 此方法是获取多条Cli配置信息的实现方法，由各种调用函数公用
     *
     * @param queryMap 查询条件集合
     * @param cliConfigList cli返回结果list
     * @param cliList cliList
     * @param device 设备实体
     */
    private void chooseData(MultivaluedMap<String, String> queryMap, List<CliConfig> cliConfigList,
        List<Sitefwcli> cliList, DeviceEntity device) throws BaseException {
        LOGGER.debug("chooseData");
        // The "FW" whitelist tree is loaded once per call and shared by every entry's decryption
        // in either pass below.
        CliTree whiteListMap = CliCipherUtil.getInstance().getWhiteListMapByDeviceType("FW");
        // queryMap must be non-null, since getFirst is called on it directly; a missing key
        // returns null, which the trim check treats as empty.
        String queryValue = queryMap.getFirst("queryValue");

        // A blank or whitespace-only queryValue counts as no filter, so every entry is returned.
        if (!StringUtil.isTrimStrEmpty(queryValue)) {
            chooseDataForQueryValue(queryValue, cliConfigList, cliList, whiteListMap, device);
        }
        else {
            chooseAllData(cliConfigList, cliList, whiteListMap, device);
        }
    }

    /**
     * 查询所有的CliList
     *
     * @param cliConfigList 包含设备详情的cli对象集合
     * @param cliList cliList
     * @param whiteListMap 白名单map
     * @param device 设备实体
     */
    private void chooseAllData(List<CliConfig> cliConfigList, List<Sitefwcli> cliList, CliTree whiteListMap,
        DeviceEntity device) throws ValidatorException {
        LOGGER.debug("chooseAllData");
        CliConfig cliConfig = null;

        for (Sitefwcli cli : cliList) {
            // Device fields are copied only when a device is given, as in buildCliConfigList;
            // convertToView passes null and leaves them unset.
            cliConfig = new CliConfig(cli);
            if (device != null) {
                cliConfig.setDeviceId(device.getId());
                cliConfig.setDeviceName(device.getName());
                cliConfig.setDeviceEsn(device.getEsn());
            }
            // The stored CLI text is replaced by its decrypted form, using the whitelist tree and
            // this entry's own whitelist flag.
            cliConfig.setCli(CliCipherUtil.getInstance().getDecryptedCli(cliConfig.getCli(), whiteListMap,
                cliConfig.isValidatedByWhitelist()));
            cliConfigList.add(cliConfig);
        }
    }

    /**
     * 根据查询条件，模糊匹配符合条件的CliList
     *
     * @param queryValue 查询值
     * @param cliConfigList 包含设备详情的cli对象集合
     * @param cliList cliList
     * @param whiteListMap 白名单map
     * @param device 设备实体
     */
    private void chooseDataForQueryValue(String queryValue, List<CliConfig> cliConfigList, List<Sitefwcli> cliList,
        CliTree whiteListMap, DeviceEntity device) throws ValidatorException {
        LOGGER.debug("chooseDataForQueryValue");
        CliConfig cliConfig = null;

        for (Sitefwcli cli : cliList) {
            // Case-insensitive substring match on the name, for example queryValue "Acl" matches
            // "fw-ACL-rule" but not "nat1"; the fixed English locale keeps the lowercasing the
            // same whatever the default locale is, and each name must be non-null.
            if (!cli.getName().toLowerCase(Locale.ENGLISH).contains(queryValue.toLowerCase(Locale.ENGLISH))) {
                continue;
            }

            // Matching entries are built the same way as in chooseAllData, with optional device
            // fields and a decrypted CLI.
            cliConfig = new CliConfig(cli);
            if (device != null) {
                cliConfig.setDeviceId(device.getId());
                cliConfig.setDeviceName(device.getName());
                cliConfig.setDeviceEsn(device.getEsn());
            }
            cliConfig.setCli(CliCipherUtil.getInstance().getDecryptedCli(cliConfig.getCli(), whiteListMap,
                cliConfig.isValidatedByWhitelist()));
            cliConfigList.add(cliConfig);
        }
    }

    /**
     *  获取Id列表.
     *
     * @param devices 设备列表
     * @return List
     */
    private List<String> toIdList(List<DeviceEntity> devices) {
        // A null or empty device list gives a new, empty, modifiable list.
        if (CollectionUtil.isCollectionEmpty(devices)) {
            return new ArrayList<>();
        }
        List<String> result = new ArrayList<>();
        for (DeviceEntity device : devices) {
            // The type check ignores case, so both "fw" and "FW" devices are kept.
            if ("FW".equalsIgnoreCase(device.getType())) {
                result.add(device.getId());
            }
        }
        return result;
    }

    public void synconfig(Map<String, String> messageIdMap, List<DeviceEntity> allDevices,
        DataObject mergeConfig) throws BaseException {
        BusinessConfigService businessConfigService
            = SpringBeanFactory.getBean(BusinessConfigService.class);
        // Delegates the whole sync to the framework service under this feature's policy
        // identifier, passing null as the final argument.
        businessConfigService.synconfig(messageIdMap, allDevices,
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness",
            mergeConfig, null);
    }

}
