// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.Policy;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class LldpWirelessBuilder {
    private Integer createVlanid;
    private Integer deleteVlanid;
    private Object itemId;
    private Policy policy;

    public LldpWirelessBuilder() {
    }

    public LldpWirelessBuilder(LldpWireless base) {
        this.createVlanid = base.getCreateVlanid();
        this.deleteVlanid = base.getDeleteVlanid();
        this.itemId = base.getItemId();
        this.policy = base.getPolicy();
    }

    public Integer getCreateVlanid() {
        return createVlanid;
    }

    public LldpWirelessBuilder setCreateVlanid(Integer value) {
        this.createVlanid = value;
        return this;
    }

    public Integer getDeleteVlanid() {
        return deleteVlanid;
    }

    public LldpWirelessBuilder setDeleteVlanid(Integer value) {
        this.deleteVlanid = value;
        return this;
    }

    public Object getItemId() {
        return itemId;
    }

    public LldpWirelessBuilder setItemId(Object value) {
        this.itemId = value;
        return this;
    }

    public Policy getPolicy() {
        return policy;
    }

    public LldpWirelessBuilder setPolicy(Policy value) {
        this.policy = value;
        return this;
    }

    public LldpWireless build() {
        return new LldpWirelessImpl(this);
    }

    /**
     * This stub does not override equals or hashCode, so equal VLAN ids, item id and policy still
     * give unequal LldpWireless objects. The generated binding class compares by field values.
     */
    private static final class LldpWirelessImpl implements LldpWireless {
        private final Integer createVlanid;
        private final Integer deleteVlanid;
        private final Object itemId;
        private final Policy policy;

        LldpWirelessImpl(LldpWirelessBuilder builder) {
            this.createVlanid = builder.getCreateVlanid();
            this.deleteVlanid = builder.getDeleteVlanid();
            this.itemId = builder.getItemId();
            this.policy = builder.getPolicy();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return LldpWireless.class;
        }

        @Override
        public Integer getCreateVlanid() {
            return createVlanid;
        }

        @Override
        public Integer getDeleteVlanid() {
            return deleteVlanid;
        }

        @Override
        public Object getItemId() {
            return itemId;
        }

        @Override
        public Policy getPolicy() {
            return policy;
        }

        @Override
        public String toString() {
            return "LldpWireless{" + "createVlanid=" + createVlanid + ", " + "deleteVlanid=" + deleteVlanid + ", " + "itemId=" + itemId + ", " + "policy=" + policy + "}";
        }
    }
}
