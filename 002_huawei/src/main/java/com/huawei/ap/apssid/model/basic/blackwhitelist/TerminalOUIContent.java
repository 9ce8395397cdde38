package com.huawei.ap.apssid.model.basic.blackwhitelist;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * OUI内容基础服务集配置
 */
@Getter
@Setter
@ToString
public class TerminalOUIContent {
    /**
     * OUI地址
     */
    private String terminalOUIAddress;
}
