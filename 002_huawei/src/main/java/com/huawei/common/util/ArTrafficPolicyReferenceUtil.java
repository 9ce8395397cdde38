/*
 * Removes the traffic-policy references that the configuration service holds for networks
 * delivered to a device. decreaseReferencePolicys reads a template's config content as a
 * NetworkBusiness and walks its networks. For each network with an id, it calls
 * decreaseReferencePolicy once for the down policy and once for the up policy, whenever those ids
 * are not blank. decreaseReferencePolicy builds a DEL request keyed by policy, device and source
 * network, and sends it through the shared INeReferenceApi instance. A BusinessException from any
 * call stops the loop and propagates to the caller.
 */
package com.huawei.common.util;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.nereference.INeReferenceApi;
import com.huawei.campus.cfgservice.spi.nereference.model.NeSpiEntity;
import com.huawei.campus.cfgservice.spi.nereference.model.TrafficSpiEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.NetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.Network;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 网络流策略引用工具类
 *
 */
public final class ArTrafficPolicyReferenceUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArTrafficPolicyReferenceUtil.class);

    private ArTrafficPolicyReferenceUtil() {
    }

    /**
     * 调用cfg服务删除网络策略引用
     *
     * @param policyId  policyId
     * @param deviceId  deviceId
     * @param sourceId  sourceId
     * @throws BusinessException BusinessException
     */
    public static void decreaseReferencePolicy(String policyId, String deviceId, String sourceId)
        throws BusinessException {
        // The request names the reference by three values: the policy id, the device id set as the
        // NE id, and the referencing network as its source.
        TrafficSpiEntity param = new TrafficSpiEntity();

        // 设置参数
        param.setNeId(deviceId);
        param.setAction(NeSpiEntity.ActionEnum.DEL);
        param.setId(policyId);
        param.setSourceId(sourceId);
        // The source type is fixed to network, which matches the network ids that
        // decreaseReferencePolicys passes as sourceId.
        param.setSourceType("network");

        // Any failure from the reference API propagates as BusinessException, and no retry or
        // logging happens here.
        INeReferenceApi.getInstance().delNeReference(param);
    }

    /**
     * 调用cfg服务删除下发内容中的网络流策略引用
     *
     * @param configTemplate 下发内容
     * @param deviceId 设备id
     * @throws BusinessException BusinessException
     */
    public static void decreaseReferencePolicys(ConfigTemplate configTemplate, String deviceId)
        throws BusinessException {
        // The template's config content must be a NetworkBusiness, because the cast below throws
        // ClassCastException for any other DataObject type.
        LOGGER.info("decreaseReferencePolicys configTemplate={}", CommonEncodeForLog.commonEncodeForLog(configTemplate));
        // 从configTemplate对象中获取bean
        DataObject dataObject = configTemplate.getConfigContent();
        // 转换成NetworkBusiness
        List<Network> tempDeployNetworkList = ((NetworkBusiness) dataObject).getNetwork();
        // A null or empty network list means there are no references to remove, so the method
        // returns without calling the service.
        if (CollectionUtil.isCollectionEmpty(tempDeployNetworkList)) {
            return;
        }

        // 遍历所有的network
        for (Network network : tempDeployNetworkList) {
            String sourceId = network.getId();
            // Networks without an id are skipped, because the id becomes the sourceId of every
            // removal request for that network.
            if (StringUtil.isStringEmpty(sourceId)) {
                continue;
            }

            // Blank or whitespace-only policy ids are skipped; for example, a network with only an
            // up policy triggers a single removal.
            if (!StringUtil.isTrimStrEmpty(network.getDownTrafficPolicyId())) {
                decreaseReferencePolicy(network.getDownTrafficPolicyId(), deviceId, sourceId);
            }

            // The up policy is checked on its own, so a network with both policies produces two
            // DEL calls that share the same sourceId.
            if (!StringUtil.isTrimStrEmpty(network.getUpTrafficPolicyId())) {
                decreaseReferencePolicy(network.getUpTrafficPolicyId(), deviceId, sourceId);
            }
        }
    }

}
