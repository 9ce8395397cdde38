// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.deploy.param.EdgesBindVlan;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeploySecuAccServiceInputBuilder implements Builder<DeploySecuAccServiceInput> {
    private String deviceId;
    private List<EdgesBindVlan> edgesBindVlan;
    private boolean upgrade;
    private String vnId;

    public DeploySecuAccServiceInputBuilder() {
    }

    /**
     * Generated builders also take a DeployParam and offer fieldsFrom. This stub copies only from
     * a full input.
     */
    public DeploySecuAccServiceInputBuilder(DeploySecuAccServiceInput base) {
        this.deviceId = (String) (Object) base.getDeviceId();
        this.edgesBindVlan = (List<EdgesBindVlan>) (Object) base.getEdgesBindVlan();
        this.upgrade = (boolean) (Object) base.getUpgrade();
        this.vnId = (String) (Object) base.getVnId();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DeploySecuAccServiceInputBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public List<EdgesBindVlan> getEdgesBindVlan() {
        return edgesBindVlan;
    }

    public DeploySecuAccServiceInputBuilder setEdgesBindVlan(List<EdgesBindVlan> value) {
        this.edgesBindVlan = value;
        return this;
    }

    public boolean getUpgrade() {
        return upgrade;
    }

    public DeploySecuAccServiceInputBuilder setUpgrade(boolean value) {
        this.upgrade = value;
        return this;
    }

    public String getVnId() {
        return vnId;
    }

    public DeploySecuAccServiceInputBuilder setVnId(String value) {
        this.vnId = value;
        return this;
    }

    /**
     * Hands a map from field name to value to BindingProxy instead of building a generated Impl
     * class.
     */
    @Override
    public DeploySecuAccServiceInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("deviceId", deviceId);
        values.put("edgesBindVlan", edgesBindVlan);
        values.put("upgrade", upgrade);
        values.put("vnId", vnId);
        return BindingProxy.of(DeploySecuAccServiceInput.class, values);
    }
}
