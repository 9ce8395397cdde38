// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvoicevlan.rev180507.lswvoicevlan.business.voice.vlan;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Collects the six address fields through chained setters, and build() copies them into an
 * immutable Impl. The copy constructor reads them back from any Address. Nothing checks the mask
 * or the MAC value.
 */
public class AddressBuilder {
    private String fAddressId;
    private String fDescription;
    private String fMac;
    private Integer fMask;
    private String fMaskshow;
    private OperationBase fOperation;

    public AddressBuilder() {
    }

    public AddressBuilder(Address base) {
        this.fAddressId = base.getAddressId();
        this.fDescription = base.getDescription();
        this.fMac = base.getMac();
        this.fMask = base.getMask();
        this.fMaskshow = base.getMaskshow();
        this.fOperation = base.getOperation();
    }

    public AddressBuilder setAddressId(String value) {
        this.fAddressId = value;
        return this;
    }

    public String getAddressId() {
        return fAddressId;
    }

    public AddressBuilder setDescription(String value) {
        this.fDescription = value;
        return this;
    }

    public String getDescription() {
        return fDescription;
    }

    public AddressBuilder setMac(String value) {
        this.fMac = value;
        return this;
    }

    public String getMac() {
        return fMac;
    }

    public AddressBuilder setMask(Integer value) {
        this.fMask = value;
        return this;
    }

    public Integer getMask() {
        return fMask;
    }

    public AddressBuilder setMaskshow(String value) {
        this.fMaskshow = value;
        return this;
    }

    public String getMaskshow() {
        return fMaskshow;
    }

    public AddressBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public Address build() {
        return new Impl(this);
    }

    private static final class Impl implements Address {
        private final String fAddressId;
        private final String fDescription;
        private final String fMac;
        private final Integer fMask;
        private final String fMaskshow;
        private final OperationBase fOperation;

        Impl(AddressBuilder builder) {
            this.fAddressId = builder.fAddressId;
            this.fDescription = builder.fDescription;
            this.fMac = builder.fMac;
            this.fMask = builder.fMask;
            this.fMaskshow = builder.fMaskshow;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<Address> implementedInterface() {
            return Address.class;
        }

        @Override
        public String getAddressId() {
            return fAddressId;
        }

        @Override
        public String getDescription() {
            return fDescription;
        }

        @Override
        public String getMac() {
            return fMac;
        }

        @Override
        public Integer getMask() {
            return fMask;
        }

        @Override
        public String getMaskshow() {
            return fMaskshow;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public boolean equals(Object other) {
            // This holds only for another Impl from this builder whose six fields are deep-equal.
            // The generated binding compares against any object whose implemented interface is
            // Address, so an Address from another source is never equal to one built here.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAddressId, fDescription, fMac, fMask, fMaskshow, fOperation};
        }

        @Override
        public String toString() {
            return "Address" + java.util.Arrays.deepToString(values());
        }
    }
}
