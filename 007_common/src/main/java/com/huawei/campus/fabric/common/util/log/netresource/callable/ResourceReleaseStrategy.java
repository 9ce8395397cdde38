/*
 * Carries out a recorded release through NetResourceYamlSpi. redo takes a ResourceLog and releases
 * either its listed values or its begin-to-end segment, and it returns silently when the record
 * has nothing usable. undo only logs. fmString rebuilds the ResourceLog from stored JSON. Unlike
 * the occupy strategy, this class does not check the record's type.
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
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 资源操作的回滚策略实现
 *
 */
public class ResourceReleaseStrategy extends AbstractLogStrategy {
    private static final Logger LOGGER = LoggerFactory.getLogger(ResourceReleaseStrategy.class);

    @Override
    public void redo(ILogEntry entry) throws BaseException {
        // Logged before the instanceof check; an entry that is not a ResourceLog is then ignored
        // with no error.
        LOGGER.info("redo:{}", entry);
        ResourceLog log = null;
        if (entry instanceof ResourceLog) {
            log = (ResourceLog) entry;
            if (!CollectionUtil.isCollectionEmpty(log.getValues())) {
                // Keeps only the values that the StringUtil check reports as non-empty, so ["",
                // "7"] becomes a single MultiValue "7".
                List<MultiValue> multiValue = log.getValues().stream().filter(val -> StringUtil.isNotEmpty(val))
                        .map(val -> new MultiValue().value(val)).collect(Collectors.toList());
                // If every value was filtered out, the method sends nothing and returns.
                if (CollectionUtil.isCollectionEmpty(multiValue)) {
                    return;
                }
                ReleaseResourceParam inputBuilder = new ReleaseResourceParam();
                inputBuilder.setConsumer(log.getConsumer());
                inputBuilder.setKey(log.getTemplateKey());
                inputBuilder.setOid(log.getPoolOid());
                inputBuilder.setMultiValue(multiValue);
                NetResourceYamlSpi.releaseResource(inputBuilder);
            } else {
                // A segment release needs both bounds. If either one is empty, the record is
                // skipped and no partial range is sent.
                if (StringUtil.isStringEmpty(log.getBegin()) || StringUtil.isStringEmpty(log.getEnd())) {
                    return;
                }

                ReleaseResourceSegmentParam inputBuilder = new ReleaseResourceSegmentParam();
                inputBuilder.setConsumer(log.getConsumer());
                inputBuilder.setKey(log.getTemplateKey());
                inputBuilder.setOid(log.getPoolOid());
                inputBuilder.setBegin(log.getBegin());
                inputBuilder.setEnd(log.getEnd());
                NetResourceYamlSpi.releaseResourceSegment(inputBuilder);
            }
        }
    }

    @Override
    public void undo(ILogEntry entry) throws BaseException {
        // The guard avoids the debug call when that level is off; no release is reversed on undo.
        if (LOGGER.isDebugEnabled()){
            LOGGER.debug("undo:{}", entry);
        }
    }

    @Override
    public ILogEntry fmString(String json) {
        // Uses the same Gson mapping as the occupy strategy, so entries of both types share one
        // JSON shape.
        return GeneralConstants.GSON.fromJson(json, ResourceLog.class);
    }
}
