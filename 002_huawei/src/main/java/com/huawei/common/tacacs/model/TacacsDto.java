/*
 * A mutable bean that holds eight nullable settings fields and serves as the UI config type for
 * the TACACS server handler. Callers fill it through plain setters and read it through matching
 * getters, with no validation in between. Equality, hashing and the string form all cover the same
 * eight fields in the same order, and canEqual keeps equality symmetric when subclasses are
 * involved.
 */
package com.huawei.common.tacacs.model;

/**
 * tacacs dto
 */
public class TacacsDto {
    /**
     * Boxed Boolean, so null means "not given"; equals and hashCode treat null as a value of its
     * own, distinct from false.
     */
    private Boolean tacacsEnable;
    private String tacacsId;
    private String tacacsServerName;
    private String tacacsAuthentication;
    private String tacacsAuthorization;
    /**
     * Also boxed: null, TRUE and FALSE are three different states for equality and hashing.
     */
    private Boolean tacacsAuthorizationCmd;
    private String tacacsAccounting;
    /**
     * Kept as raw text; nothing here parses it, and it is compared with String.equals like the
     * other text fields.
     */
    private String refresh;


    public Boolean getTacacsEnable() {
        return tacacsEnable;
    }

    public String getTacacsId() {
        return tacacsId;
    }

    public String getTacacsServerName() {
        return tacacsServerName;
    }

    public String getTacacsAuthentication() {
        return tacacsAuthentication;
    }

    public String getTacacsAuthorization() {
        return tacacsAuthorization;
    }

    public Boolean getTacacsAuthorizationCmd() {
        return tacacsAuthorizationCmd;
    }

    public String getTacacsAccounting() {
        return tacacsAccounting;
    }

    public String getRefresh() {
        return refresh;
    }

    /**
     * Setters store the argument as given, null included; no checks run.
     */
    public void setTacacsEnable(Boolean tacacsEnable) {
        this.tacacsEnable = tacacsEnable;
    }

    public void setTacacsId(String tacacsId) {
        this.tacacsId = tacacsId;
    }

    public void setTacacsServerName(String tacacsServerName) {
        this.tacacsServerName = tacacsServerName;
    }

    public void setTacacsAuthentication(String tacacsAuthentication) {
        this.tacacsAuthentication = tacacsAuthentication;
    }

    public void setTacacsAuthorization(String tacacsAuthorization) {
        this.tacacsAuthorization = tacacsAuthorization;
    }

    public void setTacacsAuthorizationCmd(Boolean tacacsAuthorizationCmd) {
        this.tacacsAuthorizationCmd = tacacsAuthorizationCmd;
    }

