/*
 * Holds AP storm-suppression settings in the form the handler exchanges with the UI, and converts
 * them to and from the YANG-generated ApstormsuppressionBusiness. Reading a stored business object
 * fills any missing flag with enabled and any missing rate with a default. Building one copies
 * every flag but a rate only when its flag is true. Each of the eight protocol features has a
 * Boolean enable flag and an Integer Pps rate, and the all flag has no rate.
 */
package com.huawei.ap.apstormsuppression.model;

import com.huawei.ap.apstormsuppression.constants.ApStormSuppressionConstants;

import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstormsuppression.rev180502.ApstormsuppressionBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstormsuppression.rev180502.ApstormsuppressionBusinessBuilder;

public class ApStormSuppressionConfig {

    /**
     * Copied unchanged in both directions; unlike the other flags it gets no default, so it stays
     * null when the stored object omits it.
     */
    private Boolean all;
    private Boolean arp;
    private Boolean nd;
    private Boolean igmp;
    private Boolean other;
    private Boolean dhcp;
    private Boolean dhcpv6;
    private Boolean mdns;
    private Boolean multicast;
    /**
     * Rates stay null until set or read from a stored object, and each is sent only when its
     * matching flag is true.
     */
    private Integer arpPps;
    private Integer ndPps;
    private Integer igmpPps;
    private Integer otherPps;
    private Integer dhcpPps;
    private Integer dhcpv6Pps;
    private Integer mdnsPps;
    private Integer multicastPps;

    /**
     * Every field stays null until setters run; converting such an object sends null flags and no
     * rates.
     */
    public ApStormSuppressionConfig() {

    }

    public ApStormSuppressionConfig(ApstormsuppressionBusiness body) {
        // A null body leaves every field null. Otherwise defaults apply field by field: e.g. a
        // stored object with arp and arpPps unset yields arp=true and arpPps=256, while missing
        // otherPps and multicastPps become 64.
        if (null != body) {
            this.all = body.isAll();
            this.arp = Optional.ofNullable(body.isArp()).orElse(ApStormSuppressionConstants.ENABLE);
            this.arpPps = Optional.ofNullable(body.getArpPps()).orElse(ApStormSuppressionConstants.SPEED_DEFAULT);
            this.igmp = Optional.ofNullable(body.isIgmp()).orElse(ApStormSuppressionConstants.ENABLE);
            this.igmpPps = Optional.ofNullable(body.getIgmpPps()).orElse(ApStormSuppressionConstants.SPEED_DEFAULT);
            this.nd = Optional.ofNullable(body.isNd()).orElse(ApStormSuppressionConstants.ENABLE);
            this.ndPps = Optional.ofNullable(body.getNdPps()).orElse(ApStormSuppressionConstants.SPEED_DEFAULT);
            this.other = Optional.ofNullable(body.isOther()).orElse(ApStormSuppressionConstants.ENABLE);
            this.otherPps = Optional.ofNullable(body.getOtherPps()).orElse(ApStormSuppressionConstants.OTHER_SPEED_DEFAULT);
            this.dhcp = Optional.ofNullable(body.isDhcp()).orElse(ApStormSuppressionConstants.ENABLE);
            this.dhcpv6 = Optional.ofNullable(body.isDhcpv6()).orElse(ApStormSuppressionConstants.ENABLE);
            this.mdns = Optional.ofNullable(body.isMdns()).orElse(ApStormSuppressionConstants.ENABLE);
            this.multicast = Optional.ofNullable(body.isMulticast()).orElse(ApStormSuppressionConstants.ENABLE);
            this.dhcpPps = Optional.ofNullable(body.getDhcpPps()).orElse(ApStormSuppressionConstants.SPEED_DEFAULT);
            this.dhcpv6Pps = Optional.ofNullable(body.getDhcpv6Pps()).orElse(ApStormSuppressionConstants.SPEED_DEFAULT);
            this.mdnsPps = Optional.ofNullable(body.getMdnsPps()).orElse(ApStormSuppressionConstants.SPEED_DEFAULT);
            this.multicastPps = Optional.ofNullable(body.getMulticastPps()).orElse(ApStormSuppressionConstants.OTHER_SPEED_DEFAULT);
        }
    }

    /**
     * Each flag is set even when null, and a rate is added only for a non-null true flag; e.g.
     * arp=false with arpPps=500 gives arp=false and no arpPps, and arp=null gives no arp value and
     * no rate.
     */
    public ApstormsuppressionBusinessBuilder convertToApstormsuppressionBusinessBuilder() {
        ApstormsuppressionBusinessBuilder apstormsuppressionBusinessBuilder = new ApstormsuppressionBusinessBuilder();
        apstormsuppressionBusinessBuilder.setAll(this.all);
        apstormsuppressionBusinessBuilder.setArp(this.arp);
        // Checking for null first avoids unboxing a null Boolean, which would throw
        // NullPointerException.
        if (null != this.arp && this.arp) {
            apstormsuppressionBusinessBuilder.setArpPps(this.arpPps);
        }
        apstormsuppressionBusinessBuilder.setIgmp(this.igmp);
        if (null != this.igmp && this.igmp) {
            apstormsuppressionBusinessBuilder.setIgmpPps(this.igmpPps);
        }
        apstormsuppressionBusinessBuilder.setNd(this.nd);
        if (null != this.nd && this.nd) {
            apstormsuppressionBusinessBuilder.setNdPps(this.ndPps);
        }
        apstormsuppressionBusinessBuilder.setOther(this.other);
        if (null != this.other && this.other) {
            apstormsuppressionBusinessBuilder.setOtherPps(this.otherPps);
        }
        // The remaining four features (dhcp, dhcpv6, mdns, multicast) are applied to the same
        // builder, so the returned builder covers all nine flags.
        setProperties(apstormsuppressionBusinessBuilder);
        return apstormsuppressionBusinessBuilder;
    }

