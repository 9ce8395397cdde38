// Stand-in for a generated YANG binding typedef (vni-type) of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709;

import java.io.Serializable;
import java.util.Objects;

/**
 * Unlike the generated typedef class, this stub has no copy constructor taking another VniType.
 */
public class VniType implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Integer value;

    public VniType(Integer value) {
        this.value = Objects.requireNonNull(value);
    }

    public static VniType getDefaultInstance(String defaultValue) {
        return new VniType(Integer.valueOf(defaultValue));
    }

    public Integer getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof VniType && value.equals(((VniType) obj).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "VniType[_value=" + value + "]";
    }
}
