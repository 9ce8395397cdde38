// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.AssociationMode;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.MgrorchSecuAccInputInfo;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class QueryAccessAssociationDevsInputBuilder implements Builder<QueryAccessAssociationDevsInput> {
    private AssociationMode associationMode;
    private String fabricId;
    private String gid;
    private List<String> siteId;

    public QueryAccessAssociationDevsInputBuilder() {
    }

    public QueryAccessAssociationDevsInputBuilder(QueryAccessAssociationDevsInput base) {
        this.associationMode = (AssociationMode) (Object) base.getAssociationMode();
        this.fabricId = (String) (Object) base.getFabricId();
        this.gid = (String) (Object) base.getGid();
        this.siteId = (List<String>) (Object) base.getSiteId();
    }

    public QueryAccessAssociationDevsInputBuilder(MgrorchSecuAccInputInfo arg) {
        this.associationMode = (AssociationMode) (Object) arg.getAssociationMode();
        this.fabricId = (String) (Object) arg.getFabricId();
        this.siteId = (List<String>) (Object) arg.getSiteId();
    }

    /**
     * A non-null argument that is not a MgrorchSecuAccInputInfo is silently ignored here and
     * leaves every field unchanged. A generated OpenDaylight builder instead throws
     * IllegalArgumentException when the argument matches none of the groupings it accepts.
     */
    public void fieldsFrom(DataObject arg) {
        if (arg instanceof MgrorchSecuAccInputInfo) {
            this.associationMode = (AssociationMode) (Object) ((MgrorchSecuAccInputInfo) arg).getAssociationMode();
            this.fabricId = (String) (Object) ((MgrorchSecuAccInputInfo) arg).getFabricId();
            this.siteId = (List<String>) (Object) ((MgrorchSecuAccInputInfo) arg).getSiteId();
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

    public String getGid() {
        return gid;
    }

    public QueryAccessAssociationDevsInputBuilder setGid(String value) {
        this.gid = value;
        return this;
    }

    public List<String> getSiteId() {
        return siteId;
    }

    public QueryAccessAssociationDevsInputBuilder setSiteId(List<String> value) {
        this.siteId = value;
        return this;
    }

    @Override
    public QueryAccessAssociationDevsInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("associationMode", associationMode);
        values.put("fabricId", fabricId);
        values.put("gid", gid);
        values.put("siteId", siteId);
        return BindingProxy.of(QueryAccessAssociationDevsInput.class, values);
    }
}
