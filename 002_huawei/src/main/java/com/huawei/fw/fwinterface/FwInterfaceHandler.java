/*
 * Handles firewall interface configuration in the config framework, from request validation
 * through saving, state tracking and delivery to devices. The framework first calls
 * setConfigObject, which loads per-model default interface data, and then validator, which sets
 * the thread-local flags the later callbacks read. When the request carries a port attribute,
 * manulSetWan is set and convertToChangeConfig, convertToSaveDbConfig, config, updateConfigState
 * and doAfterSave take short paths. Otherwise addOperations compares requested interfaces with
 * stored ones to build the change config, and convertToSaveDbConfig merges it into the stored
 * total. For devices that FwHrpUtils reports in a mirror group, the peer's template and VLANs are
 * also updated; clean resets the per-thread flags.
 */
package com.huawei.fw.fwinterface;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigChangeListener;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.DeviceAddToSiteConfigModel;
import com.huawei.campus.acm.configframework.model.DeviceCreateModel;
import com.huawei.campus.acm.configframework.model.DeviceDeleteModel;
import com.huawei.campus.acm.configframework.model.DeviceModifyModel;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.acm.configframework.pkg.IConfigReviseHandler;
import com.huawei.campus.acm.configframework.pkg.IDeviceAddToSiteConfigGenerator;
import com.huawei.campus.acm.configframework.pkg.IDeviceEventHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.uplinkmng.GetUpLinkUtil;
import com.huawei.common.uplinkmng.model.UplinkPort;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.fw.fwinterface.model.FwInterfaceConfig;
import com.huawei.fw.fwinterface.model.FwInterfacesConfig;
import com.huawei.fw.fwinterface.validator.FwInterfaceValidator;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.FwInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.FwInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterfaceBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Binds this handler to the FW_INTERFACE_POLICY business key for FW devices, at both device and
 * device-group scope. State for one request is held in ThreadLocal fields so that values set in
 * one callback reach later callbacks on the same thread.
 */
