/*
 * Translates OSPF process and area settings between the UI model (LswOspfConfig) and the device
 * configuration tree (LswospfBusiness holding LswospfCfg processes, each with a list of AreaNetcfg
 * areas), and answers paged queries over that tree. Writes run convertToChangeConfig to build a
 * change tree, then convertToSaveDbConfig to merge it into the stored tree. Deletes run
 * deleteToChangeConfig and deleteToTotalConfig, which mark entries with OperationBase.Remove and
 * an operation scene number. filterOldConfig drops Remove-marked entries and is applied before
 * most reads of stored data. The resourceConfig field is shared state: convertToChangeConfig
 * replaces it, and convertToSaveDbConfig later hands it to the final consistency check.
 */
package com.huawei.lsw.ospf;

import com.alibaba.fastjson.JSONObject;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.ospf.model.Area;
import com.huawei.lsw.ospf.model.LswOspfAreaConfig;
import com.huawei.lsw.ospf.model.LswOspfConfig;
import com.huawei.lsw.ospf.model.LswOspfSiteConfig;
import com.huawei.lsw.ospf.model.ResourceConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.LswospfBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.LswospfBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.LswospfCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.LswospfCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.lswospf.cfg.AreaNetcfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.lswospf.cfg.AreaNetcfgBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * handler层,转换为下发的nc_data
 */
