/*
 * Holds a vlanId and an operation string, with Lombok accessors.
 */
package com.huawei.lsw.lswbordervlan.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
public class BorderVlanData {
    private String vlanId;
    private String operation;
}
