/*
 * Extends the LDAP entry model with organisation attributes and the accounts that belong to the
 * organisation. The organizationSign array is copied on the way in and on the way out, as the
 * object classes are in the parent class. The users list starts empty and is handed out by
 * reference, so callers can fill it in place.
 */
package com.huawei.campus.ldap.service.synchronizer;

import java.util.ArrayList;
import java.util.List;

public class LdapOrganization extends LdapModel {

    private String[] organizationSign;

    private String adminEmail;

    private String description;

    private String orgUniqueIDValue;

    private String orgUniqueIDValueUser;

    private String orgUniqueIDValueUserExt;

    private List<LdapAccount> users = new ArrayList<>();

    public String[] getOrganizationSign() {
        // An empty array is returned when unset, so callers need no null check; the copy keeps the
        // stored array unchanged.
        if (this.organizationSign != null) {
            return organizationSign.clone();
        }
        return new String[0];
    }

    public void setOrganizationSign(String[] organizationSign) {
        // Copies the array, so a null argument is not accepted.
        this.organizationSign = organizationSign.clone();
    }

    public String getAdminEmail() {
        return adminEmail;
    }

    public String getDescription() {
        return description;
    }

    public String getOrgUniqueIDValue() {
        return orgUniqueIDValue;
    }

    public String getOrgUniqueIDValueUser() {
        return orgUniqueIDValueUser;
    }

    public String getOrgUniqueIDValueUserExt() {
        return orgUniqueIDValueUserExt;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by callers are visible in this
     * organisation.
     */
    public List<LdapAccount> getUsers() {
        return users;
    }

    public void setAdminEmail(String adminEmail) {
        this.adminEmail = adminEmail;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOrgUniqueIDValue(String orgUniqueIDValue) {
        this.orgUniqueIDValue = orgUniqueIDValue;
    }

    public void setOrgUniqueIDValueUser(String orgUniqueIDValueUser) {
        this.orgUniqueIDValueUser = orgUniqueIDValueUser;
    }

    public void setOrgUniqueIDValueUserExt(String orgUniqueIDValueUserExt) {
        this.orgUniqueIDValueUserExt = orgUniqueIDValueUserExt;
    }

    public void setUsers(List<LdapAccount> users) {
        // Replaces the reference outright, and a null passed here will later be returned by
        // getUsers.
        this.users = users;
    }
}
