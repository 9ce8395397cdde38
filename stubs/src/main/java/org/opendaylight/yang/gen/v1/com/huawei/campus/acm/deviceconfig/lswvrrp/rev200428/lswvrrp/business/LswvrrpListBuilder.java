// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.lswvrrp.business;

import java.util.List;

/**
 * Collects the eight fields of one VRRP entry through chained setters, and build() copies them
 * into an immutable Impl. The copy constructor reads them back from any LswvrrpList. Both lists
 * are kept by reference, so changes made later to a list passed in show through the built object.
 * No setter checks its value, so a VRID or priority out of any range is kept as given.
 */
public class LswvrrpListBuilder {
    private java.lang.String fBusinessId;
    private java.lang.String fName;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private java.lang.Integer fPriority;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.lswvrrp.lists.TrackRoutes> fTrackRoutes;
    private List<String> fVirtualIp;
    private Integer fVlanif;
    private java.lang.Integer fVrid;

    public LswvrrpListBuilder() {
    }

    public LswvrrpListBuilder(LswvrrpList base) {
        this.fBusinessId = base.getBusinessId();
        this.fName = base.getName();
        this.fOperation = base.getOperation();
        this.fPriority = base.getPriority();
        this.fTrackRoutes = base.getTrackRoutes();
        this.fVirtualIp = base.getVirtualIp();
        this.fVlanif = base.getVlanif();
        this.fVrid = base.getVrid();
    }

    public LswvrrpListBuilder setBusinessId(java.lang.String value) {
        this.fBusinessId = value;
        return this;
    }

    public java.lang.String getBusinessId() {
        return fBusinessId;
    }

    public LswvrrpListBuilder setName(java.lang.String value) {
        this.fName = value;
        return this;
    }

    public java.lang.String getName() {
        return fName;
    }

    public LswvrrpListBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public LswvrrpListBuilder setPriority(java.lang.Integer value) {
        this.fPriority = value;
        return this;
    }

    public java.lang.Integer getPriority() {
        return fPriority;
    }

    public LswvrrpListBuilder setTrackRoutes(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.lswvrrp.lists.TrackRoutes> value) {
        this.fTrackRoutes = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.lswvrrp.lists.TrackRoutes> getTrackRoutes() {
        return fTrackRoutes;
    }

    public LswvrrpListBuilder setVirtualIp(List<String> value) {
        this.fVirtualIp = value;
        return this;
    }

    public List<String> getVirtualIp() {
        return fVirtualIp;
    }

    public LswvrrpListBuilder setVlanif(Integer value) {
        this.fVlanif = value;
        return this;
    }

    public Integer getVlanif() {
        return fVlanif;
    }

    public LswvrrpListBuilder setVrid(java.lang.Integer value) {
        this.fVrid = value;
        return this;
    }

    public java.lang.Integer getVrid() {
        return fVrid;
    }

    public LswvrrpList build() {
        return new Impl(this);
    }

    private static final class Impl implements LswvrrpList {
        private final java.lang.String fBusinessId;
        private final java.lang.String fName;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final java.lang.Integer fPriority;
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.lswvrrp.lists.TrackRoutes> fTrackRoutes;
        private final List<String> fVirtualIp;
        private final Integer fVlanif;
        private final java.lang.Integer fVrid;

        Impl(LswvrrpListBuilder builder) {
            this.fBusinessId = builder.fBusinessId;
            this.fName = builder.fName;
            this.fOperation = builder.fOperation;
            this.fPriority = builder.fPriority;
            this.fTrackRoutes = builder.fTrackRoutes;
            this.fVirtualIp = builder.fVirtualIp;
            this.fVlanif = builder.fVlanif;
            this.fVrid = builder.fVrid;
        }

        @Override
        public Class<LswvrrpList> implementedInterface() {
            return LswvrrpList.class;
        }

        @Override
        public java.lang.String getBusinessId() {
            return fBusinessId;
        }

        @Override
        public java.lang.String getName() {
            return fName;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public java.lang.Integer getPriority() {
            return fPriority;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.lswvrrp.lists.TrackRoutes> getTrackRoutes() {
            return fTrackRoutes;
        }

        @Override
        public List<String> getVirtualIp() {
            return fVirtualIp;
        }

        @Override
        public Integer getVlanif() {
            return fVlanif;
        }

        @Override
        public java.lang.Integer getVrid() {
            return fVrid;
        }

        @Override
        public boolean equals(Object other) {
            // This holds only against another Impl from this builder whose eight fields are
            // deep-equal. The generated binding accepts any object whose implemented interface is
            // LswvrrpList, so an entry made elsewhere never equals one built here.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fBusinessId, fName, fOperation, fPriority, fTrackRoutes, fVirtualIp, fVlanif, fVrid};
        }

        @Override
        public String toString() {
            return "LswvrrpList" + java.util.Arrays.deepToString(values());
        }
    }
}
