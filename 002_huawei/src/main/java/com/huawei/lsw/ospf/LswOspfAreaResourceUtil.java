/*
 * Keeps the area ids of a switch OSPF process in step with the shared net resource pool under key
 * netresource/common/OspfArea. The owner id there is the device id and process id joined by an
 * underscore, and the device id is the attach point. convertAreaResource picks or claims the id
 * for one new area, releaseAreaFromProcess hands back the area ids of a process, and
 * occupyAreaFromProcess claims a config's area ids under a new process id. Where these three take
 * ids from an area or config, id 0 never goes to the pool. Each of them also records its pool
 * change in the caller's ResourceConfig maps keyed by process id.
 */
package com.huawei.lsw.ospf;

import com.huawei.campus.cfgservice.spi.netresource.INetResourceApi;
import com.huawei.campus.cfgservice.spi.netresource.model.MultiValueSpi;
import com.huawei.campus.cfgservice.spi.netresource.model.OperatResultSpi;
import com.huawei.campus.cfgservice.spi.netresource.model.ResourceSpiParam;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.ospf.model.Area;
import com.huawei.lsw.ospf.model.ResourceConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.LswospfCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.LswospfCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.lswospf.cfg.AreaNetcfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.lswospf.cfg.AreaNetcfgBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LswOspfAreaResourceUtil utils
 */
