// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.netaccessstaticrouting.rev170110.netaccessstaticrouting._static.routes;


public class NextHopParamsBuilder {
    private String fDestVpnInstance;
    private String fInterfaceName;
    private String fNextHopAddress;
    private String fNqaAdminName;
    private String fNqaTestName;
    private Integer fPriority;
    private String fSiteId;
    private String fTag;

    public NextHopParamsBuilder() {
    }

    public NextHopParamsBuilder(NextHopParams base) {
        this.fDestVpnInstance = base.getDestVpnInstance();
        this.fInterfaceName = base.getInterfaceName();
        this.fNextHopAddress = base.getNextHopAddress();
        this.fNqaAdminName = base.getNqaAdminName();
        this.fNqaTestName = base.getNqaTestName();
        this.fPriority = base.getPriority();
        this.fSiteId = base.getSiteId();
        this.fTag = base.getTag();
    }

    public NextHopParamsBuilder setDestVpnInstance(String value) {
        this.fDestVpnInstance = value;
        return this;
    }

    public String getDestVpnInstance() {
        return fDestVpnInstance;
    }

    public NextHopParamsBuilder setInterfaceName(String value) {
        this.fInterfaceName = value;
        return this;
    }

    public String getInterfaceName() {
        return fInterfaceName;
    }

    public NextHopParamsBuilder setNextHopAddress(String value) {
        this.fNextHopAddress = value;
        return this;
    }

    public String getNextHopAddress() {
        return fNextHopAddress;
    }

    public NextHopParamsBuilder setNqaAdminName(String value) {
        this.fNqaAdminName = value;
        return this;
    }

    public String getNqaAdminName() {
        return fNqaAdminName;
    }

    public NextHopParamsBuilder setNqaTestName(String value) {
        this.fNqaTestName = value;
        return this;
    }

    public String getNqaTestName() {
        return fNqaTestName;
    }

    public NextHopParamsBuilder setPriority(Integer value) {
        this.fPriority = value;
        return this;
    }

    public Integer getPriority() {
        return fPriority;
    }

    public NextHopParamsBuilder setSiteId(String value) {
        this.fSiteId = value;
        return this;
    }

    public String getSiteId() {
        return fSiteId;
    }

    public NextHopParamsBuilder setTag(String value) {
        this.fTag = value;
        return this;
    }

    public String getTag() {
        return fTag;
    }

    public NextHopParams build() {
        return new Impl(this);
    }

    private static final class Impl implements NextHopParams {
        private final String fDestVpnInstance;
        private final String fInterfaceName;
        private final String fNextHopAddress;
        private final String fNqaAdminName;
        private final String fNqaTestName;
        private final Integer fPriority;
        private final String fSiteId;
        private final String fTag;

        Impl(NextHopParamsBuilder builder) {
            this.fDestVpnInstance = builder.fDestVpnInstance;
            this.fInterfaceName = builder.fInterfaceName;
            this.fNextHopAddress = builder.fNextHopAddress;
            this.fNqaAdminName = builder.fNqaAdminName;
            this.fNqaTestName = builder.fNqaTestName;
            this.fPriority = builder.fPriority;
            this.fSiteId = builder.fSiteId;
            this.fTag = builder.fTag;
        }

        @Override
        public Class<NextHopParams> implementedInterface() {
            return NextHopParams.class;
        }

        @Override
        public String getDestVpnInstance() {
            return fDestVpnInstance;
        }

        @Override
        public String getInterfaceName() {
            return fInterfaceName;
        }

        @Override
        public String getNextHopAddress() {
            return fNextHopAddress;
        }

        @Override
        public String getNqaAdminName() {
            return fNqaAdminName;
        }

        @Override
        public String getNqaTestName() {
            return fNqaTestName;
        }

        @Override
        public Integer getPriority() {
            return fPriority;
        }

        @Override
        public String getSiteId() {
            return fSiteId;
        }

        @Override
        public String getTag() {
            return fTag;
        }

        @Override
        public boolean equals(Object other) {
            // Equality holds only between instances of this private Impl. The generated binding
            // accepts any DataObject whose implementedInterface() is NextHopParams and also
            // compares augmentations, so mixed-source comparisons differ from the library.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fDestVpnInstance, fInterfaceName, fNextHopAddress, fNqaAdminName, fNqaTestName, fPriority, fSiteId, fTag};
        }

        @Override
        public String toString() {
            // The eight values print unlabelled in the order of values(), with priority at the
            // sixth position. The generated binding labels each value with its field name.
            return "NextHopParams" + java.util.Arrays.deepToString(values());
        }
    }
}
