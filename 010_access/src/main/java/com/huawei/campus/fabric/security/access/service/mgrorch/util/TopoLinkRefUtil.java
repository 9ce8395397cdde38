/*
 * Builds a link-reference record for an access-management service and hands it to the topology
 * manager service fetched from Spring, either to register the links it uses or to release them.
 * Both public methods build the same base record and make the same registerLinkRefFromSvc call.
 * They differ only in the delete flag passed when converting each link and in whether uptOneByOne
 * is set.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.util;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.ITopoManagerService;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkReferenceInfo;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.LinksModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.MgrOrchModel;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备链路引用工具类
 */
public final class TopoLinkRefUtil {
    private TopoLinkRefUtil() {
    }

    /**
     * 注册链路
     *
     * @param gid 流向标识
     * @param links 链路信息
     * @param mgrOrchModel mgrOrchModel
     * @throws BaseException base exception
     */
    public static void registerLinkRef(String gid, List<LinksModel> links,
            MgrOrchModel mgrOrchModel) throws BaseException {
        // uptOneByOne is set only when registering; unregisterLinkRef leaves it unset.
        LinkReferenceInfo linkRefInfo = buildLinkRefBaseInfo(mgrOrchModel);
        linkRefInfo.setUptOneByOne(true);
        buildLinks(links, linkRefInfo, false);
        SpringBeanFactory.getBean(ITopoManagerService.class).registerLinkRefFromSvc(gid, linkRefInfo);
    }

    /**
     * 解除注册链路
     *
     * @param gid gid
     * @param links 链路信息
     * @param orchModel orchModel
     * @throws BaseException base exception
     */
    public static void unregisterLinkRef(String gid, List<LinksModel> links,
            MgrOrchModel orchModel) throws BaseException {
        LinkReferenceInfo linkRefInfo = buildLinkRefBaseInfo(orchModel);
        buildLinks(links, linkRefInfo, true);
        SpringBeanFactory.getBean(ITopoManagerService.class).registerLinkRefFromSvc(gid, linkRefInfo);
    }

    /**
     * The service id is taken from the first edge device, so the model must hold at least one. The
     * empty link list created here is the one buildLinks appends to.
     */
    private static LinkReferenceInfo buildLinkRefBaseInfo(MgrOrchModel mgrOrchModel) {
        LinkReferenceInfo linkRefInfo = new LinkReferenceInfo();
        // fabric id
        linkRefInfo.setFabricId(mgrOrchModel.getFabricId());
        // tenant id
        linkRefInfo.setTenantId(mgrOrchModel.getTenantId());
        // service id 接入设备ID
        linkRefInfo.setServiceId(mgrOrchModel.getEdgeDevs().get(0).getEdgeDevId());
        // serviceType
        linkRefInfo.setServiceType(LinkReferenceInfo.ServiceType.ACCESS_MGR);
        // init links
        linkRefInfo.setLinks(new ArrayList<>());
        return linkRefInfo;
    }

    /**
     * Each link contributes all entries returned by convert2LinkPortInfo, in list order; links
     * must not be null.
     */
    private static void buildLinks(List<LinksModel> links, LinkReferenceInfo linkRefInfo,
            boolean isDelete) {
        links.forEach(el -> {
            linkRefInfo.getLinks().addAll(el.convert2LinkPortInfo(isDelete));
        });
    }
}
