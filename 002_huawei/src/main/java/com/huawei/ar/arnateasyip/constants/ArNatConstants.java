/*
 * Holds the ACL type checkAcl requires, a lower and upper ACL number bound, and the operation
 * strings set on config objects.
 */
package com.huawei.ar.arnateasyip.constants;

public final class ArNatConstants {
    public static final String ACL_ADVANCE_TYPE = "advance";

    public static final int ACL_NUMBER_LOWER = 3100;

    public static final int ACL_NUMBER_UPPER = 3999;

    public static final String CONFIG_OPERATION_CREATE = "create";

    public static final String CONFIG_OPERATION_UPDATE = "update";

    public static final String CONFIG_OPERATION_DELETE = "delete";

    private ArNatConstants() {
    }
}
