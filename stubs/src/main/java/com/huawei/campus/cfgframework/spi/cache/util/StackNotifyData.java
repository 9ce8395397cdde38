// Stand-in for the device manager's stack-change notice (a stack created or members added), read from queue JSON.
package com.huawei.campus.cfgframework.spi.cache.util;

import java.util.List;

import lombok.Data;

@Data
public class StackNotifyData {
    private String id;

    private String siteId;

    private String tenantId;

    private List<String> memberIds;
}
