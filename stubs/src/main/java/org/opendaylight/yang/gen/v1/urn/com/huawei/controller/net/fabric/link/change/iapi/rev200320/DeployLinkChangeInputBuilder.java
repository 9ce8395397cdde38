// Stand-in for a generated YANG binding builder of module revision rev200320.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.iapi.rev200320;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.model.rev200318.link.change.param.ChangingLinks;

/**
 * Unlike the generated builder, this stub has no copy constructor from DeployLinkChangeInput or
 * LinkChangeParam and no augmentation methods.
 */
public class DeployLinkChangeInputBuilder {
    private List<ChangingLinks> changingLinks;
    private String dtId;
    private String fabricId;
    private String operId;
    private List<String> refAccMgrSvc;
    private List<String> refSecAccSvc;
    private String tenantId;

    public DeployLinkChangeInputBuilder() {
    }

    public List<ChangingLinks> getChangingLinks() {
        return changingLinks;
    }

    public DeployLinkChangeInputBuilder setChangingLinks(List<ChangingLinks> value) {
        this.changingLinks = value;
        return this;
    }

    public String getDtId() {
        return dtId;
    }

    public DeployLinkChangeInputBuilder setDtId(String value) {
        this.dtId = value;
        return this;
    }

    public String getFabricId() {
        return fabricId;
    }

    public DeployLinkChangeInputBuilder setFabricId(String value) {
        this.fabricId = value;
        return this;
    }

    public String getOperId() {
        return operId;
    }

    public DeployLinkChangeInputBuilder setOperId(String value) {
        this.operId = value;
        return this;
    }

    public List<String> getRefAccMgrSvc() {
        return refAccMgrSvc;
    }

    public DeployLinkChangeInputBuilder setRefAccMgrSvc(List<String> value) {
        this.refAccMgrSvc = value;
        return this;
    }

    public List<String> getRefSecAccSvc() {
        return refSecAccSvc;
    }

    public DeployLinkChangeInputBuilder setRefSecAccSvc(List<String> value) {
        this.refSecAccSvc = value;
        return this;
    }

    public String getTenantId() {
        return tenantId;
    }

    public DeployLinkChangeInputBuilder setTenantId(String value) {
        this.tenantId = value;
        return this;
    }

    public DeployLinkChangeInput build() {
        return new DeployLinkChangeInputImpl(this);
    }

    /**
     * Unlike the generated value class, this one overrides neither equals nor hashCode, so two
     * inputs built with equal fields are equal only if they are the same object.
     */
    private static final class DeployLinkChangeInputImpl implements DeployLinkChangeInput {
        private final List<ChangingLinks> changingLinks;
        private final String dtId;
        private final String fabricId;
        private final String operId;
        private final List<String> refAccMgrSvc;
        private final List<String> refSecAccSvc;
        private final String tenantId;

        DeployLinkChangeInputImpl(DeployLinkChangeInputBuilder builder) {
            this.changingLinks = builder.getChangingLinks();
            this.dtId = builder.getDtId();
            this.fabricId = builder.getFabricId();
            this.operId = builder.getOperId();
            this.refAccMgrSvc = builder.getRefAccMgrSvc();
            this.refSecAccSvc = builder.getRefSecAccSvc();
            this.tenantId = builder.getTenantId();
        }

        @Override
        public Class<? extends DeployLinkChangeInput> implementedInterface() {
            return DeployLinkChangeInput.class;
        }

        @Override
        public List<ChangingLinks> getChangingLinks() {
            return changingLinks;
        }

        @Override
        public String getDtId() {
            return dtId;
        }

        @Override
        public String getFabricId() {
            return fabricId;
        }

        @Override
        public String getOperId() {
            return operId;
        }

        @Override
        public List<String> getRefAccMgrSvc() {
            return refAccMgrSvc;
        }

        @Override
        public List<String> getRefSecAccSvc() {
            return refSecAccSvc;
        }

        @Override
        public String getTenantId() {
            return tenantId;
        }

        /**
         * The generated toString leaves out null fields, but this stub prints each field, writing
         * null where it is unset.
         */
        @Override
        public String toString() {
            return "DeployLinkChangeInput{" + "changingLinks=" + changingLinks + ", " + "dtId=" + dtId + ", " + "fabricId=" + fabricId + ", " + "operId=" + operId + ", " + "refAccMgrSvc=" + refAccMgrSvc + ", " + "refSecAccSvc=" + refSecAccSvc + ", " + "tenantId=" + tenantId + "}";
        }
    }
}
