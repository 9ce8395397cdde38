package com.huawei.campus.fabric.virtual.network.service.util.vn.dcnmodel;

import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.common.IVirtualNetworkConstants;
import com.huawei.campus.fabric.virtual.network.service.provider.VirtualNetworkServiceProvider;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.CreateLogicLinkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.CreateLogicLinkInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.DeleteLogicLinkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.DeleteLogicLinkInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.GetLogicLinkListInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.GetLogicLinkListInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.GetLogicLinkListOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.HuaweiAcIapiSvoLogicLinksService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.logic.links.LogicLink;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.links.rev160709.LogicLinkParam;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;

/**
 * dcn link util for api model converter
 *
 */
public final class DCNLinkApiModelConverter implements IVirtualNetworkConstants {
    /**
     * Static helpers only; no instances.
     */
    private DCNLinkApiModelConverter() {
    }

    /**
     * build input for L3 link creation between L3 virtual network and L3 logic switch.
     *
     * @param vn the l3 virtual network
     * @param segment the L3 logic switch
     * @param passstr pass overlay fabric id
     * @return input
     */
    public static CreateLogicLinkInput build4L3LinkCreate(VNEntity vn, SubnetSegmentEntity segment, String passstr) {
        CreateLogicLinkInputBuilder builder = new CreateLogicLinkInputBuilder();
        // A fresh random id on every call, so repeated calls with the same arguments request
        // distinct links.
        builder.setId(UUID.randomUUID().toString());
        builder.setAppId(new Uuid(vn.getId()));
        // Context combines the vn id and the pass overlay fabric id, e.g. "vn1_pass_fab1". The
        // delete input uses the plain vn id instead.
        builder.setContext(vn.getId() + "_pass_" + passstr);
        builder.setLocalId(new Uuid(vn.getSubnetId()));
        builder.setPeerId(new Uuid(segment.getId()));
        builder.setType(LogicLinkParam.Type.RouterSwitch);
        return builder.build();
    }

    /**
     * build input for link creation between logic port and end port.
     *
     * @param vnId the l3 virtual network
     * @param logicPortId the external gateway logic port id
     * @param endPortId the external gateway service port id
     * @return input
     */
    public static CreateLogicLinkInput build4EpLinkCreate(String vnId, String logicPortId, String endPortId) {
        CreateLogicLinkInputBuilder builder = new CreateLogicLinkInputBuilder();
        builder.setId(UUID.randomUUID().toString());
        builder.setAppId(new Uuid(vnId));
        builder.setContext(vnId);
        builder.setLocalId(new Uuid(logicPortId));
        builder.setPeerId(new Uuid(endPortId));
        builder.setType(LogicLinkParam.Type.PortEndport);
        return builder.build();
    }

    /**
     * build input for L3 link delete between L3 virtual network and L3 logic switch.
     *
     * @param vn the l3 virtual network
     * @param segment the l3 logic switch
     * @return input for delete l3 logic link
     * @throws BaseException when get logic link failed
     */
    public static DeleteLogicLinkInput build4L3LinkDelete(VNEntity vn, SubnetSegmentEntity segment) throws BaseException {
        try {
            GetLogicLinkListOutput result = getLogicLinkList(vn.getId());

            if (null != result && !CollectionUtil.isCollectionEmpty(result.getLogicLink())) {
                for (LogicLink link : result.getLogicLink()) {
                    // Links are matched by peer id, ignoring case. Only the first matching link is
                    // returned, even if several match.
                    if (segment.getId().equalsIgnoreCase(link.getPeerId().getValue())) {
                        return new DeleteLogicLinkInputBuilder().setId(link.getId()).setContext(vn.getId()).build();
                    }
                }
            }
        } catch (InterruptedException | ExecutionException e) {
            throw new BusinessException("Get DCN logic link failed.", e);
        }

        // Null when the query returns nothing or no link has this segment as its peer.
        return null;
    }

    private static GetLogicLinkListOutput getLogicLinkList(String vnId)
            throws InterruptedException, ExecutionException, BusinessException {
        GetLogicLinkListInput input = new GetLogicLinkListInputBuilder().setAppId(new Uuid(vnId)).build();
        // Blocks until the RPC completes. The result may be null, which the caller treats as no
        // links.
        return VirtualNetworkServiceProvider.getServiceForRpc(HuaweiAcIapiSvoLogicLinksService.class)
                .getLogicLinkList(input).get().getResult();
    }
}
