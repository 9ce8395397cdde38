/*
 * Serializable Lombok bean that carries a page index and a page size.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class Page implements Serializable {
    private int pageIndex;
    private int pageSize;

    public Page(Object pageIndex, int pageSize) {
        // A null index gives 1; otherwise the value goes through String.valueOf and then parseInt,
        // so 3 or "3" yields 3 and "x" throws NumberFormatException.
        this.pageIndex = pageIndex == null ? 1 : Integer.parseInt(String.valueOf(pageIndex));
        this.pageSize = pageSize;
    }
    public Page() {
    }
}
