/*
 * Pairs several flow queue profile IDs with a single custom app config.
 */
package com.huawei.common.customapp.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class FlowQueueProfileList {
    private List<String> flowQueueProfileIdList;

    private CustomAppConfig appConfig;
}
