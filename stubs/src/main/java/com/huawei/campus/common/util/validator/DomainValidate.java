// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.common.util.validator;

public class DomainValidate {

    public static boolean validateDomainName(String arg0) {
        return false;
    }
}
