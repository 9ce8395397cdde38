package com.huawei.campus.fabric.virtual.network.model.multicast.bo;

import java.util.List;

import lombok.Data;

/**
 * 虚拟组播查询条件
 *
 */
@Data
public class QueryParam {
    /**
     * 排序字段
     */
    private String sort;

    /**
     * 搜索关键字
     */
    private String keywords;

    /**
     * 页码
     */
    private int pageIndex;

    /**
     * 每页显示条数
     */
    private int pageNum;

    /**
     * VN id
     */
    private String vnId;

    /**
     * igmp snooping id list
     */
    private List<String> igmpSnoopingIds;
}
