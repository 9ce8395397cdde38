/*
 * Fills the requested subnet in a VNResHolder with automatically allocated segments. allocate()
 * reloads the holder's available resources, then asks the IPv4, IPv6 and VLAN allocators for one
 * entry per requested segment. Entries are paired by list index into Segment objects that get
 * generated names and the subnet's snooping and DHCP settings, and each is stored in the subnet's
 * segment map under its id. All four collaborators share the one holder, so the refresh must run
 * before any allocation.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.resallocator;

import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Subnet;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetVlanType;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AutoSegmentAllocator {

    private static final String USER = "user_";

    private static final Logger LOGGER = LoggerFactory.getLogger(AutoSegmentAllocator.class);
    /**
     * The three allocators built in the constructor are given this same holder, so they read the
     * pools and occupied segments loaded by its refresh.
     */
    private final VNResHolder vNResHolder;
    private final VlanAllocator vlanAllocator;
    private final IpSegmentAllocator ipSegmentAllocator;

    private final Ipv6SegmentAllocator ipv6SegmentAllocator;

    /**
     * allocate segment automatically.<br/>
     *
     * @param vNResHolder virtual network resources cache holder
     */
    public AutoSegmentAllocator(VNResHolder vNResHolder) {
        this.vNResHolder = vNResHolder;
        this.vlanAllocator = new VlanAllocator(vNResHolder);
        this.ipSegmentAllocator = new IpSegmentAllocator(vNResHolder);
        this.ipv6SegmentAllocator = new Ipv6SegmentAllocator(vNResHolder);
    }

    /**
     * Allocate segment automatically.<br/>
     *
     * @return params spcified subnet
     * @throws BaseException any exception
     * @throws InterruptedException interrupt exception
     * @throws ExecutionException execution exception
     */
    public Subnet allocate() throws BaseException, InterruptedException, ExecutionException {
        // When amount is zero or negative, the subnet is returned untouched and no refresh or
        // allocation happens.
        if (vNResHolder.getSpecifiedSubnet().getAmount() <= 0) {
            LOGGER.info("auto allocation is not needed");
            return vNResHolder.getSpecifiedSubnet();
        }

        // refresh available res
        refreshAvailableRes();

        // allocate
        List<Segment> availableIpRes = new ArrayList<>();
        List<Segment> availableIpResV6 = new ArrayList<>();
        List<Integer> availableVlans = new ArrayList<>();
        // IP blocks are requested before VLANs. If the pools cannot supply the full amount, the IP
        // allocators throw a BusinessException before any segment is stored in the subnet.
        allocateAvailableIp(availableIpRes, availableIpResV6);
        allocateAvailableVlan(availableVlans);

        LOGGER.info("availableIpRes={}, availableIpResV6={}", availableIpRes, availableIpResV6);

        // merge segment
        mergeAvailableSeg(availableIpRes, availableIpResV6, availableVlans);

        return vNResHolder.getSpecifiedSubnet();
    }

    private void refreshAvailableRes() throws BaseException {
        vNResHolder.refreshAvailableRes();
    }

    /**
     * Maps the VLAN type to the short tag used in segment names. A null type falls back to "pool",
     * as does any unlisted value.
     */
    private String convertVlanType(SubnetVlanType vlanType) {
        if (vlanType == null) {
            return "pool";
        }

        switch (vlanType) {
            case VLANPOOL:
                return "pool";
            case DYNAMICVLAN:
                return "dyn";
            case STATICVLAN:
                return "static";
            case DYNVOICEVLAN:
                return "dynvoice";
            case VOICEVLAN:
                return "voice";
            default:
                return "pool";
        }
    }

    /**
     * Picks one of four branches from the subnet scales and builds the final segment list. Dual
     * stack and IPv4 reuse the IPv4 blocks, IPv6-only reuses the IPv6 blocks, and VLAN-only
     * creates new segments. The chosen list is then merged into the subnet's segment map.
     */
    private void mergeAvailableSeg(List<Segment> availableIpRes, List<Segment> availableIpResV6,
        List<Integer> availableVlans) {
        List<Segment> tempIpRes = null;
        SubnetVlanType vlanType = vNResHolder.getSpecifiedSubnet().getVlanType();
        if (vNResHolder.getSpecifiedSubnet().getScale() > 0 && vNResHolder.getSpecifiedSubnet().getScaleV6() != null
            && vNResHolder.getSpecifiedSubnet().getScaleV6().compareTo(BigInteger.ZERO) > 0) {
            // both IPv4 and IPv6
            for (int i = 0; i < availableIpRes.size(); i++) {
                availableIpRes.get(i)
                    .setName(USER + convertVlanType(vlanType) + "_v4_v6_" + availableIpRes.get(i).getGateway().replace('.', '_'));
                // Pairs by index: the i-th IPv4 block gets the i-th VLAN and, in dual stack, the
                // i-th IPv6 block. This relies on the lists being filled for the same amount.
                availableIpRes.get(i).setVlan(availableVlans.get(i));
                // Only the IPv6 prefix and gateway are copied onto the IPv4 segment, so the IPv6
                // Segment objects themselves are not stored.
                availableIpRes.get(i).setSegV6(availableIpResV6.get(i).getSegV6());
                availableIpRes.get(i).setGatewayV6(availableIpResV6.get(i).getGatewayV6());

                fillTempIpRes(availableIpRes.get(i));
            }
            tempIpRes = availableIpRes;
        } else if (vNResHolder.getSpecifiedSubnet().getScale() > 0) {
            // IPv4
            for (int i = 0; i < availableIpRes.size(); i++) {
                availableIpRes.get(i)
                    .setName(USER + convertVlanType(vlanType) + "_v4_" + availableIpRes.get(i).getGateway().replace('.', '_'));
                availableIpRes.get(i).setVlan(availableVlans.get(i));

                fillTempIpRes(availableIpRes.get(i));
            }
            tempIpRes = availableIpRes;
        } else if (vNResHolder.getSpecifiedSubnet().getScaleV6() != null
            && vNResHolder.getSpecifiedSubnet().getScaleV6().compareTo(BigInteger.ZERO) > 0) {
            // IPv6
            for (int i = 0; i < availableIpResV6.size(); i++) {
                // Colons in the IPv6 gateway become underscores. For example, gateway fc00::1
                // yields the suffix "fc00__1".
                availableIpResV6.get(i)
                    .setName(USER + convertVlanType(vlanType) + "_v6_" + availableIpResV6.get(i).getGatewayV6().replace(':', '_'));
                availableIpResV6.get(i).setVlan(availableVlans.get(i));

                fillTempIpRes(availableIpResV6.get(i));
            }

            tempIpRes = availableIpResV6;
        } else {
            // VLAN segment
            tempIpRes = new ArrayList<>();
            // With no IP scale set, one segment per requested amount is built from the VLAN alone.
            for (int i = 0; i < vNResHolder.getSpecifiedSubnet().getAmount(); i++) {
                tempIpRes.add(buildSegmentWithVlanType(vlanType, availableVlans.get(i)));
            }
        }
        LOGGER.info("{}", tempIpRes);
        tempIpRes.forEach(val -> {
            // Stores each segment keyed by its id, so a segment whose id already exists in the map
            // replaces the earlier entry.
            Segment segment = vNResHolder.getSpecifiedSubnet().getSegments().put(val.getId(), val);
        });
    }

    /**
     * Copies the subnet-level DHCP, snooping, IPSG, DAI, reauth and VLAN pool settings onto one
     * segment.
     */
    private void fillTempIpRes(Segment segment) {
        segment.setDhcpSnoopEnable(vNResHolder.getSpecifiedSubnet().isDhcpSnoopingEnable());
        segment.setMdnsSnoopingEnable(vNResHolder.getSpecifiedSubnet().isMdnsSnoopingEnable());
        segment.setIpsgEnable(vNResHolder.getSpecifiedSubnet().isIpsgEnable());
        segment.setDaiEnable(vNResHolder.getSpecifiedSubnet().isDaiEnable());
        segment.setNdSnoopingEnable(vNResHolder.getSpecifiedSubnet().isNdSnoopingEnable());
        segment.setVlanReauthEnable(vNResHolder.getSpecifiedSubnet().isVlanReauthEnable());
        segment.setDhcpMode(vNResHolder.getSpecifiedSubnet().getDhcpMode());
        segment.setVlanType(vNResHolder.getSpecifiedSubnet().getVlanType());
        segment.setVlanPoolName(vNResHolder.getSpecifiedSubnet().getVlanPoolName());
    }

    /**
     * Creates a VLAN-only segment with fresh random v4 and v6 ids. For example, VLANPOOL with VLAN
     * 100 is named "user_pool_100".
     */
    private Segment buildSegmentWithVlanType(SubnetVlanType vlanType, Integer vlan) {
        Segment segment = new Segment();
        segment.setId(UUID.randomUUID().toString());
        segment.setV6Id(UUID.randomUUID().toString());
        segment.setVlanType(vlanType);
        segment.setVlan(vlan);
        segment.setName(USER + convertVlanType(vlanType) + "_" + vlan);

        fillTempIpRes(segment);

        return segment;
    }

    /**
     * VLANs of the segments already allocated in the holder are passed as exclusions. The Set
     * removes any duplicates before the request.
     */
    private void allocateAvailableVlan(List<Integer> availableVlans) throws BusinessException {
        Set<Integer> vlanCollect = new HashSet<>();
        vNResHolder.getAllocateSegs().forEach(val -> {
            vlanCollect.add(val.getVlan());
        });

        vlanAllocator.getAvailableVlans(
            availableVlans, vlanCollect, vNResHolder.getSpecifiedSubnet().getAmount());
    }

    /**
     * Each address family is requested only when its scale is positive. This also keeps the
     * allocators from dividing by a zero block size.
     */
    private void allocateAvailableIp(List<Segment> availableIpRes, List<Segment> availableIpResV6)
        throws BusinessException {
        // IPv4
        if (vNResHolder.getSpecifiedSubnet().getScale() > 0) {
            ipSegmentAllocator.getAvailableIpRes(availableIpRes, vNResHolder.getSortedAllocateSeg(),
                vNResHolder.getSpecifiedSubnet().getAmount(), vNResHolder.getSpecifiedSubnet().getScale());
        }

        // IPv6
        if (vNResHolder.getSpecifiedSubnet().getScaleV6() != null
            && vNResHolder.getSpecifiedSubnet().getScaleV6().compareTo(BigInteger.ZERO) > 0) {
            ipv6SegmentAllocator.getAvailableIpResV6(availableIpResV6, vNResHolder.getSortedAllocateSegV6(),
                vNResHolder.getSpecifiedSubnet().getAmount(), vNResHolder.getSpecifiedSubnet().getScaleV6());
        }
    }

}
