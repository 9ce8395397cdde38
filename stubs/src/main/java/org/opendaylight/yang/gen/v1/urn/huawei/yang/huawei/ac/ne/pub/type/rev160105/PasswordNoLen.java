// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.pub.type.rev160105;

public class PasswordNoLen {
    private final String value;

    /**
     * This stub stores a null value, unlike the generated typedef, which rejects null. The copy
     * constructor also turns a null source into a null value.
     */
    public PasswordNoLen(String value) {
        this.value = value;
    }

    public PasswordNoLen(PasswordNoLen source) {
        this.value = source == null ? null : source.getValue();
    }

    public static PasswordNoLen getDefaultInstance(String defaultValue) {
        return new PasswordNoLen(defaultValue);
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PasswordNoLen && java.util.Objects.equals(value, ((PasswordNoLen) other).value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return "PasswordNoLen[" + value + "]";
    }
}
