/*
 * One license import attempt: the operator, a long time, the ESN and product, the license ids, and
 * its outcome.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class LsnImportRecordDto implements Serializable {
    private String activeNo;
    private String esn;
    private String failReason;
    private String id;
    private String operator;
    private String product;
    /**
     * Boolean rather than boolean, so null is possible alongside true and false.
     */
    private Boolean result;
    private String serialNo;
    private String softwareId;
    private long time;
    private String version;
}
