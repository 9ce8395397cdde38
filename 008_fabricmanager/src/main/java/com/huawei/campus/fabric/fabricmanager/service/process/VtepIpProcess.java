/*
 * Fills VTEP loopback addresses into BGP configurations and their peer and route-policy entries.
 * bgpIpInfoProcess first flags each configuration with whether its VTEP comes from BGP, then
 * splits the loopback queries in two. When L3 routing is enabled, devices in underlay-enabled
 * sites are removed from the caller's query list, resolved through L3RouteProcess, stored in the
 * database and pushed by a distributed transaction. The remaining devices are queried concurrently
 * on a managed thread pool. Both result sets are merged into one map keyed by device id and copied
 * onto the configurations.
 */
package com.huawei.campus.fabric.fabricmanager.service.process;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricSiteOspfEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpOperTypeEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpPeerIp;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.LoopbackDetail;
import com.huawei.campus.fabric.fabricmanager.model.service.common.RoutePolicyBorderInfo;
import com.huawei.campus.fabric.fabricmanager.service.rule.fabric.FabricSetVtepIpRule;
import com.huawei.campus.fabric.fabricmanager.service.task.QueryBgpSourceInterfaceTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Single-constant enum used as a singleton; it has no instance fields, so each call works only on
 * its arguments and the managed thread pool.
 */
public enum VtepIpProcess {
    /**
     * 单例类
     */
    INSTANCE;
    private static final Logger log = LoggerFactory.getLogger(VtepIpProcess.class);

    /**
     * Connect-interface type written to the device table for loopbacks resolved through the L3
     * route path.
     */
    private static final String CONNECT_INTERFACE_TYPE_LOOPBACK = "LoopBack";


    /**
     * 处理BgpIP信息
     *
     * @param bgpConfigrations BgpConfigration
     * @param queryLoopbackInput List<LoopbackDetail>
     * @param fabricEntity FabricManagerEntity
     * @param entitys List<FabricSiteOspfEntity>
     * @throws BaseException 业务类异常
     */
    public void bgpIpInfoProcess(List<BgpConfigration> bgpConfigrations, List<LoopbackDetail> queryLoopbackInput,
        FabricManagerEntity fabricEntity, List<FabricSiteOspfEntity> entitys) throws BaseException {
        // The flags depend only on the fabric's L3 setting and the site OSPF entities, not on any
        // loopback result, so they are set before the query list is changed.
        buildVtepIpSource(bgpConfigrations, queryLoopbackInput, fabricEntity, entitys);
        List<LoopbackDetail> allInfo = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(queryLoopbackInput)) {
            // 加入underlay的ip.
            List<LoopbackDetail> underlayL3IpInfo = underlayL3sourceIpProcess(queryLoopbackInput, fabricEntity, entitys);
            allInfo.addAll(underlayL3IpInfo);
        }

