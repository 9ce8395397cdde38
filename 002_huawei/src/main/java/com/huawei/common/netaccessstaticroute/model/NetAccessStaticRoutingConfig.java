/*
 * Holds the settings of one static route as plain fields set through setters, and turns them into
 * the generated StaticRoutes object of the device configuration model. convertToRouteBuilder
 * copies the source VPN instance, destination prefix and IPv4 operation, and nests the
 * NextHopParams object built by getNextHopParams. It then sets an id obtained from
 * NetAccessStaticRoutingUtil, so nextHopParam must be set before any conversion. equals and
 * hashCode compare and hash the same five fields, and each of them may be null.
 */
package com.huawei.common.netaccessstaticroute.model;

import com.huawei.common.netaccessstaticroute.NetAccessStaticRoutingUtil;

import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.netaccessstaticrouting.rev170110.netaccessstaticrouting.StaticRoutes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.netaccessstaticrouting.rev170110.netaccessstaticrouting.StaticRoutesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.netaccessstaticrouting.rev170110.netaccessstaticrouting._static.routes.NextHopParams;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.netaccessstaticrouting.rev170110.netaccessstaticrouting._static.routes.NextHopParamsBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Netaccess ip内容
 */
public class NetAccessStaticRoutingConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger(NetAccessStaticRoutingConfig.class);

    /**
     * This value is compared in equals and shown by toString, but convertToRouteBuilder does not
     * copy it; the id of the result comes from NetAccessStaticRoutingUtil.getItemName instead.
     */
    private String id;

    /**
     * 报文转发vpn实例名
     */
    private String srcVpnInstance;

    /**
     * 设置下一跳
     */
    private NextHopParam nextHopParam;

    /**
     * Ipv4 协议状态
     */
    private String ipv4Operation;

    /**
     * 目标网络地址/掩码位
     */
    private String destPrefix;

    /**
     * 转换
     */
    public StaticRoutes convertToRouteBuilder() {
        StaticRoutesBuilder routeBuilder = new StaticRoutesBuilder();
        routeBuilder.setSrcVpnInstance(srcVpnInstance);
        routeBuilder.setDestPrefix(destPrefix);
        routeBuilder.setIpv4Operation(ipv4Operation);
        routeBuilder.setNextHopParams(getNextHopParams());
        // The builder is built twice. The first build has no id yet and is handed to getItemName,
        // which works from the route values already set. The returned object is the second build,
        // made after that name is set as the id.
        routeBuilder.setId(NetAccessStaticRoutingUtil.getItemName(routeBuilder.build()));
        StaticRoutes buildStaticRoutes = routeBuilder.build();
        // With SLF4J the placeholder is filled, and the toString of StaticRoutes is called, only
        // when debug logging is enabled.
        LOGGER.debug("End convertToRouteBuilder, StaticRoutes={}", buildStaticRoutes);
        return buildStaticRoutes;
    }

    /**
     * Its getters are called without a null check, so a null nextHopParam field makes this throw
     * NullPointerException and stops the whole conversion.
     */
    private NextHopParams getNextHopParams() {
        LOGGER.debug("get NextHopParams, nextHopParam={}", nextHopParam);
        NextHopParamsBuilder nextHopBuilder = new NextHopParamsBuilder();
        // The address and the destination VPN instance go in together, and only when the address
        // is non-empty. StringUtils.isNotEmpty treats null and "" alike, so address "" with
        // destVpnInstance "vpnA" leaves both unset on the result.
        if (StringUtils.isNotEmpty(nextHopParam.getNextHopAddress())) {
            nextHopBuilder.setNextHopAddress(nextHopParam.getNextHopAddress());
            nextHopBuilder.setDestVpnInstance(nextHopParam.getDestVpnInstance());
        }
        // The interface name is checked on its own, apart from the address test above, so the
        // result can carry an address, an interface, both or neither.
        if (StringUtils.isNotEmpty(nextHopParam.getInterfaceName())) {
            nextHopBuilder.setInterfaceName(nextHopParam.getInterfaceName());
        }
        // These five values are copied as they are, null included, with no emptiness check.
        nextHopBuilder.setTag(nextHopParam.getTag());
        nextHopBuilder.setSiteId(nextHopParam.getSiteId());
        nextHopBuilder.setNqaAdminName(nextHopParam.getNqaAdminName());
        nextHopBuilder.setNqaTestName(nextHopParam.getNqaTestName());
        nextHopBuilder.setPriority(nextHopParam.getPriority());
        return nextHopBuilder.build();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NetaccessStaticRoutingConfig [");
        builder.append("ipv4Operation=").append(ipv4Operation);
        builder.append(", id=").append(id);
        builder.append(", destPrefix=").append(destPrefix);
        builder.append(", srcVpnInstance=").append(srcVpnInstance);
        builder.append(", nextHopParam=").append(nextHopParam);
        builder.append(']');
        return builder.toString();
    }

    public String getId() {
        return id;
    }

    public String getSrcVpnInstance() {
        return srcVpnInstance;
    }

    public NextHopParam getNextHopParam() {
        return nextHopParam;
    }

    public String getIpv4Operation() {
        return ipv4Operation;
    }

    public String getDestPrefix() {
        return destPrefix;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSrcVpnInstance(String srcVpnInstance) {
        this.srcVpnInstance = srcVpnInstance;
    }

    public void setNextHopParam(NextHopParam nextHopParam) {
        this.nextHopParam = nextHopParam;
    }

    public void setIpv4Operation(String ipv4Operation) {
        this.ipv4Operation = ipv4Operation;
    }

    public void setDestPrefix(String destPrefix) {
        this.destPrefix = destPrefix;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof NetAccessStaticRoutingConfig))
            return false;
        NetAccessStaticRoutingConfig other = (NetAccessStaticRoutingConfig) o;
        if (!other.canEqual(this))
            return false;
        Object this$id = getId(), other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id))
            return false;
        Object this$srcVpnInstance = getSrcVpnInstance(), other$srcVpnInstance = other.getSrcVpnInstance();
        if (this$srcVpnInstance == null ? other$srcVpnInstance != null : !this$srcVpnInstance
                .equals(other$srcVpnInstance))
            return false;
        Object this$nextHopParam = getNextHopParam(), other$nextHopParam = other.getNextHopParam();
        if (this$nextHopParam == null ? other$nextHopParam != null : !this$nextHopParam.equals(other$nextHopParam))
            return false;
        Object this$ipv4Operation = getIpv4Operation(), other$ipv4Operation = other.getIpv4Operation();
        if (this$ipv4Operation == null ? other$ipv4Operation != null : !this$ipv4Operation.equals(other$ipv4Operation))
            return false;
        Object this$destPrefix = getDestPrefix(), other$destPrefix = other.getDestPrefix();
        if (this$destPrefix == null ? other$destPrefix != null : !this$destPrefix.equals(other$destPrefix))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof NetAccessStaticRoutingConfig;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $id = getId();
        result = result * 59 + ($id == null ? 43 : $id.hashCode());
        Object $srcVpnInstance = getSrcVpnInstance();
        result = result * 59 + ($srcVpnInstance == null ? 43 : $srcVpnInstance.hashCode());
        Object $nextHopParam = getNextHopParam();
        result = result * 59 + ($nextHopParam == null ? 43 : $nextHopParam.hashCode());
        Object $ipv4Operation = getIpv4Operation();
        result = result * 59 + ($ipv4Operation == null ? 43 : $ipv4Operation.hashCode());
        Object $destPrefix = getDestPrefix();
        result = result * 59 + ($destPrefix == null ? 43 : $destPrefix.hashCode());
        return result;
    }
}
