package com.huawei.common.loopback;

import lombok.Data;

/**
 * The paging and keyword of a loopback list query, as the query map gives them.
 */
@Data
public class LoopbackQuery {
    private String pageIndex;

    private String pageSize;

    private String keyWord;
}
