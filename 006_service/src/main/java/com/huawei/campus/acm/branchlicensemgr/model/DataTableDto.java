/*
 * Generic holder of a list of T items, with a separate long total that is not derived from the
 * list.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DataTableDto<T> implements Serializable {
    private List<T> dataList;
    private long totalRecords;
}
