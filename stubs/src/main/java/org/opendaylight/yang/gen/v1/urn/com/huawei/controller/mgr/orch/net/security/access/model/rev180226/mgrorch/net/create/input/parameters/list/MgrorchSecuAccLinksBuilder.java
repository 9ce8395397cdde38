// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.net.create.input.parameters.list;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchAccessParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchBasicParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchEdgeParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchGlobalParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchTrnsptParam;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class MgrorchSecuAccLinksBuilder {
    private MgrorchAccessParam mgrorchAccessParam;
    private MgrorchBasicParam mgrorchBasicParam;
    private MgrorchEdgeParam mgrorchEdgeParam;
    private MgrorchGlobalParam mgrorchGlobalParam;
    private String mgrorchLinkId;
    private MgrorchTrnsptParam mgrorchTrnsptParam;

    public MgrorchSecuAccLinksBuilder() {
    }

    public MgrorchAccessParam getMgrorchAccessParam() {
        return mgrorchAccessParam;
    }

    public MgrorchSecuAccLinksBuilder setMgrorchAccessParam(MgrorchAccessParam value) {
        this.mgrorchAccessParam = value;
        return this;
    }

    public MgrorchBasicParam getMgrorchBasicParam() {
        return mgrorchBasicParam;
    }

    public MgrorchSecuAccLinksBuilder setMgrorchBasicParam(MgrorchBasicParam value) {
        this.mgrorchBasicParam = value;
        return this;
    }

    public MgrorchEdgeParam getMgrorchEdgeParam() {
        return mgrorchEdgeParam;
    }

    public MgrorchSecuAccLinksBuilder setMgrorchEdgeParam(MgrorchEdgeParam value) {
        this.mgrorchEdgeParam = value;
        return this;
    }

    public MgrorchGlobalParam getMgrorchGlobalParam() {
        return mgrorchGlobalParam;
    }

    public MgrorchSecuAccLinksBuilder setMgrorchGlobalParam(MgrorchGlobalParam value) {
        this.mgrorchGlobalParam = value;
        return this;
    }

    public String getMgrorchLinkId() {
        return mgrorchLinkId;
    }

    public MgrorchSecuAccLinksBuilder setMgrorchLinkId(String value) {
        this.mgrorchLinkId = value;
        return this;
    }

    public MgrorchTrnsptParam getMgrorchTrnsptParam() {
        return mgrorchTrnsptParam;
    }

    public MgrorchSecuAccLinksBuilder setMgrorchTrnsptParam(MgrorchTrnsptParam value) {
        this.mgrorchTrnsptParam = value;
        return this;
    }

    public MgrorchSecuAccLinks build() {
        return new MgrorchSecuAccLinksImpl(this);
    }

    private static final class MgrorchSecuAccLinksImpl implements MgrorchSecuAccLinks {
        private final MgrorchAccessParam mgrorchAccessParam;
        private final MgrorchBasicParam mgrorchBasicParam;
        private final MgrorchEdgeParam mgrorchEdgeParam;
        private final MgrorchGlobalParam mgrorchGlobalParam;
        private final String mgrorchLinkId;
        private final MgrorchTrnsptParam mgrorchTrnsptParam;

        MgrorchSecuAccLinksImpl(MgrorchSecuAccLinksBuilder builder) {
            this.mgrorchAccessParam = builder.getMgrorchAccessParam();
            this.mgrorchBasicParam = builder.getMgrorchBasicParam();
            this.mgrorchEdgeParam = builder.getMgrorchEdgeParam();
            this.mgrorchGlobalParam = builder.getMgrorchGlobalParam();
            this.mgrorchLinkId = builder.getMgrorchLinkId();
            this.mgrorchTrnsptParam = builder.getMgrorchTrnsptParam();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return MgrorchSecuAccLinks.class;
        }

        public MgrorchAccessParam getMgrorchAccessParam() {
            return mgrorchAccessParam;
        }

        public MgrorchBasicParam getMgrorchBasicParam() {
            return mgrorchBasicParam;
        }

        public MgrorchEdgeParam getMgrorchEdgeParam() {
            return mgrorchEdgeParam;
        }

        public MgrorchGlobalParam getMgrorchGlobalParam() {
            return mgrorchGlobalParam;
        }

        public String getMgrorchLinkId() {
            return mgrorchLinkId;
        }

        public MgrorchTrnsptParam getMgrorchTrnsptParam() {
            return mgrorchTrnsptParam;
        }

        @Override
        public String toString() {
            return "MgrorchSecuAccLinks{" + "mgrorchAccessParam=" + mgrorchAccessParam + ", " + "mgrorchBasicParam=" + mgrorchBasicParam + ", " + "mgrorchEdgeParam=" + mgrorchEdgeParam + ", " + "mgrorchGlobalParam=" + mgrorchGlobalParam + ", " + "mgrorchLinkId=" + mgrorchLinkId + ", " + "mgrorchTrnsptParam=" + mgrorchTrnsptParam + "}";
        }
    }
}
