/*
 * Carries one synchronization range back to a caller: an error code and message beside the range's
 * identity, its LDAP server, its destination organization, its source DNs, its selection
 * conditions and its filters. All state is plain fields set and read through matching accessors,
 * with no validation, no defaults and no required order of calls.
 */
package com.huawei.campus.ldap.model.output;

import com.huawei.campus.ldap.model.input.SyncFilterConditionInput;

import java.util.List;

/**
 * SyncRangeOutput
 */
public class SyncRangeOutput {
    /**
     * errCode and errMsg sit beside the range data, so one instance can carry a failure, a range
     * or both; nothing here ties them together.
     */
    private String errCode;
    private String errMsg;
    private String id;
    private String ldapServerId;
    private String destUserOrganizationId;
    private String destUserOrganizationName;
    private String name;
    /**
     * priority and localSourceDn are boxed Integers, so they stay null until set rather than
     * reading 0 as a primitive int would.
     */
    private Integer priority;
    private String sourceUserDn;
    private String sourceRootDn;
    private String sourceOuDn;
    private String condiOu;
    private String condiGroups;
    private Integer localSourceDn;
    /**
     * Held as a single string, separate from syncFilterCondition; the two are set independently
     * and nothing here keeps them consistent.
     */
    private String filterCondition; // 过滤条件
    /**
     * Typed with the input-side SyncFilterConditionInput class rather than an output type.
     */
    private List<SyncFilterConditionInput> syncFilterCondition;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getId() {
        return id;
    }

    public String getLdapServerId() {
        return ldapServerId;
    }

    public String getDestUserOrganizationId() {
        return destUserOrganizationId;
    }

    public String getDestUserOrganizationName() {
        return destUserOrganizationName;
    }

    public String getName() {
        return name;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getSourceUserDn() {
        return sourceUserDn;
    }

    public String getSourceRootDn() {
        return sourceRootDn;
    }

    public String getSourceOuDn() {
        return sourceOuDn;
    }

    public String getCondiOu() {
        return condiOu;
    }

    public String getCondiGroups() {
        return condiGroups;
    }

    public Integer getLocalSourceDn() {
        return localSourceDn;
    }

    public String getFilterCondition() {
        return filterCondition;
    }

    /**
     * Returns the stored list reference itself, so a caller's changes to the list show up in this
     * object; it is null until the setter is called with a list.
     */
    public List<SyncFilterConditionInput> getSyncFilterCondition() {
        return syncFilterCondition;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLdapServerId(String ldapServerId) {
        this.ldapServerId = ldapServerId;
    }

    public void setDestUserOrganizationId(String destUserOrganizationId) {
        this.destUserOrganizationId = destUserOrganizationId;
    }

    public void setDestUserOrganizationName(String destUserOrganizationName) {
        this.destUserOrganizationName = destUserOrganizationName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setSourceUserDn(String sourceUserDn) {
        this.sourceUserDn = sourceUserDn;
    }

    public void setSourceRootDn(String sourceRootDn) {
        this.sourceRootDn = sourceRootDn;
    }

    public void setSourceOuDn(String sourceOuDn) {
        this.sourceOuDn = sourceOuDn;
    }

    public void setCondiOu(String condiOu) {
        this.condiOu = condiOu;
    }

    public void setCondiGroups(String condiGroups) {
        this.condiGroups = condiGroups;
    }

    public void setLocalSourceDn(Integer localSourceDn) {
        this.localSourceDn = localSourceDn;
    }

    public void setFilterCondition(String filterCondition) {
        this.filterCondition = filterCondition;
    }

    /**
     * Stores the given reference without copying, so later changes the caller makes to that list
     * are visible through getSyncFilterCondition.
     */
    public void setSyncFilterCondition(List<SyncFilterConditionInput> syncFilterCondition) {
        this.syncFilterCondition = syncFilterCondition;
    }
}
