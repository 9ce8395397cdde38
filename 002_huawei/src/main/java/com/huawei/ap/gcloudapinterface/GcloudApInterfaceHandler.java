/*
 * Handles the cloud AP interface panel settings of a device group, keeping one panel entry per
 * panel name inside a GroupCloudInterfaces object. Writes take this path: validator checks the
 * request body, convertToChangeConfig turns it into changed panels, and convertToSaveDbConfig
 * merges those panels into the stored configuration. Deletion rebuilds the group configuration
 * from the panels left after removal. updateConfigState and batchReconfig narrow the devices or
 * templates that get the config, by matching each device model to a panel through panel
 * assignments read from the database. Reads return either a per-panel view of the group or a paged
 * list of the group's cloud AP devices. A panel info map, loaded lazily and cached on the
 * instance, is shared by validation and both read views.
 */
package com.huawei.ap.gcloudapinterface;

import com.huawei.ap.commoninterface.cloudinterface.model.CloudApDeviceIfInfo;
import com.huawei.ap.commoninterface.cloudinterface.model.CloudApInterfaceConfig;
import com.huawei.ap.commoninterface.cloudinterface.model.CloudInterfaceConfigBox;
import com.huawei.ap.commoninterface.cloudinterface.model.CloudInterfaceViewBox;
import com.huawei.ap.commoninterface.cloudinterface.model.PageCloudApInterfaceConfig;
import com.huawei.ap.commoninterface.util.ApInterfaceUtil;
import com.huawei.ap.commoninterface.util.CloudApInterfaceUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigFailResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.DeleteResult;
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

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406.GroupCloudInterfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406.GroupCloudInterfacesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406.group.cloud.interfaces.CloudInterfacePanel;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406.group.cloud.interfaces.CloudInterfacePanelBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406.group.cloud.interfaces.CloudInterfacePanelKey;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* 云管理AP接口配置入口类
*
*/
@BusinessConfig(
        name = "gcloudapinterface",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406"
                + ".GroupCloudInterfaces",
        objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP,
        neTypes = BusinessConfig.NeTypeEnum.COMMON)
