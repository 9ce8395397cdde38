// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.Application;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.Service;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.TimeRanges;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.TrafficPolicy;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.SecurityGroup;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import java.util.List;


/**
 * Has no augmentation methods such as addAugmentation and no key() getter, both of which the
 * generated builder provides.
 */
public class FwtrafficpolicyBuilder {
    private Integer fPriority;
    private String fId;
    private String fName;
    private String fDescription;
    private List<String> fSourceZoneProfileId;
    private List<String> fDestinationZoneProfileId;
    private List<String> fOldZoneProfileId;
    private OperationBase fOperation;
    private List<SecurityGroup> fSecurityGroup;
    private TrafficPolicy fTrafficPolicy;
    private TimeRanges fTimeRanges;
    private List<String> fSourceIp;
    private List<String> fDestinationIp;
    private List<String> fSourceCountry;
    private List<String> fDestinationCountry;
    private List<Service> fService;
    private List<Application> fApplication;

    public FwtrafficpolicyBuilder() {
    }

    /**
     * Copies the fields but no augmentations and no separate key, whereas the generated builder
     * takes over the base's key and augmentations as well.
     */
    public FwtrafficpolicyBuilder(Fwtrafficpolicy base) {
        this.fPriority = base.getPriority();
        this.fId = base.getId();
        this.fName = base.getName();
        this.fDescription = base.getDescription();
        this.fSourceZoneProfileId = base.getSourceZoneProfileId();
        this.fDestinationZoneProfileId = base.getDestinationZoneProfileId();
        this.fOldZoneProfileId = base.getOldZoneProfileId();
        this.fOperation = base.getOperation();
        this.fSecurityGroup = base.getSecurityGroup();
        this.fTrafficPolicy = base.getTrafficPolicy();
        this.fTimeRanges = base.getTimeRanges();
        this.fSourceIp = base.getSourceIp();
        this.fDestinationIp = base.getDestinationIp();
        this.fSourceCountry = base.getSourceCountry();
        this.fDestinationCountry = base.getDestinationCountry();
        this.fService = base.getService();
        this.fApplication = base.getApplication();
    }

    /**
     * Copies only the id into fId, so a later setId overrides it and a null key throws
     * NullPointerException; the generated builder stores the key itself, accepts null, and at
     * build time lets a set key decide the id over setId.
     */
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

    /**
     * Here whichever of setId and withKey runs last decides fId, which differs from the generated
     * builder, where a key set by withKey wins.
     */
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

    public FwtrafficpolicyBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public FwtrafficpolicyBuilder setSecurityGroup(List<SecurityGroup> value) {
        this.fSecurityGroup = value;
        return this;
    }

    public List<SecurityGroup> getSecurityGroup() {
        return fSecurityGroup;
    }

    public FwtrafficpolicyBuilder setTrafficPolicy(TrafficPolicy value) {
        this.fTrafficPolicy = value;
        return this;
    }

    public TrafficPolicy getTrafficPolicy() {
        return fTrafficPolicy;
    }

    public FwtrafficpolicyBuilder setTimeRanges(TimeRanges value) {
        this.fTimeRanges = value;
        return this;
    }

    public TimeRanges getTimeRanges() {
        return fTimeRanges;
    }

    public FwtrafficpolicyBuilder setSourceIp(List<String> value) {
        this.fSourceIp = value;
        return this;
    }

    public List<String> getSourceIp() {
        return fSourceIp;
    }

    public FwtrafficpolicyBuilder setDestinationIp(List<String> value) {
        this.fDestinationIp = value;
        return this;
    }

    public List<String> getDestinationIp() {
        return fDestinationIp;
    }

    public FwtrafficpolicyBuilder setSourceCountry(List<String> value) {
        this.fSourceCountry = value;
        return this;
    }

    public List<String> getSourceCountry() {
        return fSourceCountry;
    }

