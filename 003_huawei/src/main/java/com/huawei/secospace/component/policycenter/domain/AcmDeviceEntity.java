package com.huawei.secospace.component.policycenter.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.campus.compoent.aaa.min.util.DeviceKeyManager;
import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ACM执行引擎设备实体
 *
 */
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
public class AcmDeviceEntity implements Serializable {
    /**
     * logger.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(AcmDeviceEntity.class);

    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = 2873365688295492314L;

    /**
     * toString writes this mask in place of every key, whether or not a key is set, so key
     * material never reaches output through it.
     */
    private static final String STRING_REPERT = "********";

    private static final int COA_PORT = 3799;
    private String id;
    private String apType;
    private String ssid;
    /**
     * 设备分组ID,接入设备配置添加分组字段
     */
    private String deviceGroupId;
    private String authGroupId;
    private String authGroupBsid;
    private String tenantId;
    private String deviceIp;
    private String mac;
    private String esn;
    private String type;
    private String deviceName;
    private String deviceSeries;
    private String model;
    private String softwareVersion;
    private String deviceVendorSeries;
    /**
     * 设备状态：0离线 ，1在线， 3：变更中（添加AP后，需要等待重新生成对应的透明任务、iMaster配置下发）
     */
    private int status;
    /**
     * AP ESN
     */
    private String centralApEsn;
    /**
     * 标识设备的LicenseRight是否正常
     */
    private boolean isLegalLicenseFlag;
    /**
     * AP设备主键ID
     */
    private String accessDeviceId;
    /**
     * 设备ID及密钥配置
     */
    private boolean accountingEnable;
    private String devName;
    private String ip;
    private String ip2;
    /**
     * Each key field holds whatever form was set last: the array from setAuthKey or the characters
     * from setAuthKeyEncrypt. Nothing records which one, and buildDecryptedAuthenKey treats either
     * as ciphertext.
     */
    private char[] authKey;
    private char[] accountKey;
    /**
     * Unlike the other keys this one is a String, so getAuthorzKey hands out the stored value
     * itself, and both setters store null as given.
     */
    private String authorzKey;
    private int accountPeriod;
    private boolean natCoaDM;
    private String description;
    private int port;
    private boolean userSynchronizeEnable;
    private long addMapTimestamp;
    private int portalAuthType;
    /**
     * 匿名认证
     */
    private boolean anonymousAuthEnable;
    /**
     * 二维码认证
     */
    private boolean qrcodeAuthEnable;
    /**
     * 社交网路认证
     */
    private boolean socialAuthEnable;
    /**
     * 微信urlAuth认证
     */
    private boolean weChatUrlAuthEnable;
    private String freeAuthMode;
    private int authExpire;
    private String authExpireUnit;
    private String authMode;
    /**
     * 数据来源
     */
    private int source;
    private boolean enableRadius;
    private boolean enableTacacs;

    // 管理密钥值
    private char[] tacacsSharedKey;

    /**
     * 动态授权类型
     *
     */
    public enum CoaType {
        /**
         * The coaType field stores these numeric codes rather than the constants. Convert with
         * getEnumByValue.
         */
        NO_COA(0), PORT_BOUNCE(1), REAUTH(2);

        /**
         * The constructor always overwrites this initializer, so value is never null for a
         * declared constant and equals below cannot throw.
         */
        private Integer value = 0;

        CoaType(Integer value) {
            this.value = value;
        }

        /**
         * 根据值返回对应的动态授权类型，无匹配时返回null。
         *
         * @param value 动态授权类型值
         * @return 动态授权类型
         */
        public static CoaType getEnumByValue(Integer value) {
            // This is a linear scan over three constants. A null or unknown value such as 3 yields
            // null, so callers must handle null rather than assume NO_COA.
            for (CoaType coa : CoaType.values()) {
                if (coa.value.equals(value)) {
                    return coa;
                }
            }
            return null;
        }
    }

    /**
     * Kept as a raw Integer, where null means unset. getEnumByValue maps null to null but 0 to
     * NO_COA, so the two must not be conflated.
     */
    private Integer coaType;

