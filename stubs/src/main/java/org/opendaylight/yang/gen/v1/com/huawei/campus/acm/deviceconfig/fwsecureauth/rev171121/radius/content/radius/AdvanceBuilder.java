// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.advance.RadiusAttrConfigList;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.advance.DisableAttributeList;

import java.util.List;


/**
 * Holds the advanced RADIUS options in mutable fields set through chained setters, and build()
 * snapshots them into an immutable Impl. The copy constructor reads every getter of an existing
 * Advance. Both attribute lists are kept by reference, not copied.
 */
public class AdvanceBuilder {
    private Boolean fDisableRadiusAttribute;
    private List<DisableAttributeList> fDisableAttributeList;
    private Boolean fCalledStationIdEnable;
    private String fCalledStationIdContent;
    private Boolean fEnableRadiusAttrConfig;
    private List<RadiusAttrConfigList> fRadiusAttrConfigList;
    private Boolean fIncludeSsidEnable;
    private String fDelimiter;
    private Boolean fMacFormat;
    private String fConnector;
    private String fMode;
    private String fLetter;

    public AdvanceBuilder() {
    }

    public AdvanceBuilder(Advance base) {
        this.fDisableRadiusAttribute = base.isDisableRadiusAttribute();
        this.fDisableAttributeList = base.getDisableAttributeList();
        this.fCalledStationIdEnable = base.isCalledStationIdEnable();
        this.fCalledStationIdContent = base.getCalledStationIdContent();
        this.fEnableRadiusAttrConfig = base.isEnableRadiusAttrConfig();
        this.fRadiusAttrConfigList = base.getRadiusAttrConfigList();
        this.fIncludeSsidEnable = base.isIncludeSsidEnable();
        this.fDelimiter = base.getDelimiter();
        this.fMacFormat = base.isMacFormat();
        this.fConnector = base.getConnector();
        this.fMode = base.getMode();
        this.fLetter = base.getLetter();
    }

    public AdvanceBuilder setDisableRadiusAttribute(Boolean value) {
        this.fDisableRadiusAttribute = value;
        return this;
    }

    public Boolean isDisableRadiusAttribute() {
        return fDisableRadiusAttribute;
    }

    public AdvanceBuilder setDisableAttributeList(List<DisableAttributeList> value) {
        this.fDisableAttributeList = value;
        return this;
    }

    public List<DisableAttributeList> getDisableAttributeList() {
        return fDisableAttributeList;
    }

    public AdvanceBuilder setCalledStationIdEnable(Boolean value) {
        this.fCalledStationIdEnable = value;
        return this;
    }

    public Boolean isCalledStationIdEnable() {
        return fCalledStationIdEnable;
    }

    public AdvanceBuilder setCalledStationIdContent(String value) {
        this.fCalledStationIdContent = value;
        return this;
    }

    public String getCalledStationIdContent() {
        return fCalledStationIdContent;
    }

    public AdvanceBuilder setEnableRadiusAttrConfig(Boolean value) {
        this.fEnableRadiusAttrConfig = value;
        return this;
    }

    public Boolean isEnableRadiusAttrConfig() {
        return fEnableRadiusAttrConfig;
    }

    public AdvanceBuilder setRadiusAttrConfigList(List<RadiusAttrConfigList> value) {
        this.fRadiusAttrConfigList = value;
        return this;
    }

    public List<RadiusAttrConfigList> getRadiusAttrConfigList() {
        return fRadiusAttrConfigList;
    }

    public AdvanceBuilder setIncludeSsidEnable(Boolean value) {
        this.fIncludeSsidEnable = value;
        return this;
    }

    public Boolean isIncludeSsidEnable() {
        return fIncludeSsidEnable;
    }

    public AdvanceBuilder setDelimiter(String value) {
        this.fDelimiter = value;
        return this;
    }

    public String getDelimiter() {
        return fDelimiter;
    }

    public AdvanceBuilder setMacFormat(Boolean value) {
        this.fMacFormat = value;
        return this;
    }

