package com.huawei.fw.fwinterface.model;

import java.util.List;

/**
 * 接口配置重置请求: the names of the firewall interfaces whose configuration goes back to default.
 */
public class FwInterfaceResetConfig {
    /**
     * 接口名称列表
     */
    private List<String> interfaceNames;

    public List<String> getInterfaceNames() {
        return interfaceNames;
    }

    public void setInterfaceNames(List<String> interfaceNames) {
        this.interfaceNames = interfaceNames;
    }
}
