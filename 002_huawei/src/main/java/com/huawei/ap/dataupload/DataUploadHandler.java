/*
 * Manages the data-upload business configuration for APs and AP groups in a config framework. It
 * checks a UI body and turns it into a DataupBusiness change marked Merge, Replace or Remove, then
 * sends per-device JSON to the devices. Deployment runs config, then configEach (find the devices,
 * copy the config to each, rewrite radio interfaces), then dataUploadDeploy (serialize and send
 * each entry). Distributed APs get no entry of their own: their radio interfaces are folded into
 * their center AP's config, and updateConfigState drops their ids before state is recorded.
 * reconfig and deployConfigForDistriApChange rebuild config from stored templates.
 */
package com.huawei.ap.dataupload;

import com.huawei.ap.dataupload.model.DataUpConfig;
import com.huawei.ap.dataupload.validator.DataUpValidator;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.device.config.model.ConfigInput;
import com.huawei.campus.acm.device.config.model.DeviceConfigException;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.acm.device.config.service.ConfigDeployUtil;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.CommonUtil;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dataup.rev161115.DataupBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dataup.rev161115.DataupBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dataup.rev161115.dataup.business.DataupInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dataup.rev161115.dataup.business.DataupInterfaceBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Description：crud for data upload configuration.<br>
 *
 */
