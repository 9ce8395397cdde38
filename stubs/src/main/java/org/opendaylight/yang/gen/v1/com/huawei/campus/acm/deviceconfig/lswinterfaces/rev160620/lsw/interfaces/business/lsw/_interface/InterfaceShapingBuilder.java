// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface;


public class InterfaceShapingBuilder {
    private String fDirection;
    private Long fCir;
    private Long fCbs;

    public InterfaceShapingBuilder() {
    }

    public InterfaceShapingBuilder(InterfaceShaping base) {
        this.fDirection = base.getDirection();
        this.fCir = base.getCir();
        this.fCbs = base.getCbs();
    }

    public InterfaceShapingBuilder setDirection(String value) {
        this.fDirection = value;
        return this;
    }

    public String getDirection() {
        return fDirection;
    }

    public InterfaceShapingBuilder setCir(Long value) {
        this.fCir = value;
        return this;
    }

    public Long getCir() {
        return fCir;
    }

    public InterfaceShapingBuilder setCbs(Long value) {
        this.fCbs = value;
        return this;
    }

    public Long getCbs() {
        return fCbs;
    }

    public InterfaceShaping build() {
        return new Impl(this);
    }

    private static final class Impl implements InterfaceShaping {
        private final String fDirection;
        private final Long fCir;
        private final Long fCbs;

        Impl(InterfaceShapingBuilder builder) {
            this.fDirection = builder.fDirection;
            this.fCir = builder.fCir;
            this.fCbs = builder.fCbs;
        }

        @Override
        public Class<InterfaceShaping> implementedInterface() {
            return InterfaceShaping.class;
        }

        @Override
        public String getDirection() {
            return fDirection;
        }

        @Override
        public Long getCir() {
            return fCir;
        }

        @Override
        public Long getCbs() {
            return fCbs;
        }

        @Override
        public boolean equals(Object other) {
            // Equality is limited to this stub's Impl. The generated binding matches any
            // DataObject whose implemented interface is InterfaceShaping.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fDirection, fCir, fCbs};
        }

        @Override
        public String toString() {
            return "InterfaceShaping" + java.util.Arrays.deepToString(values());
        }
    }
}
