// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.apvpns;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.apvpns.apvpn.FilterAcl;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.apvpns.apvpn.RefinedAcl;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Has no addAugmentation method, unlike generated builders, so an Apvpn built here never carries
 * augmentations.
 */
public class ApvpnBuilder {
    private String fId;
    private String fIpsecConnectionName;
    private OperationBase fOperation;
    private String fIpsecTemplateId;
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password fPreSharedKey;
    private List<String> fPeerAddress;
    private String fLocalIdType;
    private String fLocalIdValue;
    private List<RefinedAcl> fRefinedAcl;
    private List<FilterAcl> fFilterAcl;
    private String fIkeProposalId;
    private String fIpsecProposalName;
    private Boolean fHasFilterAcl;
    private Long fModifyTime;

    public ApvpnBuilder() {
    }

    /**
     * Copies only the fourteen declared fields, while a generated builder's copy constructor also
     * carries over the augmentations of the base object.
     */
    public ApvpnBuilder(Apvpn base) {
        this.fId = base.getId();
        this.fIpsecConnectionName = base.getIpsecConnectionName();
        this.fOperation = base.getOperation();
        this.fIpsecTemplateId = base.getIpsecTemplateId();
        this.fPreSharedKey = base.getPreSharedKey();
        this.fPeerAddress = base.getPeerAddress();
        this.fLocalIdType = base.getLocalIdType();
        this.fLocalIdValue = base.getLocalIdValue();
        this.fRefinedAcl = base.getRefinedAcl();
        this.fFilterAcl = base.getFilterAcl();
        this.fIkeProposalId = base.getIkeProposalId();
        this.fIpsecProposalName = base.getIpsecProposalName();
        this.fHasFilterAcl = base.isHasFilterAcl();
        this.fModifyTime = base.getModifyTime();
    }

    public ApvpnBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public ApvpnBuilder setIpsecConnectionName(String value) {
        this.fIpsecConnectionName = value;
        return this;
    }

    public String getIpsecConnectionName() {
        return fIpsecConnectionName;
    }

    public ApvpnBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public ApvpnBuilder setIpsecTemplateId(String value) {
        this.fIpsecTemplateId = value;
        return this;
    }

    public String getIpsecTemplateId() {
        return fIpsecTemplateId;
    }

    public ApvpnBuilder setPreSharedKey(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password value) {
        this.fPreSharedKey = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getPreSharedKey() {
        return fPreSharedKey;
    }

    public ApvpnBuilder setPeerAddress(List<String> value) {
        this.fPeerAddress = value;
        return this;
    }

    public List<String> getPeerAddress() {
        return fPeerAddress;
    }

    public ApvpnBuilder setLocalIdType(String value) {
        this.fLocalIdType = value;
        return this;
    }

    public String getLocalIdType() {
        return fLocalIdType;
    }

    public ApvpnBuilder setLocalIdValue(String value) {
        this.fLocalIdValue = value;
        return this;
    }

    public String getLocalIdValue() {
        return fLocalIdValue;
    }

    public ApvpnBuilder setRefinedAcl(List<RefinedAcl> value) {
        this.fRefinedAcl = value;
        return this;
    }

    public List<RefinedAcl> getRefinedAcl() {
        return fRefinedAcl;
    }

    public ApvpnBuilder setFilterAcl(List<FilterAcl> value) {
        this.fFilterAcl = value;
        return this;
    }

    public List<FilterAcl> getFilterAcl() {
        return fFilterAcl;
    }

    public ApvpnBuilder setIkeProposalId(String value) {
        this.fIkeProposalId = value;
        return this;
    }

    public String getIkeProposalId() {
        return fIkeProposalId;
    }

    public ApvpnBuilder setIpsecProposalName(String value) {
        this.fIpsecProposalName = value;
        return this;
    }

    public String getIpsecProposalName() {
        return fIpsecProposalName;
    }

    public ApvpnBuilder setHasFilterAcl(Boolean value) {
        this.fHasFilterAcl = value;
        return this;
    }

    public Boolean isHasFilterAcl() {
        return fHasFilterAcl;
    }

    public ApvpnBuilder setModifyTime(Long value) {
        this.fModifyTime = value;
        return this;
    }

    public Long getModifyTime() {
        return fModifyTime;
    }

    public Apvpn build() {
        return new Impl(this);
    }

    private static final class Impl implements Apvpn {
        private final String fId;
        private final String fIpsecConnectionName;
        private final OperationBase fOperation;
        private final String fIpsecTemplateId;
        private final org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password fPreSharedKey;
        private final List<String> fPeerAddress;
        private final String fLocalIdType;
        private final String fLocalIdValue;
        private final List<RefinedAcl> fRefinedAcl;
        private final List<FilterAcl> fFilterAcl;
        private final String fIkeProposalId;
        private final String fIpsecProposalName;
        private final Boolean fHasFilterAcl;
        private final Long fModifyTime;

        Impl(ApvpnBuilder builder) {
            this.fId = builder.fId;
            this.fIpsecConnectionName = builder.fIpsecConnectionName;
            this.fOperation = builder.fOperation;
            this.fIpsecTemplateId = builder.fIpsecTemplateId;
            this.fPreSharedKey = builder.fPreSharedKey;
            this.fPeerAddress = builder.fPeerAddress;
            this.fLocalIdType = builder.fLocalIdType;
            this.fLocalIdValue = builder.fLocalIdValue;
            this.fRefinedAcl = builder.fRefinedAcl;
            this.fFilterAcl = builder.fFilterAcl;
            this.fIkeProposalId = builder.fIkeProposalId;
            this.fIpsecProposalName = builder.fIpsecProposalName;
            this.fHasFilterAcl = builder.fHasFilterAcl;
            this.fModifyTime = builder.fModifyTime;
        }

        @Override
        public Class<Apvpn> implementedInterface() {
            return Apvpn.class;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public String getIpsecConnectionName() {
            return fIpsecConnectionName;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getIpsecTemplateId() {
            return fIpsecTemplateId;
        }

        @Override
        public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getPreSharedKey() {
            return fPreSharedKey;
        }

        @Override
        public List<String> getPeerAddress() {
            return fPeerAddress;
        }

        @Override
        public String getLocalIdType() {
            return fLocalIdType;
        }

        @Override
        public String getLocalIdValue() {
            return fLocalIdValue;
        }

        @Override
        public List<RefinedAcl> getRefinedAcl() {
            return fRefinedAcl;
        }

        @Override
        public List<FilterAcl> getFilterAcl() {
            return fFilterAcl;
        }

        @Override
        public String getIkeProposalId() {
            return fIkeProposalId;
        }

        @Override
        public String getIpsecProposalName() {
            return fIpsecProposalName;
        }

        @Override
        public Boolean isHasFilterAcl() {
            return fHasFilterAcl;
        }

        @Override
        public Long getModifyTime() {
            return fModifyTime;
        }

        /**
         * Only another instance of this stub's Impl can compare equal, whereas generated bindings
         * accept any DataObject whose implemented interface is Apvpn and also compare
         * augmentations.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fId, fIpsecConnectionName, fOperation, fIpsecTemplateId, fPreSharedKey, fPeerAddress, fLocalIdType, fLocalIdValue, fRefinedAcl, fFilterAcl, fIkeProposalId, fIpsecProposalName, fHasFilterAcl, fModifyTime};
        }

        @Override
        public String toString() {
            return "Apvpn" + java.util.Arrays.deepToString(values());
        }
    }
}
