/*
 * Holds the paging counters of one query result together with the rows on that page, through
 * Lombok-generated accessors.
 */
package com.huawei.lsw.ifospf.model;

import java.util.List;

import lombok.Data;

/**
 * One page of VLANIF OSPF rows
 */
@Data
public class LswIfOspfConfigs {
    private Integer pageIndex;

    private Integer pageSize;

    private Integer totalRecords;

    private Integer totalPage;

    private List<LswIfOspfConfig> lswIfOspfConfigList;
}
