/*
 * Names one package and the list of tenant ids to remove it from.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class RemoveLsnPkgInputDto implements Serializable {
    private String packageName;
    private List<String> tenantIds;
}
