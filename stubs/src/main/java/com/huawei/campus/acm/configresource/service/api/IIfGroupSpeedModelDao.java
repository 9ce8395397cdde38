// Stand-in for the config resource DAO of switch models' interface-group speeds; the rows are kept in memory.
package com.huawei.campus.acm.configresource.service.api;

import com.huawei.campus.acm.configresource.service.entity.basecfg.IfGroupSpeedModeEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Component;

@Component
public class IIfGroupSpeedModelDao {
    private final List<IfGroupSpeedModeEntity> models = new CopyOnWriteArrayList<>();

    public void addModel(IfGroupSpeedModeEntity model) {
        models.add(model);
    }

    public List<IfGroupSpeedModeEntity> getAllModels() throws DataAccessException {
        return new ArrayList<>(models);
    }
}
