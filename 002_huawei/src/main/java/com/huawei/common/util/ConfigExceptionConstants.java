/*
 * Holds a fixed set of string keys, each a dotted lower-case path followed by a final segment that
 * is either decimal digits or a 0x-prefixed hex string. The keys are grouped loosely by path into
 * SSID, secure-authentication, portal, ACL, NTP and forwarding checks. The class carries no state
 * and no behaviour; callers read the public static final fields directly. Because every field is a
 * compile-time String constant, the Java compiler copies its value into each class that references
 * it, so a changed value reaches those classes only after they are recompiled. Several fields
 * share a path, a final segment, or an entire value with another field.
 */
package com.huawei.common.util;

/**
 * Declared final so it cannot be subclassed; every use goes through a static field read such as
 * ConfigExceptionConstants.NCV_SSID_NAME_FORMAT.
 */
public final class ConfigExceptionConstants {

    /**
     * This private constructor is the only one and nothing in the class calls it, so no instance
     * can ever be created and the class acts purely as a namespace for the constants.
     */
    private ConfigExceptionConstants() {}

    /**
     * Splitting on the last dot gives the path core.validator.network.ssid.config.name.format and
     * the final segment 0304010000. The SSID keys that follow keep the
     * core.validator.network.ssid.config prefix and vary only the words after it and the final
     * digits.
     */
    public static final String NCV_SSID_NAME_FORMAT = "core.validator.network.ssid.config.name.format.0304010000";

    public static final String NCV_SSID_VLANID_FORMAT = "core.validator.network.ssid.config.vlanid.format.0304010001";

    public static final String NCV_SSID_MAX_USER_NUMBER_FORMAT = "core.validator.network.ssid.config.maxusernumber.format.0304010003";

    /**
     * Sits after the key ending in 0304010003 although its own final segment is 0304010002, so the
     * order of fields in the file carries no meaning and new fields can be placed anywhere.
     */
    public static final String NCV_SSID_RELATIVE_RADIOS_FORMAT = "core.validator.network.ssid.config.relativeradios.format.0304010002";

    /**
     * Uses an arssid path segment where NCV_SSID_MAX_USER_NUMBER_FORMAT uses ssid; the rest of the
     * path matches, and the two keys also differ in their final digits.
     */
    public static final String NCV_ARSSID_MAX_USER_NUMBER_FORMAT = "core.validator.network.arssid.config.maxusernumber.format.0304010048";

    public static final String NCV_SSID_POWER_SAVE_ERROR = "core.validator.network.ssid.config.power.save.error.0304010005";

    /**
     * Like the other arssid key, it mirrors the path of an ssid key, here NCV_SSID_NAME_FORMAT,
     * except for that one segment and the final digits.
     */
    public static final String NCV_ARSSID_NAME_FORMAT = "core.validator.network.arssid.config.name.format.0304010007";

    /**
     * Keeps the ssid segment but adds an ar segment after config, a second way some keys mark the
     * AR variant besides the arssid segment used above.
     */
    public static final String NCV_SSID_AR_RELATIVE_RADIOS_ERROR = "core.validator.network.ssid.config.ar.relative.radio.error.0304010006";

    /**
     * Its final segment is a 0x-prefixed hex string rather than plain decimal digits, so
     * Integer.parseInt on the last segment would throw NumberFormatException for it.
     * NCV_WEP_DEFAULT_KEY_REPEAT_ERROR and several later keys use the same form.
     */
    public static final String NETWORKSVC_SSID_AR_SINGLE_CHANNEL_RADIO_NUM_ERROR = "core.validator.network.ssid.config.ar.two.point.four.g.radio.number.error.0x00f300e2";

    public static final String NCV_SSID_NOT_EXIST = "core.validator.network.ssid.config.not.exist.0304010010";

    public static final String NCV_SSID_ENABLE_ERROR = "core.validator.network.ssid.config.enable.error.0304010014";

    public static final String NCV_SSID_MAXNUMBER_FORMAT = "core.validator.network.ssid.config.maxnumber.format.0304010011";

    /**
     * Reuses the path ...ssid.config.maxnumber.format of NCV_SSID_MAXNUMBER_FORMAT; only the final
     * segments 0304010012 and 0304010011 tell the two keys apart.
     */
    public static final String NCV_SSID_DOWN_LIMIT_EXIST_NAME = "core.validator.network.ssid.config.maxnumber.format.0304010012";

