// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param._interface.phone;

import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated builder, this stub keeps no augmentations and has no way to add them, so a
 * built InterfacePhones carries only these six strings.
 */
public class InterfacePhonesBuilder {
    private String deleteDynVoice;
    private String deleteVlan;
    private String dynVoice;
    private String itemId;
    private String name;
    private String vlan;

    public InterfacePhonesBuilder() {
    }

    public InterfacePhonesBuilder(InterfacePhones base) {
        this.deleteDynVoice = base.getDeleteDynVoice();
        this.deleteVlan = base.getDeleteVlan();
        this.dynVoice = base.getDynVoice();
        this.itemId = base.getItemId();
        this.name = base.getName();
        this.vlan = base.getVlan();
    }

    public String getDeleteDynVoice() {
        return deleteDynVoice;
    }

    public InterfacePhonesBuilder setDeleteDynVoice(String value) {
        this.deleteDynVoice = value;
        return this;
    }

    public String getDeleteVlan() {
        return deleteVlan;
    }

    public InterfacePhonesBuilder setDeleteVlan(String value) {
        this.deleteVlan = value;
        return this;
    }

    public String getDynVoice() {
        return dynVoice;
    }

    public InterfacePhonesBuilder setDynVoice(String value) {
        this.dynVoice = value;
        return this;
    }

    public String getItemId() {
        return itemId;
    }

    public InterfacePhonesBuilder setItemId(String value) {
        this.itemId = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public InterfacePhonesBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public String getVlan() {
        return vlan;
    }

    public InterfacePhonesBuilder setVlan(String value) {
        this.vlan = value;
        return this;
    }

    public InterfacePhones build() {
        return new InterfacePhonesImpl(this);
    }

    /**
     * No equals or hashCode is defined, so two instances with the same six fields still compare
     * unequal, unlike generated binding classes, which compare by value.
     */
    private static final class InterfacePhonesImpl implements InterfacePhones {
        private final String deleteDynVoice;
        private final String deleteVlan;
        private final String dynVoice;
        private final String itemId;
        private final String name;
        private final String vlan;

        InterfacePhonesImpl(InterfacePhonesBuilder builder) {
            this.deleteDynVoice = builder.getDeleteDynVoice();
            this.deleteVlan = builder.getDeleteVlan();
            this.dynVoice = builder.getDynVoice();
            this.itemId = builder.getItemId();
            this.name = builder.getName();
            this.vlan = builder.getVlan();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return InterfacePhones.class;
        }

        @Override
        public String getDeleteDynVoice() {
            return deleteDynVoice;
        }

        @Override
        public String getDeleteVlan() {
            return deleteVlan;
        }

        @Override
        public String getDynVoice() {
            return dynVoice;
        }

        @Override
        public String getItemId() {
            return itemId;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getVlan() {
            return vlan;
        }

        @Override
        public String toString() {
            return "InterfacePhones{" + "deleteDynVoice=" + deleteDynVoice + ", " + "deleteVlan=" + deleteVlan + ", " + "dynVoice=" + dynVoice + ", " + "itemId=" + itemId + ", " + "name=" + name + ", " + "vlan=" + vlan + "}";
        }
    }
}