    /**
     * Defaults to 3799, the standard RADIUS dynamic-authorization port. setCoaPort accepts null
     * and then replaces this default.
     */
    private Integer coaPort = COA_PORT;
    private boolean passcodeEnable;
    private String devProfileId;
    private boolean macPwdEnable;
    /**
     * 是否启用radius
     */
    private boolean radiusSerTypeEnable;
    /**
     * AC(设备)的RADIUS服务器类型
     */
    private int radiusSerTypeDevice;
    /**
     * Terminal的RADIUS服务器类型
     */
    private Integer radiusSerTypeTerminal;
    /**
     * 是否启用portal
     */
    private boolean portalSerTypeEnable;
    /**
     * Terminal的Portal服务器类型
     */
    private Integer portalSerTypeTerminal;

    private char[] macAuthPwd;

    /**
     * 获取mac认证密码
     *
     * @return macAuthPwd
     */
    public char[] getMacAuthPwd() {
        // Returns a copy, so callers can wipe or change the array without touching the stored
        // password. An unset password yields an empty array, never null, and under the class's
        // NON_EMPTY Jackson rule that empty array is left out of JSON.
        return null != macAuthPwd ? macAuthPwd.clone() : new char[0];
    }

    /**
     * 设置mac认证密码
     *
     * @param macAuthPwd mac认证密码
     */
    public void setMacAuthPwd(char[] macAuthPwd) {
        // A null argument is ignored, so this setter cannot clear a password once it is set.
        if (null != macAuthPwd) {
            this.macAuthPwd = macAuthPwd.clone();
        }

    }

    /**
     * 设置加密后的macAuthPwd
     *
     * @param macAuthPwdEncrypt 加密后的macAuthPwd
     */
    public void setMacAuthPwdEncrypt(String macAuthPwdEncrypt) {
        if (macAuthPwdEncrypt != null) {
            // Stores the encrypted text in the same field setMacAuthPwd fills. No clone is needed
            // because toCharArray always returns a new array.
            this.macAuthPwd = macAuthPwdEncrypt.toCharArray();
        }
    }

    /**
     * 获取解密后的macAuthPwd
     *
     * @return 解密后的macAuthPwd
     */
    public char[] buildDecryptedMacAuthPwd() {
        // Because the name starts with build rather than get or is, Jackson and other bean tools
        // do not treat the decrypted value as a property.
        if (null == macAuthPwd) {
            return new char[0];
        }
        char[] key = null;
        try {
            key = CryptoUtil.decrypt(String.valueOf(macAuthPwd));
        } catch (CipherException e) {
            // On failure the stored characters come back unchanged, so callers cannot tell
            // ciphertext from plaintext. Only this log line records the failure.
            LOGGER.error("Decrypt macAuthPwd failed. ");
            key = macAuthPwd.clone();
        }
        return key;
    }

    /**
     * 获取认证密钥
     *
     * @return authKey
     */
    public char[] getAuthKey() {
        // Same copy-on-read rule as getMacAuthPwd: an unset key returns an empty array.
        return (null != authKey) ? authKey.clone() : new char[0];
    }

    /**
     * 设置认证密钥
     *
     * @param authKey 认证密钥
     */
    public void setAuthKey(char[] authKey) {
        // A null argument is ignored, so the auth key cannot be cleared through this setter.
        // setAccountKey and setTacacsSharedKey behave the same way.
        if (null != authKey) {
            this.authKey = authKey.clone();
        }
    }

    /**
     * 获取计费密钥
     *
     * @return accountKey
     */
    public char[] getAccountKey() {
        return null != accountKey ? accountKey.clone() : new char[0];
    }

    /**
     * 设置计费密钥
     *
     * @param accountKey 计费密钥
     */
    public void setAccountKey(char[] accountKey) {
        if (null != accountKey) {
            this.accountKey = accountKey.clone();
        }
    }

    /**
     * 设置TACACS共享key
     *
     * @param tacacsSharedKey TACACS共享key
     */
    public void setTacacsSharedKey(char[] tacacsSharedKey) {
        if (null != tacacsSharedKey) {
            this.tacacsSharedKey = tacacsSharedKey.clone();
        }
    }

