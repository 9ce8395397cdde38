/*
 * Carries one page of firewall traffic policies with its paging figures and a maxPriority value.
 */
package com.huawei.fw.fwtrafficpolicy.mode;

import lombok.Data;

import java.util.List;

/**
 * 防火墙流量策略查询结果（可分页）
 */
@Data
public class FwTrafficPolicyConfigList {
    private int maxPriority;

    private int totalSize;

    private int pageIndex;

    private int pageSize;

    private int totalPage;

    private List<FwTrafficPolicyConfig> fwTrafficPolicyList;
}
