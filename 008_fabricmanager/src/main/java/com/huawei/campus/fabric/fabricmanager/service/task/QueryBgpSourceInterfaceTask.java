/*
 * Resolves the IP and mask of each requested loopback on its device, then sends every resolved
 * loopback to one distributed transaction run with FabricSetVtepIpRule and waits for it to finish.
 * call() returns the first resolved loopback only when the transaction's future reports success.
 * Empty input, nothing resolved, a failed or null future, or an interrupted or failed wait all
 * make call() return null. getLoopbackFromDevice feeds call() and keeps whatever it collected
 * before a ServiceException stopped it.
 */
package com.huawei.campus.fabric.fabricmanager.service.task;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.fabric.fabricmanager.model.service.common.LoopbackDetail;
import com.huawei.campus.fabric.fabricmanager.service.rule.fabric.FabricSetVtepIpRule;
import com.huawei.campus.fabric.spi.nefabric.NeFabricMgrServiceSpi;
import com.huawei.campus.southboundservice.nefabric.client.model.GetLoopbackParam;
import com.huawei.campus.southboundservice.nefabric.client.model.LoopbackInfoDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.NeType;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Queries the loopback interfaces used as BGP source and sets them as VTEP IP.
 *
 */
public class QueryBgpSourceInterfaceTask implements Callable<LoopbackDetail> {
    private static final Logger log = LoggerFactory.getLogger(QueryBgpSourceInterfaceTask.class);

    /**
     * Set once at construction and read only by call(); a null or empty list makes call() return
     * null before any device is queried.
     */
    private final List<LoopbackDetail> queryLoopbackInput;

    /**
     * Constructor.
     *
     * @param queryInput queryInput
     */
    public QueryBgpSourceInterfaceTask(List<LoopbackDetail> queryInput) {
        this.queryLoopbackInput = queryInput;
    }

    @Override
    public LoopbackDetail call() {
        log.info("Begin to QueryBgpSourceInterfaceTask with {}", queryLoopbackInput);
        if (CollectionUtil.isCollectionEmpty(queryLoopbackInput)) {
            return null;
        }
        // Loopbacks whose device query returns null are dropped, so the transaction may cover
        // fewer loopbacks than were requested.
        List<LoopbackDetail> loopbackDetails = getLoopbackFromDevice(queryLoopbackInput);
        if (CollectionUtil.isCollectionEmpty(loopbackDetails)) {
            return null;
        }

        try {
            Future<RpcResult<Void>> future =
                DistributeTransactionUtil.createAndStartDtInstance("fabric-manager", null, null,
                    FabricSetVtepIpRule.class, loopbackDetails.toArray(new LoopbackDetail[0]));
            // A null future and an unsuccessful RpcResult both count as failure; get() blocks
            // until the transaction completes.
            if (null == future || !future.get().isSuccessful()) {
                log.error("Failed to set VTEP IP.", loopbackDetails);
                return null;
            }
            // All resolved loopbacks went to the transaction, but only the first in input order is
            // returned.
            return loopbackDetails.get(0);
        } catch (InterruptedException | ExecutionException exe) {
            log.error("QueryBgpSourceInterfaceTask run error.", exe);
        } finally {
            log.info("QueryBgpSourceInterfaceTask run end.");
        }
        // Reached only after the catch block above, so an interrupted or failed wait yields null.
        return null;
    }

    private List<LoopbackDetail> getLoopbackFromDevice(List<LoopbackDetail> input) {
        if (CollectionUtil.isCollectionEmpty(input)) {
            return Collections.emptyList();
        }

        List<LoopbackDetail> list = new ArrayList<>();
        try {
            for (LoopbackDetail detailt : input) {
                GetLoopbackParam qryDto = new GetLoopbackParam();
                qryDto.setNeId(detailt.getDeviceId());
                // The name is type followed by number, so a type "LoopBack" with number 1 gives
                // "LoopBack1".
                qryDto.setLoopbackName(detailt.getType() + detailt.getNumber());
                // The device type sent with every query is always Lsw.
                qryDto.setNeType(NeType.Lsw.toString());
                LoopbackInfoDto qryRet = NeFabricMgrServiceSpi.getLoopbackIp(qryDto);
                if (qryRet != null) {
                    list.add(new LoopbackDetail(detailt, qryRet.getLoopbackIp(), qryRet.getLoopbackMask()));
                }
            }
        } catch (ServiceException exe) {
            // The try wraps the whole loop, so the first failing query ends it; loopbacks resolved
            // before the failure are still returned.
            log.error("Failed to get loopback info.", exe);
        }
        return list;
    }
}
