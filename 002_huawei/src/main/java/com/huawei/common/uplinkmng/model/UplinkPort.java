/*
 * Wraps a list of uplink port records so they travel as one object.
 */
package com.huawei.common.uplinkmng.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 上联口信息
 *
 */
@Getter
@Setter
@ToString
public class UplinkPort {
    private List<UplinkPortInfo> uplinkPortInfoList;
}
