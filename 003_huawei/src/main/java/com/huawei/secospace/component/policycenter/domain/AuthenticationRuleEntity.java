/*
 * Holds one authentication rule as a cache entity: allowed authentication protocols, binding
 * limits, identity-store choice, failure handling, RADIUS proxy and two-factor settings. The
 * protocols are kept twice, as one packed int, authenProtocolInt, where each ProtocolType owns the
 * bit MASK >>> ordinal, and as one boolean per protocol. setAuthenProtocol decodes the whole int
 * into all nine booleans, while most per-protocol setters write their flag and, when it is true,
 * OR their bit into the int. Call order therefore matters: a later setAuthenProtocol overwrites
 * every flag set earlier by the single setters. A static table maps process numbers 0, 1 and 2 to
 * the option strings continue, drop and reject.
 */
package com.huawei.secospace.component.policycenter.domain;

import com.huawei.campus.radiusserver.spi.localcache.annotation.LocalCacheEntity;
import com.huawei.secospace.component.policycenter.enums.ProtocolType;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 认证规则
 */
@LocalCacheEntity(localCacheName = AuthenticationRuleEntity.LOCAL_CACHE_NAME)
public class AuthenticationRuleEntity extends AcmRuleEntity {
    /**
     * LOCAL_CACHE_NAME
     */
    public static final String LOCAL_CACHE_NAME = "authenticationRuleEntity";
    /**
     * AUTHENTICATION_PROCESS_OPTION_CONTINUE
     */
    public static final String AUTHENTICATION_PROCESS_OPTION_CONTINUE = "continue";
    /**
     * AUTHENTICATION_PROCESS_OPTION_DROP
     */
    public static final String AUTHENTICATION_PROCESS_OPTION_DROP = "drop";
    /**
     * AUTHENTICATION_PROCESS_OPTION_REJECT
     */
    public static final String AUTHENTICATION_PROCESS_OPTION_REJECT = "reject";
    /**
     * Key under which the reject option is stored in AUTHENTICATION_PROCESS; keys 0 and 1 are
     * written as literals in the static block.
     */
    private static final Integer NUM2_REJECT = 2;
    /**
     * Shared by every instance and filled once in the static block below. After that it is only
     * read, through getAuthenticationProcess.
     */
    private static final Map<Integer, String> AUTHENTICATION_PROCESS = new ConcurrentHashMap<>();

    static {
        // Number-to-option table: 0 gives continue, 1 gives drop, 2 gives reject; no other number
        // has an entry.
        AUTHENTICATION_PROCESS.put(0, AUTHENTICATION_PROCESS_OPTION_CONTINUE);
        AUTHENTICATION_PROCESS.put(1, AUTHENTICATION_PROCESS_OPTION_DROP);
        AUTHENTICATION_PROCESS.put(NUM2_REJECT, AUTHENTICATION_PROCESS_OPTION_REJECT);
    }

    /**
     * Java serialization compares this value when reading, so changing it makes already serialized
     * rules fail to deserialize.
     */
    private static final long serialVersionUID = 6474001610389057506L;
    // 用于移位操作的掩码
    private static final int MASK = Integer.MIN_VALUE;

    // 认证协议相关字段
    private int authenProtocolInt;
    /**
     * Each flag below mirrors one bit of authenProtocolInt after setAuthenProtocol runs.
     * eapPeapGtc and eapTtlsPap are decoded from the int, but their own setters leave the int
     * untouched.
     */
    private boolean pap;
    private boolean chap;
    private boolean msChapV2;
    private boolean eapMd5;
    private boolean eapPeapMsChapV2;
    private boolean eapPeapGtc;
    private boolean eapTtlsPap;
    private boolean eapTls;
    private boolean eapPeapTls;
    /**
     * Not part of the protocol bitmask; only its own setter changes it.
     */
    private boolean autoBind;

    private int accessParamMode;
    private List<Boolean> accessParams;
    /**
     * Boxed, so it is null until set, unlike bindMaxCnt, which starts at 0; unboxing a null value
     * into an int throws NullPointerException.
     */
    private Integer bindMax;

