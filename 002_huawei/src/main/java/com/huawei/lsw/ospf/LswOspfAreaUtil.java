/*
 * Builds and validates OSPF area changes for a switch's OSPF process, and replays those changes
 * onto a cached copy of each process configuration. checkArea validates a request and rewrites it
 * in place: "auto" area ids are resolved and network lists are normalized. createArea and
 * updateArea turn the first requested area into a one-entry LswospfBusinessBuilder. Each area
 * entry in it carries an operation and a numeric scene: 1 for add by merge, 3 for replace, 5 for
 * remove, and 6 on the process entry. saveForArea later applies scenes 1, 3 and 5 to the cache
 * map, which is keyed by process config id.
 */
package com.huawei.lsw.ospf;

import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.common.commonutil.IpAddrUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.ospf.model.Area;
import com.huawei.lsw.ospf.model.LswOspfConfig;
import com.huawei.lsw.ospf.model.ResourceConfig;
import com.huawei.lsw.ospf.model.RouteProtocol;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bouncycastle.util.IPAddress;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.LswospfBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.LswospfCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.LswospfCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.lswospf.cfg.AreaNetcfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.lswospf.cfg.AreaNetcfgBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ospf area util
 *
 */

public final class LswOspfAreaUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswOspfAreaUtil.class);

    /**
     * Area types accepted by checkAreaType; area id 0 is further limited to NORMAL.
     */
    private static final String STUB = "stub";

    private static final String NORMAL = "normal";

    private static final String NSSA = "nssa";

    private LswOspfAreaUtil() {
    }

    /**
     * 新建区域
     *
     * @param lswOspfConfig lswOspf配置
     * @param oldCfg        旧配置
     * @param deviceId      设备id
     * @param resourceConfig 资源信息
     * @return 区域配置
     * @throws BusinessException bss exception
     * @throws ValidatorException para exeption
     */
    public static LswospfBusinessBuilder createArea(LswOspfConfig lswOspfConfig, LswospfCfg oldCfg, String deviceId,
                                                    ResourceConfig resourceConfig)
        throws BusinessException, ValidatorException {
        LOGGER.info("start to create area");
        // Starts from a copy of the stored process config, so its other fields are kept; only its
        // area list is replaced below.
        LswospfCfgBuilder cfgBuilder = new LswospfCfgBuilder(oldCfg);
        cfgBuilder.setOperation(OperationBase.Merge);
        cfgBuilder.setOperationScence(6);
        // Only the first area of the request is used; an empty area list makes get(0) throw.
        Area area = lswOspfConfig.getAreaList().get(0);
        AreaNetcfgBuilder areaNetcfgBuilder = new AreaNetcfgBuilder();
        // A blank area UUID means a new area and gets a generated id; otherwise the caller's UUID
        // is kept as the entry id.
        if (StringUtil.isTrimStrEmpty(area.getAreaUUID())) {
            areaNetcfgBuilder.setId(UUIDUtil.generateUuid());
        } else {
            areaNetcfgBuilder.setId(area.getAreaUUID());
        }

        // The area id check and resource conversion run before the type and networks are set, and
        // convertAreaResource receives the builder being filled.
        LswOspfAreaCommonUtil.checkAreaIdZero(area, oldCfg);
        LswOspfAreaResourceUtil.convertAreaResource(deviceId, oldCfg, area, resourceConfig, areaNetcfgBuilder);

        // 配置路由重发布
        lswOspfConfig.setProcessId(oldCfg.getProcessId());
        // Copies the stored import routes onto the request object; processId and routeId are also
        // written back to lswOspfConfig, so the caller sees them after this returns.
        convertImportRoutes(lswOspfConfig, oldCfg);
        lswOspfConfig.setRouteId(oldCfg.getRouteId());
        areaNetcfgBuilder.setAreaType(area.getAreaType());
        // A null network list is sent as an empty list rather than left unset.
        if (area.getNetworkList() != null) {
            areaNetcfgBuilder.setNetwork(area.getNetworkList());
        } else {
            areaNetcfgBuilder.setNetwork(new ArrayList<>());
        }
        areaNetcfgBuilder.setOperation(OperationBase.Merge);
        areaNetcfgBuilder.setOperationScence(1);
        List<AreaNetcfg> areaNetcfgs = new ArrayList<AreaNetcfg>();
        areaNetcfgs.add(areaNetcfgBuilder.build());
        // The outgoing process entry holds just this new area, marked scene 1, which saveForArea
        // treats as an append to the cached list.
        cfgBuilder.setAreaNetcfg(areaNetcfgs);
        List<LswospfCfg> lswospfCfgs = new ArrayList<LswospfCfg>();
        lswospfCfgs.add(cfgBuilder.build());
        LswospfBusinessBuilder businessBuilder = new LswospfBusinessBuilder();
        businessBuilder.setLswospfCfg(lswospfCfgs);
        return businessBuilder;
    }

    /**
     * Reads the comma-separated import route codes from the stored config and enables the matching
     * protocol with its stored cost: 0 static, 1 direct, 2 BGP. For example "0,2" sets static and
     * BGP and leaves direct untouched. Unknown codes and tokens with spaces such as " 1" are
     * ignored, and a blank string changes nothing.
     */
    public static void convertImportRoutes(LswOspfConfig config, LswospfCfg oldLswospfCfg) {
        String importRoute = oldLswospfCfg.getImportRoutes();
        if (!StringUtil.isTrimStrEmpty(importRoute)) {
            String[] importRoutes = importRoute.split(",");
            for (String importRouteEve : importRoutes) {
                if ("0".equals(importRouteEve)) {
                    RouteProtocol staticProtocol = new RouteProtocol();
                    staticProtocol.setEnable(true);
                    staticProtocol.setCost(oldLswospfCfg.getStaticProtocolCost());
                    config.setStaticProtocol(staticProtocol);
                } else if ("1".equals(importRouteEve)) {
                    RouteProtocol directProtocol = new RouteProtocol();
                    directProtocol.setEnable(true);
                    directProtocol.setCost(oldLswospfCfg.getDirectProtocolCost());
                    config.setDirectProtocol(directProtocol);
                } else if ("2".equals(importRouteEve)) {
                    RouteProtocol bgpProtocol = new RouteProtocol();
                    bgpProtocol.setEnable(true);
                    bgpProtocol.setCost(oldLswospfCfg.getBgpProtocolCost());
                    config.setBgpProtocol(bgpProtocol);
                }
            }
        }
    }

    /**
     * 修改区域
     *
     * @param lswOspfConfig lswOspf配置
     * @param oldCfg        旧配置
     * @param deviceId      设备id
     * @param resourceConfig 资源信息
     * @return 修改区域配置
     * @throws BusinessException bss exception
     * @throws ValidatorException para exception
     */
    public static LswospfBusinessBuilder updateArea(LswOspfConfig lswOspfConfig, LswospfCfg oldCfg, String deviceId,
                                                    ResourceConfig resourceConfig) throws BusinessException,
        ValidatorException {
        LOGGER.info("start to update Area");
        AreaNetcfg oldArea = null;
        // Finds the stored area whose id equals the first requested area's UUID; the stored area
        // list must not be null.
        for (AreaNetcfg areaNetcfg : oldCfg.getAreaNetcfg()) {
            if (areaNetcfg.getId().equals(lswOspfConfig.getAreaList().get(0).getAreaUUID())) {
                oldArea = areaNetcfg;
                break;
            }
        }

        // No stored area matches, so an empty business builder is returned and nothing is released
        // or changed.
        if (null == oldArea) {
            return new LswospfBusinessBuilder();
        }

        LswospfCfgBuilder oldCfgBuilder = new LswospfCfgBuilder(oldCfg);
        List<AreaNetcfg> areaNetcfgs = new ArrayList<AreaNetcfg>();

        // processId must be set here because the oid below joins device id and process id, e.g.
        // "dev1" and "100" give "dev1_100".
        lswOspfConfig.setProcessId(oldCfg.getProcessId());

        // Same area id: the stored area is replaced in place as scene 3. Different id: the old
        // area is removed as scene 5 and a new one with a fresh UUID is added as scene 1.
        if (lswOspfConfig.getAreaList().get(0).getAreaId().equals(oldArea.getAreaId())) {
            genNoIdModArea(lswOspfConfig, oldArea, areaNetcfgs);
        } else {
            // 删除原区域
            AreaNetcfgBuilder oldAreaBuilder = new AreaNetcfgBuilder(oldArea);
            oldAreaBuilder.setOperation(OperationBase.Remove);
            oldAreaBuilder.setOperationScence(5);
            String oid = deviceId + "_" + lswOspfConfig.getProcessId();
            // The new area starts as a copy of the old one, so fields not set below are carried
            // over.
            AreaNetcfgBuilder newAreaBuilder = new AreaNetcfgBuilder(oldArea);
            Area area = lswOspfConfig.getAreaList().get(0);
            LswOspfAreaCommonUtil.checkAreaIdZero(area, oldCfg);
            LswOspfAreaResourceUtil.convertAreaResource(deviceId, oldCfg, area, resourceConfig, newAreaBuilder);
            // Resources are released only for a non-zero old area id; that id is also recorded in
            // the release map under the process id, replacing any list already stored for that
            // process.
            if (!"0".equals(oldArea.getAreaId())) {
                LswOspfResourceUtil.releaseResource("netresource/common/OspfArea", oid, deviceId, oldArea.getAreaId());
                Map<String, List<String>> realseAreaMap = resourceConfig.getRealseAreaResource();
                realseAreaMap.put(lswOspfConfig.getProcessId(), Arrays.asList(oldArea.getAreaId()));
                resourceConfig.setRealseAreaResource(realseAreaMap);
            }
            if (area.getNetworkList() == null) {
                area.setNetworkList(new ArrayList<>());
            }
            // 新增新区域
            newAreaBuilder.setAreaType(area.getAreaType()).setNetwork(area.getNetworkList())
                .setOperation(OperationBase.Merge).setId(UUIDUtil.generateUuid()).setOperationScence(
                1);
            // The removal is listed before the addition, so saveForArea processes the old entry
            // first.
            areaNetcfgs.add(oldAreaBuilder.build());
            areaNetcfgs.add(newAreaBuilder.build());
        }

        oldCfgBuilder.setOperation(OperationBase.Merge);
        oldCfgBuilder.setOperationScence(6);
        // The process entry sent holds only the changed areas, not the full stored list.
        oldCfgBuilder.setAreaNetcfg(areaNetcfgs);

        LswospfBusinessBuilder businessBuilder = new LswospfBusinessBuilder();
        List<LswospfCfg> cfgs = new ArrayList<LswospfCfg>();
        cfgs.add(oldCfgBuilder.build());
        businessBuilder.setLswospfCfg(cfgs);
        return businessBuilder;
    }

    /**
     * Builds a Replace entry with scene 3 from the stored area, using the requested id, type and
     * networks while keeping the stored UUID and other fields. A null network list is also set to
     * empty on the request object.
     */
    private static void genNoIdModArea(LswOspfConfig lswOspfConfig, AreaNetcfg oldArea,
                                       List<AreaNetcfg> areaNetcfgs) {
        LOGGER.info("start to gen NoIdMod Area");

        AreaNetcfgBuilder newAreaBuilder = new AreaNetcfgBuilder(oldArea);
        newAreaBuilder.setOperation(OperationBase.Replace);
        newAreaBuilder.setOperationScence(3);
        Area area = lswOspfConfig.getAreaList().get(0);
        if (area.getNetworkList() == null) {
            area.setNetworkList(new ArrayList<>());
        }
        newAreaBuilder.setAreaId(area.getAreaId()).setAreaType(area.getAreaType()).setNetwork(area.getNetworkList());
        areaNetcfgs.add(newAreaBuilder.build());
    }

    /**
     * 保存区域信息到缓存
     *
     * @param changeLswospfCfgO 可变的配置
     * @param oldConfigMap      不可变的旧配置
     */
    public static void saveForArea(LswospfCfg changeLswospfCfgO, Map<String, LswospfCfg> oldConfigMap) {
        LOGGER.info("start to save For Area");
        for (AreaNetcfg changeAreaNetcfg : changeLswospfCfgO.getAreaNetcfg()) {
            // The cached config is re-read on each pass because the previous pass wrote its result
            // back to the map. For updateArea's remove-then-add pair, the add therefore sees the
            // removal.
            LswospfCfg oldLswospfCfg = oldConfigMap.get(changeLswospfCfgO.getId());
            List<AreaNetcfg> oldAreaNetcfgs = oldLswospfCfg.getAreaNetcfg();
            LswospfCfgBuilder changeLswospfCfg = new LswospfCfgBuilder(oldLswospfCfg);
            // Only scenes 1, 3 and 5 change the area list; any other scene writes the cached
            // config back unchanged.
            switch (changeAreaNetcfg.getOperationScence()) {
                case 1:
                    // Scene 1 appends to the stored list itself; with no stored areas, a new
                    // one-element list is used instead.
                    if (CollectionUtil.isCollectionEmpty(oldAreaNetcfgs)) {
                        List<AreaNetcfg> changeAreaNetcfgs = new ArrayList<AreaNetcfg>();
                        changeAreaNetcfgs.add(changeAreaNetcfg);
                        changeLswospfCfg.setAreaNetcfg(changeAreaNetcfgs);
                    } else {
                        oldAreaNetcfgs.add(changeAreaNetcfg);
                        changeLswospfCfg.setAreaNetcfg(oldAreaNetcfgs);
                    }
                    break;
                case 3:
                    oldAreaNetcfgs = replaceoldAreaNetcfg(oldAreaNetcfgs, changeAreaNetcfg);
                    changeLswospfCfg.setAreaNetcfg(oldAreaNetcfgs);
                    break;
                case 5:
                    oldAreaNetcfgs = removeoldAreaNetcfg(oldAreaNetcfgs, changeAreaNetcfg);
                    changeLswospfCfg.setAreaNetcfg(oldAreaNetcfgs);
                    break;
                default:
                    break;
            }
            // Writes the rebuilt config back under the change's id, the same key used for the
            // lookup above.
            oldConfigMap.put(changeLswospfCfgO.getId(), changeLswospfCfg.build());
        }
    }

    /**
     * Returns a copy of the list in which the first entry with the same id is swapped for the
     * change entry, marked Replace with scene 3 and moved to the end. For example, [A,B,C] with B
     * changed gives [A,C,B']. With no match the copy is unchanged, and the input list is never
     * modified.
     */
    private static List<AreaNetcfg> replaceoldAreaNetcfg(List<AreaNetcfg> oldAreaNetcfgs,
                                                         AreaNetcfg changeAreaNetcfg) {
        LOGGER.info("start to replaceoldAreaNetcfg");
        List<AreaNetcfg> temp = new ArrayList<AreaNetcfg>(oldAreaNetcfgs);
        for (AreaNetcfg oldAreaNetcfg : oldAreaNetcfgs) {
            if (oldAreaNetcfg.getId().equals(changeAreaNetcfg.getId())) {
                AreaNetcfgBuilder areaNetcfgBuilder = new AreaNetcfgBuilder(changeAreaNetcfg);
                areaNetcfgBuilder.setOperation(OperationBase.Replace);
                areaNetcfgBuilder.setOperationScence(3);
                temp.remove(oldAreaNetcfg);
                temp.add(areaNetcfgBuilder.build());
                break;
            }
        }
        return temp;
    }

    /**
     * Same walk as replaceoldAreaNetcfg, except that the matching stored entry keeps its own
     * fields, is marked Remove with scene 5 and is moved to the end rather than dropped.
     */
    private static List<AreaNetcfg> removeoldAreaNetcfg(List<AreaNetcfg> oldAreaNetcfgs,
                                                        AreaNetcfg changeAreaNetcfg) {
        LOGGER.info("start to removeoldAreaNetcfg");
        List<AreaNetcfg> temp = new ArrayList<AreaNetcfg>(oldAreaNetcfgs);
        for (AreaNetcfg oldAreaNetcfg : oldAreaNetcfgs) {
            if (oldAreaNetcfg.getId().equals(changeAreaNetcfg.getId())) {
                AreaNetcfgBuilder areaNetcfgBuilder = new AreaNetcfgBuilder(oldAreaNetcfg);
                areaNetcfgBuilder.setOperation(OperationBase.Remove);
                areaNetcfgBuilder.setOperationScence(5);
                temp.remove(oldAreaNetcfg);
                temp.add(areaNetcfgBuilder.build());
                break;
            }
        }
        return temp;
    }

    /**
     * 生成区域Map
     *
     * @param lswospfCfg ospf配置
     * @return 生成区域Map
     */
    public static Map<String, AreaNetcfg> genAreaNetCfgMap(LswospfCfg lswospfCfg) {
        // A null config or empty area list gives an empty map; with duplicate ids, the later area
        // wins.
        LOGGER.info("start to genAreaNetCfgMap");
        Map<String, AreaNetcfg> areaMap = new HashMap<String, AreaNetcfg>();
        if (null != lswospfCfg && !CollectionUtil.isCollectionEmpty(lswospfCfg.getAreaNetcfg())) {
            for (AreaNetcfg areaNetcfg : lswospfCfg.getAreaNetcfg()) {
                areaMap.put(areaNetcfg.getId(), areaNetcfg);
            }
        }
        return areaMap;
    }

    /**
     * 对area进行校验。1.必选uuid和area列表校检；2.按区域uuid生成map，比较在修改时是否更改id
     *
     * @param lswOspfConfig lswOspf信息
     * @param lswospfCfg    ospf配置
     * @throws ValidatorException para exception
     */
    public static void checkArea(LswOspfConfig lswOspfConfig,
                                 LswospfCfg lswospfCfg) throws ValidatorException {
        LOGGER.info("start to checkArea");
        // The process UUID must be present and UUID-shaped before any area is checked.
        LswOspfCommonUtil.checkUuid(lswOspfConfig.getProcessUUID());
        // Up to 50 areas pass; 51 or more are rejected.
        if (lswOspfConfig.getAreaList().size() > 50) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"the size of areas should be less 50"});
        }

        // 区域uuid到已有区域配置的map
        Map<String, AreaNetcfg> areaMap = LswOspfAreaUtil.genAreaNetCfgMap(lswospfCfg);
        // 校验area，主要包括参数检验，uuid检验，areaId检验，networks检验
        for (Area area : lswOspfConfig.getAreaList()) {
            checkAreaDetail(area, areaMap);
        }
    }

    /**
     * 校验id是否修改
     *
     * @param area          ospf area
     * @param tempAreaNetcfg temp ospf area
     * @throws ValidatorException para exception
     */
    public static void checkProIdUpdateOrNot(Area area,
                                             AreaNetcfg tempAreaNetcfg)
        throws ValidatorException {
        // Only areas found by UUID are checked; a null entry means a new area and passes. If an
        // existing area has id 10, "auto" is rewritten to 10 and passes, while 20 is rejected
        // because the id cannot change.
        if (null != tempAreaNetcfg) {
            // uuid不为空，为修改操作，需要对比修改后的id是否改变
            if ("auto".equals(area.getAreaId())) {
                area.setAreaId(tempAreaNetcfg.getAreaId());
            }
            if (!tempAreaNetcfg.getAreaId().equals(area.getAreaId())) {
                LOGGER.error("update area id not same");
                throw new ValidatorException("publicinfocode.object.can.not.modify.0x00c80002",
                    new String[]{"areaId"});
            }
        }
    }

    private static void checkAreaDetail(Area area, Map<String, AreaNetcfg> areaMap)
        throws ValidatorException {
        // Validates one area and rewrites it in place: the id may be resolved from "auto", and the
        // network list becomes its deduplicated, normalized form. A UUID that is well formed but
        // not in the map leaves tempAreaNetcfg null, so the area is checked as new.
        LOGGER.info("start to checkAreaDetail");
        // area uuid为空，为新增
        AreaNetcfg tempAreaNetcfg = null;
        // 不为空，需要和拓扑中的区域比较，是否修改了区域id
        if (!StringUtil.isTrimStrEmpty(area.getAreaUUID())) {
            LswOspfCommonUtil.checkUuid(area.getAreaUUID());
            tempAreaNetcfg = areaMap.get(area.getAreaUUID());
        }
        // area id，type是否为空校验
        if (LswOspfAreaCommonUtil.checkAreaParam(area)) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[]{"Area ID,Area type or Network"});
        }

        // 校验id是否修改
        checkProIdUpdateOrNot(area, tempAreaNetcfg);
        // 校验areaId
        checkNoAutoArea(area);
        // 网络校验
        if (area.getNetworkList() == null) {
            area.setNetworkList(new ArrayList<>());
        }
        // Up to 50 networks pass; the limit is checked before normalization, so duplicates count.
        if (area.getNetworkList().size() > 50) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"the size of networks should be less 50"});
        }

        Set<String> newNetWorks = new HashSet<>();

        for (String network : area.getNetworkList()) {
            // Each network must be IPv4 with a netmask, and the text before "/" must also pass
            // IpAddrUtil's address check; the first bad entry is reported.
            if (!IPAddress.isValidIPv4WithNetmask(network) || !IpAddrUtil.validateIp(network.split("/")[0])) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{network});
            }
            // Entries that normalize to the same network collapse into one.
            newNetWorks.add(LswOspfAreaCommonUtil.getNetWorkAd(network));
        }
        // The list is built from a HashSet, so its order need not follow the input order.
        area.setNetworkList(new ArrayList<>(newNetWorks));
    }

    private static void checkNoAutoArea(Area area)
        throws ValidatorException {
        LOGGER.info("start to checkNoAutoArea");
        // 不为auto时，校验范围
        if (!"auto".equals(area.getAreaId())) {
            // Non-auto ids must match the OSPF number pattern before they reach parseLong.
            if (!CfgPatternConstants.OSPF_NUM_PATTERN.matcher(area.getAreaId()).matches()) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"areaId should be Integer"});
            }
            long areaId = Long.parseLong(area.getAreaId());
            // The accepted range is 0 to 4294967295, the unsigned 32-bit range; e.g. 4294967296 is
            // rejected.
            CheckUtil.checkWithErrParam(areaId < 0 || areaId > 4294967295L,
                "publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"areId is not belong 0~4294967295"});

            // The backbone area 0 must have type normal.
            if (areaId == 0) {
                CheckUtil.check(!NORMAL.equals(area.getAreaType()), "publicinfocode.para.invalid.validator.0x00c8000c");
            }
        }

        // The area type is checked for "auto" ids as well.
        checkAreaType(area);
    }

    private static void checkAreaType(Area area) throws ValidatorException {
        // Accepts only stub, normal or nssa with exact case; a null type matches none of them.
        CheckUtil.checkWithErrParam(!STUB.equals(area.getAreaType()) && !NORMAL.equals(area.getAreaType())
            && !NSSA.equals(area.getAreaType()), "publicinfocode.para.invalid.validator.0x00c8000c",
            new String[]{"areaType"});
    }

}
