/*
 * Serves site AP CLI configuration (SiteapcliBusiness): it serializes it to JSON, reports its
 * entries as feature-state items, builds delete results, works out which devices a config object
 * targets, and records or removes profile relations for certain CLI commands. View building, CLI
 * list building and template deletion are handed to BuildCfgConfigListUtil, while device sync goes
 * to a BusinessConfigService bean taken from Spring. Apart from the logger and constants, the only
 * shared state is the static restart map filled once when the class loads. saveProfileRel reads
 * that map, and deleteProfileRelEntitys removes the relations it created, matching on object ID
 * and profile IDs.
 */
package com.huawei.sitecli.siteapcli;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFailResult;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.EHandlerFunctionType;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgframework.devicetemplate.DeviceTemplateSpi;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;
import com.huawei.sitecli.cli.constants.CliConstants;
import com.huawei.sitecli.cli.model.CliConfig;
import com.huawei.sitecli.util.SiteTemplateDeviceIdsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.SiteapcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.siteapcli.business.Siteapcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.siteapcli.business.SiteapcliBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reached through getInstance; no instance fields are declared, so the one shared instance holds
 * no per-call state.
 */
public final class SiteApCliUtil implements CliConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(SiteApCliUtil.class);

    /**
     * Maps the exact text of a CLI command, with any leading "undo " removed, to the profile type
     * stored on a profile relation. A command line that is not a key here produces no relation in
     * saveProfileRel.
     */
    private static final Map<String, String> RESTART_CLI_MAP = new HashMap<String, String>();

    /**
     * Operation codes set on ConfigFeatureItemStateModel: 0 for a Merge entry, 1 for every other
     * operation, including a null one.
     */
    private static final int CONFIG_OPERATION_INSERT = 0;

    private static final int CONFIG_OPERATION_DELETE = 1;

    static {
        // Lookups are exact string matches, so extra spaces or different letter case in a command
        // line mean no match.
        RESTART_CLI_MAP.put("channel-load-mode indoor", "indoor");
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialization makes that happen once.
     */
    private static class SiteApCliUtilHolder {
        private static final SiteApCliUtil INSTANCE = new SiteApCliUtil();
    }

    public static SiteApCliUtil getInstance() {
        return SiteApCliUtilHolder.INSTANCE;
    }

    /**
     * get adapter param by Siteapcli
     * @param totalConfig totalConfig
     * @return type string
     */
    public String getAdapterParams(DataObject totalConfig) {
        NormalizedNodeJsonService normalizedNodeJsonService =  SpringBeanFactory.getBean(NormalizedNodeJsonService.class);
        // A null config gives a null JSON string instead of an error; otherwise the config is
        // serialized under the SITE_AP_CLI policy identifier.
        String jsonStr = (null == totalConfig) ? null : normalizedNodeJsonService
                .convertTo(EPolicyIdentify.SITE_AP_CLI.getValue(), totalConfig);
        return jsonStr;
    }

    /**
     * get config item list
     * @param changeConfig changeConfig
     * @return config item list
     * @throws BaseException BaseException
     */
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        LOGGER.info("[SiteapCliBusinessHandler]getConfigItemList start");
        List<ConfigFeatureItemStateModel> featureMap = new ArrayList<ConfigFeatureItemStateModel>();
        // Any input that is not a SiteapcliBusiness, null included since instanceof is false for
        // null, yields an empty list.
        if (!(changeConfig instanceof SiteapcliBusiness)) {
            return featureMap;
        }
        SiteapcliBusiness cliBusiness = (SiteapcliBusiness) changeConfig;
        List<Siteapcli> cliList = cliBusiness.getSiteapcli();
        if (cliList == null) {
            return featureMap;
        }
        ConfigFeatureItemStateModel cliItem = null;
        for (Siteapcli cli : cliList) {
            cliItem = new ConfigFeatureItemStateModel();
            cliItem.setId(cli.getId());
            // Device-level entries get a prefixed name, e.g. cfgtype "device" and name "x" give
            // "Personalized:x"; calling equals on the literal also copes with a null cfgtype.
            if ("device".equals(cli.getCfgtype())) {
                cliItem.setName("Personalized:" + cli.getName());
            } else {
                cliItem.setName(cli.getName());
            }
            // Only Merge maps to insert; Delete or a missing operation is reported as delete.
            if (OperationBase.Merge.equals(cli.getOperation())) {
                cliItem.setOperation(CONFIG_OPERATION_INSERT);
            } else {
                cliItem.setOperation(CONFIG_OPERATION_DELETE);
            }
            featureMap.add(cliItem);
        }
        return featureMap;
    }

    /**
     * get device ids list
     * @param objectId objectId
     * @param objectType objectType
     * @param tenantId tenantId
     * @return device ids
     * @throws BaseException BaseException
     */
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
        throws BaseException {
        LOGGER.debug("getDeviceIdList");
        List<String> result = null;
        switch (objectType.getValue()) {
            case "device":
                // A single device targets only itself, so the list holds just objectId.
                result = new ArrayList<String>(1);
                result.add(objectId);
                break;
            case "deviceGroup":
                // AC上的设备组下发不适配，返回空列表
                if (CommonUtil.isDeviceGroupTypeContainsAC(objectType, objectId)) {
                    return new ArrayList<String>();
                }
                ServiceCommResult<List<DeviceEntity>> devicesByGroupId =
                        IDeviceApi.getInstance().getDeviceByDeviceGroupId(objectId);
                // A missing service result or missing device data raises a ValidatorException
                // rather than returning an empty list.
                if (devicesByGroupId == null || devicesByGroupId.getData() == null) {
                    throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019");
                }
                else {
                    // toIdList keeps only APs that are not distributed, so other device types in
                    // the group are dropped.
                    result = toIdList(devicesByGroupId.getData());
                    LOGGER.info("[BusinessConfigServiceImpl] get deviceList ids is {}", result.toString());
                }
                break;
            case "deviceTemplate":
                result = DeviceTemplateSpi.getBindDeviceIdsByTemplateId(tenantId, objectId);
                break;
            case "siteTemplate":
                // Only devices of type "AP" under the site template are collected.
                result = SiteTemplateDeviceIdsUtil
                        .getSiteTemplateDeviceIds(objectId, tenantId, new String[]{"AP"});
                break;
            // Unhandled object types are only logged, so result stays null and the caller gets
            // null, not an empty list.
            default:
                LOGGER.error("Fail to router for:{};objectType:{}", objectId, objectType.getValue());
                break;
        }
        return result;
    }

    /**
     * set configdata
     * @param ids ids
     * @param oldConfig oldConfig
     * @param configData configData
     */
    public void setConfigData(List<String> ids, SiteapcliBusiness oldConfig, ConfigData configData) {
        LOGGER.debug("setConfigData");
        // With no ConfigData there is nowhere to record results, so the method returns before
        // reading ids or oldConfig.
        if (configData == null) {
            LOGGER.info("[SiteapCliBusinessHandler]setConfigData end for personalize.");
            return;
        }
        List<ConfigCommonResult> successList = new ArrayList<ConfigCommonResult>();
        // oldConfig must be non-null, because convertToCliMap calls getSiteapcli on it directly.
        Map<String, Siteapcli> cliMap = convertToCliMap(oldConfig);
        Siteapcli tempCli = null;
        ConfigCommonResult tempResult = null;
        // Every requested id goes into the success list. Known ids carry the old entry's id and
        // name; unknown ids get a not-exist description built with the argument "cli". For
        // example, ids [a, b] with only a (named n) in oldConfig give successes {a, n} and {b,
        // description}.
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
                tempResult.setDescription(
                        MessageUtil.getMessage("publicinfocode.data.not.exist.0x00c80014", args));
                successList.add(tempResult);
            }
        }
        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(successList);
        List<ConfigFailResult> failList = new ArrayList<ConfigFailResult>();
        // The fail list is always empty, so callers see every deletion as successful.
        deleteResult.setFailList(failList);
        configData.setDeleteResult(deleteResult);
    }

    /**
     * Indexes entries by id; when two entries share an id, the later one replaces the earlier. A
     * null or empty list gives an empty map.
     */
    private Map<String, Siteapcli> convertToCliMap(SiteapcliBusiness config) {
        LOGGER.debug("convertToCliMap");
        Map<String, Siteapcli> idCliMap = new HashMap<String, Siteapcli>();
        List<Siteapcli> cliList = config.getSiteapcli();
        if (!CollectionUtil.isCollectionEmpty(cliList)) {
            for (Siteapcli cli : cliList) {
                idCliMap.put(cli.getId(), cli);
            }
        }
        return idCliMap;
    }

    /**
     * convert to view
     * @param config config
     * @param queryMap queryMap
     * @return view object
     * @throws BaseException BaseException
     */
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        return BuildCfgConfigListUtil.getInstance().convertToView(config, queryMap);
    }

    /**
     * build Config List
     * @param config config
     * @param cliConfigList cliConfigList
     * @param device device
     * @param queryMap queryMap
     * @throws BaseException BaseException
     */
    public void buildCliConfigList(DataObject config, List<CliConfig> cliConfigList, DeviceEntity device,
            MultivaluedMap<String, String> queryMap) throws BaseException {
        BuildCfgConfigListUtil.getInstance().buildCliConfigList(config, cliConfigList, device, queryMap);
    }

    /**
     * siteTemplateProcess
     * @param functionType functionType
     * @param tenantId tenantId
     * @param siteTemplateIds siteTemplateIds
     * @param siteIds siteIds
     */
    public void siteTemplateProcess(EHandlerFunctionType functionType, String tenantId, List<String> siteTemplateIds,
        List<String> siteIds) throws BusinessException {
        LOGGER.debug("siteTemplateProcess");
        // Recovering defaults needs no action. Deleting site config removes templates for siteIds,
        // and deleting a site template removes them for siteTemplateIds. Any other function type
        // is logged and ignored without throwing.
        if (EHandlerFunctionType.RECOVER_SITE_DEFAULT_CONFIG.equals(functionType)) {
            LOGGER.info("site Template Process:enter recover site default config.");
            // 不需要做任何处理
        } else if (EHandlerFunctionType.DELETE_SITE_CONFIG_AND_RELATION.equals(functionType)) {
            LOGGER.info("site Template Process:enter delete site config process.");
            BuildCfgConfigListUtil.getInstance().deleteConfigTemplate(tenantId, siteIds);
        } else if (EHandlerFunctionType.DELETE_SITE_TEMPLATE_AND_RELATION.equals(functionType)) {
            LOGGER.info("siteTemplateProcess:enter delete site template process.");
            BuildCfgConfigListUtil.getInstance().deleteConfigTemplate(tenantId, siteTemplateIds);
        } else {
            LOGGER.error("siteTemplateProcess:not support.");
        }
    }

    private List<String> toIdList(List<DeviceEntity> devices) {
        LOGGER.debug("toIdList");
        // A null or empty input gives a new empty list that the caller may modify.
        if (CollectionUtils.isEmpty(devices)) {
            return new ArrayList<String>();
        }
        List<String> result = new ArrayList<String>();
        for (DeviceEntity device : devices) {
            // Null entries are skipped, and only devices whose type equals "AP" are considered.
            if ((device != null) && StringUtil.equal(device.getType(), "AP")) {
                // 分布式AP不计入
                if (!"distributed AP".equalsIgnoreCase(device.getApType())) {
                    result.add(device.getId());
                }
            }
        }
        return result;
    }

    /**
     * synconfig
     * @param messageIdMap messageIdMap
     * @param allDevices allDevices
     * @param mergeConfig mergeConfig
     * @throws BaseException BaseException
     */
    public void synconfig(Map<String, String> messageIdMap, List<DeviceEntity> allDevices,
            DataObject mergeConfig) throws BaseException {
        LOGGER.debug("synconfig");
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        // The business type is passed as the fully qualified class name of SiteapcliBusiness, and
        // the last argument is always null.
        businessConfigService.synconfig(messageIdMap, allDevices,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.SiteapcliBusiness",
                mergeConfig,
                null);
    }

    /**
     * save profile config data
     * @param newCliBuilder newCliBuilder
     * @param configObject configObject
     * @throws BusinessException BusinessException
     */
    public void saveProfileRel(SiteapcliBuilder newCliBuilder, ConfigObject configObject)
        throws BusinessException {
        LOGGER.debug("saveProfileRel");
        List<ProfileRelEntity> profileRelEntityList = new ArrayList<>();
        String cli = newCliBuilder.getCli();
        // Commands are split only on CRLF, so lines separated by a bare "\n" stay one string and
        // will not match a map key. For example, "undo channel-load-mode indoor\r\nfoo" gives two
        // commands, and only the first matches.
        String[] cliCommandArr = cli.split("\r\n");
        ProfileRelEntity relEntity = null;
        for (String cliCommand : cliCommandArr) {
            String tem = cliCommand;
            // Removing the "undo " prefix lets both the command and its undo form produce a
            // relation; "undo channel-load-mode indoor" becomes the key "channel-load-mode indoor"
            // and maps to "indoor".
            if (tem.startsWith("undo ")) {
                tem = tem.substring("undo ".length());
            }
            String profileType = RESTART_CLI_MAP.get(tem);
            // A map miss returns null, which isStringEmpty treats as empty, so non-matching lines
            // are skipped.
            if (!StringUtil.isStringEmpty(profileType)) {
                relEntity = new ProfileRelEntity();
                // Each matching line gets a fresh UUID, so a command repeated in the CLI text
                // yields several relations for the same profile.
                relEntity.setId(UUIDUtil.generateUuid());
                relEntity.setProfileId(newCliBuilder.getId());
                relEntity.setProfileType(profileType);
                // The config object's ID serves as both object ID and policy ID, with both types
                // fixed to "site", which is what deleteProfileRelEntitys filters on.
                relEntity.setObjectId(configObject.getObjectId());
                relEntity.setObjectType("site");
                relEntity.setPolicyId(configObject.getObjectId());
                relEntity.setPolicyIdentify("site");
                relEntity.setTenantId(configObject.getTenantId());
                profileRelEntityList.add(relEntity);
            }
        }
        // The save call is made only when at least one line matched.
        if (!CollectionUtil.isCollectionEmpty(profileRelEntityList)) {
            IProfileRelApi.getInstance().saveProfileRelEntitys(profileRelEntityList);
        }
    }

    /**
     * delete profile config data
     * @param ids ids
     * @param configObject configObject
     * @throws BusinessException BusinessException
     */
    public static void deleteProfileRelEntitys(List<String> ids, ConfigObject configObject)
        throws BusinessException {
        // Deletes the relations whose objectId equals the config object's ID and whose profileId
        // is among ids, which is the shape saveProfileRel writes. Unlike the other operations,
        // this one is static.
        List<Filter> filters = new ArrayList<>();
        filters.add(new EqFilter("objectId", configObject.getObjectId()));
        filters.add(new InFilter("profileId", ids));
        IProfileRelApi.getInstance().deleteProfileRelEntityByFilter(filters);
    }
}
