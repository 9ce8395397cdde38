/*
 * Builds the create, update and delete RPC inputs for an external gateway from the stored gateway
 * entity. The create input is filled from the entity plus fixed defaults and one fabric entry. The
 * update input is seeded from the gateway's current state, fetched through the external-gateway
 * query RPC, and then overlays the service IP pool and context. The delete input carries the id,
 * plus a context holding a JSON passthrough for shared VRF gateways. Gateway type, VRF name and
 * fabric role are all chosen from the entity's VRF type, so shared and exclusive gateways differ
 * only in those fields.
 */
package com.huawei.campus.fabric.virtual.network.service.util.externalgateway.dcnmodel;

import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.service.api.Passthrough;
import com.huawei.campus.fabric.virtual.network.service.provider.VirtualNetworkServiceProvider;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.CreateExternalGatewayInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.CreateExternalGatewayInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.DeleteExternalGatewayInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.DeleteExternalGatewayInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.HuaweiAcIapiSvoExternalGatewayService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.QueryExternalGatewayInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.QueryExternalGatewayOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.UpdateExternalGatewayInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.UpdateExternalGatewayInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.ExternalGatewayType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.ExtgwFabricRole;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.gateway.rev160914.InterfaceType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.gateway.rev160914.RouteExportModel;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.gateway.rev160914.external.gateway.param.Fabrics;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.gateway.rev160914.external.gateway.param.FabricsBuilder;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * dcn solution
 *
 */
public final class DCNExtGatewayUtil {
    private static final Logger LOG = LoggerFactory.getLogger(DCNExtGatewayUtil.class);

    private DCNExtGatewayUtil() {
    }

    /**
     * build update external-gateways input.
     *
     * @param gateway external-gateway
     * @param deviceList dcn create interface param
     * @param serviceId service id
     * @return UpdateExternalGatewayInput
     * @throws BaseException exception
     */
    public static UpdateExternalGatewayInput buildInput4Update(ExternalGatewayEntity gateway,
            List<ExternalGatewayDeviceEntity> deviceList, String serviceId)
            throws BaseException {
        // The builder starts empty; apart from the service IP pool and context, every field comes
        // from the query result through fieldsFrom below.
        UpdateExternalGatewayInputBuilder builder = new UpdateExternalGatewayInputBuilder();
        RpcResult<QueryExternalGatewayOutput> rpcResult;
        try {
            // The query is keyed only by the gateway id.
            QueryExternalGatewayInputBuilder inputBuilder = new QueryExternalGatewayInputBuilder()
                    .setId(Uuid.getDefaultInstance(gateway.getId()));
            // get() blocks the calling thread until the RPC completes; interruption or RPC failure
            // surfaces as the exceptions caught at the end of this method.
            rpcResult = VirtualNetworkServiceProvider.getServiceForRpc(HuaweiAcIapiSvoExternalGatewayService.class)
                    .queryExternalGateway(inputBuilder.build()).get();
            // A null result, an unsuccessful result and a successful result without payload are
            // all handled alike, so callers never receive a partially built input.
            if (null == rpcResult || !rpcResult.isSuccessful() || null == rpcResult.getResult()) {
                LOG.error("Get DCN external gateway info failed.");
                throw new BusinessException("Get DCN external gateway info failed");
            }
            LOG.info("Get DCN external gateway info {}.", rpcResult.getResult());
            // fieldsFrom copies every field shared with the query output, so the update resends
            // the gateway's current state. The two setters after it must stay after it, or the
            // copied values would overwrite them.
            builder.fieldsFrom(rpcResult.getResult());
            // The entity keeps its service IPs as one string; CommonStringUtil turns it into the
            // list the RPC expects.
            builder.setServiceIpPool(CommonStringUtil.fromStringToList(gateway.getServiceIp()));
            // The update context is the caller's service id, whereas create uses the gateway id.
            builder.setContext(serviceId);
            return builder.build();
        } catch (InterruptedException | ExecutionException exp) {
            LOG.error("Get DCN external gateway info fail.");
            throw new BusinessException("Get DCN external gateway info failed", exp);
        }
    }

