/*
 * Keeps a per-fabric queue of link change tasks and turns it into port updates for the services
 * that reference those links. Parsed link messages are matched against stored link references and
 * queued. Later the queue is read under an advisory lock keyed by fabric. Each queued link is
 * checked against the currently valid topology links, references whose ports changed are
 * rewritten, and their service ids are collected. Tasks that turn out to have no effect are
 * cleared from the queue. Other entry points validate queued changes against orchestrated ports,
 * push access-manager changes to a callback, run the change rule in a distributed transaction, and
 * list pending changes for display.
 */
package com.huawei.campus.fabric.fabricmanager.topo.linkmgr.process;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricLinkChangeMsgEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricLinkRefEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricLinkChgMsgDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricLinkChgMsgDaoWithHWT;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricLinkRefDao;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.ITopoLinkCallback;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkChgTaskInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkPortInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkReferenceInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoLinkInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.TopoLinkChgDto;
import com.huawei.campus.fabric.fabricmanager.service.rule.topo.FabricLinkChgRule;
import com.huawei.campus.fabric.fabricmanager.topo.linkmgr.util.LinkChgModelHelper;
import com.huawei.campus.fabric.fabricmanager.topo.linkmgr.util.LinkMgrUtil;
import com.huawei.campus.fabric.fabricmanager.topo.linkmgr.util.LinkRhmParser;
import com.huawei.campus.fabric.fabricmanager.topo.service.util.LinkPortBatchQuerier;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 链路相关处理
 *
 */
public final class LinkChgHandler {
    /**
     * 日志
     **/
    private static final Logger log = LoggerFactory.getLogger(LinkChgHandler.class);

    /**
     * 单例
     **/
    private static final LinkChgHandler INSTANCE = new LinkChgHandler();

    /**
     * Private so that the shared instance returned by getInstance is the only one; the handler
     * keeps no per-call state in fields.
     */
    private LinkChgHandler() {
    }

    /**
     * 获取链路处理句柄
     *
     * @return LinkChgHandler
     */
    public static LinkChgHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 处理链路变化通知入口
     *
     * @param content RHM解析数据
     * @throws BaseException 通用异常
     */
    public void processLinkChgMsg(List<LinkRhmParser.LinkInfo> content) throws BaseException {
        log.info("Begin to process link change msg: {}", content);
        // Both ends are combined into one link id per message and collected in a set, so repeated
        // reports of the same link yield at most one task.
        Set<String> link2Update = content.stream().map(link -> LinkPortInfo.buildLinkIdFromNodes(link.getAEndME(),
                link.getZEndME())).collect(Collectors.toSet());
        List<FabricLinkRefEntity> refLst = new FabricLinkRefDao().getLinkRefByLinkIds(link2Update);
        // Only links already referenced by some service matter; when none of them has a reference,
        // the messages are dropped and nothing is queued.
        if (CollectionUtil.isCollectionEmpty(refLst)) {
            return;
        }
        Map<String, List<FabricLinkRefEntity>> link2RefMap = refLst.stream().collect(Collectors.groupingBy(
                FabricLinkRefEntity::getLinkId));
        List<FabricLinkChangeMsgEntity> task2Queue = new ArrayList<>();
        link2Update.forEach(link -> {
            if (link2RefMap.containsKey(link)) {
                // A link can have several references; only the first one seeds the task entity,
                // and every reference in the group shares this link id.
                task2Queue.add(new FabricLinkChangeMsgEntity(link2RefMap.get(link).get(0)));
            }
        });
        log.info("New link change task: {}", task2Queue);
        new FabricLinkChgMsgDaoWithHWT().saveOrUpdate(task2Queue);
    }

