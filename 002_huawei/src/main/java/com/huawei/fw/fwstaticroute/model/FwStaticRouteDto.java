/*
 * Carries one firewall static route, either filled by setters from a request or copied from a
 * stored StaticRoute. normalNumMask turns a dotted or numeric mask into the prefix length the
 * validator checks. nextLogicInterface is set by neither constructor; the validator fills it from
 * the outgoing interface.
 */
package com.huawei.fw.fwstaticroute.model;

import com.huawei.campus.acm.cbbs.util.CommonIpUtil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.fw.staticroute.business._static.routes.StaticRoute;

/**
 * 防火墙静态路由dto
 */
public class FwStaticRouteDto {
    /**
     * Bit width of an IPv4 mask; an all-ones mask yields this length.
     */
    private static final int MAX_MASK = 32;

    /**
     * 路由ID
     */
    private String id;

    /**
     * 掩码
     */
    private String mask;

    /**
     * 目的地址
     */
    private String destinationPrefixIp;

    /**
     * 下一跳地址
     */
    private String nextHopAddress;

    /**
     * 出接口
     */
    private String nextInterface;

    /**
     * 出接口，逻辑名称，PPPOE出接口这个字段前端传空，该字段存放变逻辑接口
     */
    private String nextLogicInterface;

    /**
     * 路由预置
     */
    private Integer preference;

    /**
     * 探测ip链路名称
     */
    private String trackIplinkName;

    /**
     * 探测ip链路ID
     */
    private String trackIplinkId;

    public FwStaticRouteDto() {
    }

    /**
     * Copies a stored route but reads only its first next hop, so the route must carry at least
     * one; nextLogicInterface stays null.
     */
    public FwStaticRouteDto(StaticRoute route) {
        id = route.getBusinessId();
        mask = route.getMask();
        destinationPrefixIp = route.getDestinationPrefix();
        nextHopAddress = route.getNextHop().get(0).getNextHopAddress();
        nextInterface = route.getNextHop().get(0).getOutgoingInterface();
        trackIplinkName = route.getTrackIplinkName();
        trackIplinkId = route.getTrackId();
        // Preference stays null when the stored route has none; otherwise it is widened to long
        // and then narrowed to int.
        if (route.getPreference() != null) {
            long preF = route.getPreference();
            preference = (int) preF;
        }
    }

    /**
     * Returns the prefix length of a dotted mask or a numeric mask string, and -1 for any other
     * text or for a dotted mask whose ones are not contiguous. The dotted mask is written as 32
     * binary digits, left-padded with zeros.
     */
    public int normalNumMask() {
        if (CommonIpUtil.isIpv4(mask)) {
            String binaryStrMask = String.format("%32s", Long.toBinaryString(CommonIpUtil.ip2Long(mask)))
                .replace(' ', '0');

            // 掩码长度为第一个0的位置，1必须连续
            int lastIndexOf1 = binaryStrMask.lastIndexOf('1');

            if (lastIndexOf1 >= (MAX_MASK - 1) && binaryStrMask.indexOf('0') < 0) {
                return MAX_MASK;
            } else if (lastIndexOf1 < 0) {
                return 0;
            }

            int indexOf0 = binaryStrMask.indexOf('0');

            if (indexOf0 < lastIndexOf1) {
                return -1;
            }

            return indexOf0;
        } else if (CommonIpUtil.isNumMask(mask)) {
            // Numeric form such as "24" is returned as the length as is.
            return Integer.parseInt(mask);
        }
        return -1;
    }

    public String getId() {
        return id;
    }

    public String getMask() {
        return mask;
    }

    public String getDestinationPrefixIp() {
        return destinationPrefixIp;
    }

    public String getNextHopAddress() {
        return nextHopAddress;
    }

    public String getNextInterface() {
        return nextInterface;
    }

    public String getNextLogicInterface() {
        return nextLogicInterface;
    }

    public Integer getPreference() {
        return preference;
    }

    public String getTrackIplinkName() {
        return trackIplinkName;
    }

    public String getTrackIplinkId() {
        return trackIplinkId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public void setDestinationPrefixIp(String destinationPrefixIp) {
        this.destinationPrefixIp = destinationPrefixIp;
    }

    public void setNextHopAddress(String nextHopAddress) {
        this.nextHopAddress = nextHopAddress;
    }

    public void setNextInterface(String nextInterface) {
        this.nextInterface = nextInterface;
    }

    public void setNextLogicInterface(String nextLogicInterface) {
        this.nextLogicInterface = nextLogicInterface;
    }

    public void setPreference(Integer preference) {
        this.preference = preference;
    }

    public void setTrackIplinkName(String trackIplinkName) {
        this.trackIplinkName = trackIplinkName;
    }

    public void setTrackIplinkId(String trackIplinkId) {
        this.trackIplinkId = trackIplinkId;
    }
}
