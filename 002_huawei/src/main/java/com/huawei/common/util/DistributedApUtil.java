/*
 * Supports pushing central-AP interface configuration to the distributed APs attached to a cloud
 * central AP. getDistributedApList resolves those distributed APs for a device.
 * distri4CenterConfig rewrites a central AP's interface entries into per-AP copies whose names
 * embed each AP's ESN. getMessageId produces an id for a delivery. The methods keep no state, so a
 * caller finds the APs first and then builds each AP's interface list.
 */
package com.huawei.common.util;

import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterfaceKey;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 分布式ap工具类
 *
 */
public final class DistributedApUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(DistributedApUtil.class);

    /**
     * Private so the class is used only through its static methods.
     */
    private DistributedApUtil() {
    }

    /**
     * 获取分布式Ap列表
     * @param deviceId 设备id
     * @return 分布式ap列表（不支持分布式ap返回null）
     * @throws BaseException 业务异常
     */
    public static List<DeviceEntity> getDistributedApList(String deviceId) throws BaseException {
        // Null is returned when the device entity is null, when its AP type is not cloud central
        // AP (case ignored), or when the lookup map is null, so callers must check for null.
        DeviceEntity deviceEntity = CommonUtil.getDeviceEntity(deviceId);
        if (null != deviceEntity && "cloud central AP".equalsIgnoreCase(deviceEntity.getApType())) {
            // The lookup receives a one-element ESN list and returns a map from distributed AP to
            // central AP, so its keys are the distributed APs; an empty map yields an empty list,
            // not null.
            Map<DeviceEntity, DeviceEntity> distriApToCenterAp = DistriCenterApUtil
                    .getDistriToCenterByCenterEsnsFromYaml(Stream.of(deviceEntity.getEsn())
                            .collect(Collectors.toList()));
            if (null == distriApToCenterAp) {
                LOGGER.warn("distriApToCenterAp are null.");
                return null;
            }
            return new ArrayList<>(distriApToCenterAp.keySet());
        }
        return null;
    }

    /**
     * 分布式ap下发 集中脱管 配置
     *
     * @param changeList 变更配置列表
     * @param devices 分布式ap devicEntity
     * @return {@link CentralApInterface}
     */
    public static List<CentralApInterface> distri4CenterConfig(List<CentralApInterface> changeList,
        DeviceEntity devices) {
        List<CentralApInterface> centralApInterfaces = new ArrayList<>();
        CentralApInterfaceBuilder centralApInterfaceBuilder = null;
        // A null changeList yields an empty list rather than null.
        if (null != changeList) {
            String newIfname = null;
            for (CentralApInterface ifCfg : changeList) {
                // Only the first 0 character in the name is replaced, with SN plus the AP's ESN.
                // For example, GE0/0/1 with ESN ABC becomes GESNABC/0/1, and a name containing no
                // 0 is left unchanged.
                centralApInterfaceBuilder = new CentralApInterfaceBuilder(ifCfg);
                // 中心ap虚接口InterfaceName 重传中间表 使用0填充的子接口
                // 下发分布式ap集中脱管接口 也使用0填充的唯一子接口
                newIfname = ifCfg.getInterfaceName().replaceFirst("0", "SN" + devices.getEsn());
                // Both the key and the interface name are set to the new name so the two stay
                // equal.
                centralApInterfaceBuilder.withKey(new CentralApInterfaceKey(newIfname));
                centralApInterfaceBuilder.setInterfaceName(newIfname);
                centralApInterfaces.add(centralApInterfaceBuilder.build());
            }
        }
        return centralApInterfaces;
    }

    /**
     * 生成MsgId
     *
     * @return String
     */
    public static String getMessageId() {
        // Each call yields a fresh id made of the DEVICECONFIG_ prefix and a generated UUID.
        return "DEVICECONFIG_" + UUIDUtil.generateUuid();
    }
}
