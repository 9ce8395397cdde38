package com.huawei.lsw.lswvrrp.model;

import lombok.Data;

/**
 * A route that a VRRP group tracks, with the priority value it reduces by
 */
@Data
public class LswTrackRouteConfig {
    private String ipPrefix;

    private Integer value;
}
