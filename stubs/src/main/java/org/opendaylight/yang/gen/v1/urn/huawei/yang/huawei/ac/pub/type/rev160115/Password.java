// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115;

public class Password {
    private String value;

    public Password(String value) {
        this.value = value;
    }

    public Password(Password source) {
        this.value = source == null ? null : source.getValue();
    }

    public Password() {
    }

    @SuppressWarnings("unchecked")
    public static <R> R getDefaultInstance(String value) {
        return (R) new Password(value);
    }

    public String getValue() {
        return value;
    }
}
