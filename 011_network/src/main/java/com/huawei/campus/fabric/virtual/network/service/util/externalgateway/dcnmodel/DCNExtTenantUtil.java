/*
 * Produces the tenant update input that adds or removes an external gateway in the tenant's
 * used-external-gateway list when a gateway connection is added or deleted. It fetches the
 * tenant's current parameters through the tenant list RPC and copies the first returned entry into
 * the update builder. It then makes sure the resource pool has a used gateway list, and appends or
 * removes the gateway id. L2 networks return null before any RPC is made, so callers must handle a
 * null result.
 */
package com.huawei.campus.fabric.virtual.network.service.util.externalgateway.dcnmodel;

import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.provider.VirtualNetworkServiceProvider;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.GetTenantListInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.GetTenantListOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.HuaweiAcIapiSvoTenantService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.UpdateTenantInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.UpdateTenantInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.resource.pool.UsedExtGw;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.resource.pool.UsedExtGwBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.ResPoolBuilder;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DCN solution external gateway util
 *
 */
public final class DCNExtTenantUtil {
    private static final Logger LOG = LoggerFactory.getLogger(DCNExtTenantUtil.class);

    private DCNExtTenantUtil() {
    }

    /**
     * update tenant info for add or delete gateway
     *
     * @param input externalGateway
     * @param isAdd add or delete
     * @return UpdateTenantInput dcn update tenant input
     * @throws BaseException baseException
     */
    public static UpdateTenantInput getTenantInfo(ExternalGatewayDto input, boolean isAdd)
            throws BaseException {
        // if network is L2, return null
        if (NetworkTypeUtil.isL2Network(input.getNetworkType())) {
            return null;
        }
        // The builder ends up holding the tenant's full current state, so the update changes only
        // the used gateway list and the sync flag.
        UpdateTenantInputBuilder builder = new UpdateTenantInputBuilder();
        RpcResult<GetTenantListOutput> rpcResult;
        GetTenantListOutput result;
        try {
            // The tenant id is normalised to UUID string form before lookup, matching the
            // conversion used when the gateway is created.
            GetTenantListInputBuilder inputBuilder = new GetTenantListInputBuilder()
                    .setId(Uuid.getDefaultInstance(CommonUuidUtil.convertToUuidStr(input.getTenantId())));
            rpcResult = VirtualNetworkServiceProvider.getServiceForRpc(HuaweiAcIapiSvoTenantService.class)
                    .getTenantList(inputBuilder.build()).get();

            // An empty tenant list also counts as failure, because the first entry is read below.
            if (null == rpcResult || !rpcResult.isSuccessful() || null == rpcResult.getResult()
                    || CollectionUtil.isCollectionEmpty(rpcResult.getResult().getTenantParam())) {
                LOG.error("Get DCN tenant info failed.");
                throw new BusinessException("get tenantId failed");
            }
            result = rpcResult.getResult();
            // Only the first returned tenant is used; the query is keyed by a single tenant id.
            builder.fieldsFrom(result.getTenantParam().get(0));
            builder.setSyncPlatformTenant(false);
        } catch (InterruptedException | ExecutionException exp) {
            // Interruption and RPC failure are both rethrown as BusinessException with the cause
            // kept; the BusinessException thrown above passes through uncaught.
            LOG.error("Get DCN tenant info failed.");
            throw new BusinessException("get tenantId failed.", exp);
        }

        ResPoolBuilder resPoolBuilder = new ResPoolBuilder();
        // The pool is rebuilt from the copied one. When the pool or its used gateway list is
        // absent, a fresh empty list is installed so that the add or remove below always has a
        // list to change.
        resPoolBuilder.fieldsFrom(builder.getResPool());
        if (null == builder.getResPool() || null == builder.getResPool().getUsedExtGw()) {
            List<UsedExtGw> usedExtGwList = new ArrayList<>();
            resPoolBuilder.setUsedExtGw(usedExtGwList);
        }
        // Replacing the pool here is what makes builder.getResPool() below return the pool whose
        // list was just ensured.
        builder.setResPool(resPoolBuilder.build());

        // update gateway list for add or delete
        if (isAdd) {
            // if add connection, tenant used external gateway list add input gateway id
            UsedExtGwBuilder usedExtGwBuilder = new UsedExtGwBuilder();
            usedExtGwBuilder.setId(Uuid.getDefaultInstance(input.getId()));
            // The entry is appended straight into the list returned by the getter, so it is part
            // of the pool the builder builds. There is no duplicate check, so an id already
            // present is listed twice.
            builder.getResPool().getUsedExtGw().add(usedExtGwBuilder.build());
        } else {
            // if delete connection, tenant used external gateway list remove input gateway id
            Iterator<UsedExtGw> iter = builder.getResPool().getUsedExtGw().iterator();
            // Every entry whose id value equals the input id is removed, duplicates included. When
            // nothing matches, the list is left unchanged.
            while (iter.hasNext()) {
                String gwId = iter.next().getId().getValue();
                if (input.getId().equals(gwId)) {
                    iter.remove();
                }
            }
        }
        // The result is a full tenant update: the copied tenant fields with the sync flag off and
        // the adjusted gateway list.
        return builder.build();
    }
}
