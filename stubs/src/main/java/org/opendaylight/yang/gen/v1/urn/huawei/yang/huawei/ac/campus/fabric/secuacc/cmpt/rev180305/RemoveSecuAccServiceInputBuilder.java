// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike a generated builder, this one has no field or setter for DeployParam's edgesBindVlan
 * list, so build() never records that list.
 */
public class RemoveSecuAccServiceInputBuilder implements Builder<RemoveSecuAccServiceInput> {
    private String deviceId;
    /**
     * This field is primitive, so an unset upgrade builds as false, whereas a generated builder
     * holds a Boolean and keeps null.
     */
    private boolean upgrade;
    private String vnId;

    public RemoveSecuAccServiceInputBuilder() {
    }

    public RemoveSecuAccServiceInputBuilder(RemoveSecuAccServiceInput base) {
        this.deviceId = (String) (Object) base.getDeviceId();
        this.upgrade = (boolean) (Object) base.getUpgrade();
        this.vnId = (String) (Object) base.getVnId();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public RemoveSecuAccServiceInputBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public boolean getUpgrade() {
        return upgrade;
    }

    public RemoveSecuAccServiceInputBuilder setUpgrade(boolean value) {
        this.upgrade = value;
        return this;
    }

    public String getVnId() {
        return vnId;
    }

    public RemoveSecuAccServiceInputBuilder setVnId(String value) {
        this.vnId = value;
        return this;
    }

    @Override
    public RemoveSecuAccServiceInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("deviceId", deviceId);
        values.put("upgrade", upgrade);
        values.put("vnId", vnId);
        return BindingProxy.of(RemoveSecuAccServiceInput.class, values);
    }
}
