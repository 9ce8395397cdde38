/*
 * Builds create, delete and update requests for the logic switch that stands for one subnet
 * segment, always using the segment id as the switch id. Create and both update requests use the
 * virtual network id as app id and carry the vnId_pass_passstr context, while delete carries the
 * bare virtual network id. Create also parses passstr as Passthrough JSON to read the ARP proxy
 * flag. The two update variants differ only in the subnet list: the unbind variant sends it empty
 * and the normal variant fills it from the segment's IPv4 and IPv6 gateways.
 */
package com.huawei.campus.fabric.virtual.network.service.util.vn.dcnmodel;

import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.service.api.Passthrough;
import com.huawei.campus.fabric.virtual.network.service.common.IVirtualNetworkConstants;
import com.huawei.campus.fabric.virtual.network.service.util.vn.SubnetUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.CreateLogicSwitchInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.CreateLogicSwitchInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.DeleteLogicSwitchInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.DeleteLogicSwitchInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.UpdateLogicSwitchInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.UpdateLogicSwitchInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.AllocType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.switchs.rev160709.logic._switch.param.PositionBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.switchs.rev160709.logic._switch.param.StSuppressBuilder;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;

/**
 * DCNSwitch API模型转换
 */
public final class DCNSwitchApiModelConverter implements IVirtualNetworkConstants {
    /**
     * Private constructor: only static builders are offered.
     */
    private DCNSwitchApiModelConverter() {
    }

    public static CreateLogicSwitchInput build4SwitchCreate(SubnetSegmentEntity segment, String passstr) {
        CreateLogicSwitchInputBuilder builder = new CreateLogicSwitchInputBuilder();
        builder.setId(new Uuid(segment.getId()));
        // passstr is concatenated as given, so a null passstr becomes the text null inside the
        // context.
        builder.setContext(segment.getVirtualNetworkId() + "_pass_" + passstr); // 透传
        builder.setAppId(new Uuid(segment.getVirtualNetworkId()));
        builder.setTenantId(Uuid.getDefaultInstance(CommonUuidUtil.convertToUuidStr(segment.getTenantId())));
        builder.setName(new NameType("logicswitch" + segment.getId()));

        Passthrough passthrough;
        // For this parse passstr must be JSON of a Passthrough object; when passstr is null the
        // ARP proxy flag is left unset rather than set to false.
        if (null != passstr) {
            passthrough = GeneralConstants.GSON.fromJson(passstr, Passthrough.class); // 解析passstr
            builder.setArpProxy(passthrough.isArpProxy());
        }
        builder.setPosition(new PositionBuilder().setX(1).setY(1).build());
        builder.setReadOnly(false);
        builder.setPxeNetwork(false);
        // Bridge domain and VNI are both left to automatic allocation, the same defaults both
        // update builders send.
        builder.setBdAllocMode(AllocType.Automatic);
        builder.setVniAllocMode(AllocType.Automatic);
        // An empty StSuppress object is sent, and of the three request builders here only the
        // create request sets it.
        builder.setStSuppress(new StSuppressBuilder().build());

        return builder.build();
    }

    public static DeleteLogicSwitchInput build4SwitchDelete(SubnetSegmentEntity segment) {
        DeleteLogicSwitchInputBuilder builder = new DeleteLogicSwitchInputBuilder();
        // Delete needs only the switch id, and its context is the bare VN id with no _pass_ part.
        return builder.setContext(segment.getVirtualNetworkId()).setLogicSwitchId(new Uuid(segment.getId())).build();
    }

    public static UpdateLogicSwitchInput build4SwitchUnBindUpdate(SubnetSegmentEntity segment, String passstr) {
        UpdateLogicSwitchInputBuilder builder = new UpdateLogicSwitchInputBuilder();
        builder.setId(new Uuid(segment.getId()));
        builder.setAppId(new Uuid(segment.getVirtualNetworkId()));
        builder.setContext(segment.getVirtualNetworkId() + "_pass_" + passstr); // 透传
        builder.setTenantId(Uuid.getDefaultInstance(CommonUuidUtil.convertToUuidStr(segment.getTenantId())));
        builder.setName(new NameType("logicswitch" + segment.getId()));
        builder.setPosition(new PositionBuilder().setX(1).setY(1).build());
        builder.setReadOnly(false);
        // Sends an empty subnet list where build4SwitchUpdate sends the gateway CIDRs; no ARP
        // proxy or StSuppress values are set on updates.
        builder.setSubnet(new ArrayList<>());
        builder.setDescription(segment.getDescp());
        builder.setPxeNetwork(false);
        builder.setBdAllocMode(AllocType.Automatic);
        builder.setVniAllocMode(AllocType.Automatic);
        return builder.build();
    }

    public static UpdateLogicSwitchInput build4SwitchUpdate(SubnetSegmentEntity segment, String passstr) {
        List<String> cidrs = new ArrayList<>();
        if (!StringUtil.isStringEmpty(segment.getGateway())) {
            String sub = segment.getGateway() + "/" + segment.getSegment().split("/")[1];
            cidrs.add(sub);
        }
        // The IPv6 entry is built the same way from gatewayV6 and segmentV6 and then passed
        // through SubnetUtil.getDCNIpv6CidrFormat; it follows any IPv4 entry in the list.
        if (!StringUtil.isStringEmpty(segment.getGatewayV6())) {
            String subV6 =
                SubnetUtil.getDCNIpv6CidrFormat(segment.getGatewayV6() + "/" + segment.getSegmentV6().split("/")[1]);
            cidrs.add(subV6);
        }

        UpdateLogicSwitchInputBuilder builder = new UpdateLogicSwitchInputBuilder();
        builder.setId(new Uuid(segment.getId()));
        builder.setAppId(new Uuid(segment.getVirtualNetworkId()));
        builder.setContext(segment.getVirtualNetworkId() + "_pass_" + passstr); // 透传
        builder.setTenantId(Uuid.getDefaultInstance(CommonUuidUtil.convertToUuidStr(segment.getTenantId())));
        builder.setName(new NameType("logicswitch" + segment.getId()));
        builder.setPosition(new PositionBuilder().setX(1).setY(1).build());
        builder.setReadOnly(false);
        // With neither gateway set the list stays empty, giving the same subnet list as the unbind
        // request.
        builder.setSubnet(cidrs);
        builder.setDescription(segment.getDescp());
        builder.setPxeNetwork(false);
        builder.setBdAllocMode(AllocType.Automatic);
        builder.setVniAllocMode(AllocType.Automatic);

        return builder.build();
    }
}
