/*
 * Pairs the old and new authentication settings of an update, each as a mode string plus RADIUS
 * and MAC-authentication flags, so callers can compare the two sides. All fields start as null or
 * false and are changed only through the setters.
 */
package com.huawei.ap.apssid.model.temp;

/**
 * <P>description: <BR>
  * 更新认证参数明细
 */
public class UpdateAuthModel {
    /**
     * <rule> 旧认证模式
    */
    private String oldAuthMode;

    /**
     * <rule> 旧认证是否是radius
    */
    private boolean isOldRadius;

    /**
     * <rule> 旧认证是否是mac认证
    */
    private boolean isOldMacAuthEnable;

    /**
     * <rule> 新认证模式
    */
    private String newAuthMode;

    /**
     * <rule> 新认证是否是radius
    */
    private boolean isNewRadius;

    /**
     * <rule> 新认证是否是mac认证
    */
    private boolean isNewMacAuthEnable;

    public String getOldAuthMode() {
        return oldAuthMode;
    }

    public boolean isOldRadius() {
        return isOldRadius;
    }

    public boolean isOldMacAuthEnable() {
        return isOldMacAuthEnable;
    }

    public String getNewAuthMode() {
        return newAuthMode;
    }

    public boolean isNewRadius() {
        return isNewRadius;
    }

    public boolean isNewMacAuthEnable() {
        return isNewMacAuthEnable;
    }

    public void setOldAuthMode(String oldAuthMode) {
        this.oldAuthMode = oldAuthMode;
    }

    /**
     * Boolean setters drop the is prefix of their field, so setOldRadius writes isOldRadius. Their
     * getters keep it, as in isOldRadius(), so bean introspection names the property oldRadius.
     */
    public void setOldRadius(boolean oldRadius) {
        isOldRadius = oldRadius;
    }

    public void setOldMacAuthEnable(boolean oldMacAuthEnable) {
        isOldMacAuthEnable = oldMacAuthEnable;
    }

    public void setNewAuthMode(String newAuthMode) {
        this.newAuthMode = newAuthMode;
    }

    public void setNewRadius(boolean newRadius) {
        isNewRadius = newRadius;
    }

    public void setNewMacAuthEnable(boolean newMacAuthEnable) {
        isNewMacAuthEnable = newMacAuthEnable;
    }
}
