/*
 * Turns northbound create and batch-delete requests for CLI command sets on a device group into
 * per-device configuration templates and pushes them to the devices. createCli and batchDelete
 * first convert the request through the shared CliProxyUtil instance. They then call
 * convertToChangeConfig, which resolves the policy identifier for the request type, loads the
 * existing templates for the target devices, checks for name clashes on create, and hands off to
 * doCreate or doDelete before unbinding device templates. Both paths save templates first, then
 * profile relations, then config state, and only after that call config on a delegate handler
 * obtained from ConfigHandlerFactory.
 */
package com.huawei.sitecli.cliproxy;

import com.huawei.campus.acm.configframework.api.ConfigChangeListener;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.CreateType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgframework.devicetemplate.DeviceTemplateRelSpi;
import com.huawei.campus.cfgframework.devicetemplate.DeviceTemplateSpi;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.util.clicipher.CliCipherUtil;
import com.huawei.campus.cfgservice.util.clicipher.CliTree;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.devicetemplate.client.model.DeviceTemp;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;
import com.huawei.sitecli.cli.constants.CliConstants;
import com.huawei.sitecli.cli.model.CliBusinessConfig;
import com.huawei.sitecli.cli.model.CliConfig;
import com.huawei.sitecli.cliproxy.util.CliBusinessFactory;
import com.huawei.sitecli.cliproxy.util.ICliBusiness;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The annotation binds this handler to the name cliproxy and the given business identifier, for
 * common NE types and device-group objects.
 */
