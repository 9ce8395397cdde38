/*
 * Pairs an InterfaceInfo with an LswInterfaceConfig in one mutable holder. Lombok @Data supplies
 * equals, hashCode and toString. The hand-written accessors take the place of the getters and
 * setters Lombok would otherwise generate.
 */
package com.huawei.lsw.lswinterface.model;

import lombok.Data;

@Data
public class LswInterfaceInfoConfig {
    private InterfaceInfo interfaceInfo;
    private LswInterfaceConfig lswInterfaceConfig;

    public InterfaceInfo getInterfaceInfo() {
        return interfaceInfo;
    }

    public LswInterfaceConfig getLswInterfaceConfig() {
        return lswInterfaceConfig;
    }

    public void setInterfaceInfo(InterfaceInfo interfaceInfo) {
        this.interfaceInfo = interfaceInfo;
    }

    public void setLswInterfaceConfig(LswInterfaceConfig lswInterfaceConfig) {
        this.lswInterfaceConfig = lswInterfaceConfig;
    }
}
