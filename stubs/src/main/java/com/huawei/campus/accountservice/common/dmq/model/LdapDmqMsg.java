package com.huawei.campus.accountservice.common.dmq.model;

import java.util.List;

import lombok.Data;

/**
 * Stand-in for the LdapDmqMsg data class of a service outside this project
 */
@Data
public class LdapDmqMsg {
    private List<String> batchDelDataResourceIds;
    private String createOrUpdateDataResourceId;
    private LdapDmqType sendType;
    private String tenantId;
}
