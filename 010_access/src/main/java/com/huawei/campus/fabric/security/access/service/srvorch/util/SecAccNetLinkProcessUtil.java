/*
 * Turns access-device port records and topology link chains into security-access link and
 * wireless-link entries for a network security access request. buildLinks is the entry point: for
 * each access device it calls processLink, which walks that device's link chain. The first hop
 * fills the access side. Each later pair of consecutive hops goes through buildAccess2Ctrl, which
 * adds a transport node or fills the control point. The device's ports become access points
 * through buildAccPoint. buildSecurityAccessWirelessLinks adds wireless entries to the caller's
 * input builder, plus border control points when the fabric is centralized.
 */
package com.huawei.campus.fabric.security.access.service.srvorch.util;

import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoLinkInfo;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccPortEntity;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.EdgeDevModel;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.CreateNetSecurityAccessInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.AuthzType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.access.node.AccessPoints;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.access.node.AccessPointsBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.link.AccessParamBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.link.ContrlParamBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.link.TrnsptParamBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.link.list.SecurityAccessLinks;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.link.list.SecurityAccessLinksBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.wireless.link.list.SecurityAccessWirelessLinks;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.wireless.link.list.SecurityAccessWirelessLinksBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.trnspt.node.list.TrnsptNodesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType;
import org.opendaylight.yangtools.yang.common.Empty;

/**
 * Holds only static helpers; the private constructor stops instantiation.
 */
public final class SecAccNetLinkProcessUtil {
    private SecAccNetLinkProcessUtil() {
    }

    /**
     * 构造安全接入链路
     *
     * @param ctrlDevices 控制点设备
     * @param dev2PortsMap 接入设备id与接入口列表
     * @param accessLinkInfos 接入链路信息
     * @param isL2Isolate 是否二层隔离
     * @return 接入链路
     * @throws BaseException 异常
     */
    public static List<SecurityAccessLinks> buildLinks(List<EdgeDevModel> ctrlDevices,
        Map<String, List<SecuAccPortEntity>> dev2PortsMap, Map<String, List<TopoLinkInfo>> accessLinkInfos,
        boolean isL2Isolate) throws BaseException {
        // Control points are matched by edge device id, so only the ids are kept; a null device
        // list gives an empty list, so no hop is treated as a control point.
        List<String> ctrlPoint = ctrlDevices == null ? new ArrayList<>() : ctrlDevices.stream()
            .map(EdgeDevModel::getEdgeDevId)
            .collect(Collectors.toList());
        List<SecurityAccessLinks> links = new ArrayList<>();
        for (Map.Entry<String, List<SecuAccPortEntity>> entry : dev2PortsMap.entrySet()) {
            // The decision reads only the first port of each device, so every port list must be
            // non-empty. An empty allow-VLAN string marks a device whose path to the control point
            // must be built from topology.
            boolean abortSecuAcc = StringUtil.isStringEmpty(entry.getValue().get(0).getAllowVlans());
            // A device whose path must come from topology but has no link chain is skipped, so the
            // result can hold fewer links than there are devices.
            if (abortSecuAcc && !accessLinkInfos.containsKey(entry.getKey())) {
                continue;
            }

            links.add(processLink(abortSecuAcc, accessLinkInfos, entry, ctrlPoint, isL2Isolate));
        }
        return links;
    }