    public void setTacacsAccounting(String tacacsAccounting) {
        this.tacacsAccounting = tacacsAccounting;
    }

    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false without touching
        // any field.
        if (!(o instanceof TacacsDto)) {
            return false;
        }
        TacacsDto other = (TacacsDto)o;
        // The other object decides whether it accepts this type. A subclass that overrides
        // canEqual to require its own type makes the comparison fail in both directions, which
        // keeps equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        Object thisTacacsEnable = this.getTacacsEnable();
        Object otherTacacsEnable = other.getTacacsEnable();
        // Null-safe comparison: two nulls match, and null never matches a value. For example, null
        // against Boolean.FALSE is unequal.
        if (thisTacacsEnable == null ? otherTacacsEnable != null : !thisTacacsEnable.equals(otherTacacsEnable)) {
            return false;
        }
        Object thisTacacsId = this.getTacacsId();
        Object otherTacacsId = other.getTacacsId();
        if (thisTacacsId == null ? otherTacacsId != null : !thisTacacsId.equals(otherTacacsId)) {
            return false;
        }
        Object thisTacacsServerName = this.getTacacsServerName();
        Object otherTacacsServerName = other.getTacacsServerName();
        if (thisTacacsServerName == null ? otherTacacsServerName != null : !thisTacacsServerName.equals(otherTacacsServerName)) {
            return false;
        }
        Object thisTacacsAuthentication = this.getTacacsAuthentication();
        Object otherTacacsAuthentication = other.getTacacsAuthentication();
        if (thisTacacsAuthentication == null ? otherTacacsAuthentication != null : !thisTacacsAuthentication.equals(otherTacacsAuthentication)) {
            return false;
        }
        Object thisTacacsAuthorization = this.getTacacsAuthorization();
        Object otherTacacsAuthorization = other.getTacacsAuthorization();
        if (thisTacacsAuthorization == null ? otherTacacsAuthorization != null : !thisTacacsAuthorization.equals(otherTacacsAuthorization)) {
            return false;
        }
        Object thisTacacsAuthorizationCmd = this.getTacacsAuthorizationCmd();
        Object otherTacacsAuthorizationCmd = other.getTacacsAuthorizationCmd();
        if (thisTacacsAuthorizationCmd == null ? otherTacacsAuthorizationCmd != null : !thisTacacsAuthorizationCmd.equals(otherTacacsAuthorizationCmd)) {
            return false;
        }
        Object thisTacacsAccounting = this.getTacacsAccounting();
        Object otherTacacsAccounting = other.getTacacsAccounting();
        if (thisTacacsAccounting == null ? otherTacacsAccounting != null : !thisTacacsAccounting.equals(otherTacacsAccounting)) {
            return false;
        }
        Object thisRefresh = this.getRefresh();
        Object otherRefresh = other.getRefresh();
        if (thisRefresh == null ? otherRefresh != null : !thisRefresh.equals(otherRefresh)) {
            return false;
        }
        // All eight fields matched. A new field must be added here, in hashCode and in toString
        // together, or equal objects could hash differently.
        return true;
    }

    /**
     * A subclass with extra state should override this to check for its own type.
     */
    protected boolean canEqual(Object other) {
        return other instanceof TacacsDto;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        // Rolling hash that starts at 1. Each field multiplies the running value by 59 and adds
        // the field's hash, or 43 for null, so field order matters. With the first two fields
        // null: 1*59+43=102, then 102*59+43=6061. Int overflow wraps silently.
        int result = 1;
        Object tacacsEnableValue = this.getTacacsEnable();
        // Boolean.hashCode gives 1231 for true and 1237 for false, so both differ from the 43 used
        // for null.
        result = result * 59 + (tacacsEnableValue == null ? 43 : tacacsEnableValue.hashCode());
        Object tacacsIdValue = this.getTacacsId();
        result = result * 59 + (tacacsIdValue == null ? 43 : tacacsIdValue.hashCode());
        Object tacacsServerNameValue = this.getTacacsServerName();
        result = result * 59 + (tacacsServerNameValue == null ? 43 : tacacsServerNameValue.hashCode());
        Object tacacsAuthenticationValue = this.getTacacsAuthentication();
        result = result * 59 + (tacacsAuthenticationValue == null ? 43 : tacacsAuthenticationValue.hashCode());
        Object tacacsAuthorizationValue = this.getTacacsAuthorization();
        result = result * 59 + (tacacsAuthorizationValue == null ? 43 : tacacsAuthorizationValue.hashCode());
        Object tacacsAuthorizationCmdValue = this.getTacacsAuthorizationCmd();
        result = result * 59 + (tacacsAuthorizationCmdValue == null ? 43 : tacacsAuthorizationCmdValue.hashCode());
        Object tacacsAccountingValue = this.getTacacsAccounting();
        result = result * 59 + (tacacsAccountingValue == null ? 43 : tacacsAccountingValue.hashCode());
        Object refreshValue = this.getRefresh();
        result = result * 59 + (refreshValue == null ? 43 : refreshValue.hashCode());
        // Equal objects hash equally because both methods read the same fields with the same null
        // handling.
        return result;
    }

    @Override
    public String toString() {
        // Every field is printed, and a null shows as "null". For example, a fresh instance prints
        // "TacacsDto(tacacsEnable=null, tacacsId=null, ...)".
        return "TacacsDto("
            + "tacacsEnable=" + this.getTacacsEnable()
            + ", tacacsId=" + this.getTacacsId()
            + ", tacacsServerName=" + this.getTacacsServerName()
            + ", tacacsAuthentication=" + this.getTacacsAuthentication()
            + ", tacacsAuthorization=" + this.getTacacsAuthorization()
            + ", tacacsAuthorizationCmd=" + this.getTacacsAuthorizationCmd()
            + ", tacacsAccounting=" + this.getTacacsAccounting()
            + ", refresh=" + this.getRefresh()
            + ")";
    }
}
