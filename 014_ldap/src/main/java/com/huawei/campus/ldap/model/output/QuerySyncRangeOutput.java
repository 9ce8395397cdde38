/*
 * Sync range query reply; each row is a SyncRangeInput, and a total record count follows.
 */
package com.huawei.campus.ldap.model.output;

import com.huawei.campus.ldap.model.input.SyncRangeInput;

import java.util.List;

import lombok.Data;

/**
 * QuerySyncRangeOutput
 */
@Data
public class QuerySyncRangeOutput {
    private List<SyncRangeInput> syncRangeInputList;
    private Integer totalRecord;
}
