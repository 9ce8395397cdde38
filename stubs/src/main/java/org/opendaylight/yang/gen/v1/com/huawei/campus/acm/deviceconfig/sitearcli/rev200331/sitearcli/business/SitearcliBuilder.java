// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.sitearcli.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public class SitearcliBuilder {
    private String fId;
    private String fName;
    private String fDescription;
    private String fDeviceType;
    private OperationBase fOperation;
    private Boolean fValidatedByWhitelist;
    private String fBuildrun;
    private String fCli;
    private String fCreateTime;
    private String fCfgtype;

    public SitearcliBuilder() {
    }

    public SitearcliBuilder(Sitearcli base) {
        this.fId = base.getId();
        this.fName = base.getName();
        this.fDescription = base.getDescription();
        this.fDeviceType = base.getDeviceType();
        this.fOperation = base.getOperation();
        this.fValidatedByWhitelist = base.isValidatedByWhitelist();
        this.fBuildrun = base.getBuildrun();
        this.fCli = base.getCli();
        this.fCreateTime = base.getCreateTime();
        this.fCfgtype = base.getCfgtype();
    }

    public SitearcliBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public SitearcliBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public SitearcliBuilder setDescription(String value) {
        this.fDescription = value;
        return this;
    }

    public String getDescription() {
        return fDescription;
    }

    public SitearcliBuilder setDeviceType(String value) {
        this.fDeviceType = value;
        return this;
    }

    public String getDeviceType() {
        return fDeviceType;
    }

    public SitearcliBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public SitearcliBuilder setValidatedByWhitelist(Boolean value) {
        this.fValidatedByWhitelist = value;
        return this;
    }

    public Boolean isValidatedByWhitelist() {
        return fValidatedByWhitelist;
    }

    public SitearcliBuilder setBuildrun(String value) {
        this.fBuildrun = value;
        return this;
    }

    public String getBuildrun() {
        return fBuildrun;
    }

    public SitearcliBuilder setCli(String value) {
        this.fCli = value;
        return this;
    }

    public String getCli() {
        return fCli;
    }

    public SitearcliBuilder setCreateTime(String value) {
        this.fCreateTime = value;
        return this;
    }

    public String getCreateTime() {
        return fCreateTime;
    }

    public SitearcliBuilder setCfgtype(String value) {
        this.fCfgtype = value;
        return this;
    }

    public String getCfgtype() {
        return fCfgtype;
    }

    public Sitearcli build() {
        return new Impl(this);
    }

    private static final class Impl implements Sitearcli {
        private final String fId;
        private final String fName;
        private final String fDescription;
        private final String fDeviceType;
        private final OperationBase fOperation;
        private final Boolean fValidatedByWhitelist;
        private final String fBuildrun;
        private final String fCli;
        private final String fCreateTime;
        private final String fCfgtype;

        Impl(SitearcliBuilder builder) {
            this.fId = builder.fId;
            this.fName = builder.fName;
            this.fDescription = builder.fDescription;
            this.fDeviceType = builder.fDeviceType;
            this.fOperation = builder.fOperation;
            this.fValidatedByWhitelist = builder.fValidatedByWhitelist;
            this.fBuildrun = builder.fBuildrun;
            this.fCli = builder.fCli;
            this.fCreateTime = builder.fCreateTime;
            this.fCfgtype = builder.fCfgtype;
        }

        @Override
        public Class<Sitearcli> implementedInterface() {
            return Sitearcli.class;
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
        public String getDescription() {
            return fDescription;
        }

        @Override
        public String getDeviceType() {
            return fDeviceType;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Boolean isValidatedByWhitelist() {
            return fValidatedByWhitelist;
        }

        @Override
        public String getBuildrun() {
            return fBuildrun;
        }

        @Override
        public String getCli() {
            return fCli;
        }

        @Override
        public String getCreateTime() {
            return fCreateTime;
        }

        @Override
        public String getCfgtype() {
            return fCfgtype;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl from this stub can compare equal here. Generated bindings accept
            // any object whose implementedInterface() is Sitearcli, so a Sitearcli built another
            // way with the same values is unequal in this stub.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fId, fName, fDescription, fDeviceType, fOperation, fValidatedByWhitelist, fBuildrun, fCli, fCreateTime, fCfgtype};
        }

        @Override
        public String toString() {
            // This prints the type name and a bracketed list of values without field names, unlike
            // the generated toString, which labels each field.
            return "Sitearcli" + java.util.Arrays.deepToString(values());
        }
    }
}
