/*
 * Wraps net resource pool calls so that each one is paired with a transaction log entry in the log
 * service bean. The occupy methods register an OCCUPY-typed entry before the pool call and
 * unregister it once the call returns. Allocation records the values it received after the call.
 * The release methods only register a NETRESOURCE_RELEASE entry and make no pool call here. Each
 * entry gets a fresh random UUID as its id and uses the request's tid as its sequence id.
 */
package com.huawei.campus.fabric.common.util.netresource;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.log.api.ELogType;
import com.huawei.campus.fabric.common.util.log.api.ILogService;
import com.huawei.campus.fabric.common.util.log.netresource.callable.ResourceLog;
import com.huawei.campus.fabric.spi.netresource.NetResourceYamlSpi;
import com.huawei.campus.netresource.serviceapi.client.model.AllocateResourceParam;
import com.huawei.campus.netresource.serviceapi.client.model.AllocateResourceResult;
import com.huawei.campus.netresource.serviceapi.client.model.OccupyResourceParam;
import com.huawei.campus.netresource.serviceapi.client.model.OccupyResourceSegmentParam;
import com.huawei.campus.netresource.serviceapi.client.model.ReleaseResourceParam;
import com.huawei.campus.netresource.serviceapi.client.model.ReleaseResourceSegmentParam;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 网络资源操作工具
 *
 */
public final class NetResourceUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(NetResourceUtil.class);
    /**
     * Spring bean name of the ILogService implementation; every method looks it up again instead
     * of caching it.
     */
    private static final String LOGBEAN = "campus_fabric_LogServiceImpl";

    private NetResourceUtil() {
    }

    /**
     * 占用资源
     *
     * @param input 操作对象
     * @throws BaseException 内部异常
     */
    public static void occupyResource(OccupyResourceParam input) throws BaseException {
        // The entry is built from the request before the pool is touched, so it lists exactly the
        // values that were asked for.
        ResourceLog log = new ResourceLog();
        log.setConsumer(input.getConsumer());
        log.setPoolOid(input.getOid());
        log.setTemplateKey(input.getKey());
        log.setType(ResourceLog.ValueType.OCCUPY);
        List<String> values = new LinkedList<>();
        input.getMultiValue().forEach(val -> values.add(val.getValue()));
        log.setValues(values);

        ELogType type = ELogType.NETRESOURCE_OCCUPY;
        ILogService iLogService = (ILogService) SpringBeanFactory.getBean(LOGBEAN);
        String id = UUID.randomUUID().toString();
        String seqId = input.getTid();
        // Registered first so the record exists while the occupy runs. If occupyResource throws,
        // the unregister below is never reached and the entry stays registered.
        iLogService.registerLogEntryNoHWT(id, seqId, type, log);

        LOGGER.info("{}", input);
        NetResourceYamlSpi.occupyResource(input);
        // Reached only after the occupy succeeds; the tid is passed both as the sequence id and as
        // the last argument.
        iLogService.unRgsterLogEntry(id, seqId, type, null, seqId);
    }

    /**
     * 分配资源
     *
     * @param input 操作对象
     * @return 分配的资源
     * @throws BaseException 内部异常
     */
    public static AllocateResourceResult allocateResource(AllocateResourceParam input) throws BaseException {
        String seqId = input.getTid();
        // Allocation runs first because the values are known only from its result; if it throws,
        // no entry is written.
        AllocateResourceResult output = NetResourceYamlSpi.allocateResource(input);

        ResourceLog log = new ResourceLog();
        log.setConsumer(input.getConsumer());
        log.setPoolOid(input.getOid());
        log.setTemplateKey(input.getKey());
        // Recorded as OCCUPY with the allocated values, so later handling matches an explicit
        // occupy of those same values.
        log.setType(ResourceLog.ValueType.OCCUPY);
        List<String> values = new LinkedList<>();
        output.getMultiValue().forEach(val -> values.add(val.getValue()));
        log.setValues(values);

        ELogType type = ELogType.NETRESOURCE_OCCUPY;
        ILogService iLogService = (ILogService) SpringBeanFactory.getBean(LOGBEAN);
        String id = UUID.randomUUID().toString();
        iLogService.registerLogEntryNoHWT(id, seqId, type, log);
        // Registered and then unregistered at once, with no call between the two.
        iLogService.unRgsterLogEntry(id, seqId, type, null, seqId);

        return output;
    }

    /**
     * 释放资源
     *
     * @param input 操作对象
     * @return 总是返回true
     * @throws BaseException 内部异常
     */
    public static boolean releaseResource(ReleaseResourceParam input) throws BaseException {
        // No type is set, so this entry's type stays null.
        ResourceLog log = new ResourceLog();
        log.setConsumer(input.getConsumer());
        log.setPoolOid(input.getOid());
        log.setTemplateKey(input.getKey());
        List<String> values = new LinkedList<>();
        input.getMultiValue().forEach(val -> values.add(val.getValue()));
        log.setValues(values);

        ELogType type = ELogType.NETRESOURCE_RELEASE;
        ILogService iLogService = (ILogService) SpringBeanFactory.getBean(LOGBEAN);
        String id = UUID.randomUUID().toString();
        String seqId = input.getTid();
        // Uses the registerLogEntry variant that takes the tid as an extra argument, and nothing
        // here unregisters the entry. The method makes no pool call and always returns true.
        iLogService.registerLogEntry(id, seqId, type, log, input.getTid());
        return true;
    }

    /**
     * 占用段资源
     *
     * @param input 操作对象
     * @throws BaseException 内部异常
     */
    public static void occupyResourceSegment(OccupyResourceSegmentParam input) throws BaseException {
        ResourceLog log = new ResourceLog();
        log.setConsumer(input.getConsumer());
        log.setPoolOid(input.getOid());
        log.setTemplateKey(input.getKey());
        log.setType(ResourceLog.ValueType.OCCUPY);
        // Begin and end are stored instead of a values list, so the strategies treat this entry as
        // a segment record.
        log.setBegin(input.getBegin());
        log.setEnd(input.getEnd());

        ELogType type = ELogType.NETRESOURCE_OCCUPY;
        ILogService iLogService = (ILogService) SpringBeanFactory.getBean(LOGBEAN);
        String id = UUID.randomUUID().toString();
        String seqId = input.getTid();
        // Same order as occupyResource: if the segment occupy throws, the entry stays registered.
        iLogService.registerLogEntryNoHWT(id, seqId, type, log);

        NetResourceYamlSpi.occupyResourceSegment(input);
        iLogService.unRgsterLogEntry(id, seqId, type, null, seqId);
    }

    /**
     * 释放段资源
     *
     * @param input 操作对象
     * @throws BaseException 内部异常
     */
    public static void releaseResourceSegment(ReleaseResourceSegmentParam input) throws BaseException {
        ResourceLog log = new ResourceLog();
        log.setConsumer(input.getConsumer());
        log.setPoolOid(input.getOid());
        log.setTemplateKey(input.getKey());
        log.setBegin(input.getBegin());
        log.setEnd(input.getEnd());

        ELogType type = ELogType.NETRESOURCE_RELEASE;
        ILogService iLogService = (ILogService) SpringBeanFactory.getBean(LOGBEAN);
        String id = UUID.randomUUID().toString();
        String seqId = input.getTid();
        // Registered the same way as in releaseResource, with no pool call and no unregister.
        iLogService.registerLogEntry(id, seqId, type, log, input.getTid());
    }

}
