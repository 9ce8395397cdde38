/*
 * Handles device-group configuration of central AP interface panels. It validates a UI box, turns
 * it into a change model whose interfaces carry Merge or Replace operations plus per-VLAN add and
 * remove entries, then merges that change with the stored configuration to build what is saved.
 * The change model built here always holds one panel, and convertToSaveDbConfig and
 * updateConfigState read that panel as element 0. Three lookup maps, loaded lazily from the
 * database under the "CENTRALAP" key, are shared by validation, views, state updates and
 * reconfiguration. batchReconfig narrows templates to the panel matching a device's model before
 * handing them to the superclass.
 */
package com.huawei.ap.gcentralapinterface;

import com.huawei.ap.commoninterface.central.model.CentralApInterfaceConfig;
import com.huawei.ap.commoninterface.central.model.CentralInterfaceConfigBox;
import com.huawei.ap.commoninterface.central.model.CentralInterfaceViewBox;
import com.huawei.ap.commoninterface.util.ApInterfaceUtil;
import com.huawei.ap.commoninterface.util.CentralApInterfaceUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.central.ap._interface.ProcessVlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.central.ap._interface.ProcessVlanBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifs.panel.group.CentralApIfsPanel;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifs.panel.group.CentralApIfsPanelBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifs.panel.group.CentralApIfsPanelKey;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gcentralapinterfaces.rev160628.GcentralApInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gcentralapinterfaces.rev160628.GcentralApInterfacesBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The businessIdentify string is built by concatenation but names the same
 * GcentralApInterfacesBusiness class imported above, which is the type the conversion methods
 * produce and accept.
 */
