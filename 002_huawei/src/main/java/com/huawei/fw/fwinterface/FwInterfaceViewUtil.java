/*
 * Builds the firewall interface view for a device by merging its default interface list with the
 * interface configs already deployed in the database. getInterfaceConfigFromDefaultAndDb first
 * gathers the device's uplink port names, where names flagged as connecting to an AC carry a
 * marker suffix that is then stripped. getFwInterfaceConfigs walks the defaults, preferring a
 * deployed config of the same name over a default-built one. It stamps device identity, up/down
 * stream, HRP heartbeat and port attributes on each result. Deployed Eth-Trunk interfaces that are
 * not marked for removal are then appended.
 */
package com.huawei.fw.fwinterface;

import com.huawei.ar.commoninterface.model.EnumPortAttribute;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.uplinkmng.model.EnumUplinkAccessType;
import com.huawei.common.uplinkmng.model.UplinkPort;
import com.huawei.common.uplinkmng.model.UplinkPortInfo;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.fw.fwinterface.model.FwInterfaceConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterface;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Title:fw-interface util <br>
 * Description: 构建数据 <br>
 */
public final class FwInterfaceViewUtil {
    /**
     * logger
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(FwInterfaceViewUtil.class);

    /**
     * Suffix that processPort appends to uplink names whose port attribute is CONNECT_TO_AC, so
     * the caller can tell them apart before the suffix is stripped again.
     */
    private static final String CONNECT_TO_AC = "+connectToAC";

    private FwInterfaceViewUtil() {

    }

    /**
     * 根据默认配置信息和数据库数据返回视图数据
     *
     * @param deviceEntity 设备实体数据
     * @param defaultInterfaceList list
     * @param deployInterfaces db数据
     * @return list of FwInterfaceConfig
     */
    public static List<FwInterfaceConfig> getInterfaceConfigFromDefaultAndDb(DeviceEntity deviceEntity,
        List<DefaultInterfaceConfigsDto> defaultInterfaceList, List<FwInterface> deployInterfaces) {
        // A null default list gives an empty view without querying uplinks; an empty list still
        // runs the queries and can return only Eth-Trunk entries.
        if (null == defaultInterfaceList) {
            return new ArrayList<>();
        }
        LOGGER.info("defaultInterfaceList = {}", CommonEncodeForLog.commonEncodeForLog(defaultInterfaceList));
        List<String> upIfs = getUpIf(deviceEntity);

        String oldVerFwInterNameConToAC = null;
        int indexInterName = -1;

        // 查找带有连接AC标记的接口
        for (String tempName : upIfs) {
            // Every match overwrites the previous one, so only the last suffixed name is recorded;
            // e.g. "GE0/0/1+connectToAC" yields "GE0/0/1".
            if (tempName.endsWith(CONNECT_TO_AC)) {
                indexInterName = upIfs.indexOf(tempName);
                int beginIndex = tempName.indexOf(CONNECT_TO_AC);
                oldVerFwInterNameConToAC = tempName.substring(0, beginIndex);
            }
        }

        LOGGER.info("oldVerFwInterNameConToAC:{}, indexInterName:{}", oldVerFwInterNameConToAC, indexInterName);
        // 找到了需要替换
        if (0 <= indexInterName) {
            // Done after the loop because removing inside the for-each would throw
            // ConcurrentModificationException; the bare name is moved to the end so later contains
            // checks match the real interface name.
            upIfs.remove(indexInterName);
            upIfs.add(oldVerFwInterNameConToAC);
        }
        LOGGER.info("upIfs = {}", upIfs);

        return getFwInterfaceConfigs(deviceEntity, defaultInterfaceList, deployInterfaces, upIfs,
            oldVerFwInterNameConToAC);
    }