    /**
     * Applies the same flag-then-rate rule as the first four features, changing the builder passed
     * in and returning nothing.
     */
    private void setProperties(ApstormsuppressionBusinessBuilder apstormsuppressionBusinessBuilder) {
        apstormsuppressionBusinessBuilder.setDhcp(this.dhcp);
        if (null != this.dhcp && this.dhcp) {
            apstormsuppressionBusinessBuilder.setDhcpPps(this.dhcpPps);
        }
        apstormsuppressionBusinessBuilder.setDhcpv6(this.dhcpv6);
        if (null != this.dhcpv6 && this.dhcpv6) {
            apstormsuppressionBusinessBuilder.setDhcpv6Pps(this.dhcpv6Pps);
        }
        apstormsuppressionBusinessBuilder.setMdns(this.mdns);
        if (null != this.mdns && this.mdns) {
            apstormsuppressionBusinessBuilder.setMdnsPps(this.mdnsPps);
        }
        apstormsuppressionBusinessBuilder.setMulticast(this.multicast);
        if (null != this.multicast && this.multicast) {
            apstormsuppressionBusinessBuilder.setMulticastPps(this.multicastPps);
        }
    }

    @Override
    public String toString() {
        // Built from the getters, so null fields print as "null"; the handler logs this string
        // when converting to the view.
        return "ApStormSuppressionConfig(all=" + this.getAll() + ", arp=" + this.getArp() +
                ", nd=" + this.getNd() + ", igmp=" + this.getIgmp() + ", other=" + this.getOther() +
                ", dhcp=" + this.getDhcp() + ", dhcpv6=" + this.getDhcpv6() + ", mdns=" + this.getMdns() +
                ", multicast=" + this.getMulticast() + ", arpPps=" + this.getArpPps() + ", ndPps=" + this.getNdPps() +
                ", igmpPps=" + this.getIgmpPps() + ", otherPps=" + this.getOtherPps() + ", dhcpPps=" + this.getDhcpPps() +
                ", dhcpv6Pps=" + this.getDhcpv6Pps() + ", mdnsPps=" + this.getMdnsPps() +
                ", multicastPps=" + this.getMulticastPps() + ")";
    }

    public Boolean getAll() {
        return this.all;
    }

    public Boolean getArp() {
        return this.arp;
    }

    public Boolean getNd() {
        return this.nd;
    }

    public Boolean getIgmp() {
        return this.igmp;
    }

    public Boolean getOther() {
        return this.other;
    }

    public Boolean getDhcp() {
        return this.dhcp;
    }

    public Boolean getDhcpv6() {
        return this.dhcpv6;
    }

    public Boolean getMdns() {
        return this.mdns;
    }

    public Boolean getMulticast() {
        return this.multicast;
    }

    public Integer getArpPps() {
        return this.arpPps;
    }

    public Integer getNdPps() {
        return this.ndPps;
    }

    public Integer getIgmpPps() {
        return this.igmpPps;
    }

    public Integer getOtherPps() {
        return this.otherPps;
    }

    public Integer getDhcpPps() {
        return this.dhcpPps;
    }

    public Integer getDhcpv6Pps() {
        return this.dhcpv6Pps;
    }

    public Integer getMdnsPps() {
        return this.mdnsPps;
    }

    public Integer getMulticastPps() {
        return this.multicastPps;
    }

    public void setAll(Boolean all) {
        this.all = all;
    }

    public void setArp(Boolean arp) {
        this.arp = arp;
    }

    public void setNd(Boolean nd) {
        this.nd = nd;
    }

    public void setIgmp(Boolean igmp) {
        this.igmp = igmp;
    }

    public void setOther(Boolean other) {
        this.other = other;
    }

    public void setDhcp(Boolean dhcp) {
        this.dhcp = dhcp;
    }

    public void setDhcpv6(Boolean dhcpv6) {
        this.dhcpv6 = dhcpv6;
    }

    public void setMdns(Boolean mdns) {
        this.mdns = mdns;
    }

    public void setMulticast(Boolean multicast) {
        this.multicast = multicast;
    }

    public void setArpPps(Integer arpPps) {
        this.arpPps = arpPps;
    }

    public void setNdPps(Integer ndPps) {
        this.ndPps = ndPps;
    }

    public void setIgmpPps(Integer igmpPps) {
        this.igmpPps = igmpPps;
    }

    public void setOtherPps(Integer otherPps) {
        this.otherPps = otherPps;
    }

    public void setDhcpPps(Integer dhcpPps) {
        this.dhcpPps = dhcpPps;
    }

    public void setDhcpv6Pps(Integer dhcpv6Pps) {
        this.dhcpv6Pps = dhcpv6Pps;
    }

    public void setMdnsPps(Integer mdnsPps) {
        this.mdnsPps = mdnsPps;
    }

    public void setMulticastPps(Integer multicastPps) {
        this.multicastPps = multicastPps;
    }
}
