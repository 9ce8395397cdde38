// Stand-in for a generated YANG binding builder of module revision rev180317.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.bgp.action.rev180317.set.load.balance.input;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.FamilyType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class VpnAddressFamilyBuilder {
    private FamilyType familyType;
    private String familyVpnInstance;

    public VpnAddressFamilyBuilder() {
    }

    public VpnAddressFamilyBuilder(VpnAddressFamily base) {
        this.familyType = base.getFamilyType();
        this.familyVpnInstance = base.getFamilyVpnInstance();
    }

    public FamilyType getFamilyType() {
        return familyType;
    }

    public VpnAddressFamilyBuilder setFamilyType(FamilyType value) {
        this.familyType = value;
        return this;
    }

    public String getFamilyVpnInstance() {
        return familyVpnInstance;
    }

    public VpnAddressFamilyBuilder setFamilyVpnInstance(String value) {
        this.familyVpnInstance = value;
        return this;
    }

    public VpnAddressFamily build() {
        return new VpnAddressFamilyImpl(this);
    }

    /**
     * This stub overrides only toString, so equality is by identity, unlike OpenDaylight generated
     * implementations, which compare field values in equals and hashCode.
     */
    private static final class VpnAddressFamilyImpl implements VpnAddressFamily {
        private final FamilyType familyType;
        private final String familyVpnInstance;

        VpnAddressFamilyImpl(VpnAddressFamilyBuilder builder) {
            this.familyType = builder.getFamilyType();
            this.familyVpnInstance = builder.getFamilyVpnInstance();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return VpnAddressFamily.class;
        }

        @Override
        public FamilyType getFamilyType() {
            return familyType;
        }

        @Override
        public String getFamilyVpnInstance() {
            return familyVpnInstance;
        }

        @Override
        public String toString() {
            return "VpnAddressFamily{" + "familyType=" + familyType + ", " + "familyVpnInstance=" + familyVpnInstance + "}";
        }
    }
}
