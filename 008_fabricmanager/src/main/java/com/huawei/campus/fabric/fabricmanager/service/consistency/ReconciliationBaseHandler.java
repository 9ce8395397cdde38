package com.huawei.campus.fabric.fabricmanager.service.consistency;

import com.huawei.campus.core.sync.spi.model.data.DataOperationResult;
import com.huawei.campus.core.sync.spi.model.data.DataWithOperation;
import com.huawei.campus.core.sync.spi.model.data.Operation;
import com.huawei.campus.core.sync.spi.model.page.PageWrapper;
import com.huawei.campus.core.sync.spi.model.version.Version;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base handler of reconciliation
 *
 */
public abstract class ReconciliationBaseHandler<T> {
    private static final Logger log = LoggerFactory.getLogger(ReconciliationBaseHandler.class);

    /**
     * construct version info of query result.
     *
     * @param entityLst source data for building version info
     * @return version info list of entityLst
     */
    protected List<Version> buildVersionQuryResult(List<? extends FabricBaseEntity> entityLst) {
        List<Version> devVerInfo = new ArrayList<>(entityLst.size());
        entityLst.forEach(dev -> {
            Version ver = new Version();
            ver.setId(dev.getId());
            ver.setUpdateTime(null == dev.getSyncTime() ? 0L : dev.getSyncTime());
            devVerInfo.add(ver);
        });
        log.info("Return getVersionsByIn with size {}", devVerInfo.size());
        return devVerInfo;
    }

    /**
     * construct version info of query result in period.
     *
     * @param entityLst source data for building version info
     * @return version info list of entityLst
     */
    protected PageWrapper<Version> buildVersionQuryResultInPeriod(List<? extends FabricBaseEntity> entityLst,
        int pageIndex) {
        List<Version> devVerInfo = new ArrayList<>(entityLst.size());
        entityLst.forEach(dev -> {
            Version ver = new Version();
            ver.setId(dev.getId());
            ver.setUpdateTime(null == dev.getSyncTime() ? 0L : dev.getSyncTime());
            devVerInfo.add(ver);
        });
        PageWrapper<Version> qryResult = new PageWrapper<>();
        qryResult.setPageIndex(pageIndex);
        qryResult.setDataList(devVerInfo);
        log.info("Return getVersionsByTime with size {}", qryResult.getDataList().size());
        return qryResult;
    }

    /**
     * Merge data to device list.
     *
     * @param faultData data which should be delete, add or update
     * @return execute result of data list
     */
    protected List<DataOperationResult> mergeData(List<DataWithOperation<T>> faultData) throws BaseException {
        log.info("Begin to repairData with size {}", faultData.size());
        if (CollectionUtil.isCollectionEmpty(faultData)) {
            return new ArrayList<>();
        }
        // 根据操作分类
        Map<Operation, List<DataWithOperation<T>>> oprt2DataMap =
                faultData.stream().collect(Collectors.groupingBy(DataWithOperation::getOperation));
        Map<String, FabricBaseEntity> existDevs = queryExistData(oprt2DataMap.values().parallelStream()
            .flatMap(Collection::parallelStream)
            .filter(dev -> !Operation.DELETE.equals(dev.getOperation()))
            .map(Version::getId)
            .collect(Collectors.toList()))
            .stream()
            .collect(Collectors.toMap(FabricBaseEntity::getId, Function.identity()));

        // 删除，转换为ID的List
        processData2Del(oprt2DataMap.get(Operation.DELETE));

        // 新增
        processData2Add(oprt2DataMap.get(Operation.CREATE), existDevs);

        // 更新
        processData2Upt(oprt2DataMap.get(Operation.UPDATE), existDevs);

        // 生成同步结果
        return faultData.stream().map(this::buildSyncResult).collect(Collectors.toList());
    }

    private void processData2Del(List<DataWithOperation<T>> faultData) throws BaseException {
        List<String> data2Del = Optional.ofNullable(faultData)
            .map(opt -> opt.stream().map(Version::getId).collect(Collectors.toList()))
            .orElse(Collections.emptyList());
        if (!CollectionUtil.isCollectionEmpty(data2Del)) {
            invokeOnDel(data2Del);
        }
    }

    private void processData2Add(List<DataWithOperation<T>> faultData, Map<String, FabricBaseEntity> existDevs)
        throws BaseException {
        List<T> data2Add = Optional.ofNullable(faultData)
                .map(
                    opt -> opt.stream().filter(data -> !existDevs.containsKey(data.getId())).map(DataWithOperation::getData)
                        .collect(Collectors.toList()))
            .orElse(Collections.emptyList());
        if (!CollectionUtil.isCollectionEmpty(data2Add)) {
            invokeOnAdd(data2Add);
        }
    }

    private void processData2Upt(List<DataWithOperation<T>> faultData, Map<String, FabricBaseEntity> existDevs)
        throws BaseException {
        List<T> data2Upt = Optional.ofNullable(faultData)
                .map(opt -> opt.stream()
                    // 不存在或需按同步时间刷新的数据
                    .filter(dev -> !existDevs.containsKey(dev.getId()) ||
                        existDevs.get(dev.getId()).ifNeedRefreshBySync(dev.getUpdateTime()))
                    .map(DataWithOperation::getData)
                    .collect(Collectors.toList()))
            .orElse(Collections.emptyList());
        if (!CollectionUtil.isCollectionEmpty(data2Upt)) {
            invokeOnUpt(data2Upt, existDevs);
        }
    }

    /**
     * Build the result of data sync
     *
     * @param data originate data
     * @return build result
     */
    private DataOperationResult buildSyncResult(DataWithOperation<T> data) {
        DataOperationResult result = new DataOperationResult();
        result.setId(data.getId());
        result.setUpdateTime(data.getUpdateTime());
        result.setOperation(data.getOperation());
        result.setResult(true);
        return result;
    }

    /**
     * Delete devices.
     *
     * @param dev2Del Devices will be deleted
     */
    public abstract void invokeOnDel(List<String> dev2Del) throws BaseException;

    /**
     * Add new device
     *
     * @param dev2Add Devices will be added
     */
    public abstract void invokeOnAdd(List<T> dev2Add) throws BaseException;

    /**
     * Update exist devices
     *
     * @param dev2Upt Devices sync data will be update to database
     * @param existDevs Exist devices
     */
    public abstract void invokeOnUpt(List<T> dev2Upt, Map<String, FabricBaseEntity> existDevs) throws BaseException;

    /**
     * Query exist Devices
     *
     * @param ids IDs of the data to query
     * @return devices
     */
    public abstract List<? extends FabricBaseEntity> queryExistData(Collection<String> ids) throws BaseException;
}