    public static final String NCV_SSID_HIDE_ERROR = "core.validator.network.ssid.config.hide.error.0304010015";

    public static final String NCV_SSID_BONJOUR_ERROR = "core.validator.network.ssid.config.bonjour.error.0304010018";

    public static final String NCV_SSID_TERMINAL_ERROR = "core.validator.network.ssid.config.terminal.error.0304010016";

    public static final String NCV_SSID_SEPARATE_ERROR = "core.validator.network.ssid.config.separate.error.0304010017";

    public static final String NCV_SSID_AP_TAG_ERROR = "core.validator.network.ssid.config.ap.tag.error.0304010019";

    public static final String NCV_SSID_AP_WMM_SCENE_ERROR = "core.validator.network.ssid.config.ap.wmm.scene.error.0304010050";

    /**
     * The EDCA client keys from here through the TXOP limit one take consecutive final segments,
     * 0304010051 to 0304010055, right after the scene key at 0304010050.
     */
    public static final String NCV_SSID_AP_WMM_EDCACLIENT_MEMBER_NOT_EXIST_ERROR = "core.validator.network.ssid.config.ap.wmm.edcaclient.member.not.exist.error.0304010051";

    public static final String NCV_SSID_AP_WMM_EDCACLIENT_ACCESSCATEGORY_ERROR = "core.validator.network.ssid.config.ap.wmm.edcaclient.accesscategory.error.0304010052";

    /**
     * Only the key string is held; no bounds for the AIFSN, ECW or TXOP limit ranges named in
     * these keys are stored in this class.
     */
    public static final String NCV_SSID_AP_WMM_EDCACLIENT_AIFSN_RANGE_ERROR = "core.validator.network.ssid.config.ap.wmm.edcaclient.aifsn.range.error.0304010053";

    public static final String NCV_SSID_AP_WMM_EDCACLIENT_ECW_RANGE_ERROR = "core.validator.network.ssid.config.ap.wmm.edcaclient.ecw.range.error.0304010054";

    public static final String NCV_SSID_AP_WMM_EDCACLIENT_TXOPLIMIT_RANGE_ERROR = "core.validator.network.ssid.config.ap.wmm.edcaclient.txoplimit.range.error.0304010055";

    public static final String NCV_SSID_AP_TRANS_MODE_ERROR = "core.validator.network.ssid.config.ap.trans.mode.error.0304010020";

    public static final String NCV_SSID_TIMEOUT_ERROR = "core.validator.network.ssid.config.ap.timeout.error.0304010021";

    /**
     * The final segments here run 0304010031 to 0304010033 but again out of file order: the ID
     * format key ends in 0304010033 while the AP tag ID format key after it ends in 0304010032.
     */
    public static final String NCV_SSID_SSID_POLICY_ERROR = "core.validator.network.ssid.config.ssid.policy.error.0304010031";

    public static final String NCV_SSID_ID_FORMAT_ERROR = "core.validator.network.ssid.config.id.format.error.0304010033";

    public static final String NCV_SSID_AP_TAG_ID_FORMAT_ERROR = "core.validator.network.ssid.config.ap.tag.id.format.error.0304010032";

    public static final String NCV_SSID_SSID_UP_RATE_LIMIT_ENABLE_ERROR = "core.validator.network.ssid.config.ssid.up.rate.limit.enable.error.0304010034";

    public static final String SSID_TERMINAL_DOWN_RATE_LIMIT_ENABLE_ERROR = "core.validator.network.ssid.config.terminal.down.rate.limit.enable.error.0304010037";

    /**
     * Holds exactly the same string as SSID_SSID_DOWN_RATE_LIMIT_ENABLE_ERROR, so equals, hashCode
     * and any map keyed on the value treat the two fields as one key. The two also cannot both
     * appear as case labels in a single switch on a String, since Java rejects duplicate case
     * constants.
     */
    public static final String NETWORKSVC_CONFIG_SSID_DOWN_RATE_LIMIT_ERROR = "core.validator.network.ssid.config.ssid.down.rate.limit.enable.error.0304010035";

    /**
     * Either of the two identical fields can stand for the other wherever the value is compared;
     * changing one value without the other turns them into distinct keys.
     */
    public static final String SSID_SSID_DOWN_RATE_LIMIT_ENABLE_ERROR = "core.validator.network.ssid.config.ssid.down.rate.limit.enable.error.0304010035";

