// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.common.util.validator;

public class DomainValidate {
    /** Two or more dot-separated labels of letters, digits and inner hyphens, 63 characters at most each. */
    private static final java.util.regex.Pattern DOMAIN = java.util.regex.Pattern.compile(
        "(?=.{1,253}$)([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?\\.)+[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?");

    public static boolean validateDomainName(String domainName) {
        return domainName != null && DOMAIN.matcher(domainName).matches();
    }
}
