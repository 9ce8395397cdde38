package com.huawei.campus.fabric.virtual.network.model.ospf.api;

import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.ospf.dto.OspfDto;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.vlannet.action.rev180417.UpdateVlannetInput;

/**
 * OSPF服务
 *
 */
public interface IOspfService {
    /**
     * 基于外发枚举 生成 上连洞配置
     *
     * @param vnId vnId
     * @param virtualNetWorkDto 虚拟网络VirtualNetWorkDto
     * @param ospfRedistParasMap 二层接口配置 模型
     * @return VN列表
     * @throws BaseException 异常抛出
     */
    List<UpdateVlannetInput> updateExtsOspf(String vnId, VirtualNetWork virtualNetWorkDto,
                                            Map<String, List<ExternalGatewayDto>> ospfRedistParasMap) throws BaseException;

    /**
     * 批量删除 区域内所有设备的 OSPF 进程
     *
     * @param virtualNetWorkDto 虚拟网络Dto
     * @return VN列表
     */
    List<UpdateVlannetInput> deleteOspfAndArea(List<ExternalGatewayDto> externalGatewayDtos,
                                               VirtualNetWork virtualNetWorkDto, boolean ignoreCheck);

    /**
     * 基于外出口 查询路由信息，用于Ospf接口配置，定序
     *
     * @param vnId vnid
     * @param extIds 外出口ID
     * @param includeLeaf 是否包含上连洞P物理接口
     * @return OSPF信息 MAP<extId, OSPF>
     */
    Map<String, List<OspfDto>> queryExtOspfsMap(String vnId, List<String> extIds, boolean includeLeaf)
            throws BaseException;

    /**
     * 外出口 添加OSPF配置
     *
     * @param vnId vnId
     * @param externalGatewayDto 外出口配置
     * @return VN列表
     */
    List<UpdateVlannetInput> createOspfConfig(String vnId, ExternalGatewayDto externalGatewayDto)
            throws BaseException;

    /**
     * 外出口 更新OSPF配置
     *
     * @param vnId vnId
     * @param externalGatewayDto 外出口配置
     * @param oldVirtualNetWorkDto 旧的VirtualNetWorkDto
     * @param ignoreCheck 是否跳过校验，true跳过
     * @return VN列表
     * @throws BaseException 异常抛出
     */
    List<UpdateVlannetInput> updateOspfConfig(String vnId, ExternalGatewayDto externalGatewayDto,
                                              VirtualNetWork oldVirtualNetWorkDto, boolean ignoreCheck)
            throws BaseException;

    /**
     * 外出口 删除OSPF配置
     *
     * @param vnId vnId
     * @param externalGatewayDto 外出口配置
     * @return VN列表
     * @throws BaseException 异常抛出
     */
    List<UpdateVlannetInput> deleteOspfConfig(String vnId, ExternalGatewayDto externalGatewayDto)
            throws BaseException;

    /**
     * 注册下发回调
     *
     * @param ospfCallback OSPF回调接口
     */
    void addCallback(IOspfCallback ospfCallback);
}