    /**
     * 获取TACACS共享密钥
     *
     * @return the tacacsSharedKey
     */
    public char[] getTacacsSharedKey() {
        return null != tacacsSharedKey ? tacacsSharedKey.clone() : new char[0];
    }

    /**
     * 覆盖toString方法
     *
     * @return result
     */
    @Override
    public String toString() {
        // All key labels get the mask constant. Only id, devName, ip, description and the
        // non-secret settings appear in clear.
        ToStringBuilder s = new ToStringBuilder(this).append("id", this.id).append("devName", this.devName).append("ip",
                this.ip).append("authKey", STRING_REPERT).append("accountKey", STRING_REPERT)
                .append("communicateKey", STRING_REPERT).append("urlDesKey", STRING_REPERT).append("description",
                    this.description).append("port", this.port).append("userSynchronizeEnable",
                        this.userSynchronizeEnable).append("freeAuthMode", this.freeAuthMode).append("authExpire",
                            this.authExpire).append("authExpireUnit", this.authExpireUnit).append("authMode",
                                this.authMode);

        return s.toString();
    }

    /**
     * 设置加密后的authKey
     *
     * @param authKeyParam 加密后的authKey
     */
    public void setAuthKeyEncrypt(String authKeyParam) {
        if (null != authKeyParam) {
            // Writes the same field as setAuthKey, so whichever of the two ran last decides what
            // buildDecryptedAuthenKey decrypts.
            this.authKey = authKeyParam.toCharArray();
        }
    }

    /**
     * 获得解密后的authKey
     *
     * @return 解密后的authKey
     */
    public String buildAuthKeyDecrypt() {
        // Delegates to DeviceKeyManager with this entity. The local decryption lives in
        // buildDecryptedAuthenKey.
        return DeviceKeyManager.getInstance().getDecryptedAuthenKey(this);
    }

    /**
     * 获取解密后的authKey
     *
     * @return 解密后的authKey
     */
    public char[] buildDecryptedAuthenKey() {
        if (null == authKey) {
            return new char[0];
        }
        char[] key = null;
        try {
            key = CryptoUtil.decrypt(String.valueOf(authKey));
        } catch (CipherException e) {
            LOGGER.error("Decrypt authKey failed. ");
            // Same fallback as the MAC password: the stored value is returned as is after a logged
            // failure.
            key = authKey.clone();
        }
        return key;
    }

    /**
     * 设置加密后的accountKey
     *
     * @param accountKeyParam 加密后的accountKey
     */
    public void setAccountKeyEncrypt(String accountKeyParam) {
        if (null != accountKeyParam) {
            this.accountKey = accountKeyParam.toCharArray();
        }

    }

    /**
     * 获取解密后的accountKey
     *
     * @return 解密后的accountKey
     */
    public String buildAccountKeyDecrypt() {
        if (null == accountKey) {
            // Returns null when unset, unlike the array-returning build methods, which give an
            // empty array.
            return null;
        }
        char[] key = null;
        try {
            key = CryptoUtil.decrypt(String.valueOf(accountKey));
        } catch (CipherException e) {
            LOGGER.error("Decrypt accountKey failed. ");
            // On failure the stored text is what gets turned into the returned String.
            key = accountKey.clone();
        }

        return String.valueOf(key);
    }

    /**
     * 设置加密后的authorzKey
     *
     * @param authorzKeyParam 加密后的authorzKey
     */
    public void setAuthorzKeyEncrypt(String authorzKeyParam) {
        // Behaves exactly like setAuthorzKey: there is no null check and no conversion, so the
        // value is stored as given.
        this.authorzKey = authorzKeyParam;
    }

    /**
     * 获得解密后的authorzKey
     *
     * @return 解密后的authorzKey
     */
    public String buildAuthorzKeyDecrypt() {
        return DeviceKeyManager.getInstance().getDecryptedAuthorKey(this);
    }

