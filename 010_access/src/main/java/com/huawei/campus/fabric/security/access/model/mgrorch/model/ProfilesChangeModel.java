package com.huawei.campus.fabric.security.access.model.mgrorch.model;

import com.huawei.campus.profile.common.dmq.AclProfileMsg;
import com.huawei.campus.profile.common.dmq.AuthenticationProfileMsg;
import com.huawei.campus.profile.common.dmq.EscapeProfileMsg;
import com.huawei.campus.profile.common.dmq.FreeRuleDmq;
import com.huawei.campus.profile.common.dmq.PortalServerProfileMsg;
import com.huawei.campus.profile.common.dmq.RadiusServerProfileMsg;
import com.huawei.campus.profile.common.dmq.SecurityGroupProfileMsg;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Profile change model
 *
 */
public class ProfilesChangeModel implements Serializable {
    /**
     * Fixed serial version. Changing it breaks deserialization of instances written with the
     * current value. Java serialization also throws NotSerializableException if a non-null profile
     * field's type is not serializable.
     */
    private static final long serialVersionUID = -644308711520714520L;

    /**
     * portalTemplate
     */
    private PortalServerProfileMsg.PortalServerProfileInfo portalTemplate;

    /**
     * radiusTemplate
     */
    private RadiusServerProfileMsg.RadiusServerProfileInfo radiusTemplate;

    /**
     * authenProfile
     */
    private AuthenticationProfileMsg.AuthenticationProfileInfo authenProfile;

    /**
     * escapeProfileInfo
     */
    private EscapeProfileMsg.EscapeProfileInfo escapeProfileInfo;

    /**
     * securityGroupProfileInfo
     */
    private SecurityGroupProfileMsg.SecurityGroupProfileInfo securityGroupProfileInfo;

    /**
     * aclProfileInfo
     */
    private AclProfileMsg.AclProfileInfo aclProfileInfo;

    /**
     * Carries the whole FreeRuleMsg, while the other profile fields hold the Info types nested in
     * their message classes.
     */
    private FreeRuleDmq.FreeRuleMsg globalFreeRuleProfileInfo;

    /**
     * devMapReason
     */
    private Map<String, String> devMapReason;

    /**
     * sucessDevs
     */
    private List<String> sucessDevs;

    /**
     * getter method
     *
     * @return PortalServerProfileInfo The return value of method getter
     */
    public PortalServerProfileMsg.PortalServerProfileInfo getPortalTemplate() {
        return portalTemplate;
    }

    /**
     * getter method
     *
     * @return RadiusServerProfileInfo The return value of method getter
     */
    public RadiusServerProfileMsg.RadiusServerProfileInfo getRadiusTemplate() {
        return radiusTemplate;
    }

    /**
     * getter method
     *
     * @return AuthenticationProfileInfo The return value of method getter
     */
    public AuthenticationProfileMsg.AuthenticationProfileInfo getAuthenProfile() {
        return authenProfile;
    }

    /**
     * getter method
     *
     * @return EscapeProfileInfo The return value of method getter
     */
    public EscapeProfileMsg.EscapeProfileInfo getEscapeProfileInfo() {
        return escapeProfileInfo;
    }

    /**
     * getter method
     *
     * @return SecurityGroupProfileInfo The return value of method getter
     */
    public SecurityGroupProfileMsg.SecurityGroupProfileInfo getSecurityGroupProfileInfo() {
        return securityGroupProfileInfo;
    }

    /**
     * getter method
     *
     * @return AclProfileInfo The return value of method getter
     */
    public AclProfileMsg.AclProfileInfo getAclProfileInfo() {
        return aclProfileInfo;
    }

    /**
     * getGlobalFreeRuleProfileInfo
     *
     * @return FreeRuleMsg The return value of method getter
     */
    public FreeRuleDmq.FreeRuleMsg getGlobalFreeRuleProfileInfo() {
        // May be null. No profile field gets a default here, so each getter can return null until
        // its setter is called.
        return globalFreeRuleProfileInfo;
    }


