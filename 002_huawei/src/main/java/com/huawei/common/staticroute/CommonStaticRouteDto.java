/*
 * Carries one static route between the stored StaticRoute model and the validation and
 * configuration code. The StaticRoute constructor copies each field in. convertToBuilder goes back
 * out: it marks the route enabled with a Replace operation and fixes the id. normalNumMask turns
 * the mask text into a prefix length, which CommonStaticRouteValidateUtil uses to build
 * destination/prefix strings. The no-argument constructor with the setters is the other way to
 * fill it, with modifyEnable starting at true.
 */
package com.huawei.common.staticroute;

import com.huawei.campus.acm.cbbs.util.CommonIpUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info.StaticRoute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info.StaticRouteBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public class CommonStaticRouteDto {
    /**
     * Bit width of an IPv4 mask. It is the pad width for the binary mask text and the result for
     * an all-ones mask.
     */
    private static final int MAX_MASK = 32;

    protected String id;

    protected String mask;

    protected String destinationIp;

    protected String nextAddress;

    protected Integer priority;

    protected String description;

    protected String fromSource;

    protected boolean modifyEnable = true;

    /**
     * Creates the dto from a stored static route.
     *
     * @param staticRoute the stored static route
     */
    public CommonStaticRouteDto(StaticRoute staticRoute) {
        this.id = staticRoute.getBusinessId();
        this.description = staticRoute.getDescription();
        this.destinationIp = staticRoute.getDestinationPrefix();
        this.mask = staticRoute.getMask();
        this.nextAddress = staticRoute.getNextHopAddress();
        // A null stored priority leaves the field null, and the validator later fills in its
        // default; otherwise the long is narrowed by a plain int cast.
        if (staticRoute.getPriority() != null) {
            long priorityValue = staticRoute.getPriority();
            this.priority = (int) priorityValue;
        }
        this.fromSource = staticRoute.getFromSource();
        this.modifyEnable = staticRoute.isModifyEnable();
    }

    /**
     * Builds a static route from this dto; a missing id is replaced by a new uuid and stored back.
     *
     * @return the filled static route builder
     */
    public StaticRouteBuilder convertToBuilder() {
        StaticRouteBuilder routeBuilder = new StaticRouteBuilder();
        routeBuilder.setEnable(true);
        // The id chosen here, either given or newly generated, also becomes the route name and is
        // written back into the dto, so a second call reuses it instead of making another uuid.
        routeBuilder.setBusinessId(StringUtils.isEmpty(getId()) ? UUIDUtil.generateUuid() : getId());
        routeBuilder.setRouteName(routeBuilder.getBusinessId());
        setId(routeBuilder.getBusinessId());
        routeBuilder.setDescription(getDescription());
        routeBuilder.setDestinationPrefix(getDestinationIp());
        routeBuilder.setMask(getMask());
        routeBuilder.setOperation(OperationBase.Replace);
        routeBuilder.setNextHopAddress(getNextAddress());
        // A null priority stays null in the builder rather than becoming zero.
        routeBuilder.setPriority(getPriority() == null ? null : Long.valueOf(getPriority().intValue()));
        routeBuilder.setFromSource(getFromSource());
        routeBuilder.setModifyEnable(this.modifyEnable);
        return routeBuilder;
    }

    /**
     * Converts the mask, given dotted or as a number, to a prefix length.
     *
     * @return the prefix length, or -1 if the mask is invalid
     */
    public int normalNumMask() {
        if (CommonIpUtil.isIpv4(this.mask)) {
            String binaryStrMask = StringUtils.leftPad(Long.toBinaryString(CommonIpUtil.ip2Long(this.mask)), MAX_MASK, '0');
            int lastIndexOf1 = binaryStrMask.lastIndexOf('1');
            if (lastIndexOf1 >= (MAX_MASK - 1) && binaryStrMask.indexOf('0') < 0) {
                return MAX_MASK;
            } else if (lastIndexOf1 < 0) {
                return 0;
            } else {
                int indexOf0 = binaryStrMask.indexOf('0');
                if (indexOf0 == -1) {
                    return MAX_MASK;
                } else if (indexOf0 < lastIndexOf1) {
                    return -1;
                } else {
                    return indexOf0;
                }
            }
        } else if (CommonIpUtil.isNumMask(this.mask)) {
            // A mask already given as a number, such as "24", is parsed as it stands; which
            // numbers get here depends on CommonIpUtil.isNumMask.
            return Integer.parseInt(this.mask);
        } else {
            return -1;
        }
    }

    public CommonStaticRouteDto() {
    }

    public String getId() {
        return id;
    }

    public String getMask() {
        return mask;
    }

    public String getDestinationIp() {
        return destinationIp;
    }

    public String getNextAddress() {
        return nextAddress;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getDescription() {
        return description;
    }

    public String getFromSource() {
        return fromSource;
    }

    public boolean isModifyEnable() {
        return modifyEnable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public void setDestinationIp(String destinationIp) {
        this.destinationIp = destinationIp;
    }

    public void setNextAddress(String nextAddress) {
        this.nextAddress = nextAddress;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public void setModifyEnable(boolean modifyEnable) {
        this.modifyEnable = modifyEnable;
    }
}
