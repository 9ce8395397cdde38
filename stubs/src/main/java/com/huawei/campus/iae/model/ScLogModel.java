package com.huawei.campus.iae.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Stand-in for the auth engine's change log entry: the latest JSON content of an object of a type
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ScLogModel {
    private String objectId;
    private String type;
    private String tenantId;
    private String content;
}
