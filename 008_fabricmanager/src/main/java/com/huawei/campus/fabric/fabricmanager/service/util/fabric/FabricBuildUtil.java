/*
 * Converts a front-end FabricDto into the CreateFabricInput RPC model and fixes most fabric
 * options to preset values. changeDto2CreateInput copies the id, the user and a router mode
 * derived from the fabric type. It hands the suppression sub-DTO to getStormSuppress, which copies
 * each enabled traffic class and translates its units through changeCbsUnit and changeCirUnit.
 * Last, uptDeviceQuotas attaches a fixed set of resource alarm thresholds before the input is
 * built. All methods are static, share no state and create fresh builders on every call.
 */
package com.huawei.campus.fabric.fabricmanager.service.util.fabric;

import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.SuppressCbsUnitEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.SuppressCirUnitEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.SuppressionDto;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.faas.common.rev160310.Enabled;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.faas.common.rev160310.ResourceTypeEnum;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.CbsUnitEnum;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.CirUnitEnum;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.ExtInterfaceTypeEnum;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.GatewayModeEnum;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.NetTypeEnum;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.fabric.param.DeviceQuota;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.fabric.param.DeviceQuotaBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.fabric.param.StormSuppress;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.fabric.param.StormSuppressBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.rpc.rev160615.CreateFabricInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.rpc.rev160615.CreateFabricInputBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 构建fabric共通工具类
 */
