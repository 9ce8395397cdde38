// Stand-in for a generated YANG binding typedef (vrf-name-type) of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709;

import java.io.Serializable;
import java.util.Objects;

/**
 * Unlike the generated typedef class, this stub has no copy constructor taking another
 * VrfNameType.
 */
public class VrfNameType implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String value;

    public VrfNameType(String value) {
        this.value = Objects.requireNonNull(value);
    }

    public static VrfNameType getDefaultInstance(String defaultValue) {
        return new VrfNameType(defaultValue);
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof VrfNameType && value.equals(((VrfNameType) obj).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "VrfNameType[_value=" + value + "]";
    }
}