    private boolean accessParamEnable;
    private int bindMaxCnt;

    private boolean defaultProtocol;
    private String defaultProtocolSelect;

    private int bindings;

    private boolean onlySupportAgent1xFlag;
    private String identityStoreId;
    private String usernameProcessOption;
    private String authenFailProcessOption;
    private String identityStoreType;
    /**
     * Starts as an empty LinkedHashMap, so iteration follows insertion order. setIdentityStoreMap
     * replaces the instance, after which order and null-ness depend on the map passed in.
     */
    private Map<String, AcmIdentityStoreEntity> identityStoreMap = new LinkedHashMap<String, AcmIdentityStoreEntity>();

    // RadiusProxy
    private boolean radiusProxyEnable;
    private String radiusProxyId;

    // 2fa
    private boolean enableTwoFactorAuth;
    private String twoFactorAuthSendWay;
    private String twoFactorAuthType;
    private int twoFactorAuthTimeout;

    /**
     * 设置认证协议
     *
     * @param authenProtocol 认证协议
     */
    public void setAuthenProtocol(int authenProtocol) {
        // Stored first because setAnotherAuthenProtocol reads this field, not the parameter.
        this.authenProtocolInt = authenProtocol;
        // MASK is Integer.MIN_VALUE, only the top bit set. An unsigned shift by the ordinal moves
        // that single bit right: ordinal 0 tests 0x80000000, ordinal 1 tests 0x40000000, ordinal 3
        // tests 0x10000000. Java takes shift distances modulo 32, so only ordinals 0 to 31 get
        // distinct bits.
        this.pap = (authenProtocol & (MASK >>> ProtocolType.PAP.ordinal())) != 0;
        this.chap = (authenProtocol & (MASK >>> ProtocolType.CHAP.ordinal())) != 0;
        this.msChapV2 = (authenProtocol & (MASK >>> ProtocolType.MSCHAPV2.ordinal())) != 0;
        this.eapMd5 = (authenProtocol & (MASK >>> ProtocolType.EAP_MD5.ordinal())) != 0;
        // Decodes the remaining five protocols; it must run after authenProtocolInt has been
        // assigned above.
        setAnotherAuthenProtocol();
    }

    /**
     * Split out of setAuthenProtocol; it reads authenProtocolInt, so it gives current results only
     * once that field holds the new value.
     */
    private void setAnotherAuthenProtocol() {
        this.eapPeapMsChapV2 = (authenProtocolInt & (MASK >>> ProtocolType.EAP_PEAP_MSCHAPV2.ordinal())) != 0;
        this.eapTls = (authenProtocolInt & (MASK >>> ProtocolType.EAP_TLS.ordinal())) != 0;
        this.eapPeapTls = (authenProtocolInt & (MASK >>> ProtocolType.EAP_PEAP_TLS.ordinal())) != 0;
        this.eapPeapGtc = (authenProtocolInt & (MASK >>> ProtocolType.EAP_PEAP_GTC.ordinal())) != 0;
        this.eapTtlsPap = (authenProtocolInt & (MASK >>> ProtocolType.EAP_TTLS_PAP.ordinal())) != 0;
    }

    /**
     * 设置PAP认证协议
     *
     * @param pap 是否为PAP
     */
    public void setPap(boolean pap) {
        this.pap = pap;
        // Passing false changes only the flag. A bit already set in authenProtocolInt stays set,
        // so flag and int can disagree until the next setAuthenProtocol call.
        if (pap) {
            // Example: if PAP had ordinal 0 and the int were 0, this makes it 0x80000000. A
            // following setChap(true) with CHAP at ordinal 1 would make it 0xC0000000.
            this.authenProtocolInt |= (MASK >>> ProtocolType.PAP.ordinal());
        }
    }

    /**
     * 设置CHAP认证协议
     *
     * @param chap 是否为CHAP
     */
    public void setChap(boolean chap) {
        this.chap = chap;
        if (chap) {
            this.authenProtocolInt |= (MASK >>> ProtocolType.CHAP.ordinal());
        }
    }

