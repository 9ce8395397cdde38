/*
 * Filters a list of DHCP group ids down to those that at least one virtual network references,
 * with one database lookup per id.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.callback;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.api.IDhcpGroupCallBack;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DhcpGroupCallback实现类
 */
public class DhcpGroupCallBackImpl implements IDhcpGroupCallBack {
    private static final Logger LOGGER = LoggerFactory.getLogger(DhcpGroupCallBackImpl.class);

    @Override
    public List<String> checkIfDhcpGrpInUse(List<String> ids2Query) {
        // Null or empty input comes back as the same reference, not as a new list.
        if (CollectionUtil.isCollectionEmpty(ids2Query)) {
            LOGGER.error("ids2Query is null or empty, ids2Query = {}", ids2Query);
            return ids2Query;
        }
        VNDao vnDao = new VNDao();
        List<String> result = new ArrayList<>();
        // Ids keep their input order, and an id that is in use appears once for each time it
        // occurs in the input.
        ids2Query.forEach(val -> {
            try {
                List<VNEntity> vnEntities = vnDao.queryByDhcpGroupId(val);
                if (!CollectionUtil.isCollectionEmpty(vnEntities)) {
                    result.add(val);
                }
            } catch (DataAccessException exception) {
                // A failed lookup keeps the id in, so it is reported as in use.
                LOGGER.error("Query vn by dhcpgroup failed, dhcpgroupId = {}", val);
                result.add(val);
            }
        });
        return result;
    }
}
