package com.huawei.campus.ldap.model.dto.externalgroup;

import lombok.Data;

/**
 * 查询同步组信息接口输入参数
 */
@Data
public class QueryGroupSyncInput {
    /**
     * 第几页
     */
    private int pageIndex;

    /**
     * 每页显示多少条记录
     */
    private int pageSize;

    /**
     * 总共多少条记录
     */
    private int totalRecords;

    /**
     * 搜索关键字
     */
    private String keyword;

    /**
     * ldapServer Id
     */
    private String ldapServerId;
}