    private static SecurityAccessLinks processLink(boolean abortSecuAcc,
        Map<String, List<TopoLinkInfo>> accessLinkInfos, Map.Entry<String, List<SecuAccPortEntity>> entry,
        List<String> ctrlPoint, boolean isL2Isolate) throws BaseException {
        ContrlParamBuilder ctlParamBd = new ContrlParamBuilder();
        AccessParamBuilder accParamBd = new AccessParamBuilder();
        TrnsptParamBuilder trnsptParamBd = new TrnsptParamBuilder();

        // The lists start empty because later steps append to them through the getters rather than
        // replacing them.
        accParamBd.setAccessPoints(new ArrayList<>());
        trnsptParamBd.setTrnsptNodes(new ArrayList<>());

        if (abortSecuAcc) {
            // 沿链路依次处理：第一段为接入点，其后为转发节点或控制点
            TopoLinkInfo lastAccessLinkInfo = null;
            // For a chain A->B, B->C with C a control point: the first hop sets the access id to A
            // with A's port as its up port. The pair (A->B, B->C) adds transport node B, with its
            // down port from A->B and its up port from B->C.
            for (TopoLinkInfo accessLinkInfo : accessLinkInfos.get(entry.getKey())) {
                if (lastAccessLinkInfo == null) {
                    buildNodeParamFromLink(accessLinkInfo, accParamBd);
                } else {
                    buildAccess2Ctrl(ctlParamBd, trnsptParamBd, ctrlPoint, lastAccessLinkInfo, accessLinkInfo);
                }
                lastAccessLinkInfo = accessLinkInfo;
            }
            // The final call with a null current hop closes the chain. In the example the last
            // hop's right end C is a control point, so C becomes the control param with its down
            // port from B->C, and no transport node is added.
            buildAccess2Ctrl(ctlParamBd, trnsptParamBd, ctrlPoint, lastAccessLinkInfo, null);
        }
        // Always overwrites any id set from the first hop, so the link id is the map key even when
        // a topology chain was walked.
        accParamBd.setId(entry.getKey());
        for (SecuAccPortEntity port : entry.getValue()) {
            accParamBd.getAccessPoints().add(buildAccPoint(port));
        }

        SecurityAccessLinksBuilder linkBuilder = new SecurityAccessLinksBuilder();
        linkBuilder.setContrlParam(ctlParamBd.build());
        linkBuilder.setTrnsptParam(trnsptParamBd.build());
        linkBuilder.setAccessParam(accParamBd.build());

        // Isolation is a presence flag: it is set to the Empty instance when L2 isolation is
        // requested and left null otherwise.
        linkBuilder.setIsolate(isL2Isolate ? Empty.getInstance() : null);
        return linkBuilder.build();
    }

    /**
     * 构造无线接入链路
     *
     * @param fabric fabric
     * @param builder 入参构造器
     * @param wirelessAccDevLst 无线接入设备
     * @param ctrlDevices 控制点设备
     * @throws BusinessException 异常
     */
    public static void buildSecurityAccessWirelessLinks(FabricDto fabric, CreateNetSecurityAccessInputBuilder builder,
        List<SecuAccPortEntity> wirelessAccDevLst, List<EdgeDevModel> ctrlDevices) throws BusinessException {
        // With no wireless devices the builder is left untouched and the wireless link list is not
        // set at all.
        if (CollectionUtil.isCollectionEmpty(wirelessAccDevLst)) {
            return;
        }
        List<SecurityAccessWirelessLinks> wirelessLinks = new ArrayList<>();
        // The list is handed to the builder before it is filled, and entries are added to this
        // same reference afterwards.
        builder.setSecurityAccessWirelessLinks(wirelessLinks);
        wirelessAccDevLst.forEach(val -> {
            SecurityAccessWirelessLinksBuilder wirelessbd = new SecurityAccessWirelessLinksBuilder();
            wirelessbd.setId(val.getDevId());
            wirelessLinks.add(wirelessbd.build());
        });
        // Only centralized fabrics need control points on the wireless path; there, an empty
        // control device list fails with a validation error.
        if (FabricType.CENTRALIZED.equals(fabric.getType())) {
            if (CollectionUtil.isCollectionEmpty(ctrlDevices)) {
                throw new BusinessException("securityaccess.validator.authentication.control.point.invalid.0x014d0804");
            }
            ctrlDevices.forEach(val -> {
                // Only control devices whose role is BORDER become wireless link entries; other
                // roles are ignored.
                if ("BORDER".equals(val.getDeviceRole())) {
                    SecurityAccessWirelessLinksBuilder wirelessbd = new SecurityAccessWirelessLinksBuilder();
                    wirelessbd.setId(val.getEdgeDevId());
                    wirelessLinks.add(wirelessbd.build());
                }
            });
        }
    }

    /**
     * previous is the hop already processed and current is the next hop, or null at the end of the
     * chain. If previous's right end is a control point, that end fills the control param, and
     * current, if any, starts a transport node. Otherwise the shared device between the two hops
     * becomes a transport node.
     */
    private static void buildAccess2Ctrl(ContrlParamBuilder ctlParamBd, TrnsptParamBuilder trnsptParamBd,
        List<String> ctrlPoint, TopoLinkInfo lastAccessLinkInfo, TopoLinkInfo accessLinkInfo)
        throws BusinessException {
        if (lastAccessLinkInfo == null) {
            return;
        }
        // When more than one hop ends at a control point, each such call overwrites the control
        // param, so the last one wins.
        if (ctrlPoint.contains(lastAccessLinkInfo.getRightResourceId())) {
            buildNodeParamFromLink(lastAccessLinkInfo, ctlParamBd);
            buildNodeParamFromLink(null, accessLinkInfo, trnsptParamBd);
        } else {
            buildNodeParamFromLink(lastAccessLinkInfo, accessLinkInfo, trnsptParamBd);
        }
    }