    /**
     * 获取解密后的authorzKeyDecrypt
     *
     * @return 解密后的authorzKeyDecrypt
     */
    public char[] buildDecryptedAuthorKey() {
        // Null means unset and yields an empty array, matching the other char[] build methods.
        if (null == authorzKey) {
            return new char[0];
        }
        char[] key = null;
        try {
            key = CryptoUtil.decrypt(String.valueOf(authorzKey));
        } catch (CipherException e) {
            LOGGER.error("Decrypt authorzKey failed. ");
            // The field is a String, so the fallback copies it with toCharArray instead of clone.
            key = authorzKey.toCharArray();
        }
        return key;
    }

    /**
     * format ip list.
     *
     * @param ips ips
     * @return ips without spaces, separated by single semicolons
     */
    public String formatIps(String ips) {
        // Null or blank input, including whitespace-only strings, is returned unchanged.
        String result = ips;
        if (StringUtils.isNotBlank(result)) {
            // Only plain spaces are removed; tabs and other whitespace stay in the result.
            result = StringUtils.replace(result, " ", "");
            // CRLF is replaced before lone CR and LF. The collapse step below would merge the
            // resulting separators either way.
            result = StringUtils.replace(result, "\r\n", ";");
            result = StringUtils.replace(result, "\r", ";");
            result = StringUtils.replace(result, "\n", ";");
            result = result.replaceAll("[;]+", ";");
            // charAt(0) cannot fail here. Non-blank input keeps at least one character that is not
            // a space, CR or LF, so the result is never empty. After collapsing, at most one
            // leading ';' remains, so one strip is enough.
            if (result.charAt(0) == ';') {
                result = result.substring(1);
            }
        }
        return result;
    }

    /**
     * 设置设备ID
     *
     * @param id 设备ID
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 设置中心AP类型
     *
     * @param apType AP类型
     */
    public void setApType(String apType) {
        this.apType = apType;
    }

    /**
     * 设置SSID
     *
     * @param ssid SSID
     */
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * 设置设备分组id
     *
     * @param deviceGroupId 设备分组id
     */
    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    /**
     * 设置认证组id
     *
     * @param authGroupId 认证组id
     */
    public void setAuthGroupId(String authGroupId) {
        this.authGroupId = authGroupId;
    }

    /**
     * 设置认证组bsid
     *
     * @param authGroupBsid 认证组bsid
     */
    public void setAuthGroupBsid(String authGroupBsid) {
        this.authGroupBsid = authGroupBsid;
    }

    /**
     * 设置租户id
     *
     * @param tenantId 租户id
     */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * 设置设备ip
     *
     * @param deviceIp 设备ip
     */
    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    /**
     * 设置设备mac
     *
     * @param mac 设备mac
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * 设置设备esn
     *
     * @param esn 设备esn
     */
    public void setEsn(String esn) {
        this.esn = esn;
    }

    /**
     * 设置接入设备类型
     *
     * @param type 接入设备类型
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 设置设备名
     *
     * @param deviceName 设备名
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * 设置设备系列
     *
     * @param deviceSeries 设备系列
     */
    public void setDeviceSeries(String deviceSeries) {
        this.deviceSeries = deviceSeries;
    }

    /**
     * 设置设备型号
     *
     * @param model 设备型号
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * 设置软件版本
     *
     * @param softwareVersion 软件版本
     */
    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    /**
     * 设置设备产品系列
     *
     * @param deviceVendorSeries 设备产品系列
     */
    public void setDeviceVendorSeries(String deviceVendorSeries) {
        this.deviceVendorSeries = deviceVendorSeries;
    }

    /**
     * 设置设备状态
     *
     * @param status 设备状态
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 设置中心AP设备esn
     *
     * @param centralApEsn 中心AP设备esn
     */
    public void setCentralApEsn(String centralApEsn) {
        this.centralApEsn = centralApEsn;
    }

    /**
     * 设置实例化的License是否合法
     *
     * @param isLegalLicenseFlag 实例化的License是否合法
     */
    public void setLegalLicenseFlag(boolean isLegalLicenseFlag) {
        this.isLegalLicenseFlag = isLegalLicenseFlag;
    }

