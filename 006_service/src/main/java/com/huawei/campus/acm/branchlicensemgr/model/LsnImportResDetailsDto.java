/*
 * One series line of an import, tied to its import record by recordId.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class LsnImportResDetailsDto implements Serializable {
    private String id;
    private String recordId;
    private String series;
    private String seriesCode;
    private Integer seriesNum;
    /**
     * Both this field and validatePeriod are typed as Object, unlike the String ids above them.
     */
    private Object tenantId;
    private Object validatePeriod;
}
