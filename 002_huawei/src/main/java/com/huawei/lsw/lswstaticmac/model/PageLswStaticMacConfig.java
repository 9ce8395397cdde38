package com.huawei.lsw.lswstaticmac.model;

import java.util.List;

import lombok.Data;

/**
 * One page of a switch's static MAC entries, with the interfaces they may use
 */
@Data
public class PageLswStaticMacConfig {
    private Integer pageIndex;

    private Integer pageSize;

    private Integer totalRecords;

    private Integer totalPage;

    private List<StaticMacConfig> staticMacConfigList;

    private List<String> interfaceNameList;
}
