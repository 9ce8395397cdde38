package com.huawei.campus.accountservice.common.dmq.model;

import lombok.Data;

/**
 * Stand-in for the AffectedService data class of a service outside this project
 */
@Data
public class AffectedService {
    private String affectedServiceId;
    private String tenantId;
}
