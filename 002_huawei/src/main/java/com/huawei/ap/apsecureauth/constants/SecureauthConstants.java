package com.huawei.ap.apsecureauth.constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Configuration constant class
 *
 */
public final class SecureauthConstants {
    /**
     * WEP 40 passphrase key pattern
     */
    public static final Pattern PASS_PHRASE_WEP_40_REGEX_PATTERN = Pattern.compile("[0-9A-Za-z]{5}$");

    /**
     * WEP 104 passphrase key pattern
     */
    public static final Pattern PASS_PHRASE_WEP_104_REGEX_PATTERN = Pattern.compile("[0-9A-Za-z]{13}$");

    /**
     * WEP 128 passphrase key pattern
     */
    public static final Pattern PASS_PHRASE_WEP_128_REGEX_PATTERN = Pattern.compile("[0-9A-Za-z]{16}$");

    /**
     * WEP 40 hexadecimal key pattern
     */
    public static final Pattern HEX_WEP_40_REGEX_PATTERN = Pattern.compile("[0-9A-Fa-f]{10}$");

    /**
     * WEP 104 hexadecimal key pattern
     */
    public static final Pattern HEX_WEP_104_REGEX_PATTERN = Pattern.compile("[0-9A-Fa-f]{26}$");

    /**
     * Parameter configuration key of the authentication template directory
     */
    public static final String SECUREAUTH_AUTH_TEMPLATE = "template";

    /**
     * Installation parameter configuration key
     */
    public static final String SYSTEM_CONFIG_INSTALL_PARAM = "campus.installParam";

    /**
     * Regular expression of password for wpa authentication mode
     */
    public static final String SECUREAUTH_REGEX_WPA = "^(?!\")(?!.*\"$)[0-9A-Za-z\\x21-\\x3e\\x40-\\x7e]{8,63}$";

    /**
     * Regular expression. All characters are "*".
     */
    public static final String SECUREAUTH_REGEX_ALL_ASTERISK = "^\\*+$";

    /**
     * User name regular expression for supporting alphanumeric characters and underscores
     */
    public static final String USERNAME_KEY_REGEX = "[0-9A-Za-z\\_]{1,100}";

    /**
     * Maximum number of authentication templates
     */
    public static final int SECUREAUTH_MAX_NUM = 20;

    /**
     * Minimum length of authentication template name
     */
    public static final int SECUREAUTH_NAME_LENGTH_MIN = 1;

    /**
     * Maximum length of authentication template name
     */
    public static final int SECUREAUTH_NAME_LENGTH_MAX = 64;

    /**
     * Maximum length of authentication template key
     */
    public static final int SECUREAUTH_KEY_LENGTH_MAX = 64;

    /**
     * Maximum description length of authentication template
     */
    public static final int SECUREAUTH_DESCRIPTION_LENGTH_MAX = 255;

    /**
     * Psk authentication wep mode password length
     */
    public static final int SECUREAUTH_PSK_WEP_KEY_LENGTH = 5;

    /**
     * Maximum number of portal_free_rules
     */
    public static final int SECUREAUTH_PORTAL_FREE_RULES_MAX = 16;

    /**
     * Minimum value of portal_free_rules_port
     */
    public static final int SECUREAUTH_PORTAL_FREE_RULES_PORT_MIN = 1;

    /**
     * Maximum value of portal_free_rules_port
     */
    public static final int SECUREAUTH_PORTAL_FREE_RULES_PORT_MAX = 65535;

    /**
     * Maximum FreeRules length
     */
    public static final int SECUREAUTH_FREE_RULES_LENGTH_MAX = 127;

    /**
     * Minimum length of FreeRules
     */
    public static final int SECUREAUTH_FREE_RULES_LENGTH_MIN = 3;

    /**
     * Maximum value of third-party jump link length
     */
    public static final int SECUREAUTH_PORTAL_THIRD_URL_LENGTH_MAX = 200;

    /**
     * Minimum value of third-party jump link length
     */
    public static final int SECUREAUTH_PORTAL_THIRD_URL_LENGTH_MIN = 1;

    /**
     * Minimum key length for third-party jump link
     */
    public static final int SECUREAUTH_PORTAL_THIRD_SHAREKEY_LENGTH_MIN = 1;

    /**
     * Maximum key length for third-party jump link
     */
    public static final int SECUREAUTH_PORTAL_THIRD_SHAREKEY_LENGTH_MAX = 16;

    /**
     * Primary radius server weight
     */
    public static final int SECUREAUTH_MASTER_SERVER_WEIGHT = 80;