    /**
     * build create external-gateways input.
     *
     * @param gateway external-gateway
     * @return CreateExternalGatewayInput
     */
    public static CreateExternalGatewayInput buildInput4Create(ExternalGatewayEntity gateway) {
        CreateExternalGatewayInputBuilder builder = new CreateExternalGatewayInputBuilder();
        // Context and id both come from the gateway id.
        builder.setContext(gateway.getId());
        builder.setId(new Uuid(gateway.getId()));
        // The tenant id is first normalised to UUID string form, the same conversion the tenant
        // query in DCNExtTenantUtil uses.
        builder.setTenantId(Uuid.getDefaultInstance(CommonUuidUtil.convertToUuidStr(gateway.getTenantId())));
        // Name and tenant id are joined with no separator; for example, name "gw1" and tenant "t9"
        // give "gw1t9".
        builder.setName(gateway.getName() + gateway.getTenantId());
        // Shared maps to L3ShareExport with the VRF name, and exclusive maps to L3Monopolize
        // without one. Any other value, including null, leaves the type unset because equals on a
        // constant is false.
        if (VrfType.SHARED.equals(gateway.getVrfType())) {
            builder.setType(ExternalGatewayType.L3ShareExport);
            builder.setVrfName(gateway.getVrfName());
        } else if (VrfType.EXCLUSIVE.equals(gateway.getVrfType())) {
            builder.setType(ExternalGatewayType.L3Monopolize);
        }
        builder.setPreConfigured(false);
        // Route export, interface type and the boolean flags are fixed defaults, independent of
        // the entity.
        builder.setRouteExportModel(RouteExportModel.Ondemand);
        builder.setIntefaceType(InterfaceType.Default);
        builder.setServiceIpPool(CommonStringUtil.fromStringToList(gateway.getServiceIp()));
        builder.setAllShared(Boolean.FALSE);
        builder.setPreConfigured(Boolean.FALSE);
        builder.setServiceIpDefaultPolicy(Boolean.FALSE);
        builder.setTelcoGateway(Boolean.FALSE);
        // A create always carries exactly one fabric, built from the entity's fabric id.
        List<Fabrics> fabricList = new ArrayList<>();
        fabricList.add(buildFabric(gateway));
        builder.setFabrics(fabricList);
        return builder.build();
    }

    /**
     * build delete external-gateways input.
     *
     * @param gatewayId external-gateway id
     * @param vrfType VrfType
     * @param passthrough Passthrough
     * @return DeleteExternalGatewayInput
     */
    public static DeleteExternalGatewayInput buildInput4Delete(String gatewayId, VrfType vrfType,
            Passthrough passthrough) {
        DeleteExternalGatewayInputBuilder builder = new DeleteExternalGatewayInputBuilder();
        builder.setId(new Uuid(gatewayId));
        // The passthrough is serialised with the shared Gson instance before the VRF check, so its
        // JSON reflects the caller's object as given.
        String passthroughStr = GeneralConstants.GSON.toJson(passthrough);
        // only shared vrf gateways carry the passthrough context
        if (VrfType.SHARED.equals(vrfType)) {
            // The context format is gatewayId + "_pass_" + JSON, the same shape DCNInterfaceUtil
            // uses for interface creation. Exclusive gateways and a null vrfType get no context at
            // all.
            builder.setContext(gatewayId + "_pass_" + passthroughStr);
        }
        return builder.build();
    }

    /**
     * build  external-gateway fabric
     *
     * @param gateway external-gateway
     * @return Fabrics
     */
    private static Fabrics buildFabric(ExternalGatewayEntity gateway) {
        // Only shared gateways set the Master role; any other VRF type leaves the fabric with just
        // its id.
        FabricsBuilder builder = new FabricsBuilder();
        builder.setFabricId(gateway.getFabricId());
        if (VrfType.SHARED.equals(gateway.getVrfType())) {
            builder.setFabricRole(ExtgwFabricRole.Master);
        }
        return builder.build();
    }

}
