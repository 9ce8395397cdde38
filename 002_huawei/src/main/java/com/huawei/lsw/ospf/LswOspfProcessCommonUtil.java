/*
 * Shared helpers for switch OSPF process handling: validating a submitted process config, checking
 * the merged result against size limits, indexing stored configs by ID, fetching templates per
 * device and filling an empty paged reply. checkProcess is the entry validator. It relies on
 * checkProIdUpdateOrNot running before the "auto" test, because that call can replace "auto" with
 * the stored process ID. Several checks change their input in place: the process ID, or the
 * import-route costs. The limit check calls back into LswOspfProcessResourceUtil to undo resource
 * changes before it throws.
 */
package com.huawei.lsw.ospf;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.commonutil.IpAddrUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.ospf.model.LswOspfConfig;
import com.huawei.lsw.ospf.model.LswOspfSiteConfig;
import com.huawei.lsw.ospf.model.ResourceConfig;
import com.huawei.lsw.ospf.model.RouteProtocol;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.LswospfBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.LswospfCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.lswospf.cfg.AreaNetcfg;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class Name: LswOspfProcessCommonUtil
 *
 */
public final class LswOspfProcessCommonUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswOspfProcessCommonUtil.class);

    /**
     * 工具类隐藏构造方法
     */
    private LswOspfProcessCommonUtil() {

    }

    /**
     * getMapLswospfCfg
     *
     * @param lswospfBusiness
     *            LswospfBusiness
     * @return map
     */
    public static Map<String, LswospfCfg> getMapLswospfCfg(LswospfBusiness lswospfBusiness) {
        LOGGER.info("start to getMapLswospfCfg");

        // A null business object or a null or empty config list yields an empty map, never null.
        Map<String, LswospfCfg> map = new HashMap<>();
        if (null != lswospfBusiness) {
            List<LswospfCfg> cfgs = lswospfBusiness.getLswospfCfg();
            if (!CollectionUtil.isCollectionEmpty(cfgs)) {
                for (LswospfCfg cfg : cfgs) {
                    // Keyed by config ID; if two configs share an ID, the later one in the list
                    // replaces the earlier.
                    map.put(cfg.getId(), cfg);
                }
            }

        }
        return map;
    }

    /**
     * 按设备获取LSW OSPF配置
     *
     * @param deviceIds
     *            List<String>
     * @return List<ConfigTemplate>
     * @throws BusinessException
     *             BusinessException
     */
    public static List<ConfigTemplate> getLswOspfByDeviceIds(List<String> deviceIds) throws BusinessException {
        // 获取service
        BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        // The service bean is looked up on every call; if none is found, the call fails with a
        // BusinessException instead of returning an empty list.
        if (null == businessConfigTemplateService) {
            LOGGER.error("getLswOspfByDeviceIds service failed.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        // Policy identifier is the fully qualified name of the LswospfBusiness class; the same
        // name is used as the resource consumer in LswOspfProcessResourceUtil.
        String policyIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm."
                + "deviceconfig.lswospf.rev190308.LswospfBusiness";
        return businessConfigTemplateService.getTemplates(deviceIds, policyIdentify);
    }

    /**
     * 空的配置时需要构造一些信息返回给前端
     *
     * @param pageIndexStr
     *            String
     * @param pageSizeStr
     *            String
     * @param pageNetConfig
     *            LswOspfSiteConfig
     * @return LswOspfSiteConfig
     */
    public static LswOspfSiteConfig convertNullConfigs(String pageIndexStr, String pageSizeStr,
            LswOspfSiteConfig pageNetConfig) {
        LOGGER.info("start to convertNullConfigs");
        // A null or non-numeric page argument leaves the current value; blanks around a number
        // are ignored. The passed object is changed and returned.
        if (null != pageIndexStr && ConfigPackgeUtil.isCanParseInt(pageIndexStr.trim())) {
            pageNetConfig.setPageIndex(Integer.valueOf(pageIndexStr.trim()));
        }
        if (null != pageSizeStr && ConfigPackgeUtil.isCanParseInt(pageSizeStr.trim())) {
            pageNetConfig.setPageSize(Integer.valueOf(pageSizeStr.trim()));
        }
        // Totals are forced to zero and the config list to a new empty list, whatever values the
        // object held before.
        pageNetConfig.setTotalRecords(0);
        pageNetConfig.setTotalPage(0);
        pageNetConfig.setConfigs(new ArrayList<>());
        return pageNetConfig;
    }

    /**
     * 检查合入后的所有配置
     *
     * @param res
     *            DataObject
     * @param opResource
     *            opResource
     * @param deviceId
     *            deviceId
     * @throws BusinessException
     *             BusinessException
     * @throws ValidatorException
     *             ValidatorException
     */
    public static void checkAllOspfConfig(DataObject res, ResourceConfig opResource, String deviceId)
            throws BusinessException, ValidatorException {
        // Limits are checked on the merged result with strict greater-than: at most 10 processes,
        // 50 areas per process and 50 networks per area. For example, exactly 10 processes pass
        // and 11 fail with arguments {"process", "10"}.
        List<LswospfCfg> cfgs = LswOspfCommonUtil.generateConvertConfig(res).getLswospfCfg();
        // 检查进程数量
        if (cfgs.size() > 10) {
            LOGGER.error("the size of process is over 10");
            // Resources recorded in opResource for this operation are restored before the
            // exception is thrown, so a rejected request does not keep allocated IDs.
            LswOspfProcessResourceUtil.recoverResource(deviceId, opResource);
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                    new String[] {"process", "10"});
        }
        for (LswospfCfg cfg : cfgs) {
            List<AreaNetcfg> areaNetcfgs = cfg.getAreaNetcfg();
            if (CollectionUtil.isCollectionEmpty(areaNetcfgs)) {
                continue;
            }
            // 检查区域数量
            if (areaNetcfgs.size() > 50) {
                // Each limit failure runs the same recovery and then throws, so only the first
                // limit exceeded is reported.
                LOGGER.error("the size of area is over 50");
                LswOspfProcessResourceUtil.recoverResource(deviceId, opResource);
                throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                        new String[] {"area", "50"});
            }

            for (AreaNetcfg areaNetcfg : areaNetcfgs) {
                // Areas with a null or empty network list are skipped.
                if (!CollectionUtil.isCollectionEmpty(areaNetcfg.getNetwork())
                        && areaNetcfg.getNetwork().size() > 50) {
                    LOGGER.error("the size of network is over 50");
                    LswOspfProcessResourceUtil.recoverResource(deviceId, opResource);
                    throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                            new String[] {"network", "50"});
                }
            }

        }

    }

    /**
     * checkProIdUpdateOrNot
     *
     * @param lswOspfConfig
     * @param lswospfCfg
     * @throws ValidatorException
     */
    public static void checkProIdUpdateOrNot(LswOspfConfig lswOspfConfig, LswospfCfg lswospfCfg)
            throws ValidatorException {
        // 更新的时候是否要修改processid 要做校验
        if (null != lswospfCfg) {
            // A null stored config means creation and skips this check. On update, "auto" takes
            // the stored process ID, so the request cannot change it.
            if ("auto".equals(lswOspfConfig.getProcessId())) {
                // auto时沿用已有的processid
                lswOspfConfig.setProcessId(lswospfCfg.getProcessId());
            } else {
                // On update, an explicit process ID must equal the stored one exactly as a string;
                // "01" and "1" differ.
                if (!lswospfCfg.getProcessId().equals(lswOspfConfig.getProcessId())) {
                    LOGGER.error("update process id not same");
                    throw new ValidatorException("publicinfocode.object.can.not.modify.0x00c80002",
                            new String[] {"processId"});
                }
            }
        }
    }

    /**
     * checkProcess
     *
     * @param lswOspfConfig
     * @param lswospfCfg
     * @throws ValidatorException ValidatorException
     */
    public static void checkProcess(LswOspfConfig lswOspfConfig, LswospfCfg lswospfCfg) throws ValidatorException {
        LOGGER.info("start to checkProcess");
        // The UUID is checked only when it is not blank.
        if (!StringUtil.isTrimStrEmpty(lswOspfConfig.getProcessUUID())) {
            LswOspfCommonUtil.checkUuid(lswOspfConfig.getProcessUUID());
        }
        // Both fields must be non-blank; "auto" passes here and is resolved or validated later.
        if (StringUtil.isTrimStrEmpty(lswOspfConfig.getProcessId())
                || StringUtil.isTrimStrEmpty(lswOspfConfig.getRouteId())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"lswOspfConfig"});
        }

        // 是否进行processid的修改
        checkProIdUpdateOrNot(lswOspfConfig, lswospfCfg);

        // 如果processid不是自动 则进行校验
        if (!"auto".equals(lswOspfConfig.getProcessId())) {
            // Runs only when the ID is still "auto"-free after checkProIdUpdateOrNot; an update
            // sent as "auto" is validated here using the stored ID.
            checkNoAutoProcessId(lswOspfConfig);
        }

        // 校验routerid
        if (!IpAddrUtil.validateIp(lswOspfConfig.getRouteId())) {
            // The router ID must pass IpAddrUtil.validateIp; the message names IPv4.
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"routeId should be ipv4"});
        }
        // 校验导入路由
        checkImportRoute(lswOspfConfig.getStaticProtocol(), "staticProtocal");
        // Each import-route check may clear or default the cost on the passed object, so later
        // code sees normalized values.
        checkImportRoute(lswOspfConfig.getDirectProtocol(), "directProtocol");
        checkImportRoute(lswOspfConfig.getBgpProtocol(), "bgpProtocol");
        // 可选项都校验完后再进行可选配置之间的联动关系校验
        // 开启gracefulRestart时必须开启OpaqueLSA
        if (!lswOspfConfig.isGracefulRestart() || lswOspfConfig.isOpaqueLsa()) {
            // Passes when gracefulRestart is off or opaqueLsa is on; only gracefulRestart on with
            // opaqueLsa off is rejected.
            return;
        }
        throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"opaqueLSA"});
    }

    /**
     * 校验非自动情况下的processid
     *
     * @param lswOspfConfig LswOspfConfig
     * @throws ValidatorException ValidatorException
     */
    private static void checkNoAutoProcessId(LswOspfConfig lswOspfConfig) throws ValidatorException {
        LOGGER.info("start to checkNoAutoProcessId");

        // The pattern check runs first, so only text it accepts reaches Integer.parseInt.
        if (!CfgPatternConstants.OSPF_NUM_PATTERN.matcher(lswOspfConfig.getProcessId()).matches()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"processId should be Integer"});
        }
        int processId = Integer.parseInt(lswOspfConfig.getProcessId());
        // Accepts 1 to 65535 inclusive; "0" is rejected and "65535" is accepted.
        if (processId < 1 || processId > 65535) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"processId is not belong 1~65535"});
        }
    }

    /**
     * 校验导入路由部分
     *
     * @param routeProtocal RouteProtocol
     * @param protocol String
     * @throws ValidatorException ValidatorException
     */
    private static void checkImportRoute(RouteProtocol routeProtocal, String protocol) throws ValidatorException {
        LOGGER.info("start to checkImportRoute");
        // An absent protocol is left as null and is not checked.
        if (routeProtocal == null) {
            // 未配置导入路由时直接返回
            return;
        } else {
            // A null or false enable value clears any cost sent with it.
            if (!Boolean.TRUE.equals(routeProtocal.isEnable())) {
                // 强制把cost置为null 防止有人传否却带了cost
                routeProtocal.setCost(null);
                return;
            }
            // An enabled protocol with no cost gets a default cost of 1 and skips the range check.
            if (routeProtocal.getCost() == null) {
                routeProtocal.setCost(1L);
                return;
            }
            // Allowed cost range is 0 to 16777214 inclusive; e.g. 16777215 fails with the argument
            // "<protocol>.cost", such as "bgpProtocol.cost".
            if (routeProtocal.getCost() < 0 || routeProtocal.getCost() > 16777214) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {protocol + ".cost"});
            }
        }
    }

}