    /**
     * Standby radius server weight
     */
    public static final int SECUREAUTH_SLAVE_SERVER_WEIGHT = 40;

    /**
     * Number of primary radius servers
     */
    public static final int SECUREAUTH_MASTER_SERVER_NUM = 1;

    /**
     * Number of standby radius servers
     */
    public static final int SECUREAUTH_SLAVE_SERVER_MAX_NUM = 1;

    /**
     * Minimum port number of radius server
     */
    public static final int SECUREAUTH_SERVER_PORT_MIN_NUM = 1;

    /**
     * Maximum port number of radius server
     */
    public static final int SECUREAUTH_SERVER_PORT_MAX_NUM = 65535;

    /**
     * Minimum shared key length of radius server
     */
    public static final int SECUREAUTH_SERVER_SHAREKEY_MIN_LENGTH = 1;

    /**
     * Maximum shared key length of radius server
     */
    public static final int SECUREAUTH_SERVER_SHAREKEY_MAX_LENGTH = 128;

    /**
     * Radius maximum ipsegs
     */
    public static final int SECUREAUTH_SERVER_IPSEGS_MAX_NUM = 32;


    /**
     * daa type disable.
     */
    public static final String SECUREAUTH_DAA_TYPE_DISABLE = "disable";

    /**
     * daa type includes.
     */
    public static final String SECUREAUTH_DAA_TYPE_INCLUDES = "includes";

    /**
     * daa type excludes.
     */
    public static final String SECUREAUTH_DAA_TYPE_EXCLUDES = "excludes";

    /**
     * Portal related dictionary update constants
     * Disable portal
     */
    public static final String SECUREAUTH_PORTAL_DISABLE = "portalDisable";

    /**
     * Portal set up locally on AC.
     */
    public static final String SECUREAUTH_PORTAL_CONTROLLER = "portalController";

    /**
     * Portal server deployment
     */
    public static final String SECUREAUTH_PORTAL_THIRD = "portalThird";

    /**
     * Integrated on leave.
     */
    public static final String SECUREAUTH_PORTAL_INDIRECT = "portalIndirect";

    /**
     * Portal username Minimum length
     */
    public static final int SECUREAUTH_PORTAL_INSIDE_S_MIN_LENGTH = 1;

    /**
     * Portal username maximum length
     */
    public static final int SECUREAUTH_PORTAL_INSIDE_S_MAX_LENGTH = 31;

    /**
     * Portal Maximum Port Number
     */
    public static final int SECUREAUTH_PORTAL_INSIDE_PORT_MAX = 55535;

    /**
     * Portal Minimum port number
     */
    public static final int SECUREAUTH_PORTAL_INSIDE_PORT_MIN = 1025;

    /**
     * Portal authentication mode constraint
     * Authentication mode-open
     */
    public static final String SECUREAUTH_AUTH_OPEN = "open";

    /**
     * Authentication mode-owe
     */
    public static final String SECUREAUTH_AUTH_OWE = "owe";

    /**
     * Authentication mode-psk
     */
    public static final String SECUREAUTH_AUTH_PSK = "psk";

    /**
     * Authentication mode - psk combined with mac authentication
     */
    public static final String SECUREAUTH_AUTH_PSK_AND_MAC_AUTH = "pskmacauth";

    /**
     * Authentication mode-psk and portal authentication
     */
    public static final String SECUREAUTH_AUTH_PSK_PORTAL = "pskportal";

    /**
     * Authentication mode - ppsk authentication
     */
    public static final String SECUREAUTH_AUTH_PPSK = "ppsk";

    /**
     * SAE mode
     */
    public static final String SECUREAUTH_AUTH_SAE = "sae";

    /**
     * SAE PSK dual-mode authentication
     */
    public static final String SECUREAUTH_AUTH_SAE_PSK = "psk-sae";

    /**
     * Mac authentication mode
     */
    public static final String SECUREAUTH_AUTH_MAC = "mac";

    /**
     * Authenticate chap of portal authentication method
     */
    public static final String AUTH_METHOD_CHAP = "CHAP";

    /**
     * Authenticate pap of portal authentication method
     */
    public static final String AUTH_METHOD_PAP = "PAP";

    /**
     * Authentication mode - 802.1x authentication
     */
    public static final String SECUREAUTH_AUTH_DOT1X = "dot1x";

    /**
     * Encryption Mode - wep Encryption
     */
    public static final String SECUREAUTH_ENCRYPT_WEP = "wep";

    /**
     * WEP 40 CIPHER KEY DIGITS
     */
    public static final String SECUREAUTH_WEP_40 = "40";