public final class LswOspfAreaResourceUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswOspfAreaResourceUtil.class);

    /**
     * Log pattern shared by both release paths, filled with the ids that failed to release.
     */
    private static final String RELEASEREOURCE_FAILED = "releaseResource failed  value is {}";

    private LswOspfAreaResourceUtil() {

    }

    /**
     * convert areaId resource
     *
     * @param deviceId           deviceId
     * @param oldCfg             old LswospfCfg
     * @param area               area mq params
     * @param resourceConfig     resource Config
     * @param areaNetcfgBuilder  area netCfg builder
     * @throws BusinessException  BusinessException
     * @throws ValidatorException ValidatorException
     */
    public static void convertAreaResource(String deviceId, LswospfCfg oldCfg, Area area,
                                           ResourceConfig resourceConfig, AreaNetcfgBuilder areaNetcfgBuilder)
            throws BusinessException, ValidatorException {
        // Owner id of the pool entry; for example, device dev1 and process 10 give dev1_10.
        String oid = deviceId + '_' + oldCfg.getProcessId();
        // "auto" means the code chooses: id 0 if no area 0 exists yet and the type is "normal",
        // otherwise an id from the pool. Example: an auto normal area for a process that has only
        // area 5 gets 0, and a second auto normal area then gets a pool id.
        if ("auto".equals(area.getAreaId())) {
            if (LswOspfAreaCommonUtil.isExistZeroId(oldCfg) || !"normal".equals(area.getAreaType())) {
                // allocate resource areaId
                List<MultiValueSpi> multiValues =
                        LswOspfResourceUtil.allocateResource("netresource/common/OspfArea", oid,
                                deviceId);
                // Only the first allocated value is used; it is written to both the builder and
                // the request area so that later steps see the real id.
                String areaId = multiValues.get(0).getValue();
                areaNetcfgBuilder.setAreaId(areaId);
                area.setAreaId(areaId);
                Map<String, List<String>> allocateAreaMap = resourceConfig.getAllocateAreaResource();
                // Replaces any earlier list for this process id with the single new id; the map
                // from ResourceConfig is changed in place and then set back.
                allocateAreaMap.put(oldCfg.getProcessId(), Arrays.asList(areaId));
                resourceConfig.setAllocateAreaResource(allocateAreaMap);
            } else {
                areaNetcfgBuilder.setAreaId("0");
                area.setAreaId("0");
            }
        } else {
            // occupy resource areaId
            if (!"0".equals(area.getAreaId())) {
                LswOspfResourceUtil.occupyResource("netresource/common/OspfArea", oid, deviceId,
                        area.getAreaId());
                Map<String, List<String>> allocateAreaMap = resourceConfig.getAllocateAreaResource();
                allocateAreaMap.put(oldCfg.getProcessId(), Arrays.asList(area.getAreaId()));
                resourceConfig.setAllocateAreaResource(allocateAreaMap);
            }
            // Explicit ids, 0 included, go to the builder unchanged, since the request area
            // already holds them.
            areaNetcfgBuilder.setAreaId(area.getAreaId());
        }
    }

    /**
     * release areaId resourcefrom process when del
     *
     * @param oldCfg        old LswospfCfg
     * @param processId     processId
     * @param deviceId      deviceId
     * @param resourceConfig resourceConfig
     * @throws BusinessException  BusinessException
     * @throws ValidatorException ValidatorException
     */
    public static void releaseAreaFromProcess(LswospfCfg oldCfg, String processId, String deviceId,
                                              ResourceConfig resourceConfig) throws BusinessException,
            ValidatorException {
        // Collects every non-zero area id of oldCfg, releases them under deviceId_processId and
        // adds them to the release map; nothing happens when oldCfg has no areas or only area 0.
        Map<String, List<String>> removeAreaList = new HashMap<>();
        List<String> areaIdList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(oldCfg.getAreaNetcfg())) {
            for (AreaNetcfg oldAreaNetcfg : oldCfg.getAreaNetcfg()) {
                if (!"0".equals(oldAreaNetcfg.getAreaId())) {
                    areaIdList.add(oldAreaNetcfg.getAreaId());
                }
            }
            if (!areaIdList.isEmpty()) {
                removeAreaList.put(processId, areaIdList);
                // The pool release runs before the record, so a failed release throws without
                // touching ResourceConfig.
                releaseAreaPach(removeAreaList, deviceId);
                Map<String, List<String>> realseAreaMap = resourceConfig.getRealseAreaResource();
                realseAreaMap.put(processId, areaIdList);
                resourceConfig.setRealseAreaResource(realseAreaMap);
            }
        }
    }

    /**
     * release newArea resource pach
     *
     * @param removeAreaList remove Area List
     * @throws BusinessException  when del process
     * @throws ValidatorException when del process
     */
    public static void releaseAreaPach(Map<String, List<String>> removeAreaList) throws BusinessException,
            ValidatorException {
        // An empty map needs no pool calls.
        if (CollectionUtil.isMapEmpty(removeAreaList)) {
            return;
        }
        // One release call per owner id, in map order; a failure stops the loop, and entries
        // handled before it stay released.
        for (Map.Entry<String, List<String>> entry : removeAreaList.entrySet()) {
            String key = entry.getKey();
            ResourceSpiParam resourceSpiParam = new ResourceSpiParam();
            resourceSpiParam.setKey("netresource/common/OspfArea");
            resourceSpiParam.setOid(key);
            // Keys here are full owner ids rather than process ids, so the attach point is the
            // text before the first underscore; for example, key dev1_10 gives attach point dev1.
            resourceSpiParam.setAttachPoint(key.split("_")[0]);
            resourceSpiParam.setConsumer(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.LswospfBusiness");
            // Convert List<String> to List<MultiValueSpi>
            List<MultiValueSpi> multiValues = new ArrayList<>();
            // Each id becomes its own MultiValueSpi, so the pool releases all listed ids of this
            // owner in one call.
            for (String vs : entry.getValue()) {
                MultiValueSpi multiValueSpi = new MultiValueSpi();
                multiValueSpi.setValue(vs);
                multiValues.add(multiValueSpi);
            }
            resourceSpiParam.setValueList(multiValues);
            try {
                INetResourceApi iNetResourceApi = INetResourceApi.getInstance();
                OperatResultSpi operatResultSpi = iNetResourceApi.releaseResource(resourceSpiParam);
                // A false result means the pool did not release the ids and becomes a
                // ValidatorException, while a BusinessException from the API is rethrown as an
                // internal-error BusinessException.
                if (!operatResultSpi.getResult()) {
                    LOGGER.error(RELEASEREOURCE_FAILED, entry.getValue());
                    throw new ValidatorException("publicinfocode.release.res.failed.0x00c8001d");
                }
            } catch (BusinessException e) {
                LOGGER.error("service has error,is ", e);
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
        }
        LOGGER.info("when del process releaseAreaPach success");
    }

    /**
     * release area resource pach
     *
     * @param removeAreaList old area list
     * @param deviceId       ip
     * @throws BusinessException  when del process
     * @throws ValidatorException when del process
     */
    public static void releaseAreaPach(Map<String, List<String>> removeAreaList, String deviceId)
            throws BusinessException, ValidatorException {
        if (CollectionUtil.isMapEmpty(removeAreaList)) {
            return;
        }
        for (Map.Entry<String, List<String>> entry : removeAreaList.entrySet()) {
            INetResourceApi iNetResourceApi = INetResourceApi.getInstance();
            ResourceSpiParam resourceSpiParam = new ResourceSpiParam();
            resourceSpiParam.setKey("netresource/common/OspfArea");
            // Unlike the one-argument form, keys are process ids and the owner id is built here;
            // for example, device dev1 and key 10 give dev1_10, the same form convertAreaResource
            // uses when it claims ids.
            resourceSpiParam.setOid(deviceId + "_" + entry.getKey());
            resourceSpiParam.setAttachPoint(deviceId);
            resourceSpiParam.setConsumer(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.LswospfBusiness");
            // Convert List<String> to List<MultiValueSpi>
            List<MultiValueSpi> multiValues = new ArrayList<>();
            for (String vs : entry.getValue()) {
                MultiValueSpi multiValueSpi = new MultiValueSpi();
                multiValueSpi.setValue(vs);
                multiValues.add(multiValueSpi);
            }
            resourceSpiParam.setValueList(multiValues);
            try {
                OperatResultSpi operatResultSpi = iNetResourceApi.releaseResource(resourceSpiParam);
                if (!operatResultSpi.getResult()) {
                    LOGGER.error(RELEASEREOURCE_FAILED, entry.getValue());
                    throw new ValidatorException("publicinfocode.release.res.failed.0x00c8001d");
                }
            } catch (BusinessException e) {
                // A pool error is reported with the same release-failed code as a false result,
                // unlike the one-argument form, which uses an internal-error code.
                LOGGER.error("releaseResource is ", e);
                throw new ValidatorException("publicinfocode.release.res.failed.0x00c8001d");
            }
        }
        LOGGER.info("releaseAreaPach sucess,vlaue is {}", removeAreaList);
    }

    /**
     * occupyAreaFromProcess
     *
     * @param oldCfgBuilder oldCfgBuilder
     * @param deviceId      ip
     * @param resourceConfig     resourceConfig
     * @param newProcessId  newProcessId
     */
    public static void occupyAreaFromProcess(LswospfCfgBuilder oldCfgBuilder, String deviceId,
                                             ResourceConfig resourceConfig, String newProcessId) throws
            BusinessException, ValidatorException {
        // Claims every non-zero area id of the config under the new process id in one batch call
        // and records them for that process; the entries of the previous owner are not released
        // here.
        if (!CollectionUtil.isCollectionEmpty(oldCfgBuilder.getAreaNetcfg())) {
            List<String> areaIdList = new ArrayList<>();
            for (AreaNetcfg oldAreaNetcfg : oldCfgBuilder.getAreaNetcfg()) {
                if (!"0".equals(oldAreaNetcfg.getAreaId())) {
                    areaIdList.add(oldAreaNetcfg.getAreaId());
                }
            }
            if (!areaIdList.isEmpty()) {
                // Owner id built from the new process id; for example, dev1 and 20 give dev1_20.
                String oid = deviceId + '_' + newProcessId;
                LswOspfResourceUtil.occupyResourcePach("netresource/common/OspfArea", oid, deviceId,
                        areaIdList);
                Map<String, List<String>> allocateAreaMap = resourceConfig.getAllocateAreaResource();
                // Replaces any list already recorded for the new process id.
                allocateAreaMap.put(newProcessId, areaIdList);
                resourceConfig.setAllocateAreaResource(allocateAreaMap);
            }
        }
    }
}
