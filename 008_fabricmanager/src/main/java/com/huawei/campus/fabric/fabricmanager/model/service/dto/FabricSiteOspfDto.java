package com.huawei.campus.fabric.fabricmanager.model.service.dto;

import com.huawei.bsp.encrypt.cbb.CipherUtil;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>
 * OSPF配置
 * </p>
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class FabricSiteOspfDto implements Serializable {
    private static final long serialVersionUID = -9145375217165759453L;

    @XmlElement
    private String id;

    @XmlElement
    private String name;

    @XmlElement
    private boolean enableUnderlay;

    @XmlElement
    private AreaType areaType;

    @XmlElement
    private NetworkType networkType;

    @XmlElement
    private boolean enableEncrypt;

    @XmlElement
    private EncryptType encryptType;

    /**
     * Integer, so an unset key id reads as null. setKeyId takes int, so once set it cannot be put
     * back to null through the setter.
     */
    @XmlElement
    private Integer keyId;

    /**
     * Held as char[] so clearCipher can overwrite it in place, which a String would not allow.
     */
    @XmlElement
    private char[] cipher;

    @XmlElement
    private char[] confirmCipher;

    @XmlElement
    private boolean enableGr;

    @XmlElement
    private boolean enableBFD;

    @XmlElement
    private boolean enableFrr;

    /**
     * <p>
     * 获取 specify the id field
     * </p>
     *
     * @return java.lang.String
     */
    public String getId() {
        return id;
    }

    /**
     * <p>
     * 设置 specify the id field
     * </p>
     *
     * @param id
     *            java.lang.String
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * <p>
     * 获取 specify the name field
     * </p>
     *
     * @return java.lang.String
     */
    public String getName() {
        return name;
    }

    /**
     * <p>
     * 设置 specify the name field
     * </p>
     *
     * @param name
     *            java.lang.String
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * <p>
     * 获取 specify the areaType field
     * </p>
     *
     * @return AreaType
     */
    public AreaType getAreaType() {
        return areaType;
    }

    /**
     * <p>
     * 设置 specify the areaType field
     * </p>
     *
     * @param areaType
     *            AreaType
     */
    public void setAreaType(AreaType areaType) {
        this.areaType = areaType;
    }

    /**
     * <p>
     * 获取 specify the networkType field
     * </p>
     *
     * @return NetworkType
     */
    public NetworkType getNetworkType() {
        return networkType;
    }

    /**
     * <p>
     * 设置 specify the networkType field
     * </p>
     *
     * @param networkType
     *            NetworkType
     */
    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    /**
     * <p>
     * 获取 specify the enableEncrypt field
     * </p>
     *
     * @return boolean
     */
    public boolean isEnableEncrypt() {
        return enableEncrypt;
    }

    /**
     * <p>
     * 设置 specify the enableEncrypt field
     * </p>
     *
     * @param enableEncrypt
     *            boolean
     */
    public void setEnableEncrypt(boolean enableEncrypt) {
        this.enableEncrypt = enableEncrypt;
    }

    /**
     * <p>
     * 获取 specify the keyId field
     * </p>
     *
     * @return java.lang.Integer
     */
    public Integer getKeyId() {
        return keyId;
    }

    /**
     * <p>
     * 设置 specify the keyId field
     * </p>
     *
     * @param keyId
     *            int
     */
    public void setKeyId(int keyId) {
        // The int is boxed into keyId. No range check is made here.
        this.keyId = keyId;
    }

    /**
     * <p>
     * 获取 specify the cipher field
     * </p>
     *
     * @return char[]
     */
    public char[] getCipher() {
        // Returns a copy, so callers cannot change the stored key, and each copy is the caller's
        // to clear. An unset field returns an empty array, which callers cannot tell apart from an
        // empty key.
        return (null != cipher) ? cipher.clone() : new char[0];
    }

    /**
     * <p>
     * 设置 specify the cipher field
     * </p>
     *
     * @param cipher
     *            char[]
     */
    public void setCipher(char[] cipher) {
        // Stores a copy, so the caller may wipe its own array afterwards without affecting this
        // one. A null argument throws NullPointerException from clone.
        this.cipher = cipher.clone();
    }

    /**
     * <p>
     * 获取 specify the confirmCipher field
     * </p>
     *
     * @return char[]
     */
    public char[] getConfirmCipher() {
        // Same copy and empty-array behaviour as getCipher.
        return (null != confirmCipher) ? confirmCipher.clone() : new char[0];
    }

    /**
     * <p>
     * 设置 specify the confirmCipher field
     * </p>
     *
     * @param confirmCipher
     *            char[]
     */
    public void setConfirmCipher(char[] confirmCipher) {
        // Same copying and null behaviour as setCipher.
        this.confirmCipher = confirmCipher.clone();
    }

    /**
     * <p>
     * 获取 specify the enableGr field
     * </p>
     *
     * @return boolean
     */
    public boolean isEnableGr() {
        return enableGr;
    }

    /**
     * <p>
     * 设置 specify the enableGr field
     * </p>
     *
     * @param enableGr
     *            boolean
     */
    public void setEnableGr(boolean enableGr) {
        this.enableGr = enableGr;
    }

    /**
     * <p>
     * 获取 specify the enableBFD field
     * </p>
     *
     * @return boolean
     */
    public boolean isEnableBFD() {
        return enableBFD;
    }

    /**
     * <p>
     * 设置 specify the enableBFD field
     * </p>
     *
     * @param enableBFD
     *            boolean
     */
    public void setEnableBFD(boolean enableBFD) {
        this.enableBFD = enableBFD;
    }

    /**
     * <p>
     * 获取 specify the enableFrr field
     * </p>
     *
     * @return boolean
     */
    public boolean isEnableFrr() {
        return enableFrr;
    }

    /**
     * <p>
     * 设置 specify the enableFrr field
     * </p>
     *
     * @param enableFrr
     *            boolean
     */
    public void setEnableFrr(boolean enableFrr) {
        this.enableFrr = enableFrr;
    }

    /**
     * <p>
     * 获取 specify the enableUnderlay field
     * </p>
     *
     * @return boolean
     */
    public boolean isEnableUnderlay() {
        return enableUnderlay;
    }

    /**
     * <p>
     * 设置 specify the enableUnderlay field
     * </p>
     *
     * @param enableUnderlay
     *            boolean
     */
    public void setEnableUnderlay(boolean enableUnderlay) {
        this.enableUnderlay = enableUnderlay;
    }

    /**
     * <p>
     * 获取 specify the encryptType field
     * </p>
     *
     * @return EncryptType
     */
    public EncryptType getEncryptType() {
        return encryptType;
    }

    /**
     * <p>
     * 设置 specify the encryptType field
     * </p>
     *
     * @param encryptType
     *            EncryptType
     */
    public void setEncryptType(EncryptType encryptType) {
        this.encryptType = encryptType;
    }

    /**
     * 清除密码相关字段
     */
    public void clearCipher() {
        // Acts only on the arrays held by this object. Arrays returned earlier by the getters are
        // separate copies and are not touched by this call.
        CipherUtil.clearArray(cipher);
        CipherUtil.clearArray(confirmCipher);
    }

    @Override
    public String toString() {
        // name, keyId, cipher and confirmCipher are left out. FabricDto.toString prints this for
        // every entry, so adding the ciphers here would put key material into that text too.
        return " [id=" + id + ", enableUndelay=" + enableUnderlay + ", areaType=" + areaType
                + ", networkType=" + networkType + ", enableEncrypt="
                + enableEncrypt + ", encryptType=" + encryptType + ", enableGr=" + enableGr + ",enableBfd="
                + enableBFD + ",enableFrr=" + enableFrr + "]";
    }

    /**
     * 区域类型
     */
    public enum AreaType {
        /**
         * 多区域
         */
        MULTI,
        /**
         * 单区域
         */
        SINGLE
    }

    /**
     * 网络类型
     */
    public enum NetworkType {
        /**
         * 广播网络
         */
        BROADCAST,
        /**
         * 点到点网络
         */
        P2P,
        /**
         * 点到多点网络
         */
        P2MP
    }

    /**
     * 加密类型
     */
    public enum EncryptType {
        /**
         * md5加密
         */
        MD5,
        /**
         * hmacsha256加密
         */
        HMAC_SHA256
    }
}
