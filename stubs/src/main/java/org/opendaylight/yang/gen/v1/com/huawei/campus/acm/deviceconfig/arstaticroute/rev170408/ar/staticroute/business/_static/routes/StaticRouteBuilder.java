// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business._static.routes;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business._static.routes._static.route.NextHop;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Chained setters record ten route fields, and build() copies them into an immutable Impl. Unlike
 * the generated builder, it offers no augmentation methods, and its copy constructor copies no
 * augmentations.
 */
public class StaticRouteBuilder {
    private String fBusinessId;
    private String fDescription;
    private String fMask;
    private List<NextHop> fNextHop;
    private String fDestinationPrefix;
    private String fNqaId;
    private String fNqaAdminName;
    private String fNqaTestName;
    private OperationBase fOperation;
    private Boolean fEnable;

    public StaticRouteBuilder() {
    }

    public StaticRouteBuilder(StaticRoute base) {
        this.fBusinessId = base.getBusinessId();
        this.fDescription = base.getDescription();
        this.fMask = base.getMask();
        this.fNextHop = base.getNextHop();
        this.fDestinationPrefix = base.getDestinationPrefix();
        this.fNqaId = base.getNqaId();
        this.fNqaAdminName = base.getNqaAdminName();
        this.fNqaTestName = base.getNqaTestName();
        this.fOperation = base.getOperation();
        this.fEnable = base.isEnable();
    }

    public StaticRouteBuilder setBusinessId(String value) {
        this.fBusinessId = value;
        return this;
    }

    public String getBusinessId() {
        return fBusinessId;
    }

    public StaticRouteBuilder setDescription(String value) {
        this.fDescription = value;
        return this;
    }

    public String getDescription() {
        return fDescription;
    }

    public StaticRouteBuilder setMask(String value) {
        this.fMask = value;
        return this;
    }

    public String getMask() {
        return fMask;
    }

    public StaticRouteBuilder setNextHop(List<NextHop> value) {
        this.fNextHop = value;
        return this;
    }

    public List<NextHop> getNextHop() {
        return fNextHop;
    }

    public StaticRouteBuilder setDestinationPrefix(String value) {
        this.fDestinationPrefix = value;
        return this;
    }

    public String getDestinationPrefix() {
        return fDestinationPrefix;
    }

    public StaticRouteBuilder setNqaId(String value) {
        this.fNqaId = value;
        return this;
    }

    public String getNqaId() {
        return fNqaId;
    }

    public StaticRouteBuilder setNqaAdminName(String value) {
        this.fNqaAdminName = value;
        return this;
    }

    public String getNqaAdminName() {
        return fNqaAdminName;
    }

    public StaticRouteBuilder setNqaTestName(String value) {
        this.fNqaTestName = value;
        return this;
    }

    public String getNqaTestName() {
        return fNqaTestName;
    }

    public StaticRouteBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public StaticRouteBuilder setEnable(Boolean value) {
        this.fEnable = value;
        return this;
    }

    public Boolean isEnable() {
        return fEnable;
    }

    public StaticRoute build() {
        return new Impl(this);
    }

    private static final class Impl implements StaticRoute {
        private final String fBusinessId;
        private final String fDescription;
        private final String fMask;
        private final List<NextHop> fNextHop;
        private final String fDestinationPrefix;
        private final String fNqaId;
        private final String fNqaAdminName;
        private final String fNqaTestName;
        private final OperationBase fOperation;
        private final Boolean fEnable;

        Impl(StaticRouteBuilder builder) {
            this.fBusinessId = builder.fBusinessId;
            this.fDescription = builder.fDescription;
            this.fMask = builder.fMask;
            this.fNextHop = builder.fNextHop;
            this.fDestinationPrefix = builder.fDestinationPrefix;
            this.fNqaId = builder.fNqaId;
            this.fNqaAdminName = builder.fNqaAdminName;
            this.fNqaTestName = builder.fNqaTestName;
            this.fOperation = builder.fOperation;
            this.fEnable = builder.fEnable;
        }

        @Override
        public Class<StaticRoute> implementedInterface() {
            return StaticRoute.class;
        }

        @Override
        public String getBusinessId() {
            return fBusinessId;
        }

        @Override
        public String getDescription() {
            return fDescription;
        }

        @Override
        public String getMask() {
            return fMask;
        }

        @Override
        public List<NextHop> getNextHop() {
            return fNextHop;
        }

        @Override
        public String getDestinationPrefix() {
            return fDestinationPrefix;
        }

        @Override
        public String getNqaId() {
            return fNqaId;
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
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Boolean isEnable() {
            return fEnable;
        }

        /**
         * Matches only another Impl from this stub. The generated equals accepts any DataObject
         * whose implementedInterface() is StaticRoute and compares each getter, so a route from
         * another implementation is never equal here.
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
            return new Object[] {fBusinessId, fDescription, fMask, fNextHop, fDestinationPrefix, fNqaId, fNqaAdminName, fNqaTestName, fOperation, fEnable};
        }

        /**
         * Lists values by position. The generated toString labels each value with its field name.
         */
        @Override
        public String toString() {
            return "StaticRoute" + java.util.Arrays.deepToString(values());
        }
    }
}