    private static List<FwInterfaceConfig> getFwInterfaceConfigs(DeviceEntity deviceEntity,
        List<DefaultInterfaceConfigsDto> defaultInterfaceList, List<FwInterface> deployInterfaces,
        List<String> upIfs, String oldVerFwInterNameConToAC) {
        // Heartbeat names, the by-name map and the master flag are computed once and shared by
        // every default entry in the loop.
        List<String> heartIfNames = getHeartIfNames(deviceEntity);
        Map<String, FwInterface> interfaceMap = getInterfaceMap(deployInterfaces);
        LOGGER.info("interfaceMap = {}",CommonEncodeForLog.commonEncodeForLog(interfaceMap));
        boolean isMasterConfigFlag = isMasterConfigFlag(deployInterfaces);
        List<FwInterfaceConfig> resultList = new ArrayList<>();

        for (DefaultInterfaceConfigsDto itf : defaultInterfaceList) {
            LOGGER.info("IfName = ,{}",CommonEncodeForLog.commonEncodeForLog(itf.getIfName()));
            FwInterfaceConfig interfaceConfig;
            // 数据库中已有该接口的配置
            if (null != interfaceMap && interfaceMap.containsKey(itf.getIfName())) {
                interfaceConfig = new FwInterfaceConfig(interfaceMap.get(itf.getIfName()));
                interfaceConfig.setIsConfig(true);
                LOGGER.info("=============4");
            } else {
                // 没有查到，使用默认配置创建新的
                interfaceConfig = new FwInterfaceConfig(itf, isMasterConfigFlag);
                interfaceConfig.setIsConfig(false);
                LOGGER.error("=============5");
            }

            // Without a device entity the id, name and ESN stay as the constructor left them.
            if (null != deviceEntity) {
                interfaceConfig.setDeviceId(deviceEntity.getId());
                interfaceConfig.setDeviceName(deviceEntity.getName());
                interfaceConfig.setDeviceEsn(deviceEntity.getEsn());
            }

            // Interfaces absent from the uplink list are always down with the AC sign cleared; the
            // recovered AC interface is forced up; other uplinks are decided by isUp.
            if (upIfs.contains(interfaceConfig.getName())) {
                // 处理连接AC的接口
                if (interfaceConfig.getName().equals(oldVerFwInterNameConToAC)) {
                    LOGGER.info("Old Version FW Interface Name Connect To AC is true");
                    interfaceConfig.setConnectToAcSign(true);
                    interfaceConfig.setStream("up");
                } else {
                    interfaceConfig.setStream(isUp(interfaceConfig) ? "up" : "down");
                }
            } else {
                interfaceConfig.setStream("down");
                interfaceConfig.setConnectToAcSign(false);
            }
            // These fields come from the default entry even when the config itself was built from
            // database data, so the default list governs physical attributes.
            interfaceConfig.setHrpHeartIf(heartIfNames.contains(itf.getIfName()));
            interfaceConfig.setInterfaceMode(itf.getPhysicalNature());
            interfaceConfig.setInterfaceAbility(itf.getInterfaceAbility());
            interfaceConfig.setPortType(itf.getPortType());
            buildPnpVlanSwitch(interfaceConfig);

            resultList.add(interfaceConfig);
        }
        // Runs after the loop so trunk entries follow all default interfaces in the result order.
        addFwEthTrunkConfig(resultList, interfaceMap, deviceEntity);
        return resultList;
    }

    /**
     * 将dbConfig中的聚合接口的数据保存下来
     */
    private static void addFwEthTrunkConfig(List<FwInterfaceConfig> resultList,
        Map<String, FwInterface> interfaceMap, DeviceEntity deviceEntity) {
        if (CollectionUtil.isMapEmpty(interfaceMap)) {
            return;
        }

        for (Map.Entry<String, FwInterface> entry : interfaceMap.entrySet()) {
            String ifName = entry.getKey();
            FwInterface fwInterface = entry.getValue();
            // Selection is purely by the "Eth-Trunk" name prefix and a non-Remove operation;
            // entries with a null operation are kept.
            if (ifName.startsWith("Eth-Trunk") && !OperationBase.Remove.equals(fwInterface.getOperation())) {
                FwInterfaceConfig fwInterfaceConfig = new FwInterfaceConfig(fwInterface);
                if (deviceEntity != null) {
                    fwInterfaceConfig.setDeviceId(deviceEntity.getId());
                    fwInterfaceConfig.setDeviceName(deviceEntity.getName());
                    fwInterfaceConfig.setDeviceEsn(deviceEntity.getEsn());
                }
                resultList.add(fwInterfaceConfig);
            }
        }
    }

    private static void buildPnpVlanSwitch(FwInterfaceConfig interfaceConfig) {
        // Normalises a missing PnP start switch to false so the view never carries null for it.
        if (interfaceConfig.getPnpStartSwitchEnable() == null) {
            interfaceConfig.setPnpStartSwitchEnable(false);
        }
    }


