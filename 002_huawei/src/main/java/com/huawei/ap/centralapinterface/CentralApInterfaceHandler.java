/*
 * Handles the central AP interface policy for AP devices in the configuration framework. Submitted
 * UI configuration is validated and turned into a change object by CentralApInterfaceHelper,
 * merged with stored data for saving by CentralApInterfaceHandlerUtil, split into per-interface
 * state items, and rebuilt from failed item states. Panel data for central APs is read from the
 * database once and cached in two lazily filled fields, which validation, conversion and the
 * deletion path share. Two further entry points push interface changes to central APs when their
 * distributed APs change or are deleted. Both collect CentralApInterface entries for each central
 * AP and send them through configCentralApIf, which records config state before calling the
 * business config service.
 */
package com.huawei.ap.centralapinterface;

import com.huawei.ap.commoninterface.central.model.CentralApInterfaceConfig;
import com.huawei.ap.commoninterface.central.model.CentralApInterfaceDeviceModel;
import com.huawei.ap.commoninterface.central.model.CentralInterfaceConfigBox;
import com.huawei.ap.commoninterface.util.ApInterfaceUtil;
import com.huawei.ap.commoninterface.util.CentralApInterfaceUtil;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.InterfaceInfo;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.CommonUtil;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.CentralApInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.CentralApInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterfaceKey;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifs.panel.group.CentralApIfsPanel;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 中心AP接口下发策略
 *
 */
