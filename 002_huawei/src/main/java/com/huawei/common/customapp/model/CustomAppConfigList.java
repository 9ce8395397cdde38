/*
 * Pairs one flow queue profile ID with the custom app configs that belong to it.
 */
package com.huawei.common.customapp.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class CustomAppConfigList {
    private String flowQueueProfileId;

    private List<CustomAppConfig> appConfigList;
}
