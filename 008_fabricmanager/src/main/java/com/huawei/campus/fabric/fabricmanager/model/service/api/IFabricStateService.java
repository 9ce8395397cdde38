package com.huawei.campus.fabric.fabricmanager.model.service.api;

import com.huawei.campus.common.util.data.DataListDto;
import com.huawei.campus.fabric.common.util.pagination.PaginationParamsDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.StateDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.StateServceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.StateServiceStatistics;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import javax.servlet.http.HttpServletRequest;

/**
 * vxlan配置状态管理的对外接口
 *
 */
public interface IFabricStateService {
    /**
     * 查询配置状态信息列表，分页和筛选
     *
     * @param fabricId vxlan id
     * @param request {@link HttpServletRequest}
     * @param phase 配置部署阶段
     * @param deviceName 设备名,搜索使用
     * @param pageParams 分页参数对象
     * @return 配置状态信息列表
     * @throws BaseException BaseException
     */
    DataListDto<StateServceDto> queryServceState(String fabricId, HttpServletRequest request, Integer phase,
        String deviceName, PaginationParamsDto pageParams) throws BaseException;

    /**
     * 查询设备配置状态，分页和筛选
     *
     * @param fabricId vxlan id
     * @param deviceId 设备id
     * @param phase 配置部署阶段
     * @param pageParams 分页参数
     * @return 设备配置状态信息列表
     * @throws BaseException BaseException
     */
    DataListDto<StateDeviceDto> queryDeviceState(String fabricId, String deviceId, Integer phase,
        PaginationParamsDto pageParams) throws BaseException;

    /**
     * service 失败重下
     *
     * @param fabricId fabric id
     * @param svcId service id
     * @param phase 配置部署阶段
     * @return 重新下发结果
     * @throws BaseException e
     */
    StateServceDto resend(String fabricId, String svcId, Integer phase) throws BaseException;

    /**
     * 查询service配置状态分布情况
     *
     * @param fabricId Fabric Id
     * @param deviceId 设备Id
     * @param serviceType Service类型
     * @return StateServiceStatistics
     * @throws BaseException e
     */
    StateServiceStatistics queryServiceStateStatistics(String fabricId, String deviceId, Integer serviceType)
        throws BaseException;

    /**
     * 统计service设备状态分布
     *
     * @param fabricId Fabric Id
     * @param serviceId service Id
     * @param serviceType Service类型
     * @return StateServiceStatistics
     * @throws BaseException e
     */
    StateServiceStatistics queryDeviceStateStatistics(String fabricId, String serviceId, Integer serviceType)
        throws BaseException;

    /**
     * 向部署服务注册重下发callback
     *
     * @param serviceType serviceType
     * @param callback callback
     */
    void addCallBack(String serviceType, IFabricStateSpi callback);

    /**
     * 向部署服务注册未鉴权服务callback
     *
     * @param callback callback
     */
    void addCallBack(IFabricUnauthStateCallback callback);
}
