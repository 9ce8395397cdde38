// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.vlan.grouging;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.vlan.grouging.vlan.ApTag;

/**
 * Gathers the tag list, section string and priority through chained setters, and build() copies
 * them into an immutable Vlan; unlike generated builders, it carries no augmentations.
 */
public class VlanBuilder {
    private List<ApTag> fApTag;
    private String fVlanSection;
    private Integer fPriority;

    public VlanBuilder() {
    }

    public VlanBuilder(Vlan base) {
        this.fApTag = base.getApTag();
        this.fVlanSection = base.getVlanSection();
        this.fPriority = base.getPriority();
    }

    public VlanBuilder setApTag(List<ApTag> value) {
        this.fApTag = value;
        return this;
    }

    public List<ApTag> getApTag() {
        return fApTag;
    }

    public VlanBuilder setVlanSection(String value) {
        this.fVlanSection = value;
        return this;
    }

    public String getVlanSection() {
        return fVlanSection;
    }

    public VlanBuilder setPriority(Integer value) {
        this.fPriority = value;
        return this;
    }

    public Integer getPriority() {
        return fPriority;
    }

    public Vlan build() {
        return new Impl(this);
    }

    private static final class Impl implements Vlan {
        private final List<ApTag> fApTag;
        private final String fVlanSection;
        private final Integer fPriority;

        Impl(VlanBuilder builder) {
            this.fApTag = builder.fApTag;
            this.fVlanSection = builder.fVlanSection;
            this.fPriority = builder.fPriority;
        }

        @Override
        public Class<Vlan> implementedInterface() {
            return Vlan.class;
        }

        @Override
        public List<ApTag> getApTag() {
            return fApTag;
        }

        @Override
        public String getVlanSection() {
            return fVlanSection;
        }

        @Override
        public Integer getPriority() {
            return fPriority;
        }

        /**
         * Matches only this stub's own Impl, whereas generated classes compare against any Vlan.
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
            return new Object[] {fApTag, fVlanSection, fPriority};
        }

        @Override
        public String toString() {
            return "Vlan" + java.util.Arrays.deepToString(values());
        }
    }
}
