/*
 * Builds view models for a single non-stacked switch. One method wraps one device and its
 * Eth-Trunk list into a device-list entry. The other turns default per-interface configurations
 * into interface configs enriched from stored interface data. convertIfConfig passes each default
 * entry to dealWithItf, which picks the config's source (default data only, or stored data via
 * setForAdministrativeStatus). dealWithItf then fills mode, PoE, port type, auto-negotiation and
 * up/down stream. The finished list is sorted by name, and interfaceMap, keyed by interface name,
 * is only read here.
 */
package com.huawei.lsw.lswinterface.util.view;

import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.model.LswDevice;
import com.huawei.lsw.lswinterface.model.LswDeviceListIf;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.lsw.lswinterface.util.EthTrunkMemberConfigedUtil;
import com.huawei.lsw.lswinterface.util.LswInterfaceUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * lsw接口转换工具类.<br>
 *
 */
public final class LswItfConvertUtil {

    private static final Logger log = LoggerFactory.getLogger(LswItfConvertUtil.class);

    /**
     * Threshold compared against the onlineStatus argument: values strictly above 2 clear the
     * stack-port flag of stored stack ports.
     */
    private static final Integer ONLINE_STATUS = 2;

    private LswItfConvertUtil() {

    }

    /**
     * 获取LswDeviceListIf.<br>
     * @param device
     * @param lswDevice
     * @param eThTrunks
     * @return
     */
    public static LswDeviceListIf newLswDeviceListIf(DeviceEntity device, LswDevice lswDevice,
            List<LswInterfaceConfig> eThTrunks) {
        log.debug("new lswDeviceListIf");
        // The stack flag is always false and the device list holds exactly this one device;
        // Collections.singletonList yields an immutable list, so callers cannot add members to it.
        LswDeviceListIf lswDeviceListIf = new LswDeviceListIf();
        lswDeviceListIf.setDeviceEsn(device.getEsn());
        lswDeviceListIf.setSysId(device.getId());
        lswDeviceListIf.setSysName(device.getName());
        lswDeviceListIf.setSysModel(device.getModel());
        lswDeviceListIf.setStackSys(false);
        lswDeviceListIf.setSysStatus(device.getStatus());
        lswDeviceListIf.setLswDevices(Collections.singletonList(lswDevice));
        lswDeviceListIf.setEthTrunks(eThTrunks);
        return lswDeviceListIf;
    }

    /**
     * 转换ifconfig.<br>
     * @param defaultLswInterfaceConfigList
     * @param upIfs
     * @param onlineStatus
     * @param interfaceMap
     * @return
     */
    public static List<LswInterfaceConfig> convertIfConfig(
            List<DefaultInterfaceConfigsDto> defaultLswInterfaceConfigList,
            List<String> upIfs, Integer onlineStatus, Map<String, LswInterface> interfaceMap) {
        log.debug("convertIfConfig");
        // Null or empty defaults yield a new empty mutable list rather than null.
        if (CollectionUtil.isCollectionEmpty(defaultLswInterfaceConfigList)) {
            return new ArrayList<>(0);
        }

        List<LswInterfaceConfig> resultList = new ArrayList<>();
        for (DefaultInterfaceConfigsDto itf : defaultLswInterfaceConfigList) {
            dealWithItf(upIfs, onlineStatus, interfaceMap, resultList, itf);
        }
        // Sorting runs once after all entries are added, so output order follows the name sort
        // rather than the order of the defaults.
        LswInterfaceUtil.sortLswInterfaceConfigAsName(resultList);
        return resultList;
    }

    private static void dealWithItf(List<String> upIfs, Integer onlineStatus,
            Map<String, LswInterface> interfaceMap, List<LswInterfaceConfig> resultList, DefaultInterfaceConfigsDto itf) {
        LswInterfaceConfig interfaceConfig;
        // An interface absent from the stored map, or stored with a Remove operation, is shown
        // from its default data and marked not configured; otherwise stored data drives the
        // config.
        if (!interfaceMap.containsKey(itf.getIfName())
                || OperationBase.Remove.equals(interfaceMap.get(itf.getIfName()).getOperation())) {
            interfaceConfig = new LswInterfaceConfig(itf, true);
            interfaceConfig.setIsConfig(false);
        } else {
            interfaceConfig = setForAdministrativeStatus(onlineStatus, interfaceMap, itf);
        }

        interfaceConfig.setInterfaceMode(itf.getPhysicalNature());
        interfaceConfig.setSupportPoe(itf.getPoeAbility());
        interfaceConfig.setPortType(itf.getPortType());

        // Only a value equal to "true" enables auto-negotiation support; any other value sets
        // false.
        if (StringUtil.equal("true", itf.getAutoNegotiationEnable())) {
            interfaceConfig.setIsSupportAutoNegotiation(true);
        } else {
            interfaceConfig.setIsSupportAutoNegotiation(false);
        }
        // 查询接口状态（up/down）
        if (!CollectionUtil.isCollectionEmpty(upIfs) && upIfs.contains(interfaceConfig.getInterfaceName())) {
            interfaceConfig.setStream("up");
        } else {
            interfaceConfig.setStream("down");
        }
        resultList.add(interfaceConfig);
    }

    private static LswInterfaceConfig setForAdministrativeStatus(Integer onlineStatus,
            Map<String, LswInterface> interfaceMap, DefaultInterfaceConfigsDto itf) {
        LswInterfaceConfig interfaceConfig;
        // Configured Eth-Trunk members take their whole config from the stored interface; others
        // keep default data and copy only the administrative status from storage.
        if (EthTrunkMemberConfigedUtil.checkEthTrunkMemberConfiged(interfaceMap.get(itf.getIfName()))) {
            interfaceConfig = new LswInterfaceConfig(interfaceMap.get(itf.getIfName()), true);
            interfaceConfig.setIsConfig(true);
        } else {
            interfaceConfig = new LswInterfaceConfig(itf, true);
            interfaceConfig.setAdministrativeStatus(interfaceMap.get(itf.getIfName()).isAdministrativeStatus());
            interfaceConfig.setIsConfig(true);
        }

        // A stored stack port replaces the config from either branch above with one built from the
        // stored interface via the one-argument constructor. Example: onlineStatus 3 gives 2 < 3,
        // so the stack-port flag is cleared; onlineStatus 2 keeps it.
        if (null != interfaceMap.get(itf.getIfName()).isStackPort() && interfaceMap.get(itf.getIfName()).isStackPort()) {
            interfaceConfig = new LswInterfaceConfig(interfaceMap.get(itf.getIfName()));
            interfaceConfig.setIsConfig(true);
            if (ONLINE_STATUS < onlineStatus) {
                interfaceConfig.setStackPort(false);
            }
        }
        log.info("[LswInterfaceViewUtil]interface config from db and default is {}", interfaceConfig);
        return interfaceConfig;
    }
}