    /**
     * WEP 104 CIPHER KEY DIGITS
     */
    public static final String SECUREAUTH_WEP_104 = "104";

    /**
     * WEP 128 CIPHER KEY DIGITS
     */
    public static final String SECUREAUTH_WEP_128 = "128";

    /**
     * Encryption Mode - WPA1ANDWPA2 Encryption
     */
    public static final String SECUREAUTH_ENCRYPT_WPA1ANDWPA2 = "wpa1AndWpa2";

    /**
     * Encryption mode - wpa2 encryption
     */
    public static final String SECUREAUTH_ENCRYPT_WPA2 = "wpa2";

    /**
     * Encryption mode - wpa encryption
     */
    public static final String SECUREAUTH_ENCRYPT_WPA = "wpa";

    /**
     * Encryption Mode - WPA2ANDWPA3 Encryption
     * Hybrid mode of wpa2 and wpa3
     */
    public static final String SECUREAUTH_ENCRYPT_WPA2ANDWPA3 = "wpa2AndWpa3";

    /**
     * Encryption mode - wpa3 encryption
     */
    public static final String SECUREAUTH_ENCRYPT_WPA3 = "wpa3";

    /**
     * WPA encryption mode - encryption algorithm AES
     */
    public static final String SECUREAUTH_KEY_TYPE_AES = "Aes";

    /**
     * WPA3 encryption mode - encryption algorithm AES256GCM
     */
    public static final String SECUREAUTH_KEY_TYPE_AES256GCM = "gcmp256";

    /**
     * WPA encryption mode - encryption algorithm TKIP
     */
    public static final String SECUREAUTH_KEY_TYPE_TKIP = "Tkip";

    /**
     * WPA encryption mode - encryption algorithm AESTKIP
     */
    public static final String SECUREAUTH_KEY_TYPE_AESTKIP = "AesTkip";

    /**
     * Dot1x Authentication Mode - CHAPExtra authentication mode
     */
    public static final String SECUREAUTH_DOT1X_CHAP = "chap";

    /**
     * dot1x authentication mode - pap extensive authentication method
     */
    public static final String SECUREAUTH_DOT1X_PAP = "pap";

    /**
     * dot1x authentication mode - eap extensive authentication method
     */
    public static final String SECUREAUTH_DOT1X_EAP = "eap";

    /**
     * reAuth - Exempt Authentication Mode-Relogin
     */
    public static final String SECUREAUTH_FREEAUTH_REAUTH = "reAuth";

    /**
     * mac - Exempt Authentication Mode-Exempt MAC Configuration
     */
    public static final String SECUREAUTH_FREEAUTH_MAC = "mac";

    /**
     * portal-Exempted from authentication mode-exempted from portal configuration
     */
    public static final String SECUREAUTH_FREEAUTH_PORTAL = "portal";

    /**
     * Domain Name Rules
     */
    public static final String SECUREAUTH_FREE_RULE_DOMAIN = "domain";

    /**
     * ip rule
     */
    public static final String SECUREAUTH_FREE_RULE_IP = "ip";

    /**
     * Configuration related dictionary
     * Portal Escape Policy - New User Not Supported.
     */
    public static final String SECUREAUTH_ESCAPE_NONEW = "noNew";

    /**
     *Portal indicates that the user-defined escape policy.
     */
    public static final String USER_DEFINED_ESCAPE_STRATEGY = "userDefined";

    /**
     * Portal escape policy - Do not authenticate new users.
     */
    public static final String SECUREAUTH_ESCAPE_NOAUTH = "noAuth";

    /**
     * Portal expiry hour
     */
    public static final String SECUREAUTH_EXPIRE_HOUR = "hour";

    /**
     * Portal expiration minute
     */
    public static final String SECUREAUTH_EXPIRE_MINUTE = "minute";

    /**
     * Portal expiration day
     */
    public static final String SECUREAUTH_EXPIRE_DAY = "day";

    /**
     * Number of minutes per hour
     */
    public static final int SECUREAUTH_EXPIRE_HOUR_MINUTE = 60;

    /**
     * Minimum time in the range of portal authentication
     */
    public static final int SECUREAUTH_PORTAL_AUTH_EXPIRE_MIN = 1;

    /**
     * Indicates the default value of the maximum number of portal access times.
     */
    public static final int DEFAULT_MAX_ACCESS_NUMBER = -1;

    /**
     * Number of minutes per day
     */
    public static final int SECUREAUTH_EXPIRE_DAY_MINUTE = 1440;

    /**
     * Maximum time range of portal authentication-hours
     */
    public static final int SECUREAUTH_PORTAL_AUTH_EXPIRE_HOUR = 23;

