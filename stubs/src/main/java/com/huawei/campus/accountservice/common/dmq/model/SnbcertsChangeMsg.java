package com.huawei.campus.accountservice.common.dmq.model;

import java.util.List;

import lombok.Data;

/**
 * Stand-in for the SnbcertsChangeMsg data class of a service outside this project
 */
@Data
public class SnbcertsChangeMsg {
    private List<AffectedService> affectedServices;
}
