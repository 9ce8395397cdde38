/*
 * Keeps the fabric site table in step with device-group events from
 * "topic_campus_devicegroupmgr_devicegroup", with each device group stored as a site. handle
 * parses the protobuf DeviceGroupMgrMsg and dispatches on its operation type, ignoring types other
 * than add, delete and modify. Add inserts only groups not yet stored. Delete removes the listed
 * sites and then notifies L3RouteProcess. Modify inserts or refreshes a single site. Each path
 * creates its own FabricSiteDao.
 */
package com.huawei.campus.fabric.fabricmanager.service.dmq;

import com.huawei.campus.acm.devicegroup.model.dmq.DeviceGroupMgrDmq;
import com.huawei.campus.fabric.common.util.dmq.FabricBaseDmqTask;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricSiteEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricSiteDao;
import com.huawei.campus.fabric.fabricmanager.service.process.L3RouteProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceGroupMgrDmqConsumner extends FabricBaseDmqTask {

    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceGroupMgrDmqConsumner.class);

    @Override
    protected void handle(byte[] body) throws IOException, BaseException {
        DeviceGroupMgrDmq.DeviceGroupMgrMsg deviceGrp
            = DeviceGroupMgrDmq.DeviceGroupMgrMsg.parseFrom(body);
        LOGGER.info("Begin to process site event: {}", deviceGrp);

        switch (deviceGrp.getOperType()) {
            case add:
                processSite2Create(deviceGrp.getDeviceGroupAddEntityList());
                break;
            case delete:
                processSite2Delete(deviceGrp.getDeviceGroupDeleteEntityList());
                break;
            case modify:
                processSite2Modify(deviceGrp.getDeviceGroupModifyEntity());
                break;
            default:
                break;
        }
    }

    @Override
    public String getTopic() {
        return "topic_campus_devicegroupmgr_devicegroup";
    }

    private void processSite2Create(
        List<DeviceGroupMgrDmq.DeviceGroupAddEntity> siteLst) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(siteLst)) {
            return;
        }
        FabricSiteDao dao = new FabricSiteDao();
        // Stored ids are found in one query, so groups that already exist are not inserted again.
        // For example, adding A and B while A is stored inserts only B.
        Set<String> existSiteIds = dao.filterExistSiteById(siteLst.stream()
            .map(DeviceGroupMgrDmq.DeviceGroupAddEntity::getId)
            .collect(Collectors.toList()));
        List<FabricSiteEntity> sites2Add = siteLst.stream()
            .filter(devGrp -> !existSiteIds.contains(devGrp.getId()))
            .map(FabricSiteEntity::new)
            .collect(Collectors.toList());
        dao.insert(sites2Add);
    }

    private void processSite2Delete(
        List<DeviceGroupMgrDmq.DeviceGroupDeleteEntity> siteLst) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(siteLst)) {
            return;
        }
        List<String> sites2Del = siteLst.stream()
            .map(DeviceGroupMgrDmq.DeviceGroupDeleteEntity::getDeviceGroupId)
            .collect(Collectors.toList());
        // Rows are deleted first, and only then is L3RouteProcess.onSiteDel given the same ids, so
        // route handling runs after the sites are gone.
        new FabricSiteDao().deleteByIds(sites2Del);
        L3RouteProcess.INSTANCE.onSiteDel(sites2Del);
    }

    private void processSite2Modify(DeviceGroupMgrDmq.DeviceGroupModifyEntity site) throws BaseException {
        FabricSiteDao dao = new FabricSiteDao();
        // Modify works as an upsert: a group with no stored site is inserted as a new site, so a
        // modify that arrives before its add still creates the row.
        FabricSiteEntity existSite = dao.queryById(site.getDeviceGroupId());
        if (null == existSite) {
            new FabricSiteDao().insert(new FabricSiteEntity(site));
        } else if (existSite.ifNeedRefreshBySync(site.getLastUpdateTime())) {
            dao.updateSite(site.getDeviceGroupId(), site.getDeviceGroupName(), site.getLastUpdateTime());
        }
    }
}
