/*
 * Builds a rollback configuration for central AP interfaces whose deployment failed.
 * convertToFailedBuilder walks the failed state items, keeps those whose operation matches the
 * requested one, and for each picks a source configuration in a fixed order. It tries the device's
 * own interface config first, then the device group's panel config, then, for distributed-AP names
 * of the form SN<esn>, the distributed device or group config looked up by a rewritten
 * sub-interface name. The chosen builder is marked Remove or Replace, renamed where needed, and
 * gathered into one business builder with deploy set to true. The singleton keeps no mutable state
 * between calls.
 */
package com.huawei.ap.centralapinterface;

import com.huawei.ap.commoninterface.central.model.CentralApInterfaceDeviceModel;
import com.huawei.ap.commoninterface.util.CentralApInterfaceUtil;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.initapi.IInterfacePanelServiceApi;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelAssign;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * Util of building failed config
 */
public final class CentralApInterfaceConvertFailedUtil {

    private static final Logger LOGGER = LoggerFactory
            .getLogger(CentralApInterfaceConvertFailedUtil.class);

    /**
     * Category passed to the panel-assignment lookup so that only distributed-AP device types are
     * mapped to panel names.
     */
    private static final String DISTRIAP_STR = "DISTRIAP";

    // 网管转发异常处理,中心管理接口接口，接口所属设备不存在 0304190003
    private static final String NETWORKSVC_CONFIG_AP_INTERFACE_DEVICEID_ERROR = "core.validator.network.fwinterface.deviceid.error.0304190003";

    /**
     * Created eagerly; since the class holds no per-call state, one shared instance serves every
     * caller.
     */
    private static CentralApInterfaceConvertFailedUtil instance = new CentralApInterfaceConvertFailedUtil();

    private CentralApInterfaceConvertFailedUtil() {
    }

    public static CentralApInterfaceConvertFailedUtil getInstance() {
        return instance;
    }

    /**
     * 处理失败状态的状态表，用原配置构建回退用的config
     *
     * @param failedConfigStates  从状态表中查出的返回失败的配置项
     * @param operationInput      操作方式
     * @return CentralApInterfacesBusinessBuilder  构造好的业务配置，存在cenApIfsBuilder中
     * @throws BaseException 业务异常
     */
    public CentralApInterfacesBusinessBuilder convertToFailedBuilder(List<FeatureItemStateContent>  failedConfigStates,
                                                                     String                         operationInput,
                                                                     CentralApInterfaceDeviceModel  deviceModel,
                                                                     Map<String, String>            deviceTypeToPanelMap)
            throws BaseException {
        // Collects one rollback entry per matching item at most; an item that matches no source
        // config adds nothing. Empty input still returns a builder with an empty list and deploy
        // true.
        List<CentralApInterface> centralApIfs = new ArrayList<>();
        for (FeatureItemStateContent item : failedConfigStates) {
            // Items whose recorded operation does not agree with operationInput, as judged by the
            // handler util, are left out of the rollback.
            if (!CentralApInterfaceHandlerUtil.getInstance().judgeOperation(operationInput, item.getOperation())) {
                continue;
            }
            doForEveryItem(deviceModel, centralApIfs, item, deviceTypeToPanelMap);
        }
        CentralApInterfacesBusinessBuilder cenApIfsBuilder = new CentralApInterfacesBusinessBuilder();
        cenApIfsBuilder.setCentralApInterface(centralApIfs);
        // Deploy is set so the rebuilt configuration is sent out rather than only stored.
        cenApIfsBuilder.setDeploy(true);
        LOGGER.info("[CenterApinterfaceHandler] cenApIfsBuilder:{}",
                CommonEncodeForLog.commonEncodeForLog(cenApIfsBuilder.build()));
        return cenApIfsBuilder;
    }

