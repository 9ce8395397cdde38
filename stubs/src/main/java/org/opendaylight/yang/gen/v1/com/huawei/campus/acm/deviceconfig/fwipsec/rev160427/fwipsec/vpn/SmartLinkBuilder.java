// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.SmartLinkProfile;


/**
 * Builds SmartLink values without augmentations. Unlike the generated binding, equals holds only
 * between instances of this stub rather than across any SmartLink implementation.
 */
public class SmartLinkBuilder {
    private List<SmartLinkProfile> fSmartLinkProfile;

    public SmartLinkBuilder() {
    }

    public SmartLinkBuilder(SmartLink base) {
        this.fSmartLinkProfile = base.getSmartLinkProfile();
    }

    public SmartLinkBuilder setSmartLinkProfile(List<SmartLinkProfile> value) {
        this.fSmartLinkProfile = value;
        return this;
    }

    public List<SmartLinkProfile> getSmartLinkProfile() {
        return fSmartLinkProfile;
    }

    public SmartLink build() {
        return new Impl(this);
    }

    private static final class Impl implements SmartLink {
        private final List<SmartLinkProfile> fSmartLinkProfile;

        Impl(SmartLinkBuilder builder) {
            this.fSmartLinkProfile = builder.fSmartLinkProfile;
        }

        @Override
        public Class<SmartLink> implementedInterface() {
            return SmartLink.class;
        }

        @Override
        public List<SmartLinkProfile> getSmartLinkProfile() {
            return fSmartLinkProfile;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fSmartLinkProfile};
        }

        @Override
        public String toString() {
            return "SmartLink" + java.util.Arrays.deepToString(values());
        }
    }
}