@BusinessConfig(name = "dataupload",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dataup.rev161115.DataupBusiness",
        neTypes = {BusinessConfig.NeTypeEnum.COMMON},
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class DataUploadHandler extends AbstractConfigHandler<DataUpConfig>
    implements ISiteCreateHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(DataUploadHandler.class);

    // reconfig joins this prefix with a generated UUID to form the one message id it uses, for
    // example "DEVICECONFIG_" followed by the UUID text.
    private static final String MESSAGE_ID_PREFIX = "DEVICECONFIG_";

    // Logs and then defers to the inherited lookup; deployConfigForDistriApChange calls this once
    // per distributed AP, using the AP's device group as the object.
    @Override
    public ConfigTemplate getConfigTemplate(String objectId, EConfigObjectType objectType,
        String policyIdentify, String tenantId) throws BaseException {
        LOGGER.info("[DataUploadHandler]getConfigTemplate do.");
        return super.getConfigTemplate(objectId, objectType, policyIdentify, tenantId);
    }

    // Tells the framework which class the UI body is bound to, so bodies arrive as DataUpConfig.
    public Class<?> getUiConfigClass() {
        return DataUpConfig.class;
    }

    // Only the new body is checked; oldConfig plays no part in validation.
    @Override
    public void validator(DataUpConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[DataUploadHandler]validator do.");
        DataUpValidator.getInstance().validator(body);
    }

    // body is dereferenced at once, so this path always passes a non-null new config on; the
    // result is marked Merge when oldConfig is null and Replace otherwise.
    @Override
    public DataObject convertToChangeConfig(DataUpConfig body, DataObject oldConfig)
        throws BaseException {
        LOGGER.info("[DataUploadHandler]convertToChangeConfig do.");
        DataupBusinessBuilder builder = body.convertToBuilder();
        DataObject dataupBusinessBuilder = caculateChangeConfig(builder.build(), oldConfig);
        LOGGER.info("[DataUploadHandler]convertToChangeConfig end.");
        return dataupBusinessBuilder;
    }

    /**
     * <p>
     * Builds the configuration to send to each device.<br>
     *
     * @param configData Configuration data
     * @param messageIdMap device id to message id
     * @throws BaseException if querying the devices fails
     * @return Device data
     *
     */
    private Map<DeviceEntity, DataupBusinessBuilder> configEach(DataObject configData,
        Map<String, String> messageIdMap) throws BaseException {
        // Get the device list by deviceIds.
        if (CollectionUtil.isMapEmpty(messageIdMap)) {
            // With no device ids there is nothing to resolve; config hands this null straight to
            // dataUploadDeploy.
            return null;
        }
        // Device ids are taken from the message-id map's keys, which is how dataUploadDeploy can
        // later find each device's message id by device.getId().
        List<String> deviceIdList
            = ConfigFrameworkCommonUtil.getInstance().setToList(messageIdMap.keySet());
        List<DeviceEntity> allDevices = CommonUtil.getDeviceEntityApisByDeviceIdList(deviceIdList);
        // This distributed-to-center pairing, read from the deployment YAML, is used only by
        // parseCenterAndDistriAp.
        Map<DeviceEntity, DeviceEntity> distriApToCenterAp =
            DistriCenterApUtil.getDistriToCenterFromDeployDevicesFromYaml(allDevices);
        Map<DeviceEntity, DataupBusinessBuilder> deviceToConfigs = new HashMap<>();
        // Set config data to each device,centerAp will be parsed after
        // cloudapAp,distriAp parsing.
        initDeviceToConfigs(configData, allDevices, deviceToConfigs);
        // Must run after initDeviceToConfigs: the parser removes distributed AP entries that
        // already exist and extends or adds center AP entries.
        parseCenterAndDistriAp(deviceToConfigs, distriApToCenterAp);
        return deviceToConfigs;
    }

    /**
     *
     * configuration of initialization equipment
     *
     * @param configData configuration of data
     * @param allDevices equipment list
     * @param deviceToSsids Equipment and configuration mapping relationships
     */
    private void initDeviceToConfigs(DataObject configData, List<DeviceEntity> allDevices,
        Map<DeviceEntity, DataupBusinessBuilder> deviceToSsids) {
        // Each device gets its own builder copied from the shared config, so the interface
        // rewrites done later for one device do not touch another device's builder.
        if (!CollectionUtils.isEmpty(allDevices)) {
            for (DeviceEntity device : allDevices) {
                if (configData instanceof DataupBusiness) {
                    deviceToSsids.put(device, new DataupBusinessBuilder((DataupBusiness)configData));
                } else {
                    // When configData is not a DataupBusiness (null included), the device stays in
                    // the map with a null builder, and dataUploadDeploy then sends it a null
                    // config string.
                    deviceToSsids.put(device, null);
                }
            }
        }
    }

    /**
     * <p>
     * Parse the centerAp, distri Ap configuration.<br>
     * 1. Distri Ap Parsing:<br>
     * distriAp to distri ap configuration parsing<br>
     * 2. centerAp parsing:<br>
     * calculate centerAp configuration parsing of association homing relationships through distriYaml<br>
     * Note:When deploying, distri Ap will not issue configuration, only issue centerAp parsed configuration
     *
     * @param deviceToConfigs The parsed object
     * @param distriApToCenterAp distriAp to its centerAp
     * @throws BaseException on failure
     */
    private void parseCenterAndDistriAp(Map<DeviceEntity, DataupBusinessBuilder> deviceToConfigs,
        Map<DeviceEntity, DeviceEntity> distriApToCenterAp) throws BaseException {
        // The loop works on a snapshot of the keys because it removes and adds map entries.
        // Iterating the HashMap's own key set while doing so would throw
        // ConcurrentModificationException.
        Set<DeviceEntity> devices = new HashSet<>(deviceToConfigs.keySet());
        // These three locals are reassigned on every pass; no value carries over between devices.
        DeviceEntity centerAp = null;
        List<DataupInterface> dataupInterfaces = null;
        DataupInterfaceBuilder dataupInterfaceBuilder = null;
        for (DeviceEntity device : devices) {
            if (DistriCenterApUtil.isDistriAp(device)) {
                // distri Ap parsing is ended and centerAp is parsed.
                DataupBusinessBuilder builder = deviceToConfigs.remove(device);
                if (CollectionUtil.isMapEmpty(distriApToCenterAp)
                    || null == distriApToCenterAp.get(device)) {
                    continue;
                }
                centerAp = distriApToCenterAp.get(device);
                // Pairs that the YAML check rejects are skipped; the distributed AP stays removed
                // and the center AP is left as it was.
                if (!DistriCenterApUtil.isDistriAndCenterRightFromYaml(device, centerAp)) {
                    continue;
                }
                // The center AP may already have a builder, either from the deployment list or
                // from an earlier distributed AP in this loop.
                DataupBusinessBuilder dataupBuilder = deviceToConfigs.get(centerAp);
                // If the centerAp has no configuration yet, drop entries with the same ESN
                // and create one from the distriAp configuration.
                if (null == dataupBuilder) {
                    // Every device in the snapshot with the center AP's ESN is removed, so only
                    // the center AP entity from the pairing map is keyed for that hardware before
                    // it is put back.
                    String esn = centerAp.getEsn();
                    devices.stream().filter(dev -> esn.equals(dev.getEsn()))
                        .forEach(dv -> deviceToConfigs.remove(dv));
                    if (null == builder) {
                        // A distributed AP with a null builder gives its center AP a null entry,
                        // which is later sent as a null config.
                        deviceToConfigs.put(centerAp, null);
                        continue;
                    }
                    // The center AP starts from a copy of the distributed AP's config, not from
                    // the distributed AP's builder itself.
                    dataupBuilder = new DataupBusinessBuilder(builder.build());
                    deviceToConfigs.put(centerAp, dataupBuilder);
                }
                // The interface list is created only once per center AP; each distributed AP then
                // appends its own two radios, so a center with three distributed APs ends up with
                // six entries.
                if (dataupBuilder.getDataupInterface() == null) {
                    dataupInterfaces = new ArrayList<>();
                    dataupBuilder.setDataupInterface(dataupInterfaces);
                } else {
                    dataupInterfaces = dataupBuilder.getDataupInterface();
                }
                // 2.4G radio interface
                dataupInterfaceBuilder = new DataupInterfaceBuilder();
                // For a distributed AP with ESN ABC123, this adds "wlan-radioSNABC123/0/0" and the
                // next block adds "wlan-radioSNABC123/0/1".
                dataupInterfaceBuilder.setWlanRadioName(getTwoSsidInterfaceName(device));
                dataupInterfaces.add(dataupInterfaceBuilder.build());
                // 5G radio interface
                dataupInterfaceBuilder = new DataupInterfaceBuilder();
                dataupInterfaceBuilder.setWlanRadioName(getFiveSsidInterfaceName(device));
                dataupInterfaces.add(dataupInterfaceBuilder.build());
            } else if (DistriCenterApUtil.isCloudAp(device)) {
                // Cloud AP gets the fixed 2.4G/5G radio interfaces.
                DataupBusinessBuilder dataupBuilder = deviceToConfigs.get(device);
                // The entry may have been removed earlier in the loop by the same-ESN cleanup, or
                // it may hold a null builder; either way it is skipped.
                if (null == dataupBuilder) {
                    continue;
                }
                // Replaces whatever interfaces the base config carried with the two fixed local
                // radios.
                dataupInterfaces = getDataupInterfaces();
                dataupBuilder.setDataupInterface(dataupInterfaces);
            }
        }
    }

    /**
     * Setting dataupInterfaces
     *
     * @return dataupInterfaces dataupInterfaces
     */
    private List<DataupInterface> getDataupInterfaces() {
        // Builds a new list on each call, so no two cloud AP builders share one list.
        List<DataupInterface> dataupInterfaces = new ArrayList<>();
        DataupInterfaceBuilder dataupInterfaceBuilder = new DataupInterfaceBuilder();
        dataupInterfaceBuilder.setWlanRadioName("wlan-radio0/0/0");
        dataupInterfaces.add(dataupInterfaceBuilder.build());
        dataupInterfaceBuilder = new DataupInterfaceBuilder();
        dataupInterfaceBuilder.setWlanRadioName("wlan-radio0/0/1");
        dataupInterfaces.add(dataupInterfaceBuilder.build());
        return dataupInterfaces;
    }

    /**
     * Generate 2G interface name
     *
     * @param distriAp distriAp equipment
     * @return Two bands name
     */
    private String getTwoSsidInterfaceName(DeviceEntity distriAp) {
        // The name is "wlan-radio" + "SN" + ESN + "/0/0"; a null ESN is appended as the text
        // "null" by StringBuilder.
        StringBuilder strBuilder = new StringBuilder("wlan-radio");
        strBuilder.append("SN").append(distriAp.getEsn()).append("/0/0");
        return strBuilder.toString();
    }

    /**
     * Generate 5G interface name
     *
     * @param distriAp distriAp equipment
     * @return Five-band name
     */
    private String getFiveSsidInterfaceName(DeviceEntity distriAp) {
        // Same pattern as the 2.4G name with suffix "/0/1"; both names must keep the form that
        // convertDataConfig and parseCenterAndDistriAp produce.
        StringBuilder strBuilder = new StringBuilder("wlan-radio");
        strBuilder.append("SN").append(distriAp.getEsn()).append("/0/1");
        return strBuilder.toString();
    }

    /**
     *
     * change Configuration compute
     *
     * @param newConfig new Configuration
     * @param oldConfig old Configuration
     * @return Return Configuration Change Configuration
     */
    private DataObject caculateChangeConfig(DataObject newConfig, DataObject oldConfig) {
        // Decision table: no new and no old gives null (nothing changes); old only gives a copy of
        // old marked Remove; new only gives Merge; both give Replace. Non-null inputs of another
        // type fail the casts with ClassCastException.
        DataupBusinessBuilder dataupBusinessBuilder = null;
        DataupBusiness newDataup = (DataupBusiness)newConfig;
        DataupBusiness oldDataup = (DataupBusiness)oldConfig;
        if (null == newDataup) {
            if (null == oldDataup) {
                return null;
            } else {
                // delete configuration
                dataupBusinessBuilder = new DataupBusinessBuilder(oldDataup);
                dataupBusinessBuilder.setOperation(OperationBase.Remove);
                return dataupBusinessBuilder.build();
            }
        } else {
            // add configuration
            dataupBusinessBuilder = new DataupBusinessBuilder(newDataup);
            if (null == oldDataup) {
                dataupBusinessBuilder.setOperation(OperationBase.Merge);
            } else {
                dataupBusinessBuilder.setOperation(OperationBase.Replace);
            }
            return dataupBusinessBuilder.build();
        }
    }

    // The stored form is the change config itself, operation field included.
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig)
        throws BaseException {
        return changeConfig;
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap)
        throws BaseException {
        LOGGER.info("[DataUploadHandler]convertToView do.");
        // instanceof is also false for null, which is why one check covers both cases named in the
        // log.
        if (!(config instanceof DataupBusiness)) {
            LOGGER.error(
                "[DataUploadHandler]convertToView config is null or config is not DataupBusiness.");
            return null;
        }
        DataupBusiness dataup = (DataupBusiness)config;
        return new DataUpConfig(dataup);
    }

    // A non-null object is returned unchanged; only null is logged and mapped to null.
    @Override
    public Object convertToView(Object config) throws BaseException {
        LOGGER.info("[DataUploadHandler]convertToView do.");
        if (null == config) {
            LOGGER.error("[DataUploadHandler]convertToView config is null.");
            return null;
        }
        return config;
    }

    // Both delete-by-id hooks give back null and do not read their arguments.
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids,
        DataObject oldConfig, DataObject changeConfig, ConfigData configData) throws BaseException {
        return null;
    }

    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids,
        DataObject oldConfig) throws BaseException {
        return null;
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig)
        throws BaseException {
        // The list holds at most one item and is empty when changeConfig is not a DataupBusiness
        // (null included).
        List<ConfigFeatureItemStateModel> configState = new ArrayList<>();
        if (changeConfig instanceof DataupBusiness) {
            LOGGER.info("[DataUploadHandler]getConfigItemList param:{}",
                changeConfig.getClass().toString());
            DataupBusiness config = (DataupBusiness)changeConfig;
            ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
            stateModel.setOperation(convertOperation(config.getOperation()));
            configState.add(stateModel);
        }
        return configState;
    }

    // Maps null to 0 and Remove to 1; any other operation, such as Merge or Replace, yields its
    // own getIntValue().
    private int convertOperation(OperationBase operation) {
        if (operation == null) {
            return 0;
        }
        if (OperationBase.Remove.equals(operation)) {
            return 1;
        }
        return operation.getIntValue();
    }

    // Device ids and message ids both come from messageIdMap; configEach builds the per-device
    // builders and dataUploadDeploy sends them.
    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify,
        DataObject changeConfig, String adapterParams) throws BaseException {
        Map<DeviceEntity, DataupBusinessBuilder> deviceToConfigs
            = configEach(changeConfig, messageIdMap);
        dataUploadDeploy(deviceToConfigs, policyIdentify, messageIdMap);
    }

    /**
     * data upload deploy
     *
     * @param deviceToConfigs deviceToConfigs
     * @param identify PolicyIdentify
     * @param messageIdMap messageIdMap
     * @throws DeviceConfigException DeviceConfigException
     */
    private void dataUploadDeploy(Map<DeviceEntity, DataupBusinessBuilder> deviceToConfigs,
        String identify, Map<String, String> messageIdMap) throws DeviceConfigException {
        // An empty device map means no send is attempted and nothing is thrown.
        if (CollectionUtil.isMapEmpty(deviceToConfigs)) {
            return;
        }
        // Get yang service.
        NormalizedNodeJsonService normalizedNodeJsonService
            = SpringBeanFactory.getBean(NormalizedNodeJsonService.class);
        // A missing serialization bean stops the run before any device is contacted.
        if (null == normalizedNodeJsonService) {
            LOGGER.error("Fail to config, normalizedNodeJsonService is null");
            throw new DeviceConfigException(
                "core.process.com.huawei.campus.deviceconfig.service.not.initial.0302010001");
        }
        // Send the configuration to each device.
        DataObject deployConfig = null;
        String jsonStr = null;
        ConfigInput input = null;
        DeviceEntity device = null;
        int failNum = 0;
        // Every entry is sent even after a failure, and entries with a null builder still go out
        // with a null config string.
        for (Map.Entry<DeviceEntity, DataupBusinessBuilder> deviceEntity : deviceToConfigs.entrySet()) {
            device = deviceEntity.getKey();
            if (null == deviceEntity.getValue()) {
                jsonStr = null;
            } else {
                deployConfig = deviceEntity.getValue().build();
                // The YANG object is turned into JSON keyed by the policy identifier, the same
                // identifier that is set on the input below.
                jsonStr = normalizedNodeJsonService.convertTo(identify, deployConfig);
            }

            input = new ConfigInput();
            input.setConfig(jsonStr);
            input.setPolicyIdentifier(identify);
            input.setDeviceId(device.getId());
            input.setMessageId(messageIdMap.get(device.getId()));
            // Only the isSuccessful flag of the asynchronous edit is checked; a failure just
            // raises the count.
            if (!ConfigDeployUtil.asynEditConfig(input).isSuccessful()) {
                failNum++;
            }
        }
        // One exception stands for any number of failures, and sends that already succeeded are
        // not undone.
        if (0 != failNum) {
            throw new DeviceConfigException(
                "core.process.com.huawei.campus.deviceconfig.rpc.error.0302010003");
        }
    }

    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig,
        Map<String, String> deviceIdToMessageId) throws BaseException {
        if (CollectionUtil.isMapEmpty(deviceIdToMessageId)) {
            return;
        }
        // Distributed AP ids are removed from the caller's own map, because they were given no
        // config of their own. The loop walks the device list, not the map, so removal during the
        // loop is allowed.
        List<DeviceEntity> allDevices = getDevicesInConfigObject(deviceIdToMessageId.keySet());
        if (!CollectionUtils.isEmpty(allDevices)) {
            for (DeviceEntity device : allDevices) {
                if (DistriCenterApUtil.isDistriAp(device)
                    && deviceIdToMessageId.containsKey(device.getId())) {
                    deviceIdToMessageId.remove(device.getId());
                }
            }
        }
        // The inherited state update sees only the remaining ids.
        super.updateConfigState(policyIdentify, changeConfig, deviceIdToMessageId);

    }

    // Batch reconfiguration gives back null for every input.
    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList,
        String type) {
        return null;
    }

    @Override
    public void reconfig(String deviceId, ConfigTemplate grpconfig, ConfigTemplate devConfig) {
        try {
            // Only the first device found is used. Its AP type decides the path: "cloud AP" gets
            // the fixed radios, and "cloud central AP" gets the radios of its distributed APs if
            // any are found.
            List<DeviceEntity> allDevices = getDevicesInConfigObject(Collections.singleton(deviceId));
            if (CollectionUtil.isCollectionEmpty(allDevices)) {
                LOGGER.error("[DataUploadHandler] deviceEntitys is empty.");
                return;
            }
            String objectId = null;
            DataupBusiness business = null;
            if ((allDevices.get(0) != null) && StringUtil.equal(allDevices.get(0).getApType(), "cloud AP")) {
                objectId = deviceId;
                business = convertDataConfig(grpconfig, "cloud AP", null);
            } else if ((allDevices.get(0) != null)
                && StringUtil.equal(allDevices.get(0).getApType(), "cloud central AP")) {
                objectId = deviceId;
                List<String> esnList = new ArrayList<>();
                esnList.add(allDevices.get(0).getEsn());
                Map<DeviceEntity, DeviceEntity> distriApToCenterAp =
                    DistriCenterApUtil.getDistriToCenterByCenterEsnsFromYaml(esnList);
                // A null pairing keeps the template's own interfaces, because the "cloud central
                // AP" type matches neither branch in convertDataConfig. A non-null but empty map
                // gives the same result.
                if (null == distriApToCenterAp) {
                    business = convertDataConfig(grpconfig, "cloud central AP", null);
                } else {
                    business = convertDataConfig(grpconfig, "distributed AP",
                        distriApToCenterAp.keySet());
                }
            }
            // Also reached for any other AP type, or when the template content is not a
            // DataupBusiness.
            if (business == null) {
                return;
            }
            LOGGER.info("config object id is {},config business is {}", objectId, business);
            // The object type comes from the group template, while the object id is the device id.
            EConfigObjectType objectType = EConfigObjectType.paserFromString(grpconfig.getObjectType());
            ConfigObject configObject = new ConfigObject();
            configObject.setObjectId(objectId);
            configObject.setObjectType(objectType);
            configObject.setTenantId(grpconfig.getTenantId());
            Map<String, String> messageIdMap = new HashMap<>();
            messageIdMap.put(objectId, MESSAGE_ID_PREFIX + UUIDUtil.generateUuid());
            configObject.setPolicyIdentifier(grpconfig.getPolicyIdentify());
            configObject.setDeviceEntityList(allDevices);
            // The config object is stored on the handler before the state update and the sync
            // below.
            setConfigObject(configObject);
            // Calls the inherited state update directly, so this class's filtering of distributed
            // AP ids is not applied here.
            super.updateConfigState(grpconfig.getPolicyIdentify(), business, messageIdMap);
            BusinessConfigService businessConfigService = SpringBeanFactory
                .getBean(BusinessConfigService.class);
            // Sends the rebuilt business to the device list under the same single message id.
            businessConfigService.synconfig(messageIdMap, allDevices, grpconfig.getPolicyIdentify(),
                business, null);
        } catch (ValidatorException e) {
            LOGGER.error("validatorException: ", e);
        } catch (BaseException e) {
            LOGGER.error("baseException: ", e);
        }
    }

    private DataupBusiness convertDataConfig(ConfigTemplate tem, String type, Set<DeviceEntity> devices) {
        // The template content is filtered first; anything that does not come out as a
        // DataupBusiness yields null.
        DataObject config = filterOldConfig(tem.getConfigContent());
        if (config instanceof DataupBusiness) {
            DataupBusiness business = (DataupBusiness)config;
            DataupBusinessBuilder builder = new DataupBusinessBuilder(business);
            List<DataupInterface> dataupInterface = new ArrayList<>();
            // "cloud AP" replaces the interface list with the two fixed local radios.
            if ("cloud AP".equals(type)) {
                DataupInterfaceBuilder dataupInterfaceBuilder = new DataupInterfaceBuilder();
                dataupInterfaceBuilder.setWlanRadioName("wlan-radio0/0/0");
                dataupInterface.add(dataupInterfaceBuilder.build());
                // 5G radio interface
                DataupInterfaceBuilder dataupInterfaceBuilderTwo = new DataupInterfaceBuilder();
                dataupInterfaceBuilderTwo.setWlanRadioName("wlan-radio0/0/1");
                dataupInterface.add(dataupInterfaceBuilderTwo.build());
                builder.setDataupInterface(dataupInterface);
            } else if ("distributed AP".equals(type)) {
                for (DeviceEntity device : devices) {
                    // 2.4G radio interface
                    DataupInterfaceBuilder dataupInterfaceBuilder = new DataupInterfaceBuilder();
                    dataupInterfaceBuilder.setWlanRadioName(getTwoSsidInterfaceName(device));
                    dataupInterface.add(dataupInterfaceBuilder.build());
                    // 5G radio interface
                    DataupInterfaceBuilder dataupInterfaceBuilderTwo = new DataupInterfaceBuilder();
                    dataupInterfaceBuilderTwo.setWlanRadioName(getFiveSsidInterfaceName(device));
                    dataupInterface.add(dataupInterfaceBuilderTwo.build());
                    builder.setDataupInterface(dataupInterface);
                }
            }
            // Any other type string returns the template config with its interfaces untouched.
            return builder.build();
        }
        return null;
    }

    @Override
    public void deployConfigForDistriApChange(List<String> centerIds) throws BaseException {
        LOGGER.info("DataUploadHandler start to deployConfigForDistriApChange");
        if (CollectionUtil.isCollectionEmpty(centerIds)) {
            return;
        }

        // Center APs are resolved by id, and their distributed APs are then found by the center
        // APs' ESNs, keyed by center id.
        List<DeviceEntity> centralEntitys = CommonUtil.getDeviceEntityApisByDeviceIdList(centerIds);
        if (CollectionUtil.isCollectionEmpty(centralEntitys)) {
            return;
        }
        Map<String, List<DeviceEntity>> centerApToDistriApMap
            = InterfaceUtil.getCenterToDistrisByCenterEsns(centralEntitys);
        if (CollectionUtil.isMapEmpty(centerApToDistriApMap)) {
            LOGGER.info("centerAp to distriAp map is null.");
            return;
        }
        String policyIdentify = EPolicyIdentify.getPolicyIdentifyValue("dataupload");
        // The first center AP's tenant is used for every template lookup in this run.
        String tenantId = centralEntitys.get(0).getTenantId();
        for (DeviceEntity cenAp : centralEntitys) {
            List<DeviceEntity> disDevices = centerApToDistriApMap.get(cenAp.getId());
            if (CollectionUtil.isCollectionEmpty(disDevices)) {
                continue;
            }
            for (DeviceEntity disAp : disDevices) {
                List<String> cenAps = new ArrayList<>();
                cenAps.add(cenAp.getId());
                // Each distributed AP's config comes from its own device group's template; a
                // missing template or empty content skips only that AP.
                ConfigTemplate configTemplate = getConfigTemplate(disAp.getDeviceGroupId(),
                    EConfigObjectType.DEVICE_GROUP, policyIdentify, tenantId);
                if (null == configTemplate || null == configTemplate.getConfigContent()) {
                    continue;
                }
                Set<DeviceEntity> temp = new HashSet<>();
                temp.add(disAp);
                // The config holds only this one distributed AP's two radios, so each distributed
                // AP causes a separate deployment to its center AP.
                DataObject distriConfig = convertDataConfig(configTemplate, "distributed AP", temp);
                Map<String, String> messageIdMap
                    = ConfigFrameworkCommonUtil.getInstance().generateMassageId(cenAps);
                // Uses the inherited config rather than this class's override, so configEach and
                // its center/distributed rewriting do not run here.
                super.config(messageIdMap, policyIdentify, distriConfig, null);
            }
        }
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType,
        String tenantId) throws BaseException {
        // Limits the device list for the object to devices of type "AP".
        return super.getDeviceIdList(objectId, objectType, tenantId, "AP");
    }

    // Site creation only logs the request fields and gives back no template.
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info(
            "[DataUploadHandler] onSiteCreated, cfgOriginalType:{}, typeList:{}, type:{}, profileId:{}",
            siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getTypeList(),
            siteCreateEntity.getType(), siteCreateEntity.getProfileId());
        return null;
    }
}