@BusinessConfig(name = "cliproxy",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cli.rev180101.CliProxy",
        neTypes = BusinessConfig.NeTypeEnum.COMMON, objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
public class CliProxyHandler extends AbstractConfigHandler<CliBusinessConfig> implements CliConstants {
    private final static Logger LOGGER = LoggerFactory.getLogger(CliProxyHandler.class);

    /**
     * Maps a CLI command, after any leading "undo " is removed, to a profile type. For example,
     * both "channel-load-mode indoor" and "undo channel-load-mode indoor" give "indoor". doCreate
     * records one profile relation per device for each submitted command line that matches a key
     * exactly. The map is only filled in the static block and only read afterwards.
     */
    private static final Map<String, String> RESTART_CLI_MAP = new HashMap<>();

    static {
        RESTART_CLI_MAP.put("channel-load-mode indoor", "indoor");
    }

    /**
     * Shared static helper used for request conversion, whitelist validation and resolving the
     * device list of a request.
     */
    private static CliProxyUtil cliProxyUtil = CliProxyUtil.getInstance();

    /**
     * Parses the raw request body according to the function name; all the work is done by the
     * helper.
     */
    public Object getSpecialNorthboundObject(String functionName, String body) throws ValidatorException {
        return cliProxyUtil.getSpecialNorthboundObject(functionName, body);
    }

    /**
     * Converts the request into a CliBusinessConfig scoped to the current device group and runs
     * the whole push flow with no old config. The flow's return value is ignored. The response
     * comes from convertToView, which decrypts the first CLI because the operation type is create.
     */
    public Object createCli(FrameworkNorthboundCommonData specialNorthboundData, Object northboundObject,
                            Map<String, Set<ConfigChangeListener>> configChangeListener) throws BaseException {
        ConfigObject deviceGroup = getConfigObject();
        CliBusinessConfig config = cliProxyUtil.convertForCreateConfig(northboundObject, deviceGroup);
        this.convertToChangeConfig(config, null);
        LOGGER.info("[CliProxyHandler] createCli end");
        return convertToView(config);
    }

    /**
     * Follows the same flow as createCli but uses the delete conversion. Because the operation
     * type is then not "create", convertToView returns the body without decrypting anything.
     */
    public Object batchDelete(FrameworkNorthboundCommonData specialNorthboundData, Object northboundObject,
                              Map<String, Set<ConfigChangeListener>> configChangeListener) throws BaseException {
        LOGGER.info("[CliProxyHandler] delete begin");
        ConfigObject configObject = getConfigObject();

        CliBusinessConfig config = cliProxyUtil.convertForDeleteConfig(northboundObject, configObject);
        this.convertToChangeConfig(config, null);
        LOGGER.info("[CliProxyHandler] batchDelete end");
        return convertToView(config);
    }

    @Override
    public void validator(CliBusinessConfig body, DataObject oldConfig) throws BaseException {
        // The current config object is passed as the device-group scope for the whitelist check;
        // any rejection reaches the caller as a BaseException from the helper.
        ConfigObject deviceGroup = getConfigObject();
        //根据第三方白名单校验cli的合法性
        cliProxyUtil.validateCliForThirdBase(body, deviceGroup);
        LOGGER.info("[CliProxyHandler] validator end");
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        return null;
    }

    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
                                          DataObject dataobject, ConfigData configdata) throws BaseException {

        return null;
    }

    /**
     * Does all of its work through side effects and returns null. The name check reads only the
     * first entry of the CLI list, so the list must not be empty.
     */
    @Override
    public DataObject convertToChangeConfig(CliBusinessConfig body, DataObject oldConfig) throws BaseException {
        // The strategy is selected by the request type. doCreate and doDelete repeat this same
        // lookup, so every step works with the same policy identifier.
        String policyIdentify = CliBusinessFactory.INSTANCE.getCliBusiness(body.getType()).getPolicyIdentify();
        List<String> devices = cliProxyUtil.getCliDeviceList(body);
        LOGGER.info("cliProxy devices {}", devices);
        // Only devices that already have a template appear in this list; getConfigTemplate later
        // creates templates for the devices that are missing.
        List<ConfigTemplate> configTemplateList = configTemplateList(devices, policyIdentify);

        // 校验业务配置名称
        Map<String, ConfigTemplate> configTemplateMap = validateCliNameExists(configTemplateList,
                body.getCliList().get(0).getName(), body.getOperationType(), body.getType());

        //下发配置
        configDevices(body, configTemplateMap, devices, policyIdentify);

        // 当设备绑定设备模板时，需要解绑设备模板关系
        unBindDeviceTemplateRelation(devices, getConfigObject().getTenantId());
        return null;
    }

    /**
     * 当设备绑定设备模板时，需要解绑设备模板关系
     *
     * @param deviceIds 设备id
     * @param tenantId  租户id
     * @throws BaseException 模板服务异常
     */
    private static void unBindDeviceTemplateRelation(List<String> deviceIds, String tenantId) throws BaseException {
        // A null or empty device list means there is nothing to unbind.
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return;
        }

        // For each device bound to a template, the template is looked up and only that one device
        // is unbound from it. If no template is found, the device is skipped without error.
        for (String deviceId : deviceIds) {
            if (DeviceTemplateRelSpi.isDeviceBindingTemplate(tenantId, deviceId)) {
                DeviceTemp deviceTemp = DeviceTemplateSpi.getDeviceTempByDeviceId(deviceId, tenantId, null);
                if (deviceTemp != null) {
                    DeviceTemplateSpi.unbindDeviceTemplate(tenantId, deviceTemp.getId(), Arrays.asList(deviceId));
                }
            }
        }
    }


    /**
     * Fetches the template service bean on every call and scopes the query to the current tenant
     * and policy identifier.
     */
    private List<ConfigTemplate> configTemplateList(List<String> deviceList, String policyIdentify) {
        BusinessConfigTemplateService configTemplateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        return configTemplateService.getTemplates(deviceList, getConfigObject().getTenantId(), policyIdentify);
    }

    /**
     * Persists all modified templates in one service call.
     */
    private void saveConfigTemplateList(List<ConfigTemplate> configTemplates) {
        BusinessConfigTemplateService configTemplateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        configTemplateService.saveConfigTemplates(configTemplates);
    }

    private void configDevices(CliBusinessConfig body, Map<String, ConfigTemplate> configTemplateMap,
                               List<String> devices, String policyIdentify) throws BaseException {
        // The delegate handler gets a DEVICE-typed config object that reuses the group's object id
        // and tenant id.
        ConfigObject configObject = new ConfigObject();
        configObject.setObjectType(EConfigObjectType.DEVICE);
        configObject.setObjectId(getConfigObject().getObjectId());
        configObject.setTenantId(getConfigObject().getTenantId());

        AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(policyIdentify);
        configHandler.setConfigObject(configObject);
        configHandler.setPolicyIdentify(policyIdentify);
        // Only the exact value "create" goes to doCreate; any other operation type, including
        // null, goes to doDelete.
        if ("create".equals(body.getOperationType())) {
            doCreate(configHandler, body, configTemplateMap, devices);
        } else {
            doDelete(configHandler, body, configTemplateMap, devices);
        }
    }

    /**
     * Computes the change config once from the body and reuses it for every device; only the
     * stored template content is merged per device.
     */
    private void doCreate(AbstractConfigHandler configHandler, CliBusinessConfig body,
                          Map<String, ConfigTemplate> configTemplateMap, List<String> devices) throws BaseException {
        LOGGER.info("doCreate begin");
        List<ProfileRelEntity> profileRelEntityList = new ArrayList<>();
        String policyIdentify = CliBusinessFactory.INSTANCE.getCliBusiness(body.getType()).getPolicyIdentify();
        List<ConfigTemplate> configTemplates = new ArrayList<>();
        DataObject changeConfig = configHandler.convertToChangeConfig(body, null);
        DataObject newCli = convertToNewCli(changeConfig, body.getType());
        CliConfig cliConfig = body.getCliList().get(0);
        // Commands are split on CRLF only. "a\r\nb" gives ["a", "b"], while text joined with a
        // bare "\n" stays a single command and will not match RESTART_CLI_MAP.
        String[] cliCommandArr = cliConfig.getCli().split("\r\n");
        // Declared outside the loop but assigned a new object on every match, so each list entry
        // is a separate relation.
        ProfileRelEntity relEntity = null;
        for (String deviceId : devices) {
            ConfigTemplate configTemplate = getConfigTemplate(policyIdentify, configTemplateMap, deviceId);

            DataObject oldDeviceConfig = configTemplate.getConfigContent();
            // The per-type strategy merges the new CLI into this device's existing template
            // content, or into null for a new template.
            DataObject totalConfig = convertToSaveConfig(newCli, oldDeviceConfig, body.getType());
            configTemplate.setConfigContent(totalConfig);
            configTemplates.add(configTemplate);

            String profileType;
            for (String cliCommand : cliCommandArr) {
                String tem = cliCommand;
                // Only one leading "undo " is removed, and the match that follows is exact, so
                // extra spaces prevent a hit.
                if (tem.startsWith("undo ")) {
                    tem = tem.substring("undo ".length());
                }
                profileType = RESTART_CLI_MAP.get(tem);
                if (!StringUtil.isStringEmpty(profileType)) {
                    relEntity = new ProfileRelEntity();
                    relEntity.setId(UUIDUtil.generateUuid());
                    // The relation links the CLI id to the device and uses the group's object id
                    // as the policy id.
                    relEntity.setProfileId(cliConfig.getId());
                    relEntity.setProfileType(profileType);
                    relEntity.setObjectId(deviceId);
                    relEntity.setObjectType("device");
                    relEntity.setPolicyId(getConfigObject().getObjectId());
                    relEntity.setPolicyIdentify("site");
                    relEntity.setTenantId(getConfigObject().getTenantId());
                    profileRelEntityList.add(relEntity);
                }
            }
        }
        //保存config
        saveConfigTemplateList(configTemplates);
        //保存profilerel
        if (!CollectionUtil.isCollectionEmpty(profileRelEntityList)) {
            IProfileRelApi.getInstance().saveProfileRelEntitys(profileRelEntityList);
        }
        // One message id is generated per device, and a single config call then pushes the same
        // change config to all of them.
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(devices);
        //在config之前保存configstate
        configHandler.updateConfigState(policyIdentify, changeConfig, messageIdMap);
        configHandler.config(messageIdMap, policyIdentify, changeConfig, null);
    }

    /**
     * Every device receives the same set of CLI ids. With CLIs c1 and c2 on devices d1 and d2, the
     * map becomes {d1:{c1,c2}, d2:{c1,c2}}. The HashSet merges duplicate ids.
     */
    private void doDelete(AbstractConfigHandler<?> configHandler, CliBusinessConfig body,
                          Map<String, ConfigTemplate> configTemplateMap, List<String> devices) throws BaseException {
        String policyIdentify = CliBusinessFactory.INSTANCE.getCliBusiness(body.getType()).getPolicyIdentify();
        List<ConfigTemplate> configTemplates = new ArrayList<>();

        Map<String, Set<String>> deviceCfgMap = new HashMap<>();
        for (CliConfig cliConfig : body.getCliList()) {
            for (String deviceId : devices) {
                if (deviceCfgMap.containsKey(deviceId)) {
                    deviceCfgMap.get(deviceId).add(cliConfig.getId());
                } else {
                    Set<String> cliSet = new HashSet<>();
                    cliSet.add(cliConfig.getId());
                    deviceCfgMap.put(deviceId, cliSet);
                }
            }
        }
        LOGGER.info("cliProxy deviceCfgMap {}", deviceCfgMap);

        Map<String, DataObject> configMap = new HashMap<>();
        Iterator<Map.Entry<String, Set<String>>> it = deviceCfgMap.entrySet().iterator();
        ICliBusiness iCliBusiness = CliBusinessFactory.INSTANCE.getCliBusiness(body.getType());
        while (it.hasNext()) {
            Map.Entry<String, Set<String>> entry = it.next();
            // 1、获得模板配置
            ConfigTemplate configTemplate = getConfigTemplate(policyIdentify, configTemplateMap, entry.getKey());

            // 2、执行删除
            DataObject oldDeviceConfig = configTemplate.getConfigContent();
            // The delete change config is derived from the template's stored content and the ids
            // being removed.
            DataObject changeConfig = configHandler.deleteToChangeConfig(configTemplate,
                    new ArrayList<>(entry.getValue()), oldDeviceConfig);

            //删除changeConfig为空 不下发了
            if (iCliBusiness.checkCliListEmpty(changeConfig)) {
                // Skipped devices get no template save and no push, but deleteProfileRelEntitys
                // still receives them because it uses the full deviceCfgMap.
                continue;
            }
            //如果changeConfig不为空 继续下发
            DataObject totalConfig = configHandler.deleteToTotalConfig(configTemplate,
                    new ArrayList<>(entry.getValue()), oldDeviceConfig, changeConfig, null);

            // 2.3、存储模板配置
            configTemplate.setConfigContent(totalConfig);
            configTemplates.add(configTemplate);

            // 3、下发删除配置
            configMap.put(entry.getKey(), changeConfig);
        }
        // 4、存储模板配置
        saveConfigTemplateList(configTemplates);

        // 5、删除profile_rel关系
        LOGGER.info("cliProxy deleteProfileRelEntitys begin");
        // Relations are deleted after the templates are saved and before any config state is
        // written.
        CliProxyUtil.deleteProfileRelEntitys(deviceCfgMap);

        //在config之前保存configstate
        Iterator<Map.Entry<String, DataObject>> it1 = configMap.entrySet().iterator();
        while (it1.hasNext()) {
            Map.Entry<String, DataObject> entry = it1.next();
            List<String> device = new ArrayList<>();
            device.add(entry.getKey());
            Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(device);
            configHandler.updateConfigState(policyIdentify, entry.getValue(), messageIdMap);
            configHandler.config(messageIdMap, policyIdentify, entry.getValue(), null);
        }
    }

    /**
     * An existing template is returned as is, and the caller mutates it before saving. A new one
     * is marked AUTO_CREATE with type "device" but is not put back into the map.
     */
    private ConfigTemplate getConfigTemplate(String policyIdentify,
                                             Map<String, ConfigTemplate> configTemplateMap,
                                             String deviceId) {
        ConfigTemplate configTemplate = null;
        //获取对应设备的configTemplate
        if (configTemplateMap.containsKey(deviceId)) {
            configTemplate = configTemplateMap.get(deviceId);
        } else {
            // 如果原来没有，就新建一个ConfigTemplate
            configTemplate = new ConfigTemplate();
            configTemplate.setObjectId(deviceId);
            configTemplate.setObjectType("device");
            configTemplate.setCreateType(CreateType.AUTO_CREATE);
            configTemplate.setPolicyIdentify(policyIdentify);
            configTemplate.setTenantId(getConfigObject().getTenantId());
        }
        return configTemplate;
    }

    private DataObject convertToNewCli(DataObject changeConfig, String type) throws BaseException {
        ICliBusiness iCliBusiness = CliBusinessFactory.INSTANCE.getCliBusiness(type);
        // Type-specific conversion of the generic change config into the CLI form that is merged
        // into templates.
        return iCliBusiness.convertToNewCli(changeConfig);
    }

    private DataObject convertToSaveConfig(DataObject newCli, DataObject oldConfig, String type)
            throws BaseException {
        ICliBusiness iCliBusiness = CliBusinessFactory.INSTANCE.getCliBusiness(type);
        // The type-specific strategy merges the new CLI into the old template content to produce
        // what gets stored.
        return iCliBusiness.convertToSaveConfigCli(newCli, oldConfig);
    }

    private Map<String, ConfigTemplate> validateCliNameExists(List<ConfigTemplate> configTemplateList,
                                                              String name, String optType, String type)
            throws ValidatorException {
        // A null or empty template list yields an empty map and never throws.
        Map<String, ConfigTemplate> configTemplateMap = new HashMap<>();
        List<String> errorIdList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(configTemplateList)) {
            for (ConfigTemplate configTemplate : configTemplateList) {
                // Keyed by object id, so a later template with the same id replaces an earlier
                // one. The map is built for every operation type, but names are checked only on
                // create.
                configTemplateMap.put(configTemplate.getObjectId(), configTemplate);
                //校验业务配置名称
                if (!"create".equals(optType)) {
                    continue;
                }
                ICliBusiness iCliBusiness = CliBusinessFactory.INSTANCE.getCliBusiness(type);
                // The strategy adds to errorIdList when this template already holds the name.
                iCliBusiness.validateCliBusinessName(name, errorIdList, configTemplate);
            }
        }
        // Any collected clash at all leads to a single ValidatorException that carries the
        // requested name as its parameter.
        if (!errorIdList.isEmpty()) {
            //if name is exist  throw exception
            throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[]{name});
        }
        return configTemplateMap;
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        // The change config is stored in the database unchanged; oldConfig is not consulted.
        return changeConfig;
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        // Input of any other type is logged and mapped to null.
        if (!(config instanceof CliBusinessConfig)) {
            LOGGER.error("[CliProxyHandler]convertToView end config is not CliBusinessConfig ");
            return null;
        }
        CliBusinessConfig cliBusinessConfig = (CliBusinessConfig) config;
        // On create, the passed object is changed in place: its CLI list is replaced by the first
        // CLI only, with its text decrypted using the whitelist tree for the body's type and its
        // whitelist-validated flag.
        if ("create".equals(cliBusinessConfig.getOperationType())) {
            CliConfig cliConfig = cliBusinessConfig.getCliList().get(0);
            ArrayList<CliConfig> cliConfigList = new ArrayList<CliConfig>();
            CliTree whiteListMap = CliCipherUtil.getInstance().
                    getWhiteListMapByDeviceType(cliBusinessConfig.getType());
            cliConfig.setCli(CliCipherUtil.getInstance().getDecryptedCli(cliConfig.getCli(),
                    whiteListMap, cliConfig.isValidatedByWhitelist()));
            cliConfigList.add(cliConfig);
            cliBusinessConfig.setCliList(cliConfigList);
            return cliBusinessConfig;
        }

        LOGGER.info("[CliProxyHandler]convertToView end.");
        return cliBusinessConfig;
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        // Query views are built by CliProxyqueryUtil, scoped to the current config object.
        return CliProxyqueryUtil.getInstance().convertToView(config, queryMap, getConfigObject());
    }

    /**
     * Declares CliBusinessConfig as the class that UI request bodies bind to.
     */
    public Class<?> getUiConfigClass() {
        return CliBusinessConfig.class;
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        return null;
    }

}
