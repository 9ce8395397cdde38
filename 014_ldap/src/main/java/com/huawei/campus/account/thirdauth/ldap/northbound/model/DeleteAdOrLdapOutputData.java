/*
 * Holds per-id delete outcomes as a failList and a successList of DeleteAdOrLdapObject.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * DeleteAdOrLdapOutputData
 */
@Data
public class DeleteAdOrLdapOutputData {
    private List<DeleteAdOrLdapObject> failList;
    private List<DeleteAdOrLdapObject> successList;
}
