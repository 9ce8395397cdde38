/*
 * Caches devices returned by the device DAO and builds an id-keyed map of topology display nodes.
 * Both collect methods run a query and store each returned entity by id in devQryTmpList. The Set
 * overload of addNode2DisplayDevMap later resolves ids through that cache, so devices must be
 * collected before their ids are added. The no-arg constructor creates its own DAO and empty
 * collections.
 */
package com.huawei.campus.fabric.fabricmanager.model.topo.dto;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class FabricTopoDeviceStorage {
    private Map<String, TopoDeviceDto> dev2Display;

    private List<FabricDeviceEntity> nonAccessDevList;

    /**
     * Filled by both collect methods; putAll replaces an earlier entry with the same id, so each
     * device id maps to the entity from the latest query that returned it.
     */
    private Map<String, FabricDeviceEntity> devQryTmpList;

    private FabricDeviceDao devDao;

    public FabricTopoDeviceStorage() {
        this.dev2Display = new HashMap<>();
        this.nonAccessDevList = new ArrayList<>();
        this.devQryTmpList = new HashMap<>();
        this.devDao = new FabricDeviceDao();
    }

    public List<FabricDeviceEntity> collectFabricDev(FabricDeviceQueryDto qryCondition) throws BaseException {
        List<FabricDeviceEntity> qryResult = this.devDao.queryFabricDevs(qryCondition);
        if (!CollectionUtil.isCollectionEmpty(qryResult)) {
            // Collectors.toMap throws IllegalStateException if a single result list holds two
            // entities with the same id; an empty or null result skips the cache update.
            this.devQryTmpList.putAll(qryResult.stream().collect(Collectors.toMap(FabricBaseEntity::getId,
                    Function.identity())));
        }

        return qryResult;
    }

    public DataTableEntity<FabricDeviceEntity> collectPagedFabricDev(FabricDeviceQueryDto qryCondition)
            throws BaseException {
        DataTableEntity<FabricDeviceEntity> qryResult = this.devDao.queryDevices(qryCondition);
        if (!CollectionUtil.isCollectionEmpty(qryResult.getDataList())) {
            this.devQryTmpList.putAll(qryResult.getDataList().stream().collect(Collectors.toMap(FabricBaseEntity::getId,
                    Function.identity())));
        }
        return qryResult;
    }

    public void addNode2DisplayDevMap(List<FabricDeviceEntity> devLst, boolean isCurrentPage) {
        for (FabricDeviceEntity dev : devLst) {
            // The first add of an id wins: its TopoDeviceDto, including the isCurrentPage flag
            // given then, is kept even if the same id is added again later with a different flag.
            if (this.dev2Display.containsKey(dev.getId())) {
                continue;
            }
            this.dev2Display.put(dev.getId(), new TopoDeviceDto(dev, isCurrentPage));
        }
    }

    public void addNode2DisplayDevMap(Set<String> devLst, boolean isCurrentPage) {
        for (String dev : devLst) {
            if (this.dev2Display.containsKey(dev)) {
                continue;
            }
            // The entity comes only from devQryTmpList, so the id must have been returned by an
            // earlier collect call for this node to carry device data.
            this.dev2Display.put(dev, new TopoDeviceDto(this.devQryTmpList.get(dev), isCurrentPage));
        }
    }
}
