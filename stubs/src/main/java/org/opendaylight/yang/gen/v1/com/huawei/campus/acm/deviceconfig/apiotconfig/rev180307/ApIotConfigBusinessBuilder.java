// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ApIotCardBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public class ApIotConfigBusinessBuilder {
    private String fDeviceId;
    private List<ApIotCardBusiness> fApIotCardBusiness;
    private List<String> fDeviceEsn;
    private OperationBase fOperation;

    public ApIotConfigBusinessBuilder() {
    }

    public ApIotConfigBusinessBuilder(ApIotConfigBusiness base) {
        this.fDeviceId = base.getDeviceId();
        this.fApIotCardBusiness = base.getApIotCardBusiness();
        this.fDeviceEsn = base.getDeviceEsn();
        this.fOperation = base.getOperation();
    }

    public ApIotConfigBusinessBuilder setDeviceId(String value) {
        this.fDeviceId = value;
        return this;
    }

    public String getDeviceId() {
        return fDeviceId;
    }

    public ApIotConfigBusinessBuilder setApIotCardBusiness(List<ApIotCardBusiness> value) {
        this.fApIotCardBusiness = value;
        return this;
    }

    public List<ApIotCardBusiness> getApIotCardBusiness() {
        return fApIotCardBusiness;
    }

    public ApIotConfigBusinessBuilder setDeviceEsn(List<String> value) {
        this.fDeviceEsn = value;
        return this;
    }

    public List<String> getDeviceEsn() {
        return fDeviceEsn;
    }

    public ApIotConfigBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public ApIotConfigBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements ApIotConfigBusiness {
        private final String fDeviceId;
        private final List<ApIotCardBusiness> fApIotCardBusiness;
        private final List<String> fDeviceEsn;
        private final OperationBase fOperation;

        Impl(ApIotConfigBusinessBuilder builder) {
            this.fDeviceId = builder.fDeviceId;
            this.fApIotCardBusiness = builder.fApIotCardBusiness;
            this.fDeviceEsn = builder.fDeviceEsn;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<ApIotConfigBusiness> implementedInterface() {
            return ApIotConfigBusiness.class;
        }

        @Override
        public String getDeviceId() {
            return fDeviceId;
        }

        @Override
        public List<ApIotCardBusiness> getApIotCardBusiness() {
            return fApIotCardBusiness;
        }

        @Override
        public List<String> getDeviceEsn() {
            return fDeviceEsn;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public boolean equals(Object other) {
            // Equality holds only against another instance of this private Impl whose four values
            // match by Arrays.deepEquals. The generated bindings accept any object implementing
            // ApIotConfigBusiness, so a mock or hand-written implementation never equals one built
            // here.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fDeviceId, fApIotCardBusiness, fDeviceEsn, fOperation};
        }

        @Override
        public String toString() {
            // Values print by position with no field names, e.g. "ApIotConfigBusiness[dev1, null,
            // null, null]". The generated bindings label each field.
            return "ApIotConfigBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