    /**
     * Portal authentication maximum time range-minute
     */
    public static final int SECUREAUTH_PORTAL_AUTH_EXPIRE_MINUTE = 59;

    /**
     * Portal authentication maximum time range-day
     */
    public static final int SECUREAUTH_PORTAL_AUTH_EXPIRE_DAY = 365;

    /**
     * Portal Free Authentication IP Mask Range Minimum Value
     */
    public static final int SECUREAUTH_PORTAL_FREE_AUTH_MASK_MIN = 1;

    /**
     * authentication information set log parameter list size
     */
    public static final int SECUREAUTH_CONFIG_LOG_SIZE = 3;

    /**
     * Maximum mask range value for portal freeauthentication
     */
    public static final int SECUREAUTH_PORTAL_FREE_AUTH_MASK_MAX = 32;

    /**
     * authentication information deletion log parameter list size
     */
    public static final int SECUREAUTH_DELETE_LOG_SIZE = 2;

    /**
     * Disable Portal Log Parameter Quantity
     */
    public static final int SECUREAUTH_PORTAL_OFF_LOG_PARAM_NUM = 2;

    /**
     * Local Portal authentication parameters for logs
     */
    public static final int SECUREAUTH_PORTAL_AC_LOG_PARAM_NUM = 13;

    /**
     * Semi-three-party portal authentication parameters for logs
     */
    public static final int SECUREAUTH_PORTAL_THIRD_LOG_PARAM_NUM = 27;

    /**
     * Parameters of a three-party portal authentication Log
     */
    public static final int SECUREAUTH_PORTAL_INSIDE_LOG_PARAM_NUM = 6;

    /**
     * PSK authentication parameters for logs
     */
    public static final int SECUREAUTH_AUTH_PSK_LOG_PARAM_NUM = 3;

    /**
     * MAC authentication parameters for logs
     */
    public static final int SECUREAUTH_AUTH_MAC_LOG_PARAM_NUM = 11;

    /**
     * Dot1x authentication log parameters
     */
    public static final int SECUREAUTH_AUTH_DOT1X_LOG_PARAM_NUM = 13;

    //update the configuration object logs related to the dictionary configuration

    /**
     *Authentication mode parameter value 802.1X for logs
     */
    public static final String SECUREAUTH_LOG_AUTH_MODE_DOT1X_OBJECT = "802.1X";

    /**
     *Authentication method Parameter value WPA1 and WPA2 for logs
     */
    public static final String SECUREAUTH_LOG_AUTH_ENCRYPT_WPA12_OBJECT = "WPA1 and WPA2";

    /**
     * Authentication current authentication mode of template
     */
    public static final String SECUREAUTH_LOG_AUTH_MODE_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.mode.object";

    /**
     * Authentication encryption mode of the authentication template
     */
    public static final String SECUREAUTH_LOG_AUTH_ENCRYPT_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.encrypt.object";
    /**
     * Authenticate current authentication password of the template
     */
    public static final String SECUREAUTH_LOG_AUTH_KEY_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.key.object";

    /**
     * Authenticate Share Key of Template
     */
    public static final String SECUREAUTH_LOG_AUTH_SHAREKEY_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.sharekey.object";

    /**
     * Authentication dot1x authentication mode
     */
    public static final String SECUREAUTH_LOG_AUTH_DOT1X_AUTH_MODE_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.dot1x.auth.mode.object";

    /**
     * Portal authentication type for authentication template
     */
    public static final String SECUREAUTH_LOG_AUTH_PORTAL_AUTH_TYPE_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.portal.auth.type.object";

    /**
     * Portal authentication escape policy for the authentication template
     */
    public static final String SECUREAUTH_LOG_AUTH_PORTAL_ESCAPE_STRATEGY_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.portal.escape.strategy.object";

    /**
     * Portal authentication escape policy for the user-defined authentication template
     */
    public static final String SECUREAUTH_LOG_AUTH_PORTAL_ESCAPE_STRATEGY_TEM =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.portal.escape.strategy.template";

    /**
     * Enable or disable visitor warehousing Portal authentication templates
     */
    public static final String SECUREAUTH_LOG_AUTH_PORTAL_VISITOR_REGISTE_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.portal.visitor.registe.object";

    /**
     * Portal Warehousing Duration for Portal Warehousing
     */
    public static final String SECUREAUTH_LOG_AUTH_PORTAL_REGISTER_EXPIRE_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.portal.register.expire.object";

    /**
     * Free Authentication Mode for Portal Authentication
     */
    public static final String SECUREAUTH_LOG_AUTH_PORTAL_FREE_AUTH_MODE_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.portal.free.auth.mode.object";

