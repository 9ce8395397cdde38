/*
 * Groups a list of interface configurations under one port configuration mode.
 */
package com.huawei.common.board.model;

import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;

import java.util.List;

import lombok.Data;

@Data
public class LswInterfaceDConfig {
    private String portConfigMode;
    private List<LswInterfaceConfig> lswInterfaceConfigs;
}