    public FwtrafficpolicyBuilder setDestinationCountry(List<String> value) {
        this.fDestinationCountry = value;
        return this;
    }

    public List<String> getDestinationCountry() {
        return fDestinationCountry;
    }

    public FwtrafficpolicyBuilder setService(List<Service> value) {
        this.fService = value;
        return this;
    }

    public List<Service> getService() {
        return fService;
    }

    public FwtrafficpolicyBuilder setApplication(List<Application> value) {
        this.fApplication = value;
        return this;
    }

    public List<Application> getApplication() {
        return fApplication;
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
        private final OperationBase fOperation;
        private final List<SecurityGroup> fSecurityGroup;
        private final TrafficPolicy fTrafficPolicy;
        private final TimeRanges fTimeRanges;
        private final List<String> fSourceIp;
        private final List<String> fDestinationIp;
        private final List<String> fSourceCountry;
        private final List<String> fDestinationCountry;
        private final List<Service> fService;
        private final List<Application> fApplication;

        Impl(FwtrafficpolicyBuilder builder) {
            this.fPriority = builder.fPriority;
            this.fId = builder.fId;
            this.fName = builder.fName;
            this.fDescription = builder.fDescription;
            this.fSourceZoneProfileId = builder.fSourceZoneProfileId;
            this.fDestinationZoneProfileId = builder.fDestinationZoneProfileId;
            this.fOldZoneProfileId = builder.fOldZoneProfileId;
            this.fOperation = builder.fOperation;
            this.fSecurityGroup = builder.fSecurityGroup;
            this.fTrafficPolicy = builder.fTrafficPolicy;
            this.fTimeRanges = builder.fTimeRanges;
            this.fSourceIp = builder.fSourceIp;
            this.fDestinationIp = builder.fDestinationIp;
            this.fSourceCountry = builder.fSourceCountry;
            this.fDestinationCountry = builder.fDestinationCountry;
            this.fService = builder.fService;
            this.fApplication = builder.fApplication;
        }

        @Override
        public Class<Fwtrafficpolicy> implementedInterface() {
            return Fwtrafficpolicy.class;
        }

        @Override
        public FwtrafficpolicyKey key() {
            // Makes a new key from fId on each call, equal by id but not the same object, whereas
            // the generated class keeps the one key fixed at build time.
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
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public List<SecurityGroup> getSecurityGroup() {
            return fSecurityGroup;
        }

        @Override
        public TrafficPolicy getTrafficPolicy() {
            return fTrafficPolicy;
        }

        @Override
        public TimeRanges getTimeRanges() {
            return fTimeRanges;
        }

        @Override
        public List<String> getSourceIp() {
            return fSourceIp;
        }

        @Override
        public List<String> getDestinationIp() {
            return fDestinationIp;
        }

        @Override
        public List<String> getSourceCountry() {
            return fSourceCountry;
        }

        @Override
        public List<String> getDestinationCountry() {
            return fDestinationCountry;
        }

        @Override
        public List<Service> getService() {
            return fService;
        }

        @Override
        public List<Application> getApplication() {
            return fApplication;
        }

        @Override
        public boolean equals(Object other) {
            // Only another instance built by this stub builder can be equal, whereas the generated
            // class accepts any object whose implementedInterface() is Fwtrafficpolicy and also
            // compares augmentations.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fPriority, fId, fName, fDescription, fSourceZoneProfileId, fDestinationZoneProfileId, fOldZoneProfileId, fOperation, fSecurityGroup, fTrafficPolicy, fTimeRanges, fSourceIp, fDestinationIp, fSourceCountry, fDestinationCountry, fService, fApplication};
        }

        @Override
        public String toString() {
            // Prints all seventeen values by position with nulls, for example
            // "Fwtrafficpolicy[null, null, ...]" for an empty builder, whereas the generated class
            // prints only the non-null fields, each with its name.
            return "Fwtrafficpolicy" + java.util.Arrays.deepToString(values());
        }
    }
}
