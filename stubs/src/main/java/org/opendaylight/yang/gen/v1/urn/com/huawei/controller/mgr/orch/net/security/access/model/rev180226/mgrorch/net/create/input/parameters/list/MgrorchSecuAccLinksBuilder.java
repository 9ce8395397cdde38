// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.net.create.input.parameters.list;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchAccessParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchBasicParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchEdgeParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchGlobalParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchTrnsptParam;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Keeps each child container and the link id in a field until build() hands them by name to
 * BindingProxy; unlike the generated builder, it has no constructor that copies an existing
 * MgrorchSecuAccLinks.
 */
public class MgrorchSecuAccLinksBuilder implements Builder<MgrorchSecuAccLinks> {
    private org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link.MgrorchAccessParam mgrorchAccessParam;
    private MgrorchBasicParam mgrorchBasicParam;
    private MgrorchEdgeParam mgrorchEdgeParam;
    private MgrorchGlobalParam mgrorchGlobalParam;
    private String mgrorchLinkId;
    private MgrorchTrnsptParam mgrorchTrnsptParam;

    public MgrorchSecuAccLinksBuilder() {
    }

    public org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link.MgrorchAccessParam getMgrorchAccessParam() {
        return mgrorchAccessParam;
    }

    public MgrorchSecuAccLinksBuilder setMgrorchAccessParam(org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link.MgrorchAccessParam value) {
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

    @Override
    public MgrorchSecuAccLinks build() {
        Map<String, Object> values = new HashMap<>();
        values.put("mgrorchAccessParam", mgrorchAccessParam);
        values.put("mgrorchBasicParam", mgrorchBasicParam);
        values.put("mgrorchEdgeParam", mgrorchEdgeParam);
        values.put("mgrorchGlobalParam", mgrorchGlobalParam);
        values.put("mgrorchLinkId", mgrorchLinkId);
        values.put("mgrorchTrnsptParam", mgrorchTrnsptParam);
        return BindingProxy.of(MgrorchSecuAccLinks.class, values);
    }
}