    /**
     * getter method
     *
     * @return Map<String, String> The return value of method getter
     */
    public Map<String, String> getDevMapReason() {
        // Returns the stored map itself, not a copy. Entries put through it change this model, and
        // it is null until set.
        return devMapReason;
    }

    /**
     * getter method
     *
     * @return List<String> The return value of method getter
     */
    public List<String> getSucessDevs() {
        // Returns the stored list itself, not a copy, and null rather than an empty list until
        // set.
        return sucessDevs;
    }

    /**
     * setter method
     *
     * @param portalTemplate The value to assign to method setter
     */
    public void setPortalTemplate(PortalServerProfileMsg.PortalServerProfileInfo portalTemplate) {
        this.portalTemplate = portalTemplate;
    }

    /**
     * setter method
     *
     * @param radiusTemplate The value to assign to method setter
     */
    public void setRadiusTemplate(RadiusServerProfileMsg.RadiusServerProfileInfo radiusTemplate) {
        this.radiusTemplate = radiusTemplate;
    }

    /**
     * setter method
     *
     * @param authenProfile The value to assign to method setter
     */
    public void setAuthenProfile(AuthenticationProfileMsg.AuthenticationProfileInfo authenProfile) {
        this.authenProfile = authenProfile;
    }

    /**
     * setter method
     *
     * @param escapeProfileInfo The value to assign to method setter
     */
    public void setEscapeProfileInfo(EscapeProfileMsg.EscapeProfileInfo escapeProfileInfo) {
        this.escapeProfileInfo = escapeProfileInfo;
    }

    /**
     * setter method
     *
     * @param securityGroupProfileInfo The value to assign to method setter
     */
    public void setSecurityGroupProfileInfo(
            SecurityGroupProfileMsg.SecurityGroupProfileInfo securityGroupProfileInfo) {
        this.securityGroupProfileInfo = securityGroupProfileInfo;
    }

    /**
     * setter method
     *
     * @param aclProfileInfo The value to assign to method setter
     */
    public void setAclProfileInfo(AclProfileMsg.AclProfileInfo aclProfileInfo) {
        this.aclProfileInfo = aclProfileInfo;
    }

    /**
     * setGlobalFreeRuleProfileInfo
     *
     * @param globalFreeRuleProfileInfo setGlobalFreeRuleProfileInfo
     */
    public void setGlobalFreeRuleProfileInfo(FreeRuleDmq.FreeRuleMsg globalFreeRuleProfileInfo) {
        this.globalFreeRuleProfileInfo = globalFreeRuleProfileInfo;
    }


    /**
     * setter method
     *
     * @param devMapReason The value to assign to method setter
     */
    public void setDevMapReason(Map<String, String> devMapReason) {
        this.devMapReason = devMapReason;
    }

    /**
     * setter method
     *
     * @param sucessDevs The value to assign to method setter
     */
    public void setSucessDevs(List<String> sucessDevs) {
        this.sucessDevs = sucessDevs;
    }

    /**
     * toString
     *
     * @return String
     */
    @Override
    public String toString() {
        // The field list is written by hand, so a new field is printed only after being added
        // here. Each profile prints through its own toString, so the output grows with those
        // messages.
        return "ProfilesChangeModel(portalTemplate=" + this.getPortalTemplate()
            + ", radiusTemplate=" + this.getRadiusTemplate()
            + ", authenProfile=" + this.getAuthenProfile()
            + ", escapeProfileInfo=" + this.getEscapeProfileInfo()
            + ", securityGroupProfileInfo=" + this.getSecurityGroupProfileInfo()
            + ", aclProfileInfo=" + this.getAclProfileInfo()
            + ", globalFreeRuleProfileInfo=" + this.getGlobalFreeRuleProfileInfo()
            + ", devMapReason=" + this.getDevMapReason()
            + ", sucessDevs=" + this.getSucessDevs() + ")";
    }

}
