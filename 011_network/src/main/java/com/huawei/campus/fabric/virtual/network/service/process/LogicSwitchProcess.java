/*
 * Builds the request objects that tear down a virtual network's logical parts: the link between a
 * network and a subnet segment, the logic ports on a segment, the segment's logic router and the
 * network's external networks. Each public method checks its arguments and then either hands off
 * to LogicModelUtil or builds the input itself. Only the port path reads the database: it loads
 * the ports for the segment, then runs a multicast lookup that decides the passthrough JSON
 * attached to the port delete. The single enum constant holds no mutable state, so the methods can
 * be called in any order.
 */
package com.huawei.campus.fabric.virtual.network.service.process;

import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VirtualMulticastDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VirtualMulticastEntity;
import com.huawei.campus.fabric.virtual.network.service.api.Passthrough;
import com.huawei.campus.fabric.virtual.network.service.util.vn.LogicModelUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.dcnmodel.DCNModelQueryUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.sdn.acdcn.l2l3app.dao.entity.vpc.port.logicport.LogicPortDBEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.DeleteExternalNetworkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.DeleteLogicLinkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.DeleteLogicRouterInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.DeleteLogicRouterInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Single-constant enum used as a stateless singleton; callers go through INSTANCE.
 */
public enum LogicSwitchProcess {
    INSTANCE;

    private static final Logger log = LoggerFactory.getLogger(LogicSwitchProcess.class);

    /**
     * 功能描述 删除网段互联
     *
     * @param vn vn
     * @param segment segment
     * @return DeleteLogicLinkInput
     * @throws BaseException BaseException
     */
    public DeleteLogicLinkInput deleteL3Link(VNEntity vn, SubnetSegmentEntity segment) throws BaseException {
        // Either argument being null fails fast with a BusinessException before any model is
        // built.
        if (null == vn || null == segment) {
            log.error("Create logic router failed for null vn or no segment.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        return LogicModelUtil.build4L3LinkDelete(vn, segment);
    }

    /**
     * 功能描述 删除网段下面的逻辑端口
     *
     * @param gid gid
     * @param segment segment
     * @return List<DataObject>
     * @throws BaseException BaseException
     */
    public List<DataObject> deleteLogicPort(String gid, SubnetSegmentEntity segment) throws BaseException {
        List<LogicPortDBEntity> portEntities = DCNModelQueryUtil.getLogicPortsBySegment(gid, segment);
        // Returns null rather than an empty list when the segment has no ports, so callers must
        // check for null.
        if (CollectionUtil.isCollectionEmpty(portEntities)) {
            return null;
        }
        // Only the port ids are needed to build the delete input.
        List<String> toDeleteList = portEntities.stream()
                .map(LogicPortDBEntity::getId)
                .collect(Collectors.toList());
        String passstr = judgeDeleteBDomin(segment);
        // The new ArrayList turns the collection returned by the helper into a List<DataObject>.
        return new ArrayList<>(LogicModelUtil.build4PortDelete(toDeleteList, segment.getVirtualNetworkId(), passstr));
    }

    /**
     * Serialises a Passthrough to JSON. multicastRefVnDevice is set to 2 only when at least one
     * virtual multicast record references this segment; otherwise the field keeps its default.
     */
    private String judgeDeleteBDomin(SubnetSegmentEntity segment) throws DataAccessException {
        Passthrough passthrough = new Passthrough();
        VirtualMulticastDao virtualMulticastDao = new VirtualMulticastDao();
        List<VirtualMulticastEntity> entities =
            virtualMulticastDao.findBySubnetIds(Stream.of(segment.getId()).collect(Collectors.toList()));
        if (!entities.isEmpty()) {
            passthrough.setMulticastRefVnDevice(2);
        }
        return GeneralConstants.GSON.toJson(passthrough);
    }

    /**
     * 功能描述 删除路由器
     *
     * @param segment segment
     * @return DeleteLogicRouterInput
     * @throws BaseException BaseException
     */
    public DeleteLogicRouterInput deleteLogicRouter(SubnetSegmentEntity segment) throws BaseException {
        if (null == segment) {
            log.error("Create logic router failed for null vn or no segment.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }

        // The router to delete is identified by the segment's subnetId, wrapped as a Uuid.
        return new DeleteLogicRouterInputBuilder().setLogicRouterId(new Uuid(segment.getSubnetId())).build();
    }

    /**
     * 功能描述 删除外部网络
     *
     * @param vn vn
     * @return List<DeleteExternalNetworkInput>
     * @throws BaseException BaseException
     */
    public List<DeleteExternalNetworkInput> deleteExtNetwork(VNEntity vn) throws BaseException {
        if (null == vn) {
            log.error("Create external network failed for null vn.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        // One virtual network can yield several external-network delete inputs, hence the list.
        return LogicModelUtil.build4ExtNetworkDelete(vn);
    }

}
