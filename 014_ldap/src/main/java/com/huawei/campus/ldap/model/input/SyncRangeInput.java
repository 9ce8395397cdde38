/*
 * Mutable holder for one sync range. It combines source DN strings, a destination organization id
 * and name, priority, a name, condiOu and condiGroups strings, a filterCondition string and a list
 * of SyncFilterConditionInput values. Each setter stores its argument as given and each getter
 * returns it, and no field is checked or derived from another.
 */
package com.huawei.campus.ldap.model.input;

import java.util.List;

public class SyncRangeInput {
    private String id;

    private String ldapServerId;

    /**
     * Integer, unlike the other DN fields, which are String; it is null when unset.
     */
    private Integer localSourceDn;

    /**
     * A single string held beside the structured syncFilterCondition list; the two are set
     * separately, and nothing here keeps them in step.
     */
    private String filterCondition;

    /**
     * destUserOrganizationId and destUserOrganizationName are stored independently, so a caller
     * that changes one must set the other itself.
     */
    private String destUserOrganizationId;

    private String sourceUserDn;

    private String sourceRootDn;

    /**
     * Integer, so priority is null if not supplied.
     */
    private Integer priority;

    private String sourceOuDn;

    private String name;

    private String condiOu;

    private String condiGroups;

    private String destUserOrganizationName;

    /**
     * Null until set; the getter returns the same list object the setter received, so the list is
     * shared with the caller rather than copied.
     */
    private List<SyncFilterConditionInput> syncFilterCondition;

    public String getId() {
        return id;
    }

    public String getLdapServerId() {
        return ldapServerId;
    }

    public Integer getLocalSourceDn() {
        return localSourceDn;
    }

    public String getFilterCondition() {
        return filterCondition;
    }

    public String getDestUserOrganizationId() {
        return destUserOrganizationId;
    }

    public String getSourceUserDn() {
        return sourceUserDn;
    }

    public String getSourceRootDn() {
        return sourceRootDn;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getSourceOuDn() {
        return sourceOuDn;
    }

    public String getName() {
        return name;
    }

    public String getCondiOu() {
        return condiOu;
    }

    public String getCondiGroups() {
        return condiGroups;
    }

    public String getDestUserOrganizationName() {
        return destUserOrganizationName;
    }

    public List<SyncFilterConditionInput> getSyncFilterCondition() {
        return syncFilterCondition;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLdapServerId(String ldapServerId) {
        this.ldapServerId = ldapServerId;
    }

    public void setLocalSourceDn(Integer localSourceDn) {
        this.localSourceDn = localSourceDn;
    }

    public void setFilterCondition(String filterCondition) {
        this.filterCondition = filterCondition;
    }

    public void setDestUserOrganizationId(String destUserOrganizationId) {
        this.destUserOrganizationId = destUserOrganizationId;
    }

    public void setSourceUserDn(String sourceUserDn) {
        this.sourceUserDn = sourceUserDn;
    }

    public void setSourceRootDn(String sourceRootDn) {
        this.sourceRootDn = sourceRootDn;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setSourceOuDn(String sourceOuDn) {
        this.sourceOuDn = sourceOuDn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCondiOu(String condiOu) {
        this.condiOu = condiOu;
    }

    public void setCondiGroups(String condiGroups) {
        this.condiGroups = condiGroups;
    }

    public void setDestUserOrganizationName(String destUserOrganizationName) {
        this.destUserOrganizationName = destUserOrganizationName;
    }

    public void setSyncFilterCondition(List<SyncFilterConditionInput> syncFilterCondition) {
        this.syncFilterCondition = syncFilterCondition;
    }
}
