// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.SmartLinkProfile;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.IkeParam;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.LocalInformation;

public class IpsecConnectionBuilder {
    private LocalInformation fLocalInformation;
    private String fName;
    private String fAcl;
    private String fVpnId;
    private IkeParam fIkeParam;
    private List<IpsecProposal> fIpsecProposal;
    private String fSmartLinkProfile;
    private String fSecnario;

    public IpsecConnectionBuilder() {
    }

    public IpsecConnectionBuilder(IpsecConnection base) {
        this.fLocalInformation = base.getLocalInformation();
        this.fName = base.getName();
        this.fAcl = base.getAcl();
        this.fVpnId = base.getVpnId();
        this.fIkeParam = base.getIkeParam();
        this.fIpsecProposal = base.getIpsecProposal();
        this.fSmartLinkProfile = base.getSmartLinkProfile();
        this.fSecnario = base.getSecnario();
    }

    public IpsecConnectionBuilder setLocalInformation(LocalInformation value) {
        this.fLocalInformation = value;
        return this;
    }

    public LocalInformation getLocalInformation() {
        return fLocalInformation;
    }

    public IpsecConnectionBuilder withKey(IpsecConnectionKey key) {
        this.fName = key.getName();
        return this;
    }

    public IpsecConnectionBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public IpsecConnectionBuilder setAcl(String value) {
        this.fAcl = value;
        return this;
    }

    public String getAcl() {
        return fAcl;
    }

    public IpsecConnectionBuilder setVpnId(String value) {
        this.fVpnId = value;
        return this;
    }

    public String getVpnId() {
        return fVpnId;
    }

    public IpsecConnectionBuilder setIkeParam(IkeParam value) {
        this.fIkeParam = value;
        return this;
    }

    public IkeParam getIkeParam() {
        return fIkeParam;
    }

    public IpsecConnectionBuilder setIpsecProposal(List<IpsecProposal> value) {
        this.fIpsecProposal = value;
        return this;
    }

    public List<IpsecProposal> getIpsecProposal() {
        return fIpsecProposal;
    }

    public IpsecConnectionBuilder setSmartLinkProfile(String value) {
        this.fSmartLinkProfile = value;
        return this;
    }

    public String getSmartLinkProfile() {
        return fSmartLinkProfile;
    }

    public IpsecConnectionBuilder setSecnario(String value) {
        this.fSecnario = value;
        return this;
    }

    public String getSecnario() {
        return fSecnario;
    }

    public IpsecConnection build() {
        return new Impl(this);
    }

    private static final class Impl implements IpsecConnection {
        private final LocalInformation fLocalInformation;
        private final String fName;
        private final String fAcl;
        private final String fVpnId;
        private final IkeParam fIkeParam;
        private final List<IpsecProposal> fIpsecProposal;
        private final String fSmartLinkProfile;
        private final String fSecnario;

        Impl(IpsecConnectionBuilder builder) {
            this.fLocalInformation = builder.fLocalInformation;
            this.fName = builder.fName;
            this.fAcl = builder.fAcl;
            this.fVpnId = builder.fVpnId;
            this.fIkeParam = builder.fIkeParam;
            this.fIpsecProposal = builder.fIpsecProposal;
            this.fSmartLinkProfile = builder.fSmartLinkProfile;
            this.fSecnario = builder.fSecnario;
        }

        @Override
        public Class<IpsecConnection> implementedInterface() {
            return IpsecConnection.class;
        }

        @Override
        public LocalInformation getLocalInformation() {
            return fLocalInformation;
        }

        @Override
        public IpsecConnectionKey key() {
            return new IpsecConnectionKey(fName);
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public String getAcl() {
            return fAcl;
        }

        @Override
        public String getVpnId() {
            return fVpnId;
        }

        @Override
        public IkeParam getIkeParam() {
            return fIkeParam;
        }

        @Override
        public List<IpsecProposal> getIpsecProposal() {
            return fIpsecProposal;
        }

        @Override
        public String getSmartLinkProfile() {
            return fSmartLinkProfile;
        }

        @Override
        public String getSecnario() {
            return fSecnario;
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
            return new Object[] {fLocalInformation, fName, fAcl, fVpnId, fIkeParam, fIpsecProposal, fSmartLinkProfile, fSecnario};
        }

        @Override
        public String toString() {
            return "IpsecConnection" + java.util.Arrays.deepToString(values());
        }
    }
}
