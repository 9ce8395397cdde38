// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys.Rule;


public class VsysBuilder {
    private List<Rule> fRule;
    private String fName;

    public VsysBuilder() {
    }

    public VsysBuilder(Vsys base) {
        this.fRule = base.getRule();
        this.fName = base.getName();
    }

    public VsysBuilder setRule(List<Rule> value) {
        this.fRule = value;
        return this;
    }

    public List<Rule> getRule() {
        return fRule;
    }

    public VsysBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public Vsys build() {
        return new Impl(this);
    }

    private static final class Impl implements Vsys {
        private final List<Rule> fRule;
        private final String fName;

        Impl(VsysBuilder builder) {
            this.fRule = builder.fRule;
            this.fName = builder.fName;
        }

        @Override
        public Class<Vsys> implementedInterface() {
            return Vsys.class;
        }

        @Override
        public List<Rule> getRule() {
            return fRule;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public boolean equals(Object other) {
            // Equality here matches only this stub's Impl, comparing rule list and name; generated
            // bindings accept any Vsys with equal fields, whatever class implements it.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fRule, fName};
        }

        @Override
        public String toString() {
            return "Vsys" + java.util.Arrays.deepToString(values());
        }
    }
}
