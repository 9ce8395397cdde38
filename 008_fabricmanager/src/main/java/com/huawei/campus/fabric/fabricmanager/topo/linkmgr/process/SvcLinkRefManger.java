/*
 * Keeps the stored references between services and fabric links in step with what services report,
 * and follows those references to answer upstream-path queries. Per-service registration refuses
 * to run while link-change tasks touch the same links, and then replaces that service's rows. The
 * upgrade path rebuilds the whole table from each fabric's callback, and the query reads rows back
 * and chains them node by node. The class holds no state, and all persistence goes through
 * FabricLinkRefDao.
 */
package com.huawei.campus.fabric.fabricmanager.topo.linkmgr.process;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricLinkRefEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricLinkRefDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.ITopoLinkCallback;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkChgTaskInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkPortInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkReferenceInfo;
import com.huawei.campus.fabric.fabricmanager.topo.linkmgr.util.LinkChgModelHelper;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 业务链接引用管理适配类
 *
 */
public final class SvcLinkRefManger {
    private static final Logger log = LoggerFactory.getLogger(SvcLinkRefManger.class);

    private SvcLinkRefManger() {

    }

    /**
     * 注册业务从设备到布放的链接引用
     *
     * @param gid 全局事务id
     * @param linkRefInfo 链接引用
     * @throws BaseException 入库异常
     */
    public static void registerLinkRefFromSvc(String gid, LinkReferenceInfo linkRefInfo) throws BaseException {
        log.info("Register link ref: {}", linkRefInfo);

        // 校验有没有处理中的变更数据
        Collection<LinkChgTaskInfo> linkChgTask = LinkChgHandler.getInstance()
                .getLinkChgTask(gid, linkRefInfo.getFabricId(), linkRefInfo.getLinks());
        // A pending link-change task on these links stops registration before any row is deleted,
        // so references cannot shift under an unfinished change.
        if (!CollectionUtil.isCollectionEmpty(linkChgTask)) {
            log.error("Failed to change link reference for existing unhandled link change msg.", linkChgTask);
            throw new BusinessException(LinkChgModelHelper.UNHANDLED_LINK_CHANGE);
        }

        // 获取待添加的链接引用
        List<FabricLinkRefEntity> refEntity2Add = new ArrayList<>();
        Set<String> allRefLinkIds = new HashSet<>();
        // Self-loops, whose two ends are one node, are skipped. Every other link id goes into
        // allRefLinkIds, even for links flagged for deletion, but only unflagged links are queued
        // for insert. For example, links A-B, C-C and D-E (flagged) give ids {A-B, D-E} and one
        // insert, A-B.
        if (!CollectionUtil.isCollectionEmpty(linkRefInfo.getLinks())) {
            linkRefInfo.getLinks()
                    .stream()
                    .filter(link -> !link.getLeftNodeId().equals(link.getRightNodeId()))
                    .forEach(link -> {
                FabricLinkRefEntity entity = new FabricLinkRefEntity(linkRefInfo, link);
                allRefLinkIds.add(entity.getLinkId());
                if (!link.isToDelete()) {
                    refEntity2Add.add(entity);
                }
            });
        }

        FabricLinkRefDao refDao = new FabricLinkRefDao(gid);

        // One-by-one mode removes only the listed link ids for this service and keeps its other
        // rows. Otherwise all of the service's rows go, so an empty link list clears the service.
        if (linkRefInfo.isUptOneByOne()) {
            refDao.deleteDesignatedLinkById(allRefLinkIds, linkRefInfo.getServiceId());
        } else {
            refDao.deleteLinkRefByService(linkRefInfo.getServiceId());
        }
        log.debug("New link ref with {}", refEntity2Add);

        // Entities that share a link id collapse to the first one, which gives one row per link.
        refDao.insert(refEntity2Add.stream().collect(Collectors.toMap(FabricLinkRefEntity::getLinkId,
                ref -> ref, (ref1, ref2) -> ref1)).values());
    }

