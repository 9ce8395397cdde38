// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.port.vlan.infos.PortVlanInfo;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class GetPortVlanInfoOutputBuilder implements Builder<GetPortVlanInfoOutput> {
    private List<PortVlanInfo> portVlanInfo;

    public GetPortVlanInfoOutputBuilder() {
    }

    public GetPortVlanInfoOutputBuilder(GetPortVlanInfoOutput base) {
        this.portVlanInfo = (List<PortVlanInfo>) (Object) base.getPortVlanInfo();
    }

    public List<PortVlanInfo> getPortVlanInfo() {
        return portVlanInfo;
    }

    public GetPortVlanInfoOutputBuilder setPortVlanInfo(List<PortVlanInfo> value) {
        this.portVlanInfo = value;
        return this;
    }

    /**
     * Creates the output through BindingProxy from a field map, not through a generated Impl
     * class.
     */
    @Override
    public GetPortVlanInfoOutput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("portVlanInfo", portVlanInfo);
        return BindingProxy.of(GetPortVlanInfoOutput.class, values);
    }
}
