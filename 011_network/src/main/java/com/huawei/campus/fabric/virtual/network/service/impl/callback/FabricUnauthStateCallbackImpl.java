/*
 * Lists the ids of a fabric's virtual networks that the requesting user is not assigned to.
 * Assignment comes from VNAssignedUtil for the "virtualnetwork" resource on the HTTP request. A
 * user assigned to all projects gets an empty list. Otherwise each VN of the fabric whose id is
 * missing from the assigned project list is returned.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.callback;

import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricUnauthStateCallback;
import com.huawei.campus.fabric.spi.aaa.AssignedProjects;
import com.huawei.campus.fabric.spi.aaa.VNAssignedUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FabricUnauthStateCallbackImpl implements IFabricUnauthStateCallback {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricUnauthStateCallbackImpl.class);

    @Override
    public List<String> getUnauthSvcIds(String fabricId, HttpServletRequest request) throws BaseException {
        LOGGER.info("fabricId : {}.", fabricId);
        List<String> vnIds = new ArrayList<>();
        AssignedProjects assignedProjects = VNAssignedUtil.getAssignedProjects(request,
                "virtualnetwork");
        // Full assignment means nothing is unauthorized, so an empty list is returned without
        // querying the fabric's VNs.
        if (assignedProjects.isAll()) {
            return vnIds;
        }
        vnIds = assignedProjects.getProjectIdList();
        LOGGER.info("vnIds : {}.", vnIds);
        List<String> allIds = new ArrayList<>();
        List<VNEntity> entities = new VNDao().queryByFabricId(fabricId, null);
        // A fabric with no VNs has nothing to hide, so the empty list is returned.
        if (CollectionUtil.isCollectionEmpty(entities)) {
            return allIds;
        }
        allIds = entities.stream().map(VNEntity::getId).collect(Collectors.toList());
        // Subtracting the assigned ids leaves the unauthorized ones. For example, fabric VNs [v1,
        // v2, v3] with assigned [v2, v9] give [v1, v3]; assigned ids outside the fabric have no
        // effect.
        allIds.removeAll(vnIds);
        LOGGER.info("allIds : {}.", allIds);
        return allIds;
    }

}
