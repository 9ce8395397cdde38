package com.huawei.campus.fabric.fabricmanager.model.topo.api;

import com.huawei.campus.common.util.data.DataListDto;
import com.huawei.campus.fabric.common.util.pagination.PaginationParamsDto;
import com.huawei.campus.fabric.fabricmanager.model.service.common.AccessDeviceInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DevPortInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkPortInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkReferenceInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.ServiceType;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoLinkInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.ApDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.DevicePortDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.SaveTopoDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.TopoDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.TopoQueryParam;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;
import javax.servlet.http.HttpServletRequest;
import javax.validation.constraints.NotNull;

/**
 * topo service callback
 *
 */
public interface ITopoManagerService {
    /**
     * 注册设备端口查询回调
     *
     * @param serviceName serviceName
     * @param callback    callback
     */
    void addListener(ServiceType serviceName, IDevicePortCallback callback);

    /**
     * dev information
     *
     * @param fabricId fabricId
     * @param request  request
     * @param params   pagination paginationParams
     * @return return        return
     * @throws BaseException e
     */
    DataListDto<TopoDto> queryTopo(String fabricId, HttpServletRequest request, PaginationParamsDto params)
        throws BaseException;

    /**
     * ap information
     *
     * @param fabricId fabricId
     * @param request  request
     * @param params   PaginationParamsDto params
     * @return return        return
     * @throws BaseException e
     */
    DataListDto<ApDto> queryAp(String fabricId, HttpServletRequest request, PaginationParamsDto params)
        throws BaseException;

    /**
     * save
     *
     * @param saveTopoDto saveTopoDto
     * @param request     request
     * @throws BaseException BaseException
     */
    void saveTopo(SaveTopoDto saveTopoDto, HttpServletRequest request) throws BaseException;

    /**
     * 查询下行的所有拓扑信息
     *
     * @param devId    DeviceID
     * @param fabricId fabricId
     * @return 所有链接信息
     * @throws BaseException BaseException
     */
    List<TopoLinkInfo> searchDownLinks(String devId, String fabricId) throws BaseException;

    /**
     * 根据指定网络类型，获取上行路径
     *
     * @param fabricId     fabric ID
     * @param nodeIds      selected node list
     * @param leafNodeFlag 判断是否为环网设备的函数
     * @param globalFlag   标记是否需要基于环网拓扑，获取全局的上行路径（否则，返回树形结构）
     * @return all upper links
     * @throws BaseException BaseException
     */
    Map<String, List<TopoLinkInfo>> searchAccUpstreamPath(String fabricId, List<String> nodeIds,
        Predicate<String> leafNodeFlag, boolean globalFlag) throws BaseException;

    /**
     * 查询环网拓扑上行链路信息
     *
     * @param fabricId fabricId
     * @param onlyRing 指定仅查询环网设备，给出环网拓扑上行路径
     * @param leafNode 指定查询某一个节点上行拓扑路径
     * @param ignores  指定查询拓扑信息，需忽略的Node列表
     * @return 上行拓扑：key= 设备SN；value= upstream link info list
     * @throws BaseException 查询异常
     */
    Map<String, List<TopoLinkInfo>> searchRingNetUpstreamTopo(String fabricId, boolean onlyRing,
        @Nullable String leafNode, @Nullable Collection<String> ignores) throws BaseException;

    /**
     * 根据设备ID查询链路信息
     *
     * @param devId 设备ID
     * @return 链路列表
     */
    List<TopoLinkInfo> getLinksByDevId(String devId) throws BaseException;

    /**
     * 注册服务链路引用信息
     *
     * @param svcId 服务ID
     * @param linkRefInfo 链路引用信息
     */
    void registerLinkRefFromSvc(String svcId, LinkReferenceInfo linkRefInfo) throws BaseException;

    /**
     * 根据送的接入设备获取上行链路信息
     *
     * @param accSnList 接入设备
     * @param fabricId fabric 的资源池ID
     * @return 上行链路信息
     * @throws BaseException e:
     */
    Map<String, List<LinkPortInfo>> queryUpstreamLinkByAcc(List<String> accSnList, String fabricId)
        throws BaseException;

    /**
     * 查询设备端口列表
     *
     * @param fabricId fabricId
     * @param request  request
     * @param params   params
     * @return return
     * @throws BaseException BaseException
     */
    DataListDto<DevicePortDto> queryDevPorts(String fabricId, HttpServletRequest request,
            PaginationParamsDto params)
            throws BaseException;


    /**
     * 查询指定设备的端口列表
     *
     * @param devSn devSn
     * @return return
     * @throws BaseException BaseException
     */
    List<DevPortInfo> queryDevPorts(String devSn) throws BaseException;

    /**
     * batchQueryDevPorts
     *
     * @param queryParam queryParam
     * @return return
     * @throws BaseException BaseException
     */
    Map<String, AccessDeviceInfo> batchQueryDevPorts(@NotNull TopoQueryParam queryParam) throws BaseException;
}
