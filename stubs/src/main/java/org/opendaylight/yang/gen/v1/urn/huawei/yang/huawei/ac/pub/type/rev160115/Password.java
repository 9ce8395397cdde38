// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115;

public class Password {

    public Password(String arg0) {
    }

    public Password() {
    }

    public static <R> R getDefaultInstance(String arg0) {
        return null;
    }

    public String getValue() {
        return null;
    }
}
