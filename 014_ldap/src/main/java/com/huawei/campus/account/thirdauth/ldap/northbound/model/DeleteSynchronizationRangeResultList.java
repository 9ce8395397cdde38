/*
 * Holds id, name and result strings for one entry of the lists in
 * DeleteSynchronizationRangeResult.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * DeleteSynchronizationRangeResultList
 */
@Data
public class DeleteSynchronizationRangeResultList {
    private String id;
    private String name;
    private String result;
}
