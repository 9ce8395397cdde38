/*
 * Turns a distributed AP's interface settings from the UI into change and stored configurations,
 * then deploys them to the central AP each distributed AP is linked to. The UI box is validated,
 * converted into a CentralApInterfacesBusiness change, and merged with the old configuration for
 * storage. Deployment happens in updateConfigState and reconfig, not in config; both route through
 * configDistributedApInterface. Two panel lookup maps are loaded lazily on first use and then
 * shared by validation and conversion.
 */
package com.huawei.ap.distriapinterface;

import com.huawei.ap.commoninterface.distri.model.DistriApIfsConfigBox;
import com.huawei.ap.commoninterface.distri.model.DistriApInterfaceConfig;
import com.huawei.ap.commoninterface.util.ApInterfaceUtil;
import com.huawei.ap.commoninterface.util.CentralApInterfaceUtil;
import com.huawei.ap.commoninterface.validator.DistriApInterfaceValidator;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.util.DistributedApUtil;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.CentralApInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.CentralApInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifs.panel.group.CentralApIfsPanel;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.vlan.grouging.Vlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.distriapinterfaces.rev160801.DistriApInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.distriapinterfaces.rev160801.DistriApInterfacesBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@BusinessConfig(name = "distriapinterface",
    businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.distriapinterfaces.rev160801.DistriApInterfacesBusiness",
    neTypes = BusinessConfig.NeTypeEnum.AP, objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE)
public class DistriApInterfaceHandler extends AbstractConfigHandler<DistriApIfsConfigBox> {
    /**
     * Panel details keyed by name, loaded from the database under the DISTRIAP key on first use.
     * Volatile so that the double-checked lazy load publishes a fully built map to other threads.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(DistriApInterfaceHandler.class);

    private static final String DISTRIAP_STR = "DISTRIAP";

    private volatile Map<String, PanelInfo> supportIfpanelMap;

    /**
     * Maps a device type to a panel name, lazily loaded like supportIfpanelMap.
     */
    private volatile Map<String, String> deviceTypeToPanelMap;

    public Class<?> getUiConfigClass() {
        return DistriApIfsConfigBox.class;
    }

    @Override
    public void validator(DistriApIfsConfigBox body, DataObject oldConfig) throws BaseException {
        // 接口名称的合法性校验
        DistriApInterfaceValidator.getInstance().validateDistriApInterface(body, oldConfig, getConfigObject(),
                getSupportIfpanelMap(), getDeviceTypeToPanelMap());
    }

    /**
     * With no single-interface flag, every interface in the body is sent with Replace. With the
     * flag set to true or false, each named interface is either restored from the device group's
     * panel configuration or removed from the device. The result is marked removeSingle, which
     * convertToSaveDbConfig reads back.
     */
    @Override
    public DataObject convertToChangeConfig(DistriApIfsConfigBox body, DataObject oldConfig) throws BaseException {
        LOGGER.info("convertToChangeConfig begin");
        CentralApInterfacesBusinessBuilder changeBuilder = new CentralApInterfacesBusinessBuilder();
        List<CentralApInterface> changeList = new ArrayList<>();
        changeBuilder.setCentralApInterface(changeList);
        Boolean updateSingle = body.getUpdateSingleIf();

        List<CentralApInterfaceBuilder> newIfList = body.convertToIfBuilderList();
        // 对于全量配置所有面板接口
        if (null == updateSingle) {
            for (CentralApInterfaceBuilder newIfBuilder : newIfList) {
                newIfBuilder.setOperation(OperationBase.Replace);
                changeList.add(newIfBuilder.build());
            }
            LOGGER.info("convertToChangeConfig end:{}", CommonEncodeForLog.commonEncodeForLog(changeList));
            return changeBuilder.build();
        }

        // Marks this change as a per-interface reset, so convertToSaveDbConfig clears the
        // single-config flag instead of storing the change as is.
        changeBuilder.setRemoveSingle(true);
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(getConfigObject().getObjectId());
        DeviceEntity deviceEntity = getDeviceEntity(getConfigObject().getObjectId());
        String deviceGroupId = deviceEntity.getDeviceGroupId();

        // 获取设备组的分布式AP接口配置
        DataObject groupConfig = AbstractConfigHandler
            .getConfig(deviceGroupId, EConfigObjectType.DEVICE_GROUP, EPolicyIdentify.GDISTRI_INTERFACE.getValue(),
                deviceEntity.getTenantId()).getConfigContent();
        Map<String, CentralApIfsPanel> panelConfigMap = CentralApInterfaceUtil.parsePanel(groupConfig);

        // Selects the group panel that matches this device's type. Its interfaces are the defaults
        // an interface falls back to.
        String panelName = getDeviceTypeToPanelMap().get(getConfigObject().getDeviceType());
        Map<String, CentralApInterfaceBuilder> groupIfMap = CentralApInterfaceUtil
            .parseBusinessIf(panelConfigMap.get(panelName));
        // Holds only this device. The first entry is used to compute trunk VLANs.
        List<DeviceEntity> device = getDeviceEntitys(deviceIds);

        List<String> removeIfList = body.getConfigIfNames();
        Map<String, CentralApInterfaceBuilder> oldIfMap = CentralApInterfaceUtil.parseBusinessIf(oldConfig);
        // Example: if group panel interface X is named, the group's copy of X is sent with
        // Replace. If Y is absent from the group, the device's old Y is sent with Remove. A name
        // must be in one of the two maps, otherwise the lookup returns null.
        for (String removeIf : removeIfList) {
            if (groupIfMap.containsKey(removeIf)) {
                // 用设备组接口配置替换，并设置allowThroughVlan
                CentralApInterfaceBuilder replaceIfBuilder = groupIfMap.get(removeIf);
                List<Vlan> vlans = groupIfMap.get(removeIf).getVlan();
                // The group's VLAN list is turned into an allow-through VLAN string for this
                // device. When the result is null, the group setting is left untouched.
                String trunkVlan = InterfaceUtil.parseTrunkVlan(vlans, device.get(0));
                if (null != trunkVlan) {
                    replaceIfBuilder.setAllowThroughVlan(trunkVlan);
                }

                replaceIfBuilder.setOperation(OperationBase.Replace);
                changeList.add(replaceIfBuilder.build());
            } else {
                CentralApInterfaceBuilder removeIfBuilder = oldIfMap.get(removeIf);
                removeIfBuilder.setOperation(OperationBase.Remove);
                changeList.add(removeIfBuilder.build());
            }
        }

        LOGGER.info("convertToChangeConfig end:{}", CommonEncodeForLog.commonEncodeForLog(changeList));
        return changeBuilder.build();
    }

