// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv6.prefix.index.list;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class Ipv6PrefixBuilder implements Builder<Ipv6Prefix> {
    private String index;
    private String ipv6Address;
    private String ipv6PrefixLength;
    private String maskLength;

    /**
     * Only a no-argument constructor exists in this stub, whereas a generated OpenDaylight builder
     * also has a constructor that copies every field from an existing Ipv6Prefix.
     */
    public Ipv6PrefixBuilder() {
    }

    public String getIndex() {
        return index;
    }

    public Ipv6PrefixBuilder setIndex(String value) {
        this.index = value;
        return this;
    }

    public String getIpv6Address() {
        return ipv6Address;
    }

    public Ipv6PrefixBuilder setIpv6Address(String value) {
        this.ipv6Address = value;
        return this;
    }

    public String getIpv6PrefixLength() {
        return ipv6PrefixLength;
    }

    public Ipv6PrefixBuilder setIpv6PrefixLength(String value) {
        this.ipv6PrefixLength = value;
        return this;
    }

    public String getMaskLength() {
        return maskLength;
    }

    public Ipv6PrefixBuilder setMaskLength(String value) {
        this.maskLength = value;
        return this;
    }

    @Override
    public Ipv6Prefix build() {
        Map<String, Object> values = new HashMap<>();
        values.put("index", index);
        values.put("ipv6Address", ipv6Address);
        values.put("ipv6PrefixLength", ipv6PrefixLength);
        values.put("maskLength", maskLength);
        return BindingProxy.of(Ipv6Prefix.class, values);
    }
}
