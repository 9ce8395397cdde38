/*
 * Lombok-generated accessors, equals, hashCode and toString over five EDCA fields, with no checks
 * on their values.
 */
package com.huawei.ap.apssid.model.basic;

import lombok.Data;

/**
 * 用户侧网络EDCA参数配置
 *
 */
@Data
public final class EdcaClientConfig {

    private String accessCategory;

    private Integer aifsn;

    private Integer ecwMax;

    private Integer ecwMin;

    private Integer txoplimit;
}
