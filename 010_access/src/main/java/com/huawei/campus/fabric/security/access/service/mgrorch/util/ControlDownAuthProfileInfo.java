/*
 * Carries one authentication profile's name and id together with its peer access type enum as a
 * plain mutable holder; the getters and setters do no checks, so each field stays null until its
 * setter is called, and the caller decides which fields to fill.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.util;

import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;

/**
 * 智管内部控制器下发待证认证模板信息
 *
 */
public class ControlDownAuthProfileInfo {
    private String authenProfileName;

    private String authenProfileId;

    private PeerAccTypeEnum peerAccTypeEnum;

    public String getAuthenProfileName() {
        return authenProfileName;
    }

    public void setAuthenProfileName(String authenProfileName) {
        this.authenProfileName = authenProfileName;
    }

    public String getAuthenProfileId() {
        return authenProfileId;
    }

    public void setAuthenProfileId(String authenProfileId) {
        this.authenProfileId = authenProfileId;
    }

    public PeerAccTypeEnum getPeerAccTypeEnum() {
        return peerAccTypeEnum;
    }

    public void setPeerAccTypeEnum(PeerAccTypeEnum peerAccTypeEnum) {
        this.peerAccTypeEnum = peerAccTypeEnum;
    }
}