@BusinessConfig(name = "fwinterface", businessIdentify = FwInterfaceHandler.FW_INTERFACE_POLICY, neTypes = {BusinessConfig.NeTypeEnum.FW}, objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class FwInterfaceHandler extends AbstractConfigHandler<FwInterfacesConfig> implements IConfigReviseHandler,
        IDeviceEventHandler, IDeviceAddToSiteConfigGenerator {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwInterfaceHandler.class);

    // This and CONFIG_OPERATION_CREATE are compared with getConfigObject().getOperation(). In
    // addOperations, any other value, null included, is handled as a full removal.
    private static final String CONFIG_OPERATION_UPDATE = "update";
    private static final String CONFIG_OPERATION_CREATE = "create";
    // Message key thrown by validator when the body is null or lacks both the interface list and
    // the interface config.
    private static final String NETWORKSVC_CONFIG_FW_INTERFACE_CONFIG_DATA_ERROR = "core.validator.network.fwinterface.configdata.error.0304190001";
    // Numeric operation written into each state item by getConfigItemList: 2 for every interface
    // not being removed or deleted, 1 (OPERATION_DELETE) for those that are.
    private static final int OPERATION_UPDATE = 2;
    private static final int OPERATION_DELETE = 1;

    // Policy identifier of the device-group PNP VLAN config, read in
    // recoverInterfaceMgrSwitchIfWholeUp to decide whether interface PNP switches must be
    // re-enabled.
    private static final String PNPVLAN_IDENTITY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.pnpvlan.rev200329.PnpvlanEnableBusiness";
    // Key under which updateConfigState files security-zone state items next to the interface
    // items.
    private static final String SECURITY_ZONE_IDENTITY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecurityzone.rev200821.FwSecurityzoneBusiness";
    // Case-sensitive prefix that marks an interface as an Eth-Trunk in addMemberInterfaceToMap and
    // getConfigItemList.
    private static final String ETH_TRUNK = "Eth-Trunk";
    // Passed as the message parameter of the validator exceptions thrown by the delete paths.
    private static final String IDS = "ids";
    // Package-private so the class annotation can refer to it. Also used as the policy identifier
    // when the stored device template is read back.
    static final String FW_INTERFACE_POLICY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.FwInterfacesBusiness";

    // Set to false at the start of validator, set to true in convertToFailedConfig, and removed in
    // clean.
    private final ThreadLocal<Boolean> reConfigState = new ThreadLocal<>();
    // Default interface configs keyed by device model. Refilled on each setConfigObject call and
    // read by validator, so setConfigObject must run first on the same thread.
    private final ThreadLocal<Map<String, List<DefaultInterfaceConfigsDto>>> defaultSupportDeviceInterfaceConfigMap = new ThreadLocal<>();
    // Key set of the default-config map, captured together with it in setConfigObject.
    private final ThreadLocal<Set<String>> fwTypeSet = new ThreadLocal<>();
    // Last device-to-message-id map passed to updateConfigState. It is stored before the empty
    // check, so an empty map is recorded as well.
    private final ThreadLocal<Map<String, String>> messageIds = new ThreadLocal<>();
    // Request body that passed the non-port-attribute branch of validator; removed in clean.
    private final ThreadLocal<FwInterfacesConfig> noBody = new ThreadLocal<>();
    // True while the current request only changes a port attribute. Every reader treats null as
    // false.
    private final ThreadLocal<Boolean> manulSetWan = new ThreadLocal<>();

    @Override
    public String getBusinessClassName() {
        return FW_INTERFACE_POLICY;
    }

    // A null argument is only logged, and this handler is returned without calling the parent.
    // Otherwise the default-config map is reloaded, and device type and policy identifier are
    // forced to FW and FW_INTERFACE_POLICY before the parent stores the object. Any identifier the
    // caller set is overwritten.
    @Override
    public ConfigHandler<FwInterfacesConfig> setConfigObject(ConfigObject objectType) {
        if (null == objectType) {
            LOGGER.error("objectType is null");
            return this;
        }
        defaultSupportDeviceInterfaceConfigMap.set(FwInterfaceUtil.getFwDefaultIntConfigMap());
        fwTypeSet.set(defaultSupportDeviceInterfaceConfigMap.get().keySet());
        objectType.setDeviceType("FW");
        objectType.setPolicyIdentifier(FW_INTERFACE_POLICY);
        return super.setConfigObject(objectType);
    }

    // Writes the owning object id into the interface config before the framework persists it, so
    // the saved body records which device it belongs to.
    @Override
    public void doBeforeSave(String objectId, EConfigObjectType configObjectType, FwInterfacesConfig config)
            throws BaseException {
        if (null == config) {
            LOGGER.warn("config is null");
            return;
        }
        FwInterfaceConfig interfaceConfig = config.getFwInterfaceConfig();
        interfaceConfig.setDeviceId(objectId);
        config.setFwInterfaceConfig(interfaceConfig);
    }

    // On a port-attribute request, publishes the uplink-port change between new and old config and
    // stops. Otherwise acts only for devices in a mirror group: it reads the device's stored
    // template, collects every VLAN its interfaces use and passes the list to
    // FwConfigUtil.fwHrpFwInterfaceModify. A missing template or an empty interface list sends
    // nothing.
    @Override
    public void doAfterSave(String objectId, EConfigObjectType configObjectType, FwInterfacesConfig config,
            DataObject newConfig, DataObject oldConfig) throws BaseException {

        if (Boolean.TRUE.equals(manulSetWan.get())) {
            LOGGER.info("[doAfterSave]manulSetWan");
            FwConfigUtil.publishUplinkportChange(newConfig, oldConfig, getConfigObject());
            return;
        }

        String deviceId = getConfigObject().getObjectId();
        if (!FwHrpUtils.isFwInMirrorGroup(deviceId)) {
            LOGGER.info("device not in mirror group, deviceId = {}", deviceId);
            return;
        }
        String tenantId = getConfigObject().getTenantId();
        // Reads the stored device-level template rather than the newConfig argument, so the VLAN
        // list reflects the full stored interface set.
        DataObject object = getConfig(deviceId, EConfigObjectType.DEVICE, FW_INTERFACE_POLICY);
        FwInterfacesBusiness fwInterfaceBusiness = (FwInterfacesBusiness) object;
        if (null != fwInterfaceBusiness) {
            // A set removes duplicates. For example, two interfaces with default VLAN 10, one of
            // which also trunks VLAN 10, contribute a single 10.
            Set<Integer> vlans = new HashSet<>();
            List<FwInterface> fwInterfaceList = fwInterfaceBusiness.getFwInterface();
            if (!CollectionUtil.isCollectionEmpty(fwInterfaceList)) {
                convertVlans(fwInterfaceList, vlans);
                FwConfigUtil.fwHrpFwInterfaceModify(tenantId, deviceId, new ArrayList<>(vlans));
            }
        }
    }

    // Adds each interface's trunk VLANs, as parsed by FwHrpUtils.getTrunkVlanStrList, and its
    // default VLAN to the shared set. A null default VLAN is skipped.
    private void convertVlans(List<FwInterface> fwInterfaceList, Set<Integer> vlans) {
        for (FwInterface fwInterface : fwInterfaceList) {
            vlans.addAll(FwHrpUtils.getTrunkVlanStrList(fwInterface.getTrunkVlan()));
            if (null != fwInterface.getDefalutVlan()) {
                vlans.add(fwInterface.getDefalutVlan());
            }
        }
    }

    // Builds the change config sent to devices by comparing the requested interfaces (newObj) with
    // the stored ones (oldObj). For a delete-type operation it returns a removal of every
    // requested interface name. For create or update it sets the operation, decides per interface
    // what to deliver, and attaches VLAN and profile changes. It returns null when no interface
    // needs delivery, and convertToChangeConfig passes that null on.
    private DataObject addOperations(FwInterfacesConfig body, DataObject newObj, DataObject oldObj)
            throws BaseException {
        FwInterfacesBusinessBuilder deloyingInterfaces = new FwInterfacesBusinessBuilder(
            (FwInterfacesBusiness) newObj);
        String operation = getConfigObject().getOperation();
        // Only create and update continue to the comparison below. Any other operation yields a
        // removal in which each entry holds only its name and OperationBase.Remove, and the parent
        // is marked Remove too.
        if (!CONFIG_OPERATION_CREATE.equals(operation) && !CONFIG_OPERATION_UPDATE.equals(operation)) {
            List<FwInterface> fwInterfaceList = new ArrayList<>();
            for (FwInterface fwInterface : ((FwInterfacesBusiness) newObj).getFwInterface()) {
                FwInterfaceBuilder ifBuilder = new FwInterfaceBuilder();
                ifBuilder.setName(fwInterface.getName());
                ifBuilder.setOperation(OperationBase.Remove);
                fwInterfaceList.add(ifBuilder.build());
            }
            deloyingInterfaces.setFwInterface(fwInterfaceList);
            deloyingInterfaces.setOperation(OperationBase.Remove);
            return deloyingInterfaces.build();
        }

        // create maps to Merge and update to Replace on the parent object.
        updateOperation(deloyingInterfaces, operation);

        // 下发模板
        deloyingInterfaces.setDisplayMode(false);

        FwInterfacesBusiness unDeployInterface = (FwInterfacesBusiness) newObj;

        FwInterfacesBusiness deployedInterface = (FwInterfacesBusiness) oldObj;
        // The stored config goes through FwEthTrunkUtil.filterOldConfig before indexing, so both
        // the member merge and the per-interface decisions compare against the filtered view.
        FwInterfacesBusiness newDeployedInterface = FwEthTrunkUtil.filterOldConfig(deployedInterface);

        Map<String, FwInterface> unDeployInterfaceMap = getIntfMap(unDeployInterface);

        Map<String, FwInterface> deployedInterfaceMap = getIntfMap(newDeployedInterface);
        LOGGER.info("unDeployInterfaceMap is {}", unDeployInterfaceMap);
        // 新建或者修改时加入lag成员口到map中
        addMemberInterfaceToMap(unDeployInterfaceMap, deployedInterfaceMap);
        LOGGER.info("unDeployInterfaceMap after is {}", unDeployInterfaceMap);
        Set<String> newVlans = new HashSet<>();
        Set<String> delVlans = new HashSet<>();

        // For each requested interface, FwInterfaceUtil.calulateUnDeployIf compares it with the
        // deployed entry of the same name. It may append to deployInterfaceList and collects VLAN
        // strings to add or delete.
        List<FwInterface> deployInterfaceList = new ArrayList<>();
        for (Map.Entry<String, FwInterface> entry : unDeployInterfaceMap.entrySet()) {
            FwInterfaceUtil.calulateUnDeployIf(newVlans, delVlans, deployedInterfaceMap, deployInterfaceList, entry);
        }
        // VLAN changes go onto the builder before the emptiness check. When no interface needs
        // delivery, the builder is discarded and null is returned.
        FwInterfaceUtil.buildGvlan(deloyingInterfaces, newVlans, delVlans);
        if (CollectionUtil.isCollectionEmpty(deployInterfaceList)) {
            return null;
        }

        // Profile relations are attached using the filtered stored config, just before the final
        // interface list replaces the builder's list.
        FwInterfaceRelProfileUtil.relProfile4Update(body, deloyingInterfaces, newDeployedInterface, getConfigObject());
        LOGGER.info("deployInterfaceList is {}", deployInterfaceList);
        deloyingInterfaces.setFwInterface(deployInterfaceList);
        return deloyingInterfaces.build();
    }

    // Adds extra entries to the requested-interface map. A non-trunk interface already deployed
    // keeps its requested settings but takes its memberOfEth flag from the deployed copy. Each
    // member of a requested Eth-Trunk gets the trunk's enable value and memberOfEth true. A
    // deployed member starts from its deployed config, while a new member starts empty with the
    // PNP start-VLAN switch enabled. For example, Eth-Trunk1 with members GE1 (deployed) and GE2
    // (not deployed) adds GE1 as its stored copy with the new enable value, and GE2 as a bare
    // entry.
    private void addMemberInterfaceToMap(Map<String, FwInterface> unDeployInterfaceMap,
        Map<String, FwInterface> deployedInterfaceMap) throws BaseException {
        // Entries are collected in a separate map and merged after the loop, because adding to
        // unDeployInterfaceMap while iterating its entry set would throw
        // ConcurrentModificationException.
        Map<String, FwInterface> memberInterfaceMap = new HashMap<>();
        for (Map.Entry<String, FwInterface> unDeployEntry : unDeployInterfaceMap.entrySet()) {
            String unDeployIfName = unDeployEntry.getKey();
            FwInterface fwInterface = unDeployEntry.getValue();
            if (deployedInterfaceMap.containsKey(unDeployIfName) && !unDeployIfName.startsWith(ETH_TRUNK)) {
                FwInterface oldFwInterface = deployedInterfaceMap.get(unDeployIfName);
                FwInterfaceBuilder fwInterfaceBuilder = new FwInterfaceBuilder(fwInterface);
                fwInterfaceBuilder.setMemberOfEth(oldFwInterface.isMemberOfEth());
                memberInterfaceMap.put(unDeployIfName, fwInterfaceBuilder.build());
            }
            if (unDeployIfName.startsWith(ETH_TRUNK) && !CollectionUtil.isCollectionEmpty(fwInterface
                .getInterfaceMembers())) {
                for (String ifMemberName : fwInterface.getInterfaceMembers()) {
                    LOGGER.info("addMemberInterfaceToMap ifMemberName is {}", ifMemberName);
                    if (deployedInterfaceMap.containsKey(ifMemberName)) {
                        FwInterface oldFwInterface = deployedInterfaceMap.get(ifMemberName);
                        FwInterfaceBuilder fwInterfaceBuilder = new FwInterfaceBuilder(oldFwInterface);
                        fwInterfaceBuilder.setEnable(fwInterface.isEnable());
                        fwInterfaceBuilder.setMemberOfEth(true);
                        memberInterfaceMap.put(ifMemberName, fwInterfaceBuilder.build());
                        LOGGER.info("memberInterfaceMap contains is {}", memberInterfaceMap);
                    } else {
                        FwInterfaceBuilder fwInterfaceBuilder = new FwInterfaceBuilder();
                        fwInterfaceBuilder.setName(ifMemberName);
                        fwInterfaceBuilder.setEnable(fwInterface.isEnable());
                        fwInterfaceBuilder.setMemberOfEth(true);
                        fwInterfaceBuilder.setPnpstartvlanSwitchEnable(true);
                        memberInterfaceMap.put(ifMemberName, fwInterfaceBuilder.build());
                        LOGGER.info("memberInterfaceMap is {}", memberInterfaceMap);
                    }
                }
            }
        }
        // putAll runs last, so a member entry built here replaces a requested entry with the same
        // name.
        unDeployInterfaceMap.putAll(memberInterfaceMap);
    }

    // Sets only the parent operation: update becomes Replace and create becomes Merge. Any other
    // value leaves the builder unchanged.
    private void updateOperation(FwInterfacesBusinessBuilder deloyingInterfaces, String operation) {
        if (CONFIG_OPERATION_UPDATE.equals(operation)) {
            deloyingInterfaces.setOperation(OperationBase.Replace);
        }
        if (CONFIG_OPERATION_CREATE.equals(operation)) {
            deloyingInterfaces.setOperation(OperationBase.Merge);
        }
    }

    // Indexes interfaces by name; a null business or an empty list gives an empty map. If two
    // entries share a name, the later one wins.
    private Map<String, FwInterface> getIntfMap(FwInterfacesBusiness interfaces) {
        Map<String, FwInterface> interfaceMap = new HashMap<>();
        if (null == interfaces || CollectionUtil.isCollectionEmpty(interfaces.getFwInterface())) {
            return interfaceMap;
        }

        List<FwInterface> interfaceList = interfaces.getFwInterface();
        for (FwInterface interfaceConfig : interfaceList) {
            interfaceMap.put(interfaceConfig.getName(), interfaceConfig);
        }

        return interfaceMap;
    }

    // Returns the object id followed by the peer device id, if FwHrpUtils reports the device in a
    // mirror group and returns a non-null peer. A null objectId gives an empty list. objectType
    // and tenantId are not used.
    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        // 获取设备及其主备对端设备
        List<String> devIdList = new ArrayList<>();
        if (null != objectId) {
            LOGGER.info("get device id:{}", objectId);
            devIdList.add(objectId);
        }

        List<String> result = new ArrayList<>();
        for (String deviceId : devIdList) {
            result.add(deviceId);
            if (FwHrpUtils.isFwInMirrorGroup(deviceId)) {
                String peerDeviceId = FwHrpUtils.getFwMirrorGroupPeerDeviceId(deviceId);
                if (null != peerDeviceId) {
                    result.add(peerDeviceId);
                }
            }
        }
        return result;
    }

    // Saves the template with the new content. For a mirror-group device whose peer id resolves,
    // it also loads the peer's device template, rebuilds its content from the same config through
    // convertPeerIfConfig, and saves it. This keeps both devices on one interface list while the
    // peer keeps its own AC-connection marker.
    @Override
    public void saveConfig(ConfigTemplate configTemplate, DataObject config, String tenantId) throws BaseException {
        configTemplate.setConfigContent(config);
        getConfigTemplateService().saveConfigTemplate(configTemplate);
        // 判断是否为火墙主备设备，主备设备的PNP需要单独转换
        if (FwHrpUtils.isFwInMirrorGroup(configTemplate.getObjectId())) {
            String peerDeviceId = FwHrpUtils.getFwMirrorGroupPeerDeviceId(configTemplate.getObjectId());
            if (null != peerDeviceId) {
                ConfigTemplate peerConfigTemplate = getConfigTemplate(peerDeviceId, EConfigObjectType.DEVICE,
                    configTemplate.getPolicyIdentify(), configTemplate.getTenantId());
                peerConfigTemplate.setConfigContent(convertPeerIfConfig(peerConfigTemplate.getConfigContent(), config));
                getConfigTemplateService().saveConfigTemplate(peerConfigTemplate);
                LOGGER.info("save fw mirror peer configTemplate");
            }
        }

    }

    /**
     * 转换主备设备下发配置 设备 上线拭接口
     *
     * @param peerConfig peerConfig
     * @param config config
     * @return DataObject DataObject
     */
    private DataObject convertPeerIfConfig(DataObject peerConfig, DataObject config) {
        if (null == peerConfig) {
            return config;
        }
        FwInterfacesBusinessBuilder oldPeerConfig = new FwInterfacesBusinessBuilder(
            (FwInterfacesBusiness) peerConfig);
        FwInterfacesBusinessBuilder newConfig = new FwInterfacesBusinessBuilder((FwInterfacesBusiness) config);
        List<FwInterface> peerintfs = new ArrayList<>();
        String ifToConnectAc = null;
        if (!CollectionUtil.isCollectionEmpty(oldPeerConfig.getFwInterface())) {
            for (FwInterface fwInterface : oldPeerConfig.getFwInterface()) {
                if (null != fwInterface.isConnectToAcSign() && fwInterface.isConnectToAcSign()) {
                    ifToConnectAc = fwInterface.getName();
                }
            }
        }
        LOGGER.info("ifToConnectAc:{}", ifToConnectAc);
        FwInterfaceBuilder builder = null;
        for (FwInterface fwInterface : newConfig.getFwInterface()) {
            builder = new FwInterfaceBuilder(fwInterface);
            builder.setConnectToAcSign(false);
            if (fwInterface.getName().equals(ifToConnectAc)) {
                builder.setConnectToAcSign(true);
            }
            peerintfs.add(builder.build());
        }
        oldPeerConfig.setFwInterface(peerintfs);
        FwInterfacesBusiness buildFwInterfacesBusiness = oldPeerConfig.build();
        LOGGER.info("new DataObject:{}", buildFwInterfacesBusiness);
        return buildFwInterfacesBusiness;
    }

    public Class<?> getUiConfigClass() {
        return FwInterfacesConfig.class;
    }

    // Resets reConfigState and manulSetWan first, so values from an earlier request on this thread
    // do not carry over. A body with a port attribute takes the short path: manulSetWan is set,
    // only the port attribute is validated, and the method returns. Otherwise both a non-empty
    // interface list and an interface config are required, or the same error is thrown. Up status,
    // Eth-Trunk rules, device-list rules and timing are then checked in that order, and the body
    // is kept in noBody.
    @Override
    public void validator(FwInterfacesConfig body, DataObject oldConfig) throws BaseException {
        reConfigState.set(false);
        manulSetWan.set(false);
        if (null == body) {
            throw new ValidatorException(NETWORKSVC_CONFIG_FW_INTERFACE_CONFIG_DATA_ERROR);
        }

        // 校验物理口属性
        if (null != body.getFwInterfaceConfig() && null != body.getFwInterfaceConfig().getPortAttribute()) {
            LOGGER.info("[validator]manulSetWan");
            manulSetWan.set(true);
            FwInterfaceValidator.getInstance().validatePortAttribute(body, oldConfig, getConfigObject());
            return;
        }

        if (!CollectionUtil.isCollectionEmpty(body.getInterfaceInfoList())
                && null != body.getFwInterfaceConfig()) {
            // 校验UP状态
            FwInterfaceUtil.validatorIfUp(body, getConfigObject().getObjectId());
            // 校验提交的接口配置
            String deviceModel = FwConfigUtil.getDeviceModel(getConfigObject().getObjectId());

            LOGGER.info("deviceModel:{}", deviceModel);
            // The lookup uses the model returned for the current object. A model absent from the
            // default map yields null, which is passed on to the validators as is.
            List<DefaultInterfaceConfigsDto> defaultifConfigs = defaultSupportDeviceInterfaceConfigMap.get()
                    .get(deviceModel);
            FwInterfacesBusiness oldInterfacesBusiness = null;
            if (oldConfig instanceof FwInterfacesBusiness) {
                oldInterfacesBusiness = FwEthTrunkUtil.filterOldConfig((FwInterfacesBusiness) oldConfig);
            }
            // The device id is stamped into the body before the Eth-Trunk check, so the validators
            // see the owning device.
            body.getFwInterfaceConfig().setDeviceId(getConfigObject().getObjectId());
            // The device-list and timing checks run only when isEthTrunk returns false. An
            // Eth-Trunk request relies on the checks inside isEthTrunk.
            if (!FwInterfaceValidator.getInstance().isEthTrunk(body, defaultifConfigs, oldInterfacesBusiness,
                    getConfigObject().getOperation(), getConfigObject().getTenantId())) {
                FwInterfaceValidator.getInstance().validateDeviceListConfig(body, defaultifConfigs,
                    oldInterfacesBusiness, getConfigObject().getTenantId());
                // 如果是减配，校验保留接口，增配校验接口
                FwInterfaceConfigResetUtil.validatorConfigTime(body, oldConfig, oldInterfacesBusiness,
                    getConfigObject().getOperation());
            }
            noBody.set(body);
            return;
        }
        throw new ValidatorException(NETWORKSVC_CONFIG_FW_INTERFACE_CONFIG_DATA_ERROR);
    }

    // Always reads with the tenant of the current config object, whatever objectId is passed, so
    // setConfigObject must have run on this thread. Returns the content of the template found for
    // that object, scope and policy.
    public DataObject getConfig(String objectId, EConfigObjectType objectType, String policyIdentify)
            throws BaseException {
        String tenantId = getConfigObject().getTenantId();
        return getConfigTemplate(objectId, objectType, policyIdentify, tenantId).getConfigContent();
    }

    // Produces the total config to store. A port-attribute request stores the change as is. With
    // no old config, the change gets operation times through updateChangeConfig. When both are
    // FwInterfacesBusiness, changed interfaces replace stored ones by name and untouched stored
    // ones are kept. For any other type combination the old config is returned unchanged.
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        if (null != manulSetWan.get() && manulSetWan.get()) {
            LOGGER.info("[convertToSaveDbConfig]manulSetWan");
            return changeConfig;
        }

        if (oldConfig == null) {
            return updateChangeConfig(changeConfig);
        }
        if (changeConfig instanceof FwInterfacesBusiness && oldConfig instanceof FwInterfacesBusiness) {
            FwInterfacesBusiness fwInterfacesChange = (FwInterfacesBusiness) changeConfig;
            FwInterfacesBusiness fwInterfaceOld = (FwInterfacesBusiness) oldConfig;

            List<FwInterface> list = buildFwInterfaceList(fwInterfacesChange, fwInterfaceOld);

            FwInterfacesBusinessBuilder fwInterfaceToSave = new FwInterfacesBusinessBuilder(fwInterfacesChange);
            fwInterfaceToSave.setFwInterface(list);

            return fwInterfaceToSave.build();
        }
        return oldConfig;
    }

    // Stamps operation times with no previous config. Any other type is logged and yields null.
    private FwInterfacesBusiness updateChangeConfig(DataObject changeConfig) throws ValidatorException {
        if (changeConfig instanceof FwInterfacesBusiness) {
            return FwEthTrunkUtil.configFwInterfaceOperationTime((FwInterfacesBusiness) changeConfig, null);
        }
        LOGGER.error("changeConfig instanceof FwInterfacesBusiness false.");
        return null;
    }

    // New interfaces come first, after FwEthTrunkUtil.configFwInterfaceOperationTime has compared
    // them with the old config. Old interfaces whose name does not occur among the new ones are
    // appended. For example, old [A, B] and change [B', C] give [B', C, A]. The name check is a
    // nested scan, so cost grows with the product of both list sizes.
    private List<FwInterface> buildFwInterfaceList(FwInterfacesBusiness fwInterfacesChange,
            FwInterfacesBusiness fwInterfaceOld) throws ValidatorException {

        FwInterfacesBusiness newFwInterfacesChange = FwEthTrunkUtil.configFwInterfaceOperationTime(fwInterfacesChange,
            fwInterfaceOld);
        List<FwInterface> list = new ArrayList<>();
        list.addAll(newFwInterfacesChange.getFwInterface());

        if (CollectionUtil.isCollectionEmpty(fwInterfaceOld.getFwInterface())) {
            LOGGER.info("old config is null.");
            return list;
        }
        for (FwInterface interfaceOld : fwInterfaceOld.getFwInterface()) {
            boolean needAdd = true;
            for (FwInterface interfaceNew : newFwInterfacesChange.getFwInterface()) {
                if (interfaceNew.getName().equals(interfaceOld.getName())) {
                    needAdd = false;
                    break;
                }
            }
            if (needAdd) {
                list.add(interfaceOld);
            }
        }
        return list;
    }

    // For a port-attribute request, FwInterfaceUtil.updatePortAttribute builds the result from
    // body and old config. Otherwise every builder from the body is built into a new business
    // object, which addOperations compares with oldConfig. The result may be null when nothing
    // needs delivery.
    @Override
    public DataObject convertToChangeConfig(FwInterfacesConfig body, DataObject oldConfig) throws BaseException {

        if (null != manulSetWan.get() && manulSetWan.get()) {
            LOGGER.info("[convertToChangeConfig]manulSetWan");
            return FwInterfaceUtil.updatePortAttribute(body, oldConfig);
        }

        List<FwInterfaceBuilder> fwInterfaceBuilders = body.convertToFwInterfaceBuilderList();
        List<FwInterface> toDeployedInterfaceList = new ArrayList<>();
        for (FwInterfaceBuilder builder : fwInterfaceBuilders) {
            toDeployedInterfaceList.add(builder.build());
        }
        DataObject newConfig = new FwInterfacesBusinessBuilder().setFwInterface(toDeployedInterfaceList).build();
        return addOperations(body, newConfig, oldConfig);
    }

    // Ignores config and lets FwInterfaceUtil query interfaces using queryMap and this handler.
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        return FwInterfaceUtil.getInterfacesByDeviceId(queryMap, this);
    }

    // Returns the object itself when it is an FwInterfacesConfig, otherwise logs and returns null.
    @Override
    public Object convertToView(Object config) throws BaseException {
        if (config instanceof FwInterfacesConfig) {
            return config;
        }
        LOGGER.error("config instanceof FwInterfacesConfig false");
        return null;
    }

    // Rebuilds a config that re-delivers only the interfaces whose state items failed. It sets
    // reConfigState true, collects the non-null failed ids, loads the device's stored template,
    // and picks the stored interfaces whose names match. The result uses Merge with displayMode
    // off. It returns null if there are no failures, no ids or no stored interfaces, and ids with
    // no stored interface are dropped. The output order follows HashSet iteration, not the stored
    // order.
    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
            String operation) throws BaseException {
        LOGGER.info("NewFwInterfaceHandler convertToFailedConfig do,current operation:{}", operation);
        reConfigState.set(true);

        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            LOGGER.error("NewFwInterfaceHandler convertToFailedConfig failed is null.");
            return null;
        }

        Set<String> failedIdSet = new HashSet<>();
        for (FeatureItemStateContent featureItem : failedConfigStates) {
            if (null != featureItem.getId()) {
                failedIdSet.add(featureItem.getId());
            }
        }

        if (CollectionUtil.isCollectionEmpty(failedIdSet)) {
            LOGGER.error("NewFwInterfaceHandler convertToFailedConfig failed id is empty.");
            return null;
        }

        String deviceId = getConfigObject().getObjectId();
        String tenantId = getConfigObject().getTenantId();
        ConfigTemplate configTemplate = getConfigTemplate(deviceId, EConfigObjectType.DEVICE, FW_INTERFACE_POLICY,
            tenantId);
        DataObject totalConfig = configTemplate.getConfigContent();
        FwInterfacesBusiness fwBusiness = (FwInterfacesBusiness) totalConfig;
        List<FwInterface> totalFwInterfaces = fwBusiness.getFwInterface();

        if (CollectionUtil.isCollectionEmpty(totalFwInterfaces)) {
            LOGGER.error("NewFwInterfaceHandler convertToFailedConfig failed oldconfig is empty.");
            return null;
        }

        Map<String, FwInterface> fwIntMap = convert2InterfaceMap(totalFwInterfaces);

        List<FwInterface> fwInterfaces = new ArrayList<>();
        for (String failedFwIntName : failedIdSet) {
            if (fwIntMap.containsKey(failedFwIntName)) {
                fwInterfaces.add(fwIntMap.get(failedFwIntName));
            }
        }

        FwInterfacesBusinessBuilder failedBusiness = new FwInterfacesBusinessBuilder();
        failedBusiness.setDisplayMode(false);
        failedBusiness.setOperation(OperationBase.Merge);
        failedBusiness.setFwInterface(fwInterfaces);

        return failedBusiness.build();
    }

    // Re-delivers the stored template to one device. It resolves the device entity (none throws),
    // installs a fresh config object through setConfigObject, locks the template, re-enables PNP
    // switches if needed, and saves the recovered template. The management, HA and WAN ports are
    // then filtered out of what is sent, and state is updated before synconfig sends the rest. The
    // saved template keeps those ports even though they are not sent.
    @Override
    protected void configTemplate2Device(String objectId, EConfigObjectType type, ConfigTemplate tem, String deviceId)
            throws BaseException {
        Set<String> deviceIdSet = new HashSet<>();
        deviceIdSet.add(deviceId);
        List<DeviceEntity> allDevices = getDevicesInConfigObject(deviceIdSet);
        if (CollectionUtil.isCollectionEmpty(allDevices)) {
            LOGGER.error("recoverInterfaceMgrSwitchIfWholeUp: can not get deviceEntitys.");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014");
        }

        ConfigObject configObj = new ConfigObject();
        configObj.setObjectId(objectId);
        configObj.setObjectType(type);
        configObj.setTenantId(tem.getTenantId());

        Map<String, String> messageIdMap = new HashMap<>();
        // One fresh message id for this device; the same map is used by updateConfigState and
        // synconfig, so both refer to the same delivery.
        messageIdMap.put(deviceId, FwInterfaceUtil.buildMessageId());
        configObj.setPolicyIdentifier(tem.getPolicyIdentify());
        configObj.setDeviceEntityList(allDevices);
        // setConfigObject refreshes the default-config map and forces device type FW and
        // FW_INTERFACE_POLICY, so the identifier set just above is replaced.
        setConfigObject(configObj);

        // 获取接口模板之前先加锁，避免模板被修改
        getConfigTemplateService().lockTemplate(objectId, tem.getPolicyIdentify());

        // 如果管理通道全部断开，在重配时控制PnpStart状态开启
        DataObject newConfigContent = recoverInterfaceMgrSwitchIfWholeUp(allDevices.get(0).getDeviceGroupId(),
            (FwInterfacesBusiness) tem.getConfigContent());
        tem.setConfigContent(newConfigContent);
        DataObject config = filterOldConfig(newConfigContent);
        getConfigTemplateService().saveConfigTemplate(tem);

        // 过滤管理口、HA口和WAN口，不下发
        FwInterfacesBusiness business = filterUnnecessaryPorts((FwInterfacesBusiness) config);
        // Returning here happens after the template was already saved, so the PNP recovery is
        // stored even when nothing is delivered.
        if (null == business || CollectionUtil.isCollectionEmpty(business.getFwInterface())) {
            LOGGER.warn("getFwInterface empty, no need config.");
            return;
        }
        // 更新配置项状态
        updateConfigState(tem.getPolicyIdentify(), business, messageIdMap);
        BusinessConfigService businessConfigService = FwInterfaceConfigResetUtil.getBusinessConfigService();
        businessConfigService.synconfig(messageIdMap, allDevices, tem.getPolicyIdentify(), business, null);
        LOGGER.info("Device {} reconfig,type{} objectId {}, policyIdentify {}",
            deviceId, type, objectId, tem.getPolicyIdentify());
    }

    // Drops interfaces whose lower-cased name starts with meth, ha or wan. Lower-casing uses
    // Locale.ENGLISH so the result does not depend on the server locale. For example, MEth0/0/0
    // and HA0 are dropped and GigabitEthernet0/0/1 is kept. An empty interface list returns the
    // input object.
    private FwInterfacesBusiness filterUnnecessaryPorts(FwInterfacesBusiness fwInterfacesBusiness) {
        FwInterfacesBusinessBuilder builder = new FwInterfacesBusinessBuilder(fwInterfacesBusiness);
        if (CollectionUtil.isCollectionEmpty(builder.getFwInterface())) {
            return fwInterfacesBusiness;
        }
        List<FwInterface> fwInterfaceList = new ArrayList<>();
        for (FwInterface fwInterface : builder.getFwInterface()) {
                String itfName = fwInterface.getName().toLowerCase(Locale.ENGLISH);
                if (!itfName.startsWith("meth") && !itfName.startsWith("ha") && !itfName.startsWith("wan")) {
                    fwInterfaceList.add(fwInterface);
                }
        }
        builder.setFwInterface(fwInterfaceList);
        return builder.build();
    }

    // Reads the device group's PNP VLAN config. If FwConfigUtil.isPnpStartEnable reports true, the
    // config is returned untouched. Otherwise, every interface not marked Remove whose PNP
    // start-VLAN switch is explicitly false is replaced by a copy with the switch set to true. A
    // null switch is left alone, and replaced entries move to the end of the list. A null or empty
    // config is returned as given.
    private DataObject recoverInterfaceMgrSwitchIfWholeUp(String deviceGroupId, DataObject oldConfigObject)
            throws BaseException {
        LOGGER.info("start to recoverInterfaceMgrSwitchIfWholeUp.");
        DataObject mgrvlanSwitchInfoObject = getConfig(deviceGroupId, EConfigObjectType.DEVICE_GROUP, PNPVLAN_IDENTITY);
        Boolean pnpStartEnable = FwConfigUtil.isPnpStartEnable(mgrvlanSwitchInfoObject);
        if (pnpStartEnable != null && pnpStartEnable) {
            LOGGER.info("[getPnpStartEnable] pnpStartEnable is true, not need recover.");
            return oldConfigObject;
        }

        if (null == oldConfigObject) {
            LOGGER.info("interface config is null");
            return oldConfigObject;
        }
        FwInterfacesBusiness oldFwInterfacesBusiness = (FwInterfacesBusiness) oldConfigObject;
        if (CollectionUtil.isCollectionEmpty(oldFwInterfacesBusiness.getFwInterface())) {
            LOGGER.info("interface config is null");
            return oldConfigObject;
        }
        FwInterfacesBusinessBuilder newFwInterfacesBusinessBuilder =
                new FwInterfacesBusinessBuilder((FwInterfacesBusiness) oldConfigObject);
        List<FwInterface> oldInterfaceList = oldFwInterfacesBusiness.getFwInterface();
        // Edits a copy so that the loop over oldInterfaceList is not disturbed. remove matches by
        // equals on the generated interface object.
        List<FwInterface> newInterfaceList = new ArrayList<>(oldInterfaceList);
        for (FwInterface oldFwInterface : oldInterfaceList) {
            if (OperationBase.Remove.equals(oldFwInterface.getOperation())) {
                continue;
            }
            Boolean intPnpSwitchEnable = oldFwInterface.isPnpstartvlanSwitchEnable();
            if (intPnpSwitchEnable != null && !intPnpSwitchEnable) {
                LOGGER.warn("interface {} pnp is not default which need to recover", oldFwInterface.getName());
                FwInterfaceBuilder newFwInterfaceBuilder = new FwInterfaceBuilder(oldFwInterface);
                newFwInterfaceBuilder.setPnpstartvlanSwitchEnable(true);
                newInterfaceList.remove(oldFwInterface);
                newInterfaceList.add(newFwInterfaceBuilder.build());
            }
        }
        newFwInterfacesBusinessBuilder.setFwInterface(newInterfaceList);
        return newFwInterfacesBusinessBuilder.build();
    }

    // Same name index as getIntfMap, but built from a list; a null or empty list gives an empty
    // map, and the last duplicate name wins.
    private Map<String, FwInterface> convert2InterfaceMap(List<FwInterface> fwInterfaces) {
        LOGGER.debug("convert2InterfaceMap start.");
        Map<String, FwInterface> intMap = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(fwInterfaces)) {
            for (FwInterface fwInterface : fwInterfaces) {
                intMap.put(fwInterface.getName(), fwInterface);
            }
        }

        return intMap;
    }

    // Turns each interface of the change into one state item whose id and name are the interface
    // name. Remove or Delete maps to 1, everything else to 2. An Eth-Trunk with a non-null
    // operation instead takes that operation's int value, except Remove, which stays 1. For
    // example, Eth-Trunk1 with Merge gets Merge's int value, while GE1 with Merge gets 2. A change
    // of another type, or with no interfaces, gives an empty list.
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();

        if (!(changeConfig instanceof FwInterfacesBusiness)) {
            LOGGER.error("changeConfig instanceof FwInterfacesBusiness false.");
            return result;
        }

        FwInterfacesBusiness changeInterfaces = (FwInterfacesBusiness) changeConfig;

        if (CollectionUtil.isCollectionEmpty(changeInterfaces.getFwInterface())) {
            return result;
        }

        List<FwInterface> interfaceList = changeInterfaces.getFwInterface();
        ConfigFeatureItemStateModel interfaceItem;
        for (FwInterface interfaceConfig : interfaceList) {
            interfaceItem = new ConfigFeatureItemStateModel();
            interfaceItem.setId(interfaceConfig.getName());
            interfaceItem.setName(interfaceConfig.getName());

            if (OperationBase.Remove.equals(interfaceConfig.getOperation()) || OperationBase.Delete
                    .equals(interfaceConfig.getOperation())) {
                interfaceItem.setOperation(OPERATION_DELETE);
            } else {
                interfaceItem.setOperation(OPERATION_UPDATE);
            }
            // Eth-Trunk的操作类型与其自身配置的操作保持一致
            if (interfaceConfig.getName().startsWith(ETH_TRUNK) && interfaceConfig.getOperation() != null) {
                interfaceItem.setOperation(interfaceConfig.getOperation().getIntValue());
                if (OperationBase.Remove.equals(interfaceConfig.getOperation())) {
                    interfaceItem.setOperation(OPERATION_DELETE);
                }
            }

            result.add(interfaceItem);
        }

        return result;
    }

    // A port-attribute request sends nothing to devices; any other request goes through the
    // parent's delivery.
    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify, DataObject changeConfig,
        String adapterParams) throws BaseException {
        if (null != manulSetWan.get() && manulSetWan.get()) {
            LOGGER.info("[config]manulSetWan");
            return;
        }
        super.config(messageIdMap, policyIdentify, changeConfig, adapterParams);
    }

    // Skips port-attribute requests. Otherwise it records the message map and stops if the map is
    // empty. Interface state items are filed under policyIdentify and any security-zone items
    // under SECURITY_ZONE_IDENTITY. Devices are resolved from the map's keys, and both are handed
    // to BusinessConfigService.updateConfigState. The items are put into HashSets, so equal items
    // collapse according to ConfigFeatureItemStateModel equality.
    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig,
            Map<String, String> deviceIdToMessageId) throws BaseException {
        if (null != manulSetWan.get() && manulSetWan.get()) {
            LOGGER.info("[updateConfigState]manulSetWan");
            return;
        }
        messageIds.set(deviceIdToMessageId);
        if (CollectionUtil.isMapEmpty(deviceIdToMessageId)) {
            LOGGER.warn("deviceIdToMessageId is empty, policyIdentify: {}", policyIdentify);
            return;
        }

        List<ConfigFeatureItemStateModel> configItems = getConfigItemList(changeConfig);
        Map<String, Set<ConfigFeatureItemStateModel>> configStateMap = new HashMap<>();
        configStateMap.put(policyIdentify, new HashSet<>(configItems));

        List<ConfigFeatureItemStateModel> zoneConfigStateItems = FwInterfaceConfigStateUtil
                .generateZoneConfigStateItemList(changeConfig, getConfigObject().getTenantId());
        if (!CollectionUtil.isCollectionEmpty(zoneConfigStateItems)) {
            configStateMap.put(SECURITY_ZONE_IDENTITY, new HashSet<>(zoneConfigStateItems));
        }

        List<DeviceEntity> deviceEntities = getDevicesInConfigObject(deviceIdToMessageId.keySet());

        BusinessConfigService businessConfigService = FwInterfaceConfigResetUtil.getBusinessConfigService();
        businessConfigService.updateConfigState(policyIdentify, deviceIdToMessageId, deviceEntities, configStateMap);
    }

    // Takes the tenant from the request. A northbound object that is not an FwInterfacesConfig is
    // logged as an interface delete, anything else as a network update.
    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objectId, String objName,
            Object northboundObject,
            BaseException exception) {
        ConfigFrameworkLogObject logObject = super.convertToLogForUI(request, objectId, objName, northboundObject,
            exception);
        logObject.setTenantId(FwInterfaceUtil.getTenantFromReq(request));
        if (!(northboundObject instanceof FwInterfacesConfig)) {
            LOGGER.error("northboundObject instanceof FwInterfacesConfig false.");
            return OperationLogUtil.logDeleteFwInterface(logObject, northboundObject, objectId, exception);
        }
        return OperationLogUtil.logUpdateFwNetwork(request, logObject, (FwInterfacesConfig) northboundObject,
            objectId, exception);
    }

    // Builds the parent's delete log, sets the tenant from the request, and records the current
    // object id with the deleted ids.
    @Override
    public ConfigFrameworkLogObject convertToDeleteLogObject(HttpServletRequest request, List<String> ids,
            BaseException ex) {
        LOGGER.debug("convertToDeleteLogObject start.");
        ConfigFrameworkLogObject logObject = super.convertToDeleteLogObject(request, ids, ex);
        logObject.setTenantId(FwInterfaceUtil.getTenantFromReq(request));
        return OperationLogUtil.logDeleteFwNetwork(logObject, getConfigObject().getObjectId(), ids, ex);
    }

    // Always returns null, whatever device and template are given.
    @Override
    public DataObject batchReConfig(String deviceId, ConfigTemplate config) {
        return null;
    }

    // objectId is only logged, and policyIdentify, queryMap and tenantId are not used. The query
    // runs on the current config object's id and device type, which setConfigObject sets to FW.
    public UplinkPort queryUplinkPort(String objectId, EConfigObjectType policyIdentify,
        MultivaluedMap<String, String> queryMap, String tenantId) throws BusinessException {
        // 上级接口查询
        LOGGER.info("device id:{}", objectId);
        return GetUpLinkUtil.queryUplinkPort(getConfigObject().getObjectId(), getConfigObject().getDeviceType());
    }

    // Creates a new FwConfigReviseCallback on each call and returns the string its
    // deviceConfigRevise produces for the entity.
    public String reviseConfig(DeviceEntity deviceEntity) {
        // 调用设备恢复能力
        LOGGER.info("begin to device online ");
        return new FwConfigReviseCallback().deviceConfigRevise(deviceEntity);
    }

    // Requires the stored config to be an FwInterfacesBusiness with interfaces left after
    // filtering; otherwise it throws the not-exist error with the ids parameter. FwEthTrunkUtil
    // builds the delete change for the ids, and profile relations for the current object are then
    // added to it.
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
        throws BaseException {
        if (!(oldConfig instanceof FwInterfacesBusiness)) {
            LOGGER.error("oldConfig instanceof FwInterfacesBusiness false");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{IDS});
        }
        FwInterfacesBusiness interfacesBusiness = FwEthTrunkUtil.filterOldConfig(
            (FwInterfacesBusiness) oldConfig);
        if (interfacesBusiness == null || CollectionUtil.isCollectionEmpty(interfacesBusiness.getFwInterface())) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{IDS});
        }
        FwInterfacesBusinessBuilder deleteConfigBuilder = FwEthTrunkUtil
            .getDeleteChangeConfig(interfacesBusiness, ids);
        FwInterfaceRelProfileUtil.relProfile4Delete(deleteConfigBuilder, getConfigObject());
        return deleteConfigBuilder.build();
    }

    // Both configs must be FwInterfacesBusiness and the filtered old config non-empty, or the
    // not-exist error is thrown. The change is stamped with operation times against the filtered
    // old config before FwEthTrunkUtil derives the total config that remains after deletion.
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
            DataObject changeConfig, ConfigData configData) throws BaseException {
        if (!(oldConfig instanceof FwInterfacesBusiness) || !(changeConfig instanceof FwInterfacesBusiness)) {
            LOGGER.error("oldConfig or changeConfig instanceof FwInterfacesBusiness false");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{IDS});
        }
        FwInterfacesBusiness oldInterfacesBusiness = FwEthTrunkUtil.
                filterOldConfig((FwInterfacesBusiness) oldConfig);
        if (oldInterfacesBusiness == null
                || CollectionUtil.isCollectionEmpty(oldInterfacesBusiness.getFwInterface())) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{IDS});
        }
        FwInterfacesBusiness newFwInterfacesChange = FwEthTrunkUtil
            .configFwInterfaceOperationTime((FwInterfacesBusiness) changeConfig, oldInterfacesBusiness);
        DataObject configobject = FwEthTrunkUtil
            .getDeleteTotalConfig(oldInterfacesBusiness, newFwInterfacesChange, configData);

        return configobject;
    }


    // Accepts the ids only if one Eth-Trunk's member list contains all of them. For example, with
    // Eth-Trunk1 members [GE1, GE2], the ids [GE1] pass, but [GE1, GE3], or ids spread over two
    // trunks, are rejected with the id list as parameter. An empty or null list is rejected first.
    // The stored template is always read at device scope.
    @Override
    public List<String> deleteConfigIdsValidate(List<String> ids) throws ValidatorException {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{IDS});
        }
        String objectId = getConfigObject().getObjectId();
        EConfigObjectType deviceType = getConfigObject().getObjectType();
        String policy = getConfigObject().getPolicyIdentifier();
        String tenentId = getConfigObject().getTenantId();
        LOGGER.info("begain to validate delete deviceId = {},deviceType={},policy={},tenentId{}", objectId, deviceType,
                policy, tenentId);
        DataObject config;
        // Any lookup failure is rethrown as the not-exist validator error with the ids parameter.
        try {
            config = getConfig(objectId, EConfigObjectType.DEVICE, policy);
        } catch (BaseException e1) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{IDS});
        }
        FwInterfacesBusiness fwInterfacesBusiness = FwEthTrunkUtil
                .filterOldConfig((FwInterfacesBusiness) config);
        Map<String, List<String>> ethTrunkMemsMap = FwEthTrunkUtil.getEthTrunkMemsMap(fwInterfacesBusiness);
        LOGGER.info("ethTrunkMemsMap is {}", ethTrunkMemsMap);
        boolean isExistMemberInterface = false;
        for (Map.Entry<String, List<String>> ethTrunkMemberEntry: ethTrunkMemsMap.entrySet()) {
            List<String> ethTrunkMemberEach = ethTrunkMemberEntry.getValue();
            if (ethTrunkMemberEach.containsAll(ids)) {
                isExistMemberInterface = true;
            }
        }
        if (!isExistMemberInterface) {
            LOGGER.error("the device config did not contain the eth-trunk name.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{ids.toString()});
        }
        return ids;
    }

    // The uplink port is refreshed for every added device. Only when the model does not ask to
    // clear config are zone references added through FwInterfaceRelProfileUtil.
    public void deviceAddDeviceGroup(DeviceAddToSiteConfigModel deviceAddToSiteConfigModel) throws BaseException {
        // 刷新各个设备的上级接口
        UplinkPortUtil.refreshUpPortInfo(deviceAddToSiteConfigModel.getDeviceId());
        if (deviceAddToSiteConfigModel.isClearConfig()) {
            return;
        }
        FwInterfaceRelProfileUtil.addNefer4ZoneId(deviceAddToSiteConfigModel);
    }

    // Logs the deleted device id; no configuration is changed.
    public void deviceDelete(DeviceDeleteModel deviceDeleteModel) throws BaseException {
        LOGGER.info("deviceDeleteModel enters.{}", deviceDeleteModel.getDeviceId());
    }

    // Logs the created device id; no configuration is changed.
    public void deviceCreate(DeviceCreateModel deviceCreateModel) throws BaseException {
        LOGGER.info("deviceCreateModel enters.{}", deviceCreateModel.getDeviceId());
    }

    // Logs the modified device id; no configuration is changed.
    public void deviceModify(DeviceModifyModel deviceModifyModel) throws BaseException {
        LOGGER.info("deviceModifyModel enters.{}", deviceModifyModel.getDeviceId());
    }

    // Returns the ThreadLocal itself, so callers see the calling thread's map through get(), and
    // only after setConfigObject filled it.
    public ThreadLocal<Map<String, List<DefaultInterfaceConfigsDto>>> getDefaultSupportDeviceInterfaceConfigMap() {
        return defaultSupportDeviceInterfaceConfigMap;
    }

    // functionName is not used; the raw body is parsed by FwInterfaceConfigResetUtil.
    public Object getSpecialNorthboundObject(String functionName, String body) throws ValidatorException {
        return FwInterfaceConfigResetUtil.getSpecialNorthboundObject(body);
    }

    // The listener map is not used; this handler is passed to FwInterfaceConfigResetUtil.config
    // together with the northbound data.
    public Object configReset(FrameworkNorthboundCommonData specialNorthboundData, Object northboundObject,
            Map<String, Set<ConfigChangeListener>> configChangeListener) throws BaseException {
        return FwInterfaceConfigResetUtil.config(this, specialNorthboundData, northboundObject);
    }

    // Clears the base handler state, this thread's reconfiguration and port-attribute flags, and
    // the stored request body.
    @Override
    public void clean() {
        // After removal, later reads of manulSetWan on this thread get null, which every reader
        // treats as false until validator sets it again.
        super.clean();
        reConfigState.remove();
        manulSetWan.remove();
        noBody.remove();
    }
}
