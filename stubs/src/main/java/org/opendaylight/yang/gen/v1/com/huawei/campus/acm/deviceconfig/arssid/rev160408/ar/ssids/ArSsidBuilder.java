// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ar.ssid.ArSsidPolicy;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.auth.content.ArAuth;

/**
 * Setters store a value and return this for chaining, and build() copies every field into an
 * immutable Impl. Unlike the generated builder, this stub has no augmentation methods, and it
 * keeps no key object of its own: the key is always rebuilt from fId.
 */
public class ArSsidBuilder {
    private ArAuth fArAuth;
    private String fId;
    private String fName;
    private Long fOrder;
    private Short fFiveRadioWid;
    private Short fTwoPointFourRadioWid;
    private Boolean fEnabled;
    private Boolean fForbiddenOldTerminal;
    private Boolean fHided;
    private Integer fMaxUserNumber;
    private Long fModifyTime;
    private OperationBase fOperation;
    private Boolean fRadioChange;
    private String fRadioOperation;
    private java.util.List<String> fRelativeRadio;
    private Boolean fVlanChange;
    private Integer fVlanId;
    private String fWid;
    private String fWidTemp;
    private Short fWepKeyId;
    private String fTwoPointFourServiceSetName;
    private String fFiveServiceSetName;
    private Short fOldTwoPointFourRadioWid;
    private Short fOldFiveRadioWid;
    private java.util.List<String> fOldRelativeRadio;
    private Integer fOldVlanId;
    private ArSsidPolicy fArSsidPolicy;

    public ArSsidBuilder() {
    }

    /**
     * The generated copy constructor takes the base's key() when it is set and reads the id from
     * that key, and it also copies augmentations. This stub reads getId() and never calls key().
     */
    public ArSsidBuilder(ArSsid base) {
        this.fArAuth = base.getArAuth();
        this.fId = base.getId();
        this.fName = base.getName();
        this.fOrder = base.getOrder();
        this.fFiveRadioWid = base.getFiveRadioWid();
        this.fTwoPointFourRadioWid = base.getTwoPointFourRadioWid();
        this.fEnabled = base.isEnabled();
        this.fForbiddenOldTerminal = base.isForbiddenOldTerminal();
        this.fHided = base.isHided();
        this.fMaxUserNumber = base.getMaxUserNumber();
        this.fModifyTime = base.getModifyTime();
        this.fOperation = base.getOperation();
        this.fRadioChange = base.isRadioChange();
        this.fRadioOperation = base.getRadioOperation();
        this.fRelativeRadio = base.getRelativeRadio();
        this.fVlanChange = base.isVlanChange();
        this.fVlanId = base.getVlanId();
        this.fWid = base.getWid();
        this.fWidTemp = base.getWidTemp();
        this.fWepKeyId = base.getWepKeyId();
        this.fTwoPointFourServiceSetName = base.getTwoPointFourServiceSetName();
        this.fFiveServiceSetName = base.getFiveServiceSetName();
        this.fOldTwoPointFourRadioWid = base.getOldTwoPointFourRadioWid();
        this.fOldFiveRadioWid = base.getOldFiveRadioWid();
        this.fOldRelativeRadio = base.getOldRelativeRadio();
        this.fOldVlanId = base.getOldVlanId();
        this.fArSsidPolicy = base.getArSsidPolicy();
    }

    public ArSsidBuilder setArAuth(ArAuth value) {
        this.fArAuth = value;
        return this;
    }

    public ArAuth getArAuth() {
        return fArAuth;
    }

    public ArSsidBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public ArSsidBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public ArSsidBuilder setOrder(Long value) {
        this.fOrder = value;
        return this;
    }

    public Long getOrder() {
        return fOrder;
    }

    public ArSsidBuilder setFiveRadioWid(Short value) {
        this.fFiveRadioWid = value;
        return this;
    }

    public Short getFiveRadioWid() {
        return fFiveRadioWid;
    }

    public ArSsidBuilder setTwoPointFourRadioWid(Short value) {
        this.fTwoPointFourRadioWid = value;
        return this;
    }

    public Short getTwoPointFourRadioWid() {
        return fTwoPointFourRadioWid;
    }

    public ArSsidBuilder setEnabled(Boolean value) {
        this.fEnabled = value;
        return this;
    }

    public Boolean isEnabled() {
        return fEnabled;
    }

    public ArSsidBuilder setForbiddenOldTerminal(Boolean value) {
        this.fForbiddenOldTerminal = value;
        return this;
    }

    public Boolean isForbiddenOldTerminal() {
        return fForbiddenOldTerminal;
    }

    public ArSsidBuilder setHided(Boolean value) {
        this.fHided = value;
        return this;
    }

    public Boolean isHided() {
        return fHided;
    }

    public ArSsidBuilder setMaxUserNumber(Integer value) {
        this.fMaxUserNumber = value;
        return this;
    }

