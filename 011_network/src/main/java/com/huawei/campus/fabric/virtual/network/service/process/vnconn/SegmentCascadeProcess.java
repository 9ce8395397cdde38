/*
 * Recomputes the CIDR lists of router connections when a subnet segment of a virtual network is
 * added, changed or removed. updateVNConnections loads the network's full and partial connections
 * and fetches their router connections. For each one, buildUpdateInput copies the stored local and
 * peer CIDRs, adds or removes the segment's IPv4 and IPv6 CIDRs, and drops the CIDRs of the
 * segment's previous logic switch. For partial connections, checkPartialVNC can then undo an
 * addition. The update inputs are only returned here, not sent.
 */
package com.huawei.campus.fabric.virtual.network.service.process.vnconn;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNConnectionDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNConnectionEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.util.vn.dcnmodel.DCNModelQueryUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.sdn.acdcn.l2l3app.dao.entity.vpc.connection.RouterConnectionDBEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.get.logic._switch.output.LogicSwitch;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.router.connection.rev170825.UpdateRouterConnectionInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.router.connection.rev170825.UpdateRouterConnectionInputBuilder;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 网段变化时级联更新逻辑网络互通.
 */
public enum SegmentCascadeProcess {
    INSTANCE;
    private static final Logger log = LoggerFactory.getLogger(SegmentCascadeProcess.class);

    /**
     * Update the vn connections when segment update/delete.
     *
     * @param gid id used to query the connections
     * @param vn vn
     * @param input update info
     * @return update router connection input
     * @throws BaseException base exception
     */
    public List<UpdateRouterConnectionInput> updateVNConnections(String gid, VNEntity vn, CfgObj4VNDeploy input)
            throws BaseException {
        List<VNConnectionEntity> vnAllCnnts = VNConnectionDao.getInstance(gid).queryAllCnnt(vn.getId());
        List<VNConnectionEntity> vnPartialCnnts = VNConnectionDao.getInstance(gid).queryPartialCnnt(vn.getId());
        // Returns an empty list only when both kinds of connection are empty.
        if (CollectionUtil.isCollectionEmpty(vnAllCnnts) && CollectionUtil.isCollectionEmpty(vnPartialCnnts)) {
            log.warn("There is no all cnnt vn connection, no need to update.");
            return Collections.emptyList();
        }

        List<RouterConnectionDBEntity> routerConnList = DCNModelQueryUtil.getRouterCnnt(gid,
                vnAllCnnts.stream().map(VNConnectionEntity::getId).collect(Collectors.toList()));
        List<RouterConnectionDBEntity> routerPartialConnList = DCNModelQueryUtil.getRouterCnnt(gid,
                vnPartialCnnts.stream().map(VNConnectionEntity::getId).collect(Collectors.toList()));
        if (CollectionUtil.isCollectionEmpty(routerConnList) && CollectionUtil.isCollectionEmpty(routerPartialConnList)) {
            log.warn("There is no vn connection, no need to update.");
            return Collections.emptyList();
        }

        // Full connections come first in the result, followed by partial ones, with isPartial set
        // accordingly.
        List<UpdateRouterConnectionInput> updateInputs = new ArrayList<>();
        for (RouterConnectionDBEntity cnnt : routerConnList) {
            updateInputs.add(buildUpdateInput(cnnt, vn, input, false));
        }
        for (RouterConnectionDBEntity cnnt : routerPartialConnList) {
            updateInputs.add(buildUpdateInput(cnnt, vn, input, true));
        }
        return updateInputs;
    }