    /**
     * Resolves one failed item in priority order and stops at the first source that produces an
     * entry. For a pending add it removes the item using the device config, then the distributed
     * device config. It then replaces the item using the device config, then the group panel, then
     * the distributed device or group config. Any exception from a config lookup or the device
     * check propagates and aborts the whole conversion.
     */
    private void doForEveryItem(CentralApInterfaceDeviceModel deviceModel,
                                List<CentralApInterface> centralApIfs,
                                FeatureItemStateContent item,
                                Map<String, String> deviceTypeToPanelMap)
                                throws BaseException {
        // Both maps stay null unless the name is a distributed-AP name with a matching ESN; every
        // later step that uses them checks for null first.
        Map<String, CentralApInterfaceBuilder> groupMapDis = null;
        Map<String, CentralApInterfaceBuilder> deviceMapDis = null;
        // 从状态表中获取到接口名称，如ethernet0/0/1，写入回退config的interfaceName叶子节点
        String ifName = item.getId();
        String subIfName = null;
        List<String> disEsns = DistriCenterApUtil.getDisEsnFromYaml(deviceModel.getEsn());
        // The distributed path runs only when the name contains "SN" and an ESN list was found for
        // this device.
        boolean flag = ifName.contains("SN") && null != disEsns;
        if (flag) {
            Map<String, String> typePanelMap = new HashMap<>();
            // Maps device type to panel name, loaded only for the distributed path because only it
            // needs the panel of the distributed device.
            obtainPanelAssignfromDb(DISTRIAP_STR, typePanelMap);
            for (String str :disEsns) {
                if (ifName.contains(str)) {
                    // Example: with ESN ABC, "ethernetSNABC/0/3" becomes "ethernet0/0/3", the
                    // wildcard name under which distributed configs are keyed.
                    subIfName = ifName.replace("SN" + str, "0");
                    DeviceEntity devices = DistriCenterApUtil.getDeviceByEsnFromYaml(str);
                    // A missing device for the ESN throws here, so no rollback is built for any
                    // item in the batch.
                    validateDevice(devices);
                    deviceMapDis = getDeviceConfigDis(deviceModel.getTenantId(), devices);
                    groupMapDis = getGroupMapDis(deviceModel.getTenantId(), deviceModel.getDeviceGroupId(),
                        typePanelMap, devices);
                    // The first ESN in list order that appears in the name wins; later ESNs are
                    // not tried.
                    break;
                }
            }
        }

        // 先检查实例有没有相关配置
        DataObject deviceConfig = getDeviceDataObject(deviceModel);
        // Keyed by interface name, so a direct lookup by ifName finds the device-level entry.
        Map<String, CentralApInterfaceBuilder> deviceMap = CentralApInterfaceUtil.parseBusinessIf(deviceConfig);
        LOGGER.info("reconfig item id:{},deviceMap:{}", item.getId(), deviceMap);
        // 操作码1：状态表中为待添加
        if (1 == item.getOperation()) {
            if (doForDeviceMapContain(centralApIfs, ifName, deviceMap)) {
                return;
            }
            // 通过下发记录的subIfName确定config项,指定接口接口名称通配与接口管理通配接口相同
            if (doForDeviceMapDisContain(centralApIfs, deviceMapDis, ifName, subIfName)) {
                return;
            }
        }

        // For a pending add not found above, this check also fails, because it tests the same
        // deviceMap key, so control moves on to the group panel.
        if (doForDeviceMap(centralApIfs, ifName, deviceMap)) {
            return;
        }
        // Group config is fetched only after the device-level checks gave nothing, avoiding the
        // extra lookup in the common case.
        DataObject deviceGroupConfig = getGroupDataObject(deviceModel);
        // The panel is chosen by the central device's type through the caller's map, unlike the
        // distributed path, which goes by the distributed device's model.
        if (doForDeviceGroupMap(deviceTypeToPanelMap.get(deviceModel.getDeviceType()), deviceGroupConfig,
                centralApIfs, ifName)) {
            return;
        }
        // Last resort; for names without "SN" it does nothing and the item contributes no rollback
        // entry.
        ifNameContainsSn(deviceMapDis, groupMapDis, centralApIfs, ifName, subIfName);
    }

    private void validateDevice(DeviceEntity devices) throws ValidatorException {
        if (devices == null) {
            throw new ValidatorException(NETWORKSVC_CONFIG_AP_INTERFACE_DEVICEID_ERROR);
        }
    }

    /**
     * Reads the device-level config stored under the CENTRAL_AP_INTERFACE policy for this device
     * and tenant.
     */
    private DataObject getDeviceDataObject(CentralApInterfaceDeviceModel deviceModel) throws BaseException{
        DataObject deviceConfig = AbstractConfigHandler.getConfig(deviceModel.getDeviceId(), EConfigObjectType.DEVICE,
                EPolicyIdentify.CENTRAL_AP_INTERFACE.getValue(),
                deviceModel.getTenantId()).getConfigContent();
        LOGGER.info("[CentralApInterfaceHandler] deviceConfig:{}", CommonEncodeForLog.commonEncodeForLog(deviceConfig));
        return deviceConfig;
    }

