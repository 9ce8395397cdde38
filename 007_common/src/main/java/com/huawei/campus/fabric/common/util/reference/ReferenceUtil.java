/*
 * Saves or deletes resource references and records them in the log service fetched from the Spring
 * bean factory. Both methods skip an empty input list. They then build a ReferenceLog holding the
 * first entry's reference name and the set of all resource ids, and pass it to the log service
 * keyed by svcId, gid and the RESOURCE_REFERENCE type.
 */
package com.huawei.campus.fabric.common.util.reference;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.log.api.ELogType;
import com.huawei.campus.fabric.common.util.log.api.ILogService;
import com.huawei.campus.fabric.common.util.log.resourcereference.callable.ReferenceLog;
import com.huawei.campus.fabric.spi.device.DeviceServiceService;
import com.huawei.campus.sysconfig.resourcereference.client.model.ResourceReferenceConditionByTypeDtos;
import com.huawei.campus.sysconfig.resourcereference.client.model.ResourceReferenceInfoDtos;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 引用管理 工具类
 */
public final class ReferenceUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ReferenceUtil.class);

    private ReferenceUtil() {
    }

    /**
     * 创建资源引用
     *
     * @param input 入参
     * @param svcId svcId
     * @param gid   gid
     * @throws BaseException 异常
     */
    public static void createReference(ResourceReferenceInfoDtos input, String svcId, String gid)
            throws BaseException {
        if (CollectionUtil.isCollectionEmpty(input.getResourceReferenceInfoDtosList())) {
            return;
        }

        ReferenceLog log = new ReferenceLog();
        // Only the first entry's reference name is recorded; names on later entries are not
        // logged.
        log.setRefSvc(input.getResourceReferenceInfoDtosList().get(0).getReferenceName());
        // Collected into a set, so a resource id repeated across entries appears once in the log.
        log.setRefObjects(input
                .getResourceReferenceInfoDtosList()
                .stream()
                .map(el -> (el).getResourceId())
                .collect(Collectors.toSet()));

        final ELogType type = ELogType.RESOURCE_REFERENCE;
        final ILogService iLogService = (ILogService) SpringBeanFactory.getBean("campus_fabric_LogServiceImpl");

        // Registration comes before the save and unregistration after it, so the log entry wraps
        // the saveResourceReferences call.
        iLogService.registerLogEntryNoHWT(svcId, gid, type, log);
        // The whole input DTO is written at info level through its toString.
        LOGGER.info("{}", input);
        DeviceServiceService.saveResourceReferences(input);
        iLogService.unRgsterLogEntry(svcId, gid, type, log, gid);
    }


    /**
     * 删除资源引用
     *
     * @param input 入参
     * @param svcId svcId
     * @param gid   gid
     * @throws BaseException 异常
     */
    public static void deleteReference(ResourceReferenceConditionByTypeDtos input, String svcId, String gid)
            throws BaseException {
        // An empty condition list returns with no log entry registered.
        if (CollectionUtil.isCollectionEmpty(input.getResourceReferenceConditionDtoList())) {
            return;
        }

        ReferenceLog log = new ReferenceLog();
        log.setRefSvc(input.getResourceReferenceConditionDtoList().get(0).getReferenceName());
        log.setRefObjects(input
                .getResourceReferenceConditionDtoList()
                .stream()
                .map(el -> (el).getResourceId())
                .collect(Collectors.toSet()));

        final ELogType type = ELogType.RESOURCE_REFERENCE;
        final ILogService iLogService = (ILogService) SpringBeanFactory.getBean("campus_fabric_LogServiceImpl");

        // Unlike createReference, this path calls registerLogEntry with gid passed again as the
        // last argument, and makes no unregister or service call.
        iLogService.registerLogEntry(svcId, gid, type, log, gid);
    }
}
