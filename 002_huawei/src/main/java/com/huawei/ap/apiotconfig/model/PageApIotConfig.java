/*
 * One page of device IoT configuration entries, with the page index, page size and the total
 * counts of records and pages.
 */
package com.huawei.ap.apiotconfig.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PageApIotConfig {
    private Integer pageIndex;
    private Integer pageSize;
    private Integer totalRecords;
    private Integer totalPage;
    private List<ApIotConfigInfo> apIotConfigs;
}