    public Integer getMaxUserNumber() {
        return fMaxUserNumber;
    }

    public ArSsidBuilder setModifyTime(Long value) {
        this.fModifyTime = value;
        return this;
    }

    public Long getModifyTime() {
        return fModifyTime;
    }

    public ArSsidBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public ArSsidBuilder setRadioChange(Boolean value) {
        this.fRadioChange = value;
        return this;
    }

    public Boolean isRadioChange() {
        return fRadioChange;
    }

    public ArSsidBuilder setRadioOperation(String value) {
        this.fRadioOperation = value;
        return this;
    }

    public String getRadioOperation() {
        return fRadioOperation;
    }

    public ArSsidBuilder setRelativeRadio(java.util.List<String> value) {
        this.fRelativeRadio = value;
        return this;
    }

    public java.util.List<String> getRelativeRadio() {
        return fRelativeRadio;
    }

    public ArSsidBuilder setVlanChange(Boolean value) {
        this.fVlanChange = value;
        return this;
    }

    public Boolean isVlanChange() {
        return fVlanChange;
    }

    public ArSsidBuilder setVlanId(Integer value) {
        this.fVlanId = value;
        return this;
    }

    public Integer getVlanId() {
        return fVlanId;
    }

    public ArSsidBuilder setWid(String value) {
        this.fWid = value;
        return this;
    }

    public String getWid() {
        return fWid;
    }

    public ArSsidBuilder setWidTemp(String value) {
        this.fWidTemp = value;
        return this;
    }

    public String getWidTemp() {
        return fWidTemp;
    }

    public ArSsidBuilder setWepKeyId(Short value) {
        this.fWepKeyId = value;
        return this;
    }

    public Short getWepKeyId() {
        return fWepKeyId;
    }

    public ArSsidBuilder setTwoPointFourServiceSetName(String value) {
        this.fTwoPointFourServiceSetName = value;
        return this;
    }

    public String getTwoPointFourServiceSetName() {
        return fTwoPointFourServiceSetName;
    }

    public ArSsidBuilder setFiveServiceSetName(String value) {
        this.fFiveServiceSetName = value;
        return this;
    }

    public String getFiveServiceSetName() {
        return fFiveServiceSetName;
    }

    public ArSsidBuilder setOldTwoPointFourRadioWid(Short value) {
        this.fOldTwoPointFourRadioWid = value;
        return this;
    }

    public Short getOldTwoPointFourRadioWid() {
        return fOldTwoPointFourRadioWid;
    }

    public ArSsidBuilder setOldFiveRadioWid(Short value) {
        this.fOldFiveRadioWid = value;
        return this;
    }

    public Short getOldFiveRadioWid() {
        return fOldFiveRadioWid;
    }

    public ArSsidBuilder setOldRelativeRadio(java.util.List<String> value) {
        this.fOldRelativeRadio = value;
        return this;
    }

    public java.util.List<String> getOldRelativeRadio() {
        return fOldRelativeRadio;
    }

    public ArSsidBuilder setOldVlanId(Integer value) {
        this.fOldVlanId = value;
        return this;
    }

    public Integer getOldVlanId() {
        return fOldVlanId;
    }

    public ArSsidBuilder setArSsidPolicy(ArSsidPolicy value) {
        this.fArSsidPolicy = value;
        return this;
    }

    public ArSsidPolicy getArSsidPolicy() {
        return fArSsidPolicy;
    }

    /**
     * Only the key's id is kept. The generated builder stores the key object itself, and its
     * build() then takes the id from that key.
     */
    public ArSsidBuilder withKey(ArSsidKey key) {
        this.fId = key.getId();
        return this;
    }

    /**
     * Builds a new key from fId on every call, so it is never null here, even when no id was set.
     * The generated builder returns its stored key, which stays null until withKey is called or a
     * base with a key is copied.
     */
    public ArSsidKey key() {
        return new ArSsidKey(fId);
    }

    public ArSsid build() {
        return new Impl(this);
    }

    private static final class Impl implements ArSsid {
        private final ArAuth fArAuth;
        private final String fId;
        private final String fName;
        private final Long fOrder;
        private final Short fFiveRadioWid;
        private final Short fTwoPointFourRadioWid;
        private final Boolean fEnabled;
        private final Boolean fForbiddenOldTerminal;
        private final Boolean fHided;
        private final Integer fMaxUserNumber;
        private final Long fModifyTime;
        private final OperationBase fOperation;
        private final Boolean fRadioChange;
        private final String fRadioOperation;
        private final java.util.List<String> fRelativeRadio;
        private final Boolean fVlanChange;
        private final Integer fVlanId;
        private final String fWid;
        private final String fWidTemp;
        private final Short fWepKeyId;
        private final String fTwoPointFourServiceSetName;
        private final String fFiveServiceSetName;
        private final Short fOldTwoPointFourRadioWid;
        private final Short fOldFiveRadioWid;
        private final java.util.List<String> fOldRelativeRadio;
        private final Integer fOldVlanId;
        private final ArSsidPolicy fArSsidPolicy;

