/*
 * Reply status: an int status code, and an error code and message typed as Object.
 */
package com.huawei.campus.acm.branchlicensemgr.model.insightdto;

import java.io.Serializable;

import lombok.Data;

@Data
public class InsightRestResponse implements Serializable {
    private Object errorCode;
    private Object errorMsg;
    private int statusCode;
}
