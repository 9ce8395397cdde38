package com.huawei.campus.ldap.model.api;

import com.huawei.campus.ldap.model.input.CurrentFilterCondiInput;
import com.huawei.campus.ldap.model.input.SyncFilterConditionInput;
import com.huawei.campus.ldap.model.output.CurrentFilterCondiOutput;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

/**
 * ldap服务中的当前同步接口
 */
public interface ICurrentFilterConditionService {
    /**
     * 创建同步范围的过滤条件
     *
     * @param currentFilterCondiInput 输入实体
     * @param tenantId                租户id
     * @return 输出实体
     * @throws ValidatorException 校验异常
     */
    CurrentFilterCondiOutput createCurrentFilterCondi(CurrentFilterCondiInput currentFilterCondiInput, String tenantId)
        throws ValidatorException;

    /**
     * 删除同步范围的过滤条件
     *
     * @param ids      同步过滤条件ids
     * @param tenantId 租户id
     * @return 输出实体
     * @throws ValidatorException 校验异常
     */
    CurrentFilterCondiOutput deleteCurrentFilterCondi(List<SyncFilterConditionInput> ids, String tenantId)
        throws ValidatorException;
}
