// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.daa.DaaRule;

/**
 * Chained setters fill the type and rule list, and build() freezes them into an Impl.
 */
public class DaaBuilder {
    private String fDaaType;
    private List<DaaRule> fDaaRule;

    public DaaBuilder() {
    }

    public DaaBuilder(Daa base) {
        this.fDaaType = base.getDaaType();
        this.fDaaRule = base.getDaaRule();
    }

    public DaaBuilder setDaaType(String value) {
        this.fDaaType = value;
        return this;
    }

    public String getDaaType() {
        return fDaaType;
    }

    public DaaBuilder setDaaRule(List<DaaRule> value) {
        this.fDaaRule = value;
        return this;
    }

    public List<DaaRule> getDaaRule() {
        return fDaaRule;
    }

    public Daa build() {
        return new Impl(this);
    }

    private static final class Impl implements Daa {
        private final String fDaaType;
        private final List<DaaRule> fDaaRule;

        Impl(DaaBuilder builder) {
            this.fDaaType = builder.fDaaType;
            this.fDaaRule = builder.fDaaRule;
        }

        @Override
        public Class<Daa> implementedInterface() {
            return Daa.class;
        }

        @Override
        public String getDaaType() {
            return fDaaType;
        }

        @Override
        public List<DaaRule> getDaaRule() {
            return fDaaRule;
        }

        /**
         * This stub is equal only to instances made by this builder, not to any Daa with the same
         * values as in the generated binding.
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
            return new Object[] {fDaaType, fDaaRule};
        }

        @Override
        public String toString() {
            return "Daa" + java.util.Arrays.deepToString(values());
        }
    }
}
