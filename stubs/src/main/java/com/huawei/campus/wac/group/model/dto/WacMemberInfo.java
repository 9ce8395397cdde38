// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.wac.group.model.dto;

@lombok.Setter
public class WacMemberInfo {
    private Object membersInfoList;


    @SuppressWarnings("unchecked")
    public java.util.List<MemberInfoDto> getMembersInfoList() {
        return (java.util.List<MemberInfoDto>) membersInfoList;
    }
}
