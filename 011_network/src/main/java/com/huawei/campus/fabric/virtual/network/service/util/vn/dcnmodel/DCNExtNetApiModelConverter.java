/*
 * Builds the RPC inputs for creating and deleting external networks and for the logic links that
 * join a VN's subnet to them. Gateway references on a VN are strings split on underscores: the
 * first part is the external gateway id and the second part becomes the external network id. The
 * create builders look each gateway up by id and skip those whose VRF type is EXCLUSIVE.
 * build4ExtNetworkDelete asks the external-network service, fetched through
 * VirtualNetworkServiceProvider, for the VN's current networks and maps each to a delete input.
 * getCreateExtLinkInput links the VN subnet to each network in a list of create inputs.
 */
package com.huawei.campus.fabric.virtual.network.service.util.vn.dcnmodel;

import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.provider.VirtualNetworkServiceProvider;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.CreateExternalNetworkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.CreateExternalNetworkInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.DeleteExternalNetworkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.DeleteExternalNetworkInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.GetExternalNetworkListInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.GetExternalNetworkListOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.HuaweiAcIapiSvoExternalNetworkService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.CreateLogicLinkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.CreateLogicLinkInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.network.rev160918.external.network.param.list.ExternalNetworkParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.links.rev160709.LogicLinkParam;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 外部网络转换工具
 * 
 */
public final class DCNExtNetApiModelConverter {
    private static final Logger log = LoggerFactory.getLogger(DCNExtNetApiModelConverter.class);

    private DCNExtNetApiModelConverter() {
    }

    /**
     * build4ExtNetworkCreate OR exclusive vrf will not build;
     *
     * @param vn VN
     * @param extGws 外置网关实体
     * @return CreateExternalNetworkInput
     */
    public static List<CreateExternalNetworkInput> build4ExtNetworkCreate(VNEntity vn,
        List<ExternalGatewayEntity> extGws) {
        // Gateways indexed by id; toMap throws IllegalStateException on duplicate ids.
        Map<String, ExternalGatewayEntity> extGatewayMap = extGws.stream()
            .collect(Collectors.toMap(ExternalGatewayEntity::getId, extGw -> extGw));
        String vnId = vn.getId();
        String tenantId = vn.getTenantId();
        List<CreateExternalNetworkInput> input = new ArrayList<>();
        for (String id : vn.getExternalgatewayIds()) {
            // Each reference must contain an underscore and its gateway id must be present in
            // extGws, otherwise the indexing or the lookup below fails.
            String[] extNetGatewayIds = id.split("_");
            if (!VrfType.EXCLUSIVE.equals(extGatewayMap.get(extNetGatewayIds[0]).getVrfType())) {
                CreateExternalNetworkInputBuilder builder = new CreateExternalNetworkInputBuilder();
                builder.setAppId(vnId);
                builder.setExternalGatewayId(extNetGatewayIds[0]);
                // The second part of the reference becomes the network id, so it must parse as a
                // Uuid.
                builder.setId(new Uuid(extNetGatewayIds[1]));
                // Both appId and context carry the VN id.
                builder.setContext(vn.getId());
                // Name is the network id with a fixed prefix, e.g. id "abc" gives "Networkabc".
                builder.setName("Network" + extNetGatewayIds[1]);
                // The tenant id is passed through CommonUuidUtil.convertToUuidStr before it goes
                // into the input.
                builder.setTenantId(CommonUuidUtil.convertToUuidStr(tenantId));
                // Position coordinates are fixed at 1 for every network.
                builder.setPositionX(1);
                builder.setPositionY(1);
                input.add(builder.build());
            }
        }
        return input;
    }

    /**
     * 构造删除 ext network 入参
     *
     * @param vn VNEntity
     * @return List<DeleteExternalNetworkInput>
     * @throws BaseException Exception BaseException
     */
    public static List<DeleteExternalNetworkInput> build4ExtNetworkDelete(VNEntity vn) throws BaseException {
        try {
            GetExternalNetworkListInputBuilder paramGetExternalNetworkListInput =
                new GetExternalNetworkListInputBuilder();
            paramGetExternalNetworkListInput.setAppId(vn.getId());
            paramGetExternalNetworkListInput.setTenantId(CommonUuidUtil.convertToUuidStr(vn.getTenantId()));
            // Blocks on the RPC future and reads the RpcResult payload; the caller's thread waits
            // until the service answers.
            GetExternalNetworkListOutput oputput = (GetExternalNetworkListOutput) ((RpcResult)
                VirtualNetworkServiceProvider.getServiceForRpc(HuaweiAcIapiSvoExternalNetworkService.class)
                    .getExternalNetworkList(paramGetExternalNetworkListInput.build()).get()).getResult();
            if (oputput == null) {
                // A missing result is turned into ExecutionException so it takes the same path as
                // a failed call and surfaces as BusinessException.
                throw new ExecutionException("Get external network list returned no result.", null);
            }
            List<ExternalNetworkParam> extNetworkList = oputput.getExternalNetworkParam();
            if (CollectionUtil.isCollectionEmpty(extNetworkList)) {
                // Returns null rather than an empty list when the VN has no external networks, so
                // callers must check for null.
                return null;
            }
            // One delete input per listed network, each carrying that network's id and producer
            // with the VN id as context.
            return extNetworkList.stream()
                .map(ex -> getDeleteExternalNetworkInput(ex, vn.getId()))
                .collect(Collectors.toList());
        } catch (InterruptedException | ExecutionException e) {
            log.error("Get DCN ext net failed:{}", e);
            // Both interruption and RPC failure are rethrown as BusinessException wrapping the
            // cause.
            throw new BusinessException("Get DCN logic port failed.", e);
        }
    }

