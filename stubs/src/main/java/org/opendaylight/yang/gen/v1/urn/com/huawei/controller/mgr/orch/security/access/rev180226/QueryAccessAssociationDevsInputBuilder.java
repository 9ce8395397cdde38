// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.AssociationMode;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.MgrorchSecuAccInputInfo;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class QueryAccessAssociationDevsInputBuilder {
    private AssociationMode associationMode;
    private String fabricId;
    private List<String> siteId;

    public QueryAccessAssociationDevsInputBuilder() {
    }

    public QueryAccessAssociationDevsInputBuilder(QueryAccessAssociationDevsInput base) {
        this.associationMode = base.getAssociationMode();
        this.fabricId = base.getFabricId();
        this.siteId = base.getSiteId();
    }

    public QueryAccessAssociationDevsInputBuilder(MgrorchSecuAccInputInfo arg) {
        this.associationMode = arg.getAssociationMode();
        this.fabricId = arg.getFabricId();
        this.siteId = arg.getSiteId();
    }

    public void fieldsFrom(DataObject arg) {
        if (arg instanceof MgrorchSecuAccInputInfo) {
            this.associationMode = ((MgrorchSecuAccInputInfo) arg).getAssociationMode();
            this.fabricId = ((MgrorchSecuAccInputInfo) arg).getFabricId();
            this.siteId = ((MgrorchSecuAccInputInfo) arg).getSiteId();
        }
    }

    public AssociationMode getAssociationMode() {
        return associationMode;
    }

    public QueryAccessAssociationDevsInputBuilder setAssociationMode(AssociationMode value) {
        this.associationMode = value;
        return this;
    }

    public String getFabricId() {
        return fabricId;
    }

    public QueryAccessAssociationDevsInputBuilder setFabricId(String value) {
        this.fabricId = value;
        return this;
    }

    public List<String> getSiteId() {
        return siteId;
    }

    public QueryAccessAssociationDevsInputBuilder setSiteId(List<String> value) {
        this.siteId = value;
        return this;
    }

    public QueryAccessAssociationDevsInput build() {
        return new QueryAccessAssociationDevsInputImpl(this);
    }

    private static final class QueryAccessAssociationDevsInputImpl implements QueryAccessAssociationDevsInput {
        private final AssociationMode associationMode;
        private final String fabricId;
        private final List<String> siteId;

        QueryAccessAssociationDevsInputImpl(QueryAccessAssociationDevsInputBuilder builder) {
            this.associationMode = builder.getAssociationMode();
            this.fabricId = builder.getFabricId();
            this.siteId = builder.getSiteId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return QueryAccessAssociationDevsInput.class;
        }

        public AssociationMode getAssociationMode() {
            return associationMode;
        }

        public String getFabricId() {
            return fabricId;
        }

        public List<String> getSiteId() {
            return siteId;
        }

        @Override
        public String toString() {
            return "QueryAccessAssociationDevsInput{" + "associationMode=" + associationMode + ", " + "fabricId=" + fabricId + ", " + "siteId=" + siteId + "}";
        }
    }
}
