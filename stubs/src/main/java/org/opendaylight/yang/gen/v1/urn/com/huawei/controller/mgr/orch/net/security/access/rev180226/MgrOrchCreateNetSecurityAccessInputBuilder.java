// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.net.create.input.parameters.list.MgrorchSecuAccLinks;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class MgrOrchCreateNetSecurityAccessInputBuilder implements Builder<MgrOrchCreateNetSecurityAccessInput> {
    private String gtId;
    private List<MgrorchSecuAccLinks> mgrorchSecuAccLinks;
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

    public List<MgrorchSecuAccLinks> getMgrorchSecuAccLinks() {
        return mgrorchSecuAccLinks;
    }

    public MgrOrchCreateNetSecurityAccessInputBuilder setMgrorchSecuAccLinks(List<MgrorchSecuAccLinks> value) {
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

    @Override
    public MgrOrchCreateNetSecurityAccessInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("gtId", gtId);
        values.put("mgrorchSecuAccLinks", mgrorchSecuAccLinks);
        values.put("mgrorchServiceId", mgrorchServiceId);
        return BindingProxy.of(MgrOrchCreateNetSecurityAccessInput.class, values);
    }
}
