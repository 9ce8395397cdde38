// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.arnqas;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Gathers sixteen test attributes, set one by one or copied from an existing Arnqa, and build()
 * snapshots them into a private Impl, so setter calls after build() do not change objects already
 * built; the augmentation support found in generated builders is missing.
 */
public class ArnqaBuilder {
    private String fId;
    private String fPppoeInterface;
    private Boolean fNexthopDhcp;
    private String fNextHop;
    private OperationBase fOperation;
    private String fSourceInterface;
    private String fAdminName;
    private Integer fCount;
    private Integer fFrequency;
    private Integer fInterval;
    private String fDestination;
    private String fResult;
    private Boolean fStop;
    private String fTestName;
    private Integer fTimeout;
    private String fType;

    public ArnqaBuilder() {
    }

    /**
     * Copies only the sixteen fields, whereas a generated copy constructor would also bring over
     * augmentations.
     */
    public ArnqaBuilder(Arnqa base) {
        this.fId = base.getId();
        this.fPppoeInterface = base.getPppoeInterface();
        this.fNexthopDhcp = base.isNexthopDhcp();
        this.fNextHop = base.getNextHop();
        this.fOperation = base.getOperation();
        this.fSourceInterface = base.getSourceInterface();
        this.fAdminName = base.getAdminName();
        this.fCount = base.getCount();
        this.fFrequency = base.getFrequency();
        this.fInterval = base.getInterval();
        this.fDestination = base.getDestination();
        this.fResult = base.getResult();
        this.fStop = base.isStop();
        this.fTestName = base.getTestName();
        this.fTimeout = base.getTimeout();
        this.fType = base.getType();
    }

    public ArnqaBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public ArnqaBuilder setPppoeInterface(String value) {
        this.fPppoeInterface = value;
        return this;
    }

    public String getPppoeInterface() {
        return fPppoeInterface;
    }

    public ArnqaBuilder setNexthopDhcp(Boolean value) {
        this.fNexthopDhcp = value;
        return this;
    }

    public Boolean isNexthopDhcp() {
        return fNexthopDhcp;
    }

    public ArnqaBuilder setNextHop(String value) {
        this.fNextHop = value;
        return this;
    }

    public String getNextHop() {
        return fNextHop;
    }

    public ArnqaBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public ArnqaBuilder setSourceInterface(String value) {
        this.fSourceInterface = value;
        return this;
    }

    public String getSourceInterface() {
        return fSourceInterface;
    }

    public ArnqaBuilder setAdminName(String value) {
        this.fAdminName = value;
        return this;
    }

    public String getAdminName() {
        return fAdminName;
    }

    public ArnqaBuilder setCount(Integer value) {
        this.fCount = value;
        return this;
    }

    public Integer getCount() {
        return fCount;
    }

    public ArnqaBuilder setFrequency(Integer value) {
        this.fFrequency = value;
        return this;
    }

    public Integer getFrequency() {
        return fFrequency;
    }

    public ArnqaBuilder setInterval(Integer value) {
        this.fInterval = value;
        return this;
    }

    public Integer getInterval() {
        return fInterval;
    }

    public ArnqaBuilder setDestination(String value) {
        this.fDestination = value;
        return this;
    }

    public String getDestination() {
        return fDestination;
    }

    public ArnqaBuilder setResult(String value) {
        this.fResult = value;
        return this;
    }

    public String getResult() {
        return fResult;
    }

    public ArnqaBuilder setStop(Boolean value) {
        this.fStop = value;
        return this;
    }

    public Boolean isStop() {
        return fStop;
    }

    public ArnqaBuilder setTestName(String value) {
        this.fTestName = value;
        return this;
    }

    public String getTestName() {
        return fTestName;
    }

    public ArnqaBuilder setTimeout(Integer value) {
        this.fTimeout = value;
        return this;
    }

    public Integer getTimeout() {
        return fTimeout;
    }

    public ArnqaBuilder setType(String value) {
        this.fType = value;
        return this;
    }

    public String getType() {
        return fType;
    }

    public Arnqa build() {
        return new Impl(this);
    }

    private static final class Impl implements Arnqa {
        private final String fId;
        private final String fPppoeInterface;
        private final Boolean fNexthopDhcp;
        private final String fNextHop;
        private final OperationBase fOperation;
        private final String fSourceInterface;
        private final String fAdminName;
        private final Integer fCount;
        private final Integer fFrequency;
        private final Integer fInterval;
        private final String fDestination;
        private final String fResult;
        private final Boolean fStop;
        private final String fTestName;
        private final Integer fTimeout;
        private final String fType;

        Impl(ArnqaBuilder builder) {
            this.fId = builder.fId;
            this.fPppoeInterface = builder.fPppoeInterface;
            this.fNexthopDhcp = builder.fNexthopDhcp;
            this.fNextHop = builder.fNextHop;
            this.fOperation = builder.fOperation;
            this.fSourceInterface = builder.fSourceInterface;
            this.fAdminName = builder.fAdminName;
            this.fCount = builder.fCount;
            this.fFrequency = builder.fFrequency;
            this.fInterval = builder.fInterval;
            this.fDestination = builder.fDestination;
            this.fResult = builder.fResult;
            this.fStop = builder.fStop;
            this.fTestName = builder.fTestName;
            this.fTimeout = builder.fTimeout;
            this.fType = builder.fType;
        }

        @Override
        public Class<Arnqa> implementedInterface() {
            return Arnqa.class;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public String getPppoeInterface() {
            return fPppoeInterface;
        }

        @Override
        public Boolean isNexthopDhcp() {
            return fNexthopDhcp;
        }

        @Override
        public String getNextHop() {
            return fNextHop;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getSourceInterface() {
            return fSourceInterface;
        }

        @Override
        public String getAdminName() {
            return fAdminName;
        }

        @Override
        public Integer getCount() {
            return fCount;
        }

        @Override
        public Integer getFrequency() {
            return fFrequency;
        }

        @Override
        public Integer getInterval() {
            return fInterval;
        }

        @Override
        public String getDestination() {
            return fDestination;
        }

        @Override
        public String getResult() {
            return fResult;
        }

        @Override
        public Boolean isStop() {
            return fStop;
        }

        @Override
        public String getTestName() {
            return fTestName;
        }

        @Override
        public Integer getTimeout() {
            return fTimeout;
        }

        @Override
        public String getType() {
            return fType;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another stub Impl with the same sixteen values in values() order,
            // whereas generated equals accepts any Arnqa with matching getters.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fId, fPppoeInterface, fNexthopDhcp, fNextHop, fOperation, fSourceInterface, fAdminName, fCount, fFrequency, fInterval, fDestination, fResult, fStop, fTestName, fTimeout, fType};
        }

        @Override
        public String toString() {
            // Prints bare values by position, so a reader must map them to fields through
            // values(), whereas generated toString names each field.
            return "Arnqa" + java.util.Arrays.deepToString(values());
        }
    }
}
