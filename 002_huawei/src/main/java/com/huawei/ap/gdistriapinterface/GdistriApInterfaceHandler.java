/*
 * Configures AP interfaces at device-group level for distributed APs and deploys them through the
 * central AP each one reports to. Group input is validated, converted into a change config and a
 * stored config, then split per interface panel. Each panel's devices are matched by model, mapped
 * to their central AP, and sent a per-device interface business addressed to that central AP. For
 * display, the same group config is shown either per panel or as a paged list of devices, each
 * merged with its own device-level config. Three lookup maps (panel info, panel to models, model
 * to panel) are loaded lazily from the database once per handler instance and shared by all these
 * paths.
 */
package com.huawei.ap.gdistriapinterface;

import com.huawei.ap.commoninterface.distri.model.DistriApIfsConfigBox;
import com.huawei.ap.commoninterface.distri.model.DistriApIfsViewBox;
import com.huawei.ap.commoninterface.distri.model.DistriApInterfaceConfig;
import com.huawei.ap.commoninterface.distri.model.DistriDeviceIfCfg;
import com.huawei.ap.commoninterface.distri.model.PageDistriInterfaceConfig;
import com.huawei.ap.commoninterface.util.ApInterfaceUtil;
import com.huawei.ap.commoninterface.util.CentralApInterfaceUtil;
import com.huawei.ap.commoninterface.validator.DistriApInterfaceValidator;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.common.util.DistributedApUtil;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.CentralApInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.CentralApInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifs.panel.group.CentralApIfsPanel;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.distriapinterfaces.rev160801.DistriApInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gdistriapinterfaces.rev160801.GdistriApInterfacesBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Distributed AP Interface Configuration Handler.
 *
 */
@BusinessConfig(name = "gdistriapinterface",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gdistriapinterfaces.rev160801.GdistriApInterfacesBusiness",
        objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP, neTypes = BusinessConfig.NeTypeEnum.AP)