    /**
     * 设置接入设备id
     *
     * @param accessDeviceId 接入设备id
     */
    public void setAccessDeviceId(String accessDeviceId) {
        this.accessDeviceId = accessDeviceId;
    }

    /**
     * 设置是否启动计费
     *
     * @param accountingEnable 是否启动计费
     */
    public void setAccountingEnable(boolean accountingEnable) {
        this.accountingEnable = accountingEnable;
    }

    /**
     * 设置设备名
     *
     * @param devName 设备名
     */
    public void setDevName(String devName) {
        this.devName = devName;
    }

    /**
     * 设置ip
     *
     * @param ip ip
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * 设置ip2
     *
     * @param ip2 ip2
     */
    public void setIp2(String ip2) {
        this.ip2 = ip2;
    }

    /**
     * 设置授权key
     *
     * @param authorzKey 授权key
     */
    public void setAuthorzKey(String authorzKey) {
        this.authorzKey = authorzKey;
    }

    /**
     * 设置账号过期时间段
     *
     * @param accountPeriod 账号过期时间段
     */
    public void setAccountPeriod(int accountPeriod) {
        this.accountPeriod = accountPeriod;
    }

    /**
     * 设置natCoaDM
     *
     * @param natCoaDM natCoaDM
     */
    public void setNatCoaDM(boolean natCoaDM) {
        this.natCoaDM = natCoaDM;
    }

    /**
     * 设置描述
     *
     * @param description 描述
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 设置端口
     *
     * @param port 端口
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * 设置是否启动用户同步
     *
     * @param userSynchronizeEnable 是否启动用户同步
     */
    public void setUserSynchronizeEnable(boolean userSynchronizeEnable) {
        this.userSynchronizeEnable = userSynchronizeEnable;
    }

    /**
     * 设置添加映射时间戳
     *
     * @param addMapTimestamp 添加映射时间戳
     */
    public void setAddMapTimestamp(long addMapTimestamp) {
        this.addMapTimestamp = addMapTimestamp;
    }

    /**
     * 设置认证类型
     *
     * @param portalAuthType 认证类型
     */
    public void setPortalAuthType(int portalAuthType) {
        this.portalAuthType = portalAuthType;
    }

    /**
     * 设置匿名认证服务是否开启
     * <p/>
     * 匿名认证
     */
    public void setAnonymousAuthEnable(boolean anonymousAuthEnable) {
        this.anonymousAuthEnable = anonymousAuthEnable;
    }

    /**
     * 设置二维码认证服务是否开启
     * <p/>
     * 二维码认证
     */
    public void setQrcodeAuthEnable(boolean qrcodeAuthEnable) {
        this.qrcodeAuthEnable = qrcodeAuthEnable;
    }

    /**
     * 设置社交认证服务是否开启
     * <p/>
     * 社交网络认证
     */
    public void setSocialAuthEnable(boolean socialAuthEnable) {
        this.socialAuthEnable = socialAuthEnable;
    }

    /**
     * 设置微信UrlAuth认证服务是否开启
     * <p/>
     * 微信UrlAuth认证
     */
    public void setWeChatUrlAuthEnable(boolean weChatUrlAuthEnable) {
        this.weChatUrlAuthEnable = weChatUrlAuthEnable;
    }

    /**
     * 设置免认证方式。
     *
     * @param freeAuthMode - 免认证方式。
     *                     0-指定时间段内免认证。
     *                     1-免认证一次。
     */
    public void setFreeAuthMode(String freeAuthMode) {
        this.freeAuthMode = freeAuthMode;
    }

    /**
     * 设置免认证有效期或者有效时间段的结束点。
     * <p/>
     * 免认证方式下的有效时间
     */
    public void setAuthExpire(int authExpire) {
        this.authExpire = authExpire;
    }

    /**
     * 设置免认证方式下的有效时间的时间单位：
     * <p/>
     * 0：分钟
     * <p/>
     * 1：小时
     * <p/>
     * 2：天
     * <p/>
     * 3：周
     * <p/>
     * 4：月
     * <p/>
     * 5：年
     */
    public void setAuthExpireUnit(String authExpireUnit) {
        this.authExpireUnit = authExpireUnit;
    }

