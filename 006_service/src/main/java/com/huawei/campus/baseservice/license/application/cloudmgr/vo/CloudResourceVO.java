package com.huawei.campus.baseservice.license.application.cloudmgr.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class CloudResourceVO implements Serializable {
    private String series;
}
