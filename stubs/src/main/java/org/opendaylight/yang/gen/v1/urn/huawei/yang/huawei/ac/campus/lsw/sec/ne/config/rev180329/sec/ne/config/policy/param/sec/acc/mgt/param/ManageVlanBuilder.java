// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.Policy;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * A stub builder whose fields are copied one for one into an immutable ManageVlanImpl by build().
 * Unlike the generated builder, it keeps no augmentations, and its copy constructor reads only the
 * six getters.
 */
public class ManageVlanBuilder {
    private Integer createVlanid;
    private String createVlanidDescription;
    private Integer deleteVlanid;
    private String deleteVlanidDescription;
    private Object itemId;
    private Policy policy;

    public ManageVlanBuilder() {
    }

    public ManageVlanBuilder(ManageVlan base) {
        this.createVlanid = base.getCreateVlanid();
        this.createVlanidDescription = base.getCreateVlanidDescription();
        this.deleteVlanid = base.getDeleteVlanid();
        this.deleteVlanidDescription = base.getDeleteVlanidDescription();
        this.itemId = base.getItemId();
        this.policy = base.getPolicy();
    }

    public Integer getCreateVlanid() {
        return createVlanid;
    }

    public ManageVlanBuilder setCreateVlanid(Integer value) {
        this.createVlanid = value;
        return this;
    }

    public String getCreateVlanidDescription() {
        return createVlanidDescription;
    }

    public ManageVlanBuilder setCreateVlanidDescription(String value) {
        this.createVlanidDescription = value;
        return this;
    }

    public Integer getDeleteVlanid() {
        return deleteVlanid;
    }

    public ManageVlanBuilder setDeleteVlanid(Integer value) {
        this.deleteVlanid = value;
        return this;
    }

    public String getDeleteVlanidDescription() {
        return deleteVlanidDescription;
    }

    public ManageVlanBuilder setDeleteVlanidDescription(String value) {
        this.deleteVlanidDescription = value;
        return this;
    }

    public Object getItemId() {
        return itemId;
    }

    public ManageVlanBuilder setItemId(Object value) {
        this.itemId = value;
        return this;
    }

    public Policy getPolicy() {
        return policy;
    }

    public ManageVlanBuilder setPolicy(Policy value) {
        this.policy = value;
        return this;
    }

    public ManageVlan build() {
        return new ManageVlanImpl(this);
    }

    /**
     * Unlike the generated implementation, this stub overrides neither equals nor hashCode. Two
     * instances built from identical values are therefore unequal and hash differently.
     */
    private static final class ManageVlanImpl implements ManageVlan {
        private final Integer createVlanid;
        private final String createVlanidDescription;
        private final Integer deleteVlanid;
        private final String deleteVlanidDescription;
        private final Object itemId;
        private final Policy policy;

        ManageVlanImpl(ManageVlanBuilder builder) {
            this.createVlanid = builder.getCreateVlanid();
            this.createVlanidDescription = builder.getCreateVlanidDescription();
            this.deleteVlanid = builder.getDeleteVlanid();
            this.deleteVlanidDescription = builder.getDeleteVlanidDescription();
            this.itemId = builder.getItemId();
            this.policy = builder.getPolicy();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return ManageVlan.class;
        }

        @Override
        public Integer getCreateVlanid() {
            return createVlanid;
        }

        @Override
        public String getCreateVlanidDescription() {
            return createVlanidDescription;
        }

        @Override
        public Integer getDeleteVlanid() {
            return deleteVlanid;
        }

        @Override
        public String getDeleteVlanidDescription() {
            return deleteVlanidDescription;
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
            return "ManageVlan{" + "createVlanid=" + createVlanid + ", " + "createVlanidDescription=" + createVlanidDescription + ", " + "deleteVlanid=" + deleteVlanid + ", " + "deleteVlanidDescription=" + deleteVlanidDescription + ", " + "itemId=" + itemId + ", " + "policy=" + policy + "}";
        }
    }
}