    public static final String SSID_TERMINAL_UP_RATE_LIMIT_ENABLE_ERROR = "core.validator.network.ssid.config.terminal.up.rate.limit.enable.error.0304010036";

    public static final String NCV_SSID_SSID_UP_RATE_LIMIT_ERROR = "core.validator.network.ssid.config.ssid.up.rate.limit.error.0304010038";

    /**
     * Its final segment 0304010041 also ends NCV_SSID_TERMINAL_TIME_LIMIT_NUM_ERROR; the full
     * paths differ, so the two strings stay distinct.
     */
    public static final String NCV_SSID_TERMINAL_DOWN_RATE_LIMIT_ERROR = "core.validator.network.ssid.config.terminal.down.rate.limit.error.0304010041";

    public static final String NCV_SSID_TERMINAL_TIME_LIMIT_NUM_ERROR = "core.validator.network.ssid.config.terminal.time.limit.number.error.0304010041";

    /**
     * Ends in 0304010042, the same final segment as NCV_SSID_DELETE_ID_EMPTY; only the differing
     * paths keep the strings distinct.
     */
    public static final String NCV_SSID_TERMINAL_TIME_DUPLICATE_ERROR = "core.validator.network.ssid.config.terminal.time.duplicate.error.0304010042";

    public static final String NCV_SSID_SSID_DOWN_RATE_LIMIT_ERROR = "core.validator.network.ssid.config.ssid.down.rate.limit.error.0304010039";

    public static final String NCV_SSID_TERMINAL_UP_RATE_LIMIT_ERROR = "core.validator.network.ssid.config.terminal.up.rate.limit.error.0304010040";

    public static final String NCV_SSID_DELETE_ID_EMPTY = "core.validator.network.ssid.config.ssid.delet.id.empty.0304010042";

    /**
     * Secure-authentication keys start here under core.validator.network.secureauth.config. Most
     * of them end in segments beginning 030403, but a few end in segments beginning 030401, such
     * as NCV_SECUREAUTH_PSK_SECURITY_KEY_NULL_ERROR and NCV_SECUREAUTH_PSK_WEP_NUM_ERROR.
     */
    public static final String NCV_SECUREAUTH_AUTH_MODE_ERROR = "core.validator.network.secureauth.config.auth.mode.error.0304030006";

    /**
     * Its path has no config segment, core.validator.network.system.inside.error, unlike the ssid
     * and secureauth keys around it.
     */
    public static final String NCV_SYSTEM_INSIDE_ERROR = "core.validator.network.system.inside.error.0304010045";

    public static final String NCV_SSID_MUTICAST_DENY_FIRST = "core.validator.network.ssid.config.muticast2uni.error.03040100156";

    /**
     * Shares its full path ...secureauth.config.psk.encrypt.type.error with
     * NCV_AR_SECUREAUTH_PSK_ENCRYPT_TYPE_ERROR, so only the final segment separates the two keys.
     */
    public static final String NCV_SECUREAUTH_PSK_ENCRYPT_TYPE_ERROR = "core.validator.network.secureauth.config.psk.encrypt.type.error.0304030007";

    public static final String NCV_SECUREAUTH_PSK_OLD_TERMINAL_WEP_ERROR = "core.validator.network.secureauth.config.psk.old.terminal.wep.error.0304030107";

    public static final String NCV_SECUREAUTH_SAE_ENCRYPT_TYPE_ERROR = "core.validator.network.secureauth.config.sae.encrypt.type.error.0304030016";

    public static final String NCV_SECUREAUTH_SAE_PSK_ENCRYPT_TYPE_ERROR = "core.validator.network.secureauth.config.saepsk.encrypt.type.error.0304030017";

    public static final String NCV_SECUREAUTH_DOT1X_AUTH_TYPE_ERROR = "core.validator.network.secureauth.config.dot1x.auth.type.error.0304030009";

    /**
     * Three keys end in 0304030010: this one and the AR and FW variants below, whose paths add an
     * ar or fw segment. NCV_SECUREAUTH_PSK_SECURITY_KEY_NULL_ERROR reuses this exact path and
     * differs only in its final segment 0304010081.
     */
    public static final String NCV_SECUREAUTH_PSK_SECURITY_KEY_ERROR = "core.validator.network.secureauth.config.psk.security.key.error.0304030010";

