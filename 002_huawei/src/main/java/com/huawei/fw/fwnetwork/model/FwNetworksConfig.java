/*
 * Holds a list of firewall network configurations together with a mode, a page index and size, and
 * a total record count.
 */
package com.huawei.fw.fwnetwork.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FwNetworksConfig {

    private Integer mode;
    private Integer pageIndex;
    private Integer pageSize;
    private Integer totalRecords;
    private List<FwNetworkConfig> networkConfigList;

}
