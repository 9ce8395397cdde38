// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.Policy;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class CapwapAccessBuilder {
    private String createIfDescription;
    private String createIfName;
    private String deleteIfDescription;
    private String deleteIfName;
    private Object itemId;
    private Policy policy;

    public CapwapAccessBuilder() {
    }

    public CapwapAccessBuilder(CapwapAccess base) {
        this.createIfDescription = base.getCreateIfDescription();
        this.createIfName = base.getCreateIfName();
        this.deleteIfDescription = base.getDeleteIfDescription();
        this.deleteIfName = base.getDeleteIfName();
        this.itemId = base.getItemId();
        this.policy = base.getPolicy();
    }

    public String getCreateIfDescription() {
        return createIfDescription;
    }

    public CapwapAccessBuilder setCreateIfDescription(String value) {
        this.createIfDescription = value;
        return this;
    }

    public String getCreateIfName() {
        return createIfName;
    }

    public CapwapAccessBuilder setCreateIfName(String value) {
        this.createIfName = value;
        return this;
    }

    public String getDeleteIfDescription() {
        return deleteIfDescription;
    }

    public CapwapAccessBuilder setDeleteIfDescription(String value) {
        this.deleteIfDescription = value;
        return this;
    }

    public String getDeleteIfName() {
        return deleteIfName;
    }

    public CapwapAccessBuilder setDeleteIfName(String value) {
        this.deleteIfName = value;
        return this;
    }

    public Object getItemId() {
        return itemId;
    }

    public CapwapAccessBuilder setItemId(Object value) {
        this.itemId = value;
        return this;
    }

    public Policy getPolicy() {
        return policy;
    }

    public CapwapAccessBuilder setPolicy(Policy value) {
        this.policy = value;
        return this;
    }

    public CapwapAccess build() {
        return new CapwapAccessImpl(this);
    }

    /**
     * This stub's built object overrides only toString, so equals and hashCode are identity-based.
     * Two CapwapAccess values built from the same six fields compare unequal. The generated
     * binding classes differ: their implementation compares and hashes the field values.
     */
    private static final class CapwapAccessImpl implements CapwapAccess {
        private final String createIfDescription;
        private final String createIfName;
        private final String deleteIfDescription;
        private final String deleteIfName;
        private final Object itemId;
        private final Policy policy;

        CapwapAccessImpl(CapwapAccessBuilder builder) {
            this.createIfDescription = builder.getCreateIfDescription();
            this.createIfName = builder.getCreateIfName();
            this.deleteIfDescription = builder.getDeleteIfDescription();
            this.deleteIfName = builder.getDeleteIfName();
            this.itemId = builder.getItemId();
            this.policy = builder.getPolicy();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return CapwapAccess.class;
        }

        @Override
        public String getCreateIfDescription() {
            return createIfDescription;
        }

        @Override
        public String getCreateIfName() {
            return createIfName;
        }

        @Override
        public String getDeleteIfDescription() {
            return deleteIfDescription;
        }

        @Override
        public String getDeleteIfName() {
            return deleteIfName;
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
            return "CapwapAccess{" + "createIfDescription=" + createIfDescription + ", " + "createIfName=" + createIfName + ", " + "deleteIfDescription=" + deleteIfDescription + ", " + "deleteIfName=" + deleteIfName + ", " + "itemId=" + itemId + ", " + "policy=" + policy + "}";
        }
    }
}
