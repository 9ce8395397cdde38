package com.huawei.ar.arsecureauth.constants;

/**
 * define static final
 *
 */
public final class ArSecureAuthConstants {
    /**
     * Holds constants only, so it is never instantiated.
     */
    private ArSecureAuthConstants() {
    }

    /**
     * arsecureauth regex
     */
    public static final String ARSECUREAUTH_REGEX_WEP = "[0-9A-Za-z]{5}$";

    /**
     * arsecureauth regex
     */
    public static final String ARSECUREAUTH_REGEX_WPA = "^(?!\")(?!.*\"$)[0-9A-Za-z\\x21-\\x3e\\x40-\\x7e]{8,63}$";

    /**
     * arsecureauth regex
     */
    public static final String ARSECUREAUTH_REGEX_ALL_ASTERISK = "^\\*+$";

    /**
     * arsecureauth regex
     */
    public static final String ARSECUREAUTH_REGEX_WAPI = "^(?!\")(?!.*\"$)[0-9A-Za-z\\x21-\\x3e\\x40-\\x7e]{8,64}$";

    /**
     * daa type disable
     */
    public static final String ARSECUREAUTH_DAA_TYPE_DISABLE = "disable";

    /**
     * auth for the ar which is open model
     */
    public static final String ARSECUREAUTH_AUTH_OPEN = "open";

    /**
     * auth for the ar which is psk model
     */
    public static final String ARSECUREAUTH_AUTH_PSK = "psk";

    /**
     * auth for the psk password type wep
     */
    public static final String ARSECUREAUTH_ENCRYPT_WEP = "wep";

    /**
     * auth for the psk password type wpa
     */
    public static final String ARSECUREAUTH_ENCRYPT_WPA = "wpa";

    /**
     * auth for the psk password type wpa2
     */
    public static final String ARSECUREAUTH_ENCRYPT_WPA2 = "wpa2";

    /**
     * auth for the psk password type wapi
     */
    public static final String ARSECUREAUTH_ENCRYPT_WAPI = "wapi";

    /**
     * reauth for free auth
     */
    public static final String ARSECUREAUTH_FREEAUTH_REAUTH = "reAuth";

    /**
     * security auth free auth type mac
     */
    public static final String ARSECUREAUTH_FREEAUTH_MAC = "mac";

    /**
     * security auth escape type
     */
    public static final String SECUREAUTH_ESCAPE_NONEW = "noNew";

    /**
     * security auth escape type
     */
    public static final String SECUREAUTH_ESCAPE_NOAUTH = "noAuth";


    /**
     * base unit expire
     */
    public static final String ARSECUREAUTH_EXPIRE_MINUTE = "minute";

    /**
     * base unit expire
     */
    public static final String ARSECUREAUTH_EXPIRE_HOUR = "hour";

    /**
     * base unit expire
     */
    public static final String ARSECUREAUTH_EXPIRE_DAY = "day";

    /**
     * userDefined
     */
    public static final String SECUREAUTH_ESCAPE_USERDEFINED = "userDefined";

    /**
     * minutes in an hour
     */
    public static final int ARSECUREAUTH_EXPIRE_HOUR_MINUTE = 60;

    /**
     * minutes in a day
     */
    public static final int ARSECUREAUTH_EXPIRE_DAY_MINUTE = 1440;

    /**
     * portal auth expire minimum
     */
    public static final int ARSECUREAUTH_PORTAL_AUTH_EXPIRE_MIN = 1;

    /**
     * portal auth expire hour
     */
    public static final int ARSECUREAUTH_PORTAL_AUTH_EXPIRE_HOUR = 23;

    /**
     * portal auth expire day
     */
    public static final int ARSECUREAUTH_PORTAL_AUTH_EXPIRE_DAY = 365;

    /**
     * portal auth expire minute
     */
    public static final int ARSECUREAUTH_PORTAL_AUTH_EXPIRE_MINUTE = 59;

    /**
     * secureAuth arPortal portalController
     */
    public static final String SECUREAUTH_PORTAL_CONTROLLER = "portalController";

    /**
     * secureauth user group id error
     */
    public static final String SECUREAUTH_USER_GROUP_ID_FORMAT_ERROR =
            "core.validator.network.secureauth.config.user.group.id.format.error.0304030071";

    /**
     * secureauth register expire unit error
     */
    public static final String SECUREAUTH_REGISTER_EXPIRE_UNIT_ERROR =
            "core.validator.network.secureauth.config.register.expire.unit.error.0304030048";

    /**
     * secureauth register expire error
     */
    public static final String SECUREAUTH_REGISTER_EXPIRE_ERROR =
            "core.validator.network.secureauth.config.register.expire.error.0304030013";
}
