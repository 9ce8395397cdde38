package com.huawei.fw.fwpolicybasedroute.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.policybasedroute.intelligent.uplink.selection.Sla;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.policybasedroute.intelligent.uplink.selection.SlaBuilder;

/**
 * this class is model for policy based route sla config
 */
public class SlaConfig {
    /**
     * Boxed types let each threshold be null, meaning not given. Values are copied to and from the
     * device Sla without any range check or unit change.
     */
    private Long delay;
    private Long jitter;
    private Short loss;

    /**
     * SlaConfig
     *
     * @param sla sla
     */
    public SlaConfig(Sla sla) {
        // sla must not be null, because it is read without a check.
        this.delay = sla.getDelay();
        this.jitter = sla.getJitter();
        this.loss = sla.getLoss();
    }

    /**
     * toSla
     *
     * @return sla
     */
    public Sla toSla() {
        // Null thresholds are handed to the builder unchanged, so an unset value stays unset on
        // the device side.
        return new SlaBuilder().setDelay(this.delay).setJitter(this.jitter).setLoss(this.loss).build();
    }

    /**
     * SlaConfig
     *
     * @param delay delay
     * @param jitter jitter
     * @param loss loss
     */
    public SlaConfig(Long delay, Long jitter, Short loss) {
        this.delay = delay;
        this.jitter = jitter;
        this.loss = loss;
    }

    /**
     * SlaConfig
     */
    public SlaConfig() {
    }

    /**
     * getDelay
     *
     * @return delay
     */
    public Long getDelay() {
        return delay;
    }

    /**
     * getJitter
     *
     * @return jitter
     */
    public Long getJitter() {
        return jitter;
    }

    /**
     * getLoss
     *
     * @return loss
     */
    public Short getLoss() {
        return loss;
    }

    /**
     * setDelay
     *
     * @param delay delay
     */
    public void setDelay(Long delay) {
        this.delay = delay;
    }

    /**
     * setJitter
     *
     * @param jitter jitter
     */
    public void setJitter(Long jitter) {
        this.jitter = jitter;
    }

    /**
     * setLoss
     *
     * @param loss loss
     */
    public void setLoss(Short loss) {
        this.loss = loss;
    }
}
