/*
 * Builds the OSPF process entries that are sent to a switch, and derives change state from them.
 * createProcess and updateProcess fill a LswospfCfgBuilder from the page config and wrap the
 * result in a LswospfBusinessBuilder. Both share convertImportRoutesToBuilder to encode the
 * enabled import protocols. Resource allocation and release are delegated to
 * LswOspfProcessResourceUtil, LswOspfAreaResourceUtil and LswOspfResourceUtil. Each built entry
 * carries an OperationBase and an integer operation scene, and saveForProcess and
 * getConfigItemList branch on that scene to cache old entries and to report operations.
 * checkLswOspfConfig matches the page config against existing entries by ID.
 */
package com.huawei.lsw.ospf;

import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.ospf.model.LswOspfConfig;
import com.huawei.lsw.ospf.model.ResourceConfig;
import com.huawei.lsw.ospf.model.RouteProtocol;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.LswospfBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.LswospfBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.LswospfCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.LswospfCfgBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OSPF下发配置
 */
public final class LswOspfProcessUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswOspfProcessUtil.class);

    /**
     * The private constructor keeps this static-only class from being instantiated.
     */
    private LswOspfProcessUtil() {
    }

    /**
     * 创建Process
     *
     * @param lswOspfConfig Ospf配置信息
     * @param resourceConfig 资源
     * @param deviceId 设备ID
     * @return 创建Process
     * @throws BusinessException BusinessException
     * @throws ValidatorException ValidatorException
     */
    public static LswospfBusinessBuilder createProcess(LswOspfConfig lswOspfConfig, ResourceConfig resourceConfig,
            String deviceId) throws BusinessException, ValidatorException {
        // The same builder is passed in both the positions that updateProcess fills with separate
        // new and old builders, so resource handling writes into this one entry.
        LswospfCfgBuilder cfgBuilder = new LswospfCfgBuilder();
        // 处理及资源
        LswOspfProcessResourceUtil.convertProcessResource(lswOspfConfig, resourceConfig, cfgBuilder, deviceId,
                cfgBuilder);
        // A null, empty or whitespace-only process UUID gets a freshly generated ID; otherwise the
        // page's UUID is reused as the entry ID, which checkLswOspfConfig and saveForProcess key
        // on.
        if (StringUtil.isTrimStrEmpty(lswOspfConfig.getProcessUUID())) {
            cfgBuilder.setId(UUIDUtil.generateUuid());
        } else {
            cfgBuilder.setId(lswOspfConfig.getProcessUUID());
        }
        cfgBuilder.setRouteId(lswOspfConfig.getRouteId());
        // 导入路由
        convertImportRoutesToBuilder(cfgBuilder, lswOspfConfig);
        cfgBuilder.setOpaqueLsa(lswOspfConfig.isOpaqueLsa());
        cfgBuilder.setGracefulRestart(lswOspfConfig.isGracefulRestart());
        // A created entry is marked Merge with scene 0. getConfigItemList reports scene 0 as
        // operation 0, and saveForProcess caches it under its ID.
        cfgBuilder.setOperation(OperationBase.Merge);
        cfgBuilder.setOperationScence(0);
        // The business object holds a one-element list containing only this entry.
        List<LswospfCfg> lswospfCfgs = new ArrayList<>();
        lswospfCfgs.add(cfgBuilder.build());
        LswospfBusinessBuilder businessBuilder = new LswospfBusinessBuilder();
        businessBuilder.setLswospfCfg(lswospfCfgs);
        return businessBuilder;
    }

    /**
     * 导入路由转换
     *
     * @param cfgBuilder cfgBuilder
     * @param lswOspfConfig 页面的Process配置信息
     */
    private static void convertImportRoutesToBuilder(LswospfCfgBuilder cfgBuilder, LswOspfConfig lswOspfConfig) {
        // All four fields are cleared first because updateProcess calls this on a builder copied
        // from the old entry. Without the reset, a protocol disabled on the page would keep its
        // previous import code and cost.
        cfgBuilder.setImportRoutes(null);
        cfgBuilder.setStaticProtocolCost(null);
        cfgBuilder.setDirectProtocolCost(null);
        cfgBuilder.setBgpProtocolCost(null);
        StringBuilder importRoutesSb = new StringBuilder();

        // Each enabled protocol appends its code and a comma, always in this order: static gives
        // 0, direct 1 and BGP 2. A protocol that is absent, or whose enable flag is null or false,
        // adds nothing and leaves its cost null.
        if (lswOspfConfig.getStaticProtocol() != null) {
            RouteProtocol staticProtocol = lswOspfConfig.getStaticProtocol();
            if (Boolean.TRUE.equals(staticProtocol.isEnable())) {
                importRoutesSb.append("0").append(",");
                cfgBuilder.setStaticProtocolCost(staticProtocol.getCost());
            }
        }
        if (lswOspfConfig.getDirectProtocol() != null) {
            RouteProtocol directProtocol = lswOspfConfig.getDirectProtocol();
            if (Boolean.TRUE.equals(directProtocol.isEnable())) {
                importRoutesSb.append("1").append(",");
                cfgBuilder.setDirectProtocolCost(directProtocol.getCost());
            }
        }
        if (lswOspfConfig.getBgpProtocol() != null) {
            RouteProtocol bpgProtocol = lswOspfConfig.getBgpProtocol();
            if (Boolean.TRUE.equals(bpgProtocol.isEnable())) {
                importRoutesSb.append("2").append(",");
                cfgBuilder.setBgpProtocolCost(bpgProtocol.getCost());
            }
        }
        // Example: with static and BGP enabled the buffer is "0,2,", and cutting the last
        // character gives "0,2". With none enabled the string is empty, so importRoutes stays
        // null.
        String importRoutes = importRoutesSb.toString();
        if (StringUtil.isStringEmpty(importRoutes)) {
            return;
        }
        cfgBuilder.setImportRoutes(importRoutes.substring(0, importRoutes.length() - 1));
    }

    /**
     * 修改Process
     *
     * @param lswOspfConfig Ospf配置信息
     * @param oldCfg 老配置数据
     * @param deviceId 设备ID
     * @param resourceConfig 资源
     * @return 修改Process配置
     * @throws BusinessException BusinessException
     * @throws ValidatorException ValidatorException
     */
    public static LswospfBusinessBuilder updateProcess(LswOspfConfig lswOspfConfig, LswospfCfg oldCfg, String deviceId,
            ResourceConfig resourceConfig) throws BusinessException, ValidatorException {
        LswospfBusinessBuilder builder = new LswospfBusinessBuilder();
        List<LswospfCfg> cfgs = new ArrayList<>();
        // The page's process ID must be non-null, since equals is called on it. If it is
        // unchanged, the old entry is copied, keeping its ID and resources, and replaced with
        // scene 2. Otherwise the result holds two entries: the old one marked Remove with scene 4,
        // followed by a new Merge entry with scene 0.
        if (lswOspfConfig.getProcessId().equals(oldCfg.getProcessId())) {
            // 不释放资源 不申请资源
            LswospfCfgBuilder newCfgBuilder = new LswospfCfgBuilder(oldCfg);
            newCfgBuilder.setOperation(OperationBase.Replace);
            newCfgBuilder.setProcessId(lswOspfConfig.getProcessId());
            newCfgBuilder.setRouteId(lswOspfConfig.getRouteId());
            // 导入路由
            convertImportRoutesToBuilder(newCfgBuilder, lswOspfConfig);
            newCfgBuilder.setOpaqueLsa(lswOspfConfig.isOpaqueLsa());
            newCfgBuilder.setGracefulRestart(lswOspfConfig.isGracefulRestart());
            // Scene 2 makes saveForProcess overwrite the cached copy under the same ID, and makes
            // getConfigItemList report operation 2.
            newCfgBuilder.setOperationScence(2);
            cfgs.add(newCfgBuilder.build());
        } else {
            // Both builders start as copies of the old entry. The removal copy is passed to
            // convertProcessResource as the old side, and the other copy receives the new values.
            LswospfCfgBuilder oldCfgBuilder = new LswospfCfgBuilder(oldCfg);
            oldCfgBuilder.setOperation(OperationBase.Remove);
            oldCfgBuilder.setOperationScence(4);
            LswospfCfgBuilder newCfgBuilder = new LswospfCfgBuilder(oldCfg);
            // 处理及资源
            LswOspfProcessResourceUtil.convertProcessResource(lswOspfConfig, resourceConfig, newCfgBuilder, deviceId,
                    oldCfgBuilder);
            // 释放Area的资源
            String processId = oldCfg.getProcessId();
            // The page config's process ID is overwritten with the old ID, so any later reader of
            // lswOspfConfig sees the old process. The area resources and the OspfProcessId value
            // tied to that old ID are then released for this device.
            lswOspfConfig.setProcessId(processId);
            LswOspfAreaResourceUtil.releaseAreaFromProcess(oldCfg, processId, deviceId, resourceConfig);
            LswOspfResourceUtil.releaseResource("netresource/common/OspfProcessId", deviceId, deviceId,
                    oldCfg.getProcessId());
            // The old process ID is also added to resourceConfig's set of released process
            // resources; the set is fetched, extended and set back.
            Set<String> realseProcessSet = resourceConfig.getRealseProcessResource();
            realseProcessSet.add(oldCfg.getProcessId());
            resourceConfig.setRealseProcessResource(realseProcessSet);
            // The new entry gets a fresh UUID instead of the copied one, so it does not share an
            // ID with the removed entry and both can be cached separately by saveForProcess.
            newCfgBuilder.setId(UUIDUtil.generateUuid());
            newCfgBuilder.setRouteId(lswOspfConfig.getRouteId());
            // 导入路由
            convertImportRoutesToBuilder(newCfgBuilder, lswOspfConfig);
            newCfgBuilder.setOpaqueLsa(lswOspfConfig.isOpaqueLsa());
            newCfgBuilder.setGracefulRestart(lswOspfConfig.isGracefulRestart());
            newCfgBuilder.setOperation(OperationBase.Merge);
            newCfgBuilder.setOperationScence(0);
            // Remove is added before Merge, so the old entry always comes first in the returned
            // list.
            cfgs.add(oldCfgBuilder.build());
            cfgs.add(newCfgBuilder.build());
        }
        builder.setLswospfCfg(cfgs);
        return builder;
    }

    /**
     * 缓存老数据
     *
     * @param changeLswospfCfg changeLswospfCfg 页面配置的数据
     * @param oldConfigMap oldConfigMap
     */
    public static void saveForProcess(LswospfCfg changeLswospfCfg, Map<String, LswospfCfg> oldConfigMap) {
        // Scenes 0 and 2 store the change under its ID, overwriting any cached copy. Scene 4 does
        // not store the change itself; it rewrites the already cached entry as Remove with scene
        // 4, and does nothing when no entry with that ID is cached. Any other scene is ignored.
        switch (changeLswospfCfg.getOperationScence()) {
            case 0:
            case 2:
                oldConfigMap.put(changeLswospfCfg.getId(), changeLswospfCfg);
                break;
            case 4:
                LswospfCfg oldConfig = oldConfigMap.get(changeLswospfCfg.getId());
                if (null != oldConfig) {
                    LswospfCfgBuilder builder = new LswospfCfgBuilder(oldConfig);
                    builder.setOperation(OperationBase.Remove);
                    builder.setOperationScence(4);
                    oldConfigMap.put(changeLswospfCfg.getId(), builder.build());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 按ID生成OSPF配置map
     *
     * @param oldCfgs oldCfgs
     * @return 返回map
     */
    private static Map<String, LswospfCfg> genOspfMap(List<LswospfCfg> oldCfgs) {
        // oldCfgs must not be null. When IDs are duplicated, the last entry in list order wins.
        Map<String, LswospfCfg> ospfMap = new HashMap<>();
        for (LswospfCfg ospfCfg : oldCfgs) {
            ospfMap.put(ospfCfg.getId(), ospfCfg);
        }
        return ospfMap;
    }

    /**
     * 校验OSPF配置
     *
     * @param lswOspfConfig lswOspfConfig
     * @param oldCfgs oldCfgs
     * @throws ValidatorException ValidatorException
     */
    public static void checkLswOspfConfig(LswOspfConfig lswOspfConfig, List<LswospfCfg> oldCfgs)
            throws ValidatorException {
        if (null == lswOspfConfig) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"lswOspfConfig"});
        }
        // 校验配置是否变化
        Map<String, LswospfCfg> ospfMap = genOspfMap(oldCfgs);
        // An existing process is found by UUID. With no areas, its process fields are checked
        // against the stored entry; with areas, only the area check runs. A null or unknown UUID
        // is checked as a new process with no previous entry.
        if (null != lswOspfConfig.getProcessUUID() && ospfMap.containsKey(lswOspfConfig.getProcessUUID())) {
            if (CollectionUtil.isCollectionEmpty(lswOspfConfig.getAreaList())) {
                LswOspfProcessCommonUtil.checkProcess(lswOspfConfig, ospfMap.get(lswOspfConfig.getProcessUUID()));
            } else if (!CollectionUtil.isCollectionEmpty(lswOspfConfig.getAreaList())) {
                LswOspfAreaUtil.checkArea(lswOspfConfig, ospfMap.get(lswOspfConfig.getProcessUUID()));
            }
        } else {
            LswOspfProcessCommonUtil.checkProcess(lswOspfConfig, null);
        }
    }

    /**
     * 获取FeatureItem配置
     *
     * @param changeConfig 页面改变的配置
     * @return List<ConfigFeatureItemStateModel>
     * @throws BaseException BaseException
     */
    public static List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        LOGGER.info("start to getConfigItemList");
        // Anything that is not a LswospfBusiness, including null, yields null. A business with no
        // entries yields an empty list instead.
        if (!(changeConfig instanceof LswospfBusiness)) {
            LOGGER.warn("changeConfig is null");
            return null;
        }
        LswospfBusiness changeLswospfBusiness = (LswospfBusiness) changeConfig;
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(changeLswospfBusiness.getLswospfCfg())) {
            return result;
        }
        LOGGER.info("getConfigItemList OSPF changeConfig");
        for (LswospfCfg changeLswospfCfg : changeLswospfBusiness.getLswospfCfg()) {
            ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
            stateModel.setId(changeLswospfCfg.getId());
            stateModel.setName(changeLswospfCfg.getProcessId());
            // Scenes map to operations as follows: 0 to 0, 2 and 6 to 2, 4 to 1, and any other
            // scene also to 2. The reported name is the process ID, while the id field is the
            // entry UUID.
            switch (changeLswospfCfg.getOperationScence()) {
                case 0:
                    stateModel.setOperation(0);
                    break;
                case 2:
                case 6:
                    stateModel.setOperation(2);
                    break;
                case 4:
                    stateModel.setOperation(1);
                    break;
                default:
                    stateModel.setOperation(2);
                    break;
            }
            result.add(stateModel);
        }
        return result;
    }
}
