/*
 * Prepares device names (sysname) and sends them to network devices as configuration.
 * configSysnameForDevices passes each device through handleDeviceName, which filters by device
 * type, stack membership and site config mode, and saves a per-device template through the config
 * handler. Only devices with legal names go into the shared device id list and device-to-builder
 * map that it fills. After message ids are generated and the config state is updated, those
 * collections are handed to a SysnameConfigTask on a managed thread pool. sysnameConfig takes the
 * same arguments: it converts each builder to JSON, sends it with an asynchronous edit, and
 * records a failed state for each send that is not successful.
 */
package com.huawei.common.sysname;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.model.CommonTaskParam;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configstate.model.ConfigStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.device.config.model.ConfigInput;
import com.huawei.campus.acm.device.config.model.DeviceConfigException;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.acm.device.config.service.ConfigDeployUtil;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.StackMemBean;
import com.huawei.campus.cfgservice.spi.site.ISiteManagerApi;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.sysname.rev160401.CommonSystemnameBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sysname config util
 */
public final class SysnameConfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SysnameConfigUtil.class);

    /**
     * Fully qualified name of the generated CommonSystemnameBusiness binding class, used as the
     * feature key for the handler lookup, template get and save, the state update, the policy
     * identifier passed to the task, and the template query.
     */
    private static final String FEATURE_ITEM =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.sysname.rev160401"
                    + ".CommonSystemnameBusiness";

    /**
     * Only static members are used, so instances are not allowed.
     */
    private SysnameConfigUtil() {
    }

    /**
     * ob begin sysnameConfig
     *
     * @param deviceIdList      device id list
     * @param policyIdentify    policy identify info
     * @param messageIdMap      message id map info
     * @param changeConfigMap   config map info
     * @throws BaseException    error when config
     */
    public static void sysnameConfig(List<String> deviceIdList, String policyIdentify,
            Map<String, String> messageIdMap, Map<DeviceEntity, CommonSystemnameBusinessBuilder> changeConfigMap)
            throws BaseException {
        LOGGER.info("[sysname] sysnameConfig start.");
        // deviceIdList only decides whether any work runs; the devices actually sent come from the
        // entries of changeConfigMap, so a non-empty id list with an empty map sends nothing.
        if (CollectionUtil.isCollectionEmpty(deviceIdList)) {
            LOGGER.info("[sysname] No device will be configed");
            return;
        } else {
            configSysname(changeConfigMap, policyIdentify, messageIdMap);
        }

        LOGGER.info("[sysname] sysnameConfig end.");
    }

    private static void configSysname(Map<DeviceEntity, CommonSystemnameBusinessBuilder> changeConfigMap,
            String policyIdentify, Map<String, String> messageIdMap) throws BaseException {
        // The bean is looked up on every call; if it is missing, the method throws before any
        // device is sent.
        NormalizedNodeJsonService normalizedNodeJsonService = SpringBeanFactory
                .getBean(NormalizedNodeJsonService.class);
        if (null == normalizedNodeJsonService) {
            LOGGER.error("[sysname] Fail to config, normalizedNodeJsonService is null");
            throw new DeviceConfigException(
                    "core.process.com.huawei.campus.deviceconfig.service.not.initial.0302010001");
        }
        DataObject deployConfig = null;
        String jsonStr = null;
        ConfigInput configInput = null;
        DeviceEntity device = null;
        // Each map entry gives one independent ConfigInput; a send that reports failure for one
        // device does not stop the loop for the others.
        for (Map.Entry<DeviceEntity, CommonSystemnameBusinessBuilder> deviceEntity : changeConfigMap.entrySet()) {
            device = deviceEntity.getKey();
            // The builder carries the device name set in handleDeviceName, and it is built here
            // into the object that gets converted.
            deployConfig = deviceEntity.getValue().build();
            // The same policyIdentify string drives the JSON conversion and is also set as the
            // input's policy identifier below.
            jsonStr = normalizedNodeJsonService.convertTo(policyIdentify, deployConfig);
            configInput = new ConfigInput();
            configInput.setConfig(jsonStr);
            configInput.setAdapterParams(null);
            configInput.setPolicyIdentifier(policyIdentify);
            configInput.setDeviceId(device.getId());
            // With a null map no message id is set on the input, and the failure record below then
            // takes whatever getMessageId returns.
            if (null != messageIdMap) {
                LOGGER.info("[sysname] deviceName {} ,deviceId {}, MessageId: {}", device.getName(), device.getId(),
                        CommonEncodeForLog.commonEncodeForLog(messageIdMap.get(device.getId())));
                configInput.setMessageId(messageIdMap.get(device.getId()));
            }
            // Only a result that is not successful is recorded as failed; an exception thrown by
            // asynEditConfig propagates out of the loop, and the remaining devices are not sent.
            if (!ConfigDeployUtil.asynEditConfig(configInput).isSuccessful()) {
                updateConfigState(device, configInput.getMessageId());
            }

        }
    }

    /**
     * Reports one device's send failure as a one-element list to the config state service; a null
     * device returns without reporting.
     */
    private static void updateConfigState(DeviceEntity device, String messageId) {
        LOGGER.info("start to updateConfigState");
        if (null == device) {
            return;
        }
        LOGGER.info("[Failed]updateConfigState deviceId:{}. messageId:{}",
                CommonEncodeForLog.commonEncodeForLog(device.getId()), CommonEncodeForLog.commonEncodeForLog(messageId));
        CommonTaskParam failedContent = new CommonTaskParam();
        failedContent.setDeviceId(device.getId());
        failedContent.setMessageId(messageId);
        failedContent.setExpand("core.process.com.huawei.campus.deviceconfig.service.not.initial.0302010001");
        List<CommonTaskParam> failedContents = new ArrayList<>();
        failedContents.add(failedContent);
        ConfigStateService configStateService = SpringBeanFactory.getBean(ConfigStateService.class);
        configStateService.failedConfigStateUpdate(failedContents);
    }

    /**
     * Alarm config state update
     *
     * @param deviceEntity  config device entity
     * @param messageId     config messageId
     */
    public static void alarmConfigStateUpdate(DeviceEntity deviceEntity, String messageId) {
        // Builds a config state with a single feature item that carries an error key and operation
        // 2, keyed by the value EPolicyIdentify gives for "sysname", and passes it to the alarm
        // update.
        LOGGER.info("[sysname] alarmConfigStateUpdate begin");
        Set<ConfigFeatureItemStateModel> featureItem = new HashSet<>();
        ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
        stateModel.setErrorMessage("core.validator.device.name.invalid.devicenameinvalid");
        stateModel.setOperation(2);
        featureItem.add(stateModel);

        Map<String, Set<ConfigFeatureItemStateModel>> configState = new HashMap<>();
        String policyIdentify = "sysname";
        configState.put(EPolicyIdentify.getPolicyIdentifyValue(policyIdentify), featureItem);
        ConfigStateModel configStateModel = new ConfigStateModel();
        configStateModel.setConfigState(configState);
        // UUID.fromString needs the group id and the device id in standard UUID form; any other
        // string throws IllegalArgumentException, and null throws NullPointerException, so no
        // alarm is sent.
        configStateModel.setDeviceGroupId(UUID.fromString(deviceEntity.getDeviceGroupId()));
        configStateModel.setMessageId(messageId);
        configStateModel.setTenantId(deviceEntity.getTenantId());
        configStateModel.setDeviceId(UUID.fromString(deviceEntity.getId()));
        configStateModel.setDeviceName(deviceEntity.getName());
        configStateModel.setDeviceType(deviceEntity.getType());
        configStateModel.setEsn(deviceEntity.getEsn());
        // The whole model is serialized to JSON only for this log line.
        LOGGER.info("[sysname] alarmConfigStateUpdate by configStateModel : {}.",
                GeneralConstants.GSON.toJson(configStateModel));
        ConfigStateService configStateService = SpringBeanFactory.getBean(ConfigStateService.class);
        configStateService.alarmConfigStateUpdate(configStateModel);
        LOGGER.info("[sysname] alarmConfigStateUpdate end");
    }

    /**
     * get device entities excluding SNMP managed devices
     *
     * @param deviceIds   device id list
     * @return device entity list
     * @throws BusinessException business exception
     */
    public static List<DeviceEntity> getDeviceEntitysExcludeSnmp(List<String> deviceIds) throws BusinessException {
        // 1. get device entity
        ServiceCommResult<List<DeviceEntity>> deviceEntitys = IDeviceApi.getInstance().getDeviceByIds(deviceIds);
        // A null result or empty data gives a new empty list, never null. Otherwise only devices
        // whose manage mode is exactly 0 are kept, and a null mode is dropped too: modes 0, 1 and
        // null keep only the first device.
        if (null == deviceEntitys || CollectionUtil.isCollectionEmpty(deviceEntitys.getData())) {
            return new ArrayList<>();
        }
        // 2. keep only devices whose manage mode is 0
        return deviceEntitys.getData().stream()
                .filter(deviceEntity -> deviceEntity.getManageMode() != null
                        && deviceEntity.getManageMode() == 0)
                .collect(Collectors.toList());
    }

    /**
     * config sysname
     *
     * @param sysnameDeviceList   device entityListDo list
     * @param isNeedToConfig      need config device
     * @throws BusinessException   business exception
     */
    public static void configSysnameForDevices(List<DeviceEntity> sysnameDeviceList, boolean isNeedToConfig)
            throws BusinessException {
        // An empty or missing list returns before any template is saved.
        if (CollectionUtil.isCollectionEmpty(sysnameDeviceList)) {
            LOGGER.error("Sysname config device list is empty, do no thing.");
            return;
        }
        // Both collections are output parameters filled by handleDeviceName; every id added to
        // deviceList has its entity as a key in changeConfigMap.
        final List<String> deviceList = new ArrayList<>();
        Map<DeviceEntity, CommonSystemnameBusinessBuilder> changeConfigMap = new HashMap<>();
        try {
            // 1. get config handler
            AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(FEATURE_ITEM);

            // Templates are saved here for every device that passes the filters, even when
            // isNeedToConfig is false, so a false flag means save but do not send.
            handleDeviceName(sysnameDeviceList, configHandler, deviceList, changeConfigMap);

            // Nothing is sent when no device passed all the checks or the caller asked only for
            // templates to be saved.
            if (CollectionUtil.isCollectionEmpty(deviceList) || !isNeedToConfig) {
                LOGGER.error("There is no device name config need to send now");
                return;
            }
            // 2.1 generate mssageIds
            Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceList);
            // 3. update config state
            DataObject changeConfig =
                    new CommonSystemnameBusinessBuilder().build();
            // The state is updated with a builder that has no fields set, together with the
            // message ids, before the task is queued, so the state exists for the ids that the
            // sends will carry.
            configHandler.updateConfigState(FEATURE_ITEM, changeConfig, messageIdMap);

            // 4. call the sysnameConfig
            ExecutorService executor = ManagedExecutors.getInstance().getThreadPool("ac_campus", "sysnameConfig");
            // Without a pool the method returns without queuing the send; the state update above
            // has already been made.
            if (executor == null) {
                LOGGER.error("[sysname] failed to get sysnameConfig ExecutorService.{}", new Date());
                return;
            }
            // The arguments follow sysnameConfig's order, with FEATURE_ITEM as the policy
            // identifier. execute returns at once, so this method returns before any device is
            // configured.
            SysnameConfigTask act = new SysnameConfigTask(deviceList, FEATURE_ITEM, messageIdMap, changeConfigMap);
            executor.execute(act);
        } catch (BaseException e) {
            // Lookup, template and state errors are rethrown as BusinessException; errors raised
            // inside the task run on the pool thread and are not caught here.
            LOGGER.error("Catch an base exception:", e);
            throw new BusinessException(e);
        }
    }

    /**
     * Get the device template map
     *
     * @param deviceIds  device ids info
     * @return           template map info
     */
    public static Map<String, DataObject> getDevicesTemplateMap(List<String> deviceIds) {
        // Maps each template's object id to its content; a later template with the same object id
        // overwrites an earlier one, and an empty template list gives an empty map.
        BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        List<ConfigTemplate> configTemplates = businessConfigTemplateService.getTemplates(deviceIds, FEATURE_ITEM);
        Map<String, DataObject> templateMap = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(configTemplates)) {
            for (ConfigTemplate configTemplate : configTemplates) {
                templateMap.put(configTemplate.getObjectId(), configTemplate.getConfigContent());
            }
        }
        return templateMap;
    }

    /**
     * The checks run in order: type, stack membership (lsw only), config-file site, missing group,
     * name legality. Each device that passes the first three gets exactly one template save. Only
     * devices that pass every check reach deviceList and changeConfigMap.
     */
    private static void handleDeviceName(List<DeviceEntity> sysnameDeviceList,
            AbstractConfigHandler<?> configHandler, List<String> deviceList,
            Map<DeviceEntity, CommonSystemnameBusinessBuilder> changeConfigMap) throws BaseException {
        for (DeviceEntity device : sysnameDeviceList) {
            // An unsupported type is skipped with no template saved.
            if (!isSupportDeviceType(device)) {
                LOGGER.error("Device Type error ,deviceId {} ,type {}, apType{}", device.getId(), device.getType(),
                        device.getApType());
                continue;
            }
            // 判断stack member
            if ("lsw".equalsIgnoreCase(device.getType()) && isStackMem(device.getId())) {
                // The stack query runs only for lsw devices, so other types avoid the remote call;
                // a stack member is skipped with no template saved.
                continue;
            }
            // 判断是否是配置文件方式到场点
            if (isConfigFileMode(device.getDeviceGroupId())) {
                // This check runs before the blank-group check below, so devices without a group
                // also trigger a site lookup with their blank group id.
                LOGGER.error("The device in a config file mode site, no need to config,deviceId {}", device.getId());
                continue;
            }
            // The same builder is both built for the template and, if the device passes, stored in
            // changeConfigMap for sending.
            CommonSystemnameBusinessBuilder builder = new CommonSystemnameBusinessBuilder();
            builder.setName(device.getName());
            DataObject dataObject = builder.build();
            String tenantId = device.getTenantId();
            // 2. save template
            if (StringUtil.isTrimStrEmpty(device.getDeviceGroupId())) {
                // A device with no group gets its template saved but is not sent.
                LOGGER.info("device is not added to deviceGroup ,deviceId {}", device.getId());
                ConfigTemplate configTemplate = configHandler.getConfigTemplate(device.getId(), EConfigObjectType.DEVICE,
                        FEATURE_ITEM, tenantId);
                configHandler.saveConfig(configTemplate, dataObject, tenantId);
                continue;
            }
            // 检查DeviceName是否符合规则
            if (!isLegalDeviceName(device.getName())) {
                // An illegal name raises an alarm under a fresh "DEVICECONFIG_"-prefixed message
                // id. The template is still saved with that name, but the device is not sent.
                LOGGER.error("Device name is invalid ,deviceId {} ,name {}", device.getId(), device.getName());
                // 告警
                alarmConfigStateUpdate(device, "DEVICECONFIG_" + UUIDUtil.generateUuid());
                ConfigTemplate configTemplate = configHandler.getConfigTemplate(device.getId(), EConfigObjectType.DEVICE,
                        FEATURE_ITEM, tenantId);
                configHandler.saveConfig(configTemplate, dataObject, tenantId);
                continue;
            }
            // 保存模型
            LOGGER.info("Device name will be save and config,deviceId {},name {}", device.getId(), device.getName());
            // Reached only by devices that pass every check: the template is saved, then the
            // device is added to both outputs.
            ConfigTemplate configTemplate = configHandler.getConfigTemplate(device.getId(), EConfigObjectType.DEVICE,
                    FEATURE_ITEM, tenantId);
            configHandler.saveConfig(configTemplate, dataObject, tenantId);
            deviceList.add(device.getId());
            changeConfigMap.put(device, builder);

        }
    }

    /**
     * Returns true as soon as any member record for the device has a non-empty stack id; an empty
     * or missing result means false.
     */
    private static boolean isStackMem(String deviceId) throws BaseException {

        List<String> idTemp = new ArrayList<String>();
        idTemp.add(deviceId);
        List<StackMemBean> stackMemBeanList = DeviceStackApiImpl.getInstance().queryStackMemberInfoByDevIds(idTemp);
        if (!CollectionUtil.isCollectionEmpty(stackMemBeanList)) {
            for (StackMemBean bean : stackMemBeanList) {
                if (!StringUtil.isStringEmpty(bean.getStackId())) {
                    LOGGER.error("device is stack mem ,deviceId {}", deviceId);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * AP devices pass only when their AP type is neither "distributed AP" nor "Fit AP". Type "AP"
     * with apType "Fit AP" gives false, and with a null apType gives true, because equals is
     * called on the literal. lsw, fw, ac and ar pass regardless of case, and a null type gives
     * false.
     */
    private static boolean isSupportDeviceType(DeviceEntity device) {
        if ("ap".equalsIgnoreCase(device.getType()) && !"distributed AP".equals(device.getApType())
                && !"Fit AP".equals(device.getApType())) {
            return true;
        }
        if ("lsw".equalsIgnoreCase(device.getType())) {
            return true;
        }
        if ("fw".equalsIgnoreCase(device.getType())) {
            return true;
        }
        if ("ac".equalsIgnoreCase(device.getType())) {
            return true;
        }

        return "ar".equalsIgnoreCase(device.getType());

    }

    /**
     * 判断是否是配置文件场点
     *
     * @param siteId site id
     * @return boolean
     */
    private static boolean isConfigFileMode(String siteId) throws BusinessException {
        // A null lookup result is treated as a site that is not in config-file mode.
        ServiceCommResult<SiteDto> siteInfo = ISiteManagerApi.getInstance().getSiteInfoById(siteId);
        if (null == siteInfo) {
            LOGGER.error("site is not exist.");
            return false;
        }
        SiteDto siteInfoDto = siteInfo.getData();
        // config mode 2 is the config file mode
        if (2 == siteInfoDto.getConfigMode()) {
            return true;
        }
        return false;
    }

    /**
     * check device name
     *
     * @param name                 device name
     * @return true if no illegal string exists else false
     */
    public static boolean isLegalDeviceName(String name) {
        // Accepts only printable ASCII characters from space to tilde, except '?'. "Core-SW 1"
        // passes, while "sw?1" and any non-ASCII name fail. An empty name returns true, and a null
        // name throws NullPointerException.
        char[] nameChars = name.toCharArray();
        for (char ch : nameChars) {
            if (ch >= ' ' && ch <= '~' && ch != '?') {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }
}