    /**
     * Reads the group-level config stored under the GCENTRAL_AP_INTERFACE policy for the device's
     * group and tenant.
     */
    private DataObject getGroupDataObject(CentralApInterfaceDeviceModel deviceModel) throws BaseException{
        DataObject deviceGroupConfig = AbstractConfigHandler.getConfig(deviceModel.getDeviceGroupId(),
                EConfigObjectType.DEVICE_GROUP,
                EPolicyIdentify.GCENTRAL_AP_INTERFACE.getValue(),
                deviceModel.getTenantId()).getConfigContent();
        LOGGER.info("[centerApHandler] deviceGroupConfig:{}",
                CommonEncodeForLog.commonEncodeForLog(deviceGroupConfig));
        return deviceGroupConfig;
    }

    private boolean doForDeviceMapDisContain(List<CentralApInterface> centralApIfs,
                                             Map<String, CentralApInterfaceBuilder> deviceMapDis,
                                             String ifName, String subIfName) {
        if (null != deviceMapDis && deviceMapDis.containsKey(subIfName)) {
            LOGGER.info("subIfName:{}", CommonEncodeForLog.commonEncodeForLog(subIfName));
            CentralApInterfaceBuilder centralApInterfaceBuilder = deviceMapDis.get(subIfName);
            centralApInterfaceBuilder.setOperation(OperationBase.Remove);
            // Renaming and re-keying to ifName makes the delete target the concrete distributed
            // interface, not the wildcard entry it was copied from.
            centralApInterfaceBuilder.setInterfaceName(ifName);
            centralApInterfaceBuilder.withKey(new CentralApInterfaceKey(ifName));
            centralApIfs.add(centralApInterfaceBuilder.build());
            return true;
        }
        return false;
    }

    private boolean doForDeviceMapContain(List<CentralApInterface> centralApIfs, String ifName,
                                          Map<String, CentralApInterfaceBuilder> deviceMap) {
        // 状态表中显示待添加且实例配置中已有该项（如ethernet0/0/1），则以删除方式下发
        if (deviceMap.containsKey(ifName)) {
            LOGGER.info("interfaceName:{}", CommonEncodeForLog.commonEncodeForLog(ifName));
            CentralApInterfaceBuilder centralApInterfaceBuilder = deviceMap.get(ifName);
            // 直接删除
            centralApInterfaceBuilder.setOperation(OperationBase.Remove);
            centralApIfs.add(centralApInterfaceBuilder.build());
            return true;
        }
        return false;
    }

    private boolean doForDeviceMap(List<CentralApInterface> centralApIfs, String ifName,
                                   Map<String, CentralApInterfaceBuilder> deviceMap) {
        if (deviceMap.containsKey(ifName)) {
            CentralApInterfaceBuilder centralApInterfaceBuilder = deviceMap.get(ifName);
            // singleConfigEnable为null或true时，用原配置以replace方式重新下发
            boolean flag = null == centralApInterfaceBuilder.isSingleConfigEnable()
                    || centralApInterfaceBuilder.isSingleConfigEnable();
            if (flag) {
                centralApInterfaceBuilder.setOperation(OperationBase.Replace);
                centralApIfs.add(centralApInterfaceBuilder.build());
                return true;
            }
        }
        return false;
    }

    private boolean doForDeviceGroupMap(String panelName,
                                        DataObject deviceGroupConfig,
                                        List<CentralApInterface> centralApIfs,
                                        String ifName) {
        // 设备组面板配置中存在该接口（如ethernet）时，用原配置以replace方式重新下发
        Map<String, CentralApIfsPanel> panelMap = CentralApInterfaceUtil.parsePanel(deviceGroupConfig);
        // Only the interfaces of the panel matching the device type are considered; other panels
        // in the group config are ignored.
        Map<String, CentralApInterfaceBuilder> groupMap = CentralApInterfaceUtil
            .parseBusinessIf(panelMap.get(panelName));
        if (groupMap.containsKey(ifName)) {
            LOGGER.info("get by panelName result null");
            CentralApInterfaceBuilder centralApInterfaceBuilder = groupMap.get(ifName);
            centralApInterfaceBuilder.setOperation(OperationBase.Replace);
            centralApIfs.add(centralApInterfaceBuilder.build());
            return true;
        }
        return false;
    }



    private Map<String, CentralApInterfaceBuilder> getDeviceConfigDis(String       tenantId,
                                                                      DeviceEntity devices)
                                                                      throws BaseException {
        LOGGER.info("deviceType:{},apType:{}", CommonEncodeForLog.commonEncodeForLog(devices.getType()),
                CommonEncodeForLog.commonEncodeForLog(devices.getModel()));
        // Uses the distributed device's own id with the central device's tenant, under the
        // DISTRI_INTERFACE policy.
        DataObject deviceConfigDis = AbstractConfigHandler.getConfig(devices.getId(), EConfigObjectType.DEVICE,
            EPolicyIdentify.DISTRI_INTERFACE.getValue(), tenantId).getConfigContent();
        Map<String, CentralApInterfaceBuilder> deviceMapDis = CentralApInterfaceUtil.parseBusinessIf(deviceConfigDis);
        return deviceMapDis;
    }

