/*
 * Request body listing the ids to delete in deleteIds.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * DeleteAdOrLdapInput
 */
@Data
public class DeleteAdOrLdapInput {
    private List<String> deleteIds;
}
