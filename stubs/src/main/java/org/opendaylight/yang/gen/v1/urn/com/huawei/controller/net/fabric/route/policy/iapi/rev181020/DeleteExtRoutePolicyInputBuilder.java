// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020;

import java.util.List;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated builder, this stub has no copy constructor from DeleteExtRoutePolicyInput.
 */
public class DeleteExtRoutePolicyInputBuilder implements Builder<DeleteExtRoutePolicyInput> {
    private List<String> deployDevice;
    private String nameIdentity;
    private String vnId;

    public DeleteExtRoutePolicyInputBuilder() {
    }

    public List<String> getDeployDevice() {
        return deployDevice;
    }

    public DeleteExtRoutePolicyInputBuilder setDeployDevice(List<String> value) {
        this.deployDevice = value;
        return this;
    }

    public String getNameIdentity() {
        return nameIdentity;
    }

    public DeleteExtRoutePolicyInputBuilder setNameIdentity(String value) {
        this.nameIdentity = value;
        return this;
    }

    public String getVnId() {
        return vnId;
    }

    public DeleteExtRoutePolicyInputBuilder setVnId(String value) {
        this.vnId = value;
        return this;
    }

    /**
     * Instead of building a generated value class, this stub hands a property-name map to
     * BindingProxy.of.
     */
    @Override
    public DeleteExtRoutePolicyInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("deployDevice", deployDevice);
        values.put("nameIdentity", nameIdentity);
        values.put("vnId", vnId);
        return BindingProxy.of(DeleteExtRoutePolicyInput.class, values);
    }
}
