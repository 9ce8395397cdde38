/*
 * Serializable name with a boxed Integer l2value, which stays null when unset.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class MulticastInfoDto implements Serializable {
    private Integer l2value;

    private String name;
}