    private Map<String, CentralApInterfaceBuilder> getGroupMapDis(String tenantId, String deviceGroupId,
                                                                  Map<String, String> typePanelMap,
                                                                  DeviceEntity devices)
                                                                  throws BaseException {
        DataObject newConfigDis = AbstractConfigHandler.getConfig(deviceGroupId, EConfigObjectType.DEVICE_GROUP,
                EPolicyIdentify.GDISTRI_INTERFACE.getValue(), tenantId).getConfigContent();
        Map<String, CentralApIfsPanel> panelMapDis = CentralApInterfaceUtil.parsePanel(newConfigDis);
        // The panel is picked by the distributed device's model through the DISTRIAP panel
        // assignments.
        Map<String, CentralApInterfaceBuilder> groupMapDis = CentralApInterfaceUtil
            .parseBusinessIf(panelMapDis.get(typePanelMap.get(devices.getModel())));
        return groupMapDis;
    }

    // 分布式AP接口名称为ethernetSN<esn>/0/<index>形式，需要拆解出index，去资源池下发中心管理接口的语句
    private void ifNameContainsSn(Map<String, CentralApInterfaceBuilder> deviceMapDis,
            Map<String, CentralApInterfaceBuilder> groupMapDis, List<CentralApInterface> centralApIfs, String ifName,
            String subIfName) {
        // Device-level distributed config takes precedence; the group map is used only when the
        // device map is absent or lacks subIfName.
        if (ifName.contains("SN")) {
            if (null != deviceMapDis && deviceMapDis.containsKey(subIfName)) {
                setCentralApInterfaceByDevice(deviceMapDis, centralApIfs, ifName, subIfName);
            } else {
                setCentralApInterfaceByGroup(groupMapDis, centralApIfs, ifName, subIfName);
            }
        }
    }

    private void setCentralApInterfaceByDevice(Map<String, CentralApInterfaceBuilder> deviceMapDis,
            List<CentralApInterface> centralApIfs, String ifName, String subIfName) {
        CentralApInterfaceBuilder centralApInterfaceBuilder = deviceMapDis.get(subIfName);
        // If the device entry exists but singleConfigEnable is false, nothing is added and the
        // group map is not tried either, because ifNameContainsSn has already chosen this branch.
        if (null == centralApInterfaceBuilder.isSingleConfigEnable()
                || centralApInterfaceBuilder.isSingleConfigEnable()) {
            // 回退接口通配接口的原配置，operation改为replace
            centralApInterfaceBuilder.setOperation(OperationBase.Replace);
            // Renamed to the full distributed name so the replace lands on that interface and not
            // on the wildcard one.
            centralApInterfaceBuilder.setInterfaceName(ifName);
            centralApInterfaceBuilder.withKey(new CentralApInterfaceKey(ifName));
            centralApIfs.add(centralApInterfaceBuilder.build());
        }
    }

    private void setCentralApInterfaceByGroup(Map<String, CentralApInterfaceBuilder> groupMapDis,List<CentralApInterface> centralApIfs,
                                              String ifName, String subIfName) {
        // The null check covers items with no matching ESN, for which groupMapDis was never
        // loaded.
        if (null != groupMapDis && groupMapDis.containsKey(subIfName)) {
            LOGGER.info("get by panName result null");
            CentralApInterfaceBuilder centralApInterfaceBuilder = groupMapDis.get(subIfName);
            centralApInterfaceBuilder.setOperation(OperationBase.Replace);
            centralApInterfaceBuilder.setInterfaceName(ifName);
            centralApInterfaceBuilder.withKey(new CentralApInterfaceKey(ifName));
            centralApIfs.add(centralApInterfaceBuilder.build());
        }
    }

    /**
     * Fills the given map from the panel service; if two assignments share a device type, the
     * later one overwrites the earlier.
     */
    private void obtainPanelAssignfromDb(String category, Map<String, String> deviceTypeToPanelMap) {
        LOGGER.info("start run getPanelAssignfromDb");
        IInterfacePanelServiceApi interfacePanelServiceApi = SpringBeanFactory
            .getBean(IInterfacePanelServiceApi.class);
        List<PanelAssign> panelAssignList = interfacePanelServiceApi.getPanelAssignByCategory(category);
        for (PanelAssign panelAssign : panelAssignList) {
            deviceTypeToPanelMap.put(panelAssign.getDeviceType(), panelAssign.getPanelName());
        }
    }

}