    /**
     * 设置MS-CHAP v2认证协议
     *
     * @param msChapV2 是否为MS-CHAP v2
     */
    public void setMsChapV2(boolean msChapV2) {
        this.msChapV2 = msChapV2;
        if (msChapV2) {
            this.authenProtocolInt |= (MASK >>> ProtocolType.MSCHAPV2.ordinal());
        }
    }

    /**
     * 设置EAP-MD5认证协议
     *
     * @param eapMd5 是否为EAP-MD5
     */
    public void setEapMd5(boolean eapMd5) {
        this.eapMd5 = eapMd5;
        if (eapMd5) {
            this.authenProtocolInt |= (MASK >>> ProtocolType.EAP_MD5.ordinal());
        }
    }

    /**
     * 设置EAP-PEAP MS-CHAP v2认证协议
     *
     * @param eapPeapMsChapV2 是否为EAP-PEAP MS-CHAP v2
     */
    public void setEapPeapMsChapV2(boolean eapPeapMsChapV2) {
        this.eapPeapMsChapV2 = eapPeapMsChapV2;
        if (eapPeapMsChapV2) {
            this.authenProtocolInt |= (MASK >>> ProtocolType.EAP_PEAP_MSCHAPV2.ordinal());
        }
    }

    /**
     * 设置EAP-TLS认证协议
     *
     * @param eapTls 是否为EAP-TLS
     */
    public void setEapTls(boolean eapTls) {
        this.eapTls = eapTls;
        if (eapTls) {
            this.authenProtocolInt |= (MASK >>> ProtocolType.EAP_TLS.ordinal());
        }
    }

    /**
     * 设置EAP-PEAP-TLS认证协议
     *
     * @param eapPeapTls 是否为EAP-PEAP-TLS
     */
    public void setEapPeapTls(boolean eapPeapTls) {
        this.eapPeapTls = eapPeapTls;
        if (eapPeapTls) {
            this.authenProtocolInt |= (MASK >>> ProtocolType.EAP_PEAP_TLS.ordinal());
        }
    }

    /**
     * 设置绑定值
     *
     * @param bindings 绑定值
     */
    public void setBindings(int bindings) {
        this.bindings = bindings;
    }

    /**
     * 获取认证流程配置
     *
     * @param key 流程编号
     * @return 认证流程配置
     */
    public static String getAuthenticationProcess(int key) {
        // The int is boxed to Integer to match the keys put in the static block. Any key other
        // than 0, 1 or 2 returns null.
        return AUTHENTICATION_PROCESS.get(key);
    }

    public boolean isPap() {
        return this.pap;
    }

    public boolean isChap() {
        return this.chap;
    }

    public boolean isMsChapV2() {
        return this.msChapV2;
    }

    public boolean isEapMd5() {
        return this.eapMd5;
    }

    public boolean isEapPeapMsChapV2() {
        return this.eapPeapMsChapV2;
    }

    public boolean isEapPeapGtc() {
        return this.eapPeapGtc;
    }

    /**
     * Unlike setPap or setEapTls, this changes only the flag and leaves authenProtocolInt as it
     * was.
     */
    public void setEapPeapGtc(boolean eapPeapGtc) {
        this.eapPeapGtc = eapPeapGtc;
    }

    public boolean isEapTtlsPap() {
        return this.eapTtlsPap;
    }

    /**
     * Like setEapPeapGtc, only the flag changes here, not the bitmask, so setAuthenProtocol later
     * overwrites it from the int.
     */
    public void setEapTtlsPap(boolean eapTtlsPap) {
        this.eapTtlsPap = eapTtlsPap;
    }

    public boolean isEapTls() {
        return this.eapTls;
    }

    public boolean isEapPeapTls() {
        return this.eapPeapTls;
    }

    public boolean isAutoBind() {
        return this.autoBind;
    }

    public void setAutoBind(boolean autoBind) {
        this.autoBind = autoBind;
    }

    public int getAccessParamMode() {
        return this.accessParamMode;
    }

    public void setAccessParamMode(int accessParamMode) {
        this.accessParamMode = accessParamMode;
    }

    public List<Boolean> getAccessParams() {
        return this.accessParams;
    }

