// Stand-in for a generated YANG binding union typedef (ip-address) of module revision rev130715.
package org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.inet.types.rev130715;

import java.io.Serializable;

/**
 * Unlike the generated union class, equals and hashCode are not overridden, so equal addresses
 * compare unequal.
 */
public class IpAddress implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Ipv4Address ipv4Address;

    private final Ipv6Address ipv6Address;

    public IpAddress(Ipv4Address value) {
        this.ipv4Address = value;
        this.ipv6Address = null;
    }

    public IpAddress(Ipv6Address value) {
        this.ipv4Address = null;
        this.ipv6Address = value;
    }

    public Ipv4Address getIpv4Address() {
        return ipv4Address;
    }

    public Ipv6Address getIpv6Address() {
        return ipv6Address;
    }

    public char[] getValue() {
        return (ipv4Address != null ? ipv4Address.getValue() : ipv6Address.getValue()).toCharArray();
    }

    @Override
    public String toString() {
        return "IpAddress[_value=" + new String(getValue()) + "]";
    }
}
