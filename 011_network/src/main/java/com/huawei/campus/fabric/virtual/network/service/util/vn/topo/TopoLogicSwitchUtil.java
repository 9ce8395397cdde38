/*
 * Converts logical switches returned by RPC into topology elements and queries them by virtual
 * network or by switch id. logicSwitchToDto looks up the local subnet segment whose id equals the
 * switch id. When one is found, it names the element with genarateSegmentName, a string of the
 * form lsw_<vlan> optionally followed by an address-family tag; otherwise it keeps the RPC name.
 * The list query returns null on any RPC failure, while the single-switch query throws
 * BusinessException, so callers of the two must handle errors differently.
 */
package com.huawei.campus.fabric.virtual.network.service.util.vn.topo;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.service.provider.VirtualNetworkServiceProvider;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.LogicSwitchElementDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.TopoNodeType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.concurrent.ExecutionException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.GetLogicSwitchInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.GetLogicSwitchOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.HuaweiAcIapiSvoLogicSwitchsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.get.logic._switch.output.LogicSwitch;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TopoLogicSwitchUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(TopoLogicSwitchUtil.class);

    /**
     * Segment names are joined from PREFIX_SEG, PREFIX and the VLAN, then PREFIX and the family
     * tag when a gateway exists.
     */
    private static final String PREFIX_SEG = "lsw";
    private static final String PREFIX = "_";
    /**
     * The page size sent with the list query.
     */
    private static final long LOGIC_SWITCH_SIZE = 300;

    private TopoLogicSwitchUtil() {
    }

    /**
     * Get the logic switch dto for the logic switch.
     *
     * @param logicSwitch logic switch
     * @return the logic switch dto
     */
    public static LogicSwitchElementDto logicSwitchToDto(LogicSwitch logicSwitch) {
        LogicSwitchElementDto elementDto = new LogicSwitchElementDto();
        elementDto.setTopoNodeType(TopoNodeType.LOGICSWITCH);
        elementDto.setId(logicSwitch.getId().getValue());

        SubnetSegmentEntity segEntity = null;
        try {
            // The segment table is keyed by the same id as the logic switch, so the switch id is
            // used directly. A failed lookup is only logged and leaves segEntity null.
            segEntity = new SubnetSegmentDao().queryById(elementDto.getId());
        } catch (BaseException e) {
            LOGGER.warn("Get vn entity fail.");
        }
        // The RPC name is read only when no segment was found.
        elementDto.setName(segEntity != null ? genarateSegmentName(segEntity) : logicSwitch.getName().getValue());
        elementDto.setSubnet(logicSwitch.getSubnet());
        // VNI and BD are optional on the switch and stay unset in the DTO when absent.
        if (logicSwitch.getVni() != null) {
            elementDto.setVni(logicSwitch.getVni().getValue());
        }
        if (logicSwitch.getBd() != null) {
            elementDto.setBd(logicSwitch.getBd().getValue());
        }
        return elementDto;
    }

    /**
     * Query the Logic Switch list for the vn id.
     *
     * @param vnId the vn id
     * @return the Logic Switch list
     * @throws BaseException the exception
     */
    public static GetLogicSwitchOutput queryLogicSwitchList(String vnId)
        throws BaseException {
        HuaweiAcIapiSvoLogicSwitchsService logicSwitchsService =
            VirtualNetworkServiceProvider.getServiceForRpc(HuaweiAcIapiSvoLogicSwitchsService.class);
        if (null == logicSwitchsService) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        try {
            GetLogicSwitchInputBuilder getLogicSwitchInputBuilder = new GetLogicSwitchInputBuilder();
            // Only the network id, sent as the app id, and the page size are set; no switch id is
            // given, unlike queryLogicSwitch.
            getLogicSwitchInputBuilder.setAppId(vnId);
            getLogicSwitchInputBuilder.setPageSize(LOGIC_SWITCH_SIZE);
            // 调接口获取逻辑交换机list，若接口返回异常则返回null
            RpcResult<GetLogicSwitchOutput> output =
                    logicSwitchsService
                    .getLogicSwitch(getLogicSwitchInputBuilder.build()).get();
            if (null != output && output.isSuccessful() && null != output.getResult()) {
                return output.getResult();
            } else {
                return null;
            }
        } catch (ExecutionException | InterruptedException e) {
            LOGGER.error("Failed to query logic switch 4 internal exception.", e);
        }
        return null;
    }

    /**
     * query the Logic Switch by the logic switch id.
     *
     * @param segmentId the logic switch id
     * @return the Logic Switch
     * @throws BaseException if the query fails
     */
    public static LogicSwitch queryLogicSwitch(String segmentId) throws BaseException {
        try {
            // Only the switch id is set on the builder, with no app id or page size.
            GetLogicSwitchInputBuilder builder = new GetLogicSwitchInputBuilder().setLogicSwitchId(segmentId);
            HuaweiAcIapiSvoLogicSwitchsService logicSwitchsService =
                VirtualNetworkServiceProvider.getServiceForRpc(HuaweiAcIapiSvoLogicSwitchsService.class);
            // This BusinessException is not caught by the handler below, since that handler only
            // catches InterruptedException and ExecutionException.
            if (null == logicSwitchsService) {
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            RpcResult<GetLogicSwitchOutput> rpcResult =
                    logicSwitchsService
                    .getLogicSwitch(builder.build()).get();
            // A missing or unsuccessful result, or an empty switch list, returns null rather than
            // throwing.
            if (null == rpcResult || !rpcResult.isSuccessful() || null == rpcResult.getResult()
                || CollectionUtil.isCollectionEmpty(rpcResult.getResult().getLogicSwitch())) {
                LOGGER.warn("Get DCN logic switch empty. ");
                return null;
            }
            List<LogicSwitch> switchList = rpcResult.getResult().getLogicSwitch();
            LOGGER.info("Get DCN logic switch: {}.", switchList);
            // Only the first switch of the list is returned; any others are logged above and
            // dropped.
            return switchList.get(0);
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("Failed to query logic switch");
            throw new BusinessException("Failed to query logic switch", e);
        }
    }

    /**
     * generate Segment Name.
     *
     * @param segEntity the subnet Segment Entity
     * @return the segment name
     */
    public static String genarateSegmentName(SubnetSegmentEntity segEntity) {
        // A VLAN 100 segment with an IPv4 gateway and both an IPv4 and an IPv6 segment gives
        // lsw_100_both; with no gateway of either family it gives lsw_100. If a gateway exists but
        // neither segment is set, prefixSeg returns an empty tag and the name ends in an
        // underscore, as in lsw_100_.
        if (!StringUtil.isStringEmpty(segEntity.getGateway()) || !StringUtil.isStringEmpty(segEntity.getGatewayV6())) {
            return PREFIX_SEG + PREFIX + segEntity.getVlan() + PREFIX + prefixSeg(segEntity);
        } else {
            return PREFIX_SEG + PREFIX + segEntity.getVlan();
        }
    }

    /**
     * Tags the address families present as both, ipv4 or ipv6, checked in that order, or returns
     * an empty string when neither segment is set.
     */
    private static String prefixSeg(SubnetSegmentEntity segEntity) {
        if (StringUtil.isNotEmpty(segEntity.getSegment()) && StringUtil.isNotEmpty(segEntity.getSegmentV6())) {
            return "both";
        } else if (StringUtil.isNotEmpty(segEntity.getSegment())) {
            return "ipv4";
        } else if (StringUtil.isNotEmpty(segEntity.getSegmentV6())) {
            return "ipv6";
        } else {
            return "";
        }
    }
}
