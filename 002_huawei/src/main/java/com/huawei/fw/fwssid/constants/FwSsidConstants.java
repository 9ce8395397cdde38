/*
 * Holds the fixed values for firewall SSID configuration: limits for names, VLAN IDs, users,
 * radios and passwords, the band-to-radio mappings, auth-mode and key-type labels, password
 * regexes and error codes. The class-name constant is what the key-update listener passes when it
 * locks and fetches FwSsids templates. Two lookup sets, one for WPA-family auth modes and one for
 * key types, are filled once in a static block and reached through getters.
 */
package com.huawei.fw.fwssid.constants;

import java.util.HashSet;
import java.util.Set;

/**
 * Declared final and given only a private constructor, so it is used purely through its static
 * members.
 */
public final class FwSsidConstants {
    /**
     * SSID中关联的RADIO最大个数
     */
    public static final int FWSSID_RADIO_MAX_NUM = 2;

    /**
     * SSID名称长度最小值
     */
    public static final int FWSSID_NAME_LENGTH_MIN = 1;

    /**
     * SSID名称长度最大值
     */
    public static final int FWSSID_NAME_LENGTH_MAX = 32;

    /**
     * VLANID的最小值
     */
    public static final int FWSSID_VLAN_MIN = 1;

    /**
     * Topic name kept as a plain string constant alongside the SSID values.
     */
    public static final String TOPIC_CONFIG = "topic_campus_netcfg_config";

    /**
     * VLANID的最大值
     */
    public static final int FWSSID_VLAN_MAX = 4094;

    /**
     * SSID可接入的最大用户数量
     */
    public static final int FWSSID_USER_MAX = 64;

    /**
     * SSID可接入的最小用户数量
     */
    public static final int FWSSID_USER_MIN = 1;

    /**
     * SSID配置的最大个数
     */
    public static final int FWSSID_MAXNUMBER = 32;

    /**
     * SSID单射频的最大个数
     */
    public static final int FWSSID_MAX_SINGLE_CHANNEL_NUMBER = 16;

    /**
     * WEP模式下 最多允许0-3四个分段
     */
    public static final int FWSSID_MAX_WEP_NUMBER = 4;

    /**
     * SSID关联的基础配置模板
     */
    public static final String POLICYIDENTIFIER_FWSSID = "fwssid";

    /**
     * SSID关联的基础配置模板类名
     */
    public static final String POLICYIDENTIFIER_FWSSID_CLASS_NAME = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.FwSsids";

    /**
     * 由于SSID模板不存在抛出的异常
     */
    public static final String SSID_NOT_EXIST = "core.validator.network.ssid.config.not.exist.0304010010";

    /**
     * Single space, kept as a named constant so string building can refer to it by name.
     */
    public static final String STR_SPACE = " ";

    /**
     * Zero-length string constant.
     */
    public static final String STR_EMPTY = "";

    /**
     * A single double-quote character; the WPA password regex below rejects keys that start or end
     * with this character.
     */
    public static final String STR_QUOTATION = "\"";

    /**
     * 射频映射关系 2.4g
     */
    public static final String FWSSID_TWO_POINT_FOUR_G = "2.4g";

    /**
     * 射频映射关系 2.4g
     */
    public static final String FWSSID_TWO_POINT_FOUR_G_VALUE = "0/0/0";

    /**
     * 射频映射关系 5g
     */
    public static final String FWSSID_FIVE_G = "5g";

    /**
     * 射频映射关系 5g
     */
    public static final String FWSSID_FIVE_G_VALUE = "0/0/1";

    /**
     * Open mode is one of the ACM-level modes next to psk and dot1x; it is not added to the
     * auth-mode set below.
     */
    public static final String FWSSID_AUTH_MODE_OPEN = "open";

    /**
     * 认证模式-PSK --ACM定义
     */
    public static final String FWSSID_AUTH_MODE_PSK = "psk";

    /**
     * 认证模式-DOT1X --ACM定义
     */
    public static final String FWSSID_AUTH_MODE_DOT1X = "dot1x";

    /**
     * 认证模式概要模式--WEP NE模板定义
     */
    public static final String FWSSID_AUTH_MODE_PSK_WEP = "wep";

    /**
     * 认证模式概要模式--WPA NE定义
     */
    public static final String FWSSID_AUTH_MODE_PSK_WPA = "wpa";

    /**
     * 认证模式概要模式--WPA2 NE定义
     */
    public static final String FWSSID_AUTH_MODE_PSK_WPA2 = "wpa2";

    /**
     * 认证模式概要模式--WPA/WPA2 NE定义
     */
    public static final String FWSSID_AUTH_MODE_PSK_WPAANDWPA2 = "wpa1AndWpa2";

    /**
     * 密钥类型--TKIP
     */
    public static final String SECUREAUTH_KEY_TYPE_TKIP = "Tkip";

    /**
     * 密钥类型--AesTkip
     */
    public static final String SECUREAUTH_KEY_TYPE_AESTKIP = "AesTkip";

