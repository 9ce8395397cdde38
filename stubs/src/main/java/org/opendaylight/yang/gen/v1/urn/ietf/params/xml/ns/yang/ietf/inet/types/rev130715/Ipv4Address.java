// Stand-in for a generated YANG binding typedef (ipv4-address) of module revision rev130715.
package org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.inet.types.rev130715;

import java.io.Serializable;
import java.util.Objects;

public class Ipv4Address implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String value;

    /**
     * Only null is rejected; the generated class also rejects text not matching the ipv4-address
     * pattern.
     */
    public Ipv4Address(String value) {
        this.value = Objects.requireNonNull(value);
    }

    public static Ipv4Address getDefaultInstance(String defaultValue) {
        return new Ipv4Address(defaultValue);
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Ipv4Address && value.equals(((Ipv4Address) obj).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "Ipv4Address[_value=" + value + "]";
    }
}
