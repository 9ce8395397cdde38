package com.huawei.campus.usergroupmanager.service.entity;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * Stand-in for the DeleteUserGroupListOutput data class of a service outside this project
 */
@Data
public class DeleteUserGroupListOutput {
    private List<DeleteFailDetail> deleteFailDetailList;
    private Map<String, String> groupId2NameMap;
    private Map<String,String> guestId2NameMap;
    private Map<String,String> userId2NameMap;
}
