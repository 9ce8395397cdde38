/*
 * Carries whether the CLI feature is on and whether that setting may be changed; Lombok generates
 * the accessors and both constructors.
 */
package com.huawei.common.cliswitch.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CliSwitchConfig {
    /**
     * 当前cli功能是否开启
     */
    private boolean cliEnable;

    /**
     * cli开关是否可修改
     */
    private boolean modifiable;
}