    /**
     * The access device is the left end of the first hop, and its uplink is the left port.
     */
    public static void buildNodeParamFromLink(TopoLinkInfo accessLinkInfo, AccessParamBuilder accParam)
        throws BusinessException {
        accParam.setId(accessLinkInfo.getLeftResourceId());
        accParam.setUpPortName(accessLinkInfo.getLeftLtpName());
    }

    /**
     * The control point is the right end of the hop, reached through its right-side (downlink)
     * port.
     */
    public static void buildNodeParamFromLink(TopoLinkInfo accessLinkInfo, ContrlParamBuilder ctlParam)
        throws BusinessException {
        ctlParam.setId(accessLinkInfo.getRightResourceId());
        ctlParam.setDownPortName(accessLinkInfo.getRightLtpName());
    }

    /**
     * A transport node's device is the left end of the current hop, or the right end of the
     * previous hop when there is no current hop. Each port is set only from the hop that exists,
     * and a node is added only if at least one hop is present.
     */
    public static void buildNodeParamFromLink(TopoLinkInfo lastAccessLinkInfo, TopoLinkInfo accessLinkInfo,
        TrnsptParamBuilder trnsptParam) {
        if (accessLinkInfo == null && lastAccessLinkInfo == null) {
            return;
        }

        TrnsptNodesBuilder trnsptNode = new TrnsptNodesBuilder();
        trnsptNode.setDeviceId(
            accessLinkInfo == null ? lastAccessLinkInfo.getRightResourceId() : accessLinkInfo.getLeftResourceId());
        if (accessLinkInfo != null) {
            trnsptNode.setUpwardPortName(accessLinkInfo.getLeftLtpName());
        }
        if (lastAccessLinkInfo != null) {
            trnsptNode.setDownPortName(lastAccessLinkInfo.getRightLtpName());
        }
        trnsptParam.getTrnsptNodes().add(trnsptNode.build());
    }

    private static AccessPoints buildAccPoint(SecuAccPortEntity port) {
        AccessPointsBuilder accPointBd = new AccessPointsBuilder();
        accPointBd.setPortName(port.getItfName());
        // Any VLAN type other than DynamicVlan, including null, gets the default authorization
        // type.
        if (VlanType.DynamicVlan.equals(port.getVlanType())) {
            accPointBd.setAuthzType(AuthzType.Dynamic);
        } else {
            accPointBd.setAuthzType(AuthzType.Default);
        }
        // Only the presence of a voice type matters; its value is not read.
        if (null != port.getVoiceType()) {
            accPointBd.setVoiceAuthzType(AuthzType.Dynvoice);
        }
        if (null != port.getPvid()) {
            // The Integer values are narrowed to short to match the model's VLAN fields.
            accPointBd.setUntagVlan(port.getPvid().shortValue());
        }
        if (null != port.getVoiceVlan()) {
            accPointBd.setVoiceVlan(port.getVoiceVlan().shortValue());
        }
        if (!StringUtil.isTrimStrEmpty(port.getTaggedVlans())) {
            // The VLAN string is split by CommonStringUtil and each item is parsed with
            // Short.valueOf, which throws NumberFormatException for a non-numeric item or one
            // outside the short range.
            accPointBd.setTagVlan(CommonStringUtil.fromStringToList(port.getTaggedVlans())
                .stream()
                .map(vlan -> Short.valueOf(vlan))
                .collect(Collectors.toList()));
        }
        // Allowed VLANs are parsed the same way; blank or whitespace-only strings leave the field
        // unset.
        if (!StringUtil.isTrimStrEmpty(port.getAllowVlans())) {
            accPointBd.setAllowVlan(CommonStringUtil.fromStringToList(port.getAllowVlans())
                .stream()
                .map(vlan -> Short.valueOf(vlan))
                .collect(Collectors.toList()));
        }

        return accPointBd.build();
    }
}
