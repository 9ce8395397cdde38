/*
 * Builds the security-access deployment parameter from a stored orchestration model, and assembles
 * paged results for access device and interface queries. buildRpcInput4NetSecuAccItf loads the
 * fabric and its edge and border devices, then concatenates the designated VLANs. It splits the
 * ports into wired and wireless groups, resolves upstream topology paths and control devices, and
 * passes these to SecAccNetLinkProcessUtil to fill the link sections of one builder. Each helper
 * looks up its service from the Spring bean factory on every call, and the class holds no mutable
 * state. The remaining public methods only map query criteria to fabric-manager inputs and wrap
 * results with echoed paging fields.
 */
package com.huawei.campus.fabric.security.access.service.srvorch.util;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricManagerService;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.ITopoManagerService;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoLinkInfo;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccOrchModel;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccPortEntity;
import com.huawei.campus.fabric.security.access.model.mgrorch.api.IMgrOrchService;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.EdgeDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.QueryDevModel;
import com.huawei.campus.fabric.security.access.model.srvorch.dto.QueryAccDevModel;
import com.huawei.campus.fabric.security.access.model.srvorch.dto.SrvAccDevOrchDto;
import com.huawei.campus.fabric.security.access.model.srvorch.dto.SrvAccInterfaceDto;
import com.huawei.campus.fabric.security.access.model.srvorch.dto.SrvAccOrchDto;
import com.huawei.campus.fabric.security.access.service.common.FabricDeviceQryUtil;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.PortNameSortUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.CreateNetSecurityAccessInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VlanType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan.list.Vlans;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.DeployParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.NetType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VirtualNetworkType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 安全接入server orch层工具类
 */
