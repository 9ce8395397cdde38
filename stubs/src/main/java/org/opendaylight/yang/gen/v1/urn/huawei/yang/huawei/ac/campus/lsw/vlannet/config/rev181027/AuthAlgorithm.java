// Stand-in for a generated YANG binding enumeration of module revision rev181027.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027;

public enum AuthAlgorithm {
    HmacMd5(0, "hmac-md5"),
    HmacSha256(1, "hmac-sha256"),
    Md5(2, "md5");

    private final int value;

    private final String name;

    AuthAlgorithm(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static AuthAlgorithm forValue(int intValue) {
        for (AuthAlgorithm item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}
