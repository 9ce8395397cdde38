/*
 * Holds the delay, jitter and loss limits of an intelligent uplink selection's SLA, and converts
 * them to and from the generated Sla type.
 */
package com.huawei.common.uplinkmng.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business.intelligent.uplink.selection.SlaBuilder;

public class Sla {
    /**
     * Boxed types let an unset limit stay null, and null values pass unchanged through both
     * conversions.
     */
    private Long delay;
    private Long jitter;
    private Short loss;

    public Sla() {

    }

    /**
     * Fully qualified because the generated type shares this class's name. A null argument throws
     * NullPointerException at the first getter.
     */
    public Sla(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business.intelligent.uplink.selection.Sla sla) {
        this.delay = sla.getDelay();
        this.jitter = sla.getJitter();
        this.loss = sla.getLoss();
    }

    public SlaBuilder convertToBuilder() {
        SlaBuilder Sla = new SlaBuilder();
        Sla.setDelay(delay);
        Sla.setJitter(jitter);
        Sla.setLoss(loss);
        return Sla;
    }

    public Long getDelay() {
        return this.delay;
    }

    public Long getJitter() {
        return this.jitter;
    }

    public Short getLoss() {
        return this.loss;
    }

    public void setDelay(Long delay) {
        this.delay = delay;
    }

    public void setJitter(Long jitter) {
        this.jitter = jitter;
    }

    public void setLoss(Short loss) {
        this.loss = loss;
    }

    public String toString() {
        return "Sla(delay=" + getDelay() + ", jitter=" + getJitter() + ", loss=" + getLoss() + ")";
    }
}
