/*
 * Holds one AR static route in flat form, built from a stored StaticRoute by copying its route
 * fields and the settings of its first next hop. Lombok supplies the accessors, equality and a
 * no-argument constructor, and toString is written out to list every field. normalNumMask turns
 * the mask, given either as a prefix length or in dotted form, into a prefix length.
 */
package com.huawei.ar.arstaticroute.model;

import com.huawei.campus.acm.cbbs.util.CommonIpUtil;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business._static.routes.StaticRoute;

/**
 * arstaticRoute vo类
 */
@Data
@NoArgsConstructor
public class ArStaticRouteDto {
    private static final int MAX_MASK = 32;
    private String id;
    private String mask;
    private String destinationIp;
    private String nextAddress;
    private String nextInterface;
    private String nextLogicInterface;
    private boolean dhcp;
    private Integer priority;
    private String description;
    private String nqaAdminName;
    private String nqaTestName;
    private String nqaId;

    /**
     * 由静态路由对象构造，下一跳信息取第一个下一跳
     *
     * @param route 静态路由StaticRoute对象
     */
    public ArStaticRouteDto(StaticRoute route) {
        this.id = route.getBusinessId();
        this.description = route.getDescription();
        this.mask = route.getMask();
        this.nextAddress = route.getNextHop().get(0).getNextHopAddress();
        this.destinationIp = route.getDestinationPrefix();
        this.nextInterface = route.getNextHop().get(0).getNextHopInterface();
        this.nextLogicInterface = route.getNextHop().get(0).getNextHopLogicinterface();

        // A missing priority leaves the field null; a present one is narrowed from long to int by
        // a cast.
        if (route.getNextHop().get(0).getPriority() != null) {
            long priorityValue = route.getNextHop().get(0).getPriority();
            this.priority = (int) priorityValue;
        }

        this.dhcp = route.getNextHop().get(0).isDhcp();
        this.nqaId = route.getNqaId();
        this.nqaAdminName = route.getNqaAdminName();
        this.nqaTestName = route.getNqaTestName();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ArStaticRouteDto [id=");
        sb.append(id)
                .append(", mask=").append(mask)
                .append(", destinationIp=").append(destinationIp)
                .append(", description=").append(description)
                .append(", nextAddress=").append(nextAddress)
                .append(", nextInterface=").append(nextInterface)
                .append(", nextLogicInterface=").append(nextLogicInterface)
                .append(", dhcp=").append(dhcp)
                .append(", priority=").append(priority)
                .append(", nqaAdminName=").append(nqaAdminName)
                .append(", nqaTestName=").append(nqaTestName)
                .append(", nqaId=").append(nqaId)
                .append(']');
        return sb.toString();
    }

    /**
     * 将netmask转化为数值型mask
     *
     * @return 数值型mask
     */
    public int normalNumMask() {
        // A mask that is already numeric is parsed directly.
        if (CommonIpUtil.isNumMask(mask)) {
            return Integer.parseInt(mask);
        } else {
            if (!CommonIpUtil.isIpv4(mask)) {
                return -1;
            }

            final String binaryStrMask = String.format("%32s", Long.toBinaryString(CommonIpUtil.ip2Long(mask)))
                .replace(' ', '0');

            final int lastIndexOf1 = binaryStrMask.lastIndexOf('1');
            if (lastIndexOf1 < 0) {
                return 0;
            }

            if (lastIndexOf1 >= MAX_MASK - 1 && binaryStrMask.indexOf('0') < 0) {
                return MAX_MASK;
            }

            final int indexOf0 = binaryStrMask.indexOf('0');

            if (indexOf0 < lastIndexOf1) {
                return -1;
            }

            // The position of the first 0 equals the count of leading ones, for example 24 for
            // 255.255.255.0.
            return indexOf0;
        }
    }
}