    /**
     * Its final segment 0304030011 also ends NCV_SECUREAUTH_PORTAL_MODE_ERROR, and the PSK-SAE
     * key's 0304030012 also ends NCV_SECUREAUTH_REGISTER_ENABLE_ERROR. In each pair only the path
     * keeps the strings apart.
     */
    public static final String NCV_SECUREAUTH_SAE_SECURITY_KEY_ERROR = "core.validator.network.secureauth.config.sae.security.key.error.0304030011";

    public static final String NCV_SECUREAUTH_PSK_SAE_SECURITY_KEY_ERROR = "core.validator.network.secureauth.config.psk.sae.security.key.error.0304030012";

    public static final String NETWORKSVC_CONFIG_VALIDATOR_SECUREAUTH_AR_PSK_SECURITY_KEY_ERROR = "core.validator.network.secureauth.config.ar.psk.security.key.error.0304030010";

    /**
     * Differs from the AR variant above only in the fw path segment, so comparing full strings
     * keeps the two apart while comparing final segments does not.
     */
    public static final String NETWORKSVC_CONFIG_VALIDATOR_SECUREAUTH_FW_PSK_SECURITY_KEY_ERROR = "core.validator.network.secureauth.config.fw.psk.security.key.error.0304030010";

    public static final String NCV_SECUREAUTH_DOT1X_ENCRYPT_TYPE_ERROR = "core.validator.network.secureauth.config.dot1x.encrypt.type.error.0304030008";

    public static final String NCV_SECUREAUTH_PSK_SECURITY_KEY_NULL_ERROR = "core.validator.network.secureauth.config.psk.security.key.error.0304010081";

    public static final String NCV_SECUREAUTH_REGISTER_EXPIRE_ERROR = "core.validator.network.secureauth.config.register.expire.error.0304030013";

    public static final String NCV_SECUREAUTH_PORTAL_MODE_ERROR = "core.validator.network.secureauth.config.portal.mode.error.0304030011";

    /**
     * The path register.enable.error is reused by NCV_SECUREAUTH_SMS_AUTH_ENABLE_ERROR, so the
     * path alone does not show which of the two fields produced a key; the final segments
     * 0304030012 and 0304030209 do.
     */
    public static final String NCV_SECUREAUTH_REGISTER_ENABLE_ERROR = "core.validator.network.secureauth.config.register.enable.error.0304030012";

    public static final String NCV_SECUREAUTH_PORTAL_ESCAPE_STRATEGY_ERROR = "core.validator.network.secureauth.config.portal.escape.strategy.error.0304030018";

    public static final String NCV_SECUREAUTH_PORTAL_FREE_AUTH_IP_ERROR = "core.validator.network.secureauth.config.portal.free.auth.ip.error.0304030022";

    public static final String NCV_SECUREAUTH_AUTH_EXPIRE_ERROR = "core.validator.network.secureauth.config.auth.expire.error.0304030014";

    /**
     * The field's prefix has no bearing on its value: fields named with NCV_, NETWORKSVC_, SSID_
     * or no prefix all hold keys in the same core.validator path form.
     */
    public static final String PORTAL_FREE_AUTH_NUM_ERROR = "core.validator.network.secureauth.config.portal.free.auth.num.error.0304030019";

    public static final String NCV_SECUREAUTH_FREE_AUTH_MODE_ERROR = "core.validator.network.secureauth.config.free.auth.mode.error.0304030023";

    public static final String NCV_SECUREAUTH_SHAREKEY_ERROR = "core.validator.network.secureauth.config.sharekey.error.0304030038";

    public static final String NCV_SECUREAUTH_AUTHSERVER_MASTER_ADDRESS_ERROR = "core.validator.network.secureauth.config.authserver.master.address.error.0304030024";

    public static final String NCV_SECUREAUTH_DAA_MODE_ERROR = "core.validator.network.secureauth.config.daa.mode.error.0304030039";

    /**
     * The four DAA IP-segment keys cover separate conditions, the address, the count, repetition
     * and the mask. Their final segments 0304030043, 0304030040, 0304030041 and 0304030044 also
     * appear out of file order.
     */
    public static final String NCV_SECUREAUTH_DAA_IPSEGS_IP_ERROR = "core.validator.network.secureauth.config.daa.ipsegs.ip.error.0304030043";

    public static final String NCV_SECUREAUTH_DAA_IPSEGS_NUMBER_OVER = "core.validator.network.secureauth.config.daa.ipsegs.number.over.0304030040";