    /**
     * 设置接入用户指定的认证方式。
     * <p/>
     * 1：短信认证。
     * <p/>
     * 2：邮件认证。
     * <p/>
     * 4：微信认证。
     * <p/>
     * 8：连接战狼认证
     * <p/>
     * 16：二维码认证 - 二维码认证目前不进行存储
     * <p/>
     * 支持叠加，如5：表示短信认证和微信认证。
     */
    public void setAuthMode(String authMode) {
        this.authMode = authMode;
    }

    /**
     * 设置添加方式
     * <p/>
     * 'sync' 同步上来的数据
     * <p/>
     * manual 增量添加数据
     */
    public void setSource(int source) {
        this.source = source;
    }

    /**
     * 设置开启devradius
     */
    public void setEnableRadius(boolean enableRadius) {
        this.enableRadius = enableRadius;
    }

    /**
     * 设置是否开启TACACS
     *
     * @param enableTacacs 是否开启TACACS
     */
    public void setEnableTacacs(boolean enableTacacs) {
        this.enableTacacs = enableTacacs;
    }

    /**
     * 设置 coaType
     *
     * @param coaType coaType.
     */
    public void setCoaType(Integer coaType) {
        this.coaType = coaType;
    }

    /**
     * 设置 coaPort
     *
     * @param coaPort coaPort.
     */
    public void setCoaPort(Integer coaPort) {
        // A null argument is stored and replaces the 3799 default.
        this.coaPort = coaPort;
    }

    /**
     * set if passcode enable.
     *
     * @param passcodeEnable enable
     */
    public void setPasscodeEnable(boolean passcodeEnable) {
        this.passcodeEnable = passcodeEnable;
    }

    /**
     * 设置设备profile.
     *
     * @param devProfileId devProfileId
     */
    public void setDevProfileId(String devProfileId) {
        this.devProfileId = devProfileId;
    }

    /**
     * 设置macPwdEnable
     *
     * @param macPwdEnable macPwdEnable
     */
    public void setMacPwdEnable(boolean macPwdEnable) {
        this.macPwdEnable = macPwdEnable;
    }

    /**
     * 设置是否启用radius
     *
     * @param radiusSerTypeEnable radius类型是否开启
     */
    public void setRadiusSerTypeEnable(boolean radiusSerTypeEnable) {
        this.radiusSerTypeEnable = radiusSerTypeEnable;
    }

    /**
     * 设置AC(设备)的RADIUS服务器类型
     *
     * @param radiusSerTypeDevice AC(设备)的RADIUS服务器类型
     */
    public void setRadiusSerTypeDevice(int radiusSerTypeDevice) {
        this.radiusSerTypeDevice = radiusSerTypeDevice;
    }

    /**
     * 设置Terminal的RADIUS服务器类型
     *
     * @param radiusSerTypeTerminal Terminal的RADIUS服务器类型
     */
    public void setRadiusSerTypeTerminal(Integer radiusSerTypeTerminal) {
        this.radiusSerTypeTerminal = radiusSerTypeTerminal;
    }

    /**
     * 设置是否启用portal
     *
     * @param portalSerTypeEnable 是否启用portal
     */
    public void setPortalSerTypeEnable(boolean portalSerTypeEnable) {
        this.portalSerTypeEnable = portalSerTypeEnable;
    }

    /**
     * 设置Terminal的Portal服务器类型
     *
     * @param portalSerTypeTerminal Terminal的Portal服务器类型
     */
    public void setPortalSerTypeTerminal(Integer portalSerTypeTerminal) {
        this.portalSerTypeTerminal = portalSerTypeTerminal;
    }

    /**
     * 获得设备ID
     *
     * @return 设备ID
     */
    public String getId() {
        return id;
    }

    /**
     * 获得中心AP类型
     *
     * @return 中心AP类型
     */
    public String getApType() {
        return apType;
    }

    /**
     * 获得SSID
     *
     * @return SSID
     */
    public String getSsid() {
        return ssid;
    }

