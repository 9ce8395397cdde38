// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys;

import java.util.List;


public class FwtrafficpolicyBuilder {
    private Integer fPriority;
    private String fId;
    private String fName;
    private String fDescription;
    private List<String> fSourceZoneProfileId;
    private List<String> fDestinationZoneProfileId;
    private List<String> fOldZoneProfileId;

    public FwtrafficpolicyBuilder() {
    }

    public FwtrafficpolicyBuilder(Fwtrafficpolicy base) {
        this.fPriority = base.getPriority();
        this.fId = base.getId();
        this.fName = base.getName();
        this.fDescription = base.getDescription();
        this.fSourceZoneProfileId = base.getSourceZoneProfileId();
        this.fDestinationZoneProfileId = base.getDestinationZoneProfileId();
        this.fOldZoneProfileId = base.getOldZoneProfileId();
    }

    public FwtrafficpolicyBuilder withKey(FwtrafficpolicyKey key) {
        this.fId = key.getId();
        return this;
    }

    public FwtrafficpolicyBuilder setPriority(Integer value) {
        this.fPriority = value;
        return this;
    }

    public Integer getPriority() {
        return fPriority;
    }

    public FwtrafficpolicyBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public FwtrafficpolicyBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public FwtrafficpolicyBuilder setDescription(String value) {
        this.fDescription = value;
        return this;
    }

    public String getDescription() {
        return fDescription;
    }

    public FwtrafficpolicyBuilder setSourceZoneProfileId(List<String> value) {
        this.fSourceZoneProfileId = value;
        return this;
    }

    public List<String> getSourceZoneProfileId() {
        return fSourceZoneProfileId;
    }

    public FwtrafficpolicyBuilder setDestinationZoneProfileId(List<String> value) {
        this.fDestinationZoneProfileId = value;
        return this;
    }

    public List<String> getDestinationZoneProfileId() {
        return fDestinationZoneProfileId;
    }

    public FwtrafficpolicyBuilder setOldZoneProfileId(List<String> value) {
        this.fOldZoneProfileId = value;
        return this;
    }

    public List<String> getOldZoneProfileId() {
        return fOldZoneProfileId;
    }

    public Fwtrafficpolicy build() {
        return new Impl(this);
    }

    private static final class Impl implements Fwtrafficpolicy {
        private final Integer fPriority;
        private final String fId;
        private final String fName;
        private final String fDescription;
        private final List<String> fSourceZoneProfileId;
        private final List<String> fDestinationZoneProfileId;
        private final List<String> fOldZoneProfileId;

        Impl(FwtrafficpolicyBuilder builder) {
            this.fPriority = builder.fPriority;
            this.fId = builder.fId;
            this.fName = builder.fName;
            this.fDescription = builder.fDescription;
            this.fSourceZoneProfileId = builder.fSourceZoneProfileId;
            this.fDestinationZoneProfileId = builder.fDestinationZoneProfileId;
            this.fOldZoneProfileId = builder.fOldZoneProfileId;
        }

        @Override
        public Class<Fwtrafficpolicy> implementedInterface() {
            return Fwtrafficpolicy.class;
        }

        @Override
        public FwtrafficpolicyKey key() {
            return new FwtrafficpolicyKey(fId);
        }

        @Override
        public Integer getPriority() {
            return fPriority;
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
        public List<String> getSourceZoneProfileId() {
            return fSourceZoneProfileId;
        }

        @Override
        public List<String> getDestinationZoneProfileId() {
            return fDestinationZoneProfileId;
        }

        @Override
        public List<String> getOldZoneProfileId() {
            return fOldZoneProfileId;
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
            return new Object[] {fPriority, fId, fName, fDescription, fSourceZoneProfileId, fDestinationZoneProfileId, fOldZoneProfileId};
        }

        @Override
        public String toString() {
            return "Fwtrafficpolicy" + java.util.Arrays.deepToString(values());
        }
    }
}