    /**
     * Period of a session for temporary portal Authentication users.
     */
    public static final String SECUREAUTH_LOG_AUTH_PORTAL_AUTH_EXPIRE_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.portal.auth.expire.object";

    /**
     * Portal Exemption Portal Authentication Rules
     */
    public static final String SECUREAUTH_LOG_AUTH_PORTAL_FREE_AUTH_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.portal.free.auth.object";

    /**
     * Enable or disable free online authentication
     */
    public static final String SECUREAUTH_LOG_AUTH_PORTAL_WECHAT_WHITE_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.portal.wechat.white.object";

    /**
     * Portal Server in Three-Party Portal Authentication
     */
    public static final String SECUREAUTH_LOG_AUTH_PORTAL_SERVER_IP_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.portal.server.ip.object";

    /**
     * URL of the portal server in the three-party portal authentication
     */
    public static final String SECUREAUTH_LOG_AUTH_PORTAL_SERVER_URL_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.portal.server.url.object";

    /**
     * Enable or disable wechat authentication
     */
    public static final String SECUREAUTH_LOG_AUTH_PORTAL_WECHAT_AUTH_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.portal.wechat.auth.object";

    /**
     * Enable or disable anonymous authentication
     */
    public static final String SECUREAUTH_LOG_AUTH_PORTAL_ANONYMOUS_AUTH_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.portal.anonymous.auth.object";

    /**
     * Portal authentication mode for semi-three-party portal authentication
     */
    public static final String SECUREAUTH_LOG_AUTH_PORTAL_MODE_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.portal.mode.object";

    /**
     * Destination IP-domain name for portal authentication of third-party jump links
     */
    public static final String SECUREAUTH_LOG_AUTH_PORTAL_DESTINATION_IP_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.portal.destination.ip.object";

    /**
     * Portal authentication port for third-party jump link
     */
    public static final String SECUREAUTH_LOG_AUTH_PORTAL_PORT_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.portal.port.object";

    /**
     * Static/dynamic Identification of RADIUS Authentication Servers
     */
    public static final String SECUREAUTH_LOG_AUTH_RADIUS_AUTH_SERVER_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.raius.auth.server.object";

    /**
     * Radius authentication status
     */
    public static final String SECUREAUTH_LOG_AUTH_RADIUS_STATIC_ENABLE_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.raius.static.enable.object";

    /**
     * Radius Accounting Information
     */
    public static final String SECUREAUTH_LOG_AUTH_RADIUS_ACCOUNT_SERVER_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.raius.account.server.object";

    /**
     * Radius Server Port Number
     */
    public static final String SECUREAUTH_LOG_AUTH_RADIUS_PORT_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.raius.port.object";

    /**
     * Radius Server Host Domain Name
     */
    public static final String SECUREAUTH_LOG_AUTH_RADIUS_ADDRESS_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.raius.address.object";

    /**
     * Radius server DAA module
     */
    public static final String SECUREAUTH_LOG_AUTH_RADIUS_DAA_MODE_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.raius.daa.mode.object";

    /**
     * Radius server weight
     */
    public static final String SECUREAUTH_LOG_AUTH_RADIUS_WEIGHT_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.raius.weight.object";

    /**
     * Radius DAA IP Address List
     */
    public static final String SECUREAUTH_LOG_AUTH_RADIUS_DAA_IP_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.raius.daa.ip.object";

    /**
     * Radius Remote Segment List
     */
    public static final String SECUREAUTH_LOG_AUTH_RADIUS_IP_SEG_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.raius.ip.seg.object";

    /**
     * Deleting the resultId of an authentication template
     */
    public static final String SECUREAUTH_LOG_DELETE_RESULT_ID_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.delete.result.id.object";

    /**
     * Radius DAA IP address list mask
     */
    public static final String SECUREAUTH_LOG_AUTH_RADIUS_DAA_MASK_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.raius.daa.mask.object";

    /**
     * Deleting the Name of an authentication template
     */
    public static final String SECUREAUTH_LOG_DELETE_RESULT_NAME_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.delete.result.name.object";

    /**
     * Deleting the descriptions of an authentication template
     */
    public static final String SECUREAUTH_LOG_DELETE_RESULT_DESCRIPTION_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.delete.result.description.object";

    /**
     * Error message for deleting the authentication template
     */
    public static final String SECUREAUTH_LOG_DELETE_RESULT_ERROR_MESSAGE_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.delete.result.error.message.object";