    /**
     * 密钥类型--AES
     */
    public static final String SECUREAUTH_KEY_TYPE_AES = "Aes";

    /**
     * 生成Radius模板的 uid
     */
    public static final String RADIUS_TEMPLATE_COUNT = "Radius_Server";

    /**
     * ssid的标识符  fwssid_templateName
     */
    public static final String SSID_IDENTIFY = "fwssid";

    /**
     * wep密码 校验规则
     */
    public static final String FWSECUREAUTH_REGEX_WEP = "[0-9A-Za-z]{5}$";

    /**
     * wpa密码 校验 共享key，字母数字，（键盘上），且不能以"开头和结尾，最短8位，最长63位
     */
    public static final String FWSECUREAUTH_REGEX_WPA = "^(?!\")(?!.*\"$)[0-9A-Za-z\\x21-\\x3e\\x40-\\x7e]{8,63}$";

    /**
     * 明文全为 *
     */
    public static final String FWSECUREAUTH_REGEX_ALL_ASTERISK = "^\\*+$";

    /**
     * SSID工作模式的日志描述的开启
     */
    public static final String LOG_FWSSID_WORK_MODE_ENABLE = "enable";

    /**
     * SSID工作模式的日志描述的禁用
     */
    public static final String LOG_FWSSID_WORK_MODE_DISABLE = "disable";

    /**
     * WEP加密方式的密码固定5位
     */
    public static final int WEB_SECURE_KEY_LEN = 5;

    /**
     * WPA加密方式的密码最小8位
     */
    public static final int WPA_SECKEY_MIN_LEN = 8;

    /**
     * WPA加密方式的密码最大63位
     */
    public static final int WPA_SECKEY_MAX_LEN = 63;

    /**
     * 密钥对应的ASCII码最小为\!为33
     */
    public static final int SECKEY_KEY_START = 33;

    /**
     * 密钥对应的ASCII码最大为\~为126
     */
    public static final int SECKEY_KEY_END = 126;

    /**
     * 下发设备适配器包不存在
     */
    public static final String ERROR_CODE_NO_ADAPTERPKG = "core.process.com.huawei.campus.deviceconfig.rpc.error.0302010009";

    /**
     * 更新Vlanif时不携带id
     */
    public static final String NCV_VLANIF_DONOT_HAVE_ID_FOR_UPDATE = "core.validator.network.config.update.id.is.null.0304060075";

    /**
     * body为空
     */
    public static final String NCV_VLANIF_BODY_NULL = "core.validator.network.config.body.null.0304060001";

    /**
     * radius模板中服务器模板id为空或者为自身
     */
    public static final String PROFILE_RADIUSSERVER_SERVICE_TEMPLATE_ID_IS_EMPTY = "com.huawei.campus.acm.portal.profile.validator.radius.server.error.03090090015";

    /**
     * PC和SMS服务器模板必须存在
     */
    public static final String PROFILE_PORTALSERVER_SERVICE_VALIDATOR_TEMPLATE_NOT_EXISTS = "com.huawei.campus.acm.portal.profile.validator.template.not.exists.03090090003";

    /**
     * After the static block runs, it holds exactly "wpa2", "wpa" and "wpa1AndWpa2"; "wep",
     * "open", "psk" and "dot1x" are not members.
     */
    private static final Set<String> FWSSID_AUTH_MODE_SET = new HashSet<>();

    /**
     * After the static block runs, it holds exactly "Tkip", "AesTkip" and "Aes". Lookups use
     * String.equals, so case matters: "aes" is not a member.
     */
    private static final Set<String> FWSSID_KEY_MODE_SET = new HashSet<>();

    /**
     * Private so the class cannot be instantiated.
     */
    private FwSsidConstants() {
    }

    /**
     * Returns the shared set filled in the static block, not a copy.
     */
    public static Set<String> getFwssidAuthModeSet() {
        return FWSSID_AUTH_MODE_SET;
    }

    /**
     * Returns the shared key-type set filled in the static block, not a copy.
     */
    public static Set<String> getFwssidKeyModeSet() {
        return FWSSID_KEY_MODE_SET;
    }

    static {
        // Runs once at class initialization. It must stay after the two set declarations, because
        // static initializers run in text order; placed above them, add would be called while both
        // fields were still null.
        FWSSID_KEY_MODE_SET.add(SECUREAUTH_KEY_TYPE_TKIP);
        FWSSID_KEY_MODE_SET.add(SECUREAUTH_KEY_TYPE_AESTKIP);
        FWSSID_KEY_MODE_SET.add(SECUREAUTH_KEY_TYPE_AES);

        // Only WPA-family modes go in, so a membership test on "wep" returns false even though it
        // is a defined PSK sub-mode.
        FWSSID_AUTH_MODE_SET.add(FWSSID_AUTH_MODE_PSK_WPA2);
        FWSSID_AUTH_MODE_SET.add(FWSSID_AUTH_MODE_PSK_WPA);
        FWSSID_AUTH_MODE_SET.add(FWSSID_AUTH_MODE_PSK_WPAANDWPA2);
    }

}
