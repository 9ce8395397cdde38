/*
 * Result of a sync range batch delete, with SyncRangeDeleteObj entries split into successes and
 * failures.
 */
package com.huawei.campus.ldap.model.output;

import java.util.List;

import lombok.Data;

/**
 * SyncRangeDeleteObject
 */
@Data
public class SyncRangeDeleteObject {
    private List<SyncRangeDeleteObj> failList;
    private List<SyncRangeDeleteObj> successList;
}
