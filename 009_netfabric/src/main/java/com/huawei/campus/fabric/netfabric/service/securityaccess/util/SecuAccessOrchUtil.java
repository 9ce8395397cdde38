/*
 * Helpers for security access orchestration. queryBdInfoByVnId makes one blocking logic switch RPC
 * for a VN and maps each returned switch id to its BD value; on a failed or empty response it
 * returns an empty map instead of throwing. collectDynamicVlans sorts the VLANs of a VlanParam
 * into two caller-supplied sets by VLAN type.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.util;

import com.huawei.campus.fabric.netfabric.service.util.RpcUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VlanParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VlanType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan.list.Vlans;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.GetLogicSwitchInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.GetLogicSwitchOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.HuaweiAcIapiSvoLogicSwitchsService;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 安全采集编排层util
 */
public final class SecuAccessOrchUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SecuAccessOrchUtil.class);

    /**
     * Page size sent with the single logic switch query; no further pages are requested, so only
     * what one response returns is mapped.
     */
    private static final long LOGIC_PORT_QUERY_SIZE = 300;

    private SecuAccessOrchUtil() {}

    /**
     * 通过VN查询BD信息
     *
     * @param vnId VN
     * @return BD信息
     * @throws BusinessException Business exception
     */
    public static Map<String, Integer> queryBdInfoByVnId(String vnId) throws BusinessException {
        Map<String, Integer> queryResult = new HashMap<>();
        try {
            GetLogicSwitchInputBuilder getLogicSwitchInputBuilder = new GetLogicSwitchInputBuilder();
            getLogicSwitchInputBuilder.setAppId(vnId);
            getLogicSwitchInputBuilder.setPageSize(LOGIC_PORT_QUERY_SIZE);
            HuaweiAcIapiSvoLogicSwitchsService logicSwitchsService =
                    RpcUtil.getRpcService(HuaweiAcIapiSvoLogicSwitchsService.class);
            // get() blocks the calling thread until the RPC future completes.
            RpcResult<GetLogicSwitchOutput> output =
                    logicSwitchsService.getLogicSwitch(getLogicSwitchInputBuilder.build()).get();
            // An unsuccessful result, or a missing result or payload, yields the empty map rather
            // than an exception.
            if (null == output || !output.isSuccessful() || null == output.getResult()) {
                return queryResult;
            }
            LOGGER.info("Get BD Info Success");
            GetLogicSwitchOutput searchResult = output.getResult();
            // Each switch id becomes a key with its BD as the value; if an id repeats, the later
            // entry overwrites the earlier one.
            searchResult.getLogicSwitch().forEach(sw -> {
                queryResult.put(sw.getId().getValue(), sw.getBd().getValue());
            });
        } catch (ExecutionException | InterruptedException e) {
            // Both exceptions can only arise from get(), before any entry is added, so after
            // logging the method returns an empty map.
            LOGGER.error("Failed to query logic switch 4 internal exception.", e);
        }
        return queryResult;
    }

    /**
     * 收集动态VLAN
     *
     * @param vlanParam  已选择的VLAN池
     * @param dynamicVlans   接入VLAN集合
     * @param dynvoiceVlans  语音VLAN集合
     */
    public static void collectDynamicVlans(VlanParam vlanParam, Set<Short> dynamicVlans, Set<Short> dynvoiceVlans) {
        // Pool and Dynamic types go into dynamicVlans, Dynvoice goes into dynvoiceVlans, and any
        // other type is ignored. For example, Pool 10, Dynvoice 20 and Dynamic 30 give dynamic
        // {10, 30} and voice {20}; the sets absorb duplicate ids.
        for (Vlans vlan : vlanParam.getVlans()) {
            if (vlan.getType().equals(VlanType.Pool) || vlan.getType().equals(VlanType.Dynamic)) {
                dynamicVlans.add(vlan.getId());
            } else if (vlan.getType().equals(VlanType.Dynvoice)) {
                dynvoiceVlans.add(vlan.getId());
            }
        }
    }
}
