/*
 * Handles device-group configuration of per-panel interfaces for "AR" devices inside the
 * configuration framework. setConfigObject must run first: it loads panel definitions and the
 * panel/device-model mappings from the database into instance fields, and validation, views, state
 * updates and reconfiguration all read them. A UI box becomes a one-panel change config in which
 * each interface is marked Replace or Merge against the stored config. convertToSaveDbConfig then
 * merges that change into the stored config, keeping untouched interfaces and panels. Views return
 * either panel boxes for the group or a paged list of per-device details, and batchReconfig
 * narrows group config to the one panel that matches a device's model.
 */
package com.huawei.ar.grouparinterface;

import com.alibaba.fastjson.JSONObject;
import com.huawei.ar.commoninterface.model.ArInterfaceBox;
import com.huawei.ar.commoninterface.model.DeviceIfInfo;
import com.huawei.ar.commoninterface.model.PageArInterfaceConfig;
import com.huawei.ar.commoninterface.validator.ArInterfaceValidator;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.common.commonutil.DefaultInterfaceConfigsUtil;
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

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ArInterfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping.ArInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping.ArInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.grouparinterfaces.rev170320.GroupArInterfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.grouparinterfaces.rev170320.GroupArInterfacesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.grouparinterfaces.rev170320.group.ar.interfaces.ArInterfacePanel;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.grouparinterfaces.rev170320.group.ar.interfaces.ArInterfacePanelBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.grouparinterfaces.rev170320.group.ar.interfaces.ArInterfacePanelKey;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备分组配置AR接口
 */
