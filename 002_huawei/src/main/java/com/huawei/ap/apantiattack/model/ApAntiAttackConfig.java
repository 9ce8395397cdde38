/*
 * Holds the AP anti-attack settings as nullable wrapper fields and converts them to and from the
 * generated ApantiattackBusiness data object. The constructor that takes a business object reads
 * each flag and rate from the model. covertToApAntiAttackBusinessBuilder writes the same eight
 * values into a new builder, so a value read in one direction comes out unchanged in the other.
 * Null in any field means the value was not supplied. ApAntiAttackValidator rejects null flags and
 * clears a rate when its flag is false.
 */
package com.huawei.ap.apantiattack.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.antiattack.rev160713.ApantiattackBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.antiattack.rev160713.ApantiattackBusinessBuilder;

public class ApAntiAttackConfig {
    /**
     *  apantiattack for ap.
     */
    private Boolean abnormal;

    private Boolean fragment;

    private Boolean icmpFlood;

    private Boolean tcpSyn;

    private Boolean udpFlood;

    /**
     * Rate for fragment traffic; UDP flood has only a flag and no matching rate field.
     * ApAntiAttackValidator keeps this rate within 1..18920 when fragment is true and sets it to
     * null when fragment is false.
     */
    private Long fragmentBps;

    private Long icmpFloodBps;

    private Long tcpSynBps;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public ApAntiAttackConfig() {
    }

    /**
     * ApAntiAttackConifg Constructor
     * @param apantiattackBusiness ApantiattackBusiness
     */
    public ApAntiAttackConfig(ApantiattackBusiness apantiattackBusiness) {
        // A null model leaves all eight fields null instead of throwing, so validatorApAntiAttack
        // later reports the abnormal flag as missing.
        if (null != apantiattackBusiness) {
            this.abnormal = apantiattackBusiness.isAbnormal();
            this.fragment = apantiattackBusiness.isFragment();
            this.icmpFlood = apantiattackBusiness.isIcmpflood();
            this.tcpSyn = apantiattackBusiness.isTcpsyn();
            this.udpFlood = apantiattackBusiness.isUdpflood();
            this.fragmentBps = apantiattackBusiness.getFragmentbps();
            // The model names this rate icmpbps, without the word flood, and the builder setter
            // below uses that same name.
            this.icmpFloodBps = apantiattackBusiness.getIcmpbps();
            this.tcpSynBps = apantiattackBusiness.getTcpsynbps();
        }
    }

    /**
     * covert ap antiattack info to model classes
     */
    public ApantiattackBusinessBuilder covertToApAntiAttackBusinessBuilder() {
        // A fresh builder is filled on each call, so a null field is passed to its setter as null
        // rather than keeping any earlier value.
        ApantiattackBusinessBuilder apantiattackBusinessBuilder =
                new ApantiattackBusinessBuilder();
        apantiattackBusinessBuilder.setAbnormal(this.abnormal);
        apantiattackBusinessBuilder.setFragment(this.fragment);
        apantiattackBusinessBuilder.setIcmpflood(this.icmpFlood);
        apantiattackBusinessBuilder.setTcpsyn(this.tcpSyn);
        apantiattackBusinessBuilder.setUdpflood(this.udpFlood);
        apantiattackBusinessBuilder.setFragmentbps(this.fragmentBps);
        apantiattackBusinessBuilder.setIcmpbps(this.icmpFloodBps);
        apantiattackBusinessBuilder.setTcpsynbps(this.tcpSynBps);
        return apantiattackBusinessBuilder;
    }

    public Boolean getAbnormal() {
        return abnormal;
    }

    public Boolean getFragment() {
        return fragment;
    }

    public Boolean getIcmpFlood() {
        return icmpFlood;
    }

    public Boolean getTcpSyn() {
        return tcpSyn;
    }

    public Boolean getUdpFlood() {
        return udpFlood;
    }

    public Long getFragmentBps() {
        return fragmentBps;
    }

    public Long getIcmpFloodBps() {
        return icmpFloodBps;
    }

    public Long getTcpSynBps() {
        return tcpSynBps;
    }

    public void setAbnormal(Boolean abnormal) {
        this.abnormal = abnormal;
    }

    public void setFragment(Boolean fragment) {
        this.fragment = fragment;
    }

    public void setIcmpFlood(Boolean icmpFlood) {
        this.icmpFlood = icmpFlood;
    }

    public void setTcpSyn(Boolean tcpSyn) {
        this.tcpSyn = tcpSyn;
    }

    public void setUdpFlood(Boolean udpFlood) {
        this.udpFlood = udpFlood;
    }

    public void setFragmentBps(Long fragmentBps) {
        this.fragmentBps = fragmentBps;
    }

    public void setIcmpFloodBps(Long icmpFloodBps) {
        this.icmpFloodBps = icmpFloodBps;
    }

    public void setTcpSynBps(Long tcpSynBps) {
        this.tcpSynBps = tcpSynBps;
    }
}
