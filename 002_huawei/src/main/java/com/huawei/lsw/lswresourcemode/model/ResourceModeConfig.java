/*
 * One resource mode entry tied to a single slot string, with accessors from @Data.
 */
package com.huawei.lsw.lswresourcemode.model;

import lombok.Data;

@Data
public class ResourceModeConfig {
    private String resourceMode;
    private String slot;
}
