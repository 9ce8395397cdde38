/*
 * Holds a tenant's password policy as a cache entity named by CACHE_NAME: length bounds, required
 * character classes, a repeated-character limit, password age, notice and history counts, and
 * auto-lock settings. Each field is set and read as is, with no check that the values fit
 * together, such as minLength not exceeding maxLength. cacheKey builds a non-null key from the
 * tenant id alone. The class does not override equals or hashCode, so two instances are equal only
 * when they are the same object.
 */
package com.huawei.campus.compoent.aaa.min.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;

/**
 * The cacheName attribute needs a compile-time constant, which is why it reads the static final
 * CACHE_NAME.
 */
@CacheEntity(cacheName = UserPwdPolicyCacheEntity.CACHE_NAME)
public class UserPwdPolicyCacheEntity implements ICacheEntity {

    public static final String CACHE_NAME = "ac_campus_usermanager_userpwdpolicy";

    private static final long serialVersionUID = 6567064107186029600L;

    private String id;

    /**
     * The only field marked as a key field, which matches cacheKey, since that method also uses
     * only the tenant id.
     */
    @CacheKeyField
    private String tenantId;

    /**
     * Primitive ints read 0 until set, so an unset policy has a maxLength and minLength of 0;
     * nothing here rejects a minLength greater than maxLength.
     */
    private int maxLength;

    private int minLength;

    /**
     * The four has* flags are independent booleans, and each defaults to false.
     */
    private boolean hasDigit;

    private boolean hasUpperLetter;

    private boolean hasLowLetter;

    private boolean hasSpecialChar;

    /**
     * sameCharacterNum is stored even when this flag is false; nothing here ties the count to the
     * flag.
     */
    private boolean enableSameCharacter;

    private int sameCharacterNum;

    private boolean pwdEqualUser;

    /**
     * pwdKeepDays, pwdNotifyDays and pwdHistory are separate ints with no range check; negative
     * values are stored as given.
     */
    private int pwdKeepDays;

    private int pwdNotifyDays;

    private int pwdHistory;

    /**
     * enableAutoLock does not gate tryTimeLimit, tryTimes or lockTime here; all four are set and
     * read independently.
     */
    private boolean enableAutoLock;

    private int tryTimeLimit;

    private int tryTimes;

    private int lockTime;

    /**
     * Returns the tenant id, or an empty string when it is null, so the result is never null; as a
     * result, any two policies with null tenant ids give the same key.
     */
    public String cacheKey() {
        return null == getTenantId() ? "" : getTenantId();
    }

    /**
     * @return String
     */
    public String getId() {
        return id;
    }

    /**
     * @param id id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return String
     */
    public String getTenantId() {
        return tenantId;
    }

    /**
     * @param tenantId tenantId
     */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * @return int
     */
    public int getMaxLength() {
        return maxLength;
    }

    /**
     * @param maxLength maxLength
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * @return int
     */
    public int getMinLength() {
        return minLength;
    }

    /**
     * @param minLength minLength
     */
    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    /**
     * @return boolean
     */
    public boolean isHasDigit() {
        return hasDigit;
    }

    /**
     * @param hasDigit hasDigit
     */
    public void setHasDigit(boolean hasDigit) {
        this.hasDigit = hasDigit;
    }

    /**
     * @return boolean
     */
    public boolean isHasUpperLetter() {
        return hasUpperLetter;
    }

    /**
     * @param hasUpperLetter hasUpperLetter
     */
    public void setHasUpperLetter(boolean hasUpperLetter) {
        this.hasUpperLetter = hasUpperLetter;
    }

    /**
     * @return boolean
     */
    public boolean isHasLowLetter() {
        return hasLowLetter;
    }

    /**
     * @param hasLowLetter hasLowLetter
     */
    public void setHasLowLetter(boolean hasLowLetter) {
        this.hasLowLetter = hasLowLetter;
    }

    /**
     * @return boolean
     */
    public boolean isHasSpecialChar() {
        return hasSpecialChar;
    }

    /**
     * @param hasSpecialChar hasSpecialChar
     */
    public void setHasSpecialChar(boolean hasSpecialChar) {
        this.hasSpecialChar = hasSpecialChar;
    }

    /**
     * @return boolean
     */
    public boolean isEnableSameCharacter() {
        return enableSameCharacter;
    }

    /**
     * @param enableSameCharacter enableSameCharacter
     */
    public void setEnableSameCharacter(boolean enableSameCharacter) {
        this.enableSameCharacter = enableSameCharacter;
    }

    /**
     * @return int
     */
    public int getSameCharacterNum() {
        return sameCharacterNum;
    }

    /**
     * @param sameCharacterNum sameCharacterNum
     */
    public void setSameCharacterNum(int sameCharacterNum) {
        this.sameCharacterNum = sameCharacterNum;
    }

    /**
     * @return boolean
     */
    public boolean isPwdEqualUser() {
        return pwdEqualUser;
    }

    /**
     * @param pwdEqualUser pwdEqualUser
     */
    public void setPwdEqualUser(boolean pwdEqualUser) {
        this.pwdEqualUser = pwdEqualUser;
    }

    /**
     * @return int
     */
    public int getPwdKeepDays() {
        return pwdKeepDays;
    }

    /**
     * @param pwdKeepDays pwdKeepDays
     */
    public void setPwdKeepDays(int pwdKeepDays) {
        this.pwdKeepDays = pwdKeepDays;
    }

    /**
     * @return int
     */
    public int getPwdNotifyDays() {
        return pwdNotifyDays;
    }

    /**
     * @param pwdNotifyDays pwdNotifyDays
     */
    public void setPwdNotifyDays(int pwdNotifyDays) {
        this.pwdNotifyDays = pwdNotifyDays;
    }

    /**
     * @return int
     */
    public int getPwdHistory() {
        return pwdHistory;
    }

    /**
     * @param pwdHistory pwdHistory
     */
    public void setPwdHistory(int pwdHistory) {
        this.pwdHistory = pwdHistory;
    }

    /**
     * @return boolean
     */
    public boolean isEnableAutoLock() {
        return enableAutoLock;
    }

    /**
     * @param enableAutoLock enableAutoLock
     */
    public void setEnableAutoLock(boolean enableAutoLock) {
        this.enableAutoLock = enableAutoLock;
    }

    /**
     * @return int
     */
    public int getTryTimeLimit() {
        return tryTimeLimit;
    }

    /**
     * @param tryTimeLimit tryTimeLimit
     */
    public void setTryTimeLimit(int tryTimeLimit) {
        this.tryTimeLimit = tryTimeLimit;
    }

    public int getTryTimes() {
        return tryTimes;
    }

    /**
     * @param tryTimes tryTimes
     */
    public void setTryTimes(int tryTimes) {
        // Replaces the count as a whole; this class has no increment and no bounds check against
        // tryTimeLimit.
        this.tryTimes = tryTimes;
    }

    /**
     * @return int
     */
    public int getLockTime() {
        return lockTime;
    }

    /**
     * @param lockTime lockTime
     */
    public void setLockTime(int lockTime) {
        this.lockTime = lockTime;
    }
}
