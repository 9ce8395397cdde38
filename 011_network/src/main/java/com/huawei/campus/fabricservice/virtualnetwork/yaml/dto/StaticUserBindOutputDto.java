/*
 * Serializable wrapper around a single list of StaticUserBindDto, with Lombok-generated accessors.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class StaticUserBindOutputDto implements Serializable {
    private List<StaticUserBindDto> staticUserBinds;
}
