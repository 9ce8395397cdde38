// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.siteapcli.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public class SiteapcliBuilder {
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

    public SiteapcliBuilder() {
    }

    public SiteapcliBuilder(Siteapcli base) {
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

    public SiteapcliBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public SiteapcliBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public SiteapcliBuilder setDescription(String value) {
        this.fDescription = value;
        return this;
    }

    public String getDescription() {
        return fDescription;
    }

    public SiteapcliBuilder setDeviceType(String value) {
        this.fDeviceType = value;
        return this;
    }

    public String getDeviceType() {
        return fDeviceType;
    }

    public SiteapcliBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public SiteapcliBuilder setValidatedByWhitelist(Boolean value) {
        this.fValidatedByWhitelist = value;
        return this;
    }

    public Boolean isValidatedByWhitelist() {
        return fValidatedByWhitelist;
    }

    public SiteapcliBuilder setBuildrun(String value) {
        this.fBuildrun = value;
        return this;
    }

    public String getBuildrun() {
        return fBuildrun;
    }

    public SiteapcliBuilder setCli(String value) {
        this.fCli = value;
        return this;
    }

    public String getCli() {
        return fCli;
    }

    public SiteapcliBuilder setCreateTime(String value) {
        this.fCreateTime = value;
        return this;
    }

    public String getCreateTime() {
        return fCreateTime;
    }

    public SiteapcliBuilder setCfgtype(String value) {
        this.fCfgtype = value;
        return this;
    }

    public String getCfgtype() {
        return fCfgtype;
    }

    public Siteapcli build() {
        return new Impl(this);
    }

    private static final class Impl implements Siteapcli {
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

        Impl(SiteapcliBuilder builder) {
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
        public Class<Siteapcli> implementedInterface() {
            return Siteapcli.class;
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
            // any object whose implementedInterface() is Siteapcli, so a Siteapcli built another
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
            return "Siteapcli" + java.util.Arrays.deepToString(values());
        }
    }
}
