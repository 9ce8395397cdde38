// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.vlan.pool.VlanPoolInfo;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Keeps no augmentations, unlike the generated builder.
 */
public class VlanPoolBuilder {
    private String itemId;
    private String policy;
    private List<VlanPoolInfo> vlanPoolInfo;

    public VlanPoolBuilder() {
    }

    public VlanPoolBuilder(VlanPool base) {
        this.itemId = base.getItemId();
        this.policy = base.getPolicy();
        this.vlanPoolInfo = base.getVlanPoolInfo();
    }

    public String getItemId() {
        return itemId;
    }

    public VlanPoolBuilder setItemId(String value) {
        this.itemId = value;
        return this;
    }

    public String getPolicy() {
        return policy;
    }

    public VlanPoolBuilder setPolicy(String value) {
        this.policy = value;
        return this;
    }

    public List<VlanPoolInfo> getVlanPoolInfo() {
        return vlanPoolInfo;
    }

    public VlanPoolBuilder setVlanPoolInfo(List<VlanPoolInfo> value) {
        this.vlanPoolInfo = value;
        return this;
    }

    public VlanPool build() {
        return new VlanPoolImpl(this);
    }

    /**
     * Equality is by identity only, because no equals or hashCode is defined, whereas generated
     * binding classes compare field values.
     */
    private static final class VlanPoolImpl implements VlanPool {
        private final String itemId;
        private final String policy;
        private final List<VlanPoolInfo> vlanPoolInfo;

        VlanPoolImpl(VlanPoolBuilder builder) {
            this.itemId = builder.getItemId();
            this.policy = builder.getPolicy();
            this.vlanPoolInfo = builder.getVlanPoolInfo();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return VlanPool.class;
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
        public List<VlanPoolInfo> getVlanPoolInfo() {
            return vlanPoolInfo;
        }

        @Override
        public String toString() {
            return "VlanPool{" + "itemId=" + itemId + ", " + "policy=" + policy + ", " + "vlanPoolInfo=" + vlanPoolInfo + "}";
        }
    }
}
