// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstormsuppression.rev180502;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Holds eighteen nullable fields: an all flag, protocol flags with matching per-second rate
 * values, and an operation. The copy constructor reads each getter of a base object, chained
 * setters overwrite single fields, and build() copies every field as it stands into an immutable
 * Impl. No range or consistency check runs, so a rate can be set with its flag off or null. Impl
 * equals and hashCode go over all eighteen values in field order. Unlike generated bindings,
 * equals matches only another Impl rather than any DataObject with the same implementedInterface.
 * There is no augmentation support. Its toString prints the bare values without field names, so
 * the output must be read by position.
 */
public class ApstormsuppressionBusinessBuilder {
    private Boolean fAll;
    private Boolean fArp;
    private Integer fArpPps;
    private Boolean fIgmp;
    private Integer fIgmpPps;
    private Boolean fNd;
    private Integer fNdPps;
    private Boolean fOther;
    private Integer fOtherPps;
    private Boolean fDhcp;
    private Boolean fDhcpv6;
    private Boolean fMdns;
    private Boolean fMulticast;
    private Integer fDhcpPps;
    private Integer fDhcpv6Pps;
    private Integer fMdnsPps;
    private Integer fMulticastPps;
    private OperationBase fOperation;

    public ApstormsuppressionBusinessBuilder() {
    }

    public ApstormsuppressionBusinessBuilder(ApstormsuppressionBusiness base) {
        this.fAll = base.isAll();
        this.fArp = base.isArp();
        this.fArpPps = base.getArpPps();
        this.fIgmp = base.isIgmp();
        this.fIgmpPps = base.getIgmpPps();
        this.fNd = base.isNd();
        this.fNdPps = base.getNdPps();
        this.fOther = base.isOther();
        this.fOtherPps = base.getOtherPps();
        this.fDhcp = base.isDhcp();
        this.fDhcpv6 = base.isDhcpv6();
        this.fMdns = base.isMdns();
        this.fMulticast = base.isMulticast();
        this.fDhcpPps = base.getDhcpPps();
        this.fDhcpv6Pps = base.getDhcpv6Pps();
        this.fMdnsPps = base.getMdnsPps();
        this.fMulticastPps = base.getMulticastPps();
        this.fOperation = base.getOperation();
    }

    public ApstormsuppressionBusinessBuilder setAll(Boolean value) {
        this.fAll = value;
        return this;
    }

    public Boolean isAll() {
        return fAll;
    }

    public ApstormsuppressionBusinessBuilder setArp(Boolean value) {
        this.fArp = value;
        return this;
    }

    public Boolean isArp() {
        return fArp;
    }

    public ApstormsuppressionBusinessBuilder setArpPps(Integer value) {
        this.fArpPps = value;
        return this;
    }

    public Integer getArpPps() {
        return fArpPps;
    }

    public ApstormsuppressionBusinessBuilder setIgmp(Boolean value) {
        this.fIgmp = value;
        return this;
    }

    public Boolean isIgmp() {
        return fIgmp;
    }

    public ApstormsuppressionBusinessBuilder setIgmpPps(Integer value) {
        this.fIgmpPps = value;
        return this;
    }

    public Integer getIgmpPps() {
        return fIgmpPps;
    }

    public ApstormsuppressionBusinessBuilder setNd(Boolean value) {
        this.fNd = value;
        return this;
    }

    public Boolean isNd() {
        return fNd;
    }

    public ApstormsuppressionBusinessBuilder setNdPps(Integer value) {
        this.fNdPps = value;
        return this;
    }

    public Integer getNdPps() {
        return fNdPps;
    }

    public ApstormsuppressionBusinessBuilder setOther(Boolean value) {
        this.fOther = value;
        return this;
    }

    public Boolean isOther() {
        return fOther;
    }

    public ApstormsuppressionBusinessBuilder setOtherPps(Integer value) {
        this.fOtherPps = value;
        return this;
    }

    public Integer getOtherPps() {
        return fOtherPps;
    }

    public ApstormsuppressionBusinessBuilder setDhcp(Boolean value) {
        this.fDhcp = value;
        return this;
    }

    public Boolean isDhcp() {
        return fDhcp;
    }

    public ApstormsuppressionBusinessBuilder setDhcpv6(Boolean value) {
        this.fDhcpv6 = value;
        return this;
    }

    public Boolean isDhcpv6() {
        return fDhcpv6;
    }

    public ApstormsuppressionBusinessBuilder setMdns(Boolean value) {
        this.fMdns = value;
        return this;
    }

    public Boolean isMdns() {
        return fMdns;
    }