    /**
     * 获取全量链路变化任务
     *
     * @param gid      任务gid
     * @param fabricId 任务所在fabric
     * @return 链路变化信息
     * @throws BaseException 通用异常
     */
    public Collection<LinkChgTaskInfo> getLinkChgTask(String gid, String fabricId) throws BaseException {
        FabricLinkChgMsgDao queueDao = FabricLinkChgMsgDao.getInstance(gid);
        // Serialises access to this fabric's queue on an advisory lock keyed by the global task
        // lock and the hash of the fabric id; fabric ids with equal hashCode values share a lock.
        queueDao.getAdvisoryLock(LinkChgModelHelper.GLOBAL_TASK_LOCK, fabricId.hashCode());
        List<FabricLinkChangeMsgEntity> linkChgMsgs = queueDao.findLinkChgTaskInFabric(fabricId);
        if (CollectionUtil.isCollectionEmpty(linkChgMsgs)) {
            return Collections.emptyList();
        }

        // Throws ValidatorException if any queued link is not among the current valid topology
        // links, so one stale task aborts the read before anything is deleted.
        Map<String, LinkChgTaskInfo> link2ChgMsgMap = convertLegalLinkChgMsg(linkChgMsgs);
        // With readOnly false, changed references are persisted, and tasks whose ports did not
        // change are removed from the map.
        analyseAffectedService(gid, link2ChgMsgMap, false);
        // The whole fabric queue is deleted, including tasks just dropped as unchanged, so a full
        // read consumes every queued change.
        queueDao.deleteAllLinkChgTaskInFabric(fabricId);
        return link2ChgMsgMap.values();
    }

    /**
     * 获取部分链路变化任务
     *
     * @param gid      任务gid
     * @param fabricId 所在fabric
     * @param links    指定链路，可不传指定链路信息
     * @return 链路变化信息，links为空时，表示获取fabric内全部链路变化信息
     * @throws BaseException 通用异常
     */
    public Collection<LinkChgTaskInfo> getLinkChgTask(String gid, String fabricId,
        List<LinkPortInfo> links) throws BaseException {
        FabricLinkChgMsgDao queueDao = FabricLinkChgMsgDao.getInstance(gid);
        queueDao.getAdvisoryLock(LinkChgModelHelper.GLOBAL_TASK_LOCK, fabricId.hashCode());
        List<FabricLinkChangeMsgEntity> linkChgMsgs = null;
        // A non-empty link list narrows the lookup to the ids built from each LinkPortInfo; this
        // lookup is not filtered by fabricId.
        if (!CollectionUtil.isCollectionEmpty(links)) {
            List<String> linkIds = links.stream().map(LinkPortInfo::buildLinkId).collect(Collectors.toList());
            linkChgMsgs = queueDao.findLinkChgTaskByLinkIds(linkIds);
        } else {
            linkChgMsgs = queueDao.findLinkChgTaskInFabric(fabricId);
        }

        if (CollectionUtil.isCollectionEmpty(linkChgMsgs)) {
            return Collections.emptyList();
        }

        Map<String, LinkChgTaskInfo> link2ChgMsgMap = convertLegalLinkChgMsg(linkChgMsgs);
        // With readOnly true, references are rewritten in memory and service ids are collected,
        // but nothing is persisted.
        analyseAffectedService(gid, link2ChgMsgMap, true);
        // Only tasks dropped by analyseAffectedService are cleared; tasks that still carry a port
        // change stay queued for a later full read.
        List<String> ineffectualTasks = linkChgMsgs.stream().filter(link -> !link2ChgMsgMap.containsKey(link.getId()))
                .map(FabricLinkChangeMsgEntity::getId).collect(Collectors.toList());
        queueDao.clearIneffectualTask(ineffectualTasks);
        return link2ChgMsgMap.values();
    }

    /**
     * Resolves each queued task to its current topology link. Valid links among all end nodes are
     * fetched in one batch and keyed by link id, and each entity's id must match one of those
     * keys. Any miss throws ValidatorException with the device info for that id, so the result
     * holds a task for every input or the call fails.
     */
    private Map<String, LinkChgTaskInfo> convertLegalLinkChgMsg(
        List<FabricLinkChangeMsgEntity> linkChgMsgs) throws BaseException {
        Set<String> allRelatedNodes = new HashSet<>();
        linkChgMsgs.forEach(link -> {
            allRelatedNodes.add(link.getLeftNodeId());
            allRelatedNodes.add(link.getRightNodeId());
        });

        Map<String, TopoLinkInfo> nodes2LinkMap = getValidLinks(allRelatedNodes);
        Map<String, LinkChgTaskInfo> link2LinkChgTaskMap = new HashMap<>();
        for (FabricLinkChangeMsgEntity entity : linkChgMsgs) {
            TopoLinkInfo topoLink = nodes2LinkMap.get(entity.getId());
            if (null == topoLink) {
                throw new ValidatorException("fabricmanager.topo.validator.invalid.link.0x014b1607",
                        new String[] {
                                LinkMgrUtil.buildDevInfo(entity.getId())
                        });
            }
            link2LinkChgTaskMap.put(entity.getId(), LinkChgTaskInfo.createLinkChgTask(entity, topoLink));
        }

        return link2LinkChgTaskMap;
    }

