package com.huawei.lsw.lswresourcemode.model;

import java.util.List;

import lombok.Data;

/**
 * A switch of the site with its series, role and slots
 */
@Data
public class DeviceInfo {
    private String id;

    private String esn;

    private String name;

    private String seriesType;

    private String role;

    private List<String> slot;
}
