/*
 * Holds the fixed values used by AR SSID code. These are the policy identifier, the radio names
 * and their interface values, the validation bounds, the operation codes, and the validator
 * message keys. The class is a holder that cannot be created.
 */
package com.huawei.ar.arssid.constants;

public final class ArSsidConstants {
    /**
     * AR SSID policy identifier
     */
    public static final String ARSSID_IDENTIFY = "arssid";

    /**
     * Fully qualified name of the generated ArSsids type, the type that
     * NeKeyUpdateForArSsidListener checks template content against.
     */
    public static final String BUSINESS =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ArSsids";

    public static final String QUERY_MAP_ID = "_id";

    public static final String STR_SPACE = " ";

    public static final String STR_EMPTY = "";

    public static final String STR_QUOTATION = "\"";

    public static final int SSID_ID_SUB = 12;

    /**
     * 单频802.11射频资源上最多可配置的Ssid数目。
     */
    public static final int ARSSID_RADIO_MAX_NUM = 2;

    /**
     * 双频802.11射频资源上最多可配置的Ssid数目。
     */
    public static final int ARSSID_DOUBLE_RADIO_MAX_NUM = 8;

    public static final String ARSSID_TWO_POINT_FOUR_G = "2.4g";

    /**
     * ArSsidConfig turns "2.4g" into this value when building. When reading back, it treats any
     * value other than the 5G one as 2.4g.
     */
    public static final String ARSSID_TWO_POINT_FOUR_G_VALUE = "0/0/0";

    public static final String ARSSID_FIVE_G = "5g";

    /**
     * This is compared case-insensitively after trimming, and it is the only radio value that
     * ArSsidConfig reads back as "5g".
     */
    public static final String ARSSID_FIVE_G_VALUE = "0/0/1";

    /**
     * SsidName长度最小值。
     */
    public static final int ARSSID_NAME_LENGTH_MIN = 1;

    /**
     * SsidName长度最大值
     */
    public static final int ARSSID_NAME_LENGTH_MAX = 32;

    /**
     * VLAN最小值
     */
    public static final int ARSSID_VLAN_MIN = 1;

    /**
     * VLAN最大值
     */
    public static final int ARSSID_VLAN_MAX = 4094;

    /**
     * 老化STA最大值
     */
    public static final int ARSSID_USER_MAX = 128;

    /**
     * 老化STA最小值
     */
    public static final int ARSSID_USER_MIN = 1;

    /**
     * 每个AC设备支持的最大SSID个数
     */
    public static final int ARSSID_MAXNUMBER = 16;

    /**
     * ssid限速最大值，最大值：10000
     */
    public static final double ARSSID_RATE_LIMIT_MAX = 10000;

    /**
     * ssid限速最小值，最小值：0.1
     */
    public static final double ARSSID_RATE_LIMIT_MIN = 0.1;

    /**
     * ssid限速单位精度，限速单位精度：1000（KB/s）
     */
    public static final double ARSSID_RATE_UNIT = 1000;

    /**
     * WEP协议类型
     */
    public static final String ARSSID_PSK_AUTH_MOTHED_WEP = "wep";

    /**
     * WEP数量限制
     */
    public static final int ARSSID_MAX_WEP_NUMBER = 4;

    /**
     * The state codes use 0, 1 and 2 for merge, delete and update. The base codes below use 0, 2
     * and 3 for merge, replace and remove. The same number can therefore mean different
     * operations, for example 2 is update here but replace below.
     */
    public static final int STATE_OPERATION_MERGE = 0;

    public static final int STATE_OPERATION_DELETE = 1;

    public static final int STATE_OPERATION_UPDATE = 2;

    public static final int OPERATION_BASE_MERGE = 0;

    public static final int OPERATION_BASE_REPLACE = 2;

    public static final int OPERATION_BASE_REMOVE = 3;

    /**
     * String names of the config operations, kept separate from the numeric codes above.
     */
    public static final String CONFIG_OPERATION_UPDATE = "update";

    public static final String CONFIG_OPERATION_CREATE = "create";

    public static final String CONFIG_OPERATION_DELETE = "delete";

    public static final int PAGE_SIZE = 1001;

    /**
     * 操作成功
     */
    public static final int SUCCESS = 1;

    /**
     * Holds the same text as ARSSID_IDENTIFY, so either name gives the same policy identifier.
     */
    public static final String POLICYIDENTIFIER_ARSSID = "arssid";

    public static final long TIME_OUT = 500;

    /**
     * ID输入错误
     */
    public static final String NCV_SSID_ID_FORMAT_ERROR = "core.validator.network.ssid.config.id.format.error.0304010033";

    /**
     * 无效的ID
     */
    public static final String NCV_SSID_NOT_EXIST = "core.validator.network.ssid.config.not.exist.0304010010";

    /**
     * Validator message keys for a missing request body and for an update that has no id.
     */
    public static final String NCV_VLANIF_BODY_NULL = "core.validator.network.config.body.null.0304060001";

    public static final String NCV_VLANIF_DONOT_HAVE_ID_FOR_UPDATE = "core.validator.network.config.update.id.is.null.0304060075";

    public static final int WEP_1 = 1;

    public static final int WEP_2 = 2;

    public static final int WEP_3 = 3;

    public static final int WEP_4 = 4;

    public static final int WEP_5 = 5;

    public static final int WEP_6 = 6;

    public static final int WEP_7 = 7;

    public static final int WEP_8 = 8;

    public static final int WEP_9 = 9;


    /**
     * Private constructor: the class only holds static constants and is not meant to be
     * instantiated.
     */
    private ArSsidConstants(){

    }
}
