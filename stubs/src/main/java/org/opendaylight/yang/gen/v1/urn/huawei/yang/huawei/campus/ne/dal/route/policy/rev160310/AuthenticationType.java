// Stand-in for a generated YANG binding enumeration of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310;

public enum AuthenticationType {
    None(0, "none"),
    Keychain(1, "keychain"),
    PasswordCipher(2, "password-cipher"),
    PasswordPlain(3, "password-plain");

    private final int value;

    private final String name;

    AuthenticationType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getIntValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static AuthenticationType forValue(int intValue) {
        for (AuthenticationType item : values()) {
            if (item.value == intValue) {
                return item;
            }
        }
        return null;
    }
}
