package com.huawei.campus.ldap.model.dto.externalgroup;

import lombok.Data;

/**
 * 同步组信息
 */
@Data
public class GroupInfoObj {
    /**
     * 同步组ID
     */
    private String id;

    /**
     * ldap配置Id
     */
    private String ldapServerId;

    /**
     * 全路径
     */
    private String pathName;

    /**
     * 组类型
     */
    private String groupType;

    /**
     * 是否添加
     */
    private Boolean isAdded;
}