    /**
     * Builds what is stored for the device. Changed interfaces are written one way for a single
     * reset and another way for a full replace, and old interfaces the change does not mention are
     * kept. Example: old {A, B}, full change {B, C}: stored {B, C, A}. Any other change type
     * yields an empty configuration.
     */
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        LOGGER.info("convertToSaveDbConfig begin");
        DistriApInterfacesBusinessBuilder saveDbBuilder = new DistriApInterfacesBusinessBuilder();
        if (!(changeConfig instanceof CentralApInterfacesBusiness)) {
            return saveDbBuilder.build();
        }
        List<CentralApInterface> saveDbList = new ArrayList<>();
        CentralApInterfacesBusiness newIfsConfig = (CentralApInterfacesBusiness) changeConfig;

        Map<String, CentralApInterfaceBuilder> oldIfMap = CentralApInterfaceUtil.parseBusinessIf(oldConfig);
        Map<String, CentralApInterfaceBuilder> newIfMap = CentralApInterfaceUtil.parseBusinessIf(changeConfig);

        CentralApInterfaceBuilder interfaceBuilder = null;
        // isRemoveSingle is a nullable Boolean, so null counts as a full replace.
        if (null != newIfsConfig.isRemoveSingle() && newIfsConfig.isRemoveSingle()) {
            for (CentralApInterface arif : newIfsConfig.getCentralApInterface()) {
                // Only interfaces that already exist in the old configuration are stored. Their
                // single-config flag is cleared, so the stored entry goes back to following the
                // group.
                interfaceBuilder = oldIfMap.get(arif.getInterfaceName());
                if (null == interfaceBuilder) {
                    continue;
                }
                interfaceBuilder.setSingleConfigEnable(false);
                saveDbList.add(interfaceBuilder.build());
            }
        } else {
            saveDbList.addAll(newIfsConfig.getCentralApInterface());
        }

        // 旧的存在，新的不存在，存库时需要保留旧的
        for (Map.Entry<String, CentralApInterfaceBuilder> ifEntry : oldIfMap.entrySet()) {
            if (!newIfMap.containsKey(ifEntry.getKey())) {
                saveDbList.add(ifEntry.getValue().build());
            }
        }

