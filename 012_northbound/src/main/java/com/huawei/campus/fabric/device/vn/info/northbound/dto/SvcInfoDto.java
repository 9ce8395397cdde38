/*
 * Three strings, svcId, svcName and segmentName; Lombok @Data generates accessors and equality.
 */
package com.huawei.campus.fabric.device.vn.info.northbound.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class SvcInfoDto implements Serializable {
    private String segmentName;

    private String svcId;

    private String svcName;
}