    /**
     * 获取up接口
     *
     * @param deviceEntity 设备实体数据
     * @return up接口名列表
     */
    private static List<String> getUpIf(DeviceEntity deviceEntity) {
        List<String> upIfs = new ArrayList<>();
        if (null != deviceEntity) {
            String deviceId = deviceEntity.getId();
            LOGGER.info("deviceId is:{}, deviceType is:{}", deviceId, deviceEntity.getType());
            UplinkPort uplinkPort;
            try {
                // If the uplink query throws BusinessException it is only logged and the names
                // gathered so far are returned, leaving those interfaces down in the view.
                uplinkPort = UplinkPortUtil.getUplinkPort(deviceId,
                    CommonUtil.getDeviceEntity(deviceId));
                for (UplinkPortInfo uplinkPortInfo : uplinkPort.getUplinkPortInfoList()) {
                    processPort(upIfs, uplinkPortInfo);
                }
            } catch (BusinessException e) {
                LOGGER.error("query uplink port occur error,BusinessException: ",e);
            }
        }
        LOGGER.info("[FWInterfaceHandler] up ifs : {}", upIfs);
        return upIfs;
    }

    private static void processPort(List<String> upIfs, UplinkPortInfo uplinkPortInfo) {
        String name = uplinkPortInfo.getIfName();
        // For Dialer ports the physical name between the first '(' and the first ')' is used; e.g.
        // "Dialer1(GE0/0/2)" adds "GE0/0/2".
        if (name.contains("Dialer")) {
            LOGGER.info("Dialer: {}", name);
            upIfs.add(name.substring(name.indexOf('(') + 1, name.indexOf(')')));
        } else if (null != uplinkPortInfo.getPortAttribute()
            && uplinkPortInfo.getPortAttribute().equals(EnumPortAttribute.CONNECT_TO_AC)) {
            upIfs.add(name + CONNECT_TO_AC);
        } else {
            upIfs.add(name);
        }
    }

    private static List<String> getHeartIfNames(DeviceEntity deviceEntity) {
        if (null == deviceEntity) {
            return new ArrayList<>(0);
        }
        // Heartbeat interface names are looked up by both device id and tenant id.
        return FwHrpUtils.getHeartIfByDeviceId(deviceEntity.getId(), deviceEntity.getTenantId());
    }

    /**
     * Three rules in order: AC sign true means up; any access type other than STATICIP, including
     * null, means up; a static-IP port is up only when its attribute is MANUL_SET_WAN.
     */
    private static boolean isUp(FwInterfaceConfig interfaceConfig) {
        // 连接AC口一定是up
        if (null != interfaceConfig.getConnectToAcSign() && interfaceConfig.getConnectToAcSign()) {
            return true;
        }
        // 非静态IP接入一定是up
        if (!EnumUplinkAccessType.STATICIP.equals(interfaceConfig.getAccessType())) {
            return true;
        }
        return EnumPortAttribute.MANUL_SET_WAN.equals(interfaceConfig.getPortAttribute());
    }

    /**
     * 按接口名构建db数据的映射
     *
     * @param deployInterfaces db数据
     * @return Map
     */
    private static Map<String, FwInterface> getInterfaceMap(List<FwInterface> deployInterfaces) {
        // Returns null rather than an empty map for no deployed data, which is why callers test
        // for null; with duplicate names the later entry wins.
        Map<String, FwInterface> interfaceMap = null;
        if (!CollectionUtil.isCollectionEmpty(deployInterfaces)) {
            interfaceMap = new HashMap<>();
            for (FwInterface interfaceConfig : deployInterfaces) {
                interfaceMap.put(interfaceConfig.getName(), interfaceConfig);
            }
        }
        return interfaceMap;
    }

    private static boolean isMasterConfigFlag(List<FwInterface> deployInterfaces) {
        boolean flag = false;

        // 下发数据不为空，遍历获取是否配置过主千兆口
        if (!CollectionUtil.isCollectionEmpty(deployInterfaces)) {
            for (FwInterface fwinterface : deployInterfaces) {
                // A null master-link value counts as false; the loop stops at the first interface
                // where it is true.
                flag = fwinterface.isMasterLinkEnable() != null && fwinterface.isMasterLinkEnable();
                if (flag) {
                    break;
                }
            }
        }
        return flag;
    }
}
