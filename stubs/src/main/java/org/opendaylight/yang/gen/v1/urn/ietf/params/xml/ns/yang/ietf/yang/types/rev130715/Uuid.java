// Stand-in for a generated YANG binding typedef (uuid) of module revision rev130715.
package org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715;

import java.io.Serializable;
import java.util.Objects;

public class Uuid implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String value;

    /**
     * Only null is rejected; the generated class also rejects text not matching the uuid pattern.
     */
    public Uuid(String value) {
        this.value = Objects.requireNonNull(value);
    }

    public Uuid(Uuid source) {
        this(source.getValue());
    }

    public static Uuid getDefaultInstance(String defaultValue) {
        return new Uuid(defaultValue);
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Uuid && value.equals(((Uuid) obj).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "Uuid[_value=" + value + "]";
    }
}
