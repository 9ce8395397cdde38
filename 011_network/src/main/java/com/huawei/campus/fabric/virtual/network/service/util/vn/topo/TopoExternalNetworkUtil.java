/*
 * Builds topology DTOs for external networks and wraps the RPC lookups behind them.
 * externalNetworkToDto fills an ExternalNetworkElementDto from an RPC-provided
 * ExternalNetworkParam. It names the element from the gateway record found through the
 * Spring-registered IExternalGatewayService when one exists, and from the parameter otherwise.
 * Each RPC service is fetched from VirtualNetworkServiceProvider on every call, and each query
 * blocks on the returned future. Lookup failures mostly become null results rather than
 * exceptions, so callers must check for null; queryExternalNetwork throws only when its RPC
 * service cannot be obtained.
 */
package com.huawei.campus.fabric.virtual.network.service.util.vn.topo;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.api.IExternalGatewayService;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.provider.VirtualNetworkServiceProvider;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.ExternalNetworkElementDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.TopoGatewayType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.TopoNodeType;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.concurrent.ExecutionException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.HuaweiAcIapiSvoExternalGatewayService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.QueryExternalGatewayInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.QueryExternalGatewayOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.GetExternalNetworkListInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.GetExternalNetworkListOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.HuaweiAcIapiSvoExternalNetworkService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.network.rev160918.external.network.param.list.ExternalNetworkParam;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless holder of static helpers; the private constructor keeps it from being instantiated.
 */
public final class TopoExternalNetworkUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(TopoExternalNetworkUtil.class);

    private TopoExternalNetworkUtil() {

    }

    /**
     * Convert external network to the standard dto.
     *
     * @param externalNetworkParam external network
     * @return standard dto
     */
    public static ExternalNetworkElementDto externalNetworkToDto(ExternalNetworkParam externalNetworkParam) {
        // The id is taken from the parameter's Uuid wrapper and is also the key for the gateway
        // lookup below, so it must be set first.
        ExternalNetworkElementDto elementDto = new ExternalNetworkElementDto();
        elementDto.setTopoNodeType(TopoNodeType.EXTERNALNETWORK);
        elementDto.setId(externalNetworkParam.getId().getValue());
        // A null gateway makes both the element name and the gateway name fall back to the values
        // carried by externalNetworkParam. The gateway is null either because none matched or
        // because the service threw BaseException.
        ExternalGatewayDto gateway = getExternalGatewayById(elementDto.getId());
        elementDto.setName(gateway != null ? gateway.getName() : externalNetworkParam.getName());

        QueryExternalGatewayOutput queryExternalGatewayOutput =
            queryExternalGatewayById(externalNetworkParam.getExternalGatewayId());
        LOGGER.info("Query externalGateway by gateway id, queryExternalGatewayOutput = {}",
            queryExternalGatewayOutput);

        // The gateway type is fixed to PRIVATESHARE for every element built here, whatever the
        // queried gateway holds.
        elementDto.setTopoGatewayType(TopoGatewayType.PRIVATESHARE);
        elementDto.setGatewayName(gateway != null ? gateway.getName() : externalNetworkParam.getExternalGatewayName());
        return elementDto;
    }

    /**
     * Get the external gateway by id.
     *
     * @param id the id
     * @return the external gateway
     */
    public static ExternalGatewayDto getExternalGatewayById(String id) {
        try {
            // The service takes a DTO as its query, so only the id is set on a fresh
            // ExternalGatewayDto, and the first argument is passed as null.
            ExternalGatewayDto input = new ExternalGatewayDto();
            input.setId(id);
            return SpringBeanFactory.getBean(IExternalGatewayService.class).queryExternalGatewayById(null, input);
        } catch (BaseException e) {
            LOGGER.warn("Get external gateway fail.");
            return null;
        }
    }

    /**
     * Returns the RPC output for one gateway, or null in several cases: the RPC service is
     * unavailable, the call fails or has no result, or the wait is interrupted or fails. None of
     * these cases throws.
     */
    private static QueryExternalGatewayOutput queryExternalGatewayById(String externalGatewayId) {
        try {
            HuaweiAcIapiSvoExternalGatewayService externalGatewayService =
                VirtualNetworkServiceProvider.getServiceForRpc(HuaweiAcIapiSvoExternalGatewayService.class);
            if (null == externalGatewayService) {
                return null;
            }
            QueryExternalGatewayInputBuilder queryExternalGatewayInputBuilder =
                new QueryExternalGatewayInputBuilder();
            queryExternalGatewayInputBuilder.setId(new Uuid(externalGatewayId));

            // 调接口获取外部网关信息，若接口返回异常则返回null
            RpcResult<QueryExternalGatewayOutput> output =
                externalGatewayService.queryExternalGateway(queryExternalGatewayInputBuilder.build()).get();
            // All three checks are needed: a missing RpcResult, an unsuccessful one and a
            // successful one without a payload each map to null.
            if (null != output && output.isSuccessful() && null != output.getResult()) {
                return output.getResult();
            } else {
                return null;
            }
        } catch (ExecutionException | InterruptedException | BusinessException e) {
            LOGGER.error("Failed to query external network 4 internal exception.", e);
            return null;
        }
    }

    /**
     * Query the external network for the vn id.
     *
     * @param vnId the vn id
     * @return the external network list
     * @throws BaseException the exception
     */
    public static GetExternalNetworkListOutput queryExternalNetwork(String vnId) throws BaseException {
        // Unlike the gateway lookup, a missing external network service is an error here and
        // raises BusinessException instead of returning null.
        HuaweiAcIapiSvoExternalNetworkService externalNetworkService =
            VirtualNetworkServiceProvider.getServiceForRpc(HuaweiAcIapiSvoExternalNetworkService.class);
        if (null == externalNetworkService) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        try {
            GetExternalNetworkListInputBuilder externalNetworkInputBuilder = new GetExternalNetworkListInputBuilder();
            // The virtual network id is sent as the app id, which scopes the returned list to that
            // network.
            externalNetworkInputBuilder.setAppId(vnId);
            // 调接口获取外部网络list，若接口返回异常则返回null
            RpcResult<GetExternalNetworkListOutput> output =
                externalNetworkService.getExternalNetworkList(externalNetworkInputBuilder.build()).get();
            if (null != output && output.isSuccessful() && null != output.getResult()) {
                return output.getResult();
            }
        } catch (ExecutionException | InterruptedException e) {
            LOGGER.error("Failed to query external network 4 internal exception.", e);
        }
        return null;
    }
}
