// Stand-in for a generated YANG binding builder of module revision rev200327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.link.change.action.rev200327;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.link.change.config.rev200327.link.change.config.LinkPortConfig;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeployLinkChangeConfigInputBuilder {
    private String gtId;
    private LinkPortConfig linkPortConfig;
    private String neId;
    private String operId;

    public DeployLinkChangeConfigInputBuilder() {
    }

    public DeployLinkChangeConfigInputBuilder(DeployLinkChangeConfigInput base) {
        this.gtId = base.getGtId();
        this.linkPortConfig = base.getLinkPortConfig();
        this.neId = base.getNeId();
        this.operId = base.getOperId();
    }

    public String getGtId() {
        return gtId;
    }

    public DeployLinkChangeConfigInputBuilder setGtId(String value) {
        this.gtId = value;
        return this;
    }

    public LinkPortConfig getLinkPortConfig() {
        return linkPortConfig;
    }

    public DeployLinkChangeConfigInputBuilder setLinkPortConfig(LinkPortConfig value) {
        this.linkPortConfig = value;
        return this;
    }

    public String getNeId() {
        return neId;
    }

    public DeployLinkChangeConfigInputBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    public String getOperId() {
        return operId;
    }

    public DeployLinkChangeConfigInputBuilder setOperId(String value) {
        this.operId = value;
        return this;
    }

    public DeployLinkChangeConfigInput build() {
        return new DeployLinkChangeConfigInputImpl(this);
    }

    /**
     * This stub overrides only toString, so two built inputs are equal only when they are the same
     * object, unlike OpenDaylight generated implementations, which compare field values in equals
     * and hashCode.
     */
    private static final class DeployLinkChangeConfigInputImpl implements DeployLinkChangeConfigInput {
        private final String gtId;
        private final LinkPortConfig linkPortConfig;
        private final String neId;
        private final String operId;

        DeployLinkChangeConfigInputImpl(DeployLinkChangeConfigInputBuilder builder) {
            this.gtId = builder.getGtId();
            this.linkPortConfig = builder.getLinkPortConfig();
            this.neId = builder.getNeId();
            this.operId = builder.getOperId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeployLinkChangeConfigInput.class;
        }

        @Override
        public String getGtId() {
            return gtId;
        }

        @Override
        public LinkPortConfig getLinkPortConfig() {
            return linkPortConfig;
        }

        @Override
        public String getNeId() {
            return neId;
        }

        @Override
        public String getOperId() {
            return operId;
        }

        @Override
        public String toString() {
            return "DeployLinkChangeConfigInput{" + "gtId=" + gtId + ", " + "linkPortConfig=" + linkPortConfig + ", " + "neId=" + neId + ", " + "operId=" + operId + "}";
        }
    }
}