    /**
     * Bind the description of a configuration object
     */
    public static final String SECUREAUTH_LOG_OPERATION_DETAIL_CONFIG =
            "com.huawei.campus.acm.configpackage.secureauth.log.detail.config";

    /**
     * Delete the description of the deleted object
     */
    public static final String SECUREAUTH_LOG_OPERATION_DETAIL_DELETE =
            "com.huawei.campus.acm.configpackage.secureauth.log.detail.delete";

    /**
     * Name of the configured object for bindingauthentication templates
     */
    public static final String SECUREAUTH_LOG_OPERATION_NAME =
            "com.huawei.campus.acm.configpackage.secureauth.log.operation.name";

    /**
     * Description of the configuration object for disabling authentication
     */
    public static final String SECUREAUTH_LOG_OPERATION_DETAIL_AUTH_PORTAL_OFF =
            "com.huawei.campus.acm.configpackage.secureauth.log.detail.auth.portal.off";

    /**
     * Local Portal authentication configuration object description
     */
    public static final String SECUREAUTH_LOG_OPERATION_DETAIL_AUTH_PORTAL_AC =
            "com.huawei.campus.acm.configpackage.secureauth.log.detail.auth.portal.ac";

    /**
     * Three-party portal authentication configuration object description
     */
    public static final String SECUREAUTH_LOG_OPERATION_DETAIL_AUTH_PORTAL_THIRD =
            "com.huawei.campus.acm.configpackage.secureauth.log.detail.auth.portal.third";

    /**
     * A three-party portal authentication configuration object description
     */
    public static final String SECUREAUTH_LOG_OPERATION_DETAIL_AUTH_PORTAL_INSIDE =
            "com.huawei.campus.acm.configpackage.secureauth.log.detail.auth.portal.inside";

    /**
     * PSK authentication configuration object description
     */
    public static final String SECUREAUTH_LOG_OPERATION_DETAIL_AUTH_PSK =
            "com.huawei.campus.acm.configpackage.secureauth.log.detail.auth.psk";

    /**
     * MAC authentication configuration object description
     */
    public static final String SECUREAUTH_LOG_OPERATION_DETAIL_AUTH_MAC =
            "com.huawei.campus.acm.configpackage.secureauth.log.detail.auth.mac";

    /**
     * 802.1x authentication configuration object description
     */
    public static final String SECUREAUTH_LOG_OPERATION_DETAIL_AUTH_DOT1X =
            "com.huawei.campus.acm.configpackage.secureauth.log.detail.auth.dot1x";

    /**
     * Gateway Three-Party Mode
     */
    public static final String SECUREAUTH_LOG_OPERATION_PORTAL_MODE_AC =
            "com.huawei.campus.acm.configpackage.secureauth.log.portal.mode.ac";

    /**
     * Integrated on-leave
     */
    public static final String SECUREAUTH_LOG_OPERATION_PORTAL_MODE_INSIDE =
            "com.huawei.campus.acm.configpackage.secureauth.log.portal.mode.inside";

    /**
     * Server deployment
     */
    public static final String SECUREAUTH_LOG_OPERATION_PORTAL_MODE_THIRD =
            "com.huawei.campus.acm.configpackage.secureauth.log.portal.mode.third";

    /**
     * MAC authentication-free
     */
    public static final String SECUREAUTH_LOG_FREE_AUTH_MAC =
            "com.huawei.campus.acm.configpackage.secureauth.log.portal.free.auth.mode.mac";

    /**
     * Portal authentication
     */
    public static final String SECUREAUTH_LOG_FREE_AUTH_PORTAL =
            "com.huawei.campus.acm.configpackage.secureauth.log.portal.free.auth.mode.portal";

    /**
     * Re-authentication
     */
    public static final String SECUREAUTH_LOG_FREE_AUTH_REAUTH =
            "com.huawei.campus.acm.configpackage.secureauth.log.portal.free.auth.mode.reauth";

    /**
     * Log description-New user authentication is not supported.
     */
    public static final String SECUREAUTH_LOG_ESCAPE_NO_NEW_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.detail.escape.no.new";

    /**
     * Log description-Do not authenticate new users
     */
    public static final String SECUREAUTH_LOG_ESCAPE_NO_AUTH_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.detail.escape.no.auth";

    /**
     * Log description-user-defined authentication policy
     */
    public static final String SECUREAUTH_LOG_ESCAPE_USER_DEFINED_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.detail.escape.userdefine";

    /**
     * Authentication exemption policy for logs
     */
    public static final String SECUREAUTH_LOG_FREE_AUTH_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.detail.free.auth";

