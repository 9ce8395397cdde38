/*
 * Config-framework handler for cloud AP interface settings on AP device groups. Validation and
 * change conversion are delegated to a helper and a converter, both fed the device-type-to-panel
 * map. convertToSaveDbConfig merges the change with the previously stored interfaces.
 * getConfigItemList emits one state item per changed interface. convertToFailedConfig rebuilds a
 * redeploy config for failed items, taking each interface from the device's own config or, when
 * the device has no exclusive config for it, from its group's panel config. Two panel maps are
 * loaded lazily from the database once and cached in volatile fields that all these paths share.
 */
package com.huawei.ap.cloudapinterface;

import com.huawei.ap.centralapinterface.CentralApInterfaceHandlerUtil;
import com.huawei.ap.commoninterface.cloudinterface.model.CloudApInterfaceConfig;
import com.huawei.ap.commoninterface.cloudinterface.model.CloudInterfaceConfigBox;
import com.huawei.ap.commoninterface.util.ApInterfaceUtil;
import com.huawei.ap.commoninterface.util.CloudApInterfaceUtil;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.IConfigReviseHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.CloudApInterfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.CloudApInterfacesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406.group.cloud.interfaces.CloudInterfacePanel;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cloud AP Interface Handler
 *
 */
@BusinessConfig(name = "cloudapinterface",
    businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.CloudApInterfaces",
    neTypes = BusinessConfig.NeTypeEnum.AP, objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
public class CloudApInterfaceHandler extends AbstractConfigHandler<CloudInterfaceConfigBox>
        implements IConfigReviseHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(CloudApInterfaceHandler.class);
    /**
     * Panel category key passed to both InterfaceUtil lookups that fill the cached maps.
     */
    private static final String CLOUDAP_STR = "CLOUDAP";
    /**
     * Loaded lazily with double-checked locking. volatile makes the assignment done inside the
     * synchronized initializer visible to readers that skip the lock.
     */
    private volatile Map<String, PanelInfo> supportIfpanelMap;
    private volatile Map<String, String> deviceTypeToPanelMap;

    /**
     * Reports CloudInterfaceConfigBox as the UI body type, matching the handler's generic
     * parameter.
     */
    public Class<?> getUiConfigClass() {
        return CloudInterfaceConfigBox.class;
    }

    @Override
    public void validator(CloudInterfaceConfigBox body, DataObject oldConfig) throws BaseException {
        // Validation needs both cached maps: the device-type-to-panel mapping and the panels
        // supported for CLOUDAP.
        CloudApInterfaceHandlerHelper.getInstance().validateCloudApInterface(body,
                oldConfig,
                getConfigObject(),
                getDeviceTypeToPanelMap(),
                getSupportIfpanelMap());
    }

    @Override
    public DataObject convertToChangeConfig(CloudInterfaceConfigBox body, DataObject oldConfig) throws BaseException {
        LOGGER.info("convertToChangeConfig begin");
        // The converter returns a builder, which is built here into the change DataObject.
        return CloudApInterfaceHanlderConvert.getInstance()
            .convertToChangeBuilder(body, oldConfig, getConfigObject(), getDeviceTypeToPanelMap()).build();
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        LOGGER.info("convertToSaveDbConfig begin");
        CloudApInterfacesBuilder saveDbBuilder = new CloudApInterfacesBuilder();
        // Any other type yields an empty CloudApInterfaces rather than null.
        if (!(changeConfig instanceof CloudApInterfaces)) {
            return saveDbBuilder.build();
        }

        // 用于存入数据库的if列表
        List<CloudApInterface> saveDbList = new ArrayList<>();
        CloudApInterfaces newIfsConfig = (CloudApInterfaces) changeConfig;

        // 注意：此处以oldIfs Map表中单板组Interface的名字为准
        Map<String, CloudApInterfaceBuilder> oldIfMap = CloudApInterfaceUtil.parseBusiness4CloudApIf(oldConfig);
        Map<String, CloudApInterfaceBuilder> newIfMap = CloudApInterfaceUtil.parseBusiness4CloudApIf(changeConfig);
        // 针对单板组接口，如果是配置独享(newIfsConfig.IsRemoveSingle=true),只存入独享接口对应的单板接口参数，即将singleConfigEnable参数置false，但if名字不变。
        // 如果是继承，直接存入下发的接口。
        CloudApInterfaceBuilder arInterfaceBuilder = null;
        // isRemoveSingle is a nullable Boolean. null counts as false and takes the inheritance
        // branch, which stores the incoming interfaces as they are.
        if (null != newIfsConfig.isRemoveSingle() && newIfsConfig.isRemoveSingle()) {
            for (CloudApInterface arif : newIfsConfig.getCloudApInterface()) {
                arInterfaceBuilder = oldIfMap.get(arif.getName());
                // An incoming name with no stored old interface is dropped from the save list in
                // the exclusive case.
                if (null == arInterfaceBuilder) {
                    continue;
                }
                arInterfaceBuilder.setSingleConfigEnable(false);
                saveDbList.add(arInterfaceBuilder.build());
            }
        } else {
            saveDbList.addAll(newIfsConfig.getCloudApInterface());
        }
        // 通过改变后的接口Map，获取到之前存在过，但是改变后不存在的if对象(主要针对Merge操作，Remove操作时）
        for (Map.Entry<String, CloudApInterfaceBuilder> ifEntry : oldIfMap.entrySet()) {
            if (!newIfMap.containsKey(ifEntry.getKey())) {
                saveDbList.add(ifEntry.getValue().build());
            }
        }
        saveDbBuilder.setCloudApInterface(saveDbList);

        LOGGER.info("convertToSaveDbConfig end");
        return saveDbBuilder.build();
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        // This overload always returns null.
        return null;
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        // Unchecked cast: a non-box argument throws ClassCastException, while null passes through
        // and is returned as null.
        CloudInterfaceConfigBox body = (CloudInterfaceConfigBox) config;
        if (body != null && body.getInterfaceConfig() != null) {
            CloudApInterfaceConfig intfConfig = body.getInterfaceConfig();
            // The scene description is derived from the scene code and written into the same
            // object, which is then returned.
            intfConfig.setSenceDesc(ApInterfaceUtil.getSenceDesc(intfConfig.getSence()));
        }
        return body;
    }

    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objectId, String objName,
                                                      Object northboundObject, BaseException exception) {
        // The base class builds the log object first, and the helper then enriches it using the
        // north-bound body and any exception.
        ConfigFrameworkLogObject logObject = super.convertToLogForUI(request, objectId, objName, northboundObject,
                exception);
        return CloudApInterfaceHandlerHelper.convertToLogForUI(logObject, objectId, objName, northboundObject,
                exception);
    }

    // 此处的changeConfig是CloudApInterfaces对象
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        if (!(changeConfig instanceof CloudApInterfaces)) {
            return result;
        }
        CloudApInterfaces changeInterfaces = (CloudApInterfaces) changeConfig;
        if (CollectionUtil.isCollectionEmpty(changeInterfaces.getCloudApInterface())) {
            return result;
        }
        List<CloudApInterface> interfaceList = changeInterfaces.getCloudApInterface();
        ConfigFeatureItemStateModel interfaceItem = null;

        for (CloudApInterface interfaceConfig : interfaceList) {
            interfaceItem = new ConfigFeatureItemStateModel();
            interfaceItem.setId(interfaceConfig.getName());
            interfaceItem.setName(interfaceConfig.getName());
            // Every branch sets operation 2, so Merge, Replace and any other operation, including
            // null, map to the same code. Replace only adds a debug log.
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

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
            String operationInput) throws BaseException {
        // A null or empty failure list returns null without loading any stored config.
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            return null;
        }
        String deviceId = this.getConfigObject().getObjectId();
        String tenantId = this.getConfigObject().getTenantId();
        // The device's own stored cloud AP interface config, used first when rebuilding each
        // failed item.
        DataObject deviceConfig = AbstractConfigHandler
                .getConfig(deviceId, EConfigObjectType.DEVICE, EPolicyIdentify.CLOUD_AP_INTERFACE.getValue(), tenantId)
                .getConfigContent();
        LOGGER.info("[cloudApInterfaceHandler] deviceConfig:{}", CommonEncodeForLog.commonEncodeForLog(deviceConfig));
        ServiceCommResult<DeviceEntity> result = IDeviceApi.getInstance().getDeviceById(deviceId);
        // A missing device or a device without a name aborts with null, even though only its group
        // id is used afterwards.
        if ((result == null) || (result.getData() == null)
                || StringUtil.isStringEmpty(result.getData().getName())) {
            LOGGER.error("devices is null, deviceId: {}", CommonEncodeForLog.commonEncodeForLog(deviceId));
            return null;
        }
        String deviceGroupId = result.getData().getDeviceGroupId();
        // The stored interface config of the device's group. Its panel entries are the fallback
        // for interfaces the device does not configure exclusively.
        DataObject newConfig = AbstractConfigHandler
                .getConfig(deviceGroupId, EConfigObjectType.DEVICE_GROUP,
                        EPolicyIdentify.GCLOUDAP_INTERFACE.getValue(), tenantId)
                .getConfigContent();


        LOGGER.info("[cloudApInterfaceHandler] deviceGroupConfig:{},oldConfig:{}",
                CommonEncodeForLog.commonEncodeForLog(newConfig), 
                CommonEncodeForLog.commonEncodeForLog(oldConfig));
        List<CloudApInterface> cloudApIfList = new ArrayList<>();
        // Appends the rebuilt interfaces to cloudApIfList in the order of the failed items.
        doForEveryItem(failedConfigStates, operationInput, deviceConfig, newConfig, cloudApIfList);

        // Nothing rebuilt means there is nothing to redeploy, so null is returned instead of an
        // empty container.
        if (CollectionUtil.isCollectionEmpty(cloudApIfList)) {
            LOGGER.info("cloud ap if config is null.");
            return null;
        }

        CloudApInterfacesBuilder cloudApInterfaceBuilder = new CloudApInterfacesBuilder();
        cloudApInterfaceBuilder.setCloudApInterface(cloudApIfList);
        // Marks the rebuilt set for deployment.
        cloudApInterfaceBuilder.setDeploy(true);
        CloudApInterfaces buildCloudApInterfaces = cloudApInterfaceBuilder.build();
        LOGGER.info("[CloudApinterfaceHandler] cloudApIfBuilder:{}",
                CommonEncodeForLog.commonEncodeForLog(buildCloudApInterfaces));
        return buildCloudApInterfaces;
    }

    private void doForEveryItem(List<FeatureItemStateContent> failedConfigStates, String operationInput,
                                DataObject deviceConfig, DataObject newConfig,
                                List<CloudApInterface> cloudApIfList) {
        for (FeatureItemStateContent item : failedConfigStates) {
            LOGGER.info("reconfig item id:{},name:{}", CommonEncodeForLog.commonEncodeForLog(item.getId()),
                    CommonEncodeForLog.commonEncodeForLog(item.getName()));
            String ifName = item.getId();
            CloudApInterfaceBuilder cloudApIfBuilder = null;
            int operation = item.getOperation();
            // Items whose operation does not match the requested operationInput, as judged by the
            // central AP helper, are skipped.
            if (!CentralApInterfaceHandlerUtil.getInstance().judgeOperation(operationInput, operation)) {
                continue;
            }
            // Re-parsed on every item, so the builders mutated by setOperation are not shared
            // between items.
            Map<String, CloudApInterfaceBuilder> deviceIfConfigMap =
                    CloudApInterfaceUtil.parseBusiness4CloudApIf(deviceConfig);
            // 1 表示删除
            if (1 == operation) {
                // A delete is resent as Remove only if the device config still holds that
                // interface. Otherwise the item is skipped.
                cloudApIfBuilder = deviceIfConfigMap.get(ifName);
                if (null == cloudApIfBuilder) {
                    continue;
                }
                cloudApIfBuilder.setOperation(OperationBase.Remove);
                cloudApIfList.add(cloudApIfBuilder.build());
            } else {
                // 先取设备上的接口配置
                if (deviceIfConfigMap.containsKey(ifName)) {
                    cloudApIfBuilder = deviceIfConfigMap.get(ifName);
                    // 如果是独享接口，需要看单板的配置状态
                    if (null == cloudApIfBuilder.isSingleConfigEnable() || cloudApIfBuilder.isSingleConfigEnable()) {
                        cloudApIfBuilder.setOperation(OperationBase.Replace);
                        cloudApIfList.add(cloudApIfBuilder.build());
                        continue;
                    }
                }
                // 如果没有独享配置，则去单板组查询
                Map<String, CloudInterfacePanel> panelConfigMap =
                        CloudApInterfaceUtil.parsePanel4CloudApIf(newConfig);
                String deviceType = this.getConfigObject().getDeviceType();
                // Device type maps to a panel name, and that panel's interface list in the group
                // config is searched by interface name.
                String panelName = getDeviceTypeToPanelMap().get(deviceType);
                Map<String, CloudApInterfaceBuilder> groupIfConfigMap =
                        CloudApInterfaceUtil.parseBusiness4CloudApIf(panelConfigMap.get(panelName));
                // An interface found in neither the device config nor the group panel adds nothing
                // for this item.
                if (groupIfConfigMap.containsKey(ifName)) {
                    cloudApIfBuilder = groupIfConfigMap.get(ifName);
                    cloudApIfBuilder.setOperation(OperationBase.Replace);
                    cloudApIfList.add(cloudApIfBuilder.build());
                }


            }

        }
    }

    private Map<String, PanelInfo> getSupportIfpanelMap() {
        // The unsynchronized null check avoids taking the lock once the map is loaded.
        if (null == supportIfpanelMap) {
            initSupportIfpanelMap();
        }
        return supportIfpanelMap;
    }

    /**
     * Init Support IfpanelMap from db
     */
    private synchronized void initSupportIfpanelMap() {
        // Rechecked under the lock so that concurrent first callers load the map from the database
        // only once.
        if (null == supportIfpanelMap) {
            supportIfpanelMap =
                    InterfaceUtil.getPanelInfofromDb(CLOUDAP_STR);
        }
    }

    private Map<String, String> getDeviceTypeToPanelMap() {
        if (null == deviceTypeToPanelMap) {
            initDeviceTypeToPanelMap();
        }
        return deviceTypeToPanelMap;
    }

    /**
     * Init DeviceTypeToPanelMap
     */
    private synchronized void initDeviceTypeToPanelMap() {
        // Same recheck under the lock as the panel-info map, so the type-to-panel lookup runs
        // once.
        if (null == deviceTypeToPanelMap) {
            deviceTypeToPanelMap = InterfaceUtil.getDeviceTypeToPanelMap(CLOUDAP_STR);
        }
    }

    public String reviseConfig(DeviceEntity deviceEntity) {
        // A new callback is created per call, and none of the handler's cached state is used.
        return new ApInterfaceConfigReviseCallback().deviceConfigRevise(deviceEntity);
    }

}
