/*
 * Holds the egress and ingress bandwidth and thresholds of one link member as a mutable bean, and
 * converts them to and from the generated Bandwidth data type. Bandwidths are kept as strings here
 * and turned back into numbers through NumConvertorUtil only when a builder is made. Thresholds
 * pass through unchanged as Short in both directions.
 */
package com.huawei.common.uplinkmng.model;

import com.huawei.common.uplinkmng.NumConvertorUtil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.link._interface.member.list.link._interface.member.list.Bandwidth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.link._interface.member.list.link._interface.member.list.BandwidthBuilder;

public class BandwidthConfig {
    private String egressBandwidth;
    private String ingressBandwidth;
    private Short egressThreshold;
    private Short ingressThreshold;

    public BandwidthConfig() {
    }

    /**
     * Requires a non-null Bandwidth, since each getter is called on it directly. Thresholds are
     * copied as the same Short values, so a null threshold stays null.
     */
    public BandwidthConfig(Bandwidth bandwidth) {
        this.egressBandwidth = NumConvertorUtil.convertLongToString(bandwidth.getEgressBandwidth());
        this.ingressBandwidth = NumConvertorUtil.convertLongToString(bandwidth.getIngressBandwidth());
        this.egressThreshold = bandwidth.getEgressThreshold();
        this.ingressThreshold = bandwidth.getIngressThreshold();
    }

    /**
     * Returns an unbuilt builder so the caller can still adjust it before build(). A bandwidth
     * string stored through a setter is first handed to NumConvertorUtil here, so its conversion
     * happens at this point and not when the value was set.
     */
    public BandwidthBuilder convertToBuilder() {
        BandwidthBuilder bandwidthBuilder = new BandwidthBuilder();
        bandwidthBuilder.setEgressBandwidth(NumConvertorUtil.convertStringToLong(egressBandwidth));
        bandwidthBuilder.setIngressBandwidth(NumConvertorUtil.convertStringToLong(ingressBandwidth));
        bandwidthBuilder.setEgressThreshold(egressThreshold);
        bandwidthBuilder.setIngressThreshold(ingressThreshold);
        return bandwidthBuilder;
    }

    public String getEgressBandwidth() {
        return this.egressBandwidth;
    }

    public String getIngressBandwidth() {
        return this.ingressBandwidth;
    }

    public Short getEgressThreshold() {
        return this.egressThreshold;
    }

    public Short getIngressThreshold() {
        return this.ingressThreshold;
    }

    public void setEgressBandwidth(String egressBandwidth) {
        this.egressBandwidth = egressBandwidth;
    }

    public void setIngressBandwidth(String ingressBandwidth) {
        this.ingressBandwidth = ingressBandwidth;
    }

    public void setEgressThreshold(Short egressThreshold) {
        this.egressThreshold = egressThreshold;
    }

    public void setIngressThreshold(Short ingressThreshold) {
        this.ingressThreshold = ingressThreshold;
    }

    public String toString() {
        return "BandwidthConfig(egressBandwidth=" + getEgressBandwidth() + ", ingressBandwidth=" + getIngressBandwidth() + ", egressThreshold=" + getEgressThreshold() + ", ingressThreshold=" + getIngressThreshold() + ")";
    }
}
