/*
 * Pairs an on/off flag with an optional cost for one route source. enable defaults to false, and
 * the boxed Long cost stays null until set.
 */
package com.huawei.lsw.ospf.model;

import lombok.ToString;

/**
 * .
 * RouteProtocol
 */
@ToString
public class RouteProtocol {

    private boolean enable;

    private Long cost;

    public boolean isEnable() {
        return enable;
    }

    public Long getCost() {
        return cost;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setCost(Long cost) {
        this.cost = cost;
    }
}
