// Stand-in for the licence service's cloud resource of a tenant (its series).
package com.huawei.campus.baseservice.license.application.cloudmgr.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class CloudResourceVO implements Serializable {
    private String series;
}
