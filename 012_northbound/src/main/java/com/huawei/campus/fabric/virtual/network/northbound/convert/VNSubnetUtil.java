/*
 * Converts between the subnet and segment entities of the virtual-network model and the DTOs
 * exchanged with the northbound interface. convertAccessVlanToOutputDto filters and normalises
 * available-VLAN records and orders them with sortAccessVlans. buildFormSubnet turns a stored
 * Subnet into a SubnetResDto. convertSubnet goes the other way, using setSegmentInfo to copy
 * segments and convert2IpV4Num and convert2IpV6Num to convert prefix lengths. The formatMacAddress
 * overloads rewrite MAC addresses in place, and the subnet overload delegates to the segment
 * overload. All methods are static and keep no state.
 */
package com.huawei.campus.fabric.virtual.network.northbound.convert;

import com.huawei.campus.common.util.ip.MacValidate;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.IpRes;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Subnet;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.AccessVlan;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.AccessVlanInfo;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IpResDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SegmentDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StaticUserBindOutputDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetResDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetVlanType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * 功能描述: 虚拟网络和子网公共方法
 */
public final class VNSubnetUtil {
    /**
     * These are the prefix-length bounds. IPv4 prefixes from 16 to 32 and IPv6 prefixes from 64 to
     * 128 are accepted, and the full address lengths give the exponent, 32 - prefix or 128 -
     * prefix.
     */
    private static final int IPV6_MIN_MASK_64 = 64;

    private static final int IPV4_MIN_MASK_16 = 16;

    private static final int IPV6_LEN_128 = 128;
    private static final int IPV4_LEN_32 = 32;

    private static final int MI_2 = 2;

    /**
     * convert2IpV6Num returns this value, as a BigInteger, when the IPv6 prefix lies outside 64 to
     * 128.
     */
    private static final int ILLEGAL_SCALE = -1;

    private VNSubnetUtil() {
    }

