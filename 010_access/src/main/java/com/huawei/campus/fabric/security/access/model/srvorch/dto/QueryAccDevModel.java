/*
 * The filters and paging of an access-device query: device, fabric, tenant, service, VN, site list
 * and keyword.
 */
package com.huawei.campus.fabric.security.access.model.srvorch.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class QueryAccDevModel implements Serializable {
    private String deviceId;

    private String fabricId;

    private String keyWord;

    /**
     * Both paging fields are boxed Integers, so they may be null when a request leaves them out.
     */
    private Integer pageIndex;

    private Integer pageLimit;

    private String serviceId;

    private List<String> siteIds;

    private String tenantId;

    private String vnId;
}
