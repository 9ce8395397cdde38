/*
 * Turns a queued profile-change message into an update of stored Portal or RADIUS server
 * addresses. notify accepts only ProfileInfo messages and hands them to dispatcherProfile.
 * dispatcherProfile picks a branch by profile type, reads the first business profile entry and
 * builds a NetServiceResDto with tenant, server id and address list. It then passes the DTO to
 * INetServiceResService.updateRadiusOrPortalTemp. For RADIUS, buildIPs and checkNotEmpty gather
 * the first address of each of four server lists into a set, dropping blanks and duplicates.
 */
package com.huawei.campus.fabric.virtual.network.service.dmq;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.dmq.api.IDmqConsumerCallBackApi;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.api.INetServiceResService;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.profile.common.dmq.PortalServerProfileMsg;
import com.huawei.campus.profile.common.dmq.ProfileMessage;
import com.huawei.campus.profile.common.dmq.RadiusServerProfileMsg;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 更新Radius或者Portal地址回调接口
 */
public class AuthProfileChangeCallable implements IDmqConsumerCallBackApi {
    @Override
    public void notify(Object msgObj) throws BaseException {
        // Messages of any other type are ignored without error or update.
        if (msgObj instanceof ProfileMessage.ProfileInfo) {
            ProfileMessage.ProfileInfo profileInfo = (ProfileMessage.ProfileInfo) msgObj;
            dispatcherProfile(profileInfo);
        }
    }

    private void dispatcherProfile(ProfileMessage.ProfileInfo profileInfo) throws BaseException {
        // The service is fetched from the Spring context on every message; this class carries no
        // injection annotations of its own.
        INetServiceResService netServiceResService = SpringBeanFactory.getBean(INetServiceResService.class);
        // Only the Portal and RADIUS profile types lead to an update; every other type reaches
        // default and does nothing.
        switch (profileInfo.getProfileType()) {
            case PortalServerProfile:
                // Only the first business profile entry is read; any further entries in the
                // message are not used.
                PortalServerProfileMsg.PortalServerProfileInfo portalServerProfileInfo =
                        profileInfo.getBusinessProfileInfo(0).getPortalServerProfileInfo();
                NetServiceResDto netServiceResDtoPortal = new NetServiceResDto();
                netServiceResDtoPortal.setTenantId(portalServerProfileInfo.getTenantId());
                netServiceResDtoPortal.setPortalServerId(Arrays.asList(portalServerProfileInfo.getId()));
                netServiceResDtoPortal.setPortalServerIp(Arrays.asList(portalServerProfileInfo.getIp().split(",")));
                netServiceResService.updateRadiusOrPortalTemp(netServiceResDtoPortal);
                break;
            case RadiusServerProfile:
                RadiusServerProfileMsg.RadiusServerProfileInfo radiusServerProfileInfo =
                        profileInfo.getBusinessProfileInfo(0).getRadiusServerProfileInfo();
                NetServiceResDto netServiceResDtoRadius = new NetServiceResDto();
                netServiceResDtoRadius.setTenantId(radiusServerProfileInfo.getTenantId());
                netServiceResDtoRadius.setRadiusServerId(Arrays.asList(radiusServerProfileInfo.getId()));
                // A set means an address listed as, say, both master auth and master accounting
                // server is sent once; the resulting list order is not defined.
                Set<String> ipSet = new HashSet<>();
                buildIPs(radiusServerProfileInfo, ipSet);
                netServiceResDtoRadius.setRadiusServerIp(new ArrayList<>(ipSet));
                netServiceResService.updateRadiusOrPortalTemp(netServiceResDtoRadius);
                break;
            default:
                break;
        }
    }

    /**
     * Reads only the first address of the master auth, slave auth, master accounting and slave
     * accounting lists; an empty list leaves that slot null, and the caller's set is filled in
     * place.
     */
    private void buildIPs(RadiusServerProfileMsg.RadiusServerProfileInfo radiusServerProfileInfo, Set<String> ipSet) {
        String ip1 = null;
        if (!CollectionUtil.isCollectionEmpty(radiusServerProfileInfo.getMasterAuthServerList())) {
            ip1 = radiusServerProfileInfo.getMasterAuthServer(0).getAddress();
        }
        String ip2 = null;
        if (!CollectionUtil.isCollectionEmpty(radiusServerProfileInfo.getSlaveAuthServerList())) {
            ip2 = radiusServerProfileInfo.getSlaveAuthServer(0).getAddress();
        }
        String ip3 = null;
        if (!CollectionUtil.isCollectionEmpty(radiusServerProfileInfo.getMasterAccountServerList())) {
            ip3 = radiusServerProfileInfo.getMasterAccountServer(0).getAddress();
        }
        String ip4 = null;
        if (!CollectionUtil.isCollectionEmpty(radiusServerProfileInfo.getSlaveAccountServerList())) {
            ip4 = radiusServerProfileInfo.getSlaveAccountServer(0).getAddress();
        }
        checkNotEmpty(ipSet, ip1, ip2, ip3, ip4);
    }

    /**
     * Adds each address that is neither null nor empty, e.g. A, null, A, B leaves the set as {A,
     * B}.
     */
    private void checkNotEmpty(Set<String> ipSet, String ip1, String ip2, String ip3, String ip4) {
        if (StringUtil.isNotEmpty(ip1)) {
            ipSet.add(ip1);
        }
        if (StringUtil.isNotEmpty(ip2)) {
            ipSet.add(ip2);
        }
        if (StringUtil.isNotEmpty(ip3)) {
            ipSet.add(ip3);
        }
        if (StringUtil.isNotEmpty(ip4)) {
            ipSet.add(ip4);
        }
    }
}
