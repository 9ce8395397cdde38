/*
 * vnId and vnName pair with Lombok-generated accessors and equality.
 */
package com.huawei.campus.fabric.device.vn.info.northbound.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class VNInfoDto implements Serializable {
    private String vnId;

    private String vnName;
}