@BusinessConfig(name = "centralapinterface", businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.CentralApInterfacesBusiness", neTypes = BusinessConfig.NeTypeEnum.AP, objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE)
public class CentralApInterfaceHandler extends AbstractConfigHandler<CentralInterfaceConfigBox> {
    private static final Logger LOGGER = LoggerFactory.getLogger(CentralApInterfaceHandler.class);

    /**
     * Panel category passed to InterfaceUtil when the deploy methods load the distributed AP
     * model-to-panel assignment.
     */
    private static final String DISTRIAP_STR = "DISTRIAP";

    /**
     * Panel category used to load the two cached central AP maps.
     */
    private static final String CENTRALAP_STR = "CENTRALAP";

    // 面板名称与面板信息的映射
    private volatile Map<String, PanelInfo> supportIfpanelMap;

    // 设备类型与端口组名称的映射
    private volatile Map<String, String> deviceTypeToPanelMap;

    /**
     * Returns the cached panel map and loads it on first use. The unsynchronized null check keeps
     * later reads lock-free, and the volatile field makes the value set inside the lock visible to
     * other threads.
     */
    private Map<String, PanelInfo> getSupportIfpanelMap() {
        if (null == supportIfpanelMap) {
            initSupportIfpanelMap();
        }

        return supportIfpanelMap;
    }

    /**
     * Checks again under the lock so that threads which raced past the first check load the map
     * only once. Once set, the field is not reassigned by this class.
     */
    private synchronized void initSupportIfpanelMap() {
        if (null == supportIfpanelMap) {
            supportIfpanelMap = InterfaceUtil.getPanelInfofromDb(CENTRALAP_STR);
        }
    }

    /**
     * Same lazy pattern as getSupportIfpanelMap, for the map from device model to panel name.
     */
    private Map<String, String> getDeviceTypeToPanelMap() {
        if (null == deviceTypeToPanelMap) {
            initDeviceTypeToPanelMap();
        }

        return deviceTypeToPanelMap;
    }

    /**
     * Checks again under the lock, so concurrent first callers trigger a single database read.
     */
    private synchronized void initDeviceTypeToPanelMap() {
        if (null == deviceTypeToPanelMap) {
            deviceTypeToPanelMap = InterfaceUtil.getDeviceTypeToPanelMap(CENTRALAP_STR);
        }
    }

    /**
     * 获取配置项的实体类定义
     * 
     * @return 实体类定义
     */
    public Class<?> getUiConfigClass() {
        return CentralInterfaceConfigBox.class;
    }

    /**
     * 界面下发配置参数校验
     * 
     * @param body 下发参数
     * @param oldConfig db参数
     * @throws BaseException 异常
     */
    @Override
    public void validator(CentralInterfaceConfigBox body, DataObject oldConfig) throws BaseException {
        // Delegates all checks to CentralApInterfaceHelper. It passes both cached maps, so the
        // first validation is where they get loaded, together with the current config object.
        CentralApInterfaceHelper.validateCentralApInterface(body, oldConfig, getSupportIfpanelMap(),
            getDeviceTypeToPanelMap(), getConfigObject());
    }

    @Override
    public DataObject convertToChangeConfig(CentralInterfaceConfigBox body,
        DataObject oldConfig) throws BaseException {
        LOGGER.info("convertToChangeConfig begin");

        // Only the device-type-to-panel map is needed to build the change. The builder is built
        // here, so callers receive a DataObject rather than a builder.
        return CentralApInterfaceHelper.convertToChangeBuilder(body, oldConfig, getDeviceTypeToPanelMap(),
            getConfigObject()).build();
    }

    /**
     * 将变化配置转化为待保存数据库的配置
     * 
     * @param changeConfig 变化配置
     * @param oldConfig 数据库配置
     * @return 待保存配置
     * @throws BaseException 异常
     */
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig,
        DataObject oldConfig) throws BaseException {
        // The rules for merging submitted and stored interfaces live in
        // convertCentralApInterfacesBusinessBuilder, which returns an empty builder when the
        // change is not a CentralApInterfacesBusiness.
        return CentralApInterfaceHandlerUtil.getInstance().convertCentralApInterfacesBusinessBuilder(changeConfig,
            oldConfig).build();
    }

    /**
     * 将数据库数据转化为界面显示数据
     * 
     * @param config 待转化数据
     * @param queryMap 查询参数
     * @return 转化的数据对象
     * @throws BaseException 异常
     */
    @Override
    public Object convertToView(DataObject config,
        MultivaluedMap<String, String> queryMap) throws BaseException {
        // This query-map variant returns null; the single-argument variant below is the one that
        // fills in the view.
        return null;
    }

    /**
     * 将数据库数据转化为界面显示数据
     * 
     * @param config 待转化数据
     * @return 转化的数据对象
     * @throws BaseException 异常
     */
    @Override
    public Object convertToView(Object config) throws BaseException {
        // The cast assumes a CentralInterfaceConfigBox; any other non-null type throws
        // ClassCastException.
        CentralInterfaceConfigBox body = (CentralInterfaceConfigBox)config;

        // A null body, or a body without interface config, is returned unchanged. Otherwise the
        // scenario and transmit mode codes get readable descriptions, set in place on the same
        // object.
        if ((body != null) && (body.getInterfaceConfig() != null)) {
            CentralApInterfaceConfig centConfig = body.getInterfaceConfig();
            centConfig.setSenceDesc(ApInterfaceUtil.getSenceDesc(centConfig.getScenario()));
            centConfig.setTransmitModeDesc(ApInterfaceUtil.getTransmitModeDesc(centConfig.getTransmitMode()));
        }
        return body;
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // Returns one state item per changed interface. A change of another type, or one with no
        // interfaces, yields an empty list rather than null.
        List<ConfigFeatureItemStateModel> result = new ArrayList<ConfigFeatureItemStateModel>();
        if (!(changeConfig instanceof CentralApInterfacesBusiness)) {
            return result;
        }

        CentralApInterfacesBusiness changeInterfaces = (CentralApInterfacesBusiness)changeConfig;
        if (CollectionUtil.isCollectionEmpty(changeInterfaces.getCentralApInterface())) {
            return result;
        }

        CentralApInterfaceHandlerUtil.getInstance().convertToItemList(result, changeInterfaces);

        return result;
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig,
        List<FeatureItemStateContent> failedConfigStates, String operationInput) throws BaseException {
        CentralApInterfacesBusinessBuilder cenApIfsBuilder;

        // Returns null when nothing failed, or when getDeviceModel cannot find the device, its
        // data or its name.
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            return null;
        }

        CentralApInterfaceDeviceModel deviceModel =
            CentralApInterfaceHandlerUtil.getInstance().getDeviceModel(getConfigObject());
        if (deviceModel == null) {
            return null;
        }

        // The device model supplies tenant, group and ESN, and operationInput is passed through
        // unchanged to the failed-config builder.
        cenApIfsBuilder = CentralApInterfaceConvertFailedUtil.getInstance().convertToFailedBuilder(failedConfigStates,
            operationInput, deviceModel, getDeviceTypeToPanelMap());

        return cenApIfsBuilder.build();
    }

    // 分布式AP变化时，在对应的中心AP上重新下发接口配置
    @Override
    public void deployConfigForDistriApChange(List<String> centerIds) throws BaseException {
        // For each central AP, every interface entry derived from its distributed APs is collected
        // and sent as one change. A central AP missing from the center-to-distributed map gets an
        // empty list, which configCentralApIf skips.
        LOGGER.info("CentralApInterfaceHandler start to deployConfigForDistriApChange");

        Map<String, List<String>> panel2DeviceTypesMapForDis = new HashMap<String, List<String>>();
        Map<String, String> deviceTypeToPanelMapForDis = new HashMap<String, String>();
        // The distributed AP model-to-panel map is read from the database on every call rather
        // than cached.
        InterfaceUtil.updatePanelAssignfromDb(DISTRIAP_STR, panel2DeviceTypesMapForDis, deviceTypeToPanelMapForDis);

        // Empty or null ids end the run before any device lookup.
        if (CollectionUtil.isCollectionEmpty(centerIds)) {
            return;
        }

        // 取得中心ap
        List<DeviceEntity> centralEntitys = CommonUtil.getDeviceEntityApisByDeviceIdList(centerIds);

        if (CollectionUtil.isCollectionEmpty(centralEntitys)) {
            return;
        }

        // 中心ap-分布式ap映射
        Map<String, List<DeviceEntity>> centerApToDistriApMap =
            InterfaceUtil.getCenterToDistrisByCenterEsns(centralEntitys);

        // A null mapping stops the whole run; a single central AP absent from the map is handled
        // inside the loop.
        if (null == centerApToDistriApMap) {
            return;
        }

        LOGGER.info("center ap to dis map:{}", CommonEncodeForLog.commonEncodeForLog(centerApToDistriApMap));

        // 遍历中心ap
        EConfigObjectType decObjectType = EConfigObjectType.DEVICE;// 设备对象
        EConfigObjectType grpObjectType = EConfigObjectType.DEVICE_GROUP;// 设备组对象
        // Group and tenant come from the first central AP and are used for every central AP in the
        // list, so all of them are expected to share one device group and tenant.
        String deviceGroupId = centralEntitys.get(0).getDeviceGroupId();
        String tenantId = centralEntitys.get(0).getTenantId();
        // The three policy identifiers are resolved once, outside the loop.
        String gdisPolicyIdentify = EPolicyIdentify.getPolicyIdentifyValue("gdistriapinterface");
        String centerPolicyIdentify = EPolicyIdentify.getPolicyIdentifyValue("centralapinterface");
        String disPolicyIdentify = EPolicyIdentify.getPolicyIdentifyValue("distriapinterface");

        for (DeviceEntity cenAp : centralEntitys) {
            List<String> deviceId = new ArrayList<String>();
            deviceId.add(cenAp.getId());
            // A separate message id map is generated for each central AP, so each central AP's
            // change is sent with its own message ids.
            Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceId);
            List<CentralApInterface> centralApInterfaces = new ArrayList<CentralApInterface>(); // 中心接口list
            LOGGER.info("centerAP2 confignew:{}", CommonEncodeForLog.commonEncodeForLog(centralApInterfaces));

            List<DeviceEntity> disDevices = centerApToDistriApMap.get(cenAp.getId());
            if (null != disDevices) {
                // 取得分组配置
                Map<String, CentralApIfsPanel> disPanelMap = getDisPanelMap(grpObjectType, deviceGroupId, tenantId,
                    gdisPolicyIdentify);
                // Each distributed AP contributes the entries that configCenAp builds from its own
                // device template and from the group panel chosen by its model. The group panel
                // map just above is fetched again for every central AP that has distributed APs.
                for (DeviceEntity disAp : disDevices) {
                    // 遍历设备
                    DataObject devDisConfigTemplate =
                        getConfigTemplate(disAp.getId(), decObjectType, disPolicyIdentify, tenantId).getConfigContent();
                    LOGGER.info("centerAP4 config:{}", CommonEncodeForLog.commonEncodeForLog(devDisConfigTemplate));

                    // A model with no panel assignment gives a null panel name, the lookup then
                    // yields a null panel, and that null is still passed to configCenAp.
                    String disPanelName = deviceTypeToPanelMapForDis.get(disAp.getModel());
                    LOGGER.info("panelName:{}", CommonEncodeForLog.commonEncodeForLog(disPanelName));
                    CentralApIfsPanel disPanel = disPanelMap.get(disPanelName);

                    // config
                    centralApInterfaces.addAll(CentralApInterfaceUtil.configCenAp(devDisConfigTemplate, disPanel,
                        disAp));
                }
            }

            // config
            configCentralApIf(centerPolicyIdentify, messageIdMap, centralApInterfaces);
        }

    }

    // 取得分组构面
    private Map<String, CentralApIfsPanel> getDisPanelMap(EConfigObjectType grpObjectType, String deviceGroupId,
        String tenantId, String gdisPolicyIdentify) throws BaseException {
        // Reads the group-level distributed AP interface template and indexes its panels by name
        // through parsePanel. The keys are matched against the panel names taken from
        // deviceTypeToPanelMapForDis.
        DataObject grpDisConfigTemplate =
            getConfigTemplate(deviceGroupId, grpObjectType, gdisPolicyIdentify, tenantId).getConfigContent();
        LOGGER.info("centerAP3 config:{}", CommonEncodeForLog.commonEncodeForLog(grpDisConfigTemplate));
        Map<String, CentralApIfsPanel> disPanelMap = CentralApInterfaceUtil.parsePanel(grpDisConfigTemplate);
        return disPanelMap;
    }

    /**
     * Sends one change holding all the given interfaces. Config state is updated before the
     * business config service is called, and both use the same message ids. An empty or null list
     * sends nothing.
     */
    private void configCentralApIf(String centerPolicyIdentify, Map<String, String> messageIdMap,
        List<CentralApInterface> centralApInterfaces) throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(centralApInterfaces)) {
            LOGGER.info("list collection:{}", CommonEncodeForLog.commonEncodeForLog(centralApInterfaces));
            CentralApInterfacesBusinessBuilder changeBuilder = new CentralApInterfacesBusinessBuilder();
            changeBuilder.setCentralApInterface(centralApInterfaces);
            updateConfigState(centerPolicyIdentify, changeBuilder.build(), messageIdMap);
            BusinessConfigService businessConfigService =
                SpringBeanFactory.getBean(BusinessConfigService.class);
            businessConfigService.config(messageIdMap, centerPolicyIdentify, changeBuilder.build(), null);
        }
    }

    /**
     * 分布式AP接口在相应的中心ap上下发去使能单击 key:分布式APid，value：中心APid
     * @param disapCenterApMap map
     * @param disapEsnMap map
     * @param disapIdModelMap map
     * @throws BaseException BaseException
     */
    public void deployConfigForDistriApDelete(Map<String, String> disapCenterApMap, Map<String, String> disapEsnMap,
        Map<String, String> disapIdModelMap) throws BaseException {
        // All three maps must be non-empty, otherwise nothing is sent.
        if (CollectionUtil.isMapEmpty(disapCenterApMap) || CollectionUtil.isMapEmpty(disapEsnMap)
            || CollectionUtil.isMapEmpty(disapIdModelMap)) {
            return;
        }

        Map<String, List<String>> panel2DeviceTypesMapForDis = new HashMap<String, List<String>>();
        Map<String, String> deviceTypeToPanelMapForDis = new HashMap<String, String>();
        // The model-to-panel assignment is reloaded here, just as in
        // deployConfigForDistriApChange.
        InterfaceUtil.updatePanelAssignfromDb(DISTRIAP_STR, panel2DeviceTypesMapForDis, deviceTypeToPanelMapForDis);

        String centerPolicyIdentify = EPolicyIdentify.getPolicyIdentifyValue("centralapinterface");

        Map<String, List<String>> map = new HashMap<String, List<String>>();
        // Inverts the distributed-to-central map into central-to-distributed lists, so each
        // central AP receives a single removal change.
        generateMap(disapCenterApMap, map);

        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            List<String> deviceId = new ArrayList<String>();
            deviceId.add(entry.getKey());
            Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceId);
            List<String> disIds = entry.getValue();
            List<CentralApInterface> apInterfaces = new ArrayList<CentralApInterface>();
            // A distributed AP's model selects a panel name from the distributed assignment, and
            // that name is then looked up in the cached central AP panel map. Models with no
            // matching panel are skipped.
            for (String disId : disIds) {
                String esn = disapEsnMap.get(disId);
                String model = disapIdModelMap.get(disId);

                String panelName = deviceTypeToPanelMapForDis.get(model);
                PanelInfo panelInfo = getSupportIfpanelMap().get(panelName);
                if (null == panelInfo) {
                    continue;
                }

                List<InterfaceInfo> interfaceInfos = panelInfo.getInterfaceInfos();
                for (InterfaceInfo info : interfaceInfos) {
                    CentralApInterfaceBuilder centralApInterfaceBuilder = new CentralApInterfaceBuilder();
                    String ifName = info.getName();
                    // The first "0" of the panel interface name is replaced by "SN" plus the
                    // distributed AP's ESN: GE0/0/1 with ESN E becomes GESNE/0/1. The same string
                    // is used as the list key, and getInterfaceName reverses it for display.
                    centralApInterfaceBuilder.setInterfaceName(ifName.replaceFirst("0", "SN" + esn));
                    centralApInterfaceBuilder
                        .withKey(new CentralApInterfaceKey(ifName.replaceFirst("0", "SN" + esn)));
                    // Each entry carries only its name, its key and the Remove operation.
                    centralApInterfaceBuilder.setOperation(OperationBase.Remove);
                    apInterfaces.add(centralApInterfaceBuilder.build());
                }

            }
            // Called for every central AP. A central AP whose distributed APs all lacked a panel
            // yields an empty list, so nothing is sent for it.
            configCentralApIf(centerPolicyIdentify, messageIdMap, apInterfaces);
        }

    }

    /**
     * Fills the given map in place, mapping each central AP id to the ids of its distributed APs.
     * For example, {d1: c1, d2: c1, d3: c2} gives {c1: [d1, d2], c2: [d3]}, and list order follows
     * the iteration order of the input map.
     */
    private void generateMap(Map<String, String> disapCenterApMap, Map<String, List<String>> map) {
        List<String> centerIds = new ArrayList<String>();
        for (Map.Entry<String, String> entry : disapCenterApMap.entrySet()) {
            if (map.get(entry.getValue()) == null) {
                List<String> disIds = new ArrayList<String>();
                disIds.add(entry.getKey());
                map.put(entry.getValue(), disIds);
            } else {
                List<String> disIds = map.get(entry.getValue());
                disIds.add(entry.getKey());
                map.put(entry.getValue(), disIds);
            }
            if (!centerIds.contains(entry.getValue())) {
                centerIds.add(entry.getValue());
            }
        }
    }

}
