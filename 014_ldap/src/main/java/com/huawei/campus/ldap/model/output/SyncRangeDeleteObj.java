/*
 * Delete outcome for one sync range: its id, name and result text.
 */
package com.huawei.campus.ldap.model.output;

import lombok.Data;

/**
 * SyncRangeDeleteObj
 */
@Data
public class SyncRangeDeleteObj {
    private String id;
    private String name;
    private String result;
}