        Impl(ArSsidBuilder builder) {
            this.fArAuth = builder.fArAuth;
            this.fId = builder.fId;
            this.fName = builder.fName;
            this.fOrder = builder.fOrder;
            this.fFiveRadioWid = builder.fFiveRadioWid;
            this.fTwoPointFourRadioWid = builder.fTwoPointFourRadioWid;
            this.fEnabled = builder.fEnabled;
            this.fForbiddenOldTerminal = builder.fForbiddenOldTerminal;
            this.fHided = builder.fHided;
            this.fMaxUserNumber = builder.fMaxUserNumber;
            this.fModifyTime = builder.fModifyTime;
            this.fOperation = builder.fOperation;
            this.fRadioChange = builder.fRadioChange;
            this.fRadioOperation = builder.fRadioOperation;
            this.fRelativeRadio = builder.fRelativeRadio;
            this.fVlanChange = builder.fVlanChange;
            this.fVlanId = builder.fVlanId;
            this.fWid = builder.fWid;
            this.fWidTemp = builder.fWidTemp;
            this.fWepKeyId = builder.fWepKeyId;
            this.fTwoPointFourServiceSetName = builder.fTwoPointFourServiceSetName;
            this.fFiveServiceSetName = builder.fFiveServiceSetName;
            this.fOldTwoPointFourRadioWid = builder.fOldTwoPointFourRadioWid;
            this.fOldFiveRadioWid = builder.fOldFiveRadioWid;
            this.fOldRelativeRadio = builder.fOldRelativeRadio;
            this.fOldVlanId = builder.fOldVlanId;
            this.fArSsidPolicy = builder.fArSsidPolicy;
        }

        @Override
        public Class<ArSsid> implementedInterface() {
            return ArSsid.class;
        }

        @Override
        public ArAuth getArAuth() {
            return fArAuth;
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
        public Long getOrder() {
            return fOrder;
        }

        @Override
        public Short getFiveRadioWid() {
            return fFiveRadioWid;
        }

        @Override
        public Short getTwoPointFourRadioWid() {
            return fTwoPointFourRadioWid;
        }

        @Override
        public Boolean isEnabled() {
            return fEnabled;
        }

        @Override
        public Boolean isForbiddenOldTerminal() {
            return fForbiddenOldTerminal;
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
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Boolean isRadioChange() {
            return fRadioChange;
        }

        @Override
        public String getRadioOperation() {
            return fRadioOperation;
        }

        @Override
        public java.util.List<String> getRelativeRadio() {
            return fRelativeRadio;
        }

        @Override
        public Boolean isVlanChange() {
            return fVlanChange;
        }

        @Override
        public Integer getVlanId() {
            return fVlanId;
        }

        @Override
        public String getWid() {
            return fWid;
        }

        @Override
        public String getWidTemp() {
            return fWidTemp;
        }

        @Override
        public Short getWepKeyId() {
            return fWepKeyId;
        }

        @Override
        public String getTwoPointFourServiceSetName() {
            return fTwoPointFourServiceSetName;
        }

        @Override
        public String getFiveServiceSetName() {
            return fFiveServiceSetName;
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
        public java.util.List<String> getOldRelativeRadio() {
            return fOldRelativeRadio;
        }

        @Override
        public Integer getOldVlanId() {
            return fOldVlanId;
        }

        @Override
        public ArSsidPolicy getArSsidPolicy() {
            return fArSsidPolicy;
        }

        @Override
        public ArSsidKey key() {
            return new ArSsidKey(fId);
        }

        /**
         * Only another Impl from this stub can be equal. The generated equals accepts any
         * DataObject whose implementedInterface() is ArSsid and compares each getter and the
         * augmentations, so an ArSsid from another implementation with the same values is never
         * equal here.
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
            return new Object[] {fArAuth, fId, fName, fOrder, fFiveRadioWid, fTwoPointFourRadioWid, fEnabled, fForbiddenOldTerminal, fHided, fMaxUserNumber, fModifyTime, fOperation, fRadioChange, fRadioOperation, fRelativeRadio, fVlanChange, fVlanId, fWid, fWidTemp, fWepKeyId, fTwoPointFourServiceSetName, fFiveServiceSetName, fOldTwoPointFourRadioWid, fOldFiveRadioWid, fOldRelativeRadio, fOldVlanId, fArSsidPolicy};
        }

        /**
         * Values are printed by position, in the order values() lists them. The generated toString
         * labels each value with its field name.
         */
        @Override
        public String toString() {
            return "ArSsid" + java.util.Arrays.deepToString(values());
        }
    }
}
