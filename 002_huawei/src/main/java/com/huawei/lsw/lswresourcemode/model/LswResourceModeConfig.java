/*
 * Holds a single resourceMode string, with accessors, equals, hashCode and toString generated by
 * @Data.
 */
package com.huawei.lsw.lswresourcemode.model;

import lombok.Data;

@Data
public class LswResourceModeConfig {
    private String resourceMode;
}