        saveDbBuilder.setCentralApInterface(saveDbList);
        LOGGER.info("convertToSaveDbConfig end");
        return saveDbBuilder.build();
    }


    /**
     * Does nothing, so the framework's normal dispatch does not deploy to the distributed AP
     * itself. Deployment happens in updateConfigState.
     */
    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify, DataObject changeConfig,
        String adapterParams) throws BaseException {
        // 分布式AP接口配置最终入口在updateConfigState
        LOGGER.info("do nothing.");
    }

    /**
     * Only the device IDs are taken from the map. A new message ID is created for each central AP,
     * and the configuration is sent asynchronously.
     */
    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig,
        Map<String, String> deviceIdToMessageId) throws BaseException {
        // 不使用传入的messageId
        configDistributedApInterface(changeConfig, new ArrayList<>(deviceIdToMessageId.keySet()), false);
    }

    /**
     * Redeploys the stored interface configuration of every distributed AP returned for deviceId,
     * synchronously and one device at a time. Devices without a stored template are skipped. A
     * BaseException stops the loop and is logged, not thrown.
     */
    public void reconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        LOGGER.info("reconfig start deviceId is. {}", deviceId);
        try {
            List<DeviceEntity> deviceEntityList = DistributedApUtil.getDistributedApList(deviceId);
            if (null == deviceEntityList) {
                return;
            }

            for (DeviceEntity device : deviceEntityList) {
                ConfigTemplate configTemplate = getConfigTemplate(device.getId(), EConfigObjectType.DEVICE,
                    EPolicyIdentify.DISTRI_INTERFACE.getValue(), device.getTenantId());
                if (null != configTemplate) {
                    // 同步下发
                    configDistributedApInterface(configTemplate.getConfigContent(),
                            Stream.of(device.getId()).collect(Collectors.toList()),
                        true);
                }
            }
        } catch (BaseException e) {
            LOGGER.error("DistributedAp Interface reconfig failed", e);
        }

    }

    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        LOGGER.info("reconfig start deviceId is. {}", deviceId);
        // Always returns null; the batch path produces no configuration map.
        return null;
    }

    /**
     * Both the change type and the stored type carry the same interface list, so either is
     * accepted. Any other type leaves the list null. Each distributed AP's configuration is
     * adapted by DistributedApUtil.distri4CenterConfig and pushed under the central AP interface
     * policy to the central AP linked to it. The state is updated first, then the configuration is
     * sent, synchronously if sync is true.
     */
    private void configDistributedApInterface(DataObject changeConfig, List<String> deviceIds, boolean sync)
        throws BaseException {
        if (null == changeConfig) {
            return;
        }
        List<CentralApInterface> changeList = null;
        if (changeConfig instanceof CentralApInterfacesBusiness) {
            CentralApInterfacesBusiness changeBusiness = (CentralApInterfacesBusiness) changeConfig;
            changeList = changeBusiness.getCentralApInterface();
        } else if (changeConfig instanceof DistriApInterfacesBusiness) {
            DistriApInterfacesBusiness changeBusiness = (DistriApInterfacesBusiness) changeConfig;
            changeList = changeBusiness.getCentralApInterface();
        }

        List<DeviceEntity> deviceEntityList = getDeviceEntitys(deviceIds);
        List<DeviceEntity> deployDevEntityList = new ArrayList<>(deviceEntityList);

        // 通过yaml获取分布式AP的关联AP
        Map<DeviceEntity, DeviceEntity> distriApToCenterApMap = DistriCenterApUtil
            .getDistriToCenterFromDeployDevicesFromYaml(deviceEntityList);
        // Re-keys the mapping by distributed AP ID so it can be looked up with the IDs from
        // deployDevEntityList.
        Map<String, DeviceEntity> disApIdToCenterMap = new HashMap<>();
        if (!CollectionUtil.isMapEmpty(distriApToCenterApMap)) {
            for (Map.Entry<DeviceEntity, DeviceEntity> entry : distriApToCenterApMap.entrySet()) {
                disApIdToCenterMap.put(entry.getKey().getId(), entry.getValue());
            }
        }

        // When no distributed AP has a linked central AP, nothing is deployed.
        if (!CollectionUtil.isMapEmpty(disApIdToCenterMap)) {
            CentralApInterfacesBusinessBuilder changeIfBuilder = null;
            CentralApInterfacesBusiness deployBusiness = null;
            DeviceEntity centralDevice = null;

            for (DeviceEntity dev : deployDevEntityList) {
                changeIfBuilder = new CentralApInterfacesBusinessBuilder();
                changeIfBuilder.setCentralApInterface(DistributedApUtil.distri4CenterConfig(changeList, dev));
                deployBusiness = changeIfBuilder.build();
                centralDevice = disApIdToCenterMap.get(dev.getId());
                if (null == centralDevice) {
                    // 分布式AP没有关联AP
                    continue;
                }

                // 下发到中心AP上来
                Map<String, String> messageIdMap = new HashMap<>();
                // Each central AP gets its own message ID, so the state update and the deployment
                // for one device share an ID that no other device uses.
                messageIdMap.put(centralDevice.getId(), DistributedApUtil.getMessageId());
                LOGGER.info("DistributedApInterface deployBusiness:{}", deployBusiness);
                super.updateConfigState(EPolicyIdentify.CENTRAL_AP_INTERFACE.getValue(), deployBusiness, messageIdMap);
                if (sync) {
                    super.synconfig(messageIdMap, EPolicyIdentify.CENTRAL_AP_INTERFACE.getValue(), deployBusiness, null);
                } else {
                    super.config(messageIdMap, EPolicyIdentify.CENTRAL_AP_INTERFACE.getValue(), deployBusiness, null);
                }
            }
        }

    }

    /**
     * Always returns null; this handler's view comes from convertToView(Object).
     */
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        return null;
    }

    /**
     * Adds readable descriptions for the transmit mode and scene codes to the body's interface
     * settings. The body itself is returned even when it is null or has no interface settings.
     */
    @Override
    public Object convertToView(Object config) throws BaseException {
        DistriApIfsConfigBox body = (DistriApIfsConfigBox) config;
        if ((body != null) && (body.getIfConfig() != null)) {
            DistriApInterfaceConfig ifConfig = body.getIfConfig();
            ifConfig.setTransmitModeDesc(ApInterfaceUtil.getTransmitModeDesc(ifConfig.getTransmitMode()));
            ifConfig.setSenceDesc(ApInterfaceUtil.getSenceDesc(ifConfig.getSence()));
        }
        return body;
    }

    /**
     * Lists one state item per changed interface. The item ID is the raw interface name and the
     * item name is the readable form. Every branch sets operation 2, whether the operation is
     * Merge, Replace or another value. Returns an empty list for other change types or an empty
     * interface list.
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        if (changeConfig instanceof CentralApInterfacesBusiness) {
            CentralApInterfacesBusiness changeInterfaces = (CentralApInterfacesBusiness) changeConfig;
            if (CollectionUtil.isCollectionEmpty(changeInterfaces.getCentralApInterface())) {
                return result;
            }
            List<CentralApInterface> interfaceList = changeInterfaces.getCentralApInterface();
            ConfigFeatureItemStateModel interfaceItem = null;
            for (CentralApInterface interfaceConfig : interfaceList) {
                interfaceItem = new ConfigFeatureItemStateModel();
                interfaceItem.setId(interfaceConfig.getInterfaceName());
                interfaceItem.setName(getInterfaceName(interfaceConfig.getInterfaceName()));
                if (OperationBase.Merge.equals(interfaceConfig.getOperation())) {
                    interfaceItem.setOperation(2);
                } else if (OperationBase.Replace.equals(interfaceConfig.getOperation())) {
                    LOGGER.debug("operation is replace...");
                    interfaceItem.setOperation(2);
                } else {
                    interfaceItem.setOperation(2);
                }
                result.add(interfaceItem);
            }
        }
        return result;
    }

    /**
     * Names with "SN" must have at least 20 characters after it. The 20 characters become a
     * prefix, and a '0' takes the place of the SN block. Example: "GESNABCDEFGHIJKLMNOPQRST/0/1":
     * begin is 4 and end is 24, giving "ABCDEFGHIJKLMNOPQRST : GE0/0/1".
     */
    private String getInterfaceName(String interfaceName) {
        if (!interfaceName.contains("SN")) {
            return interfaceName;
        }
        int begin = interfaceName.indexOf("SN") + 2;
        int end = begin + 20;
        StringBuilder sb = new StringBuilder();
        sb.append(interfaceName.substring(begin, end)).append(" : ").append(interfaceName.substring(0, begin - 2))
            .append('0').append(interfaceName.substring(end, interfaceName.length()));
        return sb.toString();
    }

    /**
     * Unsynchronized fast path. After the first load, the volatile read avoids taking the lock.
     */
    private Map<String, PanelInfo> getSupportIfpanelMap() {
        if (null == supportIfpanelMap) {
            initSupportIfpanelMap();
        }
        return supportIfpanelMap;
    }

    /**
     * Checks again under the lock, so threads racing past the fast path load the map from the
     * database only once.
     */
    private synchronized void initSupportIfpanelMap() {
        if (null == supportIfpanelMap) {
            supportIfpanelMap = InterfaceUtil.getPanelInfofromDb(DISTRIAP_STR);
        }
    }

    private Map<String, String> getDeviceTypeToPanelMap() {
        if (null == deviceTypeToPanelMap) {
            initDeviceTypeToPanelMap();
        }
        return deviceTypeToPanelMap;
    }

    /**
     * Same double-checked load as initSupportIfpanelMap, for the device-type-to-panel map.
     */
    private synchronized void initDeviceTypeToPanelMap() {
        if (null == deviceTypeToPanelMap) {
            deviceTypeToPanelMap = InterfaceUtil.getDeviceTypeToPanelMap(DISTRIAP_STR);
        }
    }
}
