// Stand-in for the resource-template service's client model: one template segment.
package com.huawei.campus.southboundservice.netresourceconfig.client.model;

import lombok.Data;

@Data
public class NetResourceTemplateDto {
    private String id;

    private String begin;

    private String end;

    private Integer mask;
}