    /**
     * 将从service查出的可用Vlan信息转换为响应给旧版Web的输出结构
     *
     * @param accessVlanses 可用Vlan信息
     * @return 响应给旧版Web的输出结构
     */
    public static AccessVlanInfo convertAccessVlanToOutputDto(List<AccessVlan> accessVlanses) {
        AccessVlanInfo accessVlanInfo = new AccessVlanInfo();
        // The success code and message are set before any data is read. A null or empty input
        // therefore still yields an OK response, with its data field left unset.
        accessVlanInfo.setErrCode("0");
        accessVlanInfo.setErrMsg("OK");
        List<AccessVlan> accessVlanList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(accessVlanses)) {
            for (AccessVlan accessVlans : accessVlanses) {
                // 当Vlan为0且VlanPoolName为空，丢弃数据
                if (Integer.valueOf(0).equals(accessVlans.getVlan()) && null == accessVlans.getVlanPoolName()) {
                    continue;
                }
                // A new AccessVlan is built so that clearing the VLAN below does not change the
                // caller's objects.
                AccessVlan accessVlan = new AccessVlan();
                accessVlan.setVnetName(accessVlans.getVnetName());
                accessVlan.setVpnInstance(accessVlans.getVpnInstance());
                accessVlan.setUuid(accessVlans.getUuid());
                accessVlan.setSubnetName(accessVlans.getSubnetName());
                accessVlan.setVlan(accessVlans.getVlan());
                // VLAN 0 becomes null, so the sort places these pool-only entries ahead of the
                // numbered VLANs in the same pool.
                if (Integer.valueOf(0).equals(accessVlans.getVlan())) {
                    accessVlan.setVlan(null);
                }
                accessVlan.setSubnetList(accessVlans.getSubnetList());
                accessVlan.setVlanList(accessVlans.getVlanList());
                accessVlan.setVlanPoolName(accessVlans.getVlanPoolName());
                accessVlanList.add(accessVlan);
            }
            sortAccessVlans(accessVlanList);
            accessVlanInfo.setData(accessVlanList);
        }
        return accessVlanInfo;
    }

    /**
     * 排序好后，页面上方便查看。
     *
     * @param accessVlanList 可用Vlan列表
     */
    private static void sortAccessVlans(List<AccessVlan> accessVlanList) {
        // Entries are grouped by pool name, with the null pool first and other names in String
        // order. Within one pool a null VLAN comes first, then the VLANs in ascending order.
        // Example: (null pool, 20), (A, null), (A, 5), (B, 3) is already in sorted order.
        Collections.sort(accessVlanList, (acc1, acc2) -> {

            // StringUtil.equal decides whether the pool names are equal. The null checks on
            // getVlanPoolName below run only when the names differ.
            if (StringUtil.equal(acc1.getVlanPoolName(), acc2.getVlanPoolName())) {
                if (null == acc1.getVlan() && null == acc2.getVlan()) {
                    return 0;
                }

                if (null == acc1.getVlan()) {
                    return -1;
                }

                if (null == acc2.getVlan()) {
                    return 1;
                }

                return acc1.getVlan().compareTo(acc2.getVlan());
            }

            if (null == acc1.getVlanPoolName()) {
                return -1;
            }

            if (null == acc2.getVlanPoolName()) {
                return 1;
            }

            return acc1.getVlanPoolName().compareTo(acc2.getVlanPoolName());
        });
    }

    /**
     * 构建成表单
     *
     * @param subnet 子网接口
     * @return SubnetResDto
     */
    public static SubnetResDto buildFormSubnet(Subnet subnet) {
        SubnetResDto subNetDto = new SubnetResDto();
        subNetDto.setAmount(subnet.getAmount());
        subNetDto.setId(subnet.getId());
        List<SegmentDto> segs = new ArrayList<>();
        // Segments are read in the map's iteration order and then re-sorted by VLAN, so the output
        // order does not depend on the map.
        subnet.getSegments().forEach((key, val) -> {
            SegmentDto segmentDto = new SegmentDto();
            segmentDto.setName(val.getName());
            segmentDto.setV4Gateway(val.getGateway());
            segmentDto.setV6Gateway(val.getGatewayV6());
            segmentDto.setSegmentId(val.getId());
            segmentDto.setSegmentv6Id(val.getV6Id());
            segmentDto.setV4Cidr(val.getSeg());
            segmentDto.setV6Cidr(val.getSegV6());
            segmentDto.setDhcpSnoopingEnable(val.isDhcpSnoopEnable());
            segmentDto.setMdnsSnoopingEnable(val.isMdnsSnoopingEnable());
            segmentDto.setNdSnoopingEnable(val.isNdSnoopingEnable());
            segmentDto.setDaiEnable(val.isDaiEnable());
            segmentDto.setIpsgEnable(val.isIpsgEnable());
            segmentDto.setVlanReauthEnable(val.isVlanReauthEnable());
            segmentDto.setDescription(val.getDescp());
            segmentDto.setVlanPoolName(val.getVlanPoolName());
            segmentDto.setVlan(val.getVlan());
            segmentDto.setDhcpMode(val.getDhcpMode());
            segmentDto.setDnsIps(val.getDnsIps());
            segmentDto.setVlanType(val.getVlanType());
            segmentDto.setStatus(val.getStatus());
            segs.add(segmentDto);
        });
        // Sorts ascending by the int value of each VLAN. getVlan is unboxed here, so every segment
        // must carry a VLAN.
        segs.sort(Comparator.comparing(SegmentDto::getVlan, (sl, tf) -> Long.compare(sl.intValue(), tf.intValue())));
        // ipRes返回用
        if (null != subnet.getIpRess()) {
            List<IpResDto> ipResDtos = new ArrayList<>();
            for (IpRes ipRes : subnet.getIpRess()) {
                IpResDto ipResDto = new IpResDto();
                ipResDto.setBeginIp(ipRes.getBeginIp());
                ipResDto.setEndIp(ipRes.getEndIp());
                ipResDto.setBeginIpV6(ipRes.getBeginIpV6());
                ipResDto.setEndIpV6(ipRes.getEndIpV6());
                ipResDtos.add(ipResDto);
            }
            subNetDto.setIpReses(ipResDtos);
        }
        subNetDto.setSegments(segs);
        return subNetDto;
    }

    /**
     * 将前端子网Dto转换成子网
     *
     * @param subnetResDto 前端子网dto
     * @param tenantId     租户Id
     * @return 子网
     */
    public static Subnet convertSubnet(SubnetResDto subnetResDto, String tenantId) {
        Subnet subnet = new Subnet();
        subnet.setAmount(subnetResDto.getAmount());
        // An empty id is replaced by a random UUID; a non-empty id is kept.
        subnet.setId(StringUtil.isStringEmpty(subnetResDto.getId()) ? UUID.randomUUID().toString() : subnetResDto.getId());
        subnet.setTenantId(tenantId);
        // The scale arrives as a prefix length and is stored as an address count: prefix 24
        // becomes 2^(32-24) = 256, and a prefix outside 16..32 becomes 0. scale is unboxed with no
        // null check. A missing scaleV6, by contrast, leaves the stored IPv6 scale null.
        subnet.setScale(convert2IpV4Num(subnetResDto.getScale().intValue()));
        subnet.setScaleV6(null == subnetResDto.getScaleV6() ? null
                : convert2IpV6Num(subnetResDto.getScaleV6().intValue()));

        subnet.setBeginIp(subnetResDto.getBeginIp());
        subnet.setBeginIpV6(subnetResDto.getBeginIpV6());
        subnet.setBeginVlan(subnetResDto.getBeginVlan());
        subnet.setDhcpMode(subnetResDto.getDhcpMode());
        subnet.setDhcpSnoopingEnable(subnetResDto.getDhcpSnoopingEnable());
        subnet.setMdnsSnoopingEnable(subnetResDto.getMdnsSnoopingEnable());
        subnet.setNdSnoopingEnable(subnetResDto.getNdSnoopingEnable());
        subnet.setDaiEnable(subnetResDto.getDaiEnable());
        subnet.setIpsgEnable(subnetResDto.getIpsgEnable());
        subnet.setVlanReauthEnable(subnetResDto.getVlanReauthEnable());
        subnet.setVlanType(subnetResDto.getVlanType() == null ? SubnetVlanType.DYNAMICVLAN : subnetResDto.getVlanType());
        subnet.setVlanPoolName(subnetResDto.getVlanPoolName());

        // Segments are copied last, into the new subnet's segment map.
        setSegmentInfo(subnetResDto, subnet);
        return subnet;
    }

    /**
     * 格式化MAC地址
     *
     * @param subnetDto 子网结构
     * @param splitStr  传入分隔符
     */
    public static void formatMacAddress(SubnetDto subnetDto, String splitStr) {
        if (null == subnetDto || CollectionUtil.isCollectionEmpty(subnetDto.getSegments())) {
            return;
        }
        subnetDto.getSegments().forEach(segment -> formatMacAddress(segment, splitStr));
    }

    /**
     * 格式化MAC地址
     *
     * @param segment  Segment
     * @param splitStr 传入分隔符
     */
    public static void formatMacAddress(SegmentDto segment, String splitStr) {
        if (null == segment || CollectionUtil.isCollectionEmpty(segment.getStaticUserBinds())) {
            return;
        }

        // Each MAC is replaced in place with the result of MacValidate.transferMacFormat for the
        // given separator. The DTO passed in is modified and nothing is returned.
        segment.getStaticUserBinds().forEach(user -> user.setMacAddress(
                MacValidate.transferMacFormat(user.getMacAddress(), splitStr)));

    }

    /**
     * 格式化MAC地址
     *
     * @param userBind 用户绑定Dto
     * @param splitStr 传入分隔符
     */
    public static void formatMacAddress(StaticUserBindOutputDto userBind, String splitStr) {
        // This is the same in-place rewrite as the segment overload, applied to the binding list
        // of an output DTO.
        if (null == userBind || CollectionUtil.isCollectionEmpty(userBind.getStaticUserBinds())) {
            return;
        }
        userBind.getStaticUserBinds().forEach(user -> user.setMacAddress(
                MacValidate.transferMacFormat(user.getMacAddress(), splitStr)));
    }

    /**
     * Copies each SegmentDto into a new Segment and stores it in the subnet's segment map, keyed
     * by segment id. An empty IPv4 or IPv6 segment id is each replaced by its own random UUID. Two
     * DTOs with the same segment id leave only the later entry, and a null segment list adds
     * nothing.
     */
    private static void setSegmentInfo(SubnetResDto subnetResDto, Subnet subnet) {
        if (subnetResDto.getSegments() != null) {
            for (SegmentDto seg : subnetResDto.getSegments()) {
                Segment segment = new Segment();
                segment.setId(StringUtil.isStringEmpty(seg.getSegmentId()) ? UUID.randomUUID().toString() : seg
                        .getSegmentId());
                segment.setV6Id(StringUtil.isStringEmpty(seg.getSegmentv6Id()) ? UUID.randomUUID().toString() : seg
                        .getSegmentv6Id());
                segment.setName(seg.getName());
                segment.setSeg(seg.getV4Cidr());
                segment.setSegV6(seg.getV6Cidr());
                segment.setVlan(seg.getVlan());
                segment.setGateway(seg.getV4Gateway());
                segment.setGatewayV6(seg.getV6Gateway());
                segment.setDescp(seg.getDescription());
                segment.setDhcpSnoopEnable(seg.getDhcpSnoopingEnable());
                segment.setMdnsSnoopingEnable(seg.getMdnsSnoopingEnable());
                segment.setNdSnoopingEnable(seg.getNdSnoopingEnable());
                segment.setDaiEnable(seg.getDaiEnable());
                segment.setIpsgEnable(seg.getIpsgEnable());
                segment.setVlanReauthEnable(seg.getVlanReauthEnable());
                segment.setVlanType(seg.getVlanType());
                segment.setDhcpMode(seg.getDhcpMode());
                segment.setDnsIps(seg.getDnsIps());
                segment.setStatus(seg.getStatus());
                segment.setVlanPoolName(seg.getVlanPoolName());
                subnet.getSegments().put(segment.getId(), segment);
            }
        }
    }

    /**
     * IPV4 转换成共享地址数量
     *
     * @param mi CIDR
     * @return 连续地址数量
     */
    private static long convert2IpV4Num(long mi) {
        // ipv4判断掩码范围为16-32
        if (mi >= IPV4_MIN_MASK_16 && mi <= IPV4_LEN_32) {
            // The count is 2^(32 - prefix): prefix 16 gives 65536 and prefix 32 gives 1. Math.pow
            // returns a double, but powers of two in this range are exact, so the cast to long
            // loses nothing.
            return (long) Math.pow(MI_2, IPV4_LEN_32 - mi);
        }
        return 0L;
    }

    /**
     * IPV6 转换成共享地址数量
     *
     * @param mi CIDR
     * @return big number
     */
    private static BigInteger convert2IpV6Num(long mi) {
        // ipv6判断掩码范围为64-128
        if (mi >= IPV6_MIN_MASK_64 && mi <= IPV6_LEN_128) {
            // For prefix 64 the count is 2^64, which exceeds a long, so a BigInteger is used. temp
            // is at most 64 here, so converting it to int through a String cannot overflow.
            long temp = IPV6_LEN_128 - mi;
            BigInteger bigInteger = new BigInteger(Integer.toString(MI_2));
            return bigInteger.pow(Integer.parseInt(String.valueOf(temp)));
        }
        // An out-of-range IPv6 prefix yields -1, whereas the IPv4 path yields 0.
        return new BigInteger(Integer.toString(ILLEGAL_SCALE));
    }
}
