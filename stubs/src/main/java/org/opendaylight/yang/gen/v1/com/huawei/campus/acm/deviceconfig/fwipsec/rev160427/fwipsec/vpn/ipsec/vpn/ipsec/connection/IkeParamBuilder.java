// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.ike.param.PeerId;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.ike.param.LocalId;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.ike.param.Dpd;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IkeProposal;

import java.util.List;


/**
 * Gathers the IKE settings and hands the nested Dpd, LocalId, PeerId and Password objects to Impl
 * by reference. Unlike a generated binding builder, it has no augmentations, so building from a
 * base carries over only these seven values.
 */
public class IkeParamBuilder {
    private Integer fIkeProposal;
    private Dpd fDpd;
    private String fIkeVersion;
    private LocalId fLocalId;
    private PeerId fPeerId;
    private String fPhase1Mode;
    private Password fPreSharedKey;

    public IkeParamBuilder() {
    }

    public IkeParamBuilder(IkeParam base) {
        this.fIkeProposal = base.getIkeProposal();
        this.fDpd = base.getDpd();
        this.fIkeVersion = base.getIkeVersion();
        this.fLocalId = base.getLocalId();
        this.fPeerId = base.getPeerId();
        this.fPhase1Mode = base.getPhase1Mode();
        this.fPreSharedKey = base.getPreSharedKey();
    }

    public IkeParamBuilder setIkeProposal(Integer value) {
        this.fIkeProposal = value;
        return this;
    }

    public Integer getIkeProposal() {
        return fIkeProposal;
    }

    public IkeParamBuilder setDpd(Dpd value) {
        this.fDpd = value;
        return this;
    }

    public Dpd getDpd() {
        return fDpd;
    }

    public IkeParamBuilder setIkeVersion(String value) {
        this.fIkeVersion = value;
        return this;
    }

    public String getIkeVersion() {
        return fIkeVersion;
    }

    public IkeParamBuilder setLocalId(LocalId value) {
        this.fLocalId = value;
        return this;
    }

    public LocalId getLocalId() {
        return fLocalId;
    }

    public IkeParamBuilder setPeerId(PeerId value) {
        this.fPeerId = value;
        return this;
    }

    public PeerId getPeerId() {
        return fPeerId;
    }

    public IkeParamBuilder setPhase1Mode(String value) {
        this.fPhase1Mode = value;
        return this;
    }

    public String getPhase1Mode() {
        return fPhase1Mode;
    }

    public IkeParamBuilder setPreSharedKey(Password value) {
        this.fPreSharedKey = value;
        return this;
    }

    public Password getPreSharedKey() {
        return fPreSharedKey;
    }

    public IkeParam build() {
        return new Impl(this);
    }

    private static final class Impl implements IkeParam {
        private final Integer fIkeProposal;
        private final Dpd fDpd;
        private final String fIkeVersion;
        private final LocalId fLocalId;
        private final PeerId fPeerId;
        private final String fPhase1Mode;
        private final Password fPreSharedKey;

        Impl(IkeParamBuilder builder) {
            this.fIkeProposal = builder.fIkeProposal;
            this.fDpd = builder.fDpd;
            this.fIkeVersion = builder.fIkeVersion;
            this.fLocalId = builder.fLocalId;
            this.fPeerId = builder.fPeerId;
            this.fPhase1Mode = builder.fPhase1Mode;
            this.fPreSharedKey = builder.fPreSharedKey;
        }

        @Override
        public Class<IkeParam> implementedInterface() {
            return IkeParam.class;
        }

        @Override
        public Integer getIkeProposal() {
            return fIkeProposal;
        }

        @Override
        public Dpd getDpd() {
            return fDpd;
        }

        @Override
        public String getIkeVersion() {
            return fIkeVersion;
        }

        @Override
        public LocalId getLocalId() {
            return fLocalId;
        }

        @Override
        public PeerId getPeerId() {
            return fPeerId;
        }

        @Override
        public String getPhase1Mode() {
            return fPhase1Mode;
        }

        @Override
        public Password getPreSharedKey() {
            return fPreSharedKey;
        }

        @Override
        public boolean equals(Object other) {
            // Matches only another Impl from this builder, whereas a generated binding's equals
            // accepts any object whose implemented interface is IkeParam.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fIkeProposal, fDpd, fIkeVersion, fLocalId, fPeerId, fPhase1Mode, fPreSharedKey};
        }

        @Override
        public String toString() {
            return "IkeParam" + java.util.Arrays.deepToString(values());
        }
    }
}
