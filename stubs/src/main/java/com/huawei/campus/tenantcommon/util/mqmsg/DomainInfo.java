package com.huawei.campus.tenantcommon.util.mqmsg;

import lombok.Data;

/**
 * Stand-in for the DomainInfo data class of a service outside this project
 */
@Data
public class DomainInfo {
    private String orgId;

    private String orgName;

    private java.util.List<Tag> tags;
}