    public static final String NCV_SECUREAUTH_DAA_IPSEGS_REPEAT = "core.validator.network.secureauth.config.daa.ipsegs.repeat.0304030041";

    public static final String NCV_SECUREAUTH_DAA_IPSEGS_MASK_ERROR = "core.validator.network.secureauth.config.daa.ipsegs.mask.error.0304030044";

    /**
     * Path words are matched only by exact string equality, so a key should be reused by
     * referencing its field rather than retyping its text, which could differ by a single
     * character.
     */
    public static final String NCV_SECUREAUTH_WECHAT_ENABLE_ERROR = "core.validator.network.secureauth.config.wechat.enbale.error.0304030046";

    public static final String NCV_SECUREAUTH_TRAFFIC_STATIC_ENABLE_ERROR = "core.validator.network.secureauth.config.traffic.static.enable.error.0304030045";

    public static final String NCV_SECUREAUTH_ANONYMOUS_ENABLE_ERROR = "core.validator.network.secureauth.config.anonymous.enbale.error.0304030047";

    public static final String NCV_SECUREAUTH_ANONYMOUS_PARAM_ERROR = "core.validator.network.secureauth.config.anonymous.param.error.0304030077";

    public static final String PORTAL_FREE_AUTH_REPEAT_ERROR = "core.validator.network.secureauth.config.portal.free.auth.repeat.error.0304030052";

    public static final String SECUREAUTH_REGISTER_EXPIRE_UNIT_ERROR = "core.validator.network.secureauth.config.register.expire.unit.error.0304030048";

    public static final String NCV_SECUREAUTH_AUTH_EXPIRE_UNIT_ERROR = "core.validator.network.secureauth.config.auth.expire.unit.error.0304030049";

    public static final String PORTAL_FREE_AUTH_MODE_ERROR = "core.validator.network.secureauth.config.portal.free.auth.mode.error.0304030060";

    public static final String USER_GROUP_ID_FORMAT_ERROR = "core.validator.network.secureauth.config.user.group.id.format.error.0304030071";

    public static final String NCV_ACCOUNTING_EXPIRE_ERROR = "core.validator.network.secureauth.config.accounting.expire.error.0304030081";

    public static final String NCV_SECUREAUTH_LAND_MODE_NONE_ERROR = "core.validator.network.secureauth.config.land.mode.none.error.0304030067";

    public static final String NCV_SECUREAUTH_USER_GROUP_ID_NO_EXIST_ERROR = "core.validator.network.secureauth.config.user.group.id.no.exist.error.0304030072";

    /**
     * Uses a 0x hex final segment under the secureauth path, unlike the decimal segments of the
     * keys around it.
     */
    public static final String NCV_WEP_DEFAULT_KEY_REPEAT_ERROR = "core.validator.network.secureauth.config.wep.default.key.repeat.error.0x00f300c0";

    public static final String NCV_ARSECUREAUTH_PORTAL_ENABLE_ERROR = "core.validator.network.arsecureauth.config.portal.enable.error.0304030073";

    public static final String NCV_SECUREAUTH_PSK_WEP_NUM_ERROR = "core.validator.network.secureauth.config.psk.wep.num.error.0304010080";

    public static final String NCV_SECUREAUTH_AR_AUTH_MODE_ERROR = "core.validator.network.secureauth.config.ar.auth.mode.error.0304030087";

    public static final String NCV_SECUREAUTH_NORMAL_ENABLE_ERROR = "core.validator.network.secureauth.config.normal.enbale.error.0304030089";

    public static final String NCV_AR_SECUREAUTH_PSK_ENCRYPT_TYPE_ERROR = "core.validator.network.secureauth.config.psk.encrypt.type.error.03040300088";

    /**
     * Expiry values and their units have separate keys: the SMS user expiry ends in 0304030097 and
     * its unit key in 0304030098, while the SMS password expiry ends in 0304030207 and its unit
     * key in 0304030208.
     */
    public static final String NCV_SECUREAUTH_SMS_USER_EXPIRE_ERROR = "core.validator.network.secureauth.config.sms.user.expire.error.0304030097";

    public static final String NCV_SECUREAUTH_SMS_PASSWORD_EXPIRE_ERROR = "core.validator.network.secureauth.config.sms.password.expire.error.0304030207";

    public static final String NCV_SECUREAUTH_SMS_USER_EXPIRE_UNIT_ERROR = "core.validator.network.secureauth.config.sms.user.expire.unit.error.0304030098";

