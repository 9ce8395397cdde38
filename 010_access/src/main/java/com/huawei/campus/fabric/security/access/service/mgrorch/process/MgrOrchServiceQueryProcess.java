/*
 * Converts stored edge and access device entities into the display models returned by queries.
 * Edge devices are copied one by one, together with the total record count of the page. Access
 * devices are counted, cut to the requested page, refreshed against the fabric's current device
 * names, and then copied. The name refresh can write back through the DAO, so a query may also
 * update stored access device names. Every method is static, and the singleton instance holds no
 * state.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.process;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.EdgeDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessDevDao;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.EdgeDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.MgrOrchModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.QueryDevModel;
import com.huawei.campus.fabric.security.access.service.common.FabricDeviceQryUtil;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.PortNameSortUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MgrOrchServiceQueryProcess  查询结果转换
 *
 */
public final class MgrOrchServiceQueryProcess {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchServiceQueryProcess.class);

    private static final MgrOrchServiceQueryProcess INSTANCE = new MgrOrchServiceQueryProcess();

    private MgrOrchServiceQueryProcess() {
    }

    public static MgrOrchServiceQueryProcess getInstance() {
        return INSTANCE;
    }

    /**
     * set edgeDevModel
     *
     * @param entitys entitys
     * @param edgeDevModel edgeDevModel
     * @param model model
     * @throws BaseException BaseException
     */
    public static void setAccDevModelList(List<AccessDevEntity> entitys, EdgeDevModel edgeDevModel,
        QueryDevModel model) throws BaseException {
        // entitys must not be null, since the copy constructor reads it; paging then works on this
        // local copy.
        List<AccessDevEntity> accessDevEntities = new ArrayList<>(entitys);
        // An empty list returns before any field of edgeDevModel is set, so its totalAccNum and
        // accessDevs keep whatever they held before.
        if (CollectionUtil.isCollectionEmpty(accessDevEntities)) {
            return;
        }
        List<AccessDevModel> accessDevModelList = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(accessDevEntities)) {
            edgeDevModel.setTotalAccNum(0);
        } else {
            int size = accessDevEntities.size();
            // The total is taken before paging, so it counts all access devices; e.g. 25 entities
            // with a page limit of 10 give a total of 25, while only the paged slice is converted.
            edgeDevModel.setTotalAccNum(size);

            // 分页
            accessDevEntities = PortNameSortUtil.filterListByPage(accessDevEntities, model.getPageLimit(),
                model.getPageIndex());

            // Names are refreshed only for entries on this page, so devices on other pages keep
            // their stored names until those pages are queried.
            changeName4Dev(accessDevEntities);

            for (AccessDevEntity accessDevEntity : accessDevEntities) {
                accessDevModelList.add(changeAccDevEntity2Model(accessDevEntity));
            }
        }
        edgeDevModel.setAccessDevs(accessDevModelList);
    }

    // 查询fabric设备获取最新名称，名称有变化时同步更新
    private static void changeName4Dev(List<AccessDevEntity> accessDevEntities) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(accessDevEntities)) {
            return;
        }
        // Queries fabric devices whose ids match the access device ids on this page.
        List<FabricDeviceEntity> devLst = FabricDeviceQryUtil
            .queryFabricDevs(null,
                accessDevEntities.stream().map(AccessDevEntity::getAccessDevId).collect(Collectors.toList()), null);
        if (CollectionUtil.isCollectionEmpty(devLst)) {
            return;
        }
        // toMap throws IllegalStateException on a repeated device id and NullPointerException on a
        // null name.
        Map<String, String> devIdMapName = devLst.stream()
            .collect(Collectors.toMap(FabricBaseEntity::getId, FabricBaseEntity::getName));

        // Set when at least one name differs, so the database is written at most once per call.
        boolean isneedUpdate = false;
        for (AccessDevEntity accessDevEntity : accessDevEntities) {
            if (isNameChanged(devIdMapName, accessDevEntity)) {
                accessDevEntity.setAccDevName(devIdMapName.get(accessDevEntity.getAccessDevId()));
                isneedUpdate = true;
            }
        }

        if (isneedUpdate) {
            // The update covers the whole page list, including entities whose names did not
            // change.
            new AccessDevDao().update(accessDevEntities);
        }
    }

    private static boolean isNameChanged(Map<String, String> devIdMapName, AccessDevEntity accessDevEntity) {
        // True only when the fabric reports a name for the id and it differs from the stored one;
        // devices missing from the fabric result keep their stored names.
        return null != devIdMapName.get(accessDevEntity.getAccessDevId())
            && !accessDevEntity.getAccDevName().equals(devIdMapName.get(accessDevEntity.getAccessDevId()));
    }

    /**
     * change AccDevEntity to AccDevModel
     *
     * @param entity entity
     * @return 显示model
     */
    public static AccessDevModel changeAccDevEntity2Model(AccessDevEntity entity) {
        // A null entity is logged and yields null, so the caller's list then holds a null entry.
        AccessDevModel accessDevModel = null;
        if (null == entity) {
            LOGGER.error("changeAccDevEntity2Model,input is null in changeEdgeEntityList2Model.");
            return accessDevModel;
        }
        accessDevModel = new AccessDevModel();
        accessDevModel.setAccessDevId(entity.getAccessDevId());
        accessDevModel.setAccessDevName(entity.getAccDevName());
        accessDevModel.setAccessDevType(entity.getAccDevType());
        accessDevModel.setAccessDevEsn(entity.getAccDevEsn());
        accessDevModel.setAssociationMode(entity.getAssociationMode());
        accessDevModel.setDeployStatus(entity.getDeployStatus());
        accessDevModel.setReason(entity.getReason());
        return accessDevModel;
    }

    /**
     * 设置 edgeDeviceListModel
     *
     * @param entitys entitys
     * @param mgrOrchModel mgrOrchModel
     */
    public static void setEdgeDevModelList(DataTableEntity<EdgeDevEntity> entitys, MgrOrchModel mgrOrchModel) {
        // A null page or an empty data list leaves mgrOrchModel untouched, including its total
        // edge count.
        if (null == entitys || CollectionUtil.isCollectionEmpty(entitys.getDataList())) {
            LOGGER.error("setEdgeDevModelList,input is null in changeEdgeEntityList2Model.");
            return;
        }
        List<EdgeDevModel> edgeDevModelList = new ArrayList<>();
        for (EdgeDevEntity edgeDevEntity : entitys.getDataList()) {
            edgeDevModelList.add(changeEdgeDevEntity2Model(edgeDevEntity));
        }

        LOGGER.info("edgeDevModelList is: {}", edgeDevModelList);
        mgrOrchModel.setEdgeDevs(edgeDevModelList);
        // The total comes from the page's total record count, not from the size of this page's
        // list.
        mgrOrchModel.setTotalEdgeNum(entitys.getTotalRecords());
    }

    /**
     * change EdgeDevEntity to EdgeDevModel
     *
     * @param entity entity
     * @return Displays the model
     */
    public static EdgeDevModel changeEdgeDevEntity2Model(EdgeDevEntity entity) {
        EdgeDevModel edgeDevModel = null;
        if (null == entity) {
            LOGGER.error("changeEdgeDevEntity2Model,input is null in changeEdgeEntityList2Model.");
            return edgeDevModel;
        }
        edgeDevModel = new EdgeDevModel();
        edgeDevModel.setEdgeDevId(entity.getEdgeDevId());
        edgeDevModel.setEdgeDevName(entity.getEdgeDevName());
        edgeDevModel.setEdgeDevType(entity.getEdgeDevType());
        edgeDevModel.setEdgeDevEsn(entity.getEdgeDevEsn());
        // The role is turned into text with toString, so the entity must carry a non-null role.
        edgeDevModel.setDeviceRole(entity.getDeviceRole().toString());
        edgeDevModel.setSiteId(entity.getSiteId());
        return edgeDevModel;
    }
}
