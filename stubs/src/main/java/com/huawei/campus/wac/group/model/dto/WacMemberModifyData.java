// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.wac.group.model.dto;

import java.util.List;

import lombok.Data;

@Data
public class WacMemberModifyData {
    private List<WacMember> memberList;
    private OperationType operationType;
    private String tenantId;

    /** What happened to the members. */
    public enum OperationType {
        ADD, REMOVE
    }

    /** One member device of the group. */
    @Data
    public static class WacMember {
        private String deviceId;

        private boolean configDefault;

        private boolean newMember;
    }

    @SuppressWarnings("unchecked")
    public String getTenantId() {
        return tenantId;
    }


}