    /**
     * Free rule mode for logs - domain rules
     */
    public static final String SECUREAUTH_LOG_FREE_AUTH_MODE_DOMAIN =
            "com.huawei.campus.acm.configpackage.secureauth.log.portal.free.rule.mode.domain";

    /**
     * Whether the weChat configuration template policy is available or not
     */
    public static final int WECHAT_CKECK_OK = 1;

    /**
     * Whether the weChat configuration template policy is available or not
     */
    public static final int WECHAT_CKECK_FAILED = 2;

    /**
     * Minimum exponential delay range for an AP accounting packet
     */
    public static final int ACCOUNTING_EXPIRE_MIN_AP = 5;

    /**
     * Minimum exponential delay range for an AR accounting packet
     */
    public static final int ACCOUNTING_EXPIRE_MIN_AR = 5;

    /**
     * Maximum exponential delay range for accounting packets.
     */
    public static final int ACCOUNTING_EXPIRE_MAX = 65535;

    /**
     * API
     */
    public static final String INTERCONNECTIONMODE_API = "API";

    /**
     *Radius packet transfer
     */
    public static final String INTERCONNECTIONMODE_REPEATER = "radiusRelay";

    /**
     * MAC Address Format-Uppercase Mode
     */
    public static final String ENUM_MAC_UPPERCASE = "Uppercase";

    /**
     * MAC Address Format-Lowercase Mode
     */
    public static final String ENUM_MAC_LOWERCASE = "Lowercase";

    /**
     * MAC Address Format-Split with a hyphen
     */
    public static final String ENUM_CONNECTOR_HYPHEN_SPLIT = "HyphenSplit";

    /**
     * MAC Address Format-period-based Split Mode
     */
    public static final String ENUM_CONNECTOR_DOT_SPLIT = "DotSplit";

    /**
     * MAC Address Format-Unformatted Mode
     */
    public static final String ENUM_CONNECTOR_UNFORMATTED = "Unformatted";

    /**
     * MAC address format-omitted in 4 hexadecimal bits Mode
     */
    public static final String ENUM_MAC_MODE1_XXXX = "Mode1";

    /**
     * MAC address format-omitted in 2 hexadecimal bits Mode
     */
    public static final String ENUM_MAC_MODE2_XX = "Mode2";

    /**
     * MAC Address Format-uppercase input parameter
     */
    public static final String INPUT_MAC_UPPERCASE = "uppercase";

    /**
     * MAC Address Format-lowercase input parameter
     */
    public static final String INPUT_MAC_LOWERCASE = "lowercase";

    /**
     * Error message when the registration expiration time is beyond the maximum
     */
    public static final String EXPIRT_TIME_BEYOND_MAX = "core.validator.network.secureauth.config.register.expire.error.beyond.max.0x00c80036";

    /**
     * Error message when registration is disabled due to session expiration time greater than the expiration time of registration
     */
    public static final String SECUREAUTH_REGISTER_EXPIRE_ERROR = "core.validator.network.secureauth.config.register.expire.error.0304030013";
    /**
     * MAC address format-split with a hyphen in wireless input parameter
     */
    public static final String INPUT_CONNECTOR_HYPHEN_SPLIT = "hyphen-split";

    /**
     * MAC Address Format-Wireless Dot Segmentation Mode
     */
    public static final String INPUT_CONNECTOR_DOT_SPLIT = "dot-split";

    /**
     * MAC Address Format-Wireless Unformatted Mode
     */
    public static final String INPUT_CONNECTOR_UNFORMATTED = "unformatted";

    /**
     * MAC address format-omitted in 4 hexadecimal bits input parameter
     */
    public static final String INPUT_MAC_MODE1_XXXX = "XXXX";

    /**
     * MAC address format-omitted in 2 hexadecimal bits input parameter
     */
    public static final String INPUT_MAC_MODE2_XX = "XX";

    /**
     * Jump to URL
     */
    public static final Integer REDIRECT_URL = 1;

    /**
     * URL when the jump is successful
     */
    public static final Integer REDIRECT_URL_KEY = 0;

    /**
     * Radius key pattern: upper case, lower case, numbers, hyphens and underscores, at most 64 characters
     */
    public static final Pattern SECUREAUTH_RADIUS_KEY_PATTERN = Pattern.compile("[A-Za-z0-9\\-\\_]{0,64}");


    /**
     * Maps each MAC address format token from the API to the enum-style name used by the core, for
     * example "hyphen-split" to "HyphenSplit" and "XXXX" to "Mode1". Case tokens, connector tokens
     * and omission-mode tokens share one map, so a key must stay unique across all three groups or
     * one mapping would hide another. The map is written only in the static block and read only
     * through convertFormat. Class initialization finishes before any call can reach
     * convertFormat, so concurrent lookups see every entry without extra locking.
     */
    private static Map<String, String> inputFormat2EmunFormat = new HashMap<>();

