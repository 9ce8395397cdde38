package com.huawei.campus.fabric.virtual.network.service.impl;

import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.ospf.api.IOspfCallback;
import com.huawei.campus.fabric.virtual.network.model.ospf.api.IOspfService;
import com.huawei.campus.fabric.virtual.network.model.ospf.dto.OspfDto;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.process.ospf.OspfAreaSouth;
import com.huawei.campus.fabric.virtual.network.service.process.ospf.OspfPolicySouth;
import com.huawei.campus.fabric.virtual.network.service.process.ospf.OspfProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.vlannet.action.rev180417.UpdateVlannetInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * OSPF策略相关
 */
@Service
public class OspfServiceImpl implements IOspfService {
    /**
     * Every method delegates to a process singleton and adds no checks of its own, so validation
     * and errors come from the delegates.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(OspfServiceImpl.class);

    /**
     * 注册下发结果回调
     *
     * @param callback 回调
     */
    @Override
    public void addCallback(IOspfCallback callback) {
        LOGGER.info("Add callback begin.");
        // Callbacks are registered with OspfProcess, the same singleton that creates, updates and
        // deletes the OSPF config below.
        OspfProcess.INSTANCE.callBack(callback);
    }

    /**
     * 更新ospf,area,export-route等配置
     *
     * @param vn            VN数据
     * @param extgatewaysMap 需要下发ospf信息的extgatewayId对应的extgateway映射
     * @param gid           datacenterId
     * @return NetconfInput
     * @throws BaseException 封装底层异常为业务异常
     */
    @Override
    public List<UpdateVlannetInput> updateExtsOspf(String gid, VirtualNetWork vn,
                                         Map<String, List<ExternalGatewayDto>> extgatewaysMap)
            throws BaseException {
        // VN-wide updates for several external gateways go through OspfPolicySouth rather than
        // OspfProcess.
        return OspfPolicySouth.INSTANCE.updateExtsOspf(gid, vn, extgatewaysMap);
    }

    /**
     * extOspfsMap
     *
     * @param gid 数据中心id
     * @param extIds 外部网关id
     * @param isInner 内外
     * @return OspfDto
     * @throws BaseException 封装底层异常为业务异常
     */
    @Override
    public Map<String, List<OspfDto>> queryExtOspfsMap(String gid, List<String> extIds, boolean isInner)
        throws BaseException {
        // isInner is passed through unchanged and decides which side the OSPF entries are queried
        // for.
        return OspfProcess.INSTANCE.queryExtOspfsMap(gid, extIds, isInner);
    }

    /**
     * 删除外部网关的OSPF及area配置
     *
     * @param inputs        外部网关列表
     * @param vn            VN数据
     * @param isDistruibute 是否分布式
     * @return NetconfInput
     */
    @Override
    public List<UpdateVlannetInput> deleteOspfAndArea(List<ExternalGatewayDto> inputs, VirtualNetWork vn,
                                                      boolean isDistruibute) {
        // Deleting OSPF together with its areas goes through OspfAreaSouth. Unlike the other
        // operations, it takes no gid and declares no BaseException.
        return OspfAreaSouth.INSTANCE.deleteOspfAndArea(inputs, vn, isDistruibute);
    }

    /**
     * 创建外部网关OSPF配置
     *
     * @param gid   gid
     * @param input 外部网关对象
     * @return NetconfInput
     * @throws BaseException 基础异常
     */
    @Override
    public List<UpdateVlannetInput> createOspfConfig(String gid, ExternalGatewayDto input) throws BaseException {
        return OspfProcess.INSTANCE.createOspfConfig(gid, input);
    }


    /**
     * 更新外部网关OSPF配置
     *
     * @param gid           gid
     * @param input         外部网关对象
     * @param vn            VN数据
     * @param isExtChange   是否更新外部网关
     * @return NetconfInput
     * @throws BaseException 基础异常
     */
    @Override
    public List<UpdateVlannetInput> updateOspfConfig(String gid, ExternalGatewayDto input, VirtualNetWork vn,
                                                     boolean isExtChange) throws BaseException {
        // isExtChange and the VN are passed through unchanged to OspfProcess.
        return OspfProcess.INSTANCE.updateOspfConfig(gid, input, vn, isExtChange);
    }

    /**
     * deleteOspfConfig
     *
     * @param gid   gid
     * @param input extgateway
     * @return NetconfInput
     * @throws BaseException baseException
     */
    @Override
    public List<UpdateVlannetInput> deleteOspfConfig(String gid, ExternalGatewayDto input) throws BaseException {
        return OspfProcess.INSTANCE.deleteOspfConfig(gid, input);
    }
}
