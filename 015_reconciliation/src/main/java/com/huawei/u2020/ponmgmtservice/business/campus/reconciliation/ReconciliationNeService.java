/*
 * Periodically reconciles each tenant's local OLT and ONU records against the device records of
 * the campus resource service. The scheduled method reads all tenant ids and submits one worker
 * per tenant to a fixed ten-thread pool. It then publishes tenant events for NE rows whose tenant
 * is not in that list and writes an audit log, without waiting for the workers to finish. Each
 * worker loads campus devices into maps keyed by campus id, loads the local devices, and compares
 * them. Matched devices are updated, local-only devices are added, and campus entries still left
 * in the maps are deleted.
 */
package com.huawei.u2020.ponmgmtservice.business.campus.reconciliation;

import com.huawei.bsp.biz.audit.ann.AuditResult;
import com.huawei.bsp.biz.audit.ann.LogSeverity;
import com.huawei.bsp.biz.audit.model.AuditLog;
import com.huawei.bsp.biz.audit.util.LocaleUtil;
import com.huawei.bsp.exception.OSSException;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.cloudsop.sys.util.i18n.MessageUtil;
import com.huawei.esight.dbutil.criterion.Criterion;
import com.huawei.esight.dbutil.criterion.CriterionFactory;
import com.huawei.esight.sdk.network.api.util.ThreadFactoryBuilder;
import com.huawei.u2020.ponmgmtservice.business.campus.event.TenantEvent;
import com.huawei.u2020.ponmgmtservice.business.campus.event.TenantEventEntity;
import com.huawei.u2020.ponmgmtservice.business.campus.model.CampusNeState;
import com.huawei.u2020.ponmgmtservice.business.campus.model.DeviceBaseInputObj;
import com.huawei.u2020.ponmgmtservice.business.campus.service.ICampusResSvc;
import com.huawei.u2020.ponmgmtservice.business.campus.service.ICampusSecurityService;
import com.huawei.u2020.ponmgmtservice.business.gpon.model.BaseOnuTable;
import com.huawei.u2020.ponmgmtservice.business.gpon.model.QueryOnuCondition;
import com.huawei.u2020.ponmgmtservice.business.gpon.onu.GponOnuCampusSyncHandler;
import com.huawei.u2020.ponmgmtservice.business.gpon.onu.service.OnuMgr;
import com.huawei.u2020.ponmgmtservice.business.nefeature.nebaseinfo.attr.subnet.service.SubnetService;
import com.huawei.u2020.ponmgmtservice.business.nefeature.nebaseinfo.info.model.NeInfoTable;
import com.huawei.u2020.ponmgmtservice.common.api.event.EventDispatcher;
import com.huawei.u2020.ponmgmtservice.common.api.nefeature.nebaseinfo.INeInfoService;
import com.huawei.u2020.ponmgmtservice.common.api.nefeature.nebaseinfo.INeUpdateService;
import com.huawei.u2020.ponmgmtservice.common.api.nefeature.nebaseinfo.model.NeInfo;
import com.huawei.u2020.ponmgmtservice.common.utils.SystemLogUtil;
import com.huawei.u2020.ponmgmtservice.service.onu.model.ONUDeviceInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class ReconciliationNeService {

    private static final Logger LOGGER = OssLogFactory.getLog(ReconciliationNeService.class);
    /**
     * Shared by every worker thread, hence the concurrent map; it maps a field name to its
     * reflective Field on DeviceBaseInputObj.
     */
    private static final Map<String, Field> FIELD_CACHE = new ConcurrentHashMap<>();
    /**
     * Each name must match a declared field of DeviceBaseInputObj exactly, because getField looks
     * it up with getDeclaredField.
     */
    private static final List<String> OLT_COMPARE_FIELD = Collections.singletonList("name");
    private static final List<String> ONU_COMPARE_FIELD =
        Collections.unmodifiableList(Arrays.asList("description", "name"));

    /**
     * Campus updates are sent in chunks of this size, so 250 changed devices become three calls of
     * 100, 100 and 50.
     */
    private static final int PARTITION_SIZE = 100;

    /**
     * Core size equals maximum size and the queue is unbounded, so tenants beyond ten wait in the
     * queue instead of being rejected.
     */
    private final ThreadPoolExecutor executorService = new ThreadPoolExecutor(10, 10, 10, TimeUnit.SECONDS,
        new LinkedBlockingQueue<Runnable>(), new ThreadFactoryBuilder().build("ReconciliationNeService"));

    @Autowired
    private ICampusSecurityService campusSecurityService;

    @Autowired
    private INeUpdateService neUpdateService;

    @Autowired
    private ICampusResSvc campusResSvc;

    @Autowired
    private OnuMgr onuMgr;

    @Autowired
    private INeInfoService neInfoService;

    @Autowired
    private SubnetService subnetService;

    @Autowired
    private GponOnuCampusSyncHandler handler;

    /**
     * Holds one tenant's loaded data as mutable state; each instance is submitted as a single
     * task, so its fields are only touched by one thread.
     */
    private static final class ReconciliationWorker implements Runnable {

        private final INeInfoService neInfoService;

        private final INeUpdateService neUpdateService;

        private final ICampusResSvc campusResSvc;

        private final OnuMgr onuMgr;

        private final SubnetService subnetService;

        private final GponOnuCampusSyncHandler onuHandler;

        /**
         * Filled lazily by getCampusRootSite and reused for the rest of this worker's run.
         */
        private String rootSiteId;

        private final String tenantId;

        /**
         * Keyed by campus device id but looked up with the local NE's nedn; matched entries are
         * removed, and whatever remains is deleted from campus.
         */
        private Map<String, DeviceBaseInputObj> campusNednOltMap;

        /**
         * Keyed by campus device id and matched against ONU uuid; leftover entries are deleted
         * from campus, as for OLTs.
         */
        private Map<String, DeviceBaseInputObj> campusUuidOnuMap;

        /**
         * Stays null when the local OLT query fails.
         */
        private List<NeInfo> ponOltList;

        private List<ONUDeviceInfo> ponOnuList;

        private ReconciliationWorker(String tenantId, INeInfoService neInfoService, OnuMgr onuMgr,
            INeUpdateService neUpdateService, ICampusResSvc campusResSvc, SubnetService subnetService,
            GponOnuCampusSyncHandler handler) {
            this.tenantId = tenantId;
            this.neInfoService = neInfoService;
            this.neUpdateService = neUpdateService;
            this.campusResSvc = campusResSvc;
            this.onuMgr = onuMgr;
            this.subnetService = subnetService;
            this.onuHandler = handler;
        }

        @Override
        public void run() {
            // Steps must run in this order because doCompare needs both the campus maps and the
            // local lists. If either local list is still null, the tenant is skipped for this
            // round with no campus add, update or delete. An OSSException from loading or
            // comparing is only logged. Collectors.toMap in loadCampus throws
            // IllegalStateException on duplicate campus ids, and that is not caught here.
            LOGGER.debug("do tenant {} reconciliation", tenantId);
            try {
                loadCampus();
                loadPonDevice();
                if (ponOltList == null || ponOnuList == null) {
                    return;
                }
                doCompare();
            } catch (OSSException ossException) {
                LOGGER.error("reconciliation error, msg {}", ossException.getMessage());
            }
        }

        private void loadCampus() throws OSSException {
            this.campusNednOltMap = campusResSvc.fetchTenantDevice(tenantId, "OLT").stream()
                .collect(Collectors.toMap(DeviceBaseInputObj::getId, device -> device));
            this.campusUuidOnuMap = campusResSvc.fetchTenantDevice(tenantId, "ONU").stream()
                .collect(Collectors.toMap(DeviceBaseInputObj::getId, device -> device));

        }

        /**
         * Both queries share one try block, so an OLT query failure also leaves the ONU list
         * unloaded.
         */
        private void loadPonDevice() {
            try {
                // 1.查询olt
                Criterion criterion = CriterionFactory.createCriterion();
                criterion.column("tenantId").value(tenantId).equal();
                this.ponOltList = neInfoService.query(criterion);
                // 2.查询onu
                QueryOnuCondition condition = new QueryOnuCondition();
                condition.setTenantId(tenantId);
                this.ponOnuList = onuMgr.getOnus(condition);
            } catch (OSSException ossException) {
                LOGGER.error("query local fail ,msg {}", ossException.getMessage());
            }
        }

        /**
         * OLTs are handled first; an OSSException escaping compareOlt skips compareOnu entirely.
         */
        private void doCompare() throws OSSException {
            compareOlt();
            compareOnu();
        }

        /**
         * Builds three lists: local OLTs whose site must change, campus updates, and campus
         * additions. Matched map entries are removed so that only unmatched campus OLTs remain to
         * be deleted.
         */
        private void compareOlt() throws OSSException {
            List<DeviceBaseInputObj> campusAddList = new ArrayList<>();
            List<DeviceBaseInputObj> campusUpdateList = new ArrayList<>();
            List<NeInfo> ponUpdateList = new ArrayList<>();
            for (NeInfo info : ponOltList) {
                if (campusNednOltMap.containsKey(info.getNedn())) {
                    DeviceBaseInputObj campusObj = campusNednOltMap.get(info.getNedn());
                    // local site 根据campus site 为准
                    if (!StringUtils.equals(info.getSiteId(), campusObj.getSiteId()) || info.getSiteId() == null) {
                        String campusSite = campusObj.getSiteId() == null ? getCampusRootSite() : campusObj.getSiteId();
                        if (campusSite != null) {
                            info.setSiteId(campusSite);
                            ponUpdateList.add(info);
                        }
                    }
                    // Built after the site fix so the campus copy is compared against the
                    // reconciled local values.
                    DeviceBaseInputObj ponObj = DeviceBaseInputObj.convert(info, info.getSiteId());
                    DeviceBaseInputObj compare = compare(campusObj, ponObj, OLT_COMPARE_FIELD);
                    if (compare != null) {
                        campusUpdateList.add(compare);
                    }
                    campusNednOltMap.remove(info.getNedn());
                } else {
                    // add to campus
                    campusAddList.add(
                        DeviceBaseInputObj.convert(info, Objects.equals(info.getSiteId(), getCampusRootSite()) ? null
                            : info.getSiteId()));
                }
            }
            // 需要更新pon
            try {
                // A local update failure is only logged, so the campus-side steps still run.
                neUpdateService.batchUpdateBase(ponUpdateList);
            } catch (OSSException ossException) {
                LOGGER.error("update PON olt fail.msg:{}", ossException.getMessage());
            }
            // An OSSException here propagates out, skipping the update and delete step below and
            // the whole ONU pass.
            campusResSvc.addDevice(campusAddList);
            dealCampusNe(campusUpdateList, new ArrayList<>(campusNednOltMap.values()));
        }

        /**
         * Unlike OLTs, local-only ONUs are not sent through campusResSvc.addDevice. They are
         * converted to BaseOnuTable rows and passed to the sync handler.
         */
        private void compareOnu() {
            List<ONUDeviceInfo> campusAddList = new ArrayList<>();
            List<DeviceBaseInputObj> campusUpdateList = new ArrayList<>();
            for (ONUDeviceInfo onu : ponOnuList) {
                // A blank terminal type skips the ONU entirely. Its campus entry, if any, is never
                // removed from the map, so that campus entry is deleted in dealCampusNe.
                if (StringUtils.isBlank(onu.getTerminalType())) {
                    continue;
                }
                if (campusUuidOnuMap.containsKey(onu.getUuid())) {
                    DeviceBaseInputObj campusObj = campusUuidOnuMap.get(onu.getUuid());
                    DeviceBaseInputObj ponObj = DeviceBaseInputObj.convert(onu, tenantId);
                    DeviceBaseInputObj compare = compare(campusObj, ponObj, ONU_COMPARE_FIELD);
                    if (compare != null) {
                        campusUpdateList.add(compare);
                    }
                    // The two-argument remove deletes only while the key still maps to this same
                    // object, which always holds here.
                    campusUuidOnuMap.remove(onu.getUuid(), campusObj);
                } else {
                    campusAddList.add(onu);
                }
            }
            // 校园网以接口表为准
            List<BaseOnuTable> addList = campusAddList.stream().map(BaseOnuTable::convert).collect(Collectors.toList());
            // The same converted list goes to addDevice first and then to processTypeBONUSync.
            onuHandler.addDevice(addList);
            onuHandler.processTypeBONUSync(addList);
            dealCampusNe(campusUpdateList, new ArrayList<>(campusUuidOnuMap.values()));
        }

        /**
         * Updates go out in chunks of PARTITION_SIZE, then the leftover ids are deleted, even when
         * that id list is empty. A failing chunk throws out of the loop, which skips the later
         * chunks and the delete.
         */
        private void dealCampusNe(List<DeviceBaseInputObj> campusUpdateList, List<DeviceBaseInputObj> deleteList) {
            try {
                for (List<DeviceBaseInputObj> subList : ListUtils.partition(campusUpdateList, PARTITION_SIZE)) {
                    campusResSvc.updateDevice(subList);
                }
                List<String> delResIdList =
                    deleteList.stream().map(DeviceBaseInputObj::getId).collect(Collectors.toList());
                campusResSvc.delDevice(delResIdList);
            } catch (OSSException ossException) {
                LOGGER.error("reconciliation campus Ne fail,tenant {},msg {}", tenantId, ossException.getMessage());
            }
        }

        /**
         * A null root is not cached, so every later call queries the subnet service again.
         */
        private String getCampusRootSite() throws OSSException {
            if (rootSiteId == null) {
                this.rootSiteId = subnetService.queryRootInTenant(tenantId);
            }
            return this.rootSiteId;

        }

        /**
         * Copies every listed field whose value differs from the local object into the campus
         * object, changing it in place. Returns that object if anything changed, otherwise null.
         */
        private DeviceBaseInputObj compare(DeviceBaseInputObj campusObj, DeviceBaseInputObj ponObj,
            List<String> fieldList) {
            boolean modified = false;
            // 默认以接口表为准
            for (String fieldName : fieldList) {
                // The getField argument is evaluated on every call, even when the name is already
                // cached; putIfAbsent keeps the first Field stored.
                FIELD_CACHE.putIfAbsent(fieldName, getField(fieldName));
                Field field = FIELD_CACHE.get(fieldName);
                try {
                    Object campusVal = field.get(campusObj);
                    Object ponVal = field.get(ponObj);
                    if (!Objects.equals(campusVal, ponVal)) {
                        field.set(campusObj, ponVal);
                        modified = true;
                    }
                } catch (IllegalAccessException e) {
                    LOGGER.error("access field fail,{}", field.getName());
                }
            }

            // Status rule: local online lifts a campus offline to online, and local offline forces
            // any other campus status to offline. Every other pairing, such as local online with a
            // campus status that is neither online nor offline, leaves the campus status
            // unchanged.
            if (ponObj.getStatus() == CampusNeState.DEVICE_STATUS_ONLINE.getValue()
                && campusObj.getStatus() == CampusNeState.DEVICE_STATUS_OFFLINE.getValue()) {
                campusObj.setStatus(ponObj.getStatus());
                modified = true;
            }
            if (ponObj.getStatus() == CampusNeState.DEVICE_STATUS_OFFLINE.getValue()
                && (campusObj.getStatus() != CampusNeState.DEVICE_STATUS_OFFLINE.getValue())) {
                campusObj.setStatus(ponObj.getStatus());
                modified = true;
            }
            return modified ? campusObj : null;
        }

        /**
         * setAccessible lets compare read and write the object's non-public fields.
         */
        private Field getField(String fieldName) {
            try {
                Field field = DeviceBaseInputObj.class.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                LOGGER.error("no field {}", fieldName);
                return null;
            }
        }
    }

    /**
     * The delay and the initial delay both come from one property, which defaults to the ISO-8601
     * duration of one hour. The fixed delay counts from the end of this method, which returns once
     * the workers are submitted, not when they finish.
     */
    @Scheduled(fixedDelayString = "${pon.reconciliation.period:PT1H}",
        initialDelayString = "${pon.reconciliation.period:PT1H}")
    public void doReconciliation() {
        // 1.查询租户列表
        List<String> tenantIdList = campusSecurityService.queryAllTenantId();
        // 2.对租户逐个处理
        tenantIdList.forEach(tenant -> executorService.execute(
            new ReconciliationWorker(tenant, neInfoService, onuMgr, neUpdateService, campusResSvc, subnetService,
                handler)));

        // 浮动区域
        dealFloatTenant(tenantIdList);
        // Recorded as successful as soon as the workers are queued, whatever they later do. Each
        // message key is resolved twice: once in the default locale and once in the second
        // language.
        AuditLog log = new AuditLog();
        log.setResult(AuditResult.SUCCESSFUL);
        log.setSource(MessageUtil.getMessage("enterprise.log.source.reconciliation.campus.device"));
        log.setSourceSecond(MessageUtil.getMessage("enterprise.log.source.reconciliation.campus.device",
            LocaleUtil.getSecondLang()));
        log.setDetail(MessageUtil.getMessage("enterprise.log.detail.reconciliation.campus.device"));
        log.setDetailSecond(MessageUtil.getMessage("enterprise.log.detail.reconciliation.campus.device",
            LocaleUtil.getSecondLang()));
        log.setOperation(MessageUtil.getMessage("enterprise.log.operation.reconciliation.campus.device"));
        log.setOperationSecond(MessageUtil.getMessage("enterprise.log.operation.reconciliation.campus.device",
            LocaleUtil.getSecondLang()));
        log.setLevel(LogSeverity.MINOR);
        log.setDateTime(System.currentTimeMillis());

        SystemLogUtil.addSystemLog(log);
    }

    /**
     * The early return keeps an empty tenant list from reaching the not-in-list criterion. One
     * event is published per matching NE row, so a missing tenant with three NEs produces three
     * events. A query failure is only logged.
     */
    private void dealFloatTenant(List<String> tenantIdList) {
        if (CollectionUtils.isEmpty(tenantIdList)) {
            return;
        }
        Criterion criterion = CriterionFactory.createCriterion();
        criterion.column("TENANTID").value(tenantIdList).notInList();
        try {
            List<String> tenantList = neInfoService.query(criterion).stream().map(
                NeInfoTable::getTenantId).collect(Collectors.toList());
            for (String tenantId : tenantList) {
                EventDispatcher.getInstance()
                    .publishEvent(new TenantEvent(new TenantEventEntity(tenantId, 1)));
            }
        } catch (OSSException ossException) {
            LOGGER.error("delete tenant device fail,msg is:{}", ossException.getMessage());
        }

    }
}
