// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.port.vlan.infos.PortVlanInfo;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class GetPortVlanInfoOutputBuilder {
    private List<PortVlanInfo> portVlanInfo;

    public GetPortVlanInfoOutputBuilder() {
    }

    public GetPortVlanInfoOutputBuilder(GetPortVlanInfoOutput base) {
        this.portVlanInfo = base.getPortVlanInfo();
    }

    public List<PortVlanInfo> getPortVlanInfo() {
        return portVlanInfo;
    }

    public GetPortVlanInfoOutputBuilder setPortVlanInfo(List<PortVlanInfo> value) {
        this.portVlanInfo = value;
        return this;
    }

    public GetPortVlanInfoOutput build() {
        return new GetPortVlanInfoOutputImpl(this);
    }

    private static final class GetPortVlanInfoOutputImpl implements GetPortVlanInfoOutput {
        private final List<PortVlanInfo> portVlanInfo;

        GetPortVlanInfoOutputImpl(GetPortVlanInfoOutputBuilder builder) {
            this.portVlanInfo = builder.getPortVlanInfo();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return GetPortVlanInfoOutput.class;
        }

        public List<PortVlanInfo> getPortVlanInfo() {
            return portVlanInfo;
        }

        @Override
        public String toString() {
            return "GetPortVlanInfoOutput{" + "portVlanInfo=" + portVlanInfo + "}";
        }
    }
}