@BusinessConfig(name = "grouparinterface",
    businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.grouparinterfaces.rev170320.GroupArInterfaces",
    neTypes = BusinessConfig.NeTypeEnum.AR, objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
public class GroupArInterfaceHandler extends AbstractConfigHandler<ArInterfaceBox> {
    private static final Logger LOGGER = LoggerFactory.getLogger(GroupArInterfaceHandler.class);

    /**
     * Page size used when the pageSize query value is missing, unparsable, zero or negative.
     */
    private static final int DEFULT_PAGESIZE = 5;
    /**
     * Filled from the default interface configs for "ar", grouped by device type, only while it is
     * still empty, so it loads at most once per handler instance.
     */
    private Map<String, List<DefaultInterfaceConfigsDto>> defaultSupportDeviceInterfaceConfigMap;
    /**
     * Panel definitions keyed by panel name, reloaded on every setConfigObject call; used by
     * validation, when building boxes, and to decide whether a device can be shown on a page.
     */
    private Map<String, PanelInfo> supportIfpanelMap;
    /**
     * Panel name to the device models assigned to it; updateConfigState uses it to drop devices
     * that do not belong to the changed panel.
     */
    private Map<String, List<String>> panel2DeviceTypesMap;
    /**
     * Reverse mapping from device model to panel name; devices whose model has no entry are left
     * out of paging and reconfiguration.
     */
    private Map<String, String> deviceTypeToPanelMap;

    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objectId, String objName,
        Object northboundObject, BaseException exception) {
        // The base log object is built first and then handed to GroupArInterfaceUtil, which may
        // adjust it for this business.
        ConfigFrameworkLogObject logObject =
            super.convertToLogForUI(request, objectId, objName, northboundObject, exception);
        return GroupArInterfaceUtil.convertToLogForUI(logObject, objectId, objName, northboundObject, exception);
    }

    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
        DataObject changeConfig, ConfigData configData) throws BaseException {
        // The config object's id is the group id here, so this yields the group's devices, which
        // the deletion is applied against together with the panel assignments.
        List<DeviceEntity> devEntitys = getDeviceEntitysByGroupIdFromYaml(getConfigObject().getObjectId());
        return GroupArInterfaceUtil.deleteToTotalConfig(devEntitys, ids, oldConfig, configData, panel2DeviceTypesMap);
    }

    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
        throws BaseException {
        // Deletion produces no change config here; the resulting config comes from
        // deleteToTotalConfig instead.
        return null;
    }

    public Class<?> getUiConfigClass() {
        return ArInterfaceBox.class;
    }

    @Override
    public void validator(ArInterfaceBox body, DataObject oldConfig) throws BaseException {
        // Checks the box against the loaded panel definitions for this tenant and group, so
        // supportIfpanelMap must already be filled by setConfigObject.
        ArInterfaceValidator.getInstance()
            .validateGroupConfig(body, supportIfpanelMap, super.getConfigObject().getTenantId(),
                super.getConfigObject().getObjectId());
    }

    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        // A config of another type, or one with no panels, counts as no old config, and the caller
        // receives null.
        if (!(oldConfig instanceof GroupArInterfaces)) {
            return null;
        }
        GroupArInterfaces groupArInterfaces = (GroupArInterfaces) oldConfig;
        if (CollectionUtil.isCollectionEmpty(groupArInterfaces.getArInterfacePanel())) {
            return null;
        }
        return oldConfig;
    }

    /**
     * Merges a one-panel change into the stored config. The changed interfaces are kept as sent,
     * stored interfaces of the same panel whose name is absent from the change are appended, and
     * all other stored panels are copied unchanged. Example: stored panel P has eth1 and eth2 and
     * panel Q exists, and the change for P carries eth2; the result is P with the new eth2 plus
     * the old eth1, followed by Q.
     */
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        LOGGER.info("convertToSaveDbConfig begin changeConfig={},oldConfig={}", changeConfig, oldConfig);
        if (!(changeConfig instanceof GroupArInterfaces)) {
            LOGGER.error("changeConfig instanceof failed.");
            // On a type mismatch the stored config is returned as it is, so nothing changes.
            return oldConfig;
        }
        GroupArInterfaces changeBusiness = (GroupArInterfaces) changeConfig;
        List<ArInterfacePanel> changePanels = changeBusiness.getArInterfacePanel();
        // Only the first panel is read; convertToChangeConfig always builds exactly one panel.
        ArInterfacePanel changePanel = changePanels.get(0);

        Map<String, ArInterfacePanel> oldPanelMap = InterfaceUtil.parsePanel4ArIf(oldConfig);
        String panelName = changePanel.getPanelName();

        // The names in these two maps decide which stored interfaces the change replaces.
        Map<String, ArInterfaceBuilder> oldIfMap = InterfaceUtil.parseBusiness4ArIf(oldPanelMap.get(panelName));
        Map<String, ArInterfaceBuilder> newIfMap = InterfaceUtil.parseBusiness4ArIf(changePanel);

        ArInterfacePanelBuilder savePanelBuilder = new ArInterfacePanelBuilder();
        List<ArInterface> saveIfList = new ArrayList<>();
        // Changed interfaces go in first, so for any name present in both, the new definition wins
        // and the old one is skipped below.
        saveIfList.addAll(changePanel.getArInterface());

        for (Map.Entry<String, ArInterfaceBuilder> ifEntry : oldIfMap.entrySet()) {
            if (!newIfMap.containsKey(ifEntry.getKey())) {
                saveIfList.add(ifEntry.getValue().build());
            }
        }
        // Key and name are both the panel name, which keeps the panel addressable by name.
        savePanelBuilder.withKey(new ArInterfacePanelKey(panelName));
        savePanelBuilder.setArInterface(saveIfList);
        savePanelBuilder.setPanelName(panelName);

        List<ArInterfacePanel> savePanelList = new ArrayList<>();
        savePanelList.add(savePanelBuilder.build());
        // The changed panel comes first, and the remaining stored panels follow in the iteration
        // order of oldPanelMap.
        for (Map.Entry<String, ArInterfacePanel> entry : oldPanelMap.entrySet()) {
            if (!StringUtil.equal(entry.getKey(), panelName)) {
                savePanelList.add(entry.getValue());
            }
        }

        GroupArInterfacesBuilder groupArInterfacesBuilder = new GroupArInterfacesBuilder();
        groupArInterfacesBuilder.setArInterfacePanel(savePanelList);

        LOGGER.info("convertToSaveDbConfig changeConfig={}", changeConfig);
        return groupArInterfacesBuilder.build();
    }

    /**
     * Each interface from the box that already exists in the stored panel is marked Replace and
     * receives the stored default VLAN, trunk VLAN, and up/down traffic policy ids and names as
     * its old values, so the values it overwrites stay known. Interfaces not yet stored are marked
     * Merge. The result always holds a single panel named by the box.
     */
    @Override
    public DataObject convertToChangeConfig(ArInterfaceBox body, DataObject oldConfig) throws BaseException {
        LOGGER.info("convertToChangeConfig begin oldConfig={},body={}", oldConfig, body);
        List<ArInterface> changeIfList = new ArrayList<>();
        String panelName = body.getPanelName();

        Map<String, ArInterfacePanel> panelMap = InterfaceUtil.parsePanel4ArIf(oldConfig);
        // Only the stored interfaces of the box's own panel are compared; those in other panels
        // are ignored.
        Map<String, ArInterfaceBuilder> oldIfMap = InterfaceUtil.parseBusiness4ArIf(panelMap.get(panelName));
        List<ArInterfaceBuilder> newConfigList = body.convertToIfBusinessList();

        for (ArInterfaceBuilder ifConfig : newConfigList) {
            if (oldIfMap.containsKey(ifConfig.getName())) {
                ifConfig.setOperation(OperationBase.Replace);
                ifConfig.setOldDefaultVlan(oldIfMap.get(ifConfig.getName()).getDefaultVlan()); // default vlan
                ifConfig.setOldTrunkVlan(oldIfMap.get(ifConfig.getName()).getTrunkVlan()); //trunk vlan
                ifConfig.setOldDownPolicyId(oldIfMap.get(ifConfig.getName()).getDownTrafficPolicyId());
                ifConfig.setOldUpPolicyId(oldIfMap.get(ifConfig.getName()).getUpTrafficPolicyId());
                ifConfig.setOldDownPolicyName(oldIfMap.get(ifConfig.getName()).getDownTrafficPolicyName());
                ifConfig.setOldUpPolicyName(oldIfMap.get(ifConfig.getName()).getUpTrafficPolicyName());
            } else {
                ifConfig.setOperation(OperationBase.Merge);
            }
            changeIfList.add(ifConfig.build());
        }

        ArInterfacePanelBuilder changePanelBuilder = new ArInterfacePanelBuilder();
        changePanelBuilder.withKey(new ArInterfacePanelKey(panelName));
        changePanelBuilder.setPanelName(panelName);
        changePanelBuilder.setArInterface(changeIfList);

        List<ArInterfacePanel> changePanelList = new ArrayList<>();
        changePanelList.add(changePanelBuilder.build());

        GroupArInterfacesBuilder groupChangeBuilder = new GroupArInterfacesBuilder();
        groupChangeBuilder.setArInterfacePanel(changePanelList);

        GroupArInterfaces buildGroupArInterfaces = groupChangeBuilder.build();
        LOGGER.info("convertToChangeConfig end groupChangeBuilder={}", buildGroupArInterfaces.toString());
        return buildGroupArInterfaces;
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        // The config is returned to the UI unchanged.
        return config;
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        // Without an "operation" query value the group table view is served.
        String operation = queryMap.getFirst("operation");
        if (!StringUtil.isNotEmpty(operation)) {
            operation = "deviceGroup";
        }

        // "deviceGroup" returns panel boxes, "device" returns a paged device list, and any other
        // value ends with null.
        switch (operation) {
            // 表格内容
            case "deviceGroup":
                String panelName = queryMap.getFirst("panel");
                List<ArInterfaceBox> ifBoxs = new ArrayList<>();
                Map<String, ArInterfacePanel> panelMap = InterfaceUtil.parsePanel4ArIf(config);

                // With a "panel" value only that panel is returned, and an unknown panel gives an
                // empty list; without it, one box is returned per stored panel.
                if (StringUtil.isNotEmpty(panelName)) {
                    if (panelMap.containsKey(panelName)) {
                        ArInterfacePanel panel = panelMap.get(panelName);
                        // Each box pairs the stored interfaces with the panel definition of the
                        // same name from supportIfpanelMap.
                        ArInterfaceBox box = new ArInterfaceBox(panel.getArInterface(),
                            supportIfpanelMap.get(panelName));
                        box.setPanelName(panelName);
                        ifBoxs.add(box);
                    }
                } else {
                    for (Map.Entry<String, ArInterfacePanel> entry : panelMap.entrySet()) {
                        ArInterfaceBox box = new ArInterfaceBox(entry.getValue().getArInterface(),
                            supportIfpanelMap.get(entry.getKey()));
                        box.setPanelName(entry.getKey());
                        ifBoxs.add(box);
                    }
                }
                return ifBoxs;

            // 查看设备详细
            case "device":
                return getPageDeviceIfCfg(queryMap, config);
            default:
                break;
        }
        return null;
    }

    /**
     * Builds one page of device details. The group's devices are narrowed in place by type "AR",
     * by the requested device role and by the name key, and devices without a panel assignment are
     * removed before counting. Each device on the page is then shown with its own interface
     * template, its panel definition and the group's config for that panel.
     */
    private PageArInterfaceConfig getPageDeviceIfCfg(MultivaluedMap<String, String> queryMap,
        DataObject groupConfig) {
        List<DeviceEntity> entityToRemove = new ArrayList<>();
        int totalPage = 0;
        int totalRecords = 0;
        // Page index defaults to 1; a zero or negative index is not corrected here, and
        // getPaginationInfo then serves the first page.
        int pageIndex = convertPageInfo(queryMap.getFirst("pageIndex"), 1);
        int pageSize = convertPageInfo(queryMap.getFirst("pageSize"), DEFULT_PAGESIZE);
        if (pageSize <= 0) {
            pageSize = DEFULT_PAGESIZE;
        }
        List<DeviceEntity> devEntitys = getDeviceEntitysByGroupIdFromYaml(getConfigObject().getObjectId());
        InterfaceUtil.filterDevicesByType(devEntitys, "AR");
        InterfaceUtil.filterDevicesByDeviceRoles(devEntitys, queryMap.getFirst("deviceRole"));
        InterfaceUtil.filterDeviceEntityByNameWithYaml(devEntitys, queryMap.getFirst("key"));
        List<DeviceIfInfo> deviceCfgList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(devEntitys)) {
            for (DeviceEntity device : devEntitys) {
                // Removing models without a panel before counting keeps totalRecords and totalPage
                // limited to devices that have a panel assignment.
                if (null == deviceTypeToPanelMap.get(device.getModel())) {
                    entityToRemove.add(device);
                }
            }
            devEntitys.removeAll(entityToRemove);
            totalRecords = devEntitys.size();
            // Ceiling division: 11 devices with page size 5 gives 3 pages, and 10 devices gives 2.
            totalPage = (totalRecords % pageSize == 0) ? (totalRecords / pageSize) : (totalRecords / pageSize + 1);
            // A page beyond the last returns an empty list with the totals; when no device
            // remains, totalPage is 0, so page 1 also takes this path.
            if (pageIndex > totalPage) {
                return buildPageArInterfaceConfig(pageIndex, pageSize, totalRecords, totalPage, deviceCfgList);
            }
            List<DeviceEntity> currentPageDevices =
                getPaginationInfo(pageIndex, pageSize, totalPage, totalRecords, devEntitys);
            for (DeviceEntity device : currentPageDevices) {
                // Reads each device's own device-level AR interface template for this tenant.
                CommonResult<ConfigTemplate> result = getConfigTemplateService()
                    .getConfigTemplate(device.getId(), "device",
                        EPolicyIdentify.AR_INTERFACE.getValue(), getConfigObject().getTenantId());
                ArInterfaces configData = getConfigData(result);
                String devicePanelName = deviceTypeToPanelMap.get(device.getModel());
                PanelInfo panelInfo = supportIfpanelMap.get(devicePanelName);
                // Devices whose panel has no definition are skipped, so a page can hold fewer
                // entries than pageSize while totalRecords still counts them.
                if (null == panelInfo) {
                    continue;
                }
                DeviceIfInfo deviceIfInfo = new DeviceIfInfo();
                deviceIfInfo.setDeviceEsn(device.getEsn());
                deviceIfInfo.setDeviceId(device.getId());
                deviceIfInfo.setDeviceName(device.getName());
                // The group's config for the device's panel is what the box sets against the
                // device's own config.
                Map<String, ArInterfacePanel> panelConfigMap = InterfaceUtil.parsePanel4ArIf(groupConfig);
                ArInterfacePanel arInterfacePanel = panelConfigMap.get(devicePanelName);
                Map<String, ArInterfaceBuilder> groupIfConfigMap =
                    InterfaceUtil.parseBusiness4ArIf(arInterfacePanel);
                ArInterfaceBox ifBox = new ArInterfaceBox(configData, panelInfo, groupIfConfigMap);
                deviceIfInfo.setIfbox(ifBox);
                deviceCfgList.add(deviceIfInfo);
            }
        }
        return buildPageArInterfaceConfig(pageIndex, pageSize, totalRecords, totalPage, deviceCfgList);
    }

    /**
     * Returns the slice of devEntitys for the requested page; an index outside 1..totalPage falls
     * back to the first page. Example: page 3, size 5, 11 records gives indexes 10 to 11, one
     * device. subList returns a view backed by devEntitys.
     */
    private List<DeviceEntity> getPaginationInfo(int pageIndex, int pageSize, int totalPage, int totalRecords,
        List<DeviceEntity> devEntitys) {
        int firstIndex;
        int lastIndex;
        if (pageIndex >= 1 && pageIndex <= totalPage) {
            firstIndex = (pageIndex - 1) * pageSize;
            lastIndex = (pageIndex * pageSize > totalRecords) ? totalRecords : pageIndex * pageSize;
        } else {
            firstIndex = 0;
            lastIndex = (pageSize > totalRecords) ? totalRecords : pageSize;
        }
        return devEntitys.subList(firstIndex, lastIndex);
    }

    private PageArInterfaceConfig buildPageArInterfaceConfig(int pageIndex, int pageSize, int totalRecords,
        int totalPage, List<DeviceIfInfo> deviceCfgList) {
        PageArInterfaceConfig page = new PageArInterfaceConfig();
        page.setPageIndex(pageIndex);
        page.setPageSize(pageSize);
        page.setTotalRecords(totalRecords);
        page.setTotalPage(totalPage);
        page.setDeviceConfigList(deviceCfgList);
        return page;
    }

    /**
     * A trimmed numeric string is parsed; empty or non-numeric input, and any parse failure, which
     * is logged, yields defaultValue.
     */
    private int convertPageInfo(String pageInfo, int defaultValue) {
        try {
            if (StringUtil.isNotEmpty(pageInfo) && ConfigPackgeUtil.isCanParseInt(pageInfo.trim())) {
                return Integer.parseInt(pageInfo.trim());
            } else {
                return defaultValue;
            }
        } catch (NumberFormatException e) {
            LOGGER.error("parseInt error:",e);
            return defaultValue;
        }
    }

    /**
     * Returns the content of the first template in a successful result as ArInterfaces; a failed
     * or null result, or one with no templates, gives null.
     */
    private ArInterfaces getConfigData(CommonResult<ConfigTemplate> result) {
        if (result != null && result.isSuccess()) {
            if (!CollectionUtil.isCollectionEmpty(result.getPostCall())) {
                ConfigTemplate configTemplate = result.getPostCall().get(0);
                return (ArInterfaces) configTemplate.getConfigContent();
            }
        } else {
            LOGGER.error("Fail to getConfigTemplateByConfigTemplateId, something wrong!");
        }
        return null;
    }

    /**
     * For a delete, the device-to-message-id map is emptied, so no device entries are left in it.
     * Otherwise, devices whose model is not assigned to the changed panel are removed. Example:
     * the panel is assigned to models A and B, so a device of model C loses its entry because it
     * never receives this panel's config.
     */
    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig,
        Map<String, String> deviceIdToMessageId) throws BaseException {
        LOGGER.info("updateConfigState begin");
        String opertion = getConfigObject().getOperation();
        if (StringUtil.equal(opertion, "delete")) {
            if (!CollectionUtil.isMapEmpty(deviceIdToMessageId)) {
                deviceIdToMessageId.clear();
            }
            return;
        }

        if (!CollectionUtil.isMapEmpty(deviceIdToMessageId) && changeConfig instanceof GroupArInterfaces) {
            GroupArInterfaces changeBusiness = (GroupArInterfaces) changeConfig;
            List<ArInterfacePanel> changePanels = changeBusiness.getArInterfacePanel();
            // Only the first panel matters, since change configs built here hold exactly one
            // panel.
            ArInterfacePanel changePanel = changePanels.get(0);
            String panelName = changePanel.getPanelName();
            List<String> panelDeviceTypes = panel2DeviceTypesMap.get(panelName);

            // Only the devices already present in the map are looked up, so every removal targets
            // an existing key.
            List<DeviceEntity> deviceEntitys = getDevicesInConfigObject(deviceIdToMessageId.keySet());
            for (DeviceEntity dev : deviceEntitys) {
                if (!panelDeviceTypes.contains(dev.getModel())) {
                    deviceIdToMessageId.remove(dev.getId());
                }
            }
        }
        LOGGER.info("updateConfigState end");
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // No feature item list is produced for this business.
        return null;
    }

    /**
     * Must run before the other methods, since it fills the maps they read. The default interface
     * configs are loaded only while empty, but panel definitions and both assignment maps are
     * rebuilt from the database on every call.
     */
    @Override
    public ConfigHandler<ArInterfaceBox> setConfigObject(ConfigObject objectType) {
        if (CollectionUtil.isMapEmpty(defaultSupportDeviceInterfaceConfigMap)) {
            LOGGER.info("init defaultSupportDeviceInterfaceConfigMap");
            defaultSupportDeviceInterfaceConfigMap =
                DefaultInterfaceConfigsUtil.getDefaultInterfacesGroupByDeviceType("ar");
            LOGGER.info("defaultSupportDeviceInterfaceConfigMap:{}", JSONObject.toJSONString(
                defaultSupportDeviceInterfaceConfigMap));
        }

        LOGGER.info("init panelMap");
        supportIfpanelMap = InterfaceUtil.getPanelInfofromDb("AR");
        LOGGER.info("panelMap:{}", JSONObject.toJSONString(supportIfpanelMap));

        LOGGER.info("init panel2DeviceTypesMap,deviceTypeToPanelMap");
        // Fresh maps are created before updatePanelAssignfromDb fills them, so assignments from an
        // earlier call do not carry over.
        panel2DeviceTypesMap = new HashMap<>();
        deviceTypeToPanelMap = new HashMap<>();
        InterfaceUtil.updatePanelAssignfromDb("AR", panel2DeviceTypesMap, deviceTypeToPanelMap);
        LOGGER.info("panel2DeviceTypesMap:{}", JSONObject.toJSONString(panel2DeviceTypesMap));
        LOGGER.info("deviceTypeToPanelMap:{}", JSONObject.toJSONString(deviceTypeToPanelMap));
        return super.setConfigObject(objectType);
    }

    @Override
    public List<String> deleteConfigIdsValidate(List<String> ids) throws ValidatorException {
        // A null or empty id list is rejected with a ValidatorException; any other list is
        // returned unchanged.
        if (null != ids && !ids.isEmpty()) {
            return ids;
        }
        throw new ValidatorException("core.process.com.huawei.campus.configframework.delete.id.error.0302000017");
    }

    /**
     * Reduces each group template to the panel that matches the device's model before delegating
     * to the base class. Templates whose content is not a group AR interface config, or that have
     * no matching panel, are dropped. An unknown device, a model without a panel, or a
     * BusinessException gives an empty map without calling the base class.
     */
    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        try {
            DeviceEntity devEntity = getDeviceEntity(deviceId);
            if (devEntity == null) {
                LOGGER.error("device not exist!");
                return new HashMap<>();
            }
            // The device model selects the single panel whose interfaces apply to this device.
            String panelName = deviceTypeToPanelMap.get(devEntity.getModel());
            if (StringUtil.isTrimStrEmpty(panelName)) {
                LOGGER.error("device panel not exist!");
                return new HashMap<>();
            }
            List<ConfigTemplate> configListFilterd = new ArrayList<>();
            if (CollectionUtil.isCollectionEmpty(configList)) {
                // An empty input still goes through the base class, with an empty filtered list.
                return super.batchReconfig(deviceId, configListFilterd, type);
            }
            for (ConfigTemplate config : configList) {
                DataObject dataObject = config.getConfigContent();
                if (!(dataObject instanceof GroupArInterfaces)) {
                    continue;
                }
                GroupArInterfaces groupArInterfaces  = (GroupArInterfaces) dataObject;
                // The builder starts from the existing config, so all fields other than the panel
                // list are kept.
                GroupArInterfacesBuilder builder = new GroupArInterfacesBuilder(groupArInterfaces);
                List<ArInterfacePanel> panelList = filterPanels(panelName, groupArInterfaces);
                if (CollectionUtil.isCollectionEmpty(panelList)) {
                    continue;
                }
                builder.setArInterfacePanel(panelList);
                // The template passed in by the caller is modified in place to hold only the
                // matching panel.
                config.setConfigContent(builder.build());
                configListFilterd.add(config);
            }
            return super.batchReconfig(deviceId, configListFilterd, type);
        } catch (BusinessException e) {
            LOGGER.error("get device for BusinessException",e);
            return new HashMap<>();
        }
    }

    /**
     * Keeps panels whose name equals panelName regardless of case; an empty list comes back when
     * none match or the config has no panels.
     */
    private List<ArInterfacePanel> filterPanels(String panelName, GroupArInterfaces cloudInterfaces) {
        List<ArInterfacePanel> panelList = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(cloudInterfaces.getArInterfacePanel())) {
            return panelList;
        }
        for (ArInterfacePanel panelConfig : cloudInterfaces.getArInterfacePanel()) {
            if (!panelName.equalsIgnoreCase(panelConfig.getPanelName())) {
                continue;
            }

            panelList.add(panelConfig);
        }
        return panelList;
    }
}
