package com.huawei.common.devicemgrauth.model;

/**
 * MgrAuthDto
 */
public class MgrAuthDto {
    /**
     * Compared against DEFAULT, TACACS and RADIUS; any other value gets no profile lookup in the
     * log and no profile type on a new relation.
     */
    private String authType;
    /**
     * Matched against the policy id of existing relation rows; a match means no new relation is
     * saved.
     */
    private String profileId;
    private String profileName;
    /**
     * All Boolean fields are nullable; the operation log writes null as an empty string and
     * true/false as their text.
     */
    private Boolean cmdEnable;
    private String authProtocol;
    private Boolean authenticationEnable;
    private Boolean authorizationEnable;
    private Boolean accountingEnable;
    private Boolean refresh;

    /**
     * get authType
     *
     * @return authType
     */
    public String getAuthType() {
        return authType;
    }

    /**
     * get profileId
     *
     * @return profileId
     */
    public String getProfileId() {
        return profileId;
    }

    /**
     * get profileName
     *
     * @return profileName
     */
    public String getProfileName() {
        return profileName;
    }

    /**
     * get cmdEnable
     *
     * @return cmdEnable
     */
    public Boolean getCmdEnable() {
        return cmdEnable;
    }

    /**
     * get authProtocol
     *
     * @return authProtocol
     */
    public String getAuthProtocol() {
        return authProtocol;
    }

    /**
     * get authenticationEnable
     *
     * @return authenticationEnable
     */
    public Boolean getAuthenticationEnable() {
        return authenticationEnable;
    }

    /**
     * get authorizationEnable
     *
     * @return authorizationEnable
     */
    public Boolean getAuthorizationEnable() {
        return authorizationEnable;
    }

    /**
     * get accountingEnable
     *
     * @return accountingEnable
     */
    public Boolean getAccountingEnable() {
        return accountingEnable;
    }

    /**
     * get refresh
     *
     * @return refresh
     */
    public Boolean getRefresh() {
        return refresh;
    }

    /**
     * set authType
     *
     * @param authType authType
     */
    public void setAuthType(String authType) {
        this.authType = authType;
    }

    /**
     * set profileId
     *
     * @param profileId profileId
     */
    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    /**
     * set ProfileName
     *
     * @param profileName profileName
     */
    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    /**
     * set cmdEnable
     *
     * @param cmdEnable cmdEnable
     */
    public void setCmdEnable(Boolean cmdEnable) {
        this.cmdEnable = cmdEnable;
    }

    /**
     * set authProtocol
     *
     * @param authProtocol authProtocol
     */
    public void setAuthProtocol(String authProtocol) {
        this.authProtocol = authProtocol;
    }

    /**
     * set authenticationEnable
     *
     * @param authenticationEnable authenticationEnable
     */
    public void setAuthenticationEnable(Boolean authenticationEnable) {
        this.authenticationEnable = authenticationEnable;
    }

    /**
     * set authorizationEnable
     *
     * @param authorizationEnable authorizationEnable
     */
    public void setAuthorizationEnable(Boolean authorizationEnable) {
        this.authorizationEnable = authorizationEnable;
    }

    /**
     * set accountingEnable
     *
     * @param accountingEnable accountingEnable
     */
    public void setAccountingEnable(Boolean accountingEnable) {
        this.accountingEnable = accountingEnable;
    }

    /**
     * set refresh
     *
     * @param refresh refresh
     */
    public void setRefresh(Boolean refresh) {
        this.refresh = refresh;
    }
}
