/*
 * Bundles the scheduler settings, the sync settings and the escape settings so they travel
 * together as one object. Each getter returns the stored reference itself, so changes made through
 * it alter this object's contents. Nothing is created by default, so each part is null until its
 * setter runs, and a caller walking down into it must check each level.
 */
package com.huawei.campus.ldap.model.dto;

/**
 * SyncTypeParaObj
 *
 *
 */
public class SyncTypeParaObj {
    private SynSchedulerParaObj synSchedulerParaObj;

    private SynSettingsParaObj synSettingsParaObj;

    private EscapeParaObj escapeParaObj;

    public SynSchedulerParaObj getSynSchedulerParaObj() {
        return synSchedulerParaObj;
    }

    public SynSettingsParaObj getSynSettingsParaObj() {
        return synSettingsParaObj;
    }

    public EscapeParaObj getEscapeParaObj() {
        return escapeParaObj;
    }

    public void setSynSchedulerParaObj(SynSchedulerParaObj synSchedulerParaObj) {
        this.synSchedulerParaObj = synSchedulerParaObj;
    }

    public void setSynSettingsParaObj(SynSettingsParaObj synSettingsParaObj) {
        this.synSettingsParaObj = synSettingsParaObj;
    }

    public void setEscapeParaObj(EscapeParaObj escapeParaObj) {
        this.escapeParaObj = escapeParaObj;
    }
}