public class GdistriApInterfaceHandler extends AbstractConfigHandler<DistriApIfsConfigBox>
        implements ISiteCreateHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(GdistriApInterfaceHandler.class);

    /**
     * Page size used when the request gives none, gives one that is not an integer or does not
     * parse, or gives one that is zero or less.
     */
    private static final int DEFULT_PAGESIZE = 5;

    /**
     * Key passed to every panel lookup below, so all three maps describe the same set of panels.
     */
    private static final String DISTRIAP_STR = "DISTRIAP";

    /**
     * Panel name to panel description, read by validation, the per-panel view and the per-device
     * view; built once on first use by the double-checked init below.
     */
    private volatile Map<String, PanelInfo> supportIfpanelMap;

    /**
     * Panel name to the device models that carry that panel; decides which devices of the group
     * receive a panel's settings.
     */
    private volatile Map<String, List<String>> panel2DeviceTypesMap;

    /**
     * Device model to its panel name, the inverse lookup used when showing one device.
     */
    private volatile Map<String, String> deviceTypeToPanelMap;

    @Override
    public Class<?> getUiConfigClass() {
        return DistriApIfsConfigBox.class;
    }

    @Override
    public void validator(DistriApIfsConfigBox body, DataObject oldConfig) throws BaseException {
        // Validation needs the supported panels and the current config object, so the panel map is
        // loaded here if nothing else has done so yet.
        DistriApInterfaceValidator.getInstance().validateGroupConfig(body, getSupportIfpanelMap(), getConfigObject());
    }

    @Override
    public DataObject convertToChangeConfig(DistriApIfsConfigBox body, DataObject oldConfig) throws BaseException {
        LOGGER.info("convertToChangeConfig begin");
        return GdistriApInterfaceHelper.getGdistriApInterfacesBusinessBuilder(body, oldConfig).build();
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        return GdistriApInterfaceHelper.convertToSaveDbBuilder(changeConfig, oldConfig).build();
    }

    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig,
            Map<String, String> deviceIdToMessageId) throws BaseException {
        LOGGER.info("updateConfigState begin");
        // An empty or null id map means no device is targeted, so nothing is deployed.
        if (!CollectionUtil.isMapEmpty(deviceIdToMessageId)) {
            // The keys are the targeted device ids; the change is sent asynchronously, unlike
            // reconfig.
            configGroupDistributedApInterface(changeConfig,
                    getDeviceEntitys(new ArrayList<>(deviceIdToMessageId.keySet())), Boolean.FALSE);
        }
        LOGGER.info("updateConfigState end");
    }

    @Override
    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig) {
        LOGGER.info("group reconfig start deviceId is.{}", deviceId);
        try {
            // Reconfig resolves the distributed APs related to the given device and deploys the
            // group content synchronously; a failure is logged and not thrown, so the caller sees
            // no error.
            configGroupDistributedApInterface(grpConfig.getConfigContent(),
                    DistributedApUtil.getDistributedApList(deviceId), Boolean.TRUE);
        } catch (BaseException e) {
            LOGGER.error("DistributedAp Interface reconfig failed", e);
        }
    }

    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        return null;
    }

    private void configGroupDistributedApInterface(DataObject changeConfig, List<DeviceEntity> deviceEntityList,
            boolean sync) throws BaseException {
        // A null device list means nothing to deploy; an empty list passes on and simply matches
        // no devices.
        if (null == deviceEntityList) {
            return;
        }
        GdistriApInterfacesBusiness changeBusiness = (GdistriApInterfacesBusiness) changeConfig;

        List<CentralApIfsPanel> changePanels = changeBusiness.getCentralApIfsPanel();
        if (CollectionUtil.isCollectionEmpty(changePanels)) {
            return;
        }

        // Each panel is handled on its own: only devices whose model belongs to that panel receive
        // its interfaces, so a device is configured once per matching panel.
        for (CentralApIfsPanel changePanel : changePanels) {
            String panelName = changePanel.getPanelName();
            List<String> panelDeviceTypes = getPanel2DeviceTypesMap().get(panelName);
            List<DeviceEntity> distriApEsns = new ArrayList<>();
            for (DeviceEntity dev : deviceEntityList) {
                if (panelDeviceTypes.contains(dev.getModel())) {
                    distriApEsns.add(dev);
                }
            }
            // The per-device loop below walks this list rather than the one passed to the lookup.
            List<DeviceEntity> deployDevEntityList = new ArrayList<>(distriApEsns);
            // 获取DistriAp与CentralAp的对应关系
            Map<DeviceEntity, DeviceEntity> distriApToCenterApMap = DistriCenterApUtil
                    .getDistriToCenterFromDeployDevicesFromYaml(distriApEsns);
            // Re-keys the distributed-to-central mapping by device id, since configForDevice looks
            // up by id.
            Map<String, DeviceEntity> disApIdToCenterMap = new HashMap<>();
            if (!CollectionUtil.isMapEmpty(distriApToCenterApMap)) {
                for (Map.Entry<DeviceEntity, DeviceEntity> entry : distriApToCenterApMap.entrySet()) {
                    disApIdToCenterMap.put(entry.getKey().getId(), entry.getValue());
                }
            }
            // When no device in the panel has a known central AP, the panel is skipped without
            // sending anything.
            if (!CollectionUtil.isMapEmpty(disApIdToCenterMap)) {
                List<CentralApInterface> changeList = changePanel.getCentralApInterface();
                for (DeviceEntity dev : deployDevEntityList) {
                    configForDevice(disApIdToCenterMap, changeList, dev, sync);
                }

            }
        }
    }

    /**
     * Builds the interface business for one distributed AP and sends it to that AP's central AP.
     * The message map is keyed by the central AP's id, so the central AP is the device that
     * receives the config. The state is recorded through the parent's updateConfigState before
     * dispatch, and sync chooses between the parent's synchronous and asynchronous send.
     */
    private void configForDevice(Map<String, DeviceEntity> disApIdToCentermap, List<CentralApInterface> changeList,
            DeviceEntity dev, boolean sync) throws BaseException {
        CentralApInterfacesBusinessBuilder changeifBuilder = new CentralApInterfacesBusinessBuilder();

        changeifBuilder.setCentralApInterface(GdistriApInterfaceHelper.distri4CenterConfig(changeList, dev));

        CentralApInterfacesBusiness deployBusiness = changeifBuilder.build();
        DeviceEntity centralDevice = disApIdToCentermap.get(dev.getId());
        // A device missing from the mapping is skipped quietly; the business built above is then
        // discarded.
        if (null == centralDevice) {
            return;
        }
        Map<String, String> messageIdMap = new HashMap<>();
        // Every dispatch gets a fresh message id from DistributedApUtil, so two devices served by
        // the same central AP are sent as separate messages.
        messageIdMap.put(centralDevice.getId(), DistributedApUtil.getMessageId());
        LOGGER.info("Group DistributedApInterface deployBusiness:{}", deployBusiness);
        super.updateConfigState(EPolicyIdentify.CENTRAL_AP_INTERFACE.getValue(), deployBusiness, messageIdMap);
        if (sync) {
            super.synconfig(messageIdMap, EPolicyIdentify.CENTRAL_AP_INTERFACE.getValue(), deployBusiness, null);
        } else {
            super.config(messageIdMap, EPolicyIdentify.CENTRAL_AP_INTERFACE.getValue(), deployBusiness, null);
        }
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        // Item lists are built only for the per-device central AP business produced by
        // configForDevice; any other config yields an empty list.
        if (!(changeConfig instanceof CentralApInterfacesBusiness)) {
            return result;
        }
        CentralApInterfacesBusiness changeInterfaces = (CentralApInterfacesBusiness) changeConfig;
        if (CollectionUtil.isCollectionEmpty(changeInterfaces.getCentralApInterface())) {
            return result;
        }
        List<CentralApInterface> interfaceList = changeInterfaces.getCentralApInterface();
        ConfigFeatureItemStateModel interfaceItem = null;
        for (CentralApInterface interfaceConfig : interfaceList) {
            interfaceItem = new ConfigFeatureItemStateModel();
            // The id keeps the raw interface name while the display name is rewritten by
            // getInterfaceName.
            interfaceItem.setId(interfaceConfig.getInterfaceName());
            interfaceItem.setName(getInterfaceName(interfaceConfig.getInterfaceName()));
            // All three branches set operation 2, so the item's operation does not vary with the
            // interface's operation.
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
        return result;
    }

    /**
     * Moves the 20-character ESN that follows "SN" to the front and puts '0' where it stood. For
     * "GE0/SN12345678901234567890/1": "SN" is at 4, begin is 6 and end is 26, giving
     * "12345678901234567890 : GE0/" plus "0" plus "/1", that is "12345678901234567890 : GE0/0/1".
     * Names without "SN" come back unchanged.
     */
    private String getInterfaceName(String interfaceName) {
        if (!interfaceName.contains("SN")) {
            return interfaceName;
        }

        // the ESN following "SN" is 20 characters long
        int begin = interfaceName.indexOf("SN") + 2;
        int end = begin + 20;
        StringBuilder sb = new StringBuilder();
        sb.append(interfaceName.substring(begin, end)).append(" : ").append(interfaceName.substring(0, begin - 2))
                .append('0').append(interfaceName.substring(end, interfaceName.length()));
        return sb.toString();
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        // A missing or empty operation parameter defaults to the group view; the value is trimmed
        // before matching, so " device " selects the device view.
        String operation = queryMap.getFirst("operation");
        if (!StringUtil.isNotEmpty(operation)) {
            operation = "deviceGroup";
        }
        operation = operation.trim();
        switch (operation) {
            case "deviceGroup":
                List<DistriApIfsViewBox> ifBoxs = new ArrayList<>();
                // Group view: one box per configured panel, pairing the panel's group settings
                // with its supported-panel description looked up by the same panel name.
                Map<String, CentralApIfsPanel> panelMap = CentralApInterfaceUtil.parsePanel(config);
                DistriApIfsViewBox box = null;
                for (Map.Entry<String, CentralApIfsPanel> entry : panelMap.entrySet()) {
                    box = new DistriApIfsViewBox(entry.getValue(), getSupportIfpanelMap().get(entry.getKey()));
                    box.setPanelName(entry.getKey());
                    ifBoxs.add(box);
                }
                return ifBoxs;
            case "device":
                return getPageDeviceIfCfg(queryMap, config);
            default:
                // Any other operation value is rejected with a validation error instead of
                // returning an empty view.
                throw new ValidatorException("core.validator.network.apinterface.operation.error.0304071064");
        }
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        // Fills the description fields from the transmit mode and scene codes; a null body or one
        // without interface config is returned unchanged.
        DistriApIfsConfigBox body = (DistriApIfsConfigBox) config;
        if (body != null && body.getIfConfig() != null) {
            DistriApInterfaceConfig intfConfig = body.getIfConfig();
            intfConfig.setTransmitModeDesc(ApInterfaceUtil.getTransmitModeDesc(intfConfig.getTransmitMode()));
            intfConfig.setSenceDesc(ApInterfaceUtil.getSenceDesc(intfConfig.getSence()));
        }
        return body;
    }

    /**
     * Pages the distributed APs of the current group. Worked example with 12 devices and page size
     * 5: totalPage is 3; page 3 covers indexes 10 to 12 because 15 is capped at 12; page 0 falls
     * back to indexes 0 to 5; page 4 returns an empty list that still carries the totals. The
     * returned page always reports the requested index, not the one actually served.
     */
    private PageDistriInterfaceConfig getPageDeviceIfCfg(MultivaluedMap<String, String> queryMap,
            DataObject groupConfig) {
        String uipageIndex = queryMap.getFirst("pageIndex");
        String uipageSize = queryMap.getFirst("pageSize");

        String groupId = this.getConfigObject().getObjectId();

        // get the devices of the group
        List<DeviceEntity> devEntitys = getDeviceEntitysByGroupIdFromYaml(groupId);
        int totalPage = 0;
        int totalRecords = 0;
        int pageIndex = 1;
        int pageSize = DEFULT_PAGESIZE;
        // Values not matching the integer pattern keep the defaults; a value that matches but
        // fails to parse (too large, for example) is logged and leaves the remaining defaults in
        // place, so an index parsed before a bad size is kept.
        try {
            if (validatePage(uipageIndex)) {
                pageIndex = Integer.parseInt(uipageIndex.trim());
            }
            if (validatePage(uipageSize)) {
                pageSize = Integer.parseInt(uipageSize.trim());
            }
        } catch (NumberFormatException e) {
            LOGGER.error("Integer.parseInt() error:", e);
        }
        if (pageSize <= 0) {
            pageSize = DEFULT_PAGESIZE;
        }
        // Counting and paging below use devEntitys after these calls: first APs, then distributed
        // APs, then the optional name key.
        InterfaceUtil.filterDevicesByType(devEntitys, "AP");
        InterfaceUtil.filterDevicesByApType(devEntitys, "distributed AP");
        String key = queryMap.getFirst("key");
        InterfaceUtil.filterDeviceEntityByNameWithYaml(devEntitys, key);
        List<DistriDeviceIfCfg> deviceCfgList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(devEntitys)) {
            totalRecords = devEntitys.size();
            // Ceiling division, so a partial last page counts as a page.
            totalPage = totalRecords % pageSize == 0 ? totalRecords / pageSize : totalRecords / pageSize + 1;
            int firstIndex = 0;
            int lastIndex = 0;
            // Below 1 is served as the first page, capped at the record count; above the last page
            // yields an empty list. The inner else is the only path when pageIndex exceeds
            // totalPage.
            if (pageIndex < 1 || pageIndex > totalPage) {
                if (pageIndex <= totalPage) {
                    firstIndex = 0;
                    lastIndex = pageSize > totalRecords ? totalRecords : pageSize;
                } else {
                    return converPage(totalPage, totalRecords, pageIndex, pageSize, deviceCfgList);
                }
            } else {
                firstIndex = (pageIndex - 1) * pageSize;
                lastIndex = pageIndex * pageSize > totalRecords ? totalRecords : pageIndex * pageSize;
            }
            List<DeviceEntity> currentPageDevices = devEntitys.subList(firstIndex, lastIndex);
            // The group config is parsed once per page and shared by every device on it.
            Map<String, CentralApIfsPanel> panelConfigMap = CentralApInterfaceUtil.parsePanel(groupConfig);
            for (DeviceEntity device : currentPageDevices) {
                DistriDeviceIfCfg deviceIfInfo = getDeviceIfInfo(currentPageDevices, panelConfigMap, device);
                deviceCfgList.add(deviceIfInfo);
            }
        }
        return converPage(totalPage, totalRecords, pageIndex, pageSize, deviceCfgList);
    }

    private PageDistriInterfaceConfig converPage(int totalPage, int totalRecords, int pageIndex, int pageSize,
            List<DistriDeviceIfCfg> deviceCfgList) {
        PageDistriInterfaceConfig page = new PageDistriInterfaceConfig();
        page.setPageIndex(pageIndex);
        page.setPageSize(pageSize);
        page.setTotalRecords(totalRecords);
        page.setTotalPage(totalPage);
        page.setDeviceIfCfgList(deviceCfgList);
        return page;
    }

    /**
     * Combines one device's own interface config with its panel description and the group's
     * settings for that panel. The panel is found from the device model through the model-to-panel
     * map, then used as the key into both the supported-panel map and the parsed group panels.
     * currentPageDevices is read only for its size in the log.
     */
    private DistriDeviceIfCfg getDeviceIfInfo(List<DeviceEntity> currentPageDevices,
            Map<String, CentralApIfsPanel> panelConfigMap, DeviceEntity device) {
        LOGGER.info("Start to get device currentPageDevices size is {}", currentPageDevices.size());
        DistriApInterfacesBusiness configData = null;
        CommonResult<ConfigTemplate> result = getConfigTemplateService().getConfigTemplate(device.getId(),
                "device", EPolicyIdentify.DISTRI_INTERFACE.getValue(),
                getConfigObject().getTenantId());
        LOGGER.info("Start to get device device.getId() is {}", device.getId());
        // Only the first template returned is used; a failed call or an empty result leaves
        // configData null, and the view box is still built from the panel and group settings.
        if (null != result && result.isSuccess()) {
            LOGGER.error("Start to get device result.getPostCall() is {}",
                    CommonEncodeForLog.commonEncodeForLog(result.getPostCall()));
            if (!CollectionUtil.isCollectionEmpty(result.getPostCall())) {
                ConfigTemplate configTemplate = result.getPostCall().get(0);
                configData = (DistriApInterfacesBusiness) configTemplate.getConfigContent();
            }
        } else {
            LOGGER.error("Fail to getConfigTemplateByConfigTemplateId, something wrong!id:{}", device.getId());
        }
        DistriDeviceIfCfg deviceIfInfo = new DistriDeviceIfCfg();
        deviceIfInfo.setDeviceEsn(device.getEsn());
        deviceIfInfo.setDeviceId(device.getId());
        deviceIfInfo.setDeviceName(device.getName());
        String devicePanelName = this.getDeviceTypeToPanelMap().get(device.getModel());
        PanelInfo panelInfo = getSupportIfpanelMap().get(devicePanelName);
        CentralApIfsPanel interfacePanel = panelConfigMap.get(devicePanelName);
        Map<String, CentralApInterfaceBuilder> groupIfConfigMap = CentralApInterfaceUtil.parseBusinessIf(interfacePanel);
        DistriApIfsViewBox ifBox = new DistriApIfsViewBox(configData, panelInfo, groupIfConfigMap, device);
        deviceIfInfo.setIfConfigViewBox(ifBox);
        return deviceIfInfo;
    }

    private boolean validatePage(String pageParam) {
        // Both checks must pass before Integer.parseInt is tried; a null or empty parameter fails
        // the first check.
        return StringUtil.isNotEmpty(pageParam) && CfgPatternConstants.INTEGER_PATTERN.matcher(pageParam).matches();
    }

    @Override
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info("GdistriApInterfaceHandler onSiteCreated.");
        return null;
    }

    /**
     * Double-checked lazy load: the volatile read skips locking once the map is set, and the
     * synchronized init checks again so concurrent first callers load it only once. The same
     * scheme applies to the two maps below, and none of them is ever reloaded afterwards.
     */
    private Map<String, PanelInfo> getSupportIfpanelMap() {
        if (null == supportIfpanelMap) {
            initSupportIfpanelMap();
        }
        return supportIfpanelMap;
    }

    private synchronized void initSupportIfpanelMap() {
        if (null == supportIfpanelMap) {
            supportIfpanelMap = InterfaceUtil.getPanelInfofromDb(DISTRIAP_STR);
        }
    }

    private Map<String, List<String>> getPanel2DeviceTypesMap() {
        if (null == panel2DeviceTypesMap) {
            initPanel2DeviceTypesMap();
        }
        return panel2DeviceTypesMap;
    }

    private synchronized void initPanel2DeviceTypesMap() {
        // Rechecked under the lock because another thread may have loaded the map between the
        // unsynchronized check and entry here.
        if (null == panel2DeviceTypesMap) {
            panel2DeviceTypesMap = InterfaceUtil.getPanel2DeviceTypesMap(DISTRIAP_STR);
        }
    }

    private Map<String, String> getDeviceTypeToPanelMap() {
        if (null == deviceTypeToPanelMap) {
            initDeviceTypeToPanelMap();
        }
        return deviceTypeToPanelMap;
    }

    private synchronized void initDeviceTypeToPanelMap() {
        if (null == deviceTypeToPanelMap) {
            // Loaded from the same panel data as the other two maps; used only by the per-device
            // view.
            deviceTypeToPanelMap = InterfaceUtil.getDeviceTypeToPanelMap(DISTRIAP_STR);
        }
    }
}
