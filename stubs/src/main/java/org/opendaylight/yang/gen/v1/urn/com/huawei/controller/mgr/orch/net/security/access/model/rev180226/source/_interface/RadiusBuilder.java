// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.source._interface;

import java.util.List;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Only an empty constructor exists in this stub; generated binding builders also take an existing
 * Radius and copy its values.
 */
public class RadiusBuilder implements Builder<Radius> {
    private List<String> acctServer;
    private List<String> authenServer;
    private String radiusName;

    public RadiusBuilder() {
    }

    public List<String> getAcctServer() {
        return acctServer;
    }

    public RadiusBuilder setAcctServer(List<String> value) {
        this.acctServer = value;
        return this;
    }

    public List<String> getAuthenServer() {
        return authenServer;
    }

    public RadiusBuilder setAuthenServer(List<String> value) {
        this.authenServer = value;
        return this;
    }

    public String getRadiusName() {
        return radiusName;
    }

    public RadiusBuilder setRadiusName(String value) {
        this.radiusName = value;
        return this;
    }

    @Override
    public Radius build() {
        Map<String, Object> values = new HashMap<>();
        values.put("acctServer", acctServer);
        values.put("authenServer", authenServer);
        values.put("radiusName", radiusName);
        return BindingProxy.of(Radius.class, values);
    }
}
