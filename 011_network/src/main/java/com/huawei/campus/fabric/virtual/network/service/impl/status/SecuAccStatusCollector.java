/*
 * Gets the security-access deploy status of each virtual network through an RPC service and turns
 * it into StatusType values keyed by network id. collect makes one blocking call per network, one
 * after another, and statusAdapter maps each returned status. If a reply has no result, that
 * network is recorded as DEPLOYING instead of failed. An interrupted or failed call stops the
 * whole collection and is converted to BaseException.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.status;

import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.virtual.network.service.api.status.IStatusCollector;
import com.huawei.campus.fabric.virtual.network.service.provider.VirtualNetworkServiceProvider;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.GetSecuAccDeployStatusInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.GetSecuAccDeployStatusOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.HuaweiAcCampusFabricSecuaccCmptService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.DeployStatus;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Get security access deploy status.
 *
 */
public class SecuAccStatusCollector implements IStatusCollector {
    private static final Logger LOGGER = LoggerFactory.getLogger(SecuAccStatusCollector.class);

    /**
     * Stored map exposed through the getter and setter; collect builds and returns its own map and
     * does not touch this field.
     */
    private Map<String, StatusType> status;

    public Map<String, StatusType> getStatus() {
        return status;
    }

    public void setStatus(Map<String, StatusType> status) {
        this.status = status;
    }

    /**
     * query status.
     *
     * @param gid gid
     * @param vnIds vnIds
     * @return status
     * @throws BaseException query status fail.
     */
    @Override
    public Map<String, StatusType> collect(String gid, List<String> vnIds) throws BaseException {
        Map<String, StatusType> secuAccMap = new HashMap<>();
        // A null or empty id list returns an empty map and makes no RPC.
        if (CollectionUtil.isCollectionEmpty(vnIds)) {
            LOGGER.warn("No vn to collect secuAccMap.");
            return secuAccMap;
        }
        try {
            for (String vnId : vnIds) {
                GetSecuAccDeployStatusInputBuilder inputBuilder = new GetSecuAccDeployStatusInputBuilder();
                inputBuilder.setGid(gid);
                inputBuilder.setVnId(vnId);
                Future<RpcResult<GetSecuAccDeployStatusOutput>> future = VirtualNetworkServiceProvider
                    .getServiceForRpc(HuaweiAcCampusFabricSecuaccCmptService.class)
                    .getSecuAccDeployStatus(inputBuilder.build());
                // get() blocks until the call finishes, so N networks cost N calls made one after
                // another.
                RpcResult<GetSecuAccDeployStatusOutput> rpcResult = future.get();
                // A missing reply or result is reported as still deploying rather than as failed.
                if (null == rpcResult || null == rpcResult.getResult()) {
                    LOGGER.info("Collect security access status failed.");
                    secuAccMap.put(vnId, StatusType.DEPLOYING);
                } else {
                    DeployStatus tStatus = rpcResult.getResult().getStatus();
                    secuAccMap.put(vnId, statusAdapter(tStatus));
                }
            }
            LOGGER.info("Collect security access status. secuAccMap = {}", secuAccMap);
            return secuAccMap;
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.info("Collect security access status failed.", e);
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }

    /**
     * Success maps to DEPLOYED and Sending maps to DEPLOYING; every other deploy status is treated
     * as DEPLOY_FAILED.
     */
    private StatusType statusAdapter(DeployStatus tStatus) {
        switch (tStatus) {
            case Success:
                return StatusType.DEPLOYED;
            case Sending:
                return StatusType.DEPLOYING;
            default:
                return StatusType.DEPLOY_FAILED;
        }
    }
}