    /**
     * 升级时从各业务获取链接引用并重新入库
     *
     * @throws BaseException 获取异常
     */
    public static void registerLinkRefWhenUpgrade() throws BaseException {
        // 查询所有已经创建的布放实例
        List<FabricManagerEntity> fabricLst = new FabricManagerDao().queryAllFabric();
        // With no fabric, nothing is deleted and the existing rows stay.
        if (CollectionUtil.isCollectionEmpty(fabricLst)) {
            return;
        }

        ITopoLinkCallback linkCallbackSvc = SpringBeanFactory.getBean(ITopoLinkCallback.class);
        // 通过链接回调服务，查询布放实例对应的业务链接引用
        List<FabricLinkRefEntity> refEntityLst = new ArrayList<>();
        // Every reference is gathered before the delete below, so a callback failure throws with
        // the old rows intact. Links here are not filtered for self-loops, deletion flags or
        // duplicate ids.
        for (FabricManagerEntity fabric : fabricLst) {
            List<LinkReferenceInfo> linkRefInfoLst = linkCallbackSvc.getLinkRefFromSvc(fabric.getTenantId(),
                    fabric.getId(), fabric.getType());
            for (LinkReferenceInfo linkRef : linkRefInfoLst) {
                refEntityLst.addAll(linkRef.getLinks()
                        .stream()
                        .map(ref -> new FabricLinkRefEntity(linkRef, ref))
                        .collect(Collectors.toList()));
            }
        }

        // 初始化链接引用记录
        FabricLinkRefDao linkRefDao = new FabricLinkRefDao();
        linkRefDao.deleteAll();
        linkRefDao.insert(refEntityLst);
    }

    /**
     * 查询挂在接入设备下的上行链路
     *
     * @param accDev 接入设备
     * @param serviceId 业务Id
     * @return Key：接入设备Id，Value：上行链路
     * @throws BaseException 查询异常
     */
    public static Map<String, List<LinkPortInfo>> queryUpstreamLinkByAccessDev(List<String> accDev, String serviceId)
            throws BaseException {
        // Only this service's rows with status 0 count. If none are found, the result is an empty
        // map with no entries for the requested devices.
        List<FabricLinkRefEntity> refEntityLst = new FabricLinkRefDao().getLinkRefByServiceAndStatus(serviceId, 0);
        if (CollectionUtil.isCollectionEmpty(refEntityLst)) {
            return new HashMap<>();
        }

        Map<String, List<LinkPortInfo>> result = new HashMap<>();

        // 倒序map，key：中间的link节点，value：对应的上行链路
        Map<String, FabricLinkRefEntity> node2UpstreamLinkMap = refEntityLst.stream()
                .collect(Collectors.toMap(FabricLinkRefEntity::getLeftNodeId, ref -> ref, (ref1, ref2) -> ref1));
        // Each device's walk starts at the link whose left end is the device, taking the first row
        // when a left node repeats, and moves on through each link's right node. With links A→B,
        // B→C, C→D and accDev [B, A], B yields [B→C, C→D]. A then adds A→B, finds B already done,
        // appends B's chain and stops at [A→B, B→C, C→D].
        accDev.forEach(dev -> {
            List<LinkPortInfo> upstreamLink = new ArrayList<>();
            // 最小接入设备对应的上行链路
            FabricLinkRefEntity link = node2UpstreamLinkMap.get(dev);
            String rightNodeId;

            // 依次向上级链路查询，直到查询到的链路为空，或者找到了之前计算过的末端设备
            while (null != link) {
                upstreamLink.add(link.toTopoLinkInfo());
                rightNodeId = link.getRightNodeId();

                // 因为链路是顺序存放，每个接入设备查询的上行链路时，会顺带把直连链路上的上行链路算过一遍
                // 由此，可以通过计算该次循环时，是否从上级链路中找到了前面查好的节点对应上一行链路，如果找到了，直接取值并中止循环
                if (result.containsKey(rightNodeId)) {
                    upstreamLink.addAll(result.get(rightNodeId));
                    break;
                }
                link = node2UpstreamLinkMap.get(rightNodeId);
            }
            // A device with no matching link still gets an entry, holding an empty list.
            result.put(dev, upstreamLink);
        });

        return result;
    }
}