public final class SecuAccSvcOrchUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SecuAccSvcOrchUtil.class);

    /**
     * Wraps the quoted keyword on both sides, because String.matches needs the whole name to
     * match; this makes the filter a substring search.
     */
    private static final String ANY_STRING = ".*";

    private SecuAccSvcOrchUtil() {
    }

    /**
     * 请求IAPI下发，构造参数
     *
     * @param gid         gtId
     * @param deployParam 部署参数
     * @param secuAccModel 安全接入编排模型
     * @return SecurityAccessParam
     * @throws BaseException 查询设备数据异常
     */
    public static SecurityAccessParam buildRpcInput4NetSecuAccItf(String gid, DeployParam deployParam,
                                                                  SecuAccOrchModel secuAccModel)
            throws BaseException {
        LOGGER.debug("buildRpcInput4NetSecuAccItf {}", secuAccModel);
        CreateNetSecurityAccessInputBuilder builder = new CreateNetSecurityAccessInputBuilder();
        builder.setGtId(gid);
        // The service id sent down is the virtual network id of the security-access entity.
        builder.setServiceId(secuAccModel.getSecuAcc().getVnId());

        // getFabric throws when no fabric is found, so fabric is non-null from here on; the edge
        // and border device list is used only to build the VLANs.
        FabricDto fabric = getFabric(secuAccModel.getSecuAcc().getFabricId());
        List<FabricDeviceEntity> edgeDeviceList = FabricDeviceQryUtil.queryFabricDevs(fabric.getId(), null,
            Arrays.asList(DeviceRoleEnum.EDGE, DeviceRoleEnum.BORDER));

        // 配置vlan params
        builder.setVlans(buildAllDesignatedVlans(secuAccModel.getSecuAcc(), fabric, edgeDeviceList));
        // 设置access设备ID
        builder.setDeviceId(secuAccModel.getSecuAccPortLst().get(0).getDevId());

        // The set collapses several wired ports on one device into a single device id for the
        // topology search. The port list must be non-empty by here, since its first entry's device
        // id was used as the device id.
        Set<String> allWiredAccessDev = new HashSet<>();
        List<SecuAccPortEntity> wiredAccPortLst = new ArrayList<>();
        List<SecuAccPortEntity> wirelessAccDevLst = new ArrayList<>();
        // 配置interface
        for (SecuAccPortEntity port : secuAccModel.getSecuAccPortLst()) {
            // A port with a non-blank interface id counts as wired. A port with a blank interface
            // id and a blank service id counts as wireless. A port with a blank interface id but a
            // service id goes into neither list.
            if (!StringUtil.isTrimStrEmpty(port.getItfId())) {
                wiredAccPortLst.add(port);
                allWiredAccessDev.add(port.getDevId());
            } else if (StringUtil.isTrimStrEmpty(port.getSvcId())) {
                wirelessAccDevLst.add(port);
            }
        }
        // The fabric id comes from the security-access entity, and the fabric type only decides
        // the centralized flag of the control-device query.
        List<EdgeDevModel> ctrlDevices = queryCtrlDevices(secuAccModel.getSecuAcc().getFabricId(), fabric.getType());
        boolean isL2Isolate = isL2Isolate(fabric);
        // 配置security-access-links
        if (!CollectionUtil.isCollectionEmpty(allWiredAccessDev)) {
            // Upstream paths are searched only when at least one wired port exists. The
            // deduplicated device set is copied into a list for the topology query.
            Map<String, List<TopoLinkInfo>> accessLinkInfos = getAccessLinkInfos(new ArrayList<>(allWiredAccessDev),
                secuAccModel.getSecuAcc());
            LOGGER.debug("accessLinkInfos {}", accessLinkInfos);
            // Grouping the wired ports by device id lets the link builder pair each access
            // device's ports with its path information.
            Map<String, List<SecuAccPortEntity>> dev2PortsMap = wiredAccPortLst.stream().collect(
                Collectors.groupingBy(SecuAccPortEntity::getDevId));
            builder.setSecurityAccessLinks(SecAccNetLinkProcessUtil.buildLinks(ctrlDevices, dev2PortsMap,
                accessLinkInfos, isL2Isolate));
        }
        // Wireless links are always processed, even when the wireless list is empty; this call
        // writes its result straight into the shared builder.
        SecAccNetLinkProcessUtil.buildSecurityAccessWirelessLinks(fabric, builder, wirelessAccDevLst, ctrlDevices);

        // 填充部署方式
        builder.setUpgrade(deployParam.isUpgrade());
        // Deployment flags are copied last from deployParam and do not depend on the topology work
        // above.
        builder.setNetEdgesBindVlan(SecAccSvcUtil.convertNetEdgesBindVlan(deployParam.getEdgesBindVlan()));
        LOGGER.debug("SecurityAccessParam is:  {}", builder.build());
        return builder.build();
    }

    /**
     * 获取access至fabric各个edge或者border的链路列表
     *
     * @param accessList 参与部署的access接入设备
     * @param secuAcc    安全接入数据模型
     * @return 链路列表
     * @throws BaseException 参数非法异常
     */
    private static Map<String, List<TopoLinkInfo>> getAccessLinkInfos(List<String> accessList, SecuAccEntity secuAcc)
        throws BaseException {
        // 查询路径涉及的edge或border设备id
        LOGGER.info("{}", accessList);
        // The net type sets where an upstream path may end. For VXLAN it may end at an edge or a
        // border device; for any other net type it may end only at a border.
        List<DeviceRoleEnum> roles = new ArrayList<>();
        if (NetType.Vxlan.equals(secuAcc.getNetType())) {
            roles.addAll(Arrays.asList(DeviceRoleEnum.EDGE, DeviceRoleEnum.BORDER));
        } else {
            roles.add(DeviceRoleEnum.BORDER);
        }
        List<FabricDeviceEntity> edgeOrBorderDevice = FabricDeviceQryUtil.queryFabricDevs(secuAcc.getFabricId(), null,
            roles);
        // An empty endpoint list leaves no valid target for any path, so a business error is
        // raised before the topology service is called.
        if (CollectionUtil.isCollectionEmpty(edgeOrBorderDevice)) {
            throw new BusinessException("securityaccess.validator.access.topo.link.invalid.0x014d0803");
        }
        // The collected ids serve as the end-device predicate through deviceList::contains, a
        // linear lookup per candidate node.
        List<String> deviceList = edgeOrBorderDevice.stream().map(FabricBaseEntity::getId).collect(Collectors.toList());
        // The two calls differ only in their final boolean argument, which is true just for the
        // Default virtual network type.
        if (VirtualNetworkType.Default.equals(secuAcc.getVnType())) {
            return SpringBeanFactory.getBean(ITopoManagerService.class).
                searchAccUpstreamPath(secuAcc.getFabricId(), accessList, deviceList::contains, true);
        }
        return SpringBeanFactory.getBean(ITopoManagerService.class).
            searchAccUpstreamPath(secuAcc.getFabricId(), accessList, deviceList::contains, false);
    }

    /**
     * mgrOrch层查询edge设备列表
     *
     * @param fabricId 查询参数
     * @param type     fabric类型
     * @return edge设备列表
     * @throws BaseException 查询异常
     */
    private static List<EdgeDevModel> queryCtrlDevices(String fabricId, FabricType type) throws BaseException {
        // The centralized flag is true only for a CENTRALIZED fabric type; a null type or any
        // other type gives false.
        IMgrOrchService svc = SpringBeanFactory.getBean(IMgrOrchService.class);
        QueryDevModel querydevmodel = new QueryDevModel();
        querydevmodel.setFabricId(fabricId);
        querydevmodel.setFabricCentralized(FabricType.CENTRALIZED.equals(type));
        // The edge device list of the mgrorch result is returned as is, without filtering.
        List<EdgeDevModel> ctrlDevices = svc.queryEdgeDevices(querydevmodel).getEdgeDevs();
        LOGGER.info("Begin to query access ctrl devices {}.", ctrlDevices);
        return ctrlDevices;
    }

    /**
     * Concatenates VLAN entries in a fixed order: the pool first, then the dynamic, static, voice
     * and dynvoice VLANs. Each group is built against the same fabric and edge/border device list.
     */
    private static List<Vlans> buildAllDesignatedVlans(SecuAccEntity secuAcc, FabricDto fabric,
            List<FabricDeviceEntity> devLst) {
        List<Vlans> vlanLst = new ArrayList<>();
        vlanLst.addAll(SecAccSvcUtil.buildVlanPool(secuAcc, fabric, devLst));
        vlanLst.addAll(SecAccSvcUtil.buildTypeVlan(VlanType.Dynamic, secuAcc.getDynaticVlans(), secuAcc, fabric,
            devLst));
        vlanLst.addAll(SecAccSvcUtil.buildTypeVlan(VlanType.Static, secuAcc.getStaticVlans(), secuAcc, fabric, devLst));
        vlanLst.addAll(SecAccSvcUtil.buildTypeVlan(VlanType.Voice, secuAcc.getVoiceVlans(), secuAcc, fabric,
            devLst));
        vlanLst.addAll(SecAccSvcUtil.buildTypeVlan(VlanType.Dynvoice, secuAcc.getDynVoiceVlans(), secuAcc, fabric,
            devLst));
        return vlanLst;
    }

    /**
     * 是否配置l2隔离
     *
     * @param fabric fabric实体
     * @return l2隔离返回true
     */
    public static boolean isL2Isolate(FabricDto fabric) {
        // A DISTRIBUTION fabric is always treated as layer-2 isolated. Otherwise the enable flag
        // decides, and a null flag counts as false.
        if (FabricType.DISTRIBUTION.equals(fabric.getType())) {
            return true;
        }
        return Boolean.TRUE.equals(fabric.getL2IsolateEnable());
    }

    /**
     * 获取fabric信息
     *
     * @param fabricId fabricId信息
     * @return FabricDto
     * @throws BaseException 异常信息
     */
    public static FabricDto getFabric(String fabricId) throws BaseException {
        IFabricManagerService fabricSvr = SpringBeanFactory.getBean(IFabricManagerService.class);
        FabricQueryDto input = new FabricQueryDto();
        // The query asks for exactly one fabric id.
        input.setFabricIds(Collections.singletonList(fabricId));
        DataTableEntity<FabricDto> output = fabricSvr.queryFabrics(input);
        // A null response or an empty data list both map to the same internal-error business
        // exception.
        if (null == output || CollectionUtil.isCollectionEmpty((output.getDataList()))) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        // Only the first returned fabric is used, so the single-id query is relied on to return
        // the matching fabric.
        return output.getDataList().get(0);
    }

    /**
     * 用于查询接入设备info的mgrorch层入参
     *
     * @param queryDevModel mgrorch层的queryDevModel
     * @return FabricDeviceQueryDto
     */
    public static FabricDeviceQueryDto buildSrvAccDevicesInput(QueryAccDevModel queryDevModel) {
        FabricDeviceQueryDto input = new FabricDeviceQueryDto();
        input.setFabricId(queryDevModel.getFabricId());
        input.setPageIndex(queryDevModel.getPageIndex());
        // The request's page limit maps to the fabric query's page size, and the page index is
        // passed through unchanged.
        input.setPageSize(queryDevModel.getPageLimit());
        input.setKeyWord(queryDevModel.getKeyWord());
        input.setSiteIdList(queryDevModel.getSiteIds());
        // The node types are fixed to access, border and edge devices, whatever the request
        // contains.
        input.setNodeTypeList(Arrays.asList(DeviceRoleEnum.ACCESS, DeviceRoleEnum.BORDER, DeviceRoleEnum.EDGE));
        return input;
    }

    /**
     * 封装设备查询结果返回
     *
     * @param srvDevlist  查询所要返回的设备
     * @param queryDevModel   查询准则
     * @param queryResult 查询结果
     * @return 封装好的返回结果
     */
    public static SrvAccOrchDto bulidSrvAccDevices(List<SrvAccDevOrchDto> srvDevlist,
        QueryAccDevModel queryDevModel, DataTableEntity<FabricDeviceDto> queryResult) {
        // The device list is expected to be one page already. The total comes from the fabric
        // query result, while the page index, limit and keyword are echoed from the request.
        SrvAccOrchDto srvAccOrchDto = new SrvAccOrchDto();
        srvAccOrchDto.setDevicesList(srvDevlist);
        srvAccOrchDto.setPageIndex(queryDevModel.getPageIndex());
        srvAccOrchDto.setPageLimit(queryDevModel.getPageLimit());
        srvAccOrchDto.setTotalRecords(queryResult.getTotalRecords());
        srvAccOrchDto.setKeyWord(queryDevModel.getKeyWord());
        return srvAccOrchDto;
    }

    /**
     * 多个包装后的接口排序后封装返回
     *
     * @param srvAccInterList 查询所要返回的接口
     * @param queryDevModel   查询准则
     * @return 封装好的返回结果
     */
    public static SrvAccOrchDto bulidSrvAccInterfacs(List<SrvAccInterfaceDto> srvAccInterList,
                                                     QueryAccDevModel queryDevModel) {
        // Works on a copy so the caller's list is neither filtered nor sorted in place.
        List<SrvAccInterfaceDto> srvInterList = new ArrayList<>(srvAccInterList);
        // Pattern.quote makes regex characters in the keyword literal, and the match is
        // case-sensitive. For example, keyword "0/1" keeps "GE0/0/1" and drops "GE0/0/2". Names
        // that are null are dropped whenever a keyword is given.
        if (null != queryDevModel.getKeyWord()) {
            srvInterList = srvInterList.stream()
                    .filter(srv -> null != srv.getName() && srv.getName().matches(ANY_STRING
                    + Pattern.quote(queryDevModel.getKeyWord()) + ANY_STRING)).collect(Collectors.toList());
        }
        srvInterList.sort((v1, v2) -> PortNameSortUtil.compare(v1.getName(), v2.getName()));
        LOGGER.info("3interface = {}", srvInterList.toString());
        // The total is counted after keyword filtering but before paging, so it reflects every
        // matching interface rather than the page size.
        int totalRecords = srvInterList.size();
        srvInterList = PortNameSortUtil.filterListByPage(srvInterList, queryDevModel.getPageLimit(),
                queryDevModel.getPageIndex());
        SrvAccOrchDto srvAccOrchDto = new SrvAccOrchDto();
        srvAccOrchDto.setInterfaceList(srvInterList);
        srvAccOrchDto.setPageIndex(queryDevModel.getPageIndex());
        srvAccOrchDto.setPageLimit(queryDevModel.getPageLimit());
        srvAccOrchDto.setTotalRecords(totalRecords);
        LOGGER.info("after merge info={}", srvAccOrchDto.toString());
        return srvAccOrchDto;
    }
}
