/*
 * Groups InsightCheckObj results with a separate int total that is not derived from the list's
 * size.
 */
package com.huawei.campus.acm.branchlicensemgr.model.insightdto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class InsightCheckResEntity implements Serializable {
    private List<InsightCheckObj> checkObjList;
    private int totalNum;
}
