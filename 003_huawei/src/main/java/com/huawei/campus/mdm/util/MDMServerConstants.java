package com.huawei.campus.mdm.util;

/**
 * mdm服务器常量池
 *
 */
public final class MDMServerConstants {
    /**
     * 不匹配
     */
    public static final int MDM_RULE_MATCH_FAIL = 1;
    /**
     * 放过
     */
    public static final int MDM_RULE_MATCH_IGNORE = 2;
    /**
     * 异步查询
     */
    public static final int MDM_RULE_MATCH_ASYN_QUERY = 3;
    /**
     * MDM状态 Register On Mdm -1
     */
    public static final int TERMINAL_MSTATE_REGISTER_NULL = -1;
    /**
     * MDM状态 Register On Mdm true
     */
    public static final int TERMINAL_MSTATE_REGISTER_TRUE = 1;
    /**
     * MDM状态 Register On Mdm false
     */
    public static final int TERMINAL_MSTATE_REGISTER_FALSE = 2;
    /**
     * MDM状态 API KEY 错误
     */
    public static final int AIRWATCH_SERVER_API_KEY_ERROR = 1013;
    /**
     * MDM状态 账号密码错误
     */
    public static final int AIRWATCH_SERVER_ACCOUNT_PASSWORD_ERROR = 1005;
    /**
     * MDM状态 Check Stat On Mdm -1
     */
    public static final int TERMINAL_MSTATE_CHECKSTATONMDM_NULL = -1;
    /**
     * MDM状态 Check Stat On Mdm ture
     */
    public static final int TERMINAL_MSTATE_CHECKSTATONMDM_TRUE = 1;
    /**
     * MDM状态 Check Stat On Mdm false
     */
    public static final int TERMINAL_MSTATE_CHECKSTATONMDM_FALSE = 2;
    /**
     * MDM状态 data central crtystat on mdm
     */
    public static final int TERMINAL_MSTATE_NAME_DATACRYTSTATONMDM_TRUE = 1;
    /**
     * MDM状态 data central crtystat on mdm
     */
    public static final int TERMINAL_MSTATE_NAME_DATACRYTSTATONMDM_FALSE = 2;
    /**
     * MDM状态 Jail break true
     */
    public static final int TERMINAL_MSTATE_NAME_JAILBREAKSTATONMDM_TRUE = 1;
    /**
     * MDM状态 Jail break false
     */
    public static final int TERMINAL_MSTATE_NAME_JAILBREAKSTATONMDM_FALSE = 2;
    /**
     * mdm api 超时的错误码
     */
    public static final int E_MDM_TESTCONN_TIMEOUT_ERROR = 2;
    /**
     * 输入有接口错误的错误码
     */
    public static final int E_MDM_TESTCONN_GETCONN_ERROR = 0;
    /**
     * MDM服务器无法访问，错误的URL地址
     */
    public static final int E_MDM_TESTCONN_ERRORURL_ERROR = 1;
    /**
     * MDM服务器错误
     */
    public static final int E_MDM_TESTCONN_MDMSERVERERROR_ERROR = 5;
    /**
     * 用户名或密码错误
     */
    public static final int E_MDM_TESTCONN_USERPW_ERROR = 6;
    /**
     * apikey错误
     */
    public static final int E_MDM_TESTCONN_APIKEY_ERROR = 7;
    /**
     * MDM响应码
     */
    public static final int TRANSFER_MDM_RESPONSE = 9;
    /**
     * 连接状态：连接失败
     */
    public static final int CONN_STATUS_FAIL = 0;
    /**
     * 连接状态：主MDM服务器连通
     */
    public static final int CONN_STATUS_MATSER_SUCCESS = 1;
    /**
     * 连接状态：standby（冗余服务器）服务器连通
     */
    public static final int CONN_STATUS_STAND_SUCCESS = 2;
    /**
     * 连接状态：主MDM服务器和standby（冗余服务器）连通
     */
    public static final int CONN_STATUS_SUCCESS = 3;
    /**
     * 主服务器标识
     */
    public static final String MASTER_SERVER_IDENTIFICATION = "master";
    /**
     * MDM 厂商 -1
     */
    public static final int VENDOR_HUAWEI_ANYOFFICE = 1;
    /**
     * MDM 厂商 -2
     */
    public static final int VENDOR_AIRWATCH = 2;
    /**
     * MDM 厂商 -3
     */
    public static final int VENDOR_JAMF = 3;
    /**
     * MDM 厂商 -4
     */
    public static final int VENDOR_FORESCOUT = 4;
    /**
     * MDM 厂商 -5
     */
    public static final int VENDOR_IVANTI = 5;
    /**
     * MDM 厂商 -6
     */
    public static final int VENDOR_QIANXIN = 6;
    /**
     * 厂商类型-其它：通用（默认）
     */
    public static final int VENDOR_GENERAL = 7;
    /**
     * TLS协议版本
     */
    public static final String TLS_V_1_3 = "TLSv1.3";
    /**
     * MDM状态 Check Stat On Mdm
     */
    public static final int TERMINAL_MSTATE_NAME_CHECKSTATONMDM = 4;
    /**
     * MDM状态 data central crtystat on mdm
     */
    public static final int TERMINAL_MSTATE_NAME_DATACRYTSTATONMDM = 3;
    /**
     * MDM状态 Jail break
     */
    public static final int TERMINAL_MSTATE_NAME_JAILBREAKSTATONMDM = 1;
    /**
     * MDM状态 is Locked
     */
    public static final int TERMINAL_MSTATE_NAME_PINLOCKSTATONMDM = 2;

    /**
     * Holds only constants and is never instantiated. State flags use 1 for true and 2 for false,
     * and -1 marks an unknown register or check state, so 0 is never a valid flag.
     * MdmMatchingHelper compares the attribute name codes 1 to 4 against
     * MdmAttribute.getMdmstatName, but it evaluates only 1, 3 and 4. The MDM_RULE_MATCH_* values
     * choose the timeout handling in MdmMatchingHelper.processMDMFailConnection.
     * CONN_STATUS_SUCCESS is the master and standby values combined: 3 = 1 | 2. MdmMatchingUtil
     * treats only CONN_STATUS_FAIL as unconnected.
     */
    private MDMServerConstants() {
    }
}
