package com.huawei.lsw.lswbordervlan.model;

import java.util.List;

import lombok.Data;

/**
 * A border VLANIF interface with its addresses and its own operation, kept as a raw string
 */
@Data
public class VlanIfInterface {
    private String name;

    private List<BorderAddress> addressList;

    private String operation;
}
