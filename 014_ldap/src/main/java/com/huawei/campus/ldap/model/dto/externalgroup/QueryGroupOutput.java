package com.huawei.campus.ldap.model.dto.externalgroup;

import java.util.List;

import lombok.Data;

/**
 * 查询组输出信息
 */
@Data
public class QueryGroupOutput {
    /**
     * 第几页
     */
    int pageIndex;

    /**
     * 每页显示多少条记录
     */
    int pageSize;

    /**
     * 总共多少条记录
     */
    int totalRecords;

    /**
     *  组信息
     */
    List<GroupInfoObj> groupInfoObjList;
}
