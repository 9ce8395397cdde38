/*
 * Plain data holder for the stack device carried in a stack message's "data" field, which Gson
 * fills through its fields. It holds the stack ID, name, serial number, status, the member device
 * IDs and the member details. The conversion task reads only the ID and the first member ID.
 */
package com.huawei.lsw.ifgroupspeed.task.model;

import java.util.List;

/**
 * StackDeviceModel
 *
 */
public class StackDeviceModel {
    /**
     * ID
     */
    private String id;

    /**
     * 堆叠名称
     */
    private String name;

    /**
     * 序列号
     */
    private String esn;

    /**
     * 状态
     */
    private int status;

    /**
     * memberIds
     */
    private List<String> memberIds;

    /**
     * 堆叠成员列表
     */
    private List<StackMemberModel> members;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEsn() {
        return esn;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, so the caller and the model share it.
     */
    public List<String> getMemberIds() {
        return memberIds;
    }

    public List<StackMemberModel> getMembers() {
        return members;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMemberIds(List<String> memberIds) {
        this.memberIds = memberIds;
    }

    public void setMembers(List<StackMemberModel> members) {
        this.members = members;
    }
}
