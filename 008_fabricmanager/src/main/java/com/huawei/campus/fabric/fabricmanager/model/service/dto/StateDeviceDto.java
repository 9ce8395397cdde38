/*
 * Delivery state of a service on one device: identity fields, status, state, date, error set and
 * failure type.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.dto;

import lombok.Data;

import java.util.Set;

/**
 * 业务下发到设备的状态
 */
@Data
public class StateDeviceDto {
    private String id;

    private String name;

    private String esn;

    private String type;

    private Integer status;

    private int state;

    private String date;

    private Set<String> errors;

    private String failType;
}