    /**
     * Keeps in taskInfo only the links whose stored service references disagree with the current
     * ports, changing the map in place. If no reference exists for any task, the map is emptied.
     * Otherwise each link's reference group goes to filterPortChangedRef. Changed groups are
     * gathered for one batch update, which is skipped when readOnly, and unchanged links are
     * removed. A task with no reference group at all stays in the map.
     */
    private void analyseAffectedService(String gid, Map<String, LinkChgTaskInfo> taskInfo,
        boolean readOnly) throws BaseException {
        FabricLinkRefDao linkRefDao = new FabricLinkRefDao(gid);
        List<FabricLinkRefEntity> linkRefLst = linkRefDao.getLinkRefByLinkIds(taskInfo.keySet());
        if (!CollectionUtil.isCollectionEmpty(linkRefLst)) {
            List<FabricLinkRefEntity> allLinkRefToUpdate = new ArrayList<>(linkRefLst.size());
            Map<String, List<FabricLinkRefEntity>> link2SvcRefMap = linkRefLst.stream().collect(
                    Collectors.groupingBy(FabricLinkRefEntity::getLinkId));
            link2SvcRefMap.forEach((key, val) -> {
                LinkChgTaskInfo task = taskInfo.get(key);
                if (filterPortChangedRef(val, task)) {
                    allLinkRefToUpdate.addAll(val);
                } else {
                    taskInfo.remove(key);
                }

            });
            if (!readOnly) {
                linkRefDao.update(allLinkRefToUpdate);
            }
        } else {
            taskInfo.clear();
        }
    }

    /**
     * Decides whether a change happened by comparing the task with the first reference only. When
     * it has, every reference in the group gets the new port names oriented to its own left node.
     * Its service id then goes to the access-manager list, or for any other service type to the
     * secure-access list. Example: task A:p1–B:p2 and a reference stored with left node B gives
     * leftPort p2 and rightPort p1.
     */
    private boolean filterPortChangedRef(List<FabricLinkRefEntity> linkRefLst, LinkChgTaskInfo taskInfo) {
        boolean isLinkPortChanged = taskInfo.filterPortChangedRef(linkRefLst.get(0));
        if (isLinkPortChanged) {
            linkRefLst.forEach(link -> {
                if (taskInfo.getLeftNodeId().equals(link.getLeftNodeId())) {
                    link.setLeftPortName(taskInfo.getLeftPortName());
                    link.setRightPortName(taskInfo.getRightPortName());
                } else {
                    link.setLeftPortName(taskInfo.getRightPortName());
                    link.setRightPortName(taskInfo.getLeftPortName());
                }

                if (LinkReferenceInfo.ServiceType.ACCESS_MGR.equals(link.getServiceType())) {
                    taskInfo.getRefAccMgrSvcLst().add(link.getServiceId());
                } else {
                    taskInfo.getRefSecuAccSvcLst().add(link.getServiceId());
                }
            });
        }

        return isLinkPortChanged;
    }

    /**
     * 校验链路变化任务
     *
     * @param gid      任务gid
     * @param fabricId 任务所在fabric
     * @return 所有链路变化信息
     * @throws BaseException 通用异常
     */
    public Collection<LinkChgTaskInfo> validateFabricLinkChgTask(String gid, String fabricId) throws BaseException {
        // The fabric check from the helper runs before any queue access or lock.
        LinkChgModelHelper.validateIfSvcBeingDeployed(fabricId);

        // Uses the full read, which persists reference updates and deletes the fabric's queued
        // tasks before the orchestration check below runs.
        Collection<LinkChgTaskInfo> linkChgTask = getLinkChgTask(gid, fabricId);
        if (CollectionUtil.isCollectionEmpty(linkChgTask)) {
            return linkChgTask;
        }

        // Gathers the changed ports of both ends of every task by device, so the callback is made
        // once.
        Map<String, List<String>> dev2PortMap = collectAllChgLinkPortInfo(linkChgTask);
        Map<String, List<String>> invalidDevInfo = SpringBeanFactory.getBean(ITopoLinkCallback.class)
                .checkIfPortOrchestrated(dev2PortMap);
        // Any device returned by the callback fails the whole validation; the message lists those
        // device ids.
        if (!CollectionUtil.isMapEmpty(invalidDevInfo)) {
            throw new ValidatorException("fabricmanager.topo.validator.link.ref.invalid.0x014b1605",
                    new String[] {
                            LinkMgrUtil.buildDevInfo(invalidDevInfo.keySet())
                    });
        }

        return linkChgTask;
    }

