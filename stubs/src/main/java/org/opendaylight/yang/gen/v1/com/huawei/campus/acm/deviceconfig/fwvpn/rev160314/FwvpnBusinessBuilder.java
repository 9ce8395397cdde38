// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;

import java.util.List;


/**
 * Holds a VPN list and a list of VPN ids to delete, which build() copies into an immutable Impl
 * without the augmentation support of generated builders.
 */
public class FwvpnBusinessBuilder {
    private List<Fwvpn> fFwvpn;
    private List<String> fVpnIdsToDel;

    public FwvpnBusinessBuilder() {
    }

    public FwvpnBusinessBuilder(FwvpnBusiness base) {
        this.fFwvpn = base.getFwvpn();
        this.fVpnIdsToDel = base.getVpnIdsToDel();
    }

    public FwvpnBusinessBuilder setFwvpn(List<Fwvpn> value) {
        this.fFwvpn = value;
        return this;
    }

    public List<Fwvpn> getFwvpn() {
        return fFwvpn;
    }

    public FwvpnBusinessBuilder setVpnIdsToDel(List<String> value) {
        this.fVpnIdsToDel = value;
        return this;
    }

    public List<String> getVpnIdsToDel() {
        return fVpnIdsToDel;
    }

    public FwvpnBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements FwvpnBusiness {
        private final List<Fwvpn> fFwvpn;
        private final List<String> fVpnIdsToDel;

        Impl(FwvpnBusinessBuilder builder) {
            this.fFwvpn = builder.fFwvpn;
            this.fVpnIdsToDel = builder.fVpnIdsToDel;
        }

        @Override
        public Class<FwvpnBusiness> implementedInterface() {
            return FwvpnBusiness.class;
        }

        @Override
        public List<Fwvpn> getFwvpn() {
            return fFwvpn;
        }

        @Override
        public List<String> getVpnIdsToDel() {
            return fVpnIdsToDel;
        }

        @Override
        public boolean equals(Object other) {
            // Matches only stub Impl instances, unlike generated equality by implemented
            // interface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fFwvpn, fVpnIdsToDel};
        }

        @Override
        public String toString() {
            return "FwvpnBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
