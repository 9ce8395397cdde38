// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.access.node;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ClientType;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class AuthPortsBuilder implements Builder<AuthPorts> {
    private String authPorfileName;
    private String authPortName;
    private ClientType peerDeviceType;

    public AuthPortsBuilder() {
    }

    public AuthPortsBuilder(AuthPorts base) {
        this.authPorfileName = (String) (Object) base.getAuthPorfileName();
        this.authPortName = (String) (Object) base.getAuthPortName();
        this.peerDeviceType = (ClientType) (Object) base.getPeerDeviceType();
    }

    public String getAuthPorfileName() {
        return authPorfileName;
    }

    public AuthPortsBuilder setAuthPorfileName(String value) {
        this.authPorfileName = value;
        return this;
    }

    public String getAuthPortName() {
        return authPortName;
    }

    public AuthPortsBuilder setAuthPortName(String value) {
        this.authPortName = value;
        return this;
    }

    public ClientType getPeerDeviceType() {
        return peerDeviceType;
    }

    public AuthPortsBuilder setPeerDeviceType(ClientType value) {
        this.peerDeviceType = value;
        return this;
    }

    @Override
    public AuthPorts build() {
        Map<String, Object> values = new HashMap<>();
        values.put("authPorfileName", authPorfileName);
        values.put("authPortName", authPortName);
        values.put("peerDeviceType", peerDeviceType);
        return BindingProxy.of(AuthPorts.class, values);
    }
}