    /**
     * Maps each device id to the port names from both ends of each task, so a port that appears in
     * several tasks is listed once per task. Example: tasks A:p1–B:p2 and A:p3–C:p4 give
     * A→[p1,p3], B→[p2], C→[p4].
     */
    private Map<String, List<String>> collectAllChgLinkPortInfo(Collection<LinkChgTaskInfo> linkChgTask) {
        Map<String, List<String>> dev2PortMap = new HashMap<>();
        for (LinkChgTaskInfo task : linkChgTask) {
            if (!dev2PortMap.containsKey(task.getLeftNodeId())) {
                dev2PortMap.put(task.getLeftNodeId(), new ArrayList<>());
            }
            dev2PortMap.get(task.getLeftNodeId()).add(task.getLeftPortName());

            if (!dev2PortMap.containsKey(task.getRightNodeId())) {
                dev2PortMap.put(task.getRightNodeId(), new ArrayList<>());
            }
            dev2PortMap.get(task.getRightNodeId()).add(task.getRightPortName());
        }

        return dev2PortMap;
    }

    /**
     * 刷新拓扑侧与编排相关接口链路信息
     *
     * @param gid            任务gid
     * @param linkPortInfo   链路变化信息
     * @throws BaseException 通用异常
     */
    public void refreshTopoLinkForOrchService(String gid, Collection<LinkChgTaskInfo> linkPortInfo)
        throws BaseException {
        // Only tasks that collected at least one access-manager service id are forwarded;
        // secure-access references are not passed to this callback, and no call is made when none
        // qualify.
        Collection<LinkChgTaskInfo> affectedAccMgr = linkPortInfo.stream().filter(
                task -> !CollectionUtil.isCollectionEmpty(task.getRefAccMgrSvcLst())).collect(Collectors.toList());
        if (!CollectionUtil.isCollectionEmpty(affectedAccMgr)) {
            SpringBeanFactory.getBean(ITopoLinkCallback.class).updateLinkPortInfo(gid, affectedAccMgr);
        }
    }