    public void setAccessParams(List<Boolean> accessParams) {
        this.accessParams = accessParams;
    }

    public Integer getBindMax() {
        return this.bindMax;
    }

    public void setBindMax(Integer bindMax) {
        this.bindMax = bindMax;
    }

    public boolean isAccessParamEnable() {
        return this.accessParamEnable;
    }

    public void setAccessParamEnable(boolean accessParamEnable) {
        this.accessParamEnable = accessParamEnable;
    }

    public void setBindMaxCnt(int bindMaxCnt) {
        this.bindMaxCnt = bindMaxCnt;
    }

    public int getBindMaxCnt() {
        return this.bindMaxCnt;
    }

    public boolean isDefaultProtocol() {
        return this.defaultProtocol;
    }

    public void setDefaultProtocol(boolean defaultProtocol) {
        this.defaultProtocol = defaultProtocol;
    }

    public String getDefaultProtocolSelect() {
        return this.defaultProtocolSelect;
    }

    public void setDefaultProtocolSelect(String defaultProtocolSelect) {
        this.defaultProtocolSelect = defaultProtocolSelect;
    }

    public int getBindings() {
        return this.bindings;
    }

    public boolean isOnlySupportAgent1xFlag() {
        return this.onlySupportAgent1xFlag;
    }

    public void setOnlySupportAgent1xFlag(boolean onlySupportAgent1xFlag) {
        this.onlySupportAgent1xFlag = onlySupportAgent1xFlag;
    }

    public String getIdentityStoreId() {
        return this.identityStoreId;
    }

    public void setIdentityStoreId(String identityStoreId) {
        this.identityStoreId = identityStoreId;
    }

    public String getUsernameProcessOption() {
        return this.usernameProcessOption;
    }

    public void setUsernameProcessOption(String usernameProcessOption) {
        this.usernameProcessOption = usernameProcessOption;
    }

    public String getAuthenFailProcessOption() {
        return this.authenFailProcessOption;
    }

    public void setAuthenFailProcessOption(String authenFailProcessOption) {
        this.authenFailProcessOption = authenFailProcessOption;
    }

    public String getIdentityStoreType() {
        return this.identityStoreType;
    }

    public void setIdentityStoreType(String identityStoreType) {
        this.identityStoreType = identityStoreType;
    }

    public Map<String, AcmIdentityStoreEntity> getIdentityStoreMap() {
        return this.identityStoreMap;
    }

    public void setIdentityStoreMap(Map<String, AcmIdentityStoreEntity> identityStoreMap) {
        this.identityStoreMap = identityStoreMap;
    }

    public boolean isRadiusProxyEnable() {
        return this.radiusProxyEnable;
    }

    public void setRadiusProxyEnable(boolean radiusProxyEnable) {
        this.radiusProxyEnable = radiusProxyEnable;
    }

    public String getRadiusProxyId() {
        return this.radiusProxyId;
    }

    public void setRadiusProxyId(String radiusProxyId) {
        this.radiusProxyId = radiusProxyId;
    }

    public boolean isEnableTwoFactorAuth() {
        return this.enableTwoFactorAuth;
    }

    public void setEnableTwoFactorAuth(boolean enableTwoFactorAuth) {
        this.enableTwoFactorAuth = enableTwoFactorAuth;
    }

    public String getTwoFactorAuthSendWay() {
        return this.twoFactorAuthSendWay;
    }

    public void setTwoFactorAuthSendWay(String twoFactorAuthSendWay) {
        this.twoFactorAuthSendWay = twoFactorAuthSendWay;
    }

    public String getTwoFactorAuthType() {
        return this.twoFactorAuthType;
    }

    public void setTwoFactorAuthType(String twoFactorAuthType) {
        this.twoFactorAuthType = twoFactorAuthType;
    }

    public int getTwoFactorAuthTimeout() {
        return this.twoFactorAuthTimeout;
    }

    public void setTwoFactorAuthTimeout(int twoFactorAuthTimeout) {
        this.twoFactorAuthTimeout = twoFactorAuthTimeout;
    }
}
