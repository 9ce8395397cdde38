// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Only an empty constructor exists in this stub; generated binding builders also take an existing
 * MasterAccountServers and copy its values.
 */
public class MasterAccountServersBuilder implements Builder<MasterAccountServers> {
    private String address;
    private Integer port;
    private Integer weight;

    public MasterAccountServersBuilder() {
    }

    public String getAddress() {
        return address;
    }

    public MasterAccountServersBuilder setAddress(String value) {
        this.address = value;
        return this;
    }

    public Integer getPort() {
        return port;
    }

    public MasterAccountServersBuilder setPort(Integer value) {
        this.port = value;
        return this;
    }

    public Integer getWeight() {
        return weight;
    }

    public MasterAccountServersBuilder setWeight(Integer value) {
        this.weight = value;
        return this;
    }

    @Override
    public MasterAccountServers build() {
        Map<String, Object> values = new HashMap<>();
        values.put("address", address);
        values.put("port", port);
        values.put("weight", weight);
        return BindingProxy.of(MasterAccountServers.class, values);
    }
}
