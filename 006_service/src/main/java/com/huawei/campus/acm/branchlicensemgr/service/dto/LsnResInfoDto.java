/*
 * Pairs a time value with a branch flag. The time field is a boxed Long and is null until set,
 * while isBranch defaults to false.
 */
package com.huawei.campus.acm.branchlicensemgr.service.dto;

import lombok.Data;

/**
 * LSN资源信息
 *
 */
@Data
public class LsnResInfoDto {
    /**
     * 时间
     */
    private Long time;

    /**
     * 是否分配分支LSN资源
     */
    private boolean isBranch;



    public Long getTime() {
        return time;
    }

    public boolean isBranch() {
        return isBranch;
    }


    public void setTime(Long time) {
        this.time = time;
    }

    public void setBranch(boolean branch) {
        isBranch = branch;
    }

}
