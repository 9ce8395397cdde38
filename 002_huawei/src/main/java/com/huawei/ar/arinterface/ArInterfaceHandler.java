/*
 * Turns interface edits for AR-type devices into change, stored and redeploy configurations inside
 * the config framework, and decides whether each change is pushed to the device or only saved.
 * setConfigObject must run first, because it loads the panel and device-type-to-panel maps that
 * validator, getGroupIfMap and convertToFailedConfig read. convertToChangeConfig branches on the
 * request's updateSingleIf flag. It fills each interface's old VLAN and policy fields from either
 * the device-level or the device-group panel configuration. convertToSaveDbConfig then merges the
 * change into the stored device config, and config and updateConfigState forward only changes
 * whose deploy flag is true. The remaining methods handle recovery after failed items,
 * reconfiguration from templates, filtering of stored config, and initial config collection for
 * tenants whose feature is "ipsec".
 */
package com.huawei.ar.arinterface;

import com.alibaba.fastjson.JSONObject;
import com.huawei.ar.commoninterface.model.ArInterfaceBox;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.ICollectInitConfigHandler;
import com.huawei.campus.acm.configframework.pkg.IConfigReviseHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.commonutil.DefaultInterfaceConfigsUtil;
import com.huawei.common.uplinkmng.GetUpLinkUtil;
import com.huawei.common.uplinkmng.model.UplinkPort;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ArInterfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ArInterfacesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping.ArInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping.ArInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.grouparinterfaces.rev170320.group.ar.interfaces.ArInterfacePanel;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

/**
 * Registered as the "arinterface" business for device objects of the AR network-element type; the
 * three map fields are per-instance state rebuilt by setConfigObject and read by the conversion
 * and validation methods.
 */
@BusinessConfig(name = "arinterface",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ArInterfaces",
        objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE,
        neTypes = BusinessConfig.NeTypeEnum.AR)