public class GcloudApInterfaceHandler extends AbstractConfigHandler<CloudInterfaceConfigBox>
        implements ISiteCreateHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(GcloudApInterfaceHandler.class);
    /**
     * Key passed to every InterfaceUtil lookup here (panel info, panel-to-device-type assignment
     * and device-type-to-panel map), so all of them read the same cloud AP panel data.
     */
    private static final String CLOUDAP = "CLOUDAP";
    /**
     * AP type value used in the paged device read to keep only cloud APs after the general AP type
     * filter.
     */
    private static final String CLOUD_AP_APTYPE = "cloud AP";

    /**
     * Panel info keyed by panel name. It stays null until the first getSupportIfpanelMap call and
     * is then kept for the life of the instance. It is volatile so the unlocked null check in
     * getSupportIfpanelMap sees a fully published map.
     */
    private volatile Map<String, PanelInfo> supportIfpanelMap;

    /**
     * Returns the same request body type that this handler takes as its generic parameter.
     */
    public Class<?> getUiConfigClass() {
        return CloudInterfaceConfigBox.class;
    }

    /**
     * Fast path without locking. Only a null field leads to the synchronized initializer.
     */
    private Map<String, PanelInfo> getSupportIfpanelMap() {
        if (null == supportIfpanelMap) {
            initSupportIfpanelMap();
        }
        return supportIfpanelMap;
    }

    /**
     * Checks null again under the lock, so threads that all saw null on the first call trigger
     * only one database read. If the read yields null, the field stays null and the next call
     * reads again.
     */
    private synchronized void initSupportIfpanelMap() {
        if (null == supportIfpanelMap) {
            supportIfpanelMap = InterfaceUtil.getPanelInfofromDb(CLOUDAP);
        }
    }

    /**
     * 过滤原始数据，数据类型不符或者接口面板为空的，转成null
     *
     * @param oldConfig oldConfig
     * @return DataObject
     */
    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        // A null oldConfig also fails instanceof, so missing, wrongly typed and empty configs are
        // all reported to the caller as null.
        if (!(oldConfig instanceof GroupCloudInterfaces)) {
            return null;
        }
        GroupCloudInterfaces groupCloudInterfaces = (GroupCloudInterfaces)oldConfig;
        if (CollectionUtil.isCollectionEmpty(groupCloudInterfaces.getCloudInterfacePanel())) {
            return null;
        }
        return oldConfig;
    }

    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objectId, String objName,
            Object northboundObject, BaseException exception) {
        // The base class builds the generic log entry first. The helper receives that entry and
        // its result is what gets returned.
        ConfigFrameworkLogObject logObject = super.convertToLogForUI(request, objectId, objName, northboundObject,
                exception);

        return GcloudApInterfaceHandlerHelper.convertToLogForUI(logObject, objectId, objName, northboundObject,
                exception);
    }

    /**
     * 按删除id移除面板配置，并记录删除结果
     *
     * @param configTemplate 配置模板
     * @param ids            ids
     * @param oldConfigTemplate 原有配置
     * @param changeConfig 变更配置
     * @param configData 配置数据，用于记录删除结果
     * @return totalConfig
     */
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate configTemplate, List<String> ids,
            DataObject oldConfigTemplate, DataObject changeConfig, ConfigData configData) throws BaseException {
        // A null or empty id list is rejected before any panel or device data is read.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.info("Delete id is null, remove none panel on this object");
            throw new ValidatorException("core.validator.network.interface.panel.delete.id.empty.error.0304190026");
        }
        List<ConfigCommonResult> successList = new ArrayList<>();
        // 还原为panel节点
        Map<String, CloudInterfacePanel> panelMap = CloudApInterfaceUtil.parsePanel4CloudApIf(oldConfigTemplate);
        // Devices belonging to the group that this handler's config object identifies.
        List<DeviceEntity> devEntityList = getDeviceEntitysByGroupIdFromYaml(getConfigObject().getObjectId());
        // setRemoveResult 中会使用panel2DeviceTypesMap，所以这里需要提前
        Map<String, List<String>> panel2DeviceTypesMap = new HashMap<>();
        Map<String, String> deviceTypeToPanelMap = new HashMap<>();
        // Fills both maps in place from the database. Only panel2DeviceTypesMap is passed on
        // below.
        InterfaceUtil.updatePanelAssignfromDb(CLOUDAP, panel2DeviceTypesMap, deviceTypeToPanelMap);
        // Receives the ids and the panel map together with the group's devices and each panel's
        // device types, and fills successList with the outcome of the removal.
        GcloudApInterfaceHandlerValidator.getInstance().setRemoveResult(ids, successList, panelMap, devEntityList,
                panel2DeviceTypesMap);
        // Records the successes only. The fail list passed along is always empty.
        setResultList(configData, successList);
        GroupCloudInterfacesBuilder groupCloudInterfacesBuilder = new GroupCloudInterfacesBuilder();
        List<CloudInterfacePanel> newIfList = new ArrayList<>();
        // Each remaining panel is copied through its builder into the rebuilt group config. If no
        // panel remains, the list is empty.
        for (Map.Entry<String, CloudInterfacePanel> entry : panelMap.entrySet()) {
            newIfList.add(new CloudInterfacePanelBuilder(entry.getValue()).build());
        }
        groupCloudInterfacesBuilder.setCloudInterfacePanel(newIfList);
        return groupCloudInterfacesBuilder.build();
    }

    /**
     * Attaches a DeleteResult to configData. The caller's success list is stored as given, and the
     * fail list is a fresh empty list.
     */
    private void setResultList(ConfigData configData, List<ConfigCommonResult> successList) {
        List<ConfigFailResult> failList = new ArrayList<>();
        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(successList);
        deleteResult.setFailList(failList);
        configData.setDeleteResult(deleteResult);
    }

    /**
     * 入参校验.
     *
     * @param body 请求body
     */
    @Override
    public void validator(CloudInterfaceConfigBox body, DataObject oldConfig) throws BaseException {
        LOGGER.debug("[GcloudApInterfaceHandler] validator.");
        // Reading the support map here can trigger its lazy load on the first request.
        GcloudApInterfaceHandlerValidator.getInstance().validateGroupCloudApInterface(body, oldConfig,
                getConfigObject(), getSupportIfpanelMap());
    }

    /**
     * 接口下发入参转变为变更后配置.
     *
     * @param body 入参
     * @return DataObject
     */
    @Override
    public DataObject convertToChangeConfig(CloudInterfaceConfigBox body, DataObject oldConfig) throws BaseException {
        LOGGER.info("convertToChangeConfig begin");
        // The helper builds the changed panels from the body and the stored config. The result
        // wraps only those panels, not the full stored configuration.
        List<CloudInterfacePanel> changePanelList = GcloudApInterfaceHandlerHelper.getInstance()
                .getCloudInterfacePanels(body, oldConfig);
        GroupCloudInterfacesBuilder groupChangeBuilder = new GroupCloudInterfacesBuilder();
        groupChangeBuilder.setCloudInterfacePanel(changePanelList);
        LOGGER.info("convertToChangeConfig end");
        return groupChangeBuilder.build();
    }

    /**
     * 处理DeviceIdToMessageId
     *
     * @param deviceIdToMessageId 设备id和业务下发messageId map,key为设备id,value为业务下发messageId
     * @param changeConfig 下发的配置
     */
    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig,
            Map<String, String> deviceIdToMessageId) throws BaseException {
        LOGGER.info("updateConfigState begin");
        // Fresh maps filled from the database on each call, so assignment changes show up without
        // a restart.
        Map<String, List<String>> panel2DeviceTypesMap = new HashMap<>();
        Map<String, String> deviceTypeToPanelMap = new HashMap<>();
        InterfaceUtil.updatePanelAssignfromDb(CLOUDAP, panel2DeviceTypesMap, deviceTypeToPanelMap);
        LOGGER.info("panel2DeviceTypesMap {} deviceTypeToPanelMap {}", panel2DeviceTypesMap, deviceTypeToPanelMap);
        String opertion = getConfigObject().getOperation();
        // For a delete operation the caller's map is emptied in place, so no device keeps a
        // message id.
        if (StringUtil.equal(opertion, "delete")) {
            if (!CollectionUtil.isMapEmpty(deviceIdToMessageId)) {
                deviceIdToMessageId.clear();
            }
        } else {
            // For other operations devices are filtered only when there are message ids and the
            // change has the expected type. Otherwise the map is left untouched.
            if (!CollectionUtil.isMapEmpty(deviceIdToMessageId) && changeConfig instanceof GroupCloudInterfaces) {
                // 设备类型不属于changeConfig中各panel的设备，从deviceIdToMessageId中去除
                filterNoDeployDevice(changeConfig, deviceIdToMessageId, panel2DeviceTypesMap);
            }
        }
        LOGGER.info("updateConfigState end");
    }

    /**
     * Collects the device models assigned to every panel in the change, then removes from the
     * caller's map each device whose model is not among them. Example: the change holds panel P1
     * and P1 maps to models [A, B]. A device of model A keeps its message id and a device of model
     * C is removed. A panel with no assignment adds no models.
     */
    private void filterNoDeployDevice(DataObject changeConfig, Map<String, String> deviceIdToMessageId,
            Map<String, List<String>> panel2DeviceTypesMap) throws BaseException {
        GroupCloudInterfaces changeBusiness = (GroupCloudInterfaces)changeConfig;
        List<CloudInterfacePanel> changePanels = changeBusiness.getCloudInterfacePanel();
        if (!CollectionUtil.isCollectionEmpty(changePanels)) {
            // The list may hold the same model twice when panels share models. That only affects
            // the cost of contains, not the result.
            List<String> panelDeviceTypes = new ArrayList<>();
            changePanels.stream().map(CloudInterfacePanel::getPanelName)
                    .forEach(panelName -> panelDeviceTypes.addAll(
                            panel2DeviceTypesMap.getOrDefault(panelName, new ArrayList<>())));

            // 只保留changeConfig中panel关联的设备
            List<DeviceEntity> deviceEntitys = getDevicesInConfigObject(deviceIdToMessageId.keySet());
            for (DeviceEntity dev : deviceEntitys) {
                if (!panelDeviceTypes.contains(dev.getModel())) {
                    deviceIdToMessageId.remove(dev.getId());
                }
            }
        }
    }

    /**
     * 组对象配置读接口出参转变为页面对象.
     *
     * @param config 当前配置对象
     * @param queryMap 请求参数（key/value）
     * @return 页面对象
     */
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        LOGGER.debug("[GcloudApInterfaceHandler] convertToView.");
        // A missing or empty operation parameter falls back to the group view. The value is
        // trimmed before matching.
        String operation = queryMap.getFirst("operation");
        if (!StringUtil.isNotEmpty(operation)) {
            operation = "deviceGroup";
        }

        operation = operation.trim();
        switch (operation) {
            case "deviceGroup":
                List<CloudInterfaceViewBox> ifBoxs = new ArrayList<>();
                // Builds one view box per stored panel. Each box pairs the saved panel config with
                // that panel's entry from the support map and carries the map key as its panel
                // name.
                Map<String, CloudInterfacePanel> panelMap = CloudApInterfaceUtil.parsePanel4CloudApIf(config);

                CloudInterfaceViewBox box = null;
                for (Map.Entry<String, CloudInterfacePanel> entry : panelMap.entrySet()) {
                    box = new CloudInterfaceViewBox(entry.getValue(), getSupportIfpanelMap().get(entry.getKey()));
                    box.setPanelName(entry.getKey());
                    ifBoxs.add(box);
                }
                return ifBoxs;
            // Device mode returns one page of per-device interface settings instead of per-panel
            // boxes.
            case "device":
                return getPageDeviceIfCfg(queryMap, config);
            // Any other operation value is rejected with a validation error.
            default:
                throw new ValidatorException("core.validator.network.apinterface.operation.error.0304071064");
        }
    }

    /**
     * 组对象的设备页面配置读接口出参转变为页面对象
     *
     * @param config 当前配置对象
     * @return 页面对象
     * @throws BaseException 异常
     */
    @Override
    public Object convertToView(Object config) throws BaseException {
        // A null body, or one without interface config, is returned as is. A non-null object of
        // another type fails this cast.
        CloudInterfaceConfigBox body = (CloudInterfaceConfigBox) config;
        if (body == null || body.getInterfaceConfig() == null) {
            return body;
        }
        CloudApInterfaceConfig intfConfig = body.getInterfaceConfig();
        // Adds readable descriptions for the transmit mode and scene codes, changing the passed
        // body in place.
        intfConfig.setTransmitModeDesc(ApInterfaceUtil.getTransmitModeDesc(intfConfig.getTransmitMode()));
        intfConfig.setSenceDesc(ApInterfaceUtil.getSenceDesc(intfConfig.getSence()));
        return body;
    }

    /**
     * Page index defaults to 1 and page size to 5. Each is replaced only when validatePage accepts
     * the raw text. A parse failure is logged, and any value parsed before it is kept.
     */
    private PageCloudApInterfaceConfig getPageDeviceIfCfg(MultivaluedMap<String, String> queryMap,
            DataObject groupConfig) throws BusinessException, ValidatorException {
        LOGGER.debug("[GcloudApInterfaceHandler] getPageDeviceIfCfg.");
        String uipageIndex = queryMap.getFirst("pageIndex");
        String uipageSize = queryMap.getFirst("pageSize");
        List<DeviceEntity> devEntitys = getDeviceEntitysByGroupIdFromYaml(getConfigObject().getObjectId());
        int totalPage = 0;
        int totalRecords = 0;
        int pageIndex = 1;
        int pageSize = 5;
        try {
            if (GcloudApInterfaceHandlerValidator.getInstance().validatePage(uipageIndex)) {
                pageIndex = Integer.parseInt(uipageIndex.trim());
            }
            if (GcloudApInterfaceHandlerValidator.getInstance().validatePage(uipageSize)) {
                pageSize = Integer.parseInt(uipageSize.trim());
            }
        } catch (NumberFormatException e) {
            LOGGER.error("Integer.parseInt() error:", e);
        }

        // 只保留云AP设备
        InterfaceUtil.filterDevicesByType(devEntitys, "AP");
        InterfaceUtil.filterDevicesByApType(devEntitys, CLOUD_AP_APTYPE);
        // 按关键字过滤设备名称
        String key = queryMap.getFirst("key");
        InterfaceUtil.filterDeviceEntityByNameWithYaml(devEntitys, key);
        List<CloudApDeviceIfInfo> deviceCfgList = new ArrayList<>();
        // No matching devices gives a page with zero totals, an empty list and the requested index
        // and size.
        if (CollectionUtil.isCollectionEmpty(devEntitys)) {
            return converPage(totalPage, totalRecords, pageIndex, pageSize, deviceCfgList);
        }
        // 设备分页查询
        totalRecords = devEntitys.size();
        // Ceiling division. For example, 12 records with size 5 give 12 / 5 + 1 = 3 pages, and 10
        // records give exactly 2.
        totalPage = totalRecords % pageSize == 0 ? totalRecords / pageSize : totalRecords / pageSize + 1;
        int firstIndex = 0;
        int lastIndex = 0;
        // For a valid index the slice bounds are clamped to the record count. Page 3 of 12 records
        // with size 5 gives first 10 and last min(15, 12) = 12.
        if (pageIndex >= 1 && pageIndex <= totalPage) {
            firstIndex = (pageIndex - 1) * pageSize;
            lastIndex = (pageIndex * pageSize) > totalRecords ? totalRecords : (pageIndex * pageSize);
        } else {
            // An index past the last page returns the totals with an empty device list.
            if (pageIndex > totalPage) {
                return converPage(totalPage, totalRecords, pageIndex, pageSize, deviceCfgList);
            } else {
                // An index below 1 falls back to the first page's devices, while the returned page
                // still reports the requested index.
                firstIndex = 0;
                lastIndex = pageSize > totalRecords ? totalRecords : pageSize;
            }
        }

        // subList is a view over the filtered list, bounded by the indices computed above.
        List<DeviceEntity> currentPageDevices = devEntitys.subList(firstIndex, lastIndex);
        CloudApDeviceIfInfo deviceIfInfo = null;
        // The group's panels are parsed once and reused for every device on the page.
        Map<String, CloudInterfacePanel> panelConfigMap = CloudApInterfaceUtil.parsePanel4CloudApIf(groupConfig);
        for (DeviceEntity device : currentPageDevices) {
            // The helper builds each device's entry from the group panels, the config object and
            // the support panel map.
            deviceIfInfo =
                    GcloudApInterfaceHandlerHelper.getInstance().getDeviceInfo(panelConfigMap, device,
                    getConfigObject(), getSupportIfpanelMap());
            deviceCfgList.add(deviceIfInfo);
        }
        return converPage(totalPage, totalRecords, pageIndex, pageSize, deviceCfgList);
    }

    /**
     * Copies the paging numbers and the device list into the response object without further
     * checks.
     */
    private PageCloudApInterfaceConfig converPage(int totalPage, int totalRecords, int pageIndex, int pageSize,
            List<CloudApDeviceIfInfo> deviceCfgList) {
        PageCloudApInterfaceConfig page = new PageCloudApInterfaceConfig();
        page.setPageIndex(pageIndex);
        page.setPageSize(pageSize);
        page.setTotalRecords(totalRecords);
        page.setTotalPage(totalPage);
        page.setDeviceConfigList(deviceCfgList);
        return page;
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // Returns null, so this handler contributes no config items.
        return null;
    }

    /**
     * 获取需要存入DB的配置
     *
     * @param changeConfig 配置下发业务数据
     * @param oldConfig 数据库中的配置
     * @return DataObject
     */
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        LOGGER.debug("[GcloudApInterfaceHandler] convertToSaveDbConfig.");
        // A change of any other type, including null, is stored as an empty group config.
        if (!(changeConfig instanceof GroupCloudInterfaces)) {
            return new GroupCloudInterfacesBuilder().build();
        }
        GroupCloudInterfaces changeBusiness = (GroupCloudInterfaces)changeConfig;
        List<CloudInterfacePanel> changePanels = changeBusiness.getCloudInterfacePanel();

        // Only the first changed panel is merged. The change must hold at least one panel,
        // otherwise get(0) throws.
        CloudInterfacePanel changePanel = changePanels.get(0);
        Map<String, CloudInterfacePanel> oldPanelMap = CloudApInterfaceUtil.parsePanel4CloudApIf(oldConfig);
        String panelName = changePanel.getPanelName();
        // Existing interfaces of the same panel, in the same keyed form as the new ones, so they
        // can be compared by key.
        Map<String, CloudApInterfaceBuilder> oldIfMap =
                CloudApInterfaceUtil.parseBusiness4CloudApIf(oldPanelMap.get(panelName));
        Map<String, CloudApInterfaceBuilder> newIfMap = CloudApInterfaceUtil.parseBusiness4CloudApIf(changePanel);
        // 合并panel
        CloudInterfacePanelBuilder savePanelBuilder = new CloudInterfacePanelBuilder();
        List<CloudApInterface> saveIfList = new ArrayList<>();
        // New interfaces go first, then old interfaces whose key is absent from the change. A key
        // present in both keeps the new version. Example: old {if1, if2} and new {if2'} save
        // [if2', if1].
        saveIfList.addAll(changePanel.getCloudApInterface());
        for (Map.Entry<String, CloudApInterfaceBuilder> ifEntry : oldIfMap.entrySet()) {
            if (!newIfMap.containsKey(ifEntry.getKey())) {
                saveIfList.add(ifEntry.getValue().build());
            }
        }
        // The merged panel is keyed and named by the changed panel's name, matching how stored
        // panels are looked up.
        savePanelBuilder.withKey(new CloudInterfacePanelKey(panelName));
        savePanelBuilder.setCloudApInterface(saveIfList);
        savePanelBuilder.setPanelName(panelName);
        List<CloudInterfacePanel> savePanelList = new ArrayList<>();
        savePanelList.add(savePanelBuilder.build());
        // Every other stored panel is kept unchanged, after the merged one.
        for (Map.Entry<String, CloudInterfacePanel> entry : oldPanelMap.entrySet()) {
            if (!StringUtil.equal(entry.getKey(), panelName)) {
                savePanelList.add(entry.getValue());
            }
        }
        GroupCloudInterfacesBuilder groupArInterfacesBuilder = new GroupCloudInterfacesBuilder();
        groupArInterfacesBuilder.setCloudInterfacePanel(savePanelList);
        return groupArInterfacesBuilder.build();
    }

    @Override
    public List<String> deleteConfigIdsValidate(List<String> panelNames) throws ValidatorException {
        LOGGER.debug("[GcloudApInterfaceHandler] deleteConfigIdsValidate.");
        // Null or empty name lists are rejected. Otherwise the list is returned unchanged as the
        // ids to delete.
        if (null == panelNames || panelNames.isEmpty()) {
            throw new ValidatorException("core.process.com.huawei.campus.configframework.delete.id.error.0302000017");
        }
        return panelNames;
    }

    /**
     * Creating a site produces no template for this configuration, shown by the null return.
     */
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info("[GcloudApInterfaceHandler] onSiteCreated.");
        return null;
    }

    @Override
    public Map<String, DataObject> batchReconfig(String deviceId,
            List<ConfigTemplate> configTemplates, String operation) {
        try {
            // A missing device, a model with no assigned panel, or a BusinessException ends with
            // an empty map, and the base reconfiguration is not called.
            DeviceEntity devEntity = getDeviceEntity(deviceId);
            if (devEntity == null) {
                LOGGER.error("device not exist!");
                return new HashMap<>();
            }
            Map<String, String> deviceTypeToPanelMap = InterfaceUtil.getDeviceTypeToPanelMap(CLOUDAP);
            String panelName = deviceTypeToPanelMap.get(devEntity.getModel());
            if (StringUtil.isTrimStrEmpty(panelName)) {
                LOGGER.error("device panel not exist!");
                return new HashMap<>();
            }
            List<ConfigTemplate> configListFilterd = new ArrayList<>();
            if (CollectionUtil.isCollectionEmpty(configTemplates)) {
                // With no templates, the base reconfiguration still runs, given an empty list.
                return super.batchReconfig(deviceId, configListFilterd, operation);
            }
            for (ConfigTemplate config : configTemplates) {
                DataObject dataObject = config.getConfigContent();
                // Templates whose content is not a group cloud interface config are skipped.
                if (!(dataObject instanceof GroupCloudInterfaces)) {
                    continue;
                }
                GroupCloudInterfaces cloudInterfaces = (GroupCloudInterfaces) dataObject;
                GroupCloudInterfacesBuilder builder = new GroupCloudInterfacesBuilder(cloudInterfaces);
                // Only the panel matching the device's model is kept. Templates with no such panel
                // are dropped, and kept templates have their content replaced in place.
                List<CloudInterfacePanel> panelList = filterPanels(panelName, cloudInterfaces);
                if (CollectionUtil.isCollectionEmpty(panelList)) {
                    continue;
                }
                builder.setCloudInterfacePanel(panelList);
                config.setConfigContent(builder.build());
                configListFilterd.add(config);
            }
            return super.batchReconfig(deviceId, configListFilterd, operation);
        } catch (BusinessException e) {
            LOGGER.error("get device for BusinessException", e);
            return new HashMap<>();
        }
    }

    /**
     * Matches panel names ignoring case and keeps their order. Returns an empty list when the
     * config has no panels or none match.
     */
    private List<CloudInterfacePanel> filterPanels(String panelName, GroupCloudInterfaces cloudInterfaces) {
        List<CloudInterfacePanel> panelList = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(cloudInterfaces.getCloudInterfacePanel())) {
            return panelList;
        }
        for (CloudInterfacePanel panelConfig : cloudInterfaces.getCloudInterfacePanel()) {
            if (!panelName.equalsIgnoreCase(panelConfig.getPanelName())) {
                continue;
            }
            panelList.add(panelConfig);
        }
        return panelList;
    }
}
