/*
 * Builds the YANG change and full-table configurations for business interfaces of AP ports grouped
 * by panel name. getGdistriApInterfacesBusinessBuilder turns a request box into a one-panel
 * change, marking each interface Replace or Merge against the old config. convertToSaveDbBuilder
 * then folds that change back into the old config to get the complete table. getDeviceConfig reads
 * a device's stored interface config, and distri4CenterConfig uses it to decide which centrally
 * configured interfaces to rename and push to that device.
 */
package com.huawei.ap.gdistriapinterface;

import com.huawei.ap.commoninterface.distri.model.DistriApIfsConfigBox;
import com.huawei.ap.commoninterface.util.CentralApInterfaceUtil;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterfaceKey;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifs.panel.group.CentralApIfsPanel;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifs.panel.group.CentralApIfsPanelBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifs.panel.group.CentralApIfsPanelKey;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gdistriapinterfaces.rev160801.GdistriApInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gdistriapinterfaces.rev160801.GdistriApInterfacesBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GdistriApInterfaceHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(GdistriApInterfaceHelper.class);

    private GdistriApInterfaceHelper() {
    }

    /**
     * 获取实际需要下发的变更
     *
     * @param body      入参
     * @param oldConfig 原配置
     * @return 实际下发的变更配置
     */
    public static GdistriApInterfacesBusinessBuilder getGdistriApInterfacesBusinessBuilder(
        DistriApIfsConfigBox body, DataObject oldConfig) {
        // Collects only the interfaces carried by the request; interfaces present solely in the
        // old config are not added to the change.
        List<CentralApInterface> changeIfList = new ArrayList<>();

        String panelName = body.getPanelName();
        // Old config is indexed by panel name, and the interfaces of the requested panel are then
        // indexed by interface name for the existence check below.
        Map<String, CentralApIfsPanel> panelMap = CentralApInterfaceUtil.parsePanel(oldConfig);
        Map<String, CentralApInterfaceBuilder> oldIfMap = CentralApInterfaceUtil.parseBusinessIf(
            panelMap.get(panelName));

        List<CentralApInterfaceBuilder> newConfigList = body.convertToIfBuilderList();

        // 来源于北向配置
        for (CentralApInterfaceBuilder ifConfig : newConfigList) {
            // The operation depends on whether the interface already exists in the old panel: with
            // old {A} and request {A, B}, A is sent as Replace and B as Merge.
            if (oldIfMap.containsKey(ifConfig.getInterfaceName())) {
                ifConfig.setOperation(OperationBase.Replace);
            } else {
                ifConfig.setOperation(OperationBase.Merge);
            }
            changeIfList.add(ifConfig.build());
        }

        // The change always holds exactly one panel, keyed and named by the request's panel name.
        CentralApIfsPanelBuilder changePanelBuilder = new CentralApIfsPanelBuilder();
        changePanelBuilder.withKey(new CentralApIfsPanelKey(panelName));
        changePanelBuilder.setPanelName(panelName);
        changePanelBuilder.setCentralApInterface(changeIfList);

        List<CentralApIfsPanel> changePanelList = new ArrayList<>();
        changePanelList.add(changePanelBuilder.build());

        GdistriApInterfacesBusinessBuilder groupChangeBuilder = new GdistriApInterfacesBusinessBuilder();
        groupChangeBuilder.setCentralApIfsPanel(changePanelList);

        LOGGER.info("convertToChangeConfig end");
        return groupChangeBuilder;
    }

    /**
     * 保存需要写入整表的传参
     *
     * @param changeConfig 变更配置
     * @param oldConfig    旧配置
     * @return 整表配置
     */
    public static GdistriApInterfacesBusinessBuilder convertToSaveDbBuilder(DataObject changeConfig,
        DataObject oldConfig) {
        // Any other config type, including null, produces an empty builder rather than an error.
        if (!(changeConfig instanceof GdistriApInterfacesBusiness)) {
            return new GdistriApInterfacesBusinessBuilder();
        }

        GdistriApInterfacesBusiness changeBusiness = (GdistriApInterfacesBusiness) changeConfig;
        List<CentralApIfsPanel> changePanels = changeBusiness.getCentralApIfsPanel();

        // 只处理第一个端口表
        CentralApIfsPanel changePanel = changePanels.get(0);

        // 解析旧的端口组
        Map<String, CentralApIfsPanel> oldPanelMap = CentralApInterfaceUtil.parsePanel(oldConfig);
        String panelName = changePanel.getPanelName();
        Map<String, CentralApInterfaceBuilder> oldIfMap = CentralApInterfaceUtil.parseBusinessIf(
            oldPanelMap.get(panelName));

        // 解析新配置端口
        Map<String, CentralApInterfaceBuilder> newIfMap = CentralApInterfaceUtil.parseBusinessIf(changePanel);

        CentralApIfsPanelBuilder savePanelBuilder = new CentralApIfsPanelBuilder();
        List<CentralApInterface> saveIfList = new ArrayList<>();
        // Changed interfaces come first, then old-only ones are appended: change {A, B} over old
        // {B, C} saves {A, B from the change, C}.
        saveIfList.addAll(changePanel.getCentralApInterface());

        // 增加旧配置独有的接口，使旧配置完全合并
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

        // 保留旧配置中其他端口表，合并到整表中
        for (Map.Entry<String, CentralApIfsPanel> entry : oldPanelMap.entrySet()) {
            if (!StringUtil.equal(entry.getKey(), panelName)) {
                savePanelList.add(entry.getValue());
            }
        }

        GdistriApInterfacesBusinessBuilder groupArInterfacesBuilder = new GdistriApInterfacesBusinessBuilder();

        groupArInterfacesBuilder.setCentralApIfsPanel(savePanelList);

        return groupArInterfacesBuilder;
    }

    /**
     * 查询端口配置
     *
     * @param devices 设备
     * @return 端口配置
     * @throws BaseException 公共异常
     */
    public static DataObject getDeviceConfig(DeviceEntity devices)
        throws BaseException {
        // Loads the stored DISTRI_INTERFACE policy config for the device object under the device's
        // tenant and returns only its content.
        return AbstractConfigHandler.getConfig(devices.getId(), EConfigObjectType.DEVICE,
            EPolicyIdentify.DISTRI_INTERFACE.getValue(), devices.getTenantId()).getConfigContent();
    }

    /**
     * 下发在中心配置的业务端口
     *
     * @param changeList    端口列表
     * @param devices       设备
     * @return List<CentralApInterface> 端口配置
     * @throws BaseException NE相关异常
     */
    public static List<CentralApInterface> distri4CenterConfig(List<CentralApInterface> changeList,
        DeviceEntity devices)
        throws BaseException {
        List<CentralApInterface> centralApInterfaces = new ArrayList<>();
        CentralApInterfaceBuilder centralApInterfaceBuilder = null;

        // 查询端口配置
        DataObject deviceconfig = getDeviceConfig(devices);
        // Device-level interfaces are indexed by name so each central interface can be checked
        // against the device's own settings.
        Map<String, CentralApInterfaceBuilder> deviceIfMap = CentralApInterfaceUtil.parseBusinessIf(deviceconfig);

        // A null change list yields an empty result, but the device config is still read first.
        if (null != changeList) {
            String trunkVlan = null;
            String newIfName = null;
            for (CentralApInterface ifcfg : changeList) {
                // 设备的端口配置优先级高，如果已存在，则不覆盖
                CentralApInterfaceBuilder devIf = deviceIfMap.get(ifcfg.getInterfaceName());
                // An interface the device already configures is skipped unless its single-config
                // flag is explicitly false; a null flag counts as enabled, so the device setting
                // wins.
                if (null != devIf && (null == devIf.isSingleConfigEnable() || devIf.isSingleConfigEnable())) {
                    continue;
                }
                trunkVlan = null;
                centralApInterfaceBuilder = new CentralApInterfaceBuilder(ifcfg);
                // Only the first "0" in the name is replaced with "SN" plus the device ESN, e.g.
                // "0/0/1" with ESN "X1" becomes "SNX1/0/1".
                newIfName = ifcfg.getInterfaceName().replaceFirst("0", "SN" + devices.getEsn());
                LOGGER.info("distri ap new ifName :{}", CommonEncodeForLog.commonEncodeForLog(newIfName));
                // Key and name are both set so the built interface is keyed by its new
                // device-specific name.
                centralApInterfaceBuilder.withKey(new CentralApInterfaceKey(newIfName));
                centralApInterfaceBuilder.setInterfaceName(newIfName);

                // When no trunk VLAN can be derived for this device, the allow-through VLAN copied
                // from the central interface is left as it was.
                trunkVlan = InterfaceUtil.parseTrunkVlan(ifcfg.getVlan(), devices);
                if (null != trunkVlan) {
                    centralApInterfaceBuilder.setAllowThroughVlan(trunkVlan);
                }
                centralApInterfaces.add(centralApInterfaceBuilder.build());
            }
        }

        return centralApInterfaces;
    }

}