    /**
     * 获得设备分组id
     *
     * @return 设备分组id
     */
    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    /**
     * 获得认证组id
     *
     * @return 认证组id
     */
    public String getAuthGroupId() {
        return authGroupId;
    }

    /**
     * 获得认证组bsid
     *
     * @return 认证组bsid
     */
    public String getAuthGroupBsid() {
        return authGroupBsid;
    }

    /**
     * 获得租户id
     *
     * @return 租户id
     */
    public String getTenantId() {
        return tenantId;
    }

    /**
     * 获得设备ip
     *
     * @return 设备ip
     */
    public String getDeviceIp() {
        return deviceIp;
    }

    /**
     * 获得设备mac
     *
     * @return 设备mac
     */
    public String getMac() {
        return mac;
    }

    /**
     * 获得设备esn
     *
     * @return 设备esn
     */
    public String getEsn() {
        return esn;
    }

    /**
     * 获得设备类型
     *
     * @return 设备类型
     */
    public String getType() {
        return type;
    }

    /**
     * 获得设备名
     *
     * @return 设备名
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * 获得设备系列
     *
     * @return 设备系列
     */
    public String getDeviceSeries() {
        return deviceSeries;
    }

    /**
     * 获得设备型号
     *
     * @return 设备型号
     */
    public String getModel() {
        return model;
    }

    /**
     * 获得软件版本
     *
     * @return 软件版本
     */
    public String getSoftwareVersion() {
        return softwareVersion;
    }

    /**
     * 获得设备产品系列
     *
     * @return 设备产品系列
     */
    public String getDeviceVendorSeries() {
        return deviceVendorSeries;
    }

    /**
     * 获得设备状态
     *
     * @return 设备状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 获得中心AP设备esn
     *
     * @return 中心AP设备esn
     */
    public String getCentralApEsn() {
        return centralApEsn;
    }

    /**
     * 获得实例化的License是否合法
     *
     * @return 实例化的License是否合法
     */
    public boolean isLegalLicenseFlag() {
        return isLegalLicenseFlag;
    }

    /**
     * 获得接入设备id
     *
     * @return 接入设备id
     */
    public String getAccessDeviceId() {
        return accessDeviceId;
    }

    /**
     * 获得是否开启计费
     *
     * @return 是否开启计费
     */
    public boolean isAccountingEnable() {
        return accountingEnable;
    }

    /**
     * 获得设备名
     *
     * @return 设备名
     */
    public String getDevName() {
        return devName;
    }

    /**
     * 获得ip
     *
     * @return ip
     */
    public String getIp() {
        return ip;
    }

    /**
     * 获得ip2
     *
     * @return ip2
     */
    public String getIp2() {
        return ip2;
    }

    /**
     * 获得授权key
     *
     * @return 授权key
     */
    public String getAuthorzKey() {
        return authorzKey;
    }

    /**
     * 获得账号过期时间段
     *
     * @return 账号过期时间段
     */
    public int getAccountPeriod() {
        return accountPeriod;
    }

    /**
     * 获得natCoaDM
     *
     * @return natCoaDM
     */
    public boolean isNatCoaDM() {
        return natCoaDM;
    }

    /**
     * 获得描述
     *
     * @return 描述
     */
    public String getDescription() {
        return description;
    }

    /**
     * 获得端口
     *
     * @return 端口
     */
    public int getPort() {
        return port;
    }

    /**
     * 获得是否开启用户同步
     *
     * @return 是否开启用户同步
     */
    public boolean isUserSynchronizeEnable() {
        return userSynchronizeEnable;
    }

    /**
     * 获得添加映射时间戳
     *
     * @return 添加映射时间戳
     */
    public long getAddMapTimestamp() {
        return addMapTimestamp;
    }

    /**
     * 获得认证类型
     *
     * @return 认证类型
     */
    public int getPortalAuthType() {
        return portalAuthType;
    }

    /**
     * 获取匿名认证服务是否开启
     * <p/>
     * 匿名认证
     */
    public boolean isAnonymousAuthEnable() {
        return anonymousAuthEnable;
    }

