package com.huawei.lsw.lswdefend.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 防护策略集合
 *
 */
@Getter
@Setter
@ToString
public class LswDefendPolicies {
    /**
     * 页号
     */
    private Integer pageIndex;

    /**
     * 每页的数量
     */
    private Integer pageSize;

    /**
     * 记录总数
     */
    private Integer totalRecords;

    /**
     * 防护策略列表
     */
    private List<DefendPolicyDto> defendPolicies;
}
