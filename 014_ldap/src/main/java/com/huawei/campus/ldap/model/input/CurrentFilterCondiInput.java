/*
 * Mutable holder for four strings, synCondi, attribute, relation and condiValue; each setter
 * stores its value as given and the matching getter returns it, with no checks, so a field stays
 * null until set.
 */
package com.huawei.campus.ldap.model.input;

public class CurrentFilterCondiInput {

    /**
     * Unlike SyncFilterConditionInput, this type has synCondi but no id, ldapServerId or
     * relateType.
     */
    private String synCondi;

    private String attribute;

    private String relation;

    private String condiValue;

    public String getSynCondi() {
        return synCondi;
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

    public void setSynCondi(String synCondi) {
        this.synCondi = synCondi;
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
}