    /**
     * Holds the accepted portal escape strategy values checked by isEscapeStrategyContains.
     * Insertion order has no effect on the result, because only membership is tested. Both
     * collections are declared before the static block. Static initializers run in textual order,
     * so the fields already hold their new collections when the block adds to them.
     */
    private static List<String> allEscapeStrategy = new ArrayList<>();

    static {
        // Any new escape strategy constant must also be added here, or isEscapeStrategyContains
        // will reject it even though the constant exists. SECUREAUTH_ESCAPE_NONEW is "noNew" and
        // SECUREAUTH_ESCAPE_NOAUTH is "noAuth". These two differ only after the shared "no"
        // prefix, and the comparison is on the whole string, so each must be spelled exactly.
        allEscapeStrategy.add(SECUREAUTH_ESCAPE_NONEW);
        allEscapeStrategy.add(SECUREAUTH_ESCAPE_NOAUTH);
        // The user-defined strategy is "userDefined". It is accepted here in the same way as the
        // two fixed policies.
        allEscapeStrategy.add(USER_DEFINED_ESCAPE_STRATEGY);

        // HashMap.put replaces an existing value, so a token added twice, even for a different
        // format part, silently keeps only the last mapping. The keys here are all distinct
        // strings. "uppercase" and the enum value "Uppercase" differ only in case, and that is the
        // whole difference between the API spelling and the core spelling.
        inputFormat2EmunFormat.put(INPUT_MAC_UPPERCASE, ENUM_MAC_UPPERCASE);
        inputFormat2EmunFormat.put(INPUT_MAC_LOWERCASE, ENUM_MAC_LOWERCASE);
        // The omission-mode tokens are matched as whole strings, so "XX" matches only "XX" and
        // never the first half of "XXXX". "XXXX" gives "Mode1" and "XX" gives "Mode2".
        inputFormat2EmunFormat.put(INPUT_MAC_MODE1_XXXX, ENUM_MAC_MODE1_XXXX);
        inputFormat2EmunFormat.put(INPUT_MAC_MODE2_XX, ENUM_MAC_MODE2_XX);
        // The connector tokens use hyphenated lowercase spellings on the API side and CamelCase on
        // the core side. For example, "dot-split" gives "DotSplit" and "unformatted" gives
        // "Unformatted". An unknown connector such as "colon-split" has no entry and converts to
        // null.
        inputFormat2EmunFormat.put(INPUT_CONNECTOR_DOT_SPLIT, ENUM_CONNECTOR_DOT_SPLIT);
        inputFormat2EmunFormat.put(INPUT_CONNECTOR_HYPHEN_SPLIT, ENUM_CONNECTOR_HYPHEN_SPLIT);
        // This is the last of seven entries: two case tokens, two omission-mode tokens and three
        // connector tokens. Any new API format constant needs its own put here, or convertFormat
        // returns null for it.
        inputFormat2EmunFormat.put(INPUT_CONNECTOR_UNFORMATTED, ENUM_CONNECTOR_UNFORMATTED);
    }

    /**
     * The constructor is private and the class is final, so the class can be neither instantiated
     * nor subclassed. All of its members are reached statically.
     */
    private SecureauthConstants() {
    }

    /**
     * convert foramt.
     *
     * @param inputFormat input format for api
     * @return emun format for core
     */
    public static String convertFormat(String inputFormat) {
        // Returns null when the token has no entry, and also for a null argument, because the map
        // holds no null key, so callers must handle a null result. The lookup is exact and
        // case-sensitive: "uppercase" gives "Uppercase", but "Uppercase" or "UPPERCASE" gives
        // null, because only the lowercase API spelling is a key. The result is the name of a
        // single format part, such as case, connector or omission mode, not a whole MAC format.
        return inputFormat2EmunFormat.get(inputFormat);
    }

    /**
     * check escapeStragty is contains core.
     *
     * @param escapeStrategy escapeStrategy
     * @return true:contains
     */
    public static boolean isEscapeStrategyContains(String escapeStrategy) {
        // The check uses String.equals through ArrayList.contains, so it is exact and
        // case-sensitive. "noNew" is accepted, but "NoNew", "nonew" and the empty string are not.
        // A null argument returns false because the list holds no null element. Only the three
        // values added in the static block pass this check.
        return allEscapeStrategy.contains(escapeStrategy);
    }
}