public class ArInterfaceHandler extends AbstractConfigHandler<ArInterfaceBox>
        implements IConfigReviseHandler, ICollectInitConfigHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(ArInterfaceHandler.class);

    /**
     * Device-family key passed to InterfaceUtil for panel lookups and to GetUpLinkUtil for uplink
     * queries.
     */
    private static final String ARTYPE = "AR";
    /**
     * Default interface configs grouped by device type; setConfigObject fills it only while it is
     * empty, so it is loaded once per handler instance.
     */
    private Map<String, List<DefaultInterfaceConfigsDto>> defaultSupportDeviceInterfaceConfigMap;

    /**
     * Panel name to panel description, reloaded on every setConfigObject call; validator resolves
     * the device's panel through deviceTypeToPanelMap and then this map.
     */
    private Map<String, PanelInfo> supportIfpanelMap;
    /**
     * Device type to panel name, rebuilt on every setConfigObject call; it stays null until that
     * call, so every method that reads it depends on setConfigObject having run.
     */
    private Map<String, String> deviceTypeToPanelMap;

    /**
     * Lets the framework build the generic log entry first, then hands it to ArInterfaceUtil
     * together with the request body and any exception to fill in the interface-specific details.
     */
    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objectId, String objName,
                                                      Object northboundObject, BaseException exception) {
        ConfigFrameworkLogObject logObject = super.convertToLogForUI(request, objectId, objName, northboundObject,
                exception);
        return ArInterfaceUtil.convertToLogForUI(logObject, objectId, objName, northboundObject, exception);
    }

    /**
     * Three modes keyed on updateSingleIf. With null, every interface is deployed as a Replace
     * carrying old values. With true, the interfaces are only saved and flagged as single config.
     * With false, the group panel settings take over for each named interface, and device-only
     * interfaces are removed.
     */
    @Override
    public DataObject convertToChangeConfig(ArInterfaceBox body, DataObject oldConfig) throws BaseException {
        LOGGER.info("convertToChangeConfig begin");
        ArInterfacesBuilder changeBuilder = new ArInterfacesBuilder();
        List<ArInterface> changeList = new ArrayList<>();
        // Interfaces already stored for this device, keyed by name; used to supply the old values
        // recorded on each changed interface.
        Map<String, ArInterfaceBuilder> oldIfMap = InterfaceUtil.parseBusiness4ArIf(oldConfig);
        Boolean updateSingle = body.getUpdateSingleIf();
        List<ArInterfaceBuilder> newIfList = body.convertToIfBusinessList();
        // The null test must come before the else-if, because that branch unboxes the Boolean and
        // would throw on null.
        if (null == updateSingle) {
            changeBuilder.setDeploy(true);
            addOrUpdateSingleIntConfig(newIfList, changeList, oldIfMap);
        } else if (updateSingle) {
            LOGGER.info("convertToChangeConfig updateSingle is true");
            // Deploy false makes config and updateConfigState skip the device push, and sends
            // convertToSaveDbConfig down its save-only path.
            changeBuilder.setDeploy(false);
            for (ArInterfaceBuilder newIfBuilder : newIfList) {
                newIfBuilder.setSingleConfigEnable(true);
                changeList.add(newIfBuilder.build());
            }
        } else {
            convertArInterface(changeBuilder, newIfList, oldIfMap, changeList);
        }
        changeBuilder.setArInterface(changeList);
        LOGGER.info("convertToChangeConfig end");
        return changeBuilder.build();
    }
    
    /**
     * Deploy-mode worker: it fetches the group interface map once for the loop and adds every
     * requested interface to changeList, in request order.
     */
    private void addOrUpdateSingleIntConfig(List<ArInterfaceBuilder> newIfList, List<ArInterface> changeList,
            Map<String, ArInterfaceBuilder> oldIfMap) throws BaseException {
        LOGGER.info("convertToChangeConfig updateSingle is null");
        Map<String, ArInterfaceBuilder> groupIfMap = getGroupIfMap();
        for (ArInterfaceBuilder newIfBuilder : newIfList) {
            // A MANULSETWAN interface gets the group panel values as its old values, access type
            // STATICIP and its original port attribute. Enable, speed, default VLAN, duplex and
            // auto-negotiation are cleared so they are not part of the change. The operation
            // becomes Replace only when the group panel lists the interface.
            if(newIfBuilder.getPortAttribute()!=null&&newIfBuilder.getPortAttribute().equals(ArInterface.PortAttribute.MANULSETWAN)) {
                LOGGER.info("staticIP point to up");
                ArInterface.PortAttribute attr = newIfBuilder.getPortAttribute();
                buildeDeleteGrpIntconfig(newIfBuilder);
                newIfBuilder.setAccessType(ArInterface.AccessType.STATICIP);
                newIfBuilder.setPortAttribute(attr);
                newIfBuilder.setEnable(null);
                newIfBuilder.setSpeed(null);
                newIfBuilder.setDefaultVlan(null);
                newIfBuilder.setDuplex(null);
                newIfBuilder.setAutoNegotiationEnable(null);
            }else if(newIfBuilder.getAccessType()!=null&&newIfBuilder.getAccessType().equals(ArInterface.AccessType.STATICIP)&&newIfBuilder.getPortAttribute()!=null&& newIfBuilder.getPortAttribute().equals(ArInterface.PortAttribute.LAN) ) {
                LOGGER.info("staticIP point to down");
                ArInterface.PortAttribute attr = newIfBuilder.getPortAttribute();
                buildeDeleteGrpIntconfig(newIfBuilder);
                newIfBuilder.setAccessType(ArInterface.AccessType.STATICIP);
                newIfBuilder.setPortAttribute(attr);
                newIfBuilder.setEnable(null);
                newIfBuilder.setSpeed(null);
                newIfBuilder.setDefaultVlan(null);
                newIfBuilder.setDuplex(null);
                newIfBuilder.setAutoNegotiationEnable(null);
                
            }
            else
                convertArInterface(newIfBuilder, oldIfMap, groupIfMap);
            changeList.add(newIfBuilder.build());
        }
    }
    
    /**
     * Group-restore mode. A name found in the group panel is replaced by the group's own interface
     * settings, with the device entry's values recorded as the old ones. A name found only in the
     * device config is removed: its VLAN and policies are saved as old values, then reset. A name
     * found in neither is skipped, and the request's own field values are never used, only its
     * names.
     */
    private void convertArInterface(ArInterfacesBuilder changeBuilder, List<ArInterfaceBuilder> newIfList, Map<String, ArInterfaceBuilder> oldIfMap, List<ArInterface> changeList) throws BaseException {
        // removeSingle true tells convertToSaveDbConfig to store each changed interface with
        // singleConfigEnable false.
        changeBuilder.setRemoveSingle(true);
        changeBuilder.setDeploy(true);
        Map<String, ArInterfaceBuilder> groupIfMap = getGroupIfMap();
        for (ArInterfaceBuilder newIfBuilder : newIfList) {
            if (groupIfMap.containsKey(newIfBuilder.getName())) {
                ArInterfaceBuilder replaceIfBuilder = groupIfMap.get(newIfBuilder.getName());
                replaceIfBuilder.setOperation(OperationBase.Replace);
                if (oldIfMap.containsKey(newIfBuilder.getName())) {
                    replaceIfBuilder.setOldDefaultVlan(oldIfMap.get(newIfBuilder.getName()).getDefaultVlan());
                    replaceIfBuilder.setOldTrunkVlan(oldIfMap.get(newIfBuilder.getName()).getTrunkVlan());
                    replaceIfBuilder.setOldDownPolicyId(oldIfMap.get(newIfBuilder.getName()).getDownTrafficPolicyId());
                    replaceIfBuilder.setOldUpPolicyId(oldIfMap.get(newIfBuilder.getName()).getUpTrafficPolicyId());
                    replaceIfBuilder.setOldDownPolicyName(oldIfMap.get(newIfBuilder.getName()).getDownTrafficPolicyName());
                    replaceIfBuilder.setOldUpPolicyName(oldIfMap.get(newIfBuilder.getName()).getUpTrafficPolicyName());
                    replaceIfBuilder.setOldDownDevicePolicyName(oldIfMap.get(newIfBuilder.getName()).getDownDevicePolicyName());
                    replaceIfBuilder.setOldUpDevicePolicyName(oldIfMap.get(newIfBuilder.getName()).getUpDevicePolicyName());
                }
                changeList.add(replaceIfBuilder.build());
            } else {
                LOGGER.info("[convertToChangeConfig] operation is remove");
                ArInterfaceBuilder removeIfBuilder = oldIfMap.get(newIfBuilder.getName());
                if (null == removeIfBuilder) {
                    continue;
                }
                // Example: a device-only interface with default VLAN 10 records oldDefaultVlan 10.
                // It is then sent with default VLAN 1, no trunk VLAN and no up or down policies,
                // under operation Remove.
                removeIfBuilder.setOldDefaultVlan(removeIfBuilder.getDefaultVlan());
                removeIfBuilder.setOldTrunkVlan(removeIfBuilder.getTrunkVlan());
                removeIfBuilder.setOldDownPolicyId(oldIfMap.get(newIfBuilder.getName()).getDownTrafficPolicyId());
                removeIfBuilder.setOldUpPolicyId(oldIfMap.get(newIfBuilder.getName()).getUpTrafficPolicyId());
                removeIfBuilder.setOldDownPolicyName(oldIfMap.get(newIfBuilder.getName()).getDownTrafficPolicyName());
                removeIfBuilder.setOldUpPolicyName(oldIfMap.get(newIfBuilder.getName()).getUpTrafficPolicyName());
                removeIfBuilder.setOldDownDevicePolicyName(oldIfMap.get(newIfBuilder.getName()).getDownDevicePolicyName());
                removeIfBuilder.setOldUpDevicePolicyName(oldIfMap.get(newIfBuilder.getName()).getUpDevicePolicyName());
                removeIfBuilder.setDefaultVlan(1);
                removeIfBuilder.setTrunkVlan(null);
                removeIfBuilder.setDownDevicePolicyName(null);
                removeIfBuilder.setDownTrafficPolicyId(null);
                removeIfBuilder.setDownTrafficPolicyName(null);
                removeIfBuilder.setUpDevicePolicyName(null);
                removeIfBuilder.setUpTrafficPolicyId(null);
                removeIfBuilder.setUpTrafficPolicyName(null);
                removeIfBuilder.setOperation(OperationBase.Remove);
                changeList.add(removeIfBuilder.build());
            }
        }
    }

    /**
     * Marks the interface as Replace with afterConfig true and fills its eight old fields.
     * Example: the device entry has default VLAN 10 with singleConfigEnable false, and the group
     * panel has 30; oldDefaultVlan becomes 30. If neither map has the name, the old fields are
     * left unset.
     */
    private void convertArInterface(ArInterfaceBuilder newIfBuilder, Map<String, ArInterfaceBuilder> oldIfMap,  Map<String, ArInterfaceBuilder> groupIfMap) {
        newIfBuilder.setOperation(OperationBase.Replace);
        newIfBuilder.setAfterConfig(true);
        if (oldIfMap.containsKey(newIfBuilder.getName())) {
            // oldIfMap存在且oldif.singleconfigEnable:null/true  newif.getoldfile =oldif
            ArInterfaceBuilder oldIntCfg = oldIfMap.get(newIfBuilder.getName());
            // A null flag counts as enabled, so the device entry supplies the old values; only an
            // explicit false switches to the group entry.
            if (null != oldIntCfg.isSingleConfigEnable() && !oldIntCfg.isSingleConfigEnable()) {
                // oldIfMap存在且oldif.singleconfigEnable:false  newif.getoldfile =groupif
                if (groupIfMap.containsKey(newIfBuilder.getName())) {
                    newIfBuilder.setOldDefaultVlan(groupIfMap.get(newIfBuilder.getName()).getDefaultVlan());
                    newIfBuilder.setOldTrunkVlan(groupIfMap.get(newIfBuilder.getName()).getTrunkVlan());
                    newIfBuilder.setOldDownPolicyId(groupIfMap.get(newIfBuilder.getName()).getDownTrafficPolicyId());
                    newIfBuilder.setOldUpPolicyId(groupIfMap.get(newIfBuilder.getName()).getUpTrafficPolicyId());
                    newIfBuilder.setOldDownPolicyName(groupIfMap.get(newIfBuilder.getName()).getDownTrafficPolicyName());
                    newIfBuilder.setOldUpPolicyName(groupIfMap.get(newIfBuilder.getName()).getUpTrafficPolicyName());
                    newIfBuilder.setOldDownDevicePolicyName(groupIfMap.get(newIfBuilder.getName()).getDownDevicePolicyName());
                    newIfBuilder.setOldUpDevicePolicyName(groupIfMap.get(newIfBuilder.getName()).getUpDevicePolicyName());
                }
            } else {
                newIfBuilder.setOldDefaultVlan(oldIntCfg.getDefaultVlan());
                newIfBuilder.setOldTrunkVlan(oldIntCfg.getTrunkVlan());
                newIfBuilder.setOldDownPolicyId(oldIntCfg.getDownTrafficPolicyId());
                newIfBuilder.setOldUpPolicyId(oldIntCfg.getUpTrafficPolicyId());
                newIfBuilder.setOldDownPolicyName(oldIntCfg.getDownTrafficPolicyName());
                newIfBuilder.setOldUpPolicyName(oldIntCfg.getUpTrafficPolicyName());
                newIfBuilder.setOldDownDevicePolicyName(oldIntCfg.getDownDevicePolicyName());
                newIfBuilder.setOldUpDevicePolicyName(oldIntCfg.getUpDevicePolicyName());
            }
        } else if (groupIfMap.containsKey(newIfBuilder.getName())) {
            // oldif不存在 newif.getoldfile =groupif
            newIfBuilder.setOldDefaultVlan(groupIfMap.get(newIfBuilder.getName()).getDefaultVlan());
            newIfBuilder.setOldTrunkVlan(groupIfMap.get(newIfBuilder.getName()).getTrunkVlan());
            newIfBuilder.setOldDownPolicyId(groupIfMap.get(newIfBuilder.getName()).getDownTrafficPolicyId());
            newIfBuilder.setOldUpPolicyId(groupIfMap.get(newIfBuilder.getName()).getUpTrafficPolicyId());
            newIfBuilder.setOldDownPolicyName(groupIfMap.get(newIfBuilder.getName()).getDownTrafficPolicyName());
            newIfBuilder.setOldUpPolicyName(groupIfMap.get(newIfBuilder.getName()).getUpTrafficPolicyName());
            newIfBuilder.setOldDownDevicePolicyName(groupIfMap.get(newIfBuilder.getName()).getDownDevicePolicyName());
            newIfBuilder.setOldUpDevicePolicyName(groupIfMap.get(newIfBuilder.getName()).getUpDevicePolicyName());
        }
    }

    /**
     * Resolves the device's group from its entity, reads the group's GROUP_AR_INTERFACE config for
     * the device's tenant, and selects the panel assigned to this device type. That panel's
     * interfaces are returned keyed by name, so the result depends on deviceTypeToPanelMap being
     * loaded.
     */
    private Map<String, ArInterfaceBuilder> getGroupIfMap() throws BaseException {
        // group panel
        DeviceEntity deviceEntity = getDeviceEntity(getConfigObject().getObjectId());
        String deviceGroupId = deviceEntity.getDeviceGroupId();
        DataObject groupConfig = getConfig(deviceGroupId, EConfigObjectType.DEVICE_GROUP,
                EPolicyIdentify.GROUP_AR_INTERFACE.getValue(), deviceEntity.getTenantId()).getConfigContent();
        Map<String, ArInterfacePanel> panelConfigMap = InterfaceUtil.parsePanel4ArIf(groupConfig);
        String deviceType = getConfigObject().getDeviceType();
        String panelName = deviceTypeToPanelMap.get(deviceType);
        return InterfaceUtil.parseBusiness4ArIf(panelConfigMap.get(panelName));
    }

    /**
     * State is recorded only for deploying changes; save-only changes coming from updateSingleIf
     * true are just logged.
     */
    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig, Map<String, String> deviceIdToMessageId)
            throws BaseException {
        if (isDeploy(changeConfig)) {
            super.updateConfigState(policyIdentify, changeConfig, deviceIdToMessageId);
        } else {
            LOGGER.debug("ArInterface updateConfigState is only saved, not depoly!");
        }
    }

    /**
     * The device push goes through the framework only when the change's deploy flag is true.
     */
    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify, DataObject config, String adapterParams)
            throws BaseException {
        if (isDeploy(config)) {
            super.config(messageIdMap, policyIdentify, config, adapterParams);
        } else {
            LOGGER.info("ArInterface config is only saved, not depoly!");
        }
    }

    /**
     * False for any object that is not ArInterfaces and for a deploy flag that is null or false.
     */
    private boolean isDeploy(DataObject dataObject) {
        if (dataObject instanceof ArInterfaces) {
            ArInterfaces config = (ArInterfaces) dataObject;
            return config.isDeploy() != null && config.isDeploy();
        }
        return false;
    }

    /**
     * Deletion produces no configuration here; both delete conversions return null.
     */
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
                                          DataObject changeConfig, ConfigData configData) throws BaseException {
        return null;
    }

    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
            throws BaseException {
        return null;
    }

    /**
     * Reports ArInterfaceBox as the request body type, the same type the handler is parameterized
     * with.
     */
    public Class<?> getUiConfigClass() {
        return ArInterfaceBox.class;
    }

    /**
     * Collects the panel for this device type, the stored interfaces by name, the tenant and the
     * device group id. ArInterfaceUtil.validateDeviceConfig then checks the request against them.
     */
    @Override
    public void validator(ArInterfaceBox body, DataObject oldConfig) throws BaseException {
        // 1.获取块信息
        String panelName = deviceTypeToPanelMap.get(getConfigObject().getDeviceType());
        PanelInfo panelInfo = supportIfpanelMap.get(panelName);
        Map<String, ArInterfaceBuilder> oldIfMap = InterfaceUtil.parseBusiness4ArIf(oldConfig);
        DeviceEntity deviceEntity = getDeviceEntity(getConfigObject().getObjectId());
        ArInterfaceUtil.validateDeviceConfig(body,panelInfo,oldIfMap,super.getConfigObject().getTenantId(),deviceEntity.getDeviceGroupId());
    }

    /**
     * Builds the full record to store. On a deploying change with removeSingle set, each changed
     * interface is stored with single config disabled. On any other deploying change, the change
     * list is stored as it is. On a save-only change, the save-only rule applies. Stored
     * interfaces absent from the change are then appended, and the result is always marked deploy
     * true.
     */
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        LOGGER.info("convertToSaveDbConfig begin");
        // Anything other than ArInterfaces leaves the stored config unchanged.
        if (!(changeConfig instanceof ArInterfaces)) {
            LOGGER.error("changeConfig instanceof failed.");
            return oldConfig;
        }
        //1、如果单独设置不生效了恢复原来的配置
        ArInterfacesBuilder saveDbBuilder = new ArInterfacesBuilder();
        List<ArInterface> saveDbList = new ArrayList<>();
        ArInterfaces newIfsConfig = (ArInterfaces) changeConfig;
        Map<String, ArInterfaceBuilder> oldIfMap = InterfaceUtil.parseBusiness4ArIf(oldConfig);
        // Builders keyed by name, so the save-only branch can set the single-config flag without
        // rebuilding from scratch.
        Map<String, ArInterfaceBuilder> newIfMap = InterfaceUtil.parseBusiness4ArIf(changeConfig);
        if (null != newIfsConfig.isDeploy() && newIfsConfig.isDeploy()) {
            if (null != newIfsConfig.isRemoveSingle() && newIfsConfig.isRemoveSingle()) {
                removeSingleConfig(saveDbList, newIfsConfig, newIfMap);
            } else {
                saveDbList.addAll(newIfsConfig.getArInterface());
            }
        } else {
            // Save-only path. An interface that already exists is stored with the values received
            // and flagged as single config, while a new one is stored as received.
            for (ArInterface arif : newIfsConfig.getArInterface()) {
                if (oldIfMap.containsKey(arif.getName())) {
                    ArInterfaceBuilder arInterfaceBuilder = newIfMap.get(arif.getName());
                    arInterfaceBuilder.setSingleConfigEnable(true);
                    saveDbList.add(arInterfaceBuilder.build());
                } else {
                    saveDbList.add(arif);
                }
            }
        }
        // keep old interfaces that are not part of the change
        for (Map.Entry<String, ArInterfaceBuilder> ifEntry : oldIfMap.entrySet()) {
            // Example: stored interfaces A and B, change containing B; the saved list is the
            // changed B followed by the old A.
            if (!newIfMap.containsKey(ifEntry.getKey())) {
                saveDbList.add(ifEntry.getValue().build());
            }
        }
        saveDbBuilder.setArInterface(saveDbList);
        saveDbBuilder.setDeploy(true);
        LOGGER.info("convertToSaveDbConfig end");
        return saveDbBuilder.build();
    }

    /**
     * Adds each changed interface with singleConfigEnable false, skipping any name the builder map
     * does not hold.
     */
    private void removeSingleConfig(List<ArInterface> saveDbList, ArInterfaces newIfsConfig, Map<String, ArInterfaceBuilder> newIfMap) {
        for (ArInterface arif : newIfsConfig.getArInterface()) {
            ArInterfaceBuilder arInterfaceBuilder = newIfMap.get(arif.getName());
            if (null == arInterfaceBuilder) {
                continue;
            }
            arInterfaceBuilder.setSingleConfigEnable(false);
            saveDbList.add(arInterfaceBuilder.build());
        }
    }

    /**
     * The query-based view returns null, while the single-argument overload below returns its
     * input unchanged.
     */
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        return null;
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        return config;
    }

    /**
     * Feature item states for the change are derived entirely by ArInterfaceUtil.
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        return ArInterfaceUtil.getConfigItemList(changeConfig);
    }

    /**
     * Loads handler state before delegating to the framework. The default interface map is filled
     * only while it is empty, but the panel map and the device-type-to-panel map are rebuilt on
     * every call. All three maps are logged as JSON passed through CommonEncodeForLog.
     */
    @Override
    public ConfigHandler<ArInterfaceBox> setConfigObject(ConfigObject objectType) {
        if (CollectionUtil.isMapEmpty(defaultSupportDeviceInterfaceConfigMap)) {
            LOGGER.info("init defaultSupportDeviceInterfaceConfigMap");
            defaultSupportDeviceInterfaceConfigMap = DefaultInterfaceConfigsUtil.getDefaultInterfacesGroupByDeviceType(
                    "ar");
        }
        LOGGER.info("init panelMap");
        supportIfpanelMap = InterfaceUtil.getPanelInfofromDb(ARTYPE);
        LOGGER.info("panelMap:{}", CommonEncodeForLog.commonEncodeForLog(JSONObject.toJSONString(supportIfpanelMap)));
        LOGGER.info("init panel2DeviceTypesMap,deviceTypeToPanelMap");
        Map<String, List<String>> panel2DeviceTypesMap = new HashMap<>();
        // Fresh maps on each call keep earlier assignments from lingering; updatePanelAssignfromDb
        // fills both, and panel2DeviceTypesMap is only logged afterwards.
        deviceTypeToPanelMap = new HashMap<>();
        InterfaceUtil.updatePanelAssignfromDb(ARTYPE, panel2DeviceTypesMap, deviceTypeToPanelMap);
        LOGGER.info("panel2DeviceTypesMap:{}",
                CommonEncodeForLog.commonEncodeForLog(JSONObject.toJSONString(panel2DeviceTypesMap)));
        LOGGER.info("deviceTypeToPanelMap:{}",
                CommonEncodeForLog.commonEncodeForLog(JSONObject.toJSONString(deviceTypeToPanelMap)));
        return super.setConfigObject(objectType);
    }

    /**
     * Rebuilds a redeploy config after item failures. It reads this device's stored interface
     * config and its group's panel config, maps both by interface name, and lets
     * ArInterfaceUtil.getFailedConfig pick the interfaces to resend. The result is marked deploy
     * true, or null when the device lookup fails, no failed states are given, or nothing needs
     * resending.
     */
    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
                                            String operationInput) throws BaseException {
        String deviceId = getConfigObject().getObjectId();
        String tenantId = getConfigObject().getTenantId();
        DataObject deviceConfig = getConfig(deviceId, EConfigObjectType.DEVICE, EPolicyIdentify.AR_INTERFACE.getValue(),
                tenantId).getConfigContent();
        LOGGER.info("[ArInterfaceHandler] deviceConfig:{},oldConfig:{}",
                CommonEncodeForLog.commonEncodeForLog(deviceConfig), CommonEncodeForLog.commonEncodeForLog(oldConfig));
        ServiceCommResult<DeviceEntity> result = IDeviceApi.getInstance().getDeviceById(deviceId);
        // The device must be found and have a non-empty name; otherwise there is nothing to
        // rebuild.
        if (result == null || result.getData() == null || StringUtil.isStringEmpty(result.getData().getName())) {
            LOGGER.error("devices is null, deviceId: {}", CommonEncodeForLog.commonEncodeForLog(deviceId));
            return null;
        }
        String deviceGroupId = result.getData().getDeviceGroupId();
        // group panel
        DataObject newConfig = getConfig(deviceGroupId, EConfigObjectType.DEVICE_GROUP,
                EPolicyIdentify.GROUP_AR_INTERFACE.getValue(), tenantId).getConfigContent();
        LOGGER.info("[ArInterfaceHandler] deviceGroupConfig:{}", CommonEncodeForLog.commonEncodeForLog(newConfig));
        // This check runs only after both configs have been read.
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            return null;
        }
        Map<String, ArInterfaceBuilder> deviceIfMap = InterfaceUtil.parseBusiness4ArIf(deviceConfig);
        Map<String, ArInterfacePanel> panelConfigMap = InterfaceUtil.parsePanel4ArIf(newConfig);
        String deviceType = getConfigObject().getDeviceType();
        String panelName = deviceTypeToPanelMap.get(deviceType);
        Map<String, ArInterfaceBuilder> groupIfMap = InterfaceUtil.parseBusiness4ArIf(panelConfigMap.get(panelName));
        List<ArInterface> reConfigList = ArInterfaceUtil.getFailedConfig(failedConfigStates, operationInput,
                deviceIfMap, groupIfMap);
        if (CollectionUtil.isCollectionEmpty(reConfigList)) {
            LOGGER.info("[ArInterfaceHandler] reConfigList is empty.");
            return null;
        }
        ArInterfacesBuilder reConfigBuilder = new ArInterfacesBuilder();
        reConfigBuilder.setArInterface(reConfigList);
        reConfigBuilder.setDeploy(true);
        ArInterfaces buildArInterfaces = reConfigBuilder.build();
        LOGGER.info("[ArInterfaceHandler] reConfigBuilder:{}", CommonEncodeForLog.commonEncodeForLog(buildArInterfaces));
        return buildArInterfaces;
    }

    /**
     * The group template is pushed before the device template, so device-level values go out after
     * the group ones. The device template is filtered first by reFilterOldConfig. A BaseException
     * is logged and not rethrown.
     */
    @Override
    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig) {
        try {
            if (null != grpConfig) {
                configTemplate2Device(grpConfig.getObjectId(),
                        EConfigObjectType.paserFromString(grpConfig.getObjectType()), grpConfig, deviceId);
            }
            if (null != devConfig) {
                reFilterOldConfig(devConfig);
                configTemplate2Device(devConfig.getObjectId(),
                        EConfigObjectType.paserFromString(devConfig.getObjectType()), devConfig, deviceId);
            }
        } catch (BaseException e) {
            LOGGER.error("Reconfig device {} error:.", deviceId, e);
        }
    }

    /**
     * Keeps one template: the first whose type is "device", filtered and ending the search, or
     * else the last "deviceGroup" seen. Example: a group template G followed by a device template
     * D passes only the filtered D. If neither type is present, the list handed on holds null.
     */
    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        ConfigTemplate oldConfig = null;
        // 读取删除设备接口配置
        for (ConfigTemplate configTemplate : configList) {
            if ("device".equals(configTemplate.getObjectType())) {
                oldConfig = configTemplate;
                reFilterOldConfig(oldConfig);
                break;
            }
            if ("deviceGroup".equals(configTemplate.getObjectType())) {
                oldConfig = configTemplate;
            }
        }
        return super.batchReconfig(deviceId, Collections.singletonList(oldConfig), type);
    }

    /**
     * Rewrites the template's content in place. Example: entries A with access type STATICIP, B
     * with singleConfigEnable false, and C with neither keep only C. Null content or an empty
     * interface list leaves the template untouched, and the cast assumes the content is
     * ArInterfaces.
     */
    private void reFilterOldConfig(ConfigTemplate devConfig) {
        DataObject oldConfig = devConfig.getConfigContent();
        LOGGER.info("[ArInterfaceHandler]reFilterOldConfig oldConfig:{}", CommonEncodeForLog.commonEncodeForLog(oldConfig));
        ArInterfaces oldConfigs = (ArInterfaces) oldConfig;
        if (null == oldConfigs || CollectionUtil.isCollectionEmpty(oldConfigs.getArInterface())) {
            return;
        }
        List<ArInterface> arInterfacesList = new ArrayList<>();
        for (ArInterface arInterface : oldConfigs.getArInterface()) {
            // skip interfaces with an access type and those whose single config is disabled
            if (arInterface.getAccessType() != null
                    || (null != arInterface.isSingleConfigEnable() && !arInterface.isSingleConfigEnable())) {
                continue;
            }
            arInterfacesList.add(new ArInterfaceBuilder(arInterface).build());
        }
        // Copying from the old object keeps its other fields, such as the deploy flag; only the
        // interface list is replaced.
        ArInterfacesBuilder arInterfacesBuilder = new ArInterfacesBuilder(oldConfigs);
        arInterfacesBuilder.setArInterface(arInterfacesList);
        devConfig.setConfigContent(arInterfacesBuilder.build());
    }

    /**
     * Revision is delegated to a new ArConfigReviseCallback for each call.
     */
    public String reviseConfig(DeviceEntity deviceEntity) {
        return new ArConfigReviseCallback().deviceConfigRevise(deviceEntity);
    }

    /**
     * Drops interfaces whose port attribute is PHYSICALWAN; constant-first equals keeps entries
     * with a null attribute. Non-ArInterfaces input comes back unchanged, and null is returned
     * when no interfaces remain.
     */
    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        if (!(oldConfig instanceof ArInterfaces)) {
            LOGGER.info("Cannot be cast to ArInterfaces.");
            return oldConfig;
        }
        ArInterfacesBuilder arInterfaceBuilder = new ArInterfacesBuilder((ArInterfaces) oldConfig);
        List<ArInterface> arInterfaces = arInterfaceBuilder.getArInterface();
        if (null != arInterfaces) {
            arInterfaceBuilder.setArInterface(arInterfaces.stream()
                    .filter(intf -> !ArInterface.PortAttribute.PHYSICALWAN.equals(intf.getPortAttribute()))
                    .collect(Collectors.toList()));
        }
        if (CollectionUtil.isCollectionEmpty(arInterfaceBuilder.getArInterface())) {
            return null;
        }
        return arInterfaceBuilder.build();
    }

    /**
     * Only objectId and the AR family key are used; the policy type, query map and tenant are
     * ignored.
     */
    public UplinkPort queryUplinkPort(String objectId, EConfigObjectType policyIdentify,
                                      MultivaluedMap<String, String> queryMap, String tenantId) throws BusinessException {
        return GetUpLinkUtil.queryUplinkPort(objectId, ARTYPE);
    }
    
    //edit wan interface mode to down need delete corresponding  interface config  
    private void buildeDeleteGrpIntconfig(ArInterfaceBuilder arInterfaceBuilder) throws BaseException {
        LOGGER.info("deleteDownconfig");
        String ifName = arInterfaceBuilder.getName();
        Map<String, ArInterfaceBuilder> groupIfMap = getGroupIfMap();
        if (groupIfMap.containsKey(ifName)) {
            arInterfaceBuilder.setOldDefaultVlan(groupIfMap.get(ifName).getDefaultVlan());
            arInterfaceBuilder.setOldTrunkVlan(groupIfMap.get(ifName).getTrunkVlan());
            LOGGER.info("[buildeDeleteGrpIntconfig]convertToChangeConfig oldUpName={},oldDownName={}",groupIfMap.get(ifName).getUpTrafficPolicyName(),groupIfMap.get(ifName).getDownTrafficPolicyName());
            arInterfaceBuilder.setOldDownPolicyId(groupIfMap.get(ifName).getDownTrafficPolicyId());
            arInterfaceBuilder.setOldUpPolicyId(groupIfMap.get(ifName).getUpTrafficPolicyId());
            arInterfaceBuilder.setOldDownPolicyName(groupIfMap.get(ifName).getDownTrafficPolicyName());
            arInterfaceBuilder.setOldUpPolicyName(groupIfMap.get(ifName).getUpTrafficPolicyName());
            arInterfaceBuilder.setOldDownDevicePolicyName(groupIfMap.get(ifName).getDownDevicePolicyName());
            arInterfaceBuilder.setOldUpDevicePolicyName(groupIfMap.get(ifName).getUpDevicePolicyName());
                
            arInterfaceBuilder.setOperation(OperationBase.Replace);
        }
    }

    /**
     * Initial config is collected from the device only when its tenant's feature is "ipsec";
     * otherwise null.
     */
    public Document collectInitConfig(String deviceId, String logicSessionId) throws BusinessException {

        if (!isIpsecvpn(deviceId)) {
            return null;
        }
        return ArInitConfigUtil.getInitInterfaceConfigFromDevice(deviceId, logicSessionId);
    }

    /**
     * Same "ipsec" gate as collectInitConfig; a passing config has its namespace added by
     * ArInitConfigUtil.addNsInType.
     */
    public String convertInitConfig(String neId, String initConfig) throws BusinessException {

        if (!isIpsecvpn(neId)) {
            return null;
        }
        return ArInitConfigUtil.addNsInType(initConfig);
    }

    /**
     * True only when the device is found and ArInterfaceUtil reports "ipsec" as its tenant's
     * feature.
     */
    private boolean isIpsecvpn(String neId) throws BusinessException {

        DeviceEntity deviceEntity = IDeviceApi.INSTANCE.getDeviceById(neId).getData();
        return deviceEntity != null && "ipsec".equals(ArInterfaceUtil
                .getFeatureByTenantId(deviceEntity.getTenantId()));
    }
}
