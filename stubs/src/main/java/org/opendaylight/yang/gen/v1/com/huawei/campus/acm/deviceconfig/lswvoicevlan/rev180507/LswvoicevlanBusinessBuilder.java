// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvoicevlan.rev180507;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvoicevlan.rev180507.lswvoicevlan.business.VoiceVlan;

/**
 * Holds the single VoiceVlan reference, and build() freezes it into an Impl.
 */
public class LswvoicevlanBusinessBuilder {
    private VoiceVlan fVoiceVlan;

    public LswvoicevlanBusinessBuilder() {
    }

    public LswvoicevlanBusinessBuilder(LswvoicevlanBusiness base) {
        this.fVoiceVlan = base.getVoiceVlan();
    }

    public LswvoicevlanBusinessBuilder setVoiceVlan(VoiceVlan value) {
        this.fVoiceVlan = value;
        return this;
    }

    public VoiceVlan getVoiceVlan() {
        return fVoiceVlan;
    }

    public LswvoicevlanBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements LswvoicevlanBusiness {
        private final VoiceVlan fVoiceVlan;

        Impl(LswvoicevlanBusinessBuilder builder) {
            this.fVoiceVlan = builder.fVoiceVlan;
        }

        @Override
        public Class<LswvoicevlanBusiness> implementedInterface() {
            return LswvoicevlanBusiness.class;
        }

        @Override
        public VoiceVlan getVoiceVlan() {
            return fVoiceVlan;
        }

        @Override
        public boolean equals(Object other) {
            // This matches only another Impl from this builder. The generated binding compares any
            // object whose implemented interface is LswvoicevlanBusiness.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fVoiceVlan};
        }

        @Override
        public String toString() {
            return "LswvoicevlanBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
