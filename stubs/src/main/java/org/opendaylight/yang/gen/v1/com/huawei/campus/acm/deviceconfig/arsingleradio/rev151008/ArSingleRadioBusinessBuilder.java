// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsingleradio.rev151008;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsingleradio.rev151008.ar.single.radio.business.ArSingleRadio;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Collects country code, radio list, profile name and operation, optionally copied from an
 * existing ArSingleRadioBusiness, and build() freezes them into a new immutable object sharing the
 * same list reference.
 */
public class ArSingleRadioBusinessBuilder {
    private String fCountryCode;
    private List<ArSingleRadio> fArSingleRadio;
    private String fProfileName;
    private OperationBase fOperation;

    public ArSingleRadioBusinessBuilder() {
    }

    public ArSingleRadioBusinessBuilder(ArSingleRadioBusiness base) {
        this.fCountryCode = base.getCountryCode();
        this.fArSingleRadio = base.getArSingleRadio();
        this.fProfileName = base.getProfileName();
        this.fOperation = base.getOperation();
    }

    public ArSingleRadioBusinessBuilder setCountryCode(String value) {
        this.fCountryCode = value;
        return this;
    }

    public String getCountryCode() {
        return fCountryCode;
    }

    public ArSingleRadioBusinessBuilder setArSingleRadio(List<ArSingleRadio> value) {
        this.fArSingleRadio = value;
        return this;
    }

    public List<ArSingleRadio> getArSingleRadio() {
        return fArSingleRadio;
    }

    public ArSingleRadioBusinessBuilder setProfileName(String value) {
        this.fProfileName = value;
        return this;
    }

    public String getProfileName() {
        return fProfileName;
    }

    public ArSingleRadioBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public ArSingleRadioBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements ArSingleRadioBusiness {
        private final String fCountryCode;
        private final List<ArSingleRadio> fArSingleRadio;
        private final String fProfileName;
        private final OperationBase fOperation;

        Impl(ArSingleRadioBusinessBuilder builder) {
            this.fCountryCode = builder.fCountryCode;
            this.fArSingleRadio = builder.fArSingleRadio;
            this.fProfileName = builder.fProfileName;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<ArSingleRadioBusiness> implementedInterface() {
            return ArSingleRadioBusiness.class;
        }

        @Override
        public String getCountryCode() {
            return fCountryCode;
        }

        @Override
        public List<ArSingleRadio> getArSingleRadio() {
            return fArSingleRadio;
        }

        @Override
        public String getProfileName() {
            return fProfileName;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public boolean equals(Object other) {
            // Equality holds only against another Impl of this stub, comparing the list with its
            // own equals, unlike the generated class, which accepts any ArSingleRadioBusiness
            // implementation.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fCountryCode, fArSingleRadio, fProfileName, fOperation};
        }

        @Override
        public String toString() {
            return "ArSingleRadioBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
