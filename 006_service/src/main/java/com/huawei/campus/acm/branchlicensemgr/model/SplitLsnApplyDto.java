/*
 * Names one tenant and the list of series names that belong to it.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SplitLsnApplyDto implements Serializable {
    private List<String> seriesList;
    private String tenantId;
}