    /**
     * build4ExtLinkCreate
     *
     * @param vn VN
     * @param extGws 外部网关
     * @return List<CreateLogicLinkInput>
     */
    public static List<CreateLogicLinkInput> build4ExtLinkCreate(VNEntity vn, List<ExternalGatewayEntity> extGws) {
        // Parses references and skips EXCLUSIVE gateways exactly as build4ExtNetworkCreate does,
        // so both return entries for the same set of networks in the same order.
        Map<String, ExternalGatewayEntity> extGatewayMap = extGws.stream()
            .collect(Collectors.toMap(ExternalGatewayEntity::getId, extGw -> extGw));
        String vnId = vn.getId();
        String subnetId = vn.getSubnetId();
        List<CreateLogicLinkInput> input = new ArrayList<>();
        for (String id : vn.getExternalgatewayIds()) {
            String[] extNetGatewayIds = id.split("_");
            if (!VrfType.EXCLUSIVE.equals(extGatewayMap.get(extNetGatewayIds[0]).getVrfType())) {
                CreateLogicLinkInputBuilder builder = new CreateLogicLinkInputBuilder();
                // Link ids are random, so calling this twice yields different link ids for the
                // same networks.
                builder.setId(UUID.randomUUID().toString());
                builder.setAppId(new Uuid(vnId));
                builder.setContext(vn.getId());
                // The local end of the link is the VN's subnet and the peer is the external
                // network id taken from the reference.
                builder.setLocalId(new Uuid(subnetId));
                builder.setPeerId(new Uuid(extNetGatewayIds[1]));
                builder.setType(LogicLinkParam.Type.RouterExtnetwork);
                input.add(builder.build());

            }
        }
        return input;
    }

    /**
     * 外部网关生成 expnetword 对象
     *
     * @param extNetId ExtNetId
     * @param extGatewayId ExtGatewayid
     * @param vnId VNID
     * @param tenantId 租户ID
     * @return CreateExternalNetworkInput CreateExternalNetworkInput
     */
    public static CreateExternalNetworkInput getCreateExtNetRpcRequestInput(String extNetId, String extGatewayId,
        String vnId, String tenantId) {
        // Builds the same fields as build4ExtNetworkCreate but from explicit arguments, with no
        // VRF check and an "extNet" name prefix instead of "Network".
        CreateExternalNetworkInputBuilder builder = new CreateExternalNetworkInputBuilder();
        builder.setAppId(vnId);
        builder.setContext(vnId);
        builder.setExternalGatewayId(extGatewayId);
        builder.setId(new Uuid(extNetId));
        builder.setName("extNet" + extNetId);
        builder.setTenantId(CommonUuidUtil.convertToUuidStr(tenantId));
        builder.setPositionX(1);
        builder.setPositionY(1);
        return builder.build();
    }

    /**
     * generate DeleteExternalNetworkInput object
     *
     * @param externalNetworkParam ExternalNetworkParam
     * @param vnId vn id
     * @return DeleteExternalNetworkInput
     */
    public static DeleteExternalNetworkInput getDeleteExternalNetworkInput(ExternalNetworkParam externalNetworkParam,
        String vnId) {
        // Only id, producer and context are set; the id and producer come from the listed network,
        // the context from the VN id.
        DeleteExternalNetworkInputBuilder builder = new DeleteExternalNetworkInputBuilder();
        builder.setId(externalNetworkParam.getId());
        builder.setContext(vnId);
        builder.setProducer(externalNetworkParam.getProducer());
        return builder.build();
    }

    /**
     * 构造外部网络的逻辑链路创建入参
     *
     * @param vn VN
     * @param input List<CreateExternalNetworkInput>
     * @return List<CreateLogicLinkInput>
     */
    public static List<CreateLogicLinkInput> getCreateExtLinkInput(VirtualNetWork vn,
        List<CreateExternalNetworkInput> input) {
        // One link per create input, in the input's order; an empty input list gives an empty
        // result.
        List<CreateLogicLinkInput> createInputList = new ArrayList<>();
        for (CreateExternalNetworkInput externalNetwork : input) {
            CreateLogicLinkInputBuilder builder = new CreateLogicLinkInputBuilder();
            builder.setId(UUID.randomUUID().toString());
            builder.setAppId(new Uuid(vn.getVnId()));
            builder.setContext(vn.getVnId());
            builder.setLocalId(new Uuid(vn.getSubnet().getId()));
            // The peer is the id set on the create input, so each link points at the network that
            // input creates, while every link shares the VN subnet as its local end.
            builder.setPeerId(new Uuid(externalNetwork.getId()));
            builder.setType(LogicLinkParam.Type.RouterExtnetwork);
            createInputList.add(builder.build());
        }
        return createInputList;
    }

}