        // Emptiness is tested again because underlayL3sourceIpProcess removes underlay-site
        // devices from queryLoopbackInput; if every device was removed, the concurrent query is
        // skipped.
        if (!CollectionUtil.isCollectionEmpty(queryLoopbackInput)) {
            log.info("get ip. queryLoopbackInput={}", queryLoopbackInput);
            List<LoopbackDetail> deviceIpInfo = startGetBgpSourceIF(queryLoopbackInput);
            allInfo.addAll(deviceIpInfo);
        }
        // Underlay results are added first and device query results after, so for a device id
        // present in both, the later entry wins the map slot.
        Map<String, LoopbackDetail> loopbackMap = getLoopbackMap(allInfo);
        mergeVtepIp2BgpConfigs(loopbackMap, bgpConfigrations);
    }

    /**
     * 启动线程查询BGP的源地址
     *
     * @param queryLoopbackInput 待查询的loopback的详情
     * @return List<LoopbackDetail> 查询到的loopback的详情
     * @throws BusinessException 业务类异常
     */
    private List<LoopbackDetail> startGetBgpSourceIF(List<LoopbackDetail> queryLoopbackInput)
        throws BusinessException {
        if (CollectionUtil.isCollectionEmpty(queryLoopbackInput)) {
            log.error("queryLoopbackInput is null, no need query BGP source interface info.");
            return new ArrayList<>();
        }
        log.info("start get bgp source interface.queryLoopbackInput={}", queryLoopbackInput);
        ExecutorService executorService = ManagedExecutors.getInstance()
            .getThreadPool("fabricService", "bgpTask");
        checkExecutorServiceNull(executorService);
        try {
            // One count per query; each callback counts down once on success and once on failure,
            // so await returns only after every task has reported. There is no timeout.
            CountDownLatch latch = new CountDownLatch(queryLoopbackInput.size());
            ListeningExecutorService service = MoreExecutors.listeningDecorator(executorService);
            // 回调在线程池中并发执行，需要线程安全的列表
            List<LoopbackDetail> loopbackDetails = Collections.synchronizedList(new ArrayList<>());
            for (LoopbackDetail query : queryLoopbackInput) {
                // Each task gets a single-element list, so one task and one callback run per
                // loopback query.
                List<LoopbackDetail> queryList = new ArrayList<>();
                queryList.add(query);
                QueryBgpSourceInterfaceTask task = new QueryBgpSourceInterfaceTask(queryList);
                ListenableFuture<LoopbackDetail> explosion = service.submit(task);
                // The callback also runs on the raw pool; it receives the original query so that a
                // failed lookup can still contribute an entry.
                Futures.addCallback(explosion, new LoopBackCallBack(loopbackDetails, latch, query), executorService);
            }
            latch.await();
            // Entries appear in completion order, not input order, and the list always holds
            // exactly one entry per query, resolved or original.
            return loopbackDetails;
        } catch (InterruptedException e) {
            // Interruption while waiting is reported as a business failure carrying the cause.
            throw new BusinessException("publicinfocode.operation.failed.0x00c80029", e);
        }

    }

    /**
     * 检查线程池为空
     *
     * @param executorService ExecutorService
     * @throws BusinessException 业务类异常
     */
    private void checkExecutorServiceNull(ExecutorService executorService) throws BusinessException {
        if (null == executorService) {
            log.error("get executorService is null in startThreadGetBgpSourceInterface");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
    }

    /**
     * 处理underlay场景下的ip设置，从待查询列表中移除已开启underlay的站点下的设备，并为其下发vtep ip。
     *
     * @param queryLoopbackInput 待查询的loopback的详情
     * @param fabricEntity FabricManagerEntity
     * @param entitys List<FabricSiteOspfEntity>
     * @return List<LoopbackDetail> 查询到的loopback详情
     * @throws BaseException 业务类异常
     */
    private List<LoopbackDetail> underlayL3sourceIpProcess(List<LoopbackDetail> queryLoopbackInput,
        FabricManagerEntity fabricEntity, List<FabricSiteOspfEntity> entitys)
        throws BaseException {
        try {
            Iterator<LoopbackDetail> it = queryLoopbackInput.iterator();
            // Collectors.toMap throws IllegalStateException if two OSPF entities share an id.
            Map<String, FabricSiteOspfEntity> site2Ospf = entitys.stream()
                    .collect(Collectors.toMap(FabricSiteOspfEntity::getId, ospf -> ospf));
            Map<String, DeviceRoleEnum> deviceRoleMap = new HashMap<>();
            while (it.hasNext()) {
                LoopbackDetail item = it.next();
                // A device is moved to the underlay path only when the fabric has L3 routing
                // enabled and its site's OSPF entity has underlay enabled. For example, with L3
                // enabled and site S1 underlay on, device D1 in S1 is removed here and D2 in a
                // site with no entity stays. Iterator.remove changes the caller's list, so that
                // list must be modifiable.
                if (fabricEntity.isL3RouteEnable() && site2Ospf.containsKey(item.getSiteId())
                    && site2Ospf.get(item.getSiteId()).isEnableUnderlay()) {
                    // Keyed by device id, so a device listed twice is queried once and keeps the
                    // role of its last entry.
                    deviceRoleMap.put(item.getDeviceId(), item.getRole());
                    it.remove();
                }
            }
            List<LoopbackDetail> loopbackDetails =
                addLoopbackDetailsFML3device(fabricEntity.getTenantId(), new ArrayList<>(deviceRoleMap.keySet()));
            // The role is restored from the removed query entries by device id, and the fabric AS
            // number is set on each result; a returned device with no recorded role gets null.
            loopbackDetails.stream().forEach(detail -> detail.setRole(deviceRoleMap.get(detail.getDeviceId())));
            loopbackDetails.stream().forEach(asnum -> asnum.setAsNumber(fabricEntity.getAsNumber()));
            if (!CollectionUtil.isCollectionEmpty(loopbackDetails)) {
                log.info("setVtepIp.loopbackMap={}", loopbackDetails);
                // Runs FabricSetVtepIpRule as a distributed transaction over the details and
                // blocks on its result. A null future or an unsuccessful result is only logged,
                // and the details are still returned for merging.
                Future<RpcResult<Void>> future = DistributeTransactionUtil
                    .createAndStartDtInstance("fabric-manager", null, null, FabricSetVtepIpRule.class,
                        loopbackDetails.toArray(new LoopbackDetail[0]));
                if (null == future || !future.get()
                    .isSuccessful()) {
                    log.error("SetVtepIP fail. loopbackDetails={}", loopbackDetails);
                }
            }
            return loopbackDetails;
        } catch (InterruptedException | ExecutionException exc) {
            throw new BusinessException("publicinfocode.operation.failed.0x00c80029", exc);
        }
    }

    /**
     * 以LoopbackDetail的形式返回FM三层设备的loopback信息
     *
     * @param tenantId String 租户id
     * @param fmL3deviceIds List<String> fabric管理的三层设备id列表
     * @return List<LoopbackDetail> fabric管理的三层设备loopback信息列表
     * @throws BaseException 业务类异常
     */
    private List<LoopbackDetail> addLoopbackDetailsFML3device(String tenantId, List<String> fmL3deviceIds)
        throws BaseException {
        // With no underlay devices, L3RouteProcess and the database are not touched.
        if (CollectionUtil.isCollectionEmpty(fmL3deviceIds)) {
            return new ArrayList<LoopbackDetail>();
        }
        log.info("get l3 underlay ip device={}", fmL3deviceIds);
        List<LoopbackDetail> fmL3Details = L3RouteProcess.INSTANCE.queryLoopbackInfos(tenantId, fmL3deviceIds);

        // 设置loopback信息到数据库
        processLoopbackDetail(fmL3Details);
        return fmL3Details;
    }

    /**
     * 处理从prvn获取得到的loopback数据，将loopback口信息更新到数据库中。
     *
     * @param loopbackDetails 需要更新到数据库中的loopback口信息
     * @throws BaseException 业务异常类
     */
    private void processLoopbackDetail(List<LoopbackDetail> loopbackDetails) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(loopbackDetails)) {
            log.warn("No loopback detail from l3 route prvn to process.");
            return;
        }

        // Groups device ids by loopback number so the database takes one update per number. For
        // example, D1 and D2 on number 0 and D3 on number 1 give {0:[D1,D2], 1:[D3]} and two
        // update calls.
        Map<Integer, List<String>> loopbackDetailMap = loopbackDetails.stream()
            .collect(Collectors.groupingBy(LoopbackDetail::getNumber,
                Collectors.mapping(LoopbackDetail::getDeviceId, Collectors.toList())));
        log.info("Begin to update connect interface. loopbackDetailMap = {}", loopbackDetailMap);
        FabricDeviceDao deviceDao = new FabricDeviceDao();
        for (Map.Entry<Integer, List<String>> entry : loopbackDetailMap.entrySet()) {
            deviceDao.updateConnectInterface(CONNECT_INTERFACE_TYPE_LOOPBACK, entry.getKey(), entry.getValue());
        }
    }

    /**
     * 计算vtep ip的来源
     *
     * @param bgpConfigrations : bpg配置信息
     * @param queryLoopbackInput loopback信息
     */
    private void buildVtepIpSource(List<BgpConfigration> bgpConfigrations, List<LoopbackDetail> queryLoopbackInput,
        FabricManagerEntity fabricEntity, List<FabricSiteOspfEntity> entitys) {
        if (CollectionUtil.isCollectionEmpty(bgpConfigrations)) {
            log.info("bgpConfigrations is empty");
            return;
        }
        List<String> enableL3SiteIds = new ArrayList<>();
        // Underlay site ids are gathered only when L3 routing is on; otherwise the list stays
        // empty and every configuration is marked as taking its VTEP from BGP.
        if (fabricEntity.isL3RouteEnable() && !CollectionUtil.isCollectionEmpty(entitys)) {
            entitys.forEach(ospf -> {
                if (ospf.isEnableUnderlay()) {
                    enableL3SiteIds.add(ospf.getId());
                }
            });
        }
        // For example, with L3 enabled and site A underlay on, a configuration in site A gets
        // false and one in site B gets true.
        bgpConfigrations.forEach(bgpConfigration ->
            bgpConfigration.setIsVtepFromBgp(!enableL3SiteIds.contains(bgpConfigration.getSiteId())));
        log.info("entities is {},queryLoopbackInput is {},enableL3DeviceIds is {},bgpConfigration is {}", entitys,
            queryLoopbackInput, enableL3SiteIds, bgpConfigrations);
    }

    /**
     * 将loopbackDetail中设备的IP信息转化为Map合并到BgpConfigration中。
     *
     * @param vtepIpMap 设备的IP信息
     * @param bgpConfigs BGP配置列表
     */
    public void mergeVtepIp2BgpConfigs(Map<String, LoopbackDetail> vtepIpMap, List<BgpConfigration> bgpConfigs) {
        // A null map from getLoopbackMap lands here when neither path produced any loopback,
        // leaving the configurations unchanged.
        if (null == vtepIpMap || vtepIpMap.isEmpty() || CollectionUtil.isCollectionEmpty(bgpConfigs)) {
            log.info("input is null in mergeVtepIp2BgpConfigs");
            return;
        }
        for (BgpConfigration bgpConfigration : bgpConfigs) {
            log.info("enter bgpConfigration={}", bgpConfigration);
            // Delete operations get neither loopback fields nor peer VTEP addresses.
            if (BgpOperTypeEnum.DELETE.equals(bgpConfigration.getOperType())) {
                continue;
            }
            // A configuration whose device has no loopback keeps its existing loopback fields but
            // still has its peers filled below.
            if (vtepIpMap.containsKey(bgpConfigration.getDeviceId())) {
                LoopbackDetail loopbackDetail = vtepIpMap.get(bgpConfigration.getDeviceId());
                log.info("get loopbackDetail={}", loopbackDetail);
                bgpConfigration.setLoopbackIpAddress(loopbackDetail.getIp());
                bgpConfigration.setLoopbackMask(loopbackDetail.getMask());
                bgpConfigration.setConnectInterfaceNumber(loopbackDetail.getNumber());
                bgpConfigration.setConnectInterfaceType(loopbackDetail.getType());

            }
            fillPeerIp(bgpConfigration, vtepIpMap);
        }
    }

    /**
     * Sets the VTEP address on each add-peer and route-policy border entry whose device id has a
     * loopback; entries for other devices are left as they are.
     */
    private void fillPeerIp(BgpConfigration bgpConfigration, Map<String, LoopbackDetail> vtepIpMap) {
        if (!CollectionUtil.isCollectionEmpty(bgpConfigration.getAddPeerList())) {
            for (BgpPeerIp peerIp : bgpConfigration.getAddPeerList()) {
                if (vtepIpMap.containsKey(peerIp.getDeviceId())) {
                    peerIp.setVtepIp(vtepIpMap.get(peerIp.getDeviceId())
                        .getIp());
                }
            }
        }
        if (!CollectionUtil.isCollectionEmpty(bgpConfigration.getRoutePolicyBorders())) {
            for (RoutePolicyBorderInfo rpborderInfo : bgpConfigration.getRoutePolicyBorders()) {
                if (vtepIpMap.containsKey(rpborderInfo.getDeviceId())) {
                    rpborderInfo.setVtepIp(vtepIpMap.get(rpborderInfo.getDeviceId())
                        .getIp());
                }
            }
        }
    }

    /**
     * 将loopbackDetail形式转化为map
     *
     * @param input loopbackDetail
     * @return Map<String, LoopbackDetail> key = deviceId,value = LoopbackDetail
     */
    private Map<String, LoopbackDetail> getLoopbackMap(List<LoopbackDetail> input) {
        if (CollectionUtil.isCollectionEmpty(input)) {
            // Returns null rather than an empty map; mergeVtepIp2BgpConfigs treats both the same.
            return null;
        }
        Map<String, LoopbackDetail> map = new HashMap<>();
        for (LoopbackDetail loopback : input) {
            // Duplicate device ids overwrite, so the last entry in the list is kept.
            map.put(loopback.getDeviceId(), loopback);
        }
        return map;
    }

    /**
     * Collects the result of one BGP source-interface query into the shared synchronized list and
     * counts down the shared latch. The list, latch and original query are all supplied by
     * startGetBgpSourceIF.
     */
    static final class LoopBackCallBack implements FutureCallback<LoopbackDetail> {
        private final List<LoopbackDetail> loopbackDetails;
        private final CountDownLatch latch;
        private final LoopbackDetail query;

        private LoopBackCallBack(List<LoopbackDetail> loopbackDetails, CountDownLatch latch, LoopbackDetail query) {
            this.loopbackDetails = loopbackDetails;
            this.latch = latch;
            this.query = query;
        }

        @Override
        public void onFailure(Throwable e) {
            log.error("fail to get bgp source interface.LoopbackDetail={}", e);
            // Adding the original query keeps the device in the merge map even when its lookup
            // failed.
            loopbackDetails.add(query);
            latch.countDown();
        }

        @Override
        public void onSuccess(LoopbackDetail loopbackDetail) {
            // A null result is treated like a failure: the original query is stored instead.
            if (null != loopbackDetail) {
                log.info("success to get bgp source interface.LoopbackDetail={}", loopbackDetail);
                loopbackDetails.add(loopbackDetail);
                log.info("after loopbackDetails.add the loopbackDetails={}", loopbackDetails);
            } else {
                log.error("fail to get bgp source interface is null .LoopbackDetail={}", query);
                loopbackDetails.add(query);
            }
            // Counting down in both branches is what lets latch.await return; a missed count would
            // block the caller forever.
            latch.countDown();
        }
    }
}