    private UpdateRouterConnectionInput buildUpdateInput(RouterConnectionDBEntity routeCnnt, VNEntity vn,
            CfgObj4VNDeploy input, boolean isPartial) throws BaseException {
        UpdateRouterConnectionInputBuilder builder = cnntEntity2Builder(routeCnnt);
        // A segment input that carries devices adds the segment's CIDRs; one without devices
        // removes them.
        boolean isAdd = !CollectionUtil.isCollectionEmpty(input.getDevices());
        SubnetSegmentEntity segment = input.getSegment();
        List<String> oldSegments = getOldSegment(segment.getId());
        // The local and peer checks are independent, so a connection whose two ends are both this
        // network's subnet has both sides updated.
        if (vn.getSubnetId().equals(routeCnnt.getLocalRouterId())) {
            buildCidr(builder.getLocalCidr(), segment.getSegment(), isAdd);
            buildCidr(builder.getLocalCidr(), segment.getSegmentV6(), isAdd);
            if (!CollectionUtil.isCollectionEmpty(oldSegments)) {
                oldSegments.forEach(oldSegment -> buildCidr(builder.getLocalCidr(), oldSegment, false));
            }
            if (isPartial) {
                // The partial check compares against the stored CIDRs, not the builder list just
                // edited.
                checkPartialVNC(routeCnnt.getLocalCidrs(), builder.getLocalCidr(), oldSegments, segment);
            }
        }
        if (vn.getSubnetId().equals(routeCnnt.getPeerRouterId())) {
            buildCidr(builder.getPeerCidr(), segment.getSegment(), isAdd);
            buildCidr(builder.getPeerCidr(), segment.getSegmentV6(), isAdd);
            if (!CollectionUtil.isCollectionEmpty(oldSegments)) {
                oldSegments.forEach(oldSegment -> buildCidr(builder.getPeerCidr(), oldSegment, false));
            }
            if (isPartial) {
                checkPartialVNC(routeCnnt.getPeerCidrs(), builder.getPeerCidr(), oldSegments, segment);
            }
        }
        log.info("update vn connection when segment update. {}", builder.build());
        return builder.build();
    }

    /**
     * The CIDR lists are copied so the edits below do not change the stored entity. A side with no
     * stored CIDRs stays null, and buildCidr then leaves it untouched.
     */
    private UpdateRouterConnectionInputBuilder cnntEntity2Builder(RouterConnectionDBEntity routeCnnt) {
        UpdateRouterConnectionInputBuilder builder = new UpdateRouterConnectionInputBuilder();
        builder.setId(routeCnnt.getId());
        builder.setContext(routeCnnt.getId());
        builder.setLocalRouterId(new Uuid(routeCnnt.getLocalRouterId()));
        builder.setPeerRouterId(new Uuid(routeCnnt.getPeerRouterId()));
        builder.setSrcBoardLeafIdList(routeCnnt.getLocalExtGwDevgrpIds());
        builder.setDestBoardLeafIdList(routeCnnt.getPeerExtGwDevgrpIds());
        builder.setLocalCidr(routeCnnt.getLocalCidrs() == null ? null : new ArrayList<>(routeCnnt.getLocalCidrs()));
        builder.setPeerCidr(routeCnnt.getPeerCidrs() == null ? null : new ArrayList<>(routeCnnt.getPeerCidrs()));
        return builder;
    }

    // 添加或删除cidr
    private void buildCidr(List<String> cidrs, String segment, boolean isAdd) {
        if (StringUtils.isEmpty(segment) || null == cidrs) {
            return;
        }
        if (isAdd) {
            cidrs.add(segment);
        } else {
            cidrs.remove(segment);
        }
    }

    // 查询是否有旧的网段
    private List<String> getOldSegment(String segId) throws BaseException {
        // An unknown logic switch or a null segment ID means there are no old segments.
        LogicSwitch logicSwitch = Optional.ofNullable(DCNModelQueryUtil.queryLogicSwitch(segId)).orElse(null);
        if (null == logicSwitch || null == segId) {
            return Collections.emptyList();
        }
        List<String> cidrs = new ArrayList<>();
        // Only subnet strings recognised as an IPv4 or IPv6 address with mask are kept, converted
        // to CIDR form. Anything else is dropped.
        cidrs.addAll(logicSwitch.getSubnet().stream().filter(CommonIpUtil::isIpMask)
                .map(CommonIpUtil::ipMask2Cidr).collect(Collectors.toList()));
        cidrs.addAll(logicSwitch.getSubnet().stream().filter(CommonIpv6Util::isIpv6Mask)
                .map(CommonIpv6Util::ipv6Mask2Cidr).collect(Collectors.toList()));
        return cidrs;
    }

    private void checkPartialVNC(List<String> cnntCidrs, List<String> builderCidrs, List<String> oldSegments,
            SubnetSegmentEntity segment) {
        if (!CollectionUtil.isCollectionEmpty(oldSegments) && hasPartialCidr(cnntCidrs, oldSegments)) {
            return;
        }
        if (!cnntCidrs.contains(segment.getSegment())) {
            buildCidr(builderCidrs, segment.getSegment(), false);
        }
        if (!cnntCidrs.contains(segment.getSegmentV6())) {
            buildCidr(builderCidrs, segment.getSegmentV6(), false);
        }
    }

    // 当前已有网段
    private boolean hasPartialCidr(List<String> cnntCidrs, List<String> oldSegments) {
        // Stops at the first old CIDR found in the stored list.
        for (String oldCidr : oldSegments) {
            if (cnntCidrs.contains(oldCidr)) {
                return true;
            }
        }
        return false;
    }
}