    /**
     * 获取二维码认证服务是否开启
     * <p/>
     * 二维码认证
     */
    public boolean isQrcodeAuthEnable() {
        return qrcodeAuthEnable;
    }

    /**
     * 获取社交认证服务是否开启
     * <p/>
     * 社交网络认证
     */
    public boolean isSocialAuthEnable() {
        return socialAuthEnable;
    }

    /**
     * 获取微信UrlAuth认证服务是否开启
     * <p/>
     * 微信UrlAuth认证
     */
    public boolean isWeChatUrlAuthEnable() {
        return weChatUrlAuthEnable;
    }

    /**
     * 获取免认证方式。
     *
     * @return 免认证方式。
     * 0-指定时间段内免认证。
     * 1-免认证一次。
     */
    public String getFreeAuthMode() {
        return freeAuthMode;
    }

    /**
     * 获取免认证有效期或者有效时间段的结束点。
     * <p/>
     * 免认证方式下的有效时间
     */
    public int getAuthExpire() {
        return authExpire;
    }

    /**
     * 获取免认证方式下的有效时间的时间单位：
     * <p/>
     * 0：分钟
     * <p/>
     * 1：小时
     * <p/>
     * 2：天
     * <p/>
     * 3：周
     * <p/>
     * 4：月
     * <p/>
     * 5：年
     */
    public String getAuthExpireUnit() {
        return authExpireUnit;
    }

    /**
     * 获取接入用户指定的认证方式。
     * <p/>
     * 1：短信认证。
     * <p/>
     * 2：邮件认证。
     * <p/>
     * 4：微信认证。
     * <p/>
     * 8：连接战狼认证
     * <p/>
     * 16：二维码认证 - 二维码认证目前不进行存储
     * <p/>
     * 支持叠加，如5：表示短信认证和微信认证。
     */
    public String getAuthMode() {
        return authMode;
    }

    /**
     * 获取添加方式
     * <p/>
     * 'sync' 同步上来的数据
     * <p/>
     * manual 增量添加数据
     */
    public int getSource() {
        return source;
    }

    /**
     * 返回是否开启devradius
     */
    public boolean isEnableRadius() {
        return enableRadius;
    }

    /**
     * 返回是否开启isEnableTacacs
     */
    public boolean isEnableTacacs() {
        return enableTacacs;
    }

    /**
     * 获得coaType.
     *
     * @return coaType
     */
    public Integer getCoaType() {
        return coaType;
    }

    /**
     * 获得coaPort.
     *
     * @return coaPort
     */
    public Integer getCoaPort() {
        return coaPort;
    }

    /**
     * 获得 passcodeEnable.
     *
     * @return passcodeEnable
     */
    public boolean isPasscodeEnable() {
        return passcodeEnable;
    }

    /**
     * 获取设备的profile.
     *
     * @return devProfileId
     */
    public String getDevProfileId() {
        return devProfileId;
    }

    /**
     * 获得macPwdEnable
     *
     * @return macPwdEnable
     */
    public boolean isMacPwdEnable() {
        return macPwdEnable;
    }

    /**
     * 获得是否启用radius
     *
     * @return radiusSerTypeEnable
     */
    public boolean isRadiusSerTypeEnable() {
        return radiusSerTypeEnable;
    }

    /**
     * 获得radiusSerTypeDevice
     *
     * @return radiusSerTypeDevice
     */
    public int getRadiusSerTypeDevice() {
        return radiusSerTypeDevice;
    }

    /**
     * 获得Terminal的RADIUS服务器类型
     *
     * @return radiusSerTypeTerminal
     */
    public Integer getRadiusSerTypeTerminal() {
        return radiusSerTypeTerminal;
    }

    /**
     * 是否启用portal
     *
     * @return portalSerTypeEnable
     */
    public boolean isPortalSerTypeEnable() {
        return portalSerTypeEnable;
    }

    /**
     * Terminal的Portal服务器类型
     *
     * @return portalSerTypeTerminal
     */
    public Integer getPortalSerTypeTerminal() {
        return portalSerTypeTerminal;
    }
}
