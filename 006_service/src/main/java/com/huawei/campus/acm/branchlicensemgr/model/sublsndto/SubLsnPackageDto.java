/*
 * A tenant's license package: name, description, creator, a long create time, and the list of
 * series it contains.
 */
package com.huawei.campus.acm.branchlicensemgr.model.sublsndto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SubLsnPackageDto implements Serializable {
    private long createTime;
    private String creator;
    private String description;
    private String id;
    private List<String> licenseSeries;
    private String name;
    private String tenantId;
}