@BusinessConfig(name = "gcentralapinterface", businessIdentify =
    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gcentralapinterfaces." + "rev160628"
        + ".GcentralApInterfacesBusiness", neTypes = BusinessConfig.NeTypeEnum.COMMON, objectTypes =
    BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
public class GcentralApInterfaceHandler extends AbstractConfigHandler<CentralInterfaceConfigBox>
    implements ISiteCreateHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(GcentralApInterfaceHandler.class);

    private static final String DEVICEGROUPSTR = "deviceGroup";

    private static final String CENTRALAP_STR = "CENTRALAP";

    /**
     * Panel name to panel description. Volatile so that a map published by the synchronized
     * initializer is seen by other threads reading through the unsynchronized getter.
     */
    private volatile Map<String, PanelInfo> supportIfpanelMap;

    /**
     * Read by updateConfigState to decide which devices a panel change applies to, and passed to
     * validation.
     */
    private volatile Map<String, List<String>> panel2DeviceTypesMap; // 面板名称到设备型号列表的映射

    /**
     * Reverse lookup from device model to panel name, used by batchReconfig and the per-device
     * view to find a device's panel.
     */
    private volatile Map<String, String> deviceTypeToPanelMap;

    public Class<?> getUiConfigClass() {
        return CentralInterfaceConfigBox.class;
    }

    /**
     * 参数校验。
     * 
     */
    @Override
    public void validator(final CentralInterfaceConfigBox body, final DataObject oldConfig) throws BaseException {
        // All checks live in the helper; the call may trigger the lazy loading of both panel maps.
        GcentralApInterfaceHandlerHelper.getInstance().validatorUI(body, oldConfig, getConfigObject(),
            getSupportIfpanelMap(), getPanel2DeviceTypesMap());
    }

    /**
     * UI模型转变更模型。
     * 
     */
    @Override
    public DataObject convertToChangeConfig(final CentralInterfaceConfigBox body, final DataObject oldConfig)
        throws BaseException {
        LOGGER.info("[GcentralApInterfaceHandler] convertToChangeConfig begin");
        List<CentralApInterface> changeIfList = new ArrayList<>();
        String panelName = body.getPanelName();
        Map<String, CentralApIfsPanel> panelMap = CentralApInterfaceUtil.parsePanel(oldConfig);
        // Only interfaces on the same panel in the stored config are compared, so an interface
        // name reused on another panel does not count as existing.
        Map<String, CentralApInterfaceBuilder> oldIfMap =
            CentralApInterfaceUtil.parseBusinessIf(panelMap.get(panelName));
        List<CentralApInterfaceBuilder> newConfigList = body.convertToIfBusinessList();
        for (CentralApInterfaceBuilder ifConfig : newConfigList) {

            // merge, replace operation
            if (oldIfMap.containsKey(ifConfig.getInterfaceName())) {
                ifConfig.setOperation(OperationBase.Replace);
            } else {
                ifConfig.setOperation(OperationBase.Merge);
            }
            // The VLAN delta is computed against the stored interface of the same name, so a
            // Replace still lists which VLANs to add and which to remove.
            List<ProcessVlan> processVlans = calVlan(ifConfig, oldIfMap);
            LOGGER.info("convertToChangeConfig processVlans {}", processVlans);
            ifConfig.setProcessVlan(processVlans);
            changeIfList.add(ifConfig.build());
        }

        // The change model always wraps exactly one panel, the one named in the request; the later
        // methods depend on this shape.
        CentralApIfsPanelBuilder changePanelBuilder = new CentralApIfsPanelBuilder();
        changePanelBuilder.withKey(new CentralApIfsPanelKey(panelName));
        changePanelBuilder.setPanelName(panelName);
        changePanelBuilder.setCentralApInterface(changeIfList);
        List<CentralApIfsPanel> changePanelList = new ArrayList<>();
        changePanelList.add(changePanelBuilder.build());
        GcentralApInterfacesBusinessBuilder groupChangeBuilder = new GcentralApInterfacesBusinessBuilder();
        groupChangeBuilder.setCentralApIfsPanel(changePanelList);
        LOGGER.info("convertToChangeConfig end");
        return groupChangeBuilder.build();
    }

    /**
     * 变更模型转数据库模型。
     * 
     */
    @Override
    public DataObject convertToSaveDbConfig(final DataObject changeConfig, final DataObject oldConfig)
        throws BaseException {
        LOGGER.debug("[GcentralApInterfaceHandler] convertToSaveDbConfig.");
        // Any other change type yields an empty business object instead of an error.
        if (!(changeConfig instanceof GcentralApInterfacesBusiness)) {
            return new GcentralApInterfacesBusinessBuilder().build();
        }
        GcentralApInterfacesBusiness changeBusiness = (GcentralApInterfacesBusiness) changeConfig;
        List<CentralApIfsPanel> changePanels = changeBusiness.getCentralApIfsPanel();
        // Relies on the single-panel shape from convertToChangeConfig; an empty panel list would
        // throw IndexOutOfBoundsException here.
        CentralApIfsPanel changePanel = changePanels.get(0);
        Map<String, CentralApIfsPanel> oldPanelMap = CentralApInterfaceUtil.parsePanel(oldConfig);
        String panelName = changePanel.getPanelName();
        Map<String, CentralApInterfaceBuilder> oldIfMap =
            CentralApInterfaceUtil.parseBusinessIf(oldPanelMap.get(panelName));
        Map<String, CentralApInterfaceBuilder> newIfMap = CentralApInterfaceUtil.parseBusinessIf(changePanel);
        CentralApIfsPanelBuilder savePanelBuilder = new CentralApIfsPanelBuilder();
        List<CentralApInterface> saveIfList = new ArrayList<>();
        // Changed interfaces go in first, then stored interfaces the change does not name. For
        // example, stored {A, B} and change {A} give the changed A plus the stored B, so the
        // change wins for A.
        saveIfList.addAll(changePanel.getCentralApInterface());
        for (Map.Entry<String, CentralApInterfaceBuilder> ifEntry : oldIfMap.entrySet()) {
            if (!newIfMap.containsKey(ifEntry.getKey())) {
                saveIfList.add(ifEntry.getValue().build());
            }
        }
        savePanelBuilder.withKey(new CentralApIfsPanelKey(panelName));
        savePanelBuilder.setCentralApInterface(saveIfList);
        savePanelBuilder.setPanelName(panelName);
        List<CentralApIfsPanel> savePanelList = new ArrayList<>();
        savePanelList.add(savePanelBuilder.build());
        // Every other stored panel is copied unchanged, so saving one panel never drops the rest.
        for (Map.Entry<String, CentralApIfsPanel> entry : oldPanelMap.entrySet()) {
            if (!StringUtil.equal(entry.getKey(), panelName)) {
                savePanelList.add(entry.getValue());
            }
        }
        GcentralApInterfacesBusinessBuilder groupArInterfacesBuilder = new GcentralApInterfacesBusinessBuilder();
        groupArInterfacesBuilder.setCentralApIfsPanel(savePanelList);

        return groupArInterfacesBuilder.build();
    }

    /**
     * 更新设备配置状态。
     * 
     */
    @Override
    public void updateConfigState(final String policyIdentify, final DataObject changeConfig,
        final Map<String, String> deviceIdToMessageId) throws BaseException {
        LOGGER.info("[GcentralApInterfaceHandler] updateConfigState begin");
        // Returns without touching the map when the policy id is empty, the change has another
        // type, or there are no devices.
        if (!StringUtil.isNotEmpty(policyIdentify) || !(changeConfig instanceof GcentralApInterfacesBusiness)
            || CollectionUtil.isMapEmpty(deviceIdToMessageId)) {
            LOGGER.info("updateConfigState end");
            return;
        }
        GcentralApInterfacesBusiness changeBusiness = (GcentralApInterfacesBusiness) changeConfig;
        List<CentralApIfsPanel> changePanels = changeBusiness.getCentralApIfsPanel();
        CentralApIfsPanel changePanel = changePanels.get(0);
        String panelName = changePanel.getPanelName();
        List<String> panelDeviceTypes = getPanel2DeviceTypesMap().get(panelName);

        List<DeviceEntity> deviceEntitys = getDevicesInConfigObject(deviceIdToMessageId.keySet());
        for (DeviceEntity dev : deviceEntitys) {
            // Removes, from the caller's own map, every device whose model is not listed for the
            // changed panel. The caller then sees only devices that support this panel.
            if (!panelDeviceTypes.contains(dev.getModel())) {
                deviceIdToMessageId.remove(dev.getId());
            }
        }
        LOGGER.info("updateConfigState end");
    }

    /**
     * 变更模型转展示模型。
     * 
     */
    @Override
    public Object convertToView(final DataObject config, final MultivaluedMap<String, String> queryMap)
        throws BaseException {
        LOGGER.debug("[GcentralApInterfaceHandler] convertToView.");
        // A missing or empty "operation" parameter defaults to the device-group view; the value is
        // trimmed before the switch, so " device " still matches.
        String operation = queryMap.getFirst("operation");
        if (!StringUtil.isNotEmpty(operation)) {
            operation = DEVICEGROUPSTR;
        }
        operation = operation.trim();
        switch (operation) {
            case "device":
                return GcentralApInterfaceHandlerView.getInstance().getPageDeviceIfCfg(queryMap, config,
                    getConfigObject(), getSupportIfpanelMap(), getDeviceTypeToPanelMap());
            case DEVICEGROUPSTR:
                // Builds one view box per stored panel and pairs it with that panel's description
                // from the lazily loaded map. Any operation other than the two cases raises a
                // ValidatorException.
                List<CentralInterfaceViewBox> ifBoxs = new ArrayList<>();
                Map<String, CentralApIfsPanel> panelMap = CentralApInterfaceUtil.parsePanel(config);
                CentralInterfaceViewBox box = null;
                for (Map.Entry<String, CentralApIfsPanel> entry : panelMap.entrySet()) {
                    box =
                        new CentralInterfaceViewBox(entry.getValue(), getSupportIfpanelMap().get(entry.getKey()));
                    box.setPanelName(entry.getKey());
                    ifBoxs.add(box);
                }
                return ifBoxs;
            default:
                throw new ValidatorException("core.validator.network.apinterface.operation.error.0304071064");
        }
    }

    /**
     * 变更模型转展示模型。
     * 
     */
    @Override
    public Object convertToView(final Object config) throws BaseException {
        LOGGER.debug("[GcentralApInterfaceHandler] convertToView.");
        // The cast throws ClassCastException for any other type. The same box is returned with its
        // scenario and transmit-mode descriptions filled in place; a null box or null interface
        // config passes through unchanged.
        CentralInterfaceConfigBox body = (CentralInterfaceConfigBox) config;
        if (body != null && body.getInterfaceConfig() != null) {
            CentralApInterfaceConfig centConfig = body.getInterfaceConfig();
            centConfig.setSenceDesc(ApInterfaceUtil.getSenceDesc(centConfig.getScenario()));
            centConfig.setTransmitModeDesc(ApInterfaceUtil.getTransmitModeDesc(centConfig.getTransmitMode()));
        }
        return body;
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(final DataObject changeConfig) throws BaseException {
        return null;
    }

    /**
     * 计算需要下发的VLAN：新配置中有而老配置中没有的VLAN以Merge下发，
     * 老配置中有而新配置中没有的VLAN以Remove下发。
     */
    private List<ProcessVlan> calVlan(final CentralApInterfaceBuilder ifConfig,
        final Map<String, CentralApInterfaceBuilder> oldIfMap) {
        LOGGER.info("[GcentralApInterfaceHandler] calVlan ifConfig {}, oldIfMap {}", ifConfig, oldIfMap);
        // For a new interface there is no stored builder, so oldVlanIds is null and every deployed
        // VLAN becomes a Merge entry.
        CentralApInterfaceBuilder centralApInterfaceBuilder = oldIfMap.get(ifConfig.getInterfaceName());
        List<Integer> oldVlanIds = getVlanIds(centralApInterfaceBuilder);
        List<Integer> deployVlanIds = getVlanIds(ifConfig);
        LOGGER.info("calVlan oldVlanId {}, deployVlanId {}" ,oldVlanIds, deployVlanIds);
        List<ProcessVlan> processVlanList = new ArrayList<>();
        // Merge entries come first, then Remove entries. For example, stored VLANs {10, 20} and
        // deployed {20, 30} give Merge 30 then Remove 10; 20 is in both and is not sent.
        if (!CollectionUtil.isCollectionEmpty(deployVlanIds)) {
            for (Integer deployVlanId :  deployVlanIds) {
                if (!findMatchedVlan(deployVlanId, oldVlanIds)) {
                    ProcessVlanBuilder addVlanBuilder = new ProcessVlanBuilder();
                    addVlanBuilder.setProcessVlanId(deployVlanId);
                    addVlanBuilder.setProcessVlanOperation(OperationBase.Merge);
                    processVlanList.add(addVlanBuilder.build());
                }
            }
        }
        if (!CollectionUtil.isCollectionEmpty(oldVlanIds)) {
            for (Integer oldVlanId :  oldVlanIds) {
                if (!findMatchedVlan(oldVlanId, deployVlanIds)) {
                    ProcessVlanBuilder deleteVlanBuilder = new ProcessVlanBuilder();
                    deleteVlanBuilder.setProcessVlanId(oldVlanId);
                    deleteVlanBuilder.setProcessVlanOperation(OperationBase.Remove);
                    processVlanList.add(deleteVlanBuilder.build());
                }
            }
        }
        LOGGER.info("calVlan processVlanList {}" ,processVlanList);
        return processVlanList;
    }

    /**
     * Linear search using equals on boxed integers, so values outside the Integer cache still
     * match; a null or empty list always means no match.
     */
    private boolean findMatchedVlan(final Integer vlanId, final List<Integer> vlanIds) {
        LOGGER.debug("[GcentralApInterfaceHandler] findMatchedVlan.");
        if (CollectionUtil.isCollectionEmpty(vlanIds)) {
            return false;
        }
        for (Integer id : vlanIds) {
            if (id.equals(vlanId)) {
                return true;
            }
        }
        return false;
    }

    private List<Integer> getVlanIds(final CentralApInterfaceBuilder ifConfig) {
        LOGGER.debug("[GcentralApInterfaceHandler] getVlanIds.");
        // Returns null rather than an empty list for a missing interface; callers treat both the
        // same through findMatchedVlan and the empty-collection checks.
        if (ifConfig == null) {
            return null;
        }
        List<Integer> vlanIds = new ArrayList<>();
        // PVID
        if (ifConfig.getVlanId() != null) {
            // The PVID is listed before the allowed VLANs.
            vlanIds.add(ifConfig.getVlanId());
        }
        // 1-10	Permit VLAN ID list
        if (ifConfig.getAllowThroughVlan() != null) {
            List<String> trunkVlanIds = InterfaceUtil.getTrunkVlanStrList(ifConfig.getAllowThroughVlan());
            if (!CollectionUtil.isCollectionEmpty(trunkVlanIds)) {
                // Each expanded string goes through Integer.parseInt, so a non-numeric entry
                // raises NumberFormatException out of the conversion.
                trunkVlanIds.stream().map(Integer::parseInt).forEach(vlanIds::add);
            }
        }
        return vlanIds;
    }

    /**
     * Contributes no template when a site is created; it only logs.
     */
    public ConfigTemplate onSiteCreated(final SiteCreateEntity siteCreateEntity) {
        LOGGER.info("[GcentralApInterfaceHandler] onSiteCreated.");
        return null;
    }

    /**
     * Lazy loading with a double null check: the fast path skips locking once the map is set, and
     * the synchronized initializer checks again so only one thread loads it. A loaded map is kept
     * for the handler's lifetime; if the load returns null, the next call tries again.
     */
    private Map<String, PanelInfo> getSupportIfpanelMap() {
        if (null == supportIfpanelMap) {
            initSupportIfpanelMap();
        }
        return supportIfpanelMap;
    }

    private synchronized void initSupportIfpanelMap() {
        if (null == supportIfpanelMap) {
            supportIfpanelMap = InterfaceUtil.getPanelInfofromDb(CENTRALAP_STR);
        }
    }

    /**
     * Same lazy pattern as getSupportIfpanelMap; the map is loaded on first use by validation or
     * updateConfigState.
     */
    private Map<String, List<String>> getPanel2DeviceTypesMap() {
        if (null == panel2DeviceTypesMap) {
            initPanel2DeviceTypesMap();
        }
        return panel2DeviceTypesMap;
    }

    private synchronized void initPanel2DeviceTypesMap() {
        if (null == panel2DeviceTypesMap) {
            panel2DeviceTypesMap = InterfaceUtil.getPanel2DeviceTypesMap(CENTRALAP_STR);
        }
    }

    /**
     * Same lazy pattern, loaded on first use by batchReconfig or the per-device view.
     */
    private Map<String, String> getDeviceTypeToPanelMap() {
        if (null == deviceTypeToPanelMap) {
            initDeviceTypeToPanelMap();
        }
        return deviceTypeToPanelMap;
    }

    private synchronized void initDeviceTypeToPanelMap() {
        if (null == deviceTypeToPanelMap) {
            deviceTypeToPanelMap = InterfaceUtil.getDeviceTypeToPanelMap(CENTRALAP_STR);
        }
    }

    @Override
    public Map<String, DataObject> batchReconfig(final String deviceId, final List<ConfigTemplate> configList,
        final String type) {
        try {
            // An unknown device, or a model with no mapped panel, returns an empty map without
            // calling the superclass.
            DeviceEntity devEntity = getDeviceEntity(deviceId);
            if (devEntity == null) {
                LOGGER.error("device not exist!");
                return new HashMap<>();
            }
            String panelName = getDeviceTypeToPanelMap().get(devEntity.getModel());
            if (StringUtil.isTrimStrEmpty(panelName)) {
                LOGGER.error("device panel not exist!");
                return new HashMap<>();
            }
            List<ConfigTemplate> configListFilterd = new ArrayList<>();
            // An empty template list is still passed to the superclass, as an empty filtered list.
            if (CollectionUtil.isCollectionEmpty(configList)) {
                return super.batchReconfig(deviceId, configListFilterd, type);
            }
            // Templates of another content type, or with no panel matching the device, are
            // dropped. Kept templates have their content replaced in place, so the caller's
            // ConfigTemplate objects end up holding only the matching panel.
            for (ConfigTemplate config : configList) {
                DataObject dataObject = config.getConfigContent();
                if (!(dataObject instanceof GcentralApInterfacesBusiness)) {
                    continue;
                }
                GcentralApInterfacesBusiness cloudInterfaces = (GcentralApInterfacesBusiness) dataObject;
                GcentralApInterfacesBusinessBuilder builder =
                    new GcentralApInterfacesBusinessBuilder(cloudInterfaces);
                List<CentralApIfsPanel> panelList = filterPanels(panelName, cloudInterfaces);
                if (CollectionUtil.isCollectionEmpty(panelList)) {
                    continue;
                }
                builder.setCentralApIfsPanel(panelList);
                config.setConfigContent(builder.build());
                configListFilterd.add(config);
            }
            return super.batchReconfig(deviceId, configListFilterd, type);
        } catch (BusinessException e) {
            LOGGER.error("get device for BusinessException", e);
            return new HashMap<>();
        }
    }

    /**
     * Panel names are compared ignoring case. A null or empty panel list gives an empty result,
     * which makes batchReconfig skip the template.
     */
    private List<CentralApIfsPanel> filterPanels(final String panelName,
        final GcentralApInterfacesBusiness cloudInterfaces) {
        List<CentralApIfsPanel> panelList = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(cloudInterfaces.getCentralApIfsPanel())) {
            return panelList;
        }
        for (CentralApIfsPanel panelConfig : cloudInterfaces.getCentralApIfsPanel()) {
            if (!panelName.equalsIgnoreCase(panelConfig.getPanelName())) {
                continue;
            }
            panelList.add(panelConfig);
        }
        return panelList;
    }
}
