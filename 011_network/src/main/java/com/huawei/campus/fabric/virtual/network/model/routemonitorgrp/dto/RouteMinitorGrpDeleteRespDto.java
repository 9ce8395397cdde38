/*
 * Serializable response to a route monitor group delete, wrapping a list of DeleteRMGResponseDto.
 * Lombok supplies getters, setters and toString.
 */
package com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * route minitor grp delete response dto class
 *
 */

@Getter
@Setter
@ToString
public class RouteMinitorGrpDeleteRespDto implements Serializable {
    private static final long serialVersionUID = 5901076102044915435L;
    private List<DeleteRMGResponseDto> deleteRMGResponseDto;
}
