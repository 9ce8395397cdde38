/*
 * Paged result: pbrs holds the current page, while totalRecords counts all matches.
 */
package com.huawei.ar.arpolicybasedroute.model;

import lombok.Data;

import java.util.List;

/**
 * 一页AR策略路由及匹配总数
 */
@Data
public class ArPolicyModels {
    private int totalRecords;

    private List<ArPolicyModel> pbrs;
}