    public static final String NCV_SECUREAUTH_SOCIALMEDIA_ENABLE_ERROR = "core.validator.network.secureauth.config.socialmedia.enbale.error.0304030201";

    public static final String NCV_SECUREAUTH_SMS_P_EXPIRE_UNIT_ERROR = "core.validator.network.secureauth.config.sms.password.expire.unit.error.0304030208";

    public static final String NCV_SECUREAUTH_ACL_FREE_NOT_EXIT_EXCEPTION = "core.validator.network.secureauth.config.acl.free.tpl.not.exit.exception.0304030212";

    /**
     * Its path register.enable.error matches that of NCV_SECUREAUTH_REGISTER_ENABLE_ERROR, so the
     * two fields differ only in their final segments, 0304030209 and 0304030012.
     */
    public static final String NCV_SECUREAUTH_SMS_AUTH_ENABLE_ERROR = "core.validator.network.secureauth.config.register.enable.error.0304030209";

    public static final String NETWORKSVC_SECUREAUTH_DEVICE_CONFIG_EIGHT_TPL_EXCEPTION = "core.validator.network.secureauth.device.config.tpl.exception.0304030211";

    public static final String NCV_SECUREAUTH_SMS_EXPIRE_EXCEPTION = "core.validator.network.secureauth.config.sms.expire.exception.0304030213";

    public static final String NCV_SECUREAUTH_WECHAT_PARAM_ERROR = "core.validator.network.secureauth.config.wechat.param.error.0304030216";

    public static final String NCV_SECUREAUTH_LOGIN_MODE_NONE_ERROR = "core.validator.network.secureauth.config.login.mode.none.error.0304030214";

    /**
     * The five provider-specific parameter keys that follow each end in 0304030215 as this one
     * does, so only the provider word in each path tells the six keys apart.
     */
    public static final String NCV_SECUREAUTH_SOCIALMEDIA_PARAM_ERROR = "core.validator.network.secureauth.config.socialmedia.param.error.0304030215";

    public static final String NCV_SECUREAUTH_QQ_PARAM_ERROR = "core.validator.network.secureauth.config.qq.param.error.0304030215";

    public static final String NCV_SECUREAUTH_QR_CODE_PARAM_ERROR = "core.validator.network.secureauth.config.qrcode.param.error.0304030215";

    public static final String NCV_SECUREAUTH_SINA_PARAM_ERROR = "core.validator.network.secureauth.config.sina.param.error.0304030215";

    public static final String NCV_SECUREAUTH_GOOGLE_PARAM_ERROR = "core.validator.network.secureauth.config.google.param.error.0304030215";

    public static final String NCV_SECUREAUTH_TWITTER_PARAM_ERROR = "core.validator.network.secureauth.config.twitter.param.error.0304030215";

    /**
     * Continues the run of final segments from 0304030207 upward that the SMS, login-mode and
     * parameter keys above also use; here the path segment sms.server sets it apart.
     */
    public static final String NCV_SECUREAUTH_CONFIG_SMS_SERVER_ERROR = "core.validator.network.secureauth.config.sms.server.error.0304030217";

    // 接入策略未找到
    public static final String ACCESSPOLICY_CONFIG_VALIDATOR_ACCESSPOLICY_NOT_EXIST = "core.validator.accesspolicy.not.exist.0304110015";

    // 域名规则个数非法
    public static final String NETWORKSVC_ACL_DOMAIN_RULE_COUNT_ERROR = "core.validator.network.acltemplate.domain.amount.invalid.0900000009";

    // 主服务器地址与备服务器地址冲突
    public static final String NCV_SECUREAUTH_SERVER_IP_CONFILCT_WITH_BAK_SERVER_IP = "core.validator.network.config.serverip.conflict.with.bak.serverip.0304020002";

    // 公有云AP多VLAN设置错误
    public static final String NETWORKSVC_CONFIG_CLOUD_AP_INTERFACE_TRUNK_VLAN_FORMATERROR = "core.validator.network.cloudapinterface.trunkvlan.formaterror.0304071006";

    // 服务器地址与服务器地址冲突
    public static final String NCV_SECUREAUTH_SERVER_IP_CONFILCT_WITH_SERVER_IP = "core.validator.network.config.serverip.conflict.with.serverip.0304020001";

    // 服务器地址与逃生口地址冲突
    public static final String NCV_SECUREAUTH_SERVER_IP_CONFILCT_WITH_ESCAPE = "core.validator.network.config.serverip.conflict.with.escape.0304020006";

