// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.AccessLists;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.NatPolicy;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.SmartLink;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.IpsecVpn;

/**
 * Chainable builder that can be seeded from an existing record; build() copies all eight current
 * values into a final-field Impl, and the nested objects and the device-id list are shared by
 * reference.
 */
public class FwipsecVpnBuilder {
    private String fVpnId;
    private IpsecVpn fIpsecVpn;
    private OperationBase fOperation;
    private SmartLink fSmartLink;
    private NatPolicy fNatPolicy;
    private AccessLists fAccessLists;
    private Boolean fCloudmgrHubOffline;
    private List<String> fLocalDeviceId;

    public FwipsecVpnBuilder() {
    }

    public FwipsecVpnBuilder(FwipsecVpn base) {
        this.fVpnId = base.getVpnId();
        this.fIpsecVpn = base.getIpsecVpn();
        this.fOperation = base.getOperation();
        this.fSmartLink = base.getSmartLink();
        this.fNatPolicy = base.getNatPolicy();
        this.fAccessLists = base.getAccessLists();
        this.fCloudmgrHubOffline = base.isCloudmgrHubOffline();
        this.fLocalDeviceId = base.getLocalDeviceId();
    }

    public FwipsecVpnBuilder setVpnId(String value) {
        this.fVpnId = value;
        return this;
    }

    public String getVpnId() {
        return fVpnId;
    }

    public FwipsecVpnBuilder setIpsecVpn(IpsecVpn value) {
        this.fIpsecVpn = value;
        return this;
    }

    public IpsecVpn getIpsecVpn() {
        return fIpsecVpn;
    }

    public FwipsecVpnBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public FwipsecVpnBuilder setSmartLink(SmartLink value) {
        this.fSmartLink = value;
        return this;
    }

    public SmartLink getSmartLink() {
        return fSmartLink;
    }

    public FwipsecVpnBuilder setNatPolicy(NatPolicy value) {
        this.fNatPolicy = value;
        return this;
    }

    public NatPolicy getNatPolicy() {
        return fNatPolicy;
    }

    public FwipsecVpnBuilder setAccessLists(AccessLists value) {
        this.fAccessLists = value;
        return this;
    }

    public AccessLists getAccessLists() {
        return fAccessLists;
    }

    public FwipsecVpnBuilder setCloudmgrHubOffline(Boolean value) {
        this.fCloudmgrHubOffline = value;
        return this;
    }

    public Boolean isCloudmgrHubOffline() {
        return fCloudmgrHubOffline;
    }

    public FwipsecVpnBuilder setLocalDeviceId(List<String> value) {
        this.fLocalDeviceId = value;
        return this;
    }

    public List<String> getLocalDeviceId() {
        return fLocalDeviceId;
    }

    public FwipsecVpn build() {
        return new Impl(this);
    }

    private static final class Impl implements FwipsecVpn {
        private final String fVpnId;
        private final IpsecVpn fIpsecVpn;
        private final OperationBase fOperation;
        private final SmartLink fSmartLink;
        private final NatPolicy fNatPolicy;
        private final AccessLists fAccessLists;
        private final Boolean fCloudmgrHubOffline;
        private final List<String> fLocalDeviceId;

        Impl(FwipsecVpnBuilder builder) {
            this.fVpnId = builder.fVpnId;
            this.fIpsecVpn = builder.fIpsecVpn;
            this.fOperation = builder.fOperation;
            this.fSmartLink = builder.fSmartLink;
            this.fNatPolicy = builder.fNatPolicy;
            this.fAccessLists = builder.fAccessLists;
            this.fCloudmgrHubOffline = builder.fCloudmgrHubOffline;
            this.fLocalDeviceId = builder.fLocalDeviceId;
        }

        @Override
        public Class<FwipsecVpn> implementedInterface() {
            return FwipsecVpn.class;
        }

        @Override
        public String getVpnId() {
            return fVpnId;
        }

        @Override
        public IpsecVpn getIpsecVpn() {
            return fIpsecVpn;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public SmartLink getSmartLink() {
            return fSmartLink;
        }

        @Override
        public NatPolicy getNatPolicy() {
            return fNatPolicy;
        }

        @Override
        public AccessLists getAccessLists() {
            return fAccessLists;
        }

        @Override
        public Boolean isCloudmgrHubOffline() {
            return fCloudmgrHubOffline;
        }

        @Override
        public List<String> getLocalDeviceId() {
            return fLocalDeviceId;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another Impl of this stub, unlike generated bindings, which accept any
            // object with the same implementedInterface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fVpnId, fIpsecVpn, fOperation, fSmartLink, fNatPolicy, fAccessLists, fCloudmgrHubOffline, fLocalDeviceId};
        }

        @Override
        public String toString() {
            // Prints the values by position without field names, unlike generated bindings, which
            // label each field.
            return "FwipsecVpn" + java.util.Arrays.deepToString(values());
        }
    }
}
