// Stand-in for the site manager's API that the device-config handlers call: the sites it tells of on its
// device-group queue topic, kept in memory.
package com.huawei.campus.cfgservice.spi;

import com.huawei.campus.acm.cfgservice.devicegroup.model.dmq.DeviceGroupMgrDmq;
import com.huawei.campus.cfgservice.spi.site.model.GetSitesByIdsInput;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import net.campusctl.platform.MessageBroker;

import org.springframework.stereotype.Component;

@Component
public class ISiteMgrApi {
    private static final ISiteMgrApi INSTANCE = new ISiteMgrApi();

    private static final Map<String, SiteDto> SITES = new ConcurrentHashMap<>();

    public static ISiteMgrApi getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps each site added, modified or deleted; the site manager has stored a site before it tells of it, so its
     * messages are taken here, in the sender's thread, before any other consumer gets them.
     */
    @PostConstruct
    public void subscribe() {
        MessageBroker.getInstance().subscribe("topic_campus_devicegroupmgr_devicegroup", "sitemgr_sites",
            com.google.common.util.concurrent.MoreExecutors.newDirectExecutorService(),
            message -> onSitesChanged((byte[]) message.value));
    }

    private static void onSitesChanged(byte[] message) {
        DeviceGroupMgrDmq.DeviceGroupMgrMsg change;
        try {
            change = DeviceGroupMgrDmq.DeviceGroupMgrMsg.parseFrom(message);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            return;
        }
        for (DeviceGroupMgrDmq.DeviceGroupAddEntity added : change.getDeviceGroupAddEntityList()) {
            SITES.put(added.getId(), new SiteDto(added.getId(), added.getName(), added.getTenantId(),
                added.getDeviceGroupTypeList(), added.getConfigMode()));
        }
        DeviceGroupMgrDmq.DeviceGroupModifyEntity modified = change.getDeviceGroupModifyEntity();
        SiteDto site = modified == null ? null : SITES.get(modified.getDeviceGroupId());
        if (site != null) {
            site.getTypeList().addAll(modified.getSiteTypesAddedList());
        }
        change.getDeviceGroupDeleteEntityList().forEach(deleted -> SITES.remove(deleted.getDeviceGroupId()));
    }

    /** The sites of the given ids that the site manager told of, in the order of the ids. */
    @SuppressWarnings("unchecked")
    public <R> R getSites(GetSitesByIdsInput input) throws BusinessException {
        return (R) sitesOf(input.getSiteIds());
    }

    /** The sites of the given ids that the site manager told of, each once (none for no ids). */
    public java.util.List<SiteDto> sitesOf(java.util.List<String> ids) {
        return ids == null ? new java.util.ArrayList<>() : ids.stream().filter(java.util.Objects::nonNull).distinct()
            .map(SITES::get).filter(java.util.Objects::nonNull)
            .collect(Collectors.toCollection(java.util.ArrayList::new));
    }

    @SuppressWarnings("unchecked")
    public <R> R getSitesByTenantId(String tenantId) {
        return (R) SITES.values().stream().filter(site -> java.util.Objects.equals(tenantId, site.getTenantId())).collect(Collectors.toList());
    }

    /** The site, or null when the site manager told of none with this id. */
    public com.huawei.campus.cfgservice.spi.site.model.SiteDto getSiteById(String siteId) throws BusinessException {
        return siteId == null ? null : SITES.get(siteId);
    }
}
