// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.rev181020.net.dhcp.relay;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Has no constructor from the BindVnInfo grouping and no fieldsFrom, both of which generated
 * builders provide.
 */
public class BindVnInfosBuilder implements Builder<BindVnInfos> {
    private String subnetId;
    private String vnId;
    private String vrfName;

    public BindVnInfosBuilder() {
    }

    public BindVnInfosBuilder(BindVnInfos base) {
        this.subnetId = (String) (Object) base.getSubnetId();
        this.vnId = (String) (Object) base.getVnId();
        this.vrfName = (String) (Object) base.getVrfName();
    }

    public String getSubnetId() {
        return subnetId;
    }

    public BindVnInfosBuilder setSubnetId(String value) {
        this.subnetId = value;
        return this;
    }

    public String getVnId() {
        return vnId;
    }

    public BindVnInfosBuilder setVnId(String value) {
        this.vnId = value;
        return this;
    }

    public String getVrfName() {
        return vrfName;
    }

    public BindVnInfosBuilder setVrfName(String value) {
        this.vrfName = value;
        return this;
    }

    @Override
    public BindVnInfos build() {
        Map<String, Object> values = new HashMap<>();
        values.put("subnetId", subnetId);
        values.put("vnId", vnId);
        values.put("vrfName", vrfName);
        return BindingProxy.of(BindVnInfos.class, values);
    }
}
