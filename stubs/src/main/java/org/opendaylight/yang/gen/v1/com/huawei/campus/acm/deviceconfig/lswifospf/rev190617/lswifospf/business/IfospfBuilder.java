// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.lswifospf.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.lswifospf.business.ifospf.Authentication;

/**
 * Chained setters fill eleven fields, and build() copies them unchecked into an immutable Impl
 * whose getters return them as set.
 */
public class IfospfBuilder {
    private Long fAreaid;
    private Boolean fAuthEnable;
    private Authentication fAuthentication;
    private Integer fCostValue;
    private String fDescription;
    private String fId;
    private String fName;
    private String fNetworkType;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private Integer fProcessid;
    private Integer fTimerHello;

    public IfospfBuilder() {
    }

    public IfospfBuilder(Ifospf base) {
        this.fAreaid = base.getAreaid();
        this.fAuthEnable = base.isAuthEnable();
        this.fAuthentication = base.getAuthentication();
        this.fCostValue = base.getCostValue();
        this.fDescription = base.getDescription();
        this.fId = base.getId();
        this.fName = base.getName();
        this.fNetworkType = base.getNetworkType();
        this.fOperation = base.getOperation();
        this.fProcessid = base.getProcessid();
        this.fTimerHello = base.getTimerHello();
    }

    public IfospfBuilder setAreaid(Long value) {
        this.fAreaid = value;
        return this;
    }

    public Long getAreaid() {
        return fAreaid;
    }

    public IfospfBuilder setAuthEnable(Boolean value) {
        this.fAuthEnable = value;
        return this;
    }

    public Boolean isAuthEnable() {
        return fAuthEnable;
    }

    public IfospfBuilder setAuthentication(Authentication value) {
        this.fAuthentication = value;
        return this;
    }

    public Authentication getAuthentication() {
        return fAuthentication;
    }

    public IfospfBuilder setCostValue(Integer value) {
        this.fCostValue = value;
        return this;
    }

    public Integer getCostValue() {
        return fCostValue;
    }

    public IfospfBuilder setDescription(String value) {
        this.fDescription = value;
        return this;
    }

    public String getDescription() {
        return fDescription;
    }

    public IfospfBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public IfospfBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public IfospfBuilder setNetworkType(String value) {
        this.fNetworkType = value;
        return this;
    }

    public String getNetworkType() {
        return fNetworkType;
    }

    public IfospfBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public IfospfBuilder setProcessid(Integer value) {
        this.fProcessid = value;
        return this;
    }

    public Integer getProcessid() {
        return fProcessid;
    }

    public IfospfBuilder setTimerHello(Integer value) {
        this.fTimerHello = value;
        return this;
    }

    public Integer getTimerHello() {
        return fTimerHello;
    }

    public Ifospf build() {
        return new Impl(this);
    }

    private static final class Impl implements Ifospf {
        private final Long fAreaid;
        private final Boolean fAuthEnable;
        private final Authentication fAuthentication;
        private final Integer fCostValue;
        private final String fDescription;
        private final String fId;
        private final String fName;
        private final String fNetworkType;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final Integer fProcessid;
        private final Integer fTimerHello;

        Impl(IfospfBuilder builder) {
            this.fAreaid = builder.fAreaid;
            this.fAuthEnable = builder.fAuthEnable;
            this.fAuthentication = builder.fAuthentication;
            this.fCostValue = builder.fCostValue;
            this.fDescription = builder.fDescription;
            this.fId = builder.fId;
            this.fName = builder.fName;
            this.fNetworkType = builder.fNetworkType;
            this.fOperation = builder.fOperation;
            this.fProcessid = builder.fProcessid;
            this.fTimerHello = builder.fTimerHello;
        }

        @Override
        public Class<Ifospf> implementedInterface() {
            return Ifospf.class;
        }

        @Override
        public Long getAreaid() {
            return fAreaid;
        }

        @Override
        public Boolean isAuthEnable() {
            return fAuthEnable;
        }

        @Override
        public Authentication getAuthentication() {
            return fAuthentication;
        }

        @Override
        public Integer getCostValue() {
            return fCostValue;
        }

        @Override
        public String getDescription() {
            return fDescription;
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
        public String getNetworkType() {
            return fNetworkType;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Integer getProcessid() {
            return fProcessid;
        }

        @Override
        public Integer getTimerHello() {
            return fTimerHello;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another Impl from this stub, whereas generated bindings accept any
            // DataObject whose implementedInterface() is Ifospf.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAreaid, fAuthEnable, fAuthentication, fCostValue, fDescription, fId, fName, fNetworkType, fOperation, fProcessid, fTimerHello};
        }

        @Override
        public String toString() {
            // Prints Ifospf[...] with the eleven values in field order, not the field-named form
            // of generated bindings.
            return "Ifospf" + java.util.Arrays.deepToString(values());
        }
    }
}
