/*
 * Mutable holder for one filter condition, with attribute, relation and condiValue strings plus an
 * id, ldapServerId and an Integer relateType; RoleMappingInput and SyncRangeInput each carry a
 * list of these.
 */
package com.huawei.campus.ldap.model.input;

public class SyncFilterConditionInput {
    private String id;

    private String ldapServerId;

    private String attribute;

    private String relation;

    private String condiValue;

    /**
     * The only field that is not a String; as an Integer it is null when unset, so unboxing it
     * without a check throws NullPointerException.
     */
    private Integer relateType;

    public String getId() {
        return id;
    }

    public String getLdapServerId() {
        return ldapServerId;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getRelation() {
        return relation;
    }

    public String getCondiValue() {
        return condiValue;
    }

    public Integer getRelateType() {
        return relateType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLdapServerId(String ldapServerId) {
        this.ldapServerId = ldapServerId;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setCondiValue(String condiValue) {
        this.condiValue = condiValue;
    }

    public void setRelateType(Integer relateType) {
        this.relateType = relateType;
    }
}
