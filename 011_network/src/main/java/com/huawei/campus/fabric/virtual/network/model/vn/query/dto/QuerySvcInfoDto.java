/*
 * A service's id and name, with the name of its segment.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.query.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class QuerySvcInfoDto implements Serializable {
    private String segmentName;

    private String svcId;

    private String svcName;
}