    public Boolean isMacFormat() {
        return fMacFormat;
    }

    public AdvanceBuilder setConnector(String value) {
        this.fConnector = value;
        return this;
    }

    public String getConnector() {
        return fConnector;
    }

    public AdvanceBuilder setMode(String value) {
        this.fMode = value;
        return this;
    }

    public String getMode() {
        return fMode;
    }

    public AdvanceBuilder setLetter(String value) {
        this.fLetter = value;
        return this;
    }

    public String getLetter() {
        return fLetter;
    }

    public Advance build() {
        return new Impl(this);
    }

    private static final class Impl implements Advance {
        private final Boolean fDisableRadiusAttribute;
        private final List<DisableAttributeList> fDisableAttributeList;
        private final Boolean fCalledStationIdEnable;
        private final String fCalledStationIdContent;
        private final Boolean fEnableRadiusAttrConfig;
        private final List<RadiusAttrConfigList> fRadiusAttrConfigList;
        private final Boolean fIncludeSsidEnable;
        private final String fDelimiter;
        private final Boolean fMacFormat;
        private final String fConnector;
        private final String fMode;
        private final String fLetter;

        Impl(AdvanceBuilder builder) {
            this.fDisableRadiusAttribute = builder.fDisableRadiusAttribute;
            this.fDisableAttributeList = builder.fDisableAttributeList;
            this.fCalledStationIdEnable = builder.fCalledStationIdEnable;
            this.fCalledStationIdContent = builder.fCalledStationIdContent;
            this.fEnableRadiusAttrConfig = builder.fEnableRadiusAttrConfig;
            this.fRadiusAttrConfigList = builder.fRadiusAttrConfigList;
            this.fIncludeSsidEnable = builder.fIncludeSsidEnable;
            this.fDelimiter = builder.fDelimiter;
            this.fMacFormat = builder.fMacFormat;
            this.fConnector = builder.fConnector;
            this.fMode = builder.fMode;
            this.fLetter = builder.fLetter;
        }

        @Override
        public Class<Advance> implementedInterface() {
            return Advance.class;
        }

        @Override
        public Boolean isDisableRadiusAttribute() {
            return fDisableRadiusAttribute;
        }

        @Override
        public List<DisableAttributeList> getDisableAttributeList() {
            return fDisableAttributeList;
        }

        @Override
        public Boolean isCalledStationIdEnable() {
            return fCalledStationIdEnable;
        }

        @Override
        public String getCalledStationIdContent() {
            return fCalledStationIdContent;
        }

        @Override
        public Boolean isEnableRadiusAttrConfig() {
            return fEnableRadiusAttrConfig;
        }

        @Override
        public List<RadiusAttrConfigList> getRadiusAttrConfigList() {
            return fRadiusAttrConfigList;
        }

        @Override
        public Boolean isIncludeSsidEnable() {
            return fIncludeSsidEnable;
        }

        @Override
        public String getDelimiter() {
            return fDelimiter;
        }

        @Override
        public Boolean isMacFormat() {
            return fMacFormat;
        }

        @Override
        public String getConnector() {
            return fConnector;
        }

        @Override
        public String getMode() {
            return fMode;
        }

        @Override
        public String getLetter() {
            return fLetter;
        }

        /**
         * This stub is equal only to another instance made by this builder. The generated binding
         * accepts any DataObject whose implementedInterface() is Advance and compares its getters,
         * so another implementation with the same values is unequal here but equal there.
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
            return new Object[] {fDisableRadiusAttribute, fDisableAttributeList, fCalledStationIdEnable, fCalledStationIdContent, fEnableRadiusAttrConfig, fRadiusAttrConfigList, fIncludeSsidEnable, fDelimiter, fMacFormat, fConnector, fMode, fLetter};
        }

        /**
         * The values are listed by position with no field names, unlike the generated toString,
         * which labels each one.
         */
        @Override
        public String toString() {
            return "Advance" + java.util.Arrays.deepToString(values());
        }
    }
}
