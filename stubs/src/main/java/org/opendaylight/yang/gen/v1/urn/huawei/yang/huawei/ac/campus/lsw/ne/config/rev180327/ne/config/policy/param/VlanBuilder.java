// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param;

import java.util.List;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated builder, this stub keeps no augmentations and has no way to add them, so a
 * built Vlan carries only these five fields.
 */
public class VlanBuilder {
    private List<String> createVlan;
    private List<String> deleteVlan;
    private List<String> escapeVlan;
    private String itemId;
    private String policy;

    public VlanBuilder() {
    }

    public VlanBuilder(Vlan base) {
        this.createVlan = base.getCreateVlan();
        this.deleteVlan = base.getDeleteVlan();
        this.escapeVlan = base.getEscapeVlan();
        this.itemId = base.getItemId();
        this.policy = base.getPolicy();
    }

    public List<String> getCreateVlan() {
        return createVlan;
    }

    public VlanBuilder setCreateVlan(List<String> value) {
        this.createVlan = value;
        return this;
    }

    public List<String> getDeleteVlan() {
        return deleteVlan;
    }

    public VlanBuilder setDeleteVlan(List<String> value) {
        this.deleteVlan = value;
        return this;
    }

    public List<String> getEscapeVlan() {
        return escapeVlan;
    }

    public VlanBuilder setEscapeVlan(List<String> value) {
        this.escapeVlan = value;
        return this;
    }

    public String getItemId() {
        return itemId;
    }

    public VlanBuilder setItemId(String value) {
        this.itemId = value;
        return this;
    }

    public String getPolicy() {
        return policy;
    }

    public VlanBuilder setPolicy(String value) {
        this.policy = value;
        return this;
    }

    public Vlan build() {
        return new VlanImpl(this);
    }

    /**
     * No equals or hashCode is defined, so two instances with equal fields still compare unequal,
     * unlike generated binding classes, which compare by value.
     */
    private static final class VlanImpl implements Vlan {
        private final List<String> createVlan;
        private final List<String> deleteVlan;
        private final List<String> escapeVlan;
        private final String itemId;
        private final String policy;

        VlanImpl(VlanBuilder builder) {
            this.createVlan = builder.getCreateVlan();
            this.deleteVlan = builder.getDeleteVlan();
            this.escapeVlan = builder.getEscapeVlan();
            this.itemId = builder.getItemId();
            this.policy = builder.getPolicy();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Vlan.class;
        }

        @Override
        public List<String> getCreateVlan() {
            return createVlan;
        }

        @Override
        public List<String> getDeleteVlan() {
            return deleteVlan;
        }

        @Override
        public List<String> getEscapeVlan() {
            return escapeVlan;
        }

        @Override
        public String getItemId() {
            return itemId;
        }

        @Override
        public String getPolicy() {
            return policy;
        }

        @Override
        public String toString() {
            return "Vlan{" + "createVlan=" + createVlan + ", " + "deleteVlan=" + deleteVlan + ", " + "escapeVlan=" + escapeVlan + ", " + "itemId=" + itemId + ", " + "policy=" + policy + "}";
        }
    }
}
