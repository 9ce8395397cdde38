package com.huawei.lsw.lswbordervlan.model;

import lombok.Data;

/**
 * An IP address of a border VLANIF interface with its own operation, kept as a raw string
 */
@Data
public class BorderAddress {
    private String ip;

    private int mask;

    private String operation;
}