    public ApstormsuppressionBusinessBuilder setMulticast(Boolean value) {
        this.fMulticast = value;
        return this;
    }

    public Boolean isMulticast() {
        return fMulticast;
    }

    public ApstormsuppressionBusinessBuilder setDhcpPps(Integer value) {
        this.fDhcpPps = value;
        return this;
    }

    public Integer getDhcpPps() {
        return fDhcpPps;
    }

    public ApstormsuppressionBusinessBuilder setDhcpv6Pps(Integer value) {
        this.fDhcpv6Pps = value;
        return this;
    }

    public Integer getDhcpv6Pps() {
        return fDhcpv6Pps;
    }

    public ApstormsuppressionBusinessBuilder setMdnsPps(Integer value) {
        this.fMdnsPps = value;
        return this;
    }

    public Integer getMdnsPps() {
        return fMdnsPps;
    }

    public ApstormsuppressionBusinessBuilder setMulticastPps(Integer value) {
        this.fMulticastPps = value;
        return this;
    }

    public Integer getMulticastPps() {
        return fMulticastPps;
    }

    public ApstormsuppressionBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public ApstormsuppressionBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements ApstormsuppressionBusiness {
        private final Boolean fAll;
        private final Boolean fArp;
        private final Integer fArpPps;
        private final Boolean fIgmp;
        private final Integer fIgmpPps;
        private final Boolean fNd;
        private final Integer fNdPps;
        private final Boolean fOther;
        private final Integer fOtherPps;
        private final Boolean fDhcp;
        private final Boolean fDhcpv6;
        private final Boolean fMdns;
        private final Boolean fMulticast;
        private final Integer fDhcpPps;
        private final Integer fDhcpv6Pps;
        private final Integer fMdnsPps;
        private final Integer fMulticastPps;
        private final OperationBase fOperation;

        Impl(ApstormsuppressionBusinessBuilder builder) {
            this.fAll = builder.fAll;
            this.fArp = builder.fArp;
            this.fArpPps = builder.fArpPps;
            this.fIgmp = builder.fIgmp;
            this.fIgmpPps = builder.fIgmpPps;
            this.fNd = builder.fNd;
            this.fNdPps = builder.fNdPps;
            this.fOther = builder.fOther;
            this.fOtherPps = builder.fOtherPps;
            this.fDhcp = builder.fDhcp;
            this.fDhcpv6 = builder.fDhcpv6;
            this.fMdns = builder.fMdns;
            this.fMulticast = builder.fMulticast;
            this.fDhcpPps = builder.fDhcpPps;
            this.fDhcpv6Pps = builder.fDhcpv6Pps;
            this.fMdnsPps = builder.fMdnsPps;
            this.fMulticastPps = builder.fMulticastPps;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<ApstormsuppressionBusiness> implementedInterface() {
            return ApstormsuppressionBusiness.class;
        }

        @Override
        public Boolean isAll() {
            return fAll;
        }

        @Override
        public Boolean isArp() {
            return fArp;
        }

        @Override
        public Integer getArpPps() {
            return fArpPps;
        }

        @Override
        public Boolean isIgmp() {
            return fIgmp;
        }

        @Override
        public Integer getIgmpPps() {
            return fIgmpPps;
        }

        @Override
        public Boolean isNd() {
            return fNd;
        }

        @Override
        public Integer getNdPps() {
            return fNdPps;
        }

        @Override
        public Boolean isOther() {
            return fOther;
        }

        @Override
        public Integer getOtherPps() {
            return fOtherPps;
        }

        @Override
        public Boolean isDhcp() {
            return fDhcp;
        }

        @Override
        public Boolean isDhcpv6() {
            return fDhcpv6;
        }

        @Override
        public Boolean isMdns() {
            return fMdns;
        }

        @Override
        public Boolean isMulticast() {
            return fMulticast;
        }

        @Override
        public Integer getDhcpPps() {
            return fDhcpPps;
        }

        @Override
        public Integer getDhcpv6Pps() {
            return fDhcpv6Pps;
        }

        @Override
        public Integer getMdnsPps() {
            return fMdnsPps;
        }

        @Override
        public Integer getMulticastPps() {
            return fMulticastPps;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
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
            return new Object[] {fAll, fArp, fArpPps, fIgmp, fIgmpPps, fNd, fNdPps, fOther, fOtherPps, fDhcp, fDhcpv6, fMdns, fMulticast, fDhcpPps, fDhcpv6Pps, fMdnsPps, fMulticastPps, fOperation};
        }

        @Override
        public String toString() {
            return "ApstormsuppressionBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
