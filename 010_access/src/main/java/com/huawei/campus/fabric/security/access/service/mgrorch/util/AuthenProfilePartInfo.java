package com.huawei.campus.fabric.security.access.service.mgrorch.util;

/**
 * Display names of one authentication profile and its linked servers, returned northbound keyed by
 * profile id. The server names stay null unless the linked server is built-in and the built param
 * carries a name.
 */
public class AuthenProfilePartInfo {
    /**
     * 认证模板名字
     */
    String authenName;

    /**
     * radius名字
     */
    String radiusName;

    /**
     * 主portal名字
     */
    String portalName;

    /**
     * 从portal名字
     */
    String backPortalName;

    /**
     * 获取认证模板名字
     * @return String 认证模板名字
     */
    public String getAuthenName() {
        return authenName;
    }

    /**
     * 获取radius名字
     * @return String radius名字
     */
    public String getRadiusName() {
        return radiusName;
    }

    /**
     * 获取主portal名字
     * @return String 主portal名字
     */
    public String getPortalName() {
        return portalName;
    }

    /**
     * 获取从portal名字
     * @return String 从portal名字
     */
    public String getBackPortalName() {
        return backPortalName;
    }

    /**
     * 设置认证模板名字
     * @param authenName 认证模板名字
     */
    public void setAuthenName(String authenName) {
        this.authenName = authenName;
    }

    /**
     * 设置radius名字
     * @param radiusName radius名字
     */
    public void setRadiusName(String radiusName) {
        this.radiusName = radiusName;
    }

    /**
     * 设置主portal名字
     * @param portalName 主portal名字
     */
    public void setPortalName(String portalName) {
        this.portalName = portalName;
    }

    /**
     * 设置从portal名字
     * @param backPortalName 从portal名字
     */
    public void setBackPortalName(String backPortalName) {
        this.backPortalName = backPortalName;
    }

    @Override
    public String toString() {
        return "AuthenProfilePartInfo(authenName=" + this.getAuthenName() + ", radiusName=" + this.getRadiusName()
                + ", portalName=" + this.getPortalName() + ", backPortalName=" + this.getBackPortalName() + ")";
    }
}
