/*
 * Lists DeleteSynchronizationRangeResultList entries in failList and successList, both null until
 * set, with Lombok @Data accessors.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * DeleteSynchronizationRangeResult
 */
@Data
public class DeleteSynchronizationRangeResult {
    private List<DeleteSynchronizationRangeResultList> failList;
    private List<DeleteSynchronizationRangeResultList> successList;
}
