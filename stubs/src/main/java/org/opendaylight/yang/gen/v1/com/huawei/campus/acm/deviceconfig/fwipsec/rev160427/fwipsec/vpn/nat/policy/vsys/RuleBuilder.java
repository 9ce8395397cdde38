// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys.rule.DestinationIp;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys.rule.SourceIp;

import java.util.List;

public class RuleBuilder {
    private String fName;
    private SourceIp fSourceIp;
    private DestinationIp fDestinationIp;
    private List<String> fEgressInterfaces;
    private Boolean fEnable;
    private List<String> fSourceZone;
    private Rule.Action fAction;

    public RuleBuilder() {
    }

    /**
     * Copies only these seven fields; a generated builder's copy constructor also carries over the
     * base object's augmentations, which this stub has no place for.
     */
    public RuleBuilder(Rule base) {
        this.fName = base.getName();
        this.fSourceIp = base.getSourceIp();
        this.fDestinationIp = base.getDestinationIp();
        this.fEgressInterfaces = base.getEgressInterfaces();
        this.fEnable = base.isEnable();
        this.fSourceZone = base.getSourceZone();
        this.fAction = base.getAction();
    }

    public RuleBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public RuleBuilder setSourceIp(SourceIp value) {
        this.fSourceIp = value;
        return this;
    }

    public SourceIp getSourceIp() {
        return fSourceIp;
    }

    public RuleBuilder setDestinationIp(DestinationIp value) {
        this.fDestinationIp = value;
        return this;
    }

    public DestinationIp getDestinationIp() {
        return fDestinationIp;
    }

    public RuleBuilder setEgressInterfaces(List<String> value) {
        this.fEgressInterfaces = value;
        return this;
    }

    public List<String> getEgressInterfaces() {
        return fEgressInterfaces;
    }

    public RuleBuilder setEnable(Boolean value) {
        this.fEnable = value;
        return this;
    }

    public Boolean isEnable() {
        return fEnable;
    }

    public RuleBuilder setSourceZone(List<String> value) {
        this.fSourceZone = value;
        return this;
    }

    public List<String> getSourceZone() {
        return fSourceZone;
    }

    public RuleBuilder setAction(Rule.Action value) {
        this.fAction = value;
        return this;
    }

    public Rule.Action getAction() {
        return fAction;
    }

    public Rule build() {
        return new Impl(this);
    }

    private static final class Impl implements Rule {
        private final String fName;
        private final SourceIp fSourceIp;
        private final DestinationIp fDestinationIp;
        private final List<String> fEgressInterfaces;
        private final Boolean fEnable;
        private final List<String> fSourceZone;
        private final Rule.Action fAction;

        Impl(RuleBuilder builder) {
            this.fName = builder.fName;
            this.fSourceIp = builder.fSourceIp;
            this.fDestinationIp = builder.fDestinationIp;
            this.fEgressInterfaces = builder.fEgressInterfaces;
            this.fEnable = builder.fEnable;
            this.fSourceZone = builder.fSourceZone;
            this.fAction = builder.fAction;
        }

        @Override
        public Class<Rule> implementedInterface() {
            return Rule.class;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public SourceIp getSourceIp() {
            return fSourceIp;
        }

        @Override
        public DestinationIp getDestinationIp() {
            return fDestinationIp;
        }

        @Override
        public List<String> getEgressInterfaces() {
            return fEgressInterfaces;
        }

        @Override
        public Boolean isEnable() {
            return fEnable;
        }

        @Override
        public List<String> getSourceZone() {
            return fSourceZone;
        }

        @Override
        public Rule.Action getAction() {
            return fAction;
        }

        @Override
        public boolean equals(Object other) {
            // Equality here matches only this stub's Impl; generated bindings accept any Rule with
            // equal fields, whatever class implements it.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fName, fSourceIp, fDestinationIp, fEgressInterfaces, fEnable, fSourceZone, fAction};
        }

        @Override
        public String toString() {
            // Prints the values by position, nulls included, with no field names, unlike generated
            // bindings, which label each field.
            return "Rule" + java.util.Arrays.deepToString(values());
        }
    }
}
