/*
 * Deletes the resource references recorded in a ReferenceLog. undo and redo both call
 * deleteResourceRef, so rolling back an entry and replaying it have the same effect. fmString
 * rebuilds the entry from JSON for either path.
 */
package com.huawei.campus.fabric.common.util.log.resourcereference.callable;

import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.fabric.common.util.log.api.AbstractLogStrategy;
import com.huawei.campus.fabric.common.util.log.api.ILogEntry;
import com.huawei.campus.fabric.spi.device.DeviceServiceService;
import com.huawei.campus.sysconfig.resourcereference.client.model.ResourceReferenceConditionByTypeDto;
import com.huawei.campus.sysconfig.resourcereference.client.model.ResourceReferenceConditionByTypeDtos;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 资源引用的事务策略
 *
 */
public class ReferenceProcessStrategy extends AbstractLogStrategy {
    private static final Logger LOGGER = LoggerFactory.getLogger(ReferenceProcessStrategy.class);

    /**
     * 回滚操作：删除资源引用
     *
     * @param entry 事务信息
     * @throws BaseException 内部错误
     */
    @Override
    public void undo(ILogEntry entry) throws BaseException {
        deleteResourceRef(entry);
    }

    /**
     * 日志字符串转换
     *
     * @param json 日志字符串
     * @return 日志对象
     */
    @Override
    public ILogEntry fmString(String json) {
        return GeneralConstants.GSON.fromJson(json, ReferenceLog.class);
    }

    /**
     * 重做操作：删除资源引用
     *
     * @param entry 事务信息
     * @throws BaseException 内部错误
     */
    @Override
    public void redo(ILogEntry entry) throws BaseException {
        deleteResourceRef(entry);
    }

    /**
     * Turns each referenced identifier into one delete condition paired with the entry's refSvc,
     * then sends all of them in a single DeviceServiceService call. Example: refObjects {r1, r2}
     * with refSvc S give the conditions (r1,S) and (r2,S). A null or empty set returns before any
     * call. The entry is cast with no type check, so it must be a ReferenceLog.
     */
    private void deleteResourceRef(ILogEntry entry) throws BaseException {
        LOGGER.info("deleteResourceRef with:{}", entry);
        ReferenceLog rollback = (ReferenceLog) entry;
        if (CollectionUtil.isCollectionEmpty(rollback.getRefObjects())) {
            return;
        }

        List<ResourceReferenceConditionByTypeDto> dtos = new ArrayList<>();
        rollback.getRefObjects().forEach(el -> {
            ResourceReferenceConditionByTypeDto dto = new ResourceReferenceConditionByTypeDto();
            dto.setResourceId(el);
            dto.setReferenceName(rollback.getRefSvc());
            dtos.add(dto);
        });
        ResourceReferenceConditionByTypeDtos input = new ResourceReferenceConditionByTypeDtos();
        input.setResourceReferenceConditionDtoList(dtos);
        DeviceServiceService.deleteResourceReByParameters(input);
    }
}
