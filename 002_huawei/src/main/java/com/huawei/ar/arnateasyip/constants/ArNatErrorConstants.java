package com.huawei.ar.arnateasyip.constants;

/**
 * Message keys passed to ValidatorException. Each key ends in its own numeric code, from
 * 0000000001 to 0000000011, so a new key takes the next number.
 */
public final class ArNatErrorConstants {
    /**
     * core.validator.network.arnat.id.format.0000000001 invalid ID format.
     */
    public static final String NCV_ARNAT_ID_FORMAT = "core.validator.network.arnat.id.format.0000000001";

    /**
     * core.validator.network.arnat.id.repeat.0000000002 duplicate ID.
     */
    public static final String NCV_ARNAT_ID_REPEAT = "core.validator.network.arnat.id.repeat.0000000002";

    /**
     * core.validator.network.arnat.id.not.exist.0000000003 ID does not exist.
     */
    public static final String NCV_ARNAT_ID_NOT_EXIST = "core.validator.network.arnat.id.not.exist.0000000003";

    /**
     * core.validator.network.arnat.acl.not.exist.0000000004 ACL template does not exist.
     */
    public static final String NCV_ARNAT_ACL_NOT_EXIST = "core.validator.network.arnat.acl.not.exist.0000000004";

    /**
     * core.validator.network.arnat.aclid.format.0000000005 invalid ACL template ID format.
     */
    public static final String NCV_ACL_ID_FORMATE = "core.validator.network.arnat.aclid.format.0000000005";

    /**
     * core.validator.network.arnat.interface.not.exist.0000000006 interface does not exist.
     */
    public static final String NCV_ARNAT_INTERFACE_NOT_EXIST =
        "core.validator.network.arnat.interface.not.exist.0000000006";

    /**
     * core.validator.network.arnat.interface.repeat.0000000007 interface already exists.
     */
    public static final String NCV_ARNAT_INTERFACE_REPEAT = "core.validator.network.arnat.interface.repeat.0000000007";

    /**
     * core.validator.network.arnat.interfece.update.error.0000000008 interface update error.
     */
    public static final String NCV_ARNAT_INTERFACE_UPDATE_ERROR =
            "core.validator.network.arnat.interfece.update.error.0000000008";

    /**
     * core.validator.network.arnat.acl.range.error.0000000009 ACL template type is not allowed.
     */
    public static final String NCV_ARNAT_ACL_RANGE_ERROR = "core.validator.network.arnat.acl.range.error.0000000009";

    /**
     * core.validator.network.arnat.interface.null.0000000010 interface object is empty.
     */
    public static final String NCV_ARNAT_INTERFACE_NULL = "core.validator.network.arnat.interface.null.0000000010";

    /**
     * core.validator.network.arnat.acl.null.0000000011 acl is empty.
     */
    public static final String NCV_ARNAT_ACL_NULL = "core.validator.network.arnat.acl.null.0000000011";

    private ArNatErrorConstants() {

    }
}
