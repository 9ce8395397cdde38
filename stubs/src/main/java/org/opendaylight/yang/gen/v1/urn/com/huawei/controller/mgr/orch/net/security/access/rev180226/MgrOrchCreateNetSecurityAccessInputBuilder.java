// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchSecuAccLink;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class MgrOrchCreateNetSecurityAccessInputBuilder {
    private String gtId;
    private List<MgrorchSecuAccLink> mgrorchSecuAccLinks;
    private String mgrorchServiceId;

    public MgrOrchCreateNetSecurityAccessInputBuilder() {
    }

    public String getGtId() {
        return gtId;
    }

    public MgrOrchCreateNetSecurityAccessInputBuilder setGtId(String value) {
        this.gtId = value;
        return this;
    }

    public List<MgrorchSecuAccLink> getMgrorchSecuAccLinks() {
        return mgrorchSecuAccLinks;
    }

    public MgrOrchCreateNetSecurityAccessInputBuilder setMgrorchSecuAccLinks(List<MgrorchSecuAccLink> value) {
        this.mgrorchSecuAccLinks = value;
        return this;
    }

    public String getMgrorchServiceId() {
        return mgrorchServiceId;
    }

    public MgrOrchCreateNetSecurityAccessInputBuilder setMgrorchServiceId(String value) {
        this.mgrorchServiceId = value;
        return this;
    }

    public MgrOrchCreateNetSecurityAccessInput build() {
        return new MgrOrchCreateNetSecurityAccessInputImpl(this);
    }

    private static final class MgrOrchCreateNetSecurityAccessInputImpl implements MgrOrchCreateNetSecurityAccessInput {
        private final String gtId;
        private final List<MgrorchSecuAccLink> mgrorchSecuAccLinks;
        private final String mgrorchServiceId;

        MgrOrchCreateNetSecurityAccessInputImpl(MgrOrchCreateNetSecurityAccessInputBuilder builder) {
            this.gtId = builder.getGtId();
            this.mgrorchSecuAccLinks = builder.getMgrorchSecuAccLinks();
            this.mgrorchServiceId = builder.getMgrorchServiceId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return MgrOrchCreateNetSecurityAccessInput.class;
        }

        public String getGtId() {
            return gtId;
        }

        public List<MgrorchSecuAccLink> getMgrorchSecuAccLinks() {
            return mgrorchSecuAccLinks;
        }

        public String getMgrorchServiceId() {
            return mgrorchServiceId;
        }

        @Override
        public String toString() {
            return "MgrOrchCreateNetSecurityAccessInput{" + "gtId=" + gtId + ", " + "mgrorchSecuAccLinks=" + mgrorchSecuAccLinks + ", " + "mgrorchServiceId=" + mgrorchServiceId + "}";
        }
    }
}
