/*
 * Manages OSPF process-ID resources in the shared network-resource pool for a device, using the
 * pool key "netresource/common/OspfProcessId" with the device ID as both object ID and attach
 * point. convertProcessResource either allocates a new ID or occupies the requested one, and
 * records it in a ResourceConfig. recoverResource later uses that same ResourceConfig to undo the
 * operation. The releaseProcessPach methods return process IDs to the pool in one batch per
 * device.
 */
package com.huawei.lsw.ospf;

import com.huawei.campus.cfgservice.spi.netresource.INetResourceApi;
import com.huawei.campus.cfgservice.spi.netresource.model.MultiValueSpi;
import com.huawei.campus.cfgservice.spi.netresource.model.OperatResultSpi;
import com.huawei.campus.cfgservice.spi.netresource.model.ResourceSpiParam;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.ospf.model.LswOspfConfig;
import com.huawei.lsw.ospf.model.ResourceConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.LswospfCfgBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LswOspfProcessResourceUtil
 * 
 */
public final class LswOspfProcessResourceUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(LswOspfProcessResourceUtil.class);

    /**
     * SLF4J template used when the pool reports a failed release; {} receives the process-ID list.
     */
    private static final String RELEASEREOURCE_FAILED = "releaseResource failed  value is {}";

    private LswOspfProcessResourceUtil() {

    }

    /**
     * convertProcessResource
     *
     * @param lswOspfConfig LswOspfConfig
     * @param resourceConfig ResourceConfig
     * @param newCfgBuilder LswospfCfgBuilder
     * @param deviceId String
     * @param oldCfgBuilder LswospfCfgBuilder
     * @throws BusinessException BusinessException
     * @throws ValidatorException ValidatorException
     */
    public static void convertProcessResource(LswOspfConfig lswOspfConfig, ResourceConfig resourceConfig,
            LswospfCfgBuilder newCfgBuilder, String deviceId,
            LswospfCfgBuilder oldCfgBuilder) throws BusinessException, ValidatorException {
        LOGGER.info("start to convertProcessResource");

        // 如果进程号是自动的，需要重新分配
        // 如果进程号是非自动的，需要占用该资源
        if ("auto".equals(lswOspfConfig.getProcessId())) {
            // The first value returned by the pool becomes the process ID.
            List<MultiValueSpi> multiValues = LswOspfResourceUtil
                    .allocateResource("netresource/common/OspfProcessId", deviceId, deviceId);
            String newProcessId = multiValues.get(0).getValue();
            newCfgBuilder.setProcessId(newProcessId);
            // The config is updated too, so later steps see the concrete ID instead of "auto".
            lswOspfConfig.setProcessId(newProcessId);

            // 收集分配的进程id
            Set<String> allocateProcessSet = resourceConfig.getAllocateProcessResource();
            // Recording the ID lets recoverResource release it if a later check rejects the
            // request.
            allocateProcessSet.add(newProcessId);
            // The same set is written back, so IDs recorded by earlier calls on this
            // ResourceConfig are kept.
            resourceConfig.setAllocateProcessResource(allocateProcessSet);
            // 收集area中资源变化
            LswOspfAreaResourceUtil.occupyAreaFromProcess(oldCfgBuilder, deviceId, resourceConfig,
                    newProcessId);
        } else {
            // key 是自动号池的key，value是进程号
            LswOspfResourceUtil.occupyResource("netresource/common/OspfProcessId", deviceId, deviceId,
                    lswOspfConfig.getProcessId());

            // builder设值
            newCfgBuilder.setProcessId(lswOspfConfig.getProcessId());
            // 收集占用的进程id
            Set<String> allocateProcessSet = resourceConfig.getAllocateProcessResource();
            // Explicit IDs are recorded the same way as allocated ones, so recovery releases them
            // too.
            allocateProcessSet.add(lswOspfConfig.getProcessId());
            resourceConfig.setAllocateProcessResource(allocateProcessSet);

            // 收集area中资源变化
            LswOspfAreaResourceUtil.occupyAreaFromProcess(oldCfgBuilder, deviceId, resourceConfig,
                    lswOspfConfig.getProcessId());
        }
    }

    /**
     * recoverResource
     *
     * @param deviceId        deviceId
     * @param opResource      opResource
     * @throws BusinessException  BusinessException
     * @throws ValidatorException ValidatorException
     */
    public static void recoverResource(String deviceId, ResourceConfig opResource)
            throws BusinessException, ValidatorException {
        LOGGER.info("start to recoverResource");

        // 恢复进程和区域上占用的资源
        LswOspfAreaResourceUtil.releaseAreaPach(opResource.getAllocateAreaResource(), deviceId);
        // Recovery reverses the operation in two parts: areas and processes it took are released,
        // and processes and areas it released are occupied again.
        if (!CollectionUtil.isCollectionEmpty(opResource.getAllocateProcessResource())) {
            List<String> processList = new ArrayList<>(opResource.getAllocateProcessResource());
            LswOspfProcessResourceUtil.releaseProcessPach(processList, deviceId);
        }

        // 进程和区域上释放的资源
        if (!CollectionUtil.isCollectionEmpty(opResource.getRealseProcessResource())) {
            // The set is copied into a list because the batch calls take lists.
            List<String> processRealse = new ArrayList<>(opResource.getRealseProcessResource());
            LswOspfResourceUtil.occupyResourcePach("netresource/common/OspfProcessId", deviceId, deviceId,
                    processRealse);
        }
        // Each key of the released-area map is appended to the device ID to form the area object
        // ID; e.g. device "dev1" and key "1" give "dev1_1".
        Map<String, List<String>> realseAreaMap = opResource.getRealseAreaResource();
        if (!CollectionUtil.isMapEmpty(realseAreaMap)) {
            for (Map.Entry<String, List<String>> entry : realseAreaMap.entrySet()) {
                // 重新占用已释放的区域资源
                String oid = deviceId + "_" + entry.getKey();
                LswOspfResourceUtil.occupyResourcePach("netresource/common/OspfArea", oid, deviceId,
                    entry.getValue());
            }
        }
    }

    /**
     * releaseProcessPach
     *
     * @param removeProcessList Map<String, List<String>>
     * @throws ValidatorException ValidatorException
     * @throws BusinessException BusinessException
     */
    public static void releaseProcessPach(Map<String, List<String>> removeProcessList)
            throws ValidatorException, BusinessException {
        LOGGER.info("start to releaseProcessPach");

        // A null or empty map does nothing.
        if (CollectionUtil.isMapEmpty(removeProcessList)) {
            return;
        }
        for (Map.Entry<String, List<String>> entry : removeProcessList.entrySet()) {
            String deviceId = entry.getKey();
            List<String> processIds = entry.getValue();

            // One batch release per device; the first failure throws and stops the remaining
            // devices.
            releaseProcessPach(processIds, deviceId);
        }
        LOGGER.info("when del releaseProcessPach success");
    }

    /**
     * releaseProcessPach
     *
     * @param processList List<String>
     * @param deviceId String
     * @throws BusinessException BusinessException
     * @throws ValidatorException ValidatorException
     */
    public static void releaseProcessPach(List<String> processList, String deviceId)
            throws BusinessException, ValidatorException {
        LOGGER.info("start to releaseProcessPach");
        // A null or empty list returns before any pool call.
        if (CollectionUtil.isCollectionEmpty(processList)) {
            return;
        }
        // 批量释放进程号资源
        ResourceSpiParam resourceSpiParam = new ResourceSpiParam();
        // Same pool key and object ID as the allocation, so released values go back to the pool
        // they came from.
        resourceSpiParam.setKey("netresource/common/OspfProcessId");
        resourceSpiParam.setOid(deviceId);
        resourceSpiParam.setAttachPoint(deviceId);
        // The consumer is the fully qualified LswospfBusiness class name, the same string used as
        // the template policy identifier.
        resourceSpiParam.setConsumer(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.LswospfBusiness");

        List<MultiValueSpi> multiValues = new ArrayList<>();
        // Each process ID becomes one value entry, so the whole list is released in a single
        // request.
        for (String process : processList) {
            MultiValueSpi multiValueSpi = new MultiValueSpi();
            multiValueSpi.setValue(process);
            multiValues.add(multiValueSpi);
        }
        resourceSpiParam.setValueList(multiValues);

        try {
            INetResourceApi iNetResourceApi = INetResourceApi.getInstance();
            OperatResultSpi operatResultSpi = iNetResourceApi.releaseResource(resourceSpiParam);
            // A false result from the pool, or a BusinessException from the call, both end as a
            // ValidatorException with the release-failed code.
            if (!operatResultSpi.getResult()) {
                LOGGER.error(RELEASEREOURCE_FAILED, processList);
                throw new ValidatorException("publicinfocode.release.res.failed.0x00c8001d");
            }
        } catch (BusinessException e) {
            LOGGER.error("releaseResource is ", e);

            throw new ValidatorException("publicinfocode.release.res.failed.0x00c8001d");
        }

        LOGGER.info("releaseProcessPach success,value is {}", processList);
    }
}
