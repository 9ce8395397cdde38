package com.huawei.campus.fabric.virtual.network.model.ospf.api;

import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.ospf.dto.InterconItf;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.vlannet.action.rev180417.UpdateVlannetInput;

/**
 * 更新OSPF配置回调接口
 *
 */
public interface IOspfCallback {
    /**
     * oss 下发 ospf 配置
     *
     * @param vnId 虚拟网络id
     * @param externalGatewayDto 出口
     * @param ospfRedistParas 重分布参数
     * @return VN列表
     * @throws BaseException 异常抛出
     */
    List<UpdateVlannetInput> updateOspfCfg(String vnId, ExternalGatewayDto externalGatewayDto,
                                           List<InterconItf> ospfRedistParas) throws BaseException;
}
