// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class MgrorchBasicParamBuilder implements Builder<MgrorchBasicParam> {
    private String manageIp;
    private String manageIpMask;

    public MgrorchBasicParamBuilder() {
    }

    /**
     * Copies nothing, unlike the generated builder; Java picks this overload for any link-package
     * MgrorchBasicParam, so the grouping constructor below never sees one.
     */
    public MgrorchBasicParamBuilder(MgrorchBasicParam base) {
    }

    public MgrorchBasicParamBuilder(org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchBasicParam arg) {
        this.manageIp = (String) (Object) arg.getManageIp();
        this.manageIpMask = (String) (Object) arg.getManageIpMask();
    }

    /**
     * Ignores a non-matching argument, where the generated builder throws
     * IllegalArgumentException.
     */
    public void fieldsFrom(DataObject arg) {
        if (arg instanceof org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchBasicParam) {
            this.manageIp = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchBasicParam) arg).getManageIp();
            this.manageIpMask = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchBasicParam) arg).getManageIpMask();
        }
    }

    public String getManageIp() {
        return manageIp;
    }

    public MgrorchBasicParamBuilder setManageIp(String value) {
        this.manageIp = value;
        return this;
    }

    public String getManageIpMask() {
        return manageIpMask;
    }

    public MgrorchBasicParamBuilder setManageIpMask(String value) {
        this.manageIpMask = value;
        return this;
    }

    @Override
    public MgrorchBasicParam build() {
        Map<String, Object> values = new HashMap<>();
        values.put("manageIp", manageIp);
        values.put("manageIpMask", manageIpMask);
        return BindingProxy.of(MgrorchBasicParam.class, values);
    }
}
