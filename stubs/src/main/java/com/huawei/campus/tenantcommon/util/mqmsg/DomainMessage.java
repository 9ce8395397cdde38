package com.huawei.campus.tenantcommon.util.mqmsg;

import java.util.List;

import lombok.Data;

/**
 * Stand-in for the DomainMessage data class of a service outside this project
 */
@Data
public class DomainMessage {
    private List<DomainInfo> content;
    private String notificationType;
}
