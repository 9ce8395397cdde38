// Stand-in for the device service's client model: the reply to a device query (errcode "0" on success).
package com.huawei.campus.networkresource.client.model;

import java.util.List;

import lombok.Data;

@Data
public class DeviceCacheResponseBean {
    private String errcode;

    private List<DeviceCacheInfo> data;
}
