// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv4.prefix.index.list;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated builder, this stub has no copy constructor from Ipv4Prefix.
 */
public class Ipv4PrefixBuilder implements Builder<Ipv4Prefix> {
    private String index;
    private String ipAddress;
    private String maskLength;

    public Ipv4PrefixBuilder() {
    }

    public String getIndex() {
        return index;
    }

    public Ipv4PrefixBuilder setIndex(String value) {
        this.index = value;
        return this;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public Ipv4PrefixBuilder setIpAddress(String value) {
        this.ipAddress = value;
        return this;
    }

    public String getMaskLength() {
        return maskLength;
    }

    public Ipv4PrefixBuilder setMaskLength(String value) {
        this.maskLength = value;
        return this;
    }

    /**
     * Instead of a generated value class, the result comes from BindingProxy.of over a
     * property-name map.
     */
    @Override
    public Ipv4Prefix build() {
        Map<String, Object> values = new HashMap<>();
        values.put("index", index);
        values.put("ipAddress", ipAddress);
        values.put("maskLength", maskLength);
        return BindingProxy.of(Ipv4Prefix.class, values);
    }
}
