/*
 * Reverses a recorded occupy by releasing what it held. undo takes a ResourceLog and chooses a
 * value release when the entry lists values, or a begin-to-end segment release otherwise, then
 * forwards the request to NetResourceYamlSpi. redo only logs. fmString turns stored JSON back into
 * a ResourceLog for either call.
 */
package com.huawei.campus.fabric.common.util.log.netresource.callable;

import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.fabric.common.util.log.api.AbstractLogStrategy;
import com.huawei.campus.fabric.common.util.log.api.ILogEntry;
import com.huawei.campus.fabric.spi.netresource.NetResourceYamlSpi;
import com.huawei.campus.netresource.serviceapi.client.model.MultiValue;
import com.huawei.campus.netresource.serviceapi.client.model.ReleaseResourceParam;
import com.huawei.campus.netresource.serviceapi.client.model.ReleaseResourceSegmentParam;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 资源操作的回滚策略实现
 *
 */
public class ResourceOccupyStrategy extends AbstractLogStrategy {
    private static final Logger LOGGER = LoggerFactory.getLogger(ResourceOccupyStrategy.class);

    /**
     * 执行回滚操作
     * @param entry 日志
     * @throws BaseException 内部异常
     */
    @Override
    public void undo(ILogEntry entry) throws BaseException {
        // Logged before the type check, so entries of another type still show up here even though
        // they are then ignored without error.
        LOGGER.info("undo:{}", entry);
        ResourceLog rollback = null;
        if (entry instanceof ResourceLog) {
            rollback = (ResourceLog) entry;
            // A non-empty values list marks a per-value record. A null or empty list goes to the
            // segment branch, which sends begin and end even when they are null.
            if (!CollectionUtil.isCollectionEmpty(rollback.getValues())) {
                ReleaseResourceParam input = new ReleaseResourceParam();
                input.setConsumer(rollback.getConsumer());
                input.setKey(rollback.getTemplateKey());
                input.setOid(rollback.getPoolOid());
                // Only OCCUPY records attach their values; for ALLOCATE or a null type the request
                // carries only consumer, template key and pool. Example: values ["10","11"] with
                // OCCUPY become two MultiValue items in list order.
                if (rollback.getType() == ResourceLog.ValueType.OCCUPY) {
                    List<MultiValue> multiValue = new LinkedList<>();
                    rollback.getValues().forEach(val -> multiValue.add(new MultiValue().value(val)));
                    input.setMultiValue(multiValue);
                }

                NetResourceYamlSpi.releaseResource(input);
            } else {
                ReleaseResourceSegmentParam input = new ReleaseResourceSegmentParam();
                input.setConsumer(rollback.getConsumer());
                input.setKey(rollback.getTemplateKey());
                input.setOid(rollback.getPoolOid());
                input.setBegin(rollback.getBegin());
                input.setEnd(rollback.getEnd());

                NetResourceYamlSpi.releaseResourceSegment(input);
            }
        }
    }

    /**
     * 日志字符串转换
     * @param json 日志字符串
     * @return 日志对象
     */
    @Override
    public ILogEntry fmString(String json) {
        // Uses the shared Gson instance; JSON keys must match ResourceLog field names, and Gson
        // ignores keys it does not know.
        return GeneralConstants.GSON.fromJson(json, ResourceLog.class);
    }

    /**
     * 重做操作：占用操作不做处理，仅记录日志
     * @param entry 日志
     * @throws BaseException 内部异常
     */
    @Override
    public void redo(ILogEntry entry) throws BaseException {
        // The guard skips the debug call entirely when that level is off; nothing is undone for a
        // redo.
        if (LOGGER.isDebugEnabled()){
            LOGGER.debug("redo:{}", entry);
        }
    }
}
