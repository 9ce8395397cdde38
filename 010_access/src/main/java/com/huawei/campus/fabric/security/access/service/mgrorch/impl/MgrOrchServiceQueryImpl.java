/*
 * Static query helpers that read edge devices, their access devices and access ports through the
 * DAO classes. Each method builds a fresh response model and hands the raw entities to
 * MgrOrchServiceQueryProcess, which converts them and fills the model. Every call creates its own
 * DAO objects, so no state is shared between calls. Results are paged by the values in the
 * QueryDevModel passed in.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.impl;

import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessPortEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.EdgeDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessDevDaoHelper;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessPortDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.EdgeDevDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.EdgeDevDaoUtil;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessPortModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessPortsModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.EdgeDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.MgrOrchModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.QueryDevModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.process.MgrOrchServiceQueryProcess;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

/**
 * The queries of the access-management orchestration: edge devices, their access devices and ports.
 */
final class MgrOrchServiceQueryImpl {
    /**
     * The constructor is private so the class can't be instantiated; all its methods are static.
     */
    private MgrOrchServiceQueryImpl() {
    }

    /**
     * One page of the fabric's edge devices, with the total count.
     */
    static MgrOrchModel getEdgeDevice(QueryDevModel model) throws BaseException {
        // Fabric and tenant ids are copied first, so the result keeps them even when the query
        // finds no devices.
        MgrOrchModel mgrOrchModel = newModel(model);
        MgrOrchServiceQueryProcess.setEdgeDevModelList(new EdgeDevDaoUtil().queryEdgeDevs(model), mgrOrchModel);
        return mgrOrchModel;
    }

    /**
     * The number of edge devices that match, without the devices.
     */
    static MgrOrchModel getMgrOrchModel(QueryDevModel model) throws DataAccessException {
        MgrOrchModel mgrOrchModel = newModel(model);
        // Only the count query runs here, so the model's device list stays at its default.
        mgrOrchModel.setTotalEdgeNum(new EdgeDevDaoUtil().queryEdgeDevsNum(model));
        return mgrOrchModel;
    }

    /**
     * The basic parameters of one edge device, or null when it is not known.
     */
    static EdgeDevModel getEdgeDevModel(String edgeId) throws BaseException {
        return MgrOrchServiceQueryProcess.changeEdgeDevEntity2Model(new EdgeDevDao().queryById(edgeId));
    }

    /**
     * The edge device of the query with one page of its access devices on the given edge ports.
     */
    static EdgeDevModel getAccDevices(QueryDevModel model, List<String> portNameList, List<String> portNoLswList,
        AccessDevModel accessDevModel) throws BaseException {
        // The edge device is looked up by the query's edge id.
        EdgeDevEntity edge = new EdgeDevDao().queryById(model.getEdgeId());
        // When the edge id is unknown, an empty model is used instead of null, so the access
        // devices found below can still be attached and the caller never receives null.
        EdgeDevModel edgeDevModel = edge == null ? new EdgeDevModel()
            : MgrOrchServiceQueryProcess.changeEdgeDevEntity2Model(edge);
        // Only portNameList narrows the access-device query; the model supplies the paging and the
        // other filters.
        DataTableEntity<AccessDevEntity> accDevs = new AccessDevDaoHelper().queryAccessDevs(model, portNameList);
        // A null page leaves the edge model without an access-device list instead of failing.
        if (accDevs != null) {
            MgrOrchServiceQueryProcess.setAccDevModelList(accDevs.getDataList(), edgeDevModel, model);
        }
        return edgeDevModel;
    }

    /**
     * One page of the access ports of the query's device, with the total count.
     */
    static AccessPortsModel getAccPorts(QueryDevModel model) throws BaseException {
        AccessPortsModel portsModel = new AccessPortsModel();
        List<AccessPortModel> ports = new ArrayList<>();
        DataTableEntity<AccessPortEntity> entities = new AccessPortDao().queryAccessPorts(model);
        // A null page or data list yields an empty port list with the total left at its default.
        if (entities != null && entities.getDataList() != null) {
            for (AccessPortEntity entity : entities.getDataList()) {
                AccessPortModel port = new AccessPortModel();
                // Each entity field is copied one to one, and no conversion is applied.
                port.setPeerAccType(entity.getPeerAccType());
                port.setAccPortId(entity.getAccPortId());
                port.setAccPortName(entity.getAccPortName());
                port.setAccPortProfile(entity.getAccPortProfile());
                port.setAccPortProfileId(entity.getAccPortProfileId());
                port.setUpwardPort(entity.isUpwardPort());
                ports.add(port);
            }
            // The total is narrowed with an int cast, so it carries over unchanged only up to
            // Integer.MAX_VALUE.
            portsModel.setTotalRecords((int) entities.getTotalRecords());
        }
        // The data list is always set, even when empty, so callers never get a null list from this
        // method.
        portsModel.setData(ports);
        return portsModel;
    }

    /**
     * Shared by both edge-device queries: a new model holding only the query's fabric and tenant
     * ids.
     */
    private static MgrOrchModel newModel(QueryDevModel model) {
        MgrOrchModel mgrOrchModel = new MgrOrchModel();
        mgrOrchModel.setFabricId(model.getFabricId());
        mgrOrchModel.setTenantId(model.getTenantId());
        return mgrOrchModel;
    }
}