@BusinessConfig(name = "lswospf", businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig"
        + ".lswospf.rev190308.LswospfBusiness", neTypes = BusinessConfig.NeTypeEnum.LSW, objectTypes = {
        BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class LswOspfHandler extends AbstractConfigHandler<LswOspfConfig> {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswOspfHandler.class);

    // Fallback page size, used by getPage when pageSize is missing or not a number, and by
    // convertPageInfo when the parsed size is 0.
    private static final int DEFULT_PAGESIZE = 5;

    // Upper bound on pageSize, checked only by getSizeStr, so it limits getSiteLswOspf but not
    // convertToView, whose page size goes straight to getPage.
    private static final int MAX_PAGESIZE = 2000;

    // Per-handler state shared between calls: created fresh in convertToChangeConfig, handed to
    // the process and area utilities while the change is built, and read again in
    // convertToSaveDbConfig for checkAllOspfConfig. convertToSaveDbConfig therefore relies on
    // convertToChangeConfig having run first on the same instance; otherwise it sees null or an
    // older change's object.
    private ResourceConfig resourceConfig;

    /**
     * externalChange -> addChange或updateChange
     *
     * @param lswOspfConfig lswOspfConfig is
     * @param dataObject    dataObject is
     * @return DataObject lswospfBusiness is
     * @throws BaseException base Exception
     */
    @Override
    public DataObject convertToChangeConfig(LswOspfConfig lswOspfConfig, DataObject dataObject) throws BaseException {
        // A new ResourceConfig for each change request, so nothing gathered by an earlier request
        // is carried into this one.
        resourceConfig = new ResourceConfig();
        LOGGER.info("convertToChangeConfig start lswDhcpServerConfig is {}, dataObject is {}",
                CommonEncodeForLog.commonEncodeForLog(JSONObject.toJSONString(lswOspfConfig)),
                CommonEncodeForLog.commonEncodeForLog(dataObject));
        // Stored entries already marked Remove must not count as existing; otherwise a process
        // that is pending deletion would be treated as an update target. A null dataObject passes
        // through as null.
        DataObject afterCfg = filterOldConfig(dataObject);
        LOGGER.info("convertToChangeConfig after filt reomve dataObject is {}",
                CommonEncodeForLog.commonEncodeForLog(afterCfg));
        LswospfBusiness oldBusiness = (LswospfBusiness) afterCfg;
        // A null oldBusiness (nothing stored) and an empty process list both lead to the create
        // branch below.
        List<LswospfCfg> oldCfgs = null == oldBusiness ? null : oldBusiness.getLswospfCfg();
        LswospfBusiness business = new LswospfBusinessBuilder().build();
        // Only when stored processes exist is it worth searching them for the one the request
        // refers to; an empty or null list goes straight to creation.
        if (!CollectionUtil.isCollectionEmpty(oldCfgs)) {
            boolean isCreate = true;
            for (LswospfCfg lswospfCfg : oldCfgs) {
                // A request is matched to a stored process by comparing the stored entry id with
                // the request's processUUID. The first match wins and the loop stops.
                if (lswospfCfg.getId().equals(lswOspfConfig.getProcessUUID())) {
                    // 若存在同样的进程，则为修改操作
                    isCreate = false;
                    // The area map is built from the matched process only; processProcessOrArea
                    // probes it with the first requested area's UUID to choose between creating
                    // and updating an area.
                    Map<String, AreaNetcfg> areaMap = LswOspfAreaUtil.genAreaNetCfgMap(lswospfCfg);
                    // The result replaces the empty business built above, so an update produces a
                    // tree holding only what processProcessOrArea returns.
                    business = processProcessOrArea(lswOspfConfig, lswospfCfg, areaMap);
                    break;
                }
            }
            // 不存在同样的进程，则为新建操作
            if (isCreate) {
                LOGGER.info("there is create new process");
                // No stored process carried the request's processUUID, so a new process is built
                // for the current config object, and its resources are collected in
                // resourceConfig.
                business = LswOspfProcessUtil.createProcess(lswOspfConfig, resourceConfig,
                    getConfigObject().getObjectId()).build();
            }
        } else {
            // 无历史数据，直接新建
            LOGGER.info("there is create new process");
            // Same creation path as above, taken when nothing usable is stored.
            business =
                LswOspfProcessUtil.createProcess(lswOspfConfig, resourceConfig, getConfigObject().getObjectId())
                    .build();
        }
        LOGGER.info("convertToChangeConfig change data is {}", CommonEncodeForLog.commonEncodeForLog(business));
        return business;
    }

    // Returns true for "create area": the UUID is null or blank, or no stored area is keyed by it.
    // Example: uuid "" gives true; uuid "a1" with areaMap holding "a1" gives false, meaning
    // update.
    private boolean createOrUpdate(Map<String, AreaNetcfg> areaMap, String uuid) {
        LOGGER.info("createOrUpdate area");
        return StringUtil.isTrimStrEmpty(uuid) || !areaMap.containsKey(uuid);
    }

    // Chooses one of three edits on an existing process. If the request has no areas, it updates
    // the process itself. Otherwise only the first entry of the area list decides: a missing or
    // unknown area UUID creates an area, and a known one updates it. Any further entries in the
    // area list play no part in this choice.
    private LswospfBusiness processProcessOrArea(LswOspfConfig lswOspfConfig, LswospfCfg lswospfCfg,
        Map<String, AreaNetcfg> areaMap) throws BusinessException, ValidatorException {
        // 如果进程界面上没有area的数据，那么为修改进程的逻辑
        if (CollectionUtil.isCollectionEmpty(lswOspfConfig.getAreaList())) {
            LOGGER.info("there is update process");
            return LswOspfProcessUtil.updateProcess(lswOspfConfig, lswospfCfg, getConfigObject().getObjectId(),
                    resourceConfig).build();
        }
        // 有area数据，如果areauuid为空或不存在对应的area，那么为新建area的逻辑
        if (createOrUpdate(areaMap, lswOspfConfig.getAreaList().get(0).getAreaUUID())) {
            LOGGER.info("there is create Area");
            return LswOspfAreaUtil.createArea(lswOspfConfig, lswospfCfg, getConfigObject().getObjectId(),
                    resourceConfig).build();
        }
        // 区域uuid不为空且已存在对应的area，为修改区域
        if (!createOrUpdate(areaMap, lswOspfConfig.getAreaList().get(0).getAreaUUID())) {
            LOGGER.info("there is update Area");
            return LswOspfAreaUtil.updateArea(lswOspfConfig, lswospfCfg, getConfigObject().getObjectId(),
                    resourceConfig).build();
        }
        return new LswospfBusinessBuilder().build();
    }

    /**
     * externalDelete -> delChange
     *
     * @param template  template is
     * @param ids       ids is
     * @param oldConfig oldConfig is
     * @return DataObject lswospfBusiness is
     * @throws BaseException base Exception
     */
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
            throws BaseException {
        // Works on the stored tree and returns only the delta to send. Filtered first so that
        // entries already marked Remove are not removed again.
        LOGGER.info("deleteToChangeConfig ospf old data is {}", CommonEncodeForLog.commonEncodeForLog(oldConfig));
        DataObject afterCfg = filterOldConfig(oldConfig);
        // Nothing stored, or filterOldConfig returned null: there is no change to send, and no
        // resources are released.
        if (null == afterCfg) {
            return null;
        }
        LswospfBusiness oldLswospfBusiness = (LswospfBusiness) afterCfg;
        LswospfBusinessBuilder changeLswospfBusiness = new LswospfBusinessBuilder();
        List<LswospfCfg> changeLswospfCfgList = new ArrayList<>();
        List<String> removeProcessList = new ArrayList<>();
        // Keyed by the OSPF processId (not the entry id), with the area ids under that process
        // whose resources are to be released.
        Map<String, List<String>> removeAreaList = new HashMap<>();
        for (LswospfCfg oldLswospfCfg : oldLswospfBusiness.getLswospfCfg()) {
            // Fresh for each process, so the area ids gathered for one process are never filed
            // under another.
            List<String> areaList = new ArrayList<>();
            // 进程未被指定删除时，删除其下指定的区域
            if (!ids.contains(oldLswospfCfg.getId())) {
                List<AreaNetcfg> oldAreaNetcfgList = oldLswospfCfg.getAreaNetcfg();
                processDeleteOldArea(ids, changeLswospfCfgList, oldLswospfCfg, areaList, oldAreaNetcfgList);
                // Only processes that actually lost areas appear in the release map.
                if (!areaList.isEmpty()) {
                    removeAreaList.put(oldLswospfCfg.getProcessId(), areaList);
                }
                continue;
            }
            // 删除指定进程
            LswospfCfgBuilder changeLswospfCfgBuilder = new LswospfCfgBuilder(oldLswospfCfg);
            changeLswospfCfgBuilder.setOperation(OperationBase.Remove);
            changeLswospfCfgBuilder.setOperationScence(4);
            changeLswospfCfgList.add(changeLswospfCfgBuilder.build());
            removeProcessList.add(oldLswospfCfg.getProcessId());
            List<AreaNetcfg> oldAreaNetcfgList = oldLswospfCfg.getAreaNetcfg();
            if (CollectionUtil.isCollectionEmpty(oldAreaNetcfgList)) {
                continue;
            }
            for (AreaNetcfg oldAreaNetcfg : oldAreaNetcfgList) {
                // Area id "0" is never put on the release list, either here or in the other
                // release paths in this class.
                if (!"0".equals(oldAreaNetcfg.getAreaId())) {
                    areaList.add(oldAreaNetcfg.getAreaId());
                }
            }
            if (!areaList.isEmpty()) {
                removeAreaList.put(oldLswospfCfg.getProcessId(), areaList);
            }
        }
        // Processes not touched by ids contribute nothing, so the delta holds only removed
        // processes and merge entries that carry removed areas.
        changeLswospfBusiness.setLswospfCfg(changeLswospfCfgList);
        LOGGER.info("releaseProcessPach is {},releaseAreaPach is {}", removeProcessList, removeAreaList);
        // Resources are released while the delta is being built, before it is applied: area
        // resources first, then process resources, both scoped to the current config object.
        LswOspfAreaResourceUtil.releaseAreaPach(removeAreaList, getConfigObject().getObjectId());
        LswOspfProcessResourceUtil.releaseProcessPach(removeProcessList, getConfigObject().getObjectId());
        return changeLswospfBusiness.build();
    }

    // Builds one Merge entry (scene 6) for a process that stays, holding only the areas whose
    // entry ids are in ids, each marked Remove with scene 5. Example: the process has areas A(id
    // x) and B(id y), ids = [y], so the delta holds the process with only B marked Remove. If no
    // area matches, nothing is added. Area ids other than "0" are appended to areaList for
    // release.
    private void processDeleteOldArea(List<String> ids, List<LswospfCfg> changeLswospfCfgList,
        LswospfCfg oldLswospfCfg, List<String> areaList, List<AreaNetcfg> oldAreaNetcfgList) {
        LOGGER.info("start to processDeleteOldArea");
        // A process with no areas cannot lose any, so it adds neither a change entry nor a release
        // entry.
        if (CollectionUtil.isCollectionEmpty(oldAreaNetcfgList)) {
            return;
        }
        // 删除指定区域
        LswospfCfgBuilder changeLswospfCfgBuilder = new LswospfCfgBuilder(oldLswospfCfg);
        changeLswospfCfgBuilder.setOperation(OperationBase.Merge);
        changeLswospfCfgBuilder.setOperationScence(6);
        List<AreaNetcfg> changeAreaNetcfgList = new ArrayList<>();
        for (AreaNetcfg oldAreaNetcfg : oldAreaNetcfgList) {
            if (ids.contains(oldAreaNetcfg.getId())) {
                AreaNetcfgBuilder changeAreaNetcfgBuilder = new AreaNetcfgBuilder(oldAreaNetcfg);
                changeAreaNetcfgBuilder.setOperation(OperationBase.Remove);
                changeAreaNetcfgBuilder.setOperationScence(5);
                changeAreaNetcfgList.add(changeAreaNetcfgBuilder.build());
                if (!"0".equals(oldAreaNetcfg.getAreaId())) {
                    areaList.add(oldAreaNetcfg.getAreaId());
                }
            }
        }
        // Keeps processes with no matching areas out of the delta; a merge entry with an empty
        // area list is never sent.
        if (!CollectionUtil.isCollectionEmpty(changeAreaNetcfgList)) {
            changeLswospfCfgBuilder.setAreaNetcfg(changeAreaNetcfgList);
            changeLswospfCfgList.add(changeLswospfCfgBuilder.build());
        }
    }

    // Releases the process and area resources recorded in a whole template: every process in its
    // content is released, along with every non-"0" area under it. It runs only when the template
    // content is an LswospfBusiness; for anything else it only logs.
    protected void releaseConfigResources(ConfigTemplate configTempalte) throws BaseException {
        if (null != configTempalte && configTempalte.getConfigContent() instanceof LswospfBusiness) {
            LOGGER.info("releaseConfigResources ospf data start");
            LswospfBusiness oldLswospfBusiness = (LswospfBusiness) configTempalte.getConfigContent();
            List<String> removeProcessList = new ArrayList<>();
            Map<String, List<String>> removeAreaList = new HashMap<>();
            for (LswospfCfg oldLswospfCfg : oldLswospfBusiness.getLswospfCfg()) {
                List<String> areaList = new ArrayList<>();
                // 删除所有进程
                LswospfCfgBuilder changeLswospfCfgBuilder = new LswospfCfgBuilder(oldLswospfCfg);
                changeLswospfCfgBuilder.setOperation(OperationBase.Remove);
                changeLswospfCfgBuilder.setOperationScence(4);
                // Every process id is released, whether or not the process has areas; the continue
                // below skips only the area step.
                removeProcessList.add(oldLswospfCfg.getProcessId());
                List<AreaNetcfg> oldAreaNetcfgList = oldLswospfCfg.getAreaNetcfg();
                if (CollectionUtil.isCollectionEmpty(oldAreaNetcfgList)) {
                    continue;
                }
                for (AreaNetcfg oldAreaNetcfg : oldAreaNetcfgList) {
                    if (!"0".equals(oldAreaNetcfg.getAreaId())) {
                        areaList.add(oldAreaNetcfg.getAreaId());
                    }
                }
                if (!areaList.isEmpty()) {
                    removeAreaList.put(oldLswospfCfg.getProcessId(), areaList);
                }
            }
            LOGGER.info("releaseConfigResources is {},releaseAreaPach is {}", removeProcessList, removeAreaList);
            // Same order as in deleteToChangeConfig, areas before processes, but scoped to the
            // template's objectId rather than the handler's current config object.
            LswOspfAreaResourceUtil.releaseAreaPach(removeAreaList, configTempalte.getObjectId());
            LswOspfProcessResourceUtil.releaseProcessPach(removeProcessList, configTempalte.getObjectId());
            LOGGER.info("releaseConfigResources success");
        } else {
            LOGGER.error("no need to releaseConfigResources");
        }
    }

    /**
     * externalDelete -> totalChange
     *
     * @param template     template is
     * @param ids          ids is
     * @param oldConfig    oldConfig is
     * @param changeConfig changeConfig is
     * @param configData   configData is
     * @return DataObject resLswospfBusinessBuilder is
     * @throws BaseException base Exception
     */
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
        DataObject changeConfig, ConfigData configData) throws BaseException {
        // Builds the full stored tree that results after a delete and records which ids were
        // deleted. It needs both an old tree and a change tree; if either is null it returns null
        // and leaves configData untouched.
        DataObject tempOld = oldConfig;
        if (null != tempOld && null != changeConfig) {
            // Remove-marked entries are filtered out only when the last state lookup for this
            // object reports success; otherwise the raw stored tree, Remove marks included, is
            // used as the base.
            boolean result = LswOspfCommonUtil.getOldConfigState(getConfigObject().getObjectId());
            if (result) {
                LOGGER.info("last state result is sucess");
                tempOld = filterOldConfig(tempOld);
            }
            LOGGER.info("deleteToTotalConfig ospf old data is {} ,change data is {}",
                    CommonEncodeForLog.commonEncodeForLog(tempOld), CommonEncodeForLog.commonEncodeForLog(changeConfig));
            LswospfBusinessBuilder resLswospfBusinessBuilder = new LswospfBusinessBuilder();
            LswospfBusiness oldLswospfBusiness = (LswospfBusiness) tempOld;
            List<LswospfCfg> resLswospfCfgList = new ArrayList<>();
            List<ConfigCommonResult> successList = new ArrayList<>();
            // Unlike the change delta, every stored process is kept in the result: deleted ones
            // marked Remove, and the others copied with their areas either kept or marked Remove.
            for (LswospfCfg oldLswospfCfg : oldLswospfBusiness.getLswospfCfg()) {
                // 删除进程
                if (ids.contains(oldLswospfCfg.getId())) {
                    LswospfCfgBuilder resLswospfCfgBuilder = new LswospfCfgBuilder(oldLswospfCfg);
                    resLswospfCfgBuilder.setOperation(OperationBase.Remove);
                    resLswospfCfgBuilder.setOperationScence(4);
                    resLswospfCfgList.add(resLswospfCfgBuilder.build());
                    ConfigCommonResult commonResult = new ConfigCommonResult();
                    commonResult.setId(oldLswospfCfg.getId());
                    commonResult.setName(oldLswospfCfg.getProcessId());
                    successList.add(commonResult);
                    continue;
                }
                List<AreaNetcfg> oldAreaNetcfgList = oldLswospfCfg.getAreaNetcfg();
                LswospfCfgBuilder resLswospfCfgBuilder = new LswospfCfgBuilder(oldLswospfCfg);
                List<AreaNetcfg> resAreaNetcfgList = new ArrayList<>();
                processDelTotalArea(ids, successList, oldLswospfCfg, oldAreaNetcfgList, resAreaNetcfgList);
                // resAreaNetcfgList is empty only when the process has no areas, so such a process
                // is carried over unchanged.
                if (!CollectionUtil.isCollectionEmpty(resAreaNetcfgList)) {
                    resLswospfCfgBuilder.setAreaNetcfg(resAreaNetcfgList);
                    resLswospfCfgList.add(resLswospfCfgBuilder.build());
                } else {
                    resLswospfCfgList.add(oldLswospfCfg);
                }
            }
            resLswospfBusinessBuilder.setLswospfCfg(resLswospfCfgList);
            LOGGER.info("deleteToTotalConfig ospf resLswospfBusinessBuilder data is {}",
                    CommonEncodeForLog.commonEncodeForLog(resLswospfBusinessBuilder));
            DeleteResult deleteResult = new DeleteResult();
            deleteResult.setSuccessList(successList);
            // The caller reads the success list from configData; each entry is a deleted process
            // or a deleted area.
            configData.setDeleteResult(deleteResult);
            return resLswospfBusinessBuilder.build();
        }
        return null;
    }

    // Copies every area of the process into resAreaNetcfgList in its original order. Areas whose
    // entry id is in ids are marked Remove with scene 5 and reported as successes: entry id as id,
    // areaId as name, owning processId as description. All other areas are kept as they are.
    private void processDelTotalArea(List<String> ids, List<ConfigCommonResult> successList, LswospfCfg oldLswospfCfg,
        List<AreaNetcfg> oldAreaNetcfgList, List<AreaNetcfg> resAreaNetcfgList) {
        LOGGER.info("start to processDelTotalArea");
        if (!CollectionUtil.isCollectionEmpty(oldAreaNetcfgList)) {
            for (AreaNetcfg oldAreaNetcfg : oldAreaNetcfgList) {
                if (ids.contains(oldAreaNetcfg.getId())) {
                    AreaNetcfgBuilder areaNetcfgBuilder = new AreaNetcfgBuilder(oldAreaNetcfg);
                    areaNetcfgBuilder.setOperation(OperationBase.Remove);
                    areaNetcfgBuilder.setOperationScence(5);
                    resAreaNetcfgList.add(areaNetcfgBuilder.build());
                    ConfigCommonResult commonResult = new ConfigCommonResult();
                    commonResult.setId(oldAreaNetcfg.getId());
                    commonResult.setName(oldAreaNetcfg.getAreaId());
                    commonResult.setDescription(oldLswospfCfg.getProcessId());
                    successList.add(commonResult);
                } else {
                    resAreaNetcfgList.add(oldAreaNetcfg);
                }
            }
        }
    }

    /**
     * external -> final DB Config
     *
     * @param changeConfig changeConfig is
     * @param oldConfig    oldConfig is
     * @return DataObject resConfig is
     * @throws BaseException base Exception
     */
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        // Merges the change tree into the stored tree to give the tree that is saved. The old tree
        // is filtered only when the last state lookup succeeded, as in deleteToTotalConfig.
        DataObject tempOld = oldConfig;
        boolean result = LswOspfCommonUtil.getOldConfigState(getConfigObject().getObjectId());
        if (result) {
            LOGGER.info("last state result is sucess");
            tempOld = filterOldConfig(tempOld);
        }
        LOGGER.info("convertToSaveDbConfig oldConfig is {}", CommonEncodeForLog.commonEncodeForLog(tempOld));
        LswospfBusiness changeBus = LswOspfCommonUtil.generateConvertConfig(changeConfig);
        LswospfBusiness oldConfigBus = (LswospfBusiness) tempOld;
        // With nothing stored, the converted change tree is saved as it is, and checkAllOspfConfig
        // is skipped.
        if (null == oldConfigBus || CollectionUtil.isCollectionEmpty(oldConfigBus.getLswospfCfg())) {
            // 直接转
            return changeBus;
        }
        // The result is rebuilt only from this map, so changes reach it only through what
        // saveForArea and saveForProcess do to the map.
        Map<String, LswospfCfg> oldConfigMap = LswOspfProcessCommonUtil.getMapLswospfCfg((LswospfBusiness) tempOld);
        List<LswospfCfg> changeLswospfCfgs = changeBus.getLswospfCfg();
        if (!CollectionUtil.isCollectionEmpty(changeLswospfCfgs)) {
            for (LswospfCfg changeLswospfCfg : changeLswospfCfgs) {
                // Scene 6 marks area-level merge entries, as produced by processDeleteOldArea;
                // they go to the area merge, and every other scene goes to the process merge.
                if (6 == changeLswospfCfg.getOperationScence().intValue()) {
                    LswOspfAreaUtil.saveForArea(changeLswospfCfg, oldConfigMap);
                } else {
                    LswOspfProcessUtil.saveForProcess(changeLswospfCfg, oldConfigMap);
                }
            }
        }
        LswospfBusiness res = LswOspfCommonUtil.converOldConfigMap2Business(oldConfigMap);
        LOGGER.info("convertToSaveDbConfig resourceConfig is {}", CommonEncodeForLog.commonEncodeForLog(resourceConfig));
        // The merged tree is filtered again before the check, so Remove-marked entries still in
        // the map are not checked. The check uses the resourceConfig gathered by the preceding
        // convertToChangeConfig.
        LswOspfProcessCommonUtil.checkAllOspfConfig(filterOldConfig(res), resourceConfig, getConfigObject().getObjectId());
        LOGGER.info("convertToSaveDbConfig resConfig is {}", CommonEncodeForLog.commonEncodeForLog(res));
        return res;
    }

    /**
     * 过滤oldConfig,过滤掉操作为remove的数据
     *
     * @param oldConfig oldConfig is
     * @return DataObject businessBuilder.build() is
     */
    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        // Anything that is not an LswospfBusiness, null included, is returned unchanged. Otherwise
        // the business is rebuilt with only its processes that are not marked Remove, and each
        // kept process keeps only its areas that are not marked Remove. Example: processes P1
        // (Merge, areas a1 Remove and a2) and P2 (Remove) become P1 with just a2.
        LOGGER.info("start to filterOldConfig");
        if (oldConfig instanceof LswospfBusiness) {
            LswospfBusiness oldBusiness = (LswospfBusiness) oldConfig;
            List<LswospfCfg> oldLswospfCfg = oldBusiness.getLswospfCfg();
            List<LswospfCfg> filtLswospfCfg = new ArrayList<>();
            if (!CollectionUtil.isCollectionEmpty(oldLswospfCfg)) {
                for (LswospfCfg oldLswospfCfgEve : oldLswospfCfg) {
                    delectIsRemoveCfg(filtLswospfCfg, oldLswospfCfgEve);
                }
            }
            // Copies the other fields of the business, then replaces only the process list.
            LswospfBusinessBuilder businessBuilder = new LswospfBusinessBuilder(oldBusiness);
            businessBuilder.setLswospfCfg(filtLswospfCfg);
            return businessBuilder.build();
        } else {
            return oldConfig;
        }
    }

    // A process marked Remove is dropped entirely, areas included. Otherwise it is copied, and its
    // area list is replaced by the filtered list only when it had areas; a null area list stays
    // null.
    private void delectIsRemoveCfg(List<LswospfCfg> filtLswospfCfg, LswospfCfg oldLswospfCfgEve) {
        if (!OperationBase.Remove.equals(oldLswospfCfgEve.getOperation())) {
            LswospfCfgBuilder cfgBuilder = new LswospfCfgBuilder(oldLswospfCfgEve);
            List<AreaNetcfg> oldAreaNetcfgs = oldLswospfCfgEve.getAreaNetcfg();
            if (!CollectionUtil.isCollectionEmpty(oldAreaNetcfgs)) {
                List<AreaNetcfg> filtAreaNetcfgs = new ArrayList<>();
                for (AreaNetcfg areaNetcfg : oldAreaNetcfgs) {
                    addNoRemoveNetcfgs(areaNetcfg, filtAreaNetcfgs);
                }
                cfgBuilder.setAreaNetcfg(filtAreaNetcfgs);
            }
            filtLswospfCfg.add(cfgBuilder.build());
        }
    }

    // 新增不是Remove的区域配置
    private void addNoRemoveNetcfgs(AreaNetcfg areaNetcfg, List<AreaNetcfg> filtAreaNetcfgs) {
        LOGGER.info("start to addNoRemoveNetcfgs");
        // An area with a null operation is kept, since Remove.equals(null) is false.
        if (!OperationBase.Remove.equals(areaNetcfg.getOperation())) {
            filtAreaNetcfgs.add(areaNetcfg);
        }
    }

    /**
     * dataobj(db config) to External
     *
     * @param oldConfig         oldConfig is
     * @param multivaluedMap    multivaluedMap is
     * @return Object 分页后的配置
     * @throws BaseException base Exception
     */
    @Override
    public Object convertToView(DataObject oldConfig, MultivaluedMap<String, String> multivaluedMap)
        throws BaseException {
        // Both pageIndex and pageSize must be present as keys; missing values, or a null or empty
        // map, end in a ValidatorException. Their content is checked only later, by getPage, which
        // falls back to defaults rather than failing.
        String pageIndexStr = null;
        String pageSizeStr = null;
        if (null != multivaluedMap && !multivaluedMap.isEmpty()) {
            pageIndexStr = multivaluedMap.getFirst("pageIndex");
            pageSizeStr = multivaluedMap.getFirst("pageSize");
        }
        if (null != pageIndexStr && null != pageSizeStr) {
            DataObject filterData = filterOldConfig(oldConfig);
            LswospfBusiness oldLswospfBusiness = (LswospfBusiness) filterData;
            LswOspfSiteConfig config = new LswOspfSiteConfig();
            // No live processes: an empty page is built from the raw parameter strings.
            if (null == oldLswospfBusiness || CollectionUtil.isCollectionEmpty(oldLswospfBusiness.getLswospfCfg())) {
                LOGGER.error("ospf convertToView is null.");
                return LswOspfProcessCommonUtil.convertNullConfigs(pageIndexStr, pageSizeStr, config);
            }
            LOGGER.info("convertToView ospf old data is {}", CommonEncodeForLog.commonEncodeForLog(filterData));
            // Wraps the single device's tree as a one-element template list, so the device view
            // and the site view share convertPageInfo.
            DeviceEntity deviceByIdOutput = getDeviceEntity(getConfigObject().getObjectId());
            ConfigTemplate configTemplate = new ConfigTemplate();
            configTemplate.setConfigContent(oldLswospfBusiness);
            // genConfigs finds the device by the template's objectId, so this id must equal the
            // map key set below, which is the config object id.
            configTemplate.setObjectId(deviceByIdOutput.getId());
            List<ConfigTemplate> configTemplates = new ArrayList<>();
            configTemplates.add(configTemplate);
            DeviceEntity builder = new DeviceEntity();
            builder.setName(deviceByIdOutput.getName());
            builder.setEsn(deviceByIdOutput.getEsn());
            builder.setId(getConfigObject().getObjectId());
            Map<String, DeviceEntity> devicesMap = new HashMap<>();
            devicesMap.put(getConfigObject().getObjectId(), builder);
            return convertPageInfo(multivaluedMap, configTemplates, devicesMap, config);
        } else {
            LOGGER.error("pageIndexStr or pageSizeStr is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"pageIndexStr or pageSizeStr"});
        }
    }

    /**
     * 通过配置类型获取配置项列表
     *
     * @param changeConfig changeConfig
     * @return List<ConfigFeatureItemStateModel> list
     * @throws BaseException exception
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // Delegates to LswOspfProcessUtil; the change tree is passed through unfiltered.
        return LswOspfProcessUtil.getConfigItemList(changeConfig);
    }

    // The UI-side model type, the same type this handler is parameterised with.
    public Class<?> getUiConfigClass() {
        return LswOspfConfig.class;
    }

    /**
     * 增删改的通用校验方法
     *
     * @param lswOspfConfig lswOspfConfig
     * @param dataObject    dataObject是
     */
    @Override
    public void validator(LswOspfConfig lswOspfConfig, DataObject dataObject) throws BaseException {
        LOGGER.info("start to validator");
        // Starts as an empty list, so the check always receives a non-null list of stored
        // processes, which is empty when nothing is stored.
        List<LswospfCfg> oldCfgs = new ArrayList<>();
        if (null != dataObject) {
            // Remove-marked processes and areas are left out, so a request may reuse values held
            // by entries that are pending deletion.
            DataObject afterCfg = filterOldConfig(dataObject);
            if (null != afterCfg) {
                LswospfBusiness oldBusiness = (LswospfBusiness) afterCfg;
                oldCfgs = oldBusiness.getLswospfCfg();
            }
        }
        // The whole validation is delegated; any failure surfaces as the BaseException it throws.
        LswOspfProcessUtil.checkLswOspfConfig(lswOspfConfig, oldCfgs);
    }

    /**
     * @param objectId   网站ID
     * @param objectType 对象类型
     * @param queryMap   map参数
     * @param tenantId   租户ID
     * @return Object  对象
     * @throws BaseException 校验对象
     */
    public Object getSiteLswOspf(String objectId, EConfigObjectType objectType,
        MultivaluedMap<String, String> queryMap, String tenantId) throws BaseException {
        // Site-level view: lists the OSPF processes of every device under the site objectId, paged
        // and sorted. A null or empty queryMap is rejected, and objectId is checked only after
        // that.
        LOGGER.info("getSiteLswOspf start.");
        String pageIndexStr = null;
        String pageSizeStr = null;
        if (null != queryMap && !queryMap.isEmpty()) {
            // Both checks pass a missing or empty value through; only present values must be
            // non-negative integers, and pageSize must also be at most MAX_PAGESIZE.
            pageIndexStr = getIndexStr(queryMap);
            pageSizeStr = getSizeStr(queryMap);
            if (null == objectId) {
                LOGGER.error("getSiteLswOspf deviceGrpId is null");
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                        new String[]{"deviceGrpId"});
            }
            LswOspfSiteConfig pageNetConfig = new LswOspfSiteConfig();
            Map<String, DeviceEntity> devicesMap = LswOspfCommonUtil.getDeviceMapBySiteId(objectId);
            if (CollectionUtil.isMapEmpty(devicesMap)) {
                LOGGER.info("[getSiteLswOspf device is null.");
                // The site has no devices, so an empty page is returned without reading any
                // templates.
                return LswOspfProcessCommonUtil.convertNullConfigs(pageIndexStr, pageSizeStr, pageNetConfig);
            }
            List<String> deviceLswIds = new ArrayList<>(devicesMap.keySet());
            // Templates are fetched by device id; convertPageInfo matches each one back to its
            // device through the template's objectId.
            List<ConfigTemplate> configTemplateList = LswOspfProcessCommonUtil.getLswOspfByDeviceIds(deviceLswIds);
            return convertPageInfo(queryMap, configTemplateList, devicesMap, pageNetConfig);
        } else {
            LOGGER.error("getSiteLswOspf queryMap is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"queryMap"});
        }
    }

    // Validates pageSize without converting it: a null or empty value is returned as is; otherwise
    // the trimmed value must parse and lie in 0 to 2000 inclusive. Example: "2001" and "abc" both
    // raise ValidatorException, while " 20 " passes and is returned untrimmed.
    private String getSizeStr(MultivaluedMap<String, String> queryMap) throws ValidatorException {
        String pageSizeStr = queryMap.getFirst(
                "pageSize");
        try {
            if (!StringUtil.isStringEmpty(pageSizeStr)) {
                int pageSize = Integer.parseInt(pageSizeStr.trim());
                if (pageSize < 0 || pageSize > MAX_PAGESIZE) {
                    LOGGER.error("pageSize is: {}", pageSizeStr);
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                            new String[]{"pageSize"});
                }
            }
        } catch (NumberFormatException e) {
            LOGGER.error("Integer.parseInt() error:", e);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"pageSize"});
        }
        return pageSizeStr;
    }

    // Like getSizeStr but for pageIndex: there is no upper bound, only a non-negative check.
    // Example: "-1" is rejected and "0" is accepted.
    private String getIndexStr(MultivaluedMap<String, String> queryMap) throws ValidatorException {
        String pageIndexStr = queryMap.getFirst(
                "pageIndex");
        try {
            if (!StringUtil.isStringEmpty(pageIndexStr)) {
                int pageIndex = Integer.parseInt(pageIndexStr.trim());
                if (pageIndex < 0) {
                    LOGGER.error("pageIndex is: {}", pageIndex);
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                            new String[]{"pageIndex"});
                }
            }
        } catch (NumberFormatException e) {
            LOGGER.error("Integer.parseInt() error:", e);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"pageIndex"});
        }
        return pageIndexStr;
    }

    /**
     * 页面上查询当前设备下，OSPF进程的某一区域信息
     *
     * @param objectId   设备ID
     * @param objectType 对象类型
     * @param queryMap   map参数
     * @param tenantId   租户ID
     * @return Object 对象
     * @throws BaseException 校验对象
     */
    public Object getAreaLswOspf(String objectId, EConfigObjectType objectType,
        MultivaluedMap<String, String> queryMap, String tenantId) throws BaseException {
        // After the query map check, pageIndex and pageSize are parsed directly, and a null or
        // non-numeric value would raise NumberFormatException here.
        LswOspfAreaCommonUtil.checkAreaQueryMap(queryMap);
        int pageIndex = Integer.parseInt(queryMap.getFirst("pageIndex"));
        int pageSize = Integer.parseInt(queryMap.getFirst("pageSize"));
        // The device id alone selects the templates, and only the first template's content is read
        // below.
        List<ConfigTemplate> configTemplateList = LswOspfProcessCommonUtil
                .getLswOspfByDeviceIds(Arrays.asList(objectId));
        if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
            LOGGER.info("getAreaLswOspf configTemplateList is null");
            return LswOspfAreaCommonUtil.convertNullAreaConfigs(pageIndex, pageSize);
        }
        LswospfBusiness oldLswospfBusiness = (LswospfBusiness) filterOldConfig(configTemplateList
                .get(0).getConfigContent());
        if (null == oldLswospfBusiness || CollectionUtil.isCollectionEmpty(oldLswospfBusiness.getLswospfCfg())) {
            LOGGER.info("getAreaLswOspf oldLswospfBusiness is null");
            return LswOspfAreaCommonUtil.convertNullAreaConfigs(pageIndex, pageSize);
        }
        List<Area> areaList = new ArrayList<>();
        String keyWord = queryMap.getFirst("keyWord");
        // processUUID selects the process by entry id; if no process matches, areaList stays empty
        // and an empty page is returned.
        String id = queryMap.getFirst("processUUID");
        for (LswospfCfg oldLswospfCfg : oldLswospfBusiness.getLswospfCfg()) {
            if (!oldLswospfCfg.getId().equals(id)) {
                continue;
            }
            // The matched process has no areas, so the empty page is returned at once.
            if (CollectionUtil.isCollectionEmpty(oldLswospfCfg.getAreaNetcfg())) {
                return LswOspfAreaCommonUtil.convertNullAreaConfigs(pageIndex, pageSize);
            }
            // The loop stops at the first process matching the UUID.
            genAreaList(areaList, keyWord, oldLswospfCfg);
            break;
        }
        if (CollectionUtil.isCollectionEmpty(areaList)) {
            LOGGER.info("getAreaLswOspf areaList is null");
            return LswOspfAreaCommonUtil.convertNullAreaConfigs(pageIndex, pageSize);
        }
        // Only "-area" sorts in descending order; anything else, including a missing value, sorts
        // in ascending order.
        boolean isAreaAsc = isAsc(queryMap.getFirst("sort"));
        // 进行排序
        Collections.sort(areaList, new SortByyDeviceNameArea(isAreaAsc));
        LOGGER.info("getAreaLswOspf areaList is {}", CommonEncodeForLog.commonEncodeForLog(areaList));
        LswOspfAreaConfig ospfAreaConfig = new LswOspfAreaConfig();
        genAreaResult(pageIndex, pageSize, areaList, ospfAreaConfig);
        return ospfAreaConfig;
    }

    // Slices one page from areaList. Example: 12 areas, pageSize 5, so totalPage = 3; pageIndex 3
    // gives indexes 10 to 12, two areas. A pageIndex past the last page leaves the list empty; a
    // pageIndex below 1 serves the first page. In every case the requested pageIndex is echoed
    // back, not the page actually served.
    private void genAreaResult(int pageIndex, int pageSize, List<Area> areaList, LswOspfAreaConfig ospfAreaConfig) {
        // 配置总数
        int totalRecords = areaList.size();
        int totalPage = totalRecords % pageSize == 0 ? totalRecords / pageSize : totalRecords / pageSize + 1;
        int currentPage;
        int firstIndex = 0;
        int lastIndex = 0;
        List<Area> curPageConfigs = new ArrayList<Area>();
        if (pageIndex >= 1 && pageIndex <= totalPage) {
            currentPage = pageIndex;
            firstIndex = (currentPage - 1) * pageSize;
            lastIndex = pageIndex * pageSize > totalRecords ? totalRecords : pageIndex * pageSize;
            // subList returns a view backed by areaList, not a copy.
            curPageConfigs = areaList.subList(firstIndex, lastIndex);
        } else if (pageIndex > totalPage) {
            LOGGER.info("convertPageInfo lswDhcpServerConfig is null, return");
        } else {
            currentPage = 1;
            firstIndex = 0;
            lastIndex = pageSize > totalRecords ? totalRecords : pageSize;
            curPageConfigs = areaList.subList(firstIndex, lastIndex);
        }
        ospfAreaConfig.setPageIndex(pageIndex);
        ospfAreaConfig.setPageSize(pageSize);
        ospfAreaConfig.setTotalRecords(totalRecords);
        ospfAreaConfig.setTotalPage(totalPage);
        ospfAreaConfig.setAreaList(curPageConfigs);
    }

    // Turns each stored area into an Area for the current device. With a keyword, only an area
    // whose areaId equals it exactly is added, and the loop stops at the first such area; without
    // one, all areas are added.
    private void genAreaList(List<Area> areaList, String keyWord, LswospfCfg oldLswospfCfg) {
        LOGGER.info("start to genAreaList");
        for (AreaNetcfg oldAreaNetcfg : oldLswospfCfg.getAreaNetcfg()) {
            Area area = new Area();
            area.setAreaUUID(oldAreaNetcfg.getId());
            area.setAreaId(oldAreaNetcfg.getAreaId());
            area.setAreaType(oldAreaNetcfg.getAreaType());
            area.setNetworkList(oldAreaNetcfg.getNetwork());
            area.setDeviceId(getConfigObject().getObjectId());
            if (!StringUtil.isStringEmpty(keyWord)) {
                if (oldAreaNetcfg.getAreaId().equals(keyWord)) {
                    areaList.add(area);
                    break;
                }
            } else {
                areaList.add(area);
            }
        }
    }

    // Maps the sort parameter to a direction: "+area", a blank value or any unknown value gives
    // ascending order, and "-area" gives descending order.
    private boolean isAsc(String sort) {
        LOGGER.info("start to check isAsc");
        boolean isAreaAsc;
        if (StringUtil.isTrimStrEmpty(sort) || "+area".equals(sort)) {
            isAreaAsc = true;
        } else if ("-area".equals(sort)) {
            isAreaAsc = false;
        } else {
            isAreaAsc = true;
        }
        return isAreaAsc;
    }

    // Flattens the processes of every template into LswOspfConfig rows, filters them by keyword,
    // sorts them and returns one page. An empty template list, or no rows after filtering, returns
    // the empty page built from the raw parameter strings.
    private LswOspfSiteConfig convertPageInfo(MultivaluedMap<String, String> multivaluedMap, List<ConfigTemplate>
            configTemplateList, Map<String, DeviceEntity> devicesMap, LswOspfSiteConfig pageNetConfig) {
        String pageIndexStr = multivaluedMap.getFirst(
                "pageIndex");
        String pageSizeStr = multivaluedMap.getFirst(
                "pageSize");
        if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
            LOGGER.info("getSiteLswOspf is null, return");
            return LswOspfProcessCommonUtil.convertNullConfigs(pageIndexStr, pageSizeStr, pageNetConfig);
        }
        List<LswOspfConfig> configs = new ArrayList<LswOspfConfig>();
        String keyWord = multivaluedMap.getFirst("keyWord");
        genConfigs(configTemplateList, devicesMap, configs, keyWord);
        if (CollectionUtil.isCollectionEmpty(configs)) {
            LOGGER.info("getSiteLswOspf is null, return");
            return LswOspfProcessCommonUtil.convertNullConfigs(pageIndexStr, pageSizeStr, pageNetConfig);
        }
        String sort = multivaluedMap.getFirst("sort");
        // 还需根据排序参数,对最终报文的数据进行排序。
        Collections.sort(configs, new SortByyDeviceName(sort));
        int currentPage;
        // 配置总数
        int totalRecords = configs.size();
        // Missing or unparsable values fall back to page 1 and page size 5, and a page size of 0
        // falls back to 5. The values echoed back below are these resolved values.
        int pageIndex = getPage(pageIndexStr, true);
        int pageSize = getPage(pageSizeStr, false);
        if (pageSize == 0) {
            pageSize = DEFULT_PAGESIZE;
        }
        // Example: 7 rows, pageSize 5, so totalPage = 2. pageIndex 2 serves rows 5 to 7, and
        // pageIndex 0 falls to the first-page branch and serves rows 0 to 5.
        int totalPage = totalRecords % pageSize == 0 ? totalRecords / pageSize : totalRecords / pageSize + 1;
        int firstIndex = 0;
        int lastIndex = 0;
        if (pageIndex >= 1 && pageIndex <= totalPage) {
            currentPage = pageIndex;
            firstIndex = (currentPage - 1) * pageSize;
            lastIndex = pageIndex * pageSize > totalRecords ? totalRecords : pageIndex * pageSize;
        } else if (pageIndex > totalPage) {
            LOGGER.info("getSiteLswOspf is null, return");
            pageNetConfig.setPageIndex(pageIndex);
            pageNetConfig.setPageSize(pageSize);
            pageNetConfig.setTotalRecords(totalRecords);
            pageNetConfig.setTotalPage(totalPage);
            pageNetConfig.setConfigs(new ArrayList<LswOspfConfig>());
        } else {
            currentPage = 1;
            firstIndex = 0;
            lastIndex = pageSize > totalRecords ? totalRecords : pageSize;
        }
        // Like areaList.subList, this is a view backed by configs, not a copy.
        List<LswOspfConfig> curPageConfigs = configs.subList(firstIndex, lastIndex);
        pageNetConfig.setPageIndex(pageIndex);
        pageNetConfig.setPageSize(pageSize);
        pageNetConfig.setTotalRecords(totalRecords);
        pageNetConfig.setTotalPage(totalPage);
        pageNetConfig.setConfigs(curPageConfigs);
        LOGGER.info("ospf convertPageInfo end : pageNetConfig is {}",
            CommonEncodeForLog.commonEncodeForLog(JSONObject.toJSONString(pageNetConfig)));
        return pageNetConfig;
    }

    // 获取转换为界面的config集合
    private void genConfigs(List<ConfigTemplate> configTemplateList, Map<String, DeviceEntity> devicesMap,
        List<LswOspfConfig> configs, String keyWord) {
        LOGGER.info("start to genConfigs");
        for (ConfigTemplate configTemp : configTemplateList) {
            LswospfBusiness oldLswospfBusiness = (LswospfBusiness) filterOldConfig(configTemp.getConfigContent());
            boolean flag = null != oldLswospfBusiness
                    && !CollectionUtil.isCollectionEmpty(oldLswospfBusiness.getLswospfCfg());
            if (flag) {
                // The device must be present in devicesMap under the template's objectId, because
                // addConfig reads its name, ESN and id.
                DeviceEntity device = devicesMap.get(configTemp.getObjectId());
                addConfig(configs, keyWord, oldLswospfBusiness, device);
            }
        }
    }

    // Builds one row per process carrying the device's name, ESN and id. With a keyword, only a
    // process whose processId equals it exactly is added, and the loop stops there, so each device
    // adds at most one row; without one, every process is added.
    private void addConfig(List<LswOspfConfig> configs, String keyWord, LswospfBusiness oldLswospfBusiness,
        DeviceEntity device) {
        for (LswospfCfg oldLswospfCfg : oldLswospfBusiness.getLswospfCfg()) {
            LswOspfConfig config = new LswOspfConfig();
            config.setProcessUUID(oldLswospfCfg.getId());
            config.setDeviceName(device.getName());
            config.setDeviceEsn(device.getEsn());
            config.setDeviceId(device.getId());
            config.setProcessId(oldLswospfCfg.getProcessId());
            config.setRouteId(oldLswospfCfg.getRouteId());
            LswOspfAreaUtil.convertImportRoutes(config, oldLswospfCfg);
            config.setOpaqueLsa(oldLswospfCfg.isOpaqueLsa());
            config.setGracefulRestart(oldLswospfCfg.isGracefulRestart());
            if (!StringUtil.isStringEmpty(keyWord)) {
                if (config.getProcessId().equals(keyWord)) {
                    configs.add(config);
                    break;
                }
            } else {
                configs.add(config);
            }
        }
    }

    // Returns the parsed value when the trimmed string is a number, otherwise 1 for an index or
    // DEFULT_PAGESIZE for a size. Example: getPage("x", true) returns 1 and getPage(null, false)
    // returns 5. Negative numbers are returned as they are.
    private static int getPage(String pageParam, boolean index) {
        if (StringUtil.isNotEmpty(pageParam) && ConfigPackgeUtil.isCanParseInt(pageParam.trim())) {
            try {
                return Integer.parseInt(pageParam.trim());
            } catch (NumberFormatException e) {
                LOGGER.error("Integer.parseInt() error:", e);
            }
        }
        if (index) {
            return 1;
        }
        return DEFULT_PAGESIZE;
    }

    // Orders process rows by the sort parameter: "+name" or blank sorts by device name ascending,
    // "-name" by device name descending, and "+processId" or "-processId" by numeric process id.
    // Any other value compares every pair as equal, and since Collections.sort is stable, the rows
    // keep their generation order.
    private static final class SortByyDeviceName implements Comparator<LswOspfConfig>, Serializable {

        private static final long serialVersionUID = -8276408535419625459L;

        private final String sort;

        @Override
        public int compare(LswOspfConfig o1, LswOspfConfig o2) {
            int res = 0;
            // Both process ids are parsed on every comparison, even for name sorts, so each row's
            // processId must parse as an int.
            int processIdA = Integer.parseInt(o1.getProcessId());
            int processIdB = Integer.parseInt(o2.getProcessId());
            if (StringUtil.isTrimStrEmpty(sort) || "+name".equals(sort)) {
                int nameSort = o1.getDeviceName().compareTo(o2.getDeviceName());
                res = sortName(o1, o2, nameSort);
            } else if ("-name".equals(sort)) {
                int nameSort = o2.getDeviceName().compareTo(o1.getDeviceName());
                res = sortName(o1, o2, nameSort);
            } else if ("+processId".equals(sort)) {
                res = processIdA - processIdB;
            } else if ("-processId".equals(sort)) {
                res = processIdB - processIdA;
            }
            return res;
        }

        /**
         * On equal device names the tie is always broken by ascending process id, even under
         * "-name". Example: rows (devA, 20) and (devA, 3) sort as 3 then 20 in both directions.
         */
        private int sortName(LswOspfConfig o1, LswOspfConfig o2, int nameSort) {
            // 按设备名称排序时：如果设备名称一致，则按进程号二级排序
            if (o2.getDeviceName().equals(o1.getDeviceName())) {
                return Integer.parseInt(o1.getProcessId()) - Integer.parseInt(o2.getProcessId());
            } else {
                return nameSort;
            }
        }

        SortByyDeviceName(String sort) {
            this.sort = sort;
        }
    }

    // Orders Area rows by areaId read as a long, ascending or descending according to the flag
    // passed to the constructor. Every areaId in the list must parse as a long.
    private static final class SortByyDeviceNameArea implements Comparator<Area>, Serializable {

        private static final long serialVersionUID = -8276408535419625459L;

        private boolean isAreaAsc;

        SortByyDeviceNameArea(boolean isAreaAsc) {
            setAreaAsc(isAreaAsc);
        }

        @Override
        public int compare(Area o1, Area o2) {
            long areaIdA = Long.parseLong(o1.getAreaId());
            long areaIdB = Long.parseLong(o2.getAreaId());
            long res = 0;
            if (isAreaAsc) {
                res = areaIdA - areaIdB;
            } else {
                res = areaIdB - areaIdA;
            }
            if (res >= 0) {
                return 1;
            } else {
                return -1;
            }
        }

        public void setAreaAsc(boolean isAreaAscO) {
            this.isAreaAsc = isAreaAscO;
        }
    }

    /**
     * @param request          HttpServletRequest
     * @param objId            objId
     * @param objName          objName
     * @param northboundObject northboundObject
     * @param exception        exception
     * @return ConfigFrameworkLogObject
     */
    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objId,
        String objName, Object northboundObject, BaseException exception) {
        // The base log object is always built first; only an LswOspfConfig payload gets the
        // OSPF-specific fields, and any other payload returns the base object unchanged.
        ConfigFrameworkLogObject logObject = super.convertToLogForUI(request, objId, objName, northboundObject,
            exception);
        if (!(northboundObject instanceof LswOspfConfig)) {
            return logObject;
        }
        LswOspfLogUtil.converToOspfLog(logObject, (LswOspfConfig) northboundObject, objId, objName, exception);
        return logObject;
    }
}