    // 单通道模式下，配置SSID个数超过上限
    public static final String NCV_SINGLE_CH_SSID_NUM_ERR = "core.validator.network.single.channel.ssid.maxnumber.format.0x00f30041";

    // 备服务器地址与服务器地址冲突
    public static final String NCV_SECUREAUTH_BAK_SERVER_IP_CONFILCT_WITH_SERVER_IP = "core.validator.network.config.bakserverip.conflict.with.server.ip.0304020003";

    // 备服务器地址与备服务器地址冲突
    public static final String NCV_SECUREAUTH_BAK_SERVER_IP_CONFILCT_WITH_BAK_SERVER_IP = "core.validator.network.config.bakserverip.conflict.with.bakserverip.0304020004";

    //备服务器地址与主服务器地址冲突
    public static final String NCV_SECUREAUTH_BAK_SERVER_IP_CONFILCT_WITH_MASTER_SERVER_IP = "core.validator.network.config.bakserverip.conflict.with.masterserverip.0304020020";

    //第三方服务器在次要portal认证配置中 错误
    public static final String SECUREAUTH_INDIRECT_THIRD_ERROR = "core.validator.secureauth.indirect.third.error.0304030047";

    // 第三方portal与TPZ portal 冲突
    public static final String NCV_SECUREAUTH_TPZ_CONFLICT = "core.validator.secureauth.portal.tpz.error.0304030053";

    // TPZ portal配置冲突
    public static final String NCV_TPZ_PORTAL_CONFLICT = "core.validator.secureauth.portal.tpz.error.0304030054";

    // NTP 时间同步周期范围非法
    public static final String NTP_TIMESYNC_CONFIG_ERROR = "core.validator.ntp.timesync.error.0x00f30076";

    // 上联设备版本不支持时报错
    public static final String UPLINK_DEVICE_VERSION_NOT_SUPPORT = "core.validator.uplink.device.version.error.0x00f30109";

    // SSID下发个数错误
    public static final String SSID_DEPLOY_NUM = "core.validator.network.ssid.config.num.error.0304010082";

    // SSID设置失败，设备ID格式错误
    public static final String NCV_DEVICE_ID_FORMAT_ERROR = "core.validator.network.ssid.config.device.id.format.error.0304010043";

    // TPortal和(Md5,MD5Account)认证方式配置同一WLAN时报错
    public static final String PORTAL_TPZ_IAE_ERROR = "core.validator.secureauth.portal.tpz.iae.error.0304020021";

    //推送协议为HTTP时，不支持端口模式
    public static final String PUSH_PROTOCOL_HTTP_ERROR = "core.validator.secureauth.portal.pushprotocol.http.error.0304030055";

    //推送协议为RADIUS时，端口范围非法
    public static final String RADIUS_PORT_ERROR = "core.validator.secureauth.portal.radius.http.error.0304030056";

    //推送协议为HTTPS时，推送页面校验失败
    public static final String PORTAL_PUSH_PAGE_ERROR = "core.validator.secureauth.portal.pushprotocol.error.0304030057";

    //推送页面和参数解析URL不能为空
    public static final String URL_PARAMETER_REDICTION_ERROR = "core.validator.secureauth.portal.urlredicition.error.0304030058";

    //推送页面前后的协议不一致
    public static final String PORTAL_PUSH_PAGE_INCONSISTENT = "core.validator.secureauth.portal.pushprotocol.inconsistent.0304030059";

    // SSID切换为“copy转发”或“tunnel转发”模式时，与同一AP下其他SSID模式不一致
    public static final String FORWARD_MODE_INCONSISTENT = "core.validator.ssid.forward.mode.inconsistent.0304030064";

    // SSID切换为“tunnel转发”模式时，GRE名称为空
    public static final String FORWARD_MODE_SOFTGREID_EMPTY = "core.validator.ssid.forward.mode.softgre.empty.0304030065";

    // SSID切换为“tunnel转发”模式时，GRE名称不存在
    public static final String FORWARD_MODE_SOFTGRE_NOT_EXIST = "core.validator.ssid.forward.mode.softgre.not.exist.0304030066";

    // SSID切换为“tunnel转发”模式时，GRE名称非法
    public static final String FORWARD_MODE_SOFTGRE_NAME_INVALID = "core.validator.ssid.forward.mode.softgre.name.invalid.0304030069";

}