    /**
     * 处理链路变化
     *
     * @param fabricId 链路所在fabric
     * @throws BaseException 通用异常
     */
    public void processLinkChg(String fabricId) throws BaseException {
        try {
            // Runs FabricLinkChgRule for this fabric in a distributed transaction and blocks on
            // future.get until it finishes.
            Future<RpcResult<Void>> future = DistributeTransactionUtil.createAndStartDtInstance("fabric-manager", null,
                    null, FabricLinkChgRule.class, fabricId);

            // A null future or an unsuccessful RpcResult becomes BusinessException; the catch
            // below does not cover that type, so it propagates as is.
            if (null == future || !future.get().isSuccessful()) {
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
        } catch (InterruptedException | ExecutionException e) {
            log.error("Failed to process link change task.", e);
            // Interruption or a failure inside the transaction is logged and converted to a
            // BaseException.
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }

    /**
     * 查询链路变化
     *
     * @param fabricId 所在fabric
     * @param keyWord 关键字
     * @return 链路变化
     * @throws BaseException 通用异常
     */
    public DataTableEntity<TopoLinkChgDto> queryLinkChg(String fabricId, String keyWord) throws BaseException {
        FabricLinkChgMsgDao msgDao = new FabricLinkChgMsgDao();
        // Takes the same per-fabric advisory lock as getLinkChgTask before reading the queue.
        msgDao.getAdvisoryLock(LinkChgModelHelper.GLOBAL_TASK_LOCK, fabricId.hashCode());
        List<FabricLinkChangeMsgEntity> msgList = msgDao.findLinkChgTaskInFabric(fabricId);
        if (CollectionUtil.isCollectionEmpty(msgList)) {
            log.warn("There is no link change.");
            return new DataTableEntity<>();
        }

        Set<String> msgLinkIds = msgList.stream().map(link -> link.getId()).collect(Collectors.toSet());
        List<FabricLinkRefEntity> refLst = new FabricLinkRefDao().getLinkRefByLinkIds(msgLinkIds);
        // When no queued link has any service reference there is nothing to show, so the whole
        // fabric queue is deleted.
        if (CollectionUtil.isCollectionEmpty(refLst)) {
            log.warn("There is no link ref, clear link msg.");
            msgDao.deleteAllLinkChgTaskInFabric(fabricId);
            return new DataTableEntity<>();
        }

        Set<String> refLinkIds = refLst.stream().map(ref -> ref.getLinkId()).collect(Collectors.toSet());
        // Task ids with no reference are cleared; the set may be empty and is still passed to
        // clearIneffectualTask.
        Set<String> noRefIds = msgLinkIds.stream().filter(linkId -> !refLinkIds.contains(linkId)).collect(Collectors
                .toSet());
        log.info("No link ref for these ids. {}", noRefIds);
        msgDao.clearIneffectualTask(noRefIds);

        return queryLinkChg(refLst, keyWord);
    }

    /**
     * Compares each reference's DTO pre link with the current topology link as the post link, and
     * returns only those that differ and pass the keyword filter. A reference whose link is no
     * longer valid gets a post link with both nodes and null ports. Links with no difference are
     * removed from the queue. Results go into a HashSet, so DTOs equal under TopoLinkChgDto's
     * equals appear once, and totalRecords is that set's size.
     */
    private DataTableEntity<TopoLinkChgDto> queryLinkChg(List<FabricLinkRefEntity> refLst,
        String keyWord) throws BaseException {
        Set<String> allRelatedNodes = new HashSet<>();
        refLst.forEach(link -> {
            allRelatedNodes.add(link.getLeftNodeId());
            allRelatedNodes.add(link.getRightNodeId());
        });
        Map<String, TopoLinkInfo> nodes2LinkMap = getValidLinks(allRelatedNodes);
        Set<TopoLinkChgDto> linkChgDtoList = new HashSet<>();
        Set<String> noChangeSet = new HashSet<>();
        for (FabricLinkRefEntity ref : refLst) {
            TopoLinkChgDto linkChg = new TopoLinkChgDto(ref);
            TopoLinkInfo topoLink = nodes2LinkMap.get(ref.getLinkId());
            if (null == topoLink) {
                LinkPortInfo postLink = new LinkPortInfo(ref.getLeftNodeId(), ref.getRightNodeId(), null,
                null);
                linkChg.setPostLink(postLink);
            } else {
                linkChg.setPostLink(topoLink);
            }

            if (Objects.equals(linkChg.getPreLink(), linkChg.getPostLink())) {
                // Recorded by link id, so when one link has several references, a single unchanged
                // reference puts that link id up for clearing even if another reference differs.
                noChangeSet.add(ref.getLinkId());
                continue;
            }

            if (filterNodeName(linkChg, keyWord)) {
                linkChgDtoList.add(linkChg);
            }
        }

        log.info("There is no change for these links. {}", noChangeSet);
        new FabricLinkChgMsgDao().clearIneffectualTask(noChangeSet);

        DataTableEntity<TopoLinkChgDto> topoLinks = new DataTableEntity<>();
        topoLinks.setDataList(new ArrayList<>(linkChgDtoList));
        topoLinks.setTotalRecords(linkChgDtoList.size());
        log.info("Query link change success. {}", linkChgDtoList);
        return topoLinks;
    }

    private boolean filterNodeName(TopoLinkChgDto linkChg, String keyWord) {
        // An empty keyword keeps every DTO. Otherwise the pre link must exist and its left or
        // right node name must contain the keyword as a case-sensitive substring. Example: keyword
        // "core" keeps "core-sw1" but not "Core-sw1".
        return StringUtil.isStringEmpty(keyWord) || (null != linkChg.getPreLink()
            && (linkChg.getPreLink().getLeftNodeName().contains(keyWord)
            || linkChg.getPreLink().getRightNodeName().contains(keyWord)));
    }

    /**
     * Fetches valid links touching any of the given nodes in one batch and keys them by a link id
     * built from the left and right resource ids, which is what convertLegalLinkChgMsg and
     * queryLinkChg look up by. Collectors.toMap throws IllegalStateException if two returned links
     * produce the same id.
     */
    private Map<String, TopoLinkInfo> getValidLinks(Set<String> nodeIds) {
        List<TopoLinkInfo> links = LinkPortBatchQuerier.getValidLinks(new ArrayList<>(nodeIds));
        return links.stream().collect(
                Collectors.toMap(link -> LinkPortInfo.buildLinkIdFromNodes(link.getLeftResourceId(),
                        link.getRightResourceId()), Function.identity()));
    }
}
