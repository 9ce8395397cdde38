// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.wac.group.model.dto;

public class WacMemberModifyData {
    private Object memberList;
    private Object operationType;
    private Object tenantId;


    public static class WacMember {
    }

    @SuppressWarnings("unchecked")
    public <R> R getOperationType() {
        return (R) operationType;
    }

    @SuppressWarnings("unchecked")
    public <R> R getMemberList() {
        return (R) memberList;
    }

    @SuppressWarnings("unchecked")
    public String getTenantId() {
        return (String) tenantId;
    }

    public static final String WacMember = "WacMember";
}
