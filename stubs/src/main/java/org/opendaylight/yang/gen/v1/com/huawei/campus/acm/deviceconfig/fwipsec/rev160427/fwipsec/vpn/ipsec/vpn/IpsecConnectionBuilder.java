// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.ReverseRoute;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.RateLimit;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.SmartLinkProfile;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.IkeParam;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.LocalInformation;

/**
 * Builds IpsecConnection values by copying each setter's value straight into an immutable Impl.
 * Unlike the generated binding, this stub keeps no augmentations. Its equals also matches only
 * other instances built here, while the generated class compares any DataObject that reports the
 * same implemented interface, field by field.
 */
public class IpsecConnectionBuilder {
    private LocalInformation fLocalInformation;
    private String fName;
    private String fAcl;
    private String fVpnId;
    private IkeParam fIkeParam;
    private List<String> fIpsecProposal;
    private String fSmartLinkProfile;
    private String fSecnario;
    private List<String> fPeerAddress;
    private String fPeerDeviceId;
    private String fPeerDeviceName;
    private String fPfs;
    private Boolean fQosPreClassify;
    private RateLimit fRateLimit;
    private ReverseRoute fReverseRoute;
    private String fTriggerMode;
    private OperationBase fOperation;
    private Long fLifetimeKilobytes;
    private Long fLifetimeSeconds;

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
        this.fPeerAddress = base.getPeerAddress();
        this.fPeerDeviceId = base.getPeerDeviceId();
        this.fPeerDeviceName = base.getPeerDeviceName();
        this.fPfs = base.getPfs();
        this.fQosPreClassify = base.isQosPreClassify();
        this.fRateLimit = base.getRateLimit();
        this.fReverseRoute = base.getReverseRoute();
        this.fTriggerMode = base.getTriggerMode();
        this.fOperation = base.getOperation();
        this.fLifetimeKilobytes = base.getLifetimeKilobytes();
        this.fLifetimeSeconds = base.getLifetimeSeconds();
    }

    public IpsecConnectionBuilder setLocalInformation(LocalInformation value) {
        this.fLocalInformation = value;
        return this;
    }

    public LocalInformation getLocalInformation() {
        return fLocalInformation;
    }

    /**
     * Only the name is taken from the key. withKey and setName therefore overwrite each other, so
     * the later call wins. In the generated builder, a key set by withKey is kept and takes
     * precedence over setName when build runs.
     */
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

    public IpsecConnectionBuilder setIpsecProposal(List<String> value) {
        this.fIpsecProposal = value;
        return this;
    }

    public List<String> getIpsecProposal() {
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

    public IpsecConnectionBuilder setPeerAddress(List<String> value) {
        this.fPeerAddress = value;
        return this;
    }

    public List<String> getPeerAddress() {
        return fPeerAddress;
    }

    public IpsecConnectionBuilder setPeerDeviceId(String value) {
        this.fPeerDeviceId = value;
        return this;
    }

    public String getPeerDeviceId() {
        return fPeerDeviceId;
    }

    public IpsecConnectionBuilder setPeerDeviceName(String value) {
        this.fPeerDeviceName = value;
        return this;
    }

    public String getPeerDeviceName() {
        return fPeerDeviceName;
    }

    public IpsecConnectionBuilder setPfs(String value) {
        this.fPfs = value;
        return this;
    }

    public String getPfs() {
        return fPfs;
    }

    public IpsecConnectionBuilder setQosPreClassify(Boolean value) {
        this.fQosPreClassify = value;
        return this;
    }

    public Boolean isQosPreClassify() {
        return fQosPreClassify;
    }

    public IpsecConnectionBuilder setRateLimit(RateLimit value) {
        this.fRateLimit = value;
        return this;
    }

    public RateLimit getRateLimit() {
        return fRateLimit;
    }

    public IpsecConnectionBuilder setReverseRoute(ReverseRoute value) {
        this.fReverseRoute = value;
        return this;
    }

    public ReverseRoute getReverseRoute() {
        return fReverseRoute;
    }

    public IpsecConnectionBuilder setTriggerMode(String value) {
        this.fTriggerMode = value;
        return this;
    }

    public String getTriggerMode() {
        return fTriggerMode;
    }

    public IpsecConnectionBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public IpsecConnectionBuilder setLifetimeKilobytes(Long value) {
        this.fLifetimeKilobytes = value;
        return this;
    }

    public Long getLifetimeKilobytes() {
        return fLifetimeKilobytes;
    }

    public IpsecConnectionBuilder setLifetimeSeconds(Long value) {
        this.fLifetimeSeconds = value;
        return this;
    }

    public Long getLifetimeSeconds() {
        return fLifetimeSeconds;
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
        private final List<String> fIpsecProposal;
        private final String fSmartLinkProfile;
        private final String fSecnario;
        private final List<String> fPeerAddress;
        private final String fPeerDeviceId;
        private final String fPeerDeviceName;
        private final String fPfs;
        private final Boolean fQosPreClassify;
        private final RateLimit fRateLimit;
        private final ReverseRoute fReverseRoute;
        private final String fTriggerMode;
        private final OperationBase fOperation;
        private final Long fLifetimeKilobytes;
        private final Long fLifetimeSeconds;

        Impl(IpsecConnectionBuilder builder) {
            this.fLocalInformation = builder.fLocalInformation;
            this.fName = builder.fName;
            this.fAcl = builder.fAcl;
            this.fVpnId = builder.fVpnId;
            this.fIkeParam = builder.fIkeParam;
            this.fIpsecProposal = builder.fIpsecProposal;
            this.fSmartLinkProfile = builder.fSmartLinkProfile;
            this.fSecnario = builder.fSecnario;
            this.fPeerAddress = builder.fPeerAddress;
            this.fPeerDeviceId = builder.fPeerDeviceId;
            this.fPeerDeviceName = builder.fPeerDeviceName;
            this.fPfs = builder.fPfs;
            this.fQosPreClassify = builder.fQosPreClassify;
            this.fRateLimit = builder.fRateLimit;
            this.fReverseRoute = builder.fReverseRoute;
            this.fTriggerMode = builder.fTriggerMode;
            this.fOperation = builder.fOperation;
            this.fLifetimeKilobytes = builder.fLifetimeKilobytes;
            this.fLifetimeSeconds = builder.fLifetimeSeconds;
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
            // A fresh key is made from the stored name on every call, whereas the generated class
            // holds the key object itself.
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
        public List<String> getIpsecProposal() {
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
        public List<String> getPeerAddress() {
            return fPeerAddress;
        }

        @Override
        public String getPeerDeviceId() {
            return fPeerDeviceId;
        }

        @Override
        public String getPeerDeviceName() {
            return fPeerDeviceName;
        }

        @Override
        public String getPfs() {
            return fPfs;
        }

        @Override
        public Boolean isQosPreClassify() {
            return fQosPreClassify;
        }

        @Override
        public RateLimit getRateLimit() {
            return fRateLimit;
        }

        @Override
        public ReverseRoute getReverseRoute() {
            return fReverseRoute;
        }

        @Override
        public String getTriggerMode() {
            return fTriggerMode;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Long getLifetimeKilobytes() {
            return fLifetimeKilobytes;
        }

        @Override
        public Long getLifetimeSeconds() {
            return fLifetimeSeconds;
        }

        @Override
        public boolean equals(Object other) {
            // The result is true only for another Impl of this stub. The generated class also
            // accepts any other implementation of IpsecConnection and compares its field values.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fLocalInformation, fName, fAcl, fVpnId, fIkeParam, fIpsecProposal, fSmartLinkProfile, fSecnario, fPeerAddress, fPeerDeviceId, fPeerDeviceName, fPfs, fQosPreClassify, fRateLimit, fReverseRoute, fTriggerMode, fOperation, fLifetimeKilobytes, fLifetimeSeconds};
        }

        @Override
        public String toString() {
            // The values are printed in square brackets without field names, unlike the generated
            // binding, which prints name=value pairs inside braces.
            return "IpsecConnection" + java.util.Arrays.deepToString(values());
        }
    }
}
