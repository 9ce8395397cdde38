// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.fw.ssids;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.fw.auth.content.FwAuth;

/**
 * Collects the fields of one SSID entry, including the radio, auth and old-value fields, and
 * copies them into an immutable FwSsid on build(). In this stub the key is not stored: it is
 * rebuilt from the id, so setId and withKey both write the same field.
 */
public class FwSsidBuilder {
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fRadioOperation;
    private Short fWepKeyId;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private Short fTwoPointFourRadioWid;
    private Short fFiveRadioWid;
    private List<String> fRelativeRadio;
    private java.util.List<String> fOldRelativeRadio;
    private Short fOldTwoPointFourRadioWid;
    private Short fOldFiveRadioWid;
    private FwAuth fFwAuth;
    private Long fOrder;
    private String fId;
    private String fName;
    private Boolean fEnabled;
    private Integer fVlanId;
    private Boolean fHided;
    private Integer fMaxUserNumber;
    private Long fModifyTime;

    public FwSsidBuilder() {
    }

    public FwSsidBuilder(FwSsid base) {
        this.fRadioOperation = base.getRadioOperation();
        this.fWepKeyId = base.getWepKeyId();
        this.fOperation = base.getOperation();
        this.fTwoPointFourRadioWid = base.getTwoPointFourRadioWid();
        this.fFiveRadioWid = base.getFiveRadioWid();
        this.fRelativeRadio = base.getRelativeRadio();
        this.fOldRelativeRadio = base.getOldRelativeRadio();
        this.fOldTwoPointFourRadioWid = base.getOldTwoPointFourRadioWid();
        this.fOldFiveRadioWid = base.getOldFiveRadioWid();
        this.fFwAuth = base.getFwAuth();
        this.fOrder = base.getOrder();
        this.fId = base.getId();
        this.fName = base.getName();
        this.fEnabled = base.isEnabled();
        this.fVlanId = base.getVlanId();
        this.fHided = base.isHided();
        this.fMaxUserNumber = base.getMaxUserNumber();
        this.fModifyTime = base.getModifyTime();
    }

    public FwSsidBuilder setTwoPointFourRadioWid(Short value) {
        this.fTwoPointFourRadioWid = value;
        return this;
    }

    public Short getTwoPointFourRadioWid() {
        return fTwoPointFourRadioWid;
    }

    public FwSsidBuilder setFiveRadioWid(Short value) {
        this.fFiveRadioWid = value;
        return this;
    }

    public Short getFiveRadioWid() {
        return fFiveRadioWid;
    }

    public FwSsidBuilder setRelativeRadio(List<String> value) {
        this.fRelativeRadio = value;
        return this;
    }

    public List<String> getRelativeRadio() {
        return fRelativeRadio;
    }

    public FwSsidBuilder setOldRelativeRadio(java.util.List<String> value) {
        this.fOldRelativeRadio = value;
        return this;
    }

    public java.util.List<String> getOldRelativeRadio() {
        return fOldRelativeRadio;
    }

    public FwSsidBuilder setOldTwoPointFourRadioWid(Short value) {
        this.fOldTwoPointFourRadioWid = value;
        return this;
    }

    public Short getOldTwoPointFourRadioWid() {
        return fOldTwoPointFourRadioWid;
    }

    public FwSsidBuilder setOldFiveRadioWid(Short value) {
        this.fOldFiveRadioWid = value;
        return this;
    }

    public Short getOldFiveRadioWid() {
        return fOldFiveRadioWid;
    }

    public FwSsidBuilder setFwAuth(FwAuth value) {
        this.fFwAuth = value;
        return this;
    }

    public FwAuth getFwAuth() {
        return fFwAuth;
    }

    public FwSsidBuilder setOrder(Long value) {
        this.fOrder = value;
        return this;
    }

    public Long getOrder() {
        return fOrder;
    }

    /**
     * The stub copies the key's id into the id field and throws NullPointerException for a null
     * key. The generated builder stores the key object itself, accepts null, and at build() takes
     * the id from the key whenever one is set.
     */
    public FwSsidBuilder withKey(FwSsidKey key) {
        this.fId = key.getId();
        return this;
    }

    /**
     * The same field is written by withKey, so the later of the two calls wins. In the generated
     * builder a key set by withKey overrides setId at build().
     */
    public FwSsidBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public FwSsidBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public FwSsidBuilder setEnabled(Boolean value) {
        this.fEnabled = value;
        return this;
    }

    public Boolean isEnabled() {
        return fEnabled;
    }

    public FwSsidBuilder setVlanId(Integer value) {
        this.fVlanId = value;
        return this;
    }

    public Integer getVlanId() {
        return fVlanId;
    }

    public FwSsidBuilder setHided(Boolean value) {
        this.fHided = value;
        return this;
    }

    public Boolean isHided() {
        return fHided;
    }

