// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.lswospf.cfg;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public class AreaNetcfgBuilder {
    private String fAreaId;
    private String fAreaType;
    private String fId;
    private List<String> fNetwork;
    private OperationBase fOperation;
    private Integer fOperationScence;

    public AreaNetcfgBuilder() {
    }

    public AreaNetcfgBuilder(AreaNetcfg base) {
        this.fAreaId = base.getAreaId();
        this.fAreaType = base.getAreaType();
        this.fId = base.getId();
        this.fNetwork = base.getNetwork();
        this.fOperation = base.getOperation();
        this.fOperationScence = base.getOperationScence();
    }

    public AreaNetcfgBuilder setAreaId(String value) {
        this.fAreaId = value;
        return this;
    }

    public String getAreaId() {
        return fAreaId;
    }

    public AreaNetcfgBuilder setAreaType(String value) {
        this.fAreaType = value;
        return this;
    }

    public String getAreaType() {
        return fAreaType;
    }

    public AreaNetcfgBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public AreaNetcfgBuilder setNetwork(List<String> value) {
        this.fNetwork = value;
        return this;
    }

    public List<String> getNetwork() {
        return fNetwork;
    }

    public AreaNetcfgBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public AreaNetcfgBuilder setOperationScence(Integer value) {
        this.fOperationScence = value;
        return this;
    }

    public Integer getOperationScence() {
        return fOperationScence;
    }

    public AreaNetcfg build() {
        return new Impl(this);
    }

    private static final class Impl implements AreaNetcfg {
        private final String fAreaId;
        private final String fAreaType;
        private final String fId;
        private final List<String> fNetwork;
        private final OperationBase fOperation;
        private final Integer fOperationScence;

        Impl(AreaNetcfgBuilder builder) {
            this.fAreaId = builder.fAreaId;
            this.fAreaType = builder.fAreaType;
            this.fId = builder.fId;
            this.fNetwork = builder.fNetwork;
            this.fOperation = builder.fOperation;
            this.fOperationScence = builder.fOperationScence;
        }

        @Override
        public Class<AreaNetcfg> implementedInterface() {
            return AreaNetcfg.class;
        }

        @Override
        public String getAreaId() {
            return fAreaId;
        }

        @Override
        public String getAreaType() {
            return fAreaType;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public List<String> getNetwork() {
            return fNetwork;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Integer getOperationScence() {
            return fOperationScence;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl made by this builder can compare equal here, while generated
            // binding classes accept any object whose implemented interface and field values
            // match.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAreaId, fAreaType, fId, fNetwork, fOperation, fOperationScence};
        }

        @Override
        public String toString() {
            return "AreaNetcfg" + java.util.Arrays.deepToString(values());
        }
    }
}
