/*
 * Builds the create request for the logic router behind a virtual network, taking its ids, name,
 * passthrough context, VRF allocation mode and fabric binding from the VN record and delegating
 * the fabric list to DCNLogicModelConverter.toLogicRouterFabrics.
 */
package com.huawei.campus.fabric.virtual.network.service.util.vn.dcnmodel;

import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.common.IVirtualNetworkConstants;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.CreateLogicRouterInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.CreateLogicRouterInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.AllocType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.VrfNameType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.logic.router.param.PositionBuilder;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;

/**
 * DCN Router API模型转换类
 */
public final class DCNRouterApiModelConverter implements IVirtualNetworkConstants {
    /**
     * Start index of the router name suffix within the subnet id after its dashes are removed.
     */
    private static final int VN_VRF_UUID_SUB = 24;

    private DCNRouterApiModelConverter() {
    }

    /**
     * create logic router
     *
     * @param vn vn
     * @param segments segments
     * @param passstr passstr
     * @return CreateLogicRouterInput
     * @throws DataAccessException DataAccessException
     */
    public static CreateLogicRouterInput build4RouterCreate(VNEntity vn, List<SubnetSegmentEntity> segments,
        String passstr) throws DataAccessException {
        CreateLogicRouterInputBuilder builder = new CreateLogicRouterInputBuilder();
        builder.setAppId(new Uuid(vn.getId()));
        builder.setPosition(new PositionBuilder().setX(1).setY(1).build());
        builder.setTenantId(CommonUuidUtil.convertToUuidStr(vn.getTenantId()));
        // The router id is the VN's subnet id, which DCNRouteApiModelConverter reuses when it
        // updates this router's routes.
        builder.setId(new Uuid(vn.getSubnetId()));
        builder.setContext(vn.getId() + "_pass_" + passstr); // 透传
        // Name is vnvrf_ plus everything from index 24 of the dash-free subnet id, the last 8 of
        // 32 hex characters in a standard UUID: e.g. 123e4567-e89b-12d3-a456-426614174000 gives
        // vnvrf_14174000. A dash-free id shorter than 24 characters throws
        // StringIndexOutOfBoundsException.
        builder.setName(new NameType("vnvrf_" + vn.getSubnetId().replaceAll("-", "").substring(VN_VRF_UUID_SUB)));
        builder.setReadOnly(false);

        // With no VRF name on the VN, automatic VRF allocation is requested; a given name selects
        // manual mode and is sent as is.
        if (StringUtil.isStringEmpty(vn.getVrfName())) {
            builder.setVrfAllocMode(AllocType.Automatic);
        } else {
            builder.setVrfAllocMode(AllocType.Manual);
            builder.setVrfName(new VrfNameType(vn.getVrfName()));
        }

        // 设置fabric信息
        builder.setFabrics(DCNLogicModelConverter.toLogicRouterFabrics(vn));
        return builder.build();
    }
}
