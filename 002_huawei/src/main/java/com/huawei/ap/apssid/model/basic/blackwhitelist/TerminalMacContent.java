package com.huawei.ap.apssid.model.basic.blackwhitelist;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * MAC内容基础服务集配置
 *
 */
@Getter
@Setter
@ToString
public class TerminalMacContent {
    /**
     * MAC地址
     */
    private String terminalMacAddress;
}
