/*
 * Per-id delete outcome holding the id, its service name and a result string.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * DeleteAdOrLdapObject
 */
@Data
public class DeleteAdOrLdapObject {
    private String id;
    private String result;
    private String serviceName;
}