public final class FabricBuildUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricBuildUtil.class);
    /**
     * Threshold values used by uptDeviceQuotas: alarm 90 with recovery 80 for bridge domains, and
     * alarm 50 with recovery 0 for the other three resource types.
     */
    private static final int QUOTA_90 = 90;
    private static final int QUOTA_80 = 80;
    private static final int QUOTA_50 = 50;
    private static final int QUOTA_0 = 0;

    private FabricBuildUtil() {
    }

    /**
     * 构造CreateFabricInput参数
     *
     * @param dto 前端配置模型
     * @return 创建fabric的输入参数
     */
    public static CreateFabricInput changeDto2CreateInput(FabricDto dto) {
        // 构建FabricInput
        CreateFabricInputBuilder inputBuilder = new CreateFabricInputBuilder();
        // The DTO id becomes the fabric id and, with a prefix, its name: id "42" gives the name
        // "fabric_42".
        inputBuilder.setId(dto.getId());
        inputBuilder.setName("fabric_" + dto.getId());
        inputBuilder.setCurrentUserId(dto.getUserId());
        // This is null when the DTO carries no suppression settings, and the input then has no
        // storm suppression block.
        inputBuilder.setStormSuppress(getStormSuppress(dto.getSuppression()));
        // 关闭ARP BRD STM
        inputBuilder.setArpBrdStmMode(Enabled.Disable);
        inputBuilder.setBgpEvpnMode(Enabled.Enable);
        // 关闭组播特性
        inputBuilder.setMulticastCapability(false);
        // The type must be non-null because equals is called on it. A type that is neither
        // DISTRIBUTION nor CENTRALIZED leaves the distributed logical router mode unset.
        if (dto.getType().equals(FabricType.DISTRIBUTION)) {
            inputBuilder.setDisLogicRouterMode(Enabled.Enable);
        } else if (dto.getType().equals(FabricType.CENTRALIZED)) {
            inputBuilder.setDisLogicRouterMode(Enabled.Disable);
        }
        // 默认vlanif类型子接口，负荷分担模式，vxlan隧道
        inputBuilder.setExtInterfaceType(ExtInterfaceTypeEnum.Vlanif);
        inputBuilder.setGatewayMode(GatewayModeEnum.LoadShare);
        inputBuilder.setNetType(NetTypeEnum.Vxlan);
        // 关闭微分段
        inputBuilder.setMicroSegment(false);
        // BGP路由多下一跳功能默认关闭
        inputBuilder.setImportRouteMultiPath(Boolean.FALSE);
        // Quotas are attached last, just before build, and replace any quota list already set on
        // the builder.
        uptDeviceQuotas(inputBuilder);
        return inputBuilder.build();
    }

    /**
     * Builds four quotas in a fixed order: BD, VRF, static route and subinterface. Only BD gets a
     * non-zero recovery threshold (alarm 90, recovery 80); the other three use alarm 50 and
     * recovery 0.
     */
    private static void uptDeviceQuotas(CreateFabricInputBuilder inputBuilder) {
        List<DeviceQuota> deviceQuotas = new ArrayList<>();
        DeviceQuotaBuilder bdDeviceQuota = new DeviceQuotaBuilder();
        bdDeviceQuota.setAlarmThreshold(QUOTA_90);
        bdDeviceQuota.setRecoveryThreshold(QUOTA_80);
        bdDeviceQuota.setResourceType(ResourceTypeEnum.Bd);
        deviceQuotas.add(bdDeviceQuota.build());
        DeviceQuotaBuilder vrfDeviceQuota = new DeviceQuotaBuilder();
        vrfDeviceQuota.setAlarmThreshold(QUOTA_50);
        vrfDeviceQuota.setRecoveryThreshold(QUOTA_0);
        vrfDeviceQuota.setResourceType(ResourceTypeEnum.Vrf);
        deviceQuotas.add(vrfDeviceQuota.build());
        DeviceQuotaBuilder routerDeviceQuota = new DeviceQuotaBuilder();
        routerDeviceQuota.setAlarmThreshold(QUOTA_50);
        routerDeviceQuota.setRecoveryThreshold(QUOTA_0);
        routerDeviceQuota.setResourceType(ResourceTypeEnum.StaticRoute);
        deviceQuotas.add(routerDeviceQuota.build());
        DeviceQuotaBuilder subifDeviceQuota = new DeviceQuotaBuilder();
        subifDeviceQuota.setAlarmThreshold(QUOTA_50);
        subifDeviceQuota.setRecoveryThreshold(QUOTA_0);
        subifDeviceQuota.setResourceType(ResourceTypeEnum.Subif);
        deviceQuotas.add(subifDeviceQuota.build());
        inputBuilder.setDeviceQuota(deviceQuotas);
    }

    /**
     * 获取抑制参数
     *
     * @param suppressionDto 前端配置的抑制参数
     * @return 抑制参数
     */
    public static StormSuppress getStormSuppress(SuppressionDto suppressionDto) {
        // A missing suppression DTO is not treated as an error: it is logged at info level and
        // null is returned for the caller to pass on.
        if (null == suppressionDto) {
            LOGGER.info("no suppression info in getStormSuppress");
            return null;
        }
        StormSuppressBuilder suppressBuilder = new StormSuppressBuilder();
        // Boolean.TRUE.equals treats a null flag like false. Each traffic class is therefore
        // copied only when it is explicitly enabled, and otherwise all of its fields stay unset in
        // the built object.
        if (Boolean.TRUE.equals(suppressionDto.isBroadcastEnable())) {
            suppressBuilder.setBrodcastEnable(Boolean.TRUE);
            // When a class is enabled, its unit getters must return non-null values, because the
            // conversions switch on them and a switch on null throws NullPointerException.
            suppressBuilder.setBrodcastCbs(suppressionDto.getBroadcastCbs());
            // 转换为fabric模型的单位枚举
            suppressBuilder.setBrodcastCbsUnit(changeCbsUnit(suppressionDto.getBroadcastCbsUnit()));
            suppressBuilder.setBrodcastCir(suppressionDto.getBroadcastCir());
            suppressBuilder.setBrodcastCirUnit((changeCirUnit(suppressionDto.getBroadcastCirUnit())));
        }
        // Multicast follows the same copy-and-convert pattern as broadcast, using its own fields.
        if (Boolean.TRUE.equals(suppressionDto.isMulticastEnable())) {
            suppressBuilder.setMulticastEnable(Boolean.TRUE);
            suppressBuilder.setMulticastCbs(suppressionDto.getMulticastCbs());
            suppressBuilder.setMulticastCbsUnit(changeCbsUnit(suppressionDto.getMulticastCbsUnit()));
            suppressBuilder.setMulticastCir(suppressionDto.getMulticastCir());
            suppressBuilder.setMulticastCirUnit(changeCirUnit(suppressionDto.getMulticastCirUnit()));
        }
        // Unicast follows the same pattern, written to the Uunicast fields of the builder.
        if (Boolean.TRUE.equals(suppressionDto.isUnicastEnable())) {
            suppressBuilder.setUunicastEnable(Boolean.TRUE);
            suppressBuilder.setUunicastCbs((suppressionDto.getUnicastCbs()));
            suppressBuilder.setUunicastCbsUnit(changeCbsUnit(suppressionDto.getUnicastCbsUnit()));
            suppressBuilder.setUunicastCir(suppressionDto.getUnicastCir());
            suppressBuilder.setUunicastCirUnit(changeCirUnit(suppressionDto.getUnicastCirUnit()));
        }
        return suppressBuilder.build();
    }

    /**
     * Maps the front-end CBS unit to the fabric model's CbsUnitEnum one-to-one, so KBYTE gives
     * Kbyte. Any other constant falls back to Byte.
     */
    private static CbsUnitEnum changeCbsUnit(SuppressCbsUnitEnum cbsUnitEnum) {
        switch (cbsUnitEnum) {
            case BYTE:
                return CbsUnitEnum.Byte;
            case KBYTE:
                return CbsUnitEnum.Kbyte;
            case MBYTE:
                return CbsUnitEnum.Mbyte;
            default:
                return CbsUnitEnum.Byte;
        }
    }

    /**
     * Maps CIR units the same way: KBPS, MBPS and GBPS become Kbps, Mbps and Gbps, and any other
     * constant falls back to Kbps.
     */
    private static CirUnitEnum changeCirUnit(SuppressCirUnitEnum cirUnitEnum) {
        switch (cirUnitEnum) {
            case KBPS:
                return CirUnitEnum.Kbps;
            case MBPS:
                return CirUnitEnum.Mbps;
            case GBPS:
                return CirUnitEnum.Gbps;
            default:
                return CirUnitEnum.Kbps;
        }
    }

}
