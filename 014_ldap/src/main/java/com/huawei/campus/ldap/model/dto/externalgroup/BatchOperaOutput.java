package com.huawei.campus.ldap.model.dto.externalgroup;

import java.util.List;

import lombok.Data;

/**
 * 批量操作输出信息
 */
@Data
public class BatchOperaOutput {
    /**
     * 成功
     */
    private List<GroupResultObj> successList;

    /**
     * 失败
     */
    private List<GroupResultObj> failList;
}
