/*
 * Detail of one record: a long activation time, a code, and its ResourceDetailDto lines of series,
 * count and period.
 */
package com.huawei.campus.acm.branchlicensemgr.model.querydto;

import com.huawei.campus.acm.branchlicensemgr.model.ResourceDetailDto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class QueryRecordDetailOutputDto implements Serializable {
    private long activeTime;
    private String code;
    private List<ResourceDetailDto> resourceDetails;
}
