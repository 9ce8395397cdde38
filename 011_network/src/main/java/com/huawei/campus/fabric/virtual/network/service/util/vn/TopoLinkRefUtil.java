/*
 * Reports to the topology manager the links a virtual network's access devices use, or sends the
 * matching withdrawal. Both methods build a LinkReferenceInfo with the fabric ID and the virtual
 * network's ID as service ID. Each looks up ITopoManagerService from the Spring context at call
 * time and passes that info, with the caller's gid, to registerLinkRefFromSvc.
 */
package com.huawei.campus.fabric.virtual.network.service.util.vn;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.ITopoManagerService;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkReferenceInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoLinkInfo;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 注册取消link ref
 */
public final class TopoLinkRefUtil {
    private TopoLinkRefUtil() {
    }

    /**
     * 注册link ref
     *
     * @param gid gid
     * @param vn vn
     * @param accUpLinks link list
     * @param accDev2Del device
     * @throws BaseException 异常
     */
    public static void registerLinkRef(String gid, VirtualNetWork vn,
        Map<String, List<TopoLinkInfo>> accUpLinks, Set<String> accDev2Del) throws BaseException {
        LinkReferenceInfo linkRefInfo = new LinkReferenceInfo();
        linkRefInfo.setFabricId(vn.getFabric().getFabricId());
        linkRefInfo.setTenantId(vn.getTenantId());
        linkRefInfo.setServiceId(vn.getVnId());
        linkRefInfo.setServiceType(LinkReferenceInfo.ServiceType.SECURITY_ACC);
        linkRefInfo.setUptOneByOne(true);
        // Starts with an empty, mutable links list, so the loop below can append to it.
        linkRefInfo.setLinks(new ArrayList<>());
        accUpLinks.forEach((key, val) -> {
            // Keys whose link list is empty or null contribute nothing.
            if (CollectionUtil.isCollectionEmpty(val)) {
                return;
            }
            if (accDev2Del.contains(key)) {
                // 针对删除的设备需要设置status delete
                linkRefInfo.getLinks().addAll(val.stream().map(link -> link.convert2LinkPortInfo(true))
                    .collect(Collectors.toList()));
                return;
            }
            // Links of keys not in accDev2Del are converted with the flag false.
            linkRefInfo.getLinks().addAll(val.stream().map(link -> link.convert2LinkPortInfo(false))
                .collect(Collectors.toList()));
        });

        // The service is fetched from the Spring context on each call rather than held in a field.
        ITopoManagerService topoManagerService = SpringBeanFactory.getBean(ITopoManagerService.class);
        topoManagerService.registerLinkRefFromSvc(gid, linkRefInfo);
    }

    /**
     * 取消注册link ref
     *
     * @param gid gid
     * @param vn vn
     * @throws BaseException 异常
     */
    public static void unregisterLinkRef(String gid, VNEntity vn) throws BaseException {
        LinkReferenceInfo linkRefInfo = new LinkReferenceInfo();
        linkRefInfo.setFabricId(vn.getFabricId());
        // Only fabric and service IDs are set: no tenant, service type or links. The result goes
        // through the same registerLinkRefFromSvc call as registration.
        linkRefInfo.setServiceId(vn.getId());

        ITopoManagerService topoManagerService = SpringBeanFactory.getBean(ITopoManagerService.class);
        topoManagerService.registerLinkRefFromSvc(gid, linkRefInfo);
    }
}
