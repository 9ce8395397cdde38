/*
 * Holds one portal free-authentication rule, its mode and destination IP, and converts between the
 * YANG FreeRule and a FreeRuleBuilder. equals compares both fields by value.
 */
package com.huawei.ar.arsecureauth.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal.FreeRule;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal.FreeRuleBuilder;

/**
 * secureAuth free auth
 *
 */
public class FreeAuthRule {
    private String mode;

    private String destinationIp;

    /**
     * FreeAuthRule Init.
     *
     * @param freeRule freeRule
     */
    public FreeAuthRule(FreeRule freeRule) {
        super();
        // A null FreeRule leaves both fields null.
        if (null == freeRule) {
            return;
        }
        mode = freeRule.getMode();
        destinationIp = freeRule.getIp();
    }

    /**
     * Used when the fields are filled through the setters instead of from a FreeRule.
     */
    public FreeAuthRule() {
        super();
    }

    /**
     * convert to FreeRuleBuilder
     *
     * @return FreeRuleBuilder
     */
    public FreeRuleBuilder convertToFreeRuleBuilder() {
        final FreeRuleBuilder freeRuleBuilder = new FreeRuleBuilder();
        freeRuleBuilder.setMode(mode);
        // destinationIp is written to the builder's ip field; both values pass through unchanged,
        // nulls included.
        freeRuleBuilder.setIp(destinationIp);
        return freeRuleBuilder;
    }

    /**
     * obj equal
     *
     * @param obj obj
     * @return boolean
     */
    @Override
    public boolean equals(Object obj) {
        // Equality needs the exact same class, so a subclass instance is never equal. mode and
        // destinationIp are then compared null-safely.
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final FreeAuthRule other = (FreeAuthRule) obj;
        if (null == mode) {
            if (null != other.mode) {
                return false;
            }
        } else if (!mode.equals(other.mode)) {
            return false;
        }
        if (null == destinationIp) {
            if (null != other.destinationIp) {
                return false;
            }
        } else if (!destinationIp.equals(other.destinationIp)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Only destinationIp feeds the hash, which stays consistent with equals because equal
        // rules share the same IP. Rules that differ only in mode hash alike. Example: a null IP
        // gives 31 * 1 + 0 = 31.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((destinationIp == null) ? 0 : destinationIp.hashCode());
        return result;
    }

    /**
     * get Mode.
     *
     * @return mode
     */
    public String getMode() {
        return mode;
    }

    /**
     * get DestinationIp.
     *
     * @return destinationIp
     */
    public String getDestinationIp() {
        return destinationIp;
    }

    /**
     * set  Mode.
     *
     * @param mode mode
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * set  DestinationIp.
     *
     * @param destinationIp destinationIp
     */
    public void setDestinationIp(String destinationIp) {
        this.destinationIp = destinationIp;
    }

    @Override
    public String toString() {
        // Prints mode and destinationIp through the getters.
        return "FreeAuthRule(mode=" + this.getMode() + ", destinationIp=" + this.getDestinationIp() + ")";
    }
}