    public FwSsidBuilder setMaxUserNumber(Integer value) {
        this.fMaxUserNumber = value;
        return this;
    }

    public Integer getMaxUserNumber() {
        return fMaxUserNumber;
    }

    public FwSsidBuilder setModifyTime(Long value) {
        this.fModifyTime = value;
        return this;
    }

    public Long getModifyTime() {
        return fModifyTime;
    }

    public FwSsidBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public FwSsidBuilder setWepKeyId(Short value) {
        this.fWepKeyId = value;
        return this;
    }

    public Short getWepKeyId() {
        return fWepKeyId;
    }

    public FwSsidBuilder setRadioOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fRadioOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getRadioOperation() {
        return fRadioOperation;
    }

    public FwSsid build() {
        return new Impl(this);
    }

    private static final class Impl implements FwSsid {
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fRadioOperation;
        private final Short fWepKeyId;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final Short fTwoPointFourRadioWid;
        private final Short fFiveRadioWid;
        private final List<String> fRelativeRadio;
        private final java.util.List<String> fOldRelativeRadio;
        private final Short fOldTwoPointFourRadioWid;
        private final Short fOldFiveRadioWid;
        private final FwAuth fFwAuth;
        private final Long fOrder;
        private final String fId;
        private final String fName;
        private final Boolean fEnabled;
        private final Integer fVlanId;
        private final Boolean fHided;
        private final Integer fMaxUserNumber;
        private final Long fModifyTime;

        Impl(FwSsidBuilder builder) {
            this.fRadioOperation = builder.fRadioOperation;
            this.fWepKeyId = builder.fWepKeyId;
            this.fOperation = builder.fOperation;
            this.fTwoPointFourRadioWid = builder.fTwoPointFourRadioWid;
            this.fFiveRadioWid = builder.fFiveRadioWid;
            this.fRelativeRadio = builder.fRelativeRadio;
            this.fOldRelativeRadio = builder.fOldRelativeRadio;
            this.fOldTwoPointFourRadioWid = builder.fOldTwoPointFourRadioWid;
            this.fOldFiveRadioWid = builder.fOldFiveRadioWid;
            this.fFwAuth = builder.fFwAuth;
            this.fOrder = builder.fOrder;
            this.fId = builder.fId;
            this.fName = builder.fName;
            this.fEnabled = builder.fEnabled;
            this.fVlanId = builder.fVlanId;
            this.fHided = builder.fHided;
            this.fMaxUserNumber = builder.fMaxUserNumber;
            this.fModifyTime = builder.fModifyTime;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Short getWepKeyId() {
            return fWepKeyId;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getRadioOperation() {
            return fRadioOperation;
        }

        @Override
        public Class<FwSsid> implementedInterface() {
            return FwSsid.class;
        }

        @Override
        public Short getTwoPointFourRadioWid() {
            return fTwoPointFourRadioWid;
        }

        @Override
        public Short getFiveRadioWid() {
            return fFiveRadioWid;
        }

        @Override
        public List<String> getRelativeRadio() {
            return fRelativeRadio;
        }

        @Override
        public java.util.List<String> getOldRelativeRadio() {
            return fOldRelativeRadio;
        }

        @Override
        public Short getOldTwoPointFourRadioWid() {
            return fOldTwoPointFourRadioWid;
        }

        @Override
        public Short getOldFiveRadioWid() {
            return fOldFiveRadioWid;
        }

        @Override
        public FwAuth getFwAuth() {
            return fFwAuth;
        }

        @Override
        public Long getOrder() {
            return fOrder;
        }

        @Override
        public FwSsidKey key() {
            // A new FwSsidKey is made from the id on each call rather than returned from a stored
            // key, so a null id yields a key holding null.
            return new FwSsidKey(fId);
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public Boolean isEnabled() {
            return fEnabled;
        }

        @Override
        public Integer getVlanId() {
            return fVlanId;
        }

        @Override
        public Boolean isHided() {
            return fHided;
        }

        @Override
        public Integer getMaxUserNumber() {
            return fMaxUserNumber;
        }

        @Override
        public Long getModifyTime() {
            return fModifyTime;
        }

        @Override
        public boolean equals(Object other) {
            // Only another stub-built Impl can match, compared across all eighteen fields. The
            // generated binding accepts any DataObject implementing FwSsid.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fRadioOperation, fWepKeyId, fOperation, fTwoPointFourRadioWid, fFiveRadioWid, fRelativeRadio, fOldRelativeRadio, fOldTwoPointFourRadioWid, fOldFiveRadioWid, fFwAuth, fOrder, fId, fName, fEnabled, fVlanId, fHided, fMaxUserNumber, fModifyTime};
        }

        @Override
        public String toString() {
            // The values are printed as an unlabelled bracketed array, unlike the generated class,
            // which names each field.
            return "FwSsid" + java.util.Arrays.deepToString(values());
        }
    }
}
