/*
 * Validates the segment map of a VN's subnet. checkSegment rejects an empty map and checks feature
 * dependencies inside each segment. It applies the single-static-VLAN-segment rule for default VNs
 * and delegates VLAN pool and static user binding checks. It then requires unicast DNS IPs on DHCP
 * server segments and forbids IPv6 gateways on L3_VLAN networks. Checks run in this fixed order,
 * and the first failure throws a ValidatorException.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.common;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.common.IVirtualNetworkInfoCode;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.DhcpMode;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetVlanType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VNType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 校验虚拟网络 Subnet
 *
 */
public final class VNSubnetBindingSvcValidator implements IVirtualNetworkInfoCode {
    private static final Logger LOG = LoggerFactory.getLogger(VNSubnetBindingSvcValidator.class);

    private VNSubnetBindingSvcValidator() {
    }

    /**
     * 校验虚拟网络 Subnet
     *
     * @param segments segments
     * @param vn VN
     * @param type VN类型
     * @throws BaseException 基类异常
     */
    public static void checkSegment(Map<String, Segment> segments, VirtualNetWork vn, VNType type)
        throws BaseException {
        // A null or empty segment map is reported as a missing "DHCP Mode" parameter.
        if (CollectionUtil.isMapEmpty(segments)) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[]{"DHCP Mode"});
        }

        // 校验Segment的配置: 引用配置时确保对应依赖的配置不为空
        checkSegmentConfig(segments, vn.getNetworkType());

        // 校验默认网络的VN
        checkDefaultVNSeg(segments, type);

        // 校验VLAN POOL配置
        SegmentValidator.checkSegmentVlanPool(vn, segments.values());

        // Static user bindings are checked for every segment regardless of DHCP mode.
        for (Segment segment: segments.values()) {
            StaticUserBindValidator.checkStaticUserBind(segment);
        }
        // 校验dnsIP是否合法
        for (Map.Entry<String, Segment> seg : segments.entrySet()) {
            // DNS IPs are validated only for segments in DHCP SERVER mode; other modes are not
            // checked.
            if (DhcpMode.SERVER.equals(seg.getValue().getDhcpMode())) {
                validateDnsIps(seg);
            }
        }
        // L3_VLAN网络的Segment不允许携带IPv6网关
        if (NetworkType.L3_VLAN.equals(vn.getNetworkType())) {
            // One segment with any IPv6 gateway is enough to reject an L3_VLAN network.
            if (segments.values().stream().anyMatch(seg -> StringUtil.isNotEmpty(seg.getGatewayV6()))) {
                throw new ValidatorException(
                    "publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"Seg IPv6"});
            }
        }
    }

    /**
     * ND snooping on a segment without a v6Id is allowed only for L2_NETWORK and L2_VLAN. IPSG or
     * DAI on a segment requires DHCP snooping to be enabled, and is reported as a missing
     * dhcpSnoopingEnable.
     */
    private static void checkSegmentConfig(Map<String, Segment> segments, NetworkType networkType)
        throws ValidatorException {
       for (Map.Entry<String, Segment> seg : segments.entrySet()) {
            if (StringUtil.isStringEmpty(seg.getValue().getV6Id()) && seg.getValue().isNdSnoopingEnable()) {
                if (networkType != NetworkType.L2_NETWORK && networkType != NetworkType.L2_VLAN) {
                    throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                        new String[]{"ndSnoopingEnable"});
                }
            }
            if (!seg.getValue().isDhcpSnoopEnable()
                && (seg.getValue().isIpsgEnable() || seg.getValue().isDaiEnable())) {
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"dhcpSnoopingEnable"});
            }
        }
    }

    // 校验dnsIP是否合法
    private static void validateDnsIps(Map.Entry<String, Segment> seg) throws ValidatorException {
        // A null DNS list passes. Each listed address must pass CommonIpUtil.isUnicast, or a "DNS
        // Server IP" error is thrown.
        if (null != seg.getValue().getDnsIps()) {
            for (String dnsIp : seg.getValue().getDnsIps()) {
                if (!CommonIpUtil.isUnicast(dnsIp)) {
                    throw new ValidatorException(
                        "publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"DNS Server IP"});
                }
            }
        }
    }

    /**
     * Non-default VNs return at once. A default VN must have exactly one segment and it must use
     * STATICVLAN; two segments fail on the count before the VLAN type is checked.
     */
    private static void checkDefaultVNSeg(Map<String, Segment> segments, VNType type) throws ValidatorException {
        if (VNType.DEFAULT != type) {
            return;
        }
        if (1 != segments.size()) {
            throw new ValidatorException(
                "publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"Segment"});
        }

        for (Map.Entry<String, Segment> seg : segments.entrySet()) {
            if (seg.getValue().getVlanType() != SubnetVlanType.STATICVLAN) {
                throw new ValidatorException(
                    "publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"Segment"});
            }
        }
    }
}
