/*
 * Publishes license sync messages to the IAE message queue and offers JSON helpers.
 * sendMessageIAEDmq does nothing in the SD-WAN scene, which it detects from the SCENE_NAME
 * environment variable. Otherwise it wraps one content item in a ScSendMessage and sends it to
 * topic_campus_iae_synchronize. It sends one message for the given tenant or, when tenantId is
 * null, one for every tenant gathered by paging the domain service. marshal and unmarshal return
 * null instead of throwing on failure.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.bsp.deploy.util.SystemUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.iae.sync.model.dmq.ScSyncProto;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.api.domainservice.api.DomainService;
import com.huawei.campus.security.api.domainservice.model.DomainBean;
import com.huawei.campus.security.api.domainservice.model.DomainsOutBean;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.spi.baseservicemgr.producer.BaseDmqProducer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * BranchLicenseIAEUtil
 *
 */
public final class BranchLicenseIAEUtil {
    private static final Logger log = LoggerFactory.getLogger(BranchLicenseIAEUtil.class);
    private static final String SDWAN_SCENE = "Sdwan";
    private static final int PAGE_SIZE = 100;

    private BranchLicenseIAEUtil() {

    }

    /**
     * sendMessageIAEDmq
     *
     * @param tenantId tenantId
     * @param type type
     * @param objectId objectId
     * @param scAction scAction
     * @param data data
     */
    public static void sendMessageIAEDmq(String tenantId, String type, String objectId,
                                         ScSyncProto.Contents.ACTION scAction, String data) {
        if (isSDWANScene()) {
            return;
        }
        // A null tenantId means broadcast: one message per tenant, and none at all when the tenant
        // query fails on its first page.
        if (tenantId == null) {
            List<String> tenantIds = getTenantIds(0);
            tenantIds.forEach(id -> sendIAEDmq(type, id, objectId, scAction, data));
        } else {
            sendIAEDmq(type, tenantId, objectId, scAction, data);

        }
    }

    /**
     * sendIAEDmq
     *
     * @param type type
     * @param tenantId tenantId
     * @param objectId objectId
     * @param scAction scAction
     * @param data data
     */
    private static void sendIAEDmq(String type, String tenantId, String objectId,
                                   ScSyncProto.Contents.ACTION scAction, String data) {
        ScSyncProto.ScSendMessage.Builder scSendMsg = ScSyncProto.ScSendMessage.newBuilder();
        scSendMsg.setType(type);
        scSendMsg.setTenantId(tenantId);
        // Each message carries exactly one content entry, always flagged deleteAfterSuccess.
        scSendMsg.addContents(buildContent(scAction, objectId, data, true));
        ScSyncProto.ScSendMessage scMsg = scSendMsg.build();
        log.info("sendIAEDmq#success, type is {}, tenantId is {}, objectId is {}", scMsg.getType(),
            scMsg.getTenantId(), objectId);
        // The builder is built a second time here; the bytes sent hold the same fields as scMsg.
        BaseDmqProducer.getInstance().sendMessage("topic_campus_iae_synchronize",
            scSendMsg.build().toByteArray());
    }

    public static ScSyncProto.Contents buildContent(ScSyncProto.Contents.ACTION scAction, String objectId, String data,
                                   boolean deleteAfterSuccess) {
        ScSyncProto.Contents.Builder content = ScSyncProto.Contents.newBuilder();
        content.setAction(scAction);
        content.setObjectId(objectId);
        // Protobuf builder setters reject null, so data is set only when present and otherwise
        // stays unset.
        Optional.ofNullable(data).ifPresent(content::setData);
        content.setDeleteAfterSuccess(deleteAfterSuccess);
        return content.build();
    }

    /**
     * Collects tenant ids 100 per page and recurses while the reported total exceeds the ids
     * covered so far. Example: a total of 250 reads page 0 (250 > 100) and page 1 (250 > 200),
     * then stops after page 2 (250 > 300 is false). The product is computed as a long so it cannot
     * overflow.
     */
    private static List<String> getTenantIds(int pageIndex) {
        List<String> tenantIdList = new ArrayList<>();
        try {
            DomainService domainService = InnerServiceFactory.getInstance().create(DomainService.class);
            DomainsOutBean domainsOutBean = domainService.queryDomains(null, "type", "tenant", pageIndex, PAGE_SIZE,
                    "name", null, false);
            if (null != domainsOutBean && null != domainsOutBean.getDomains()) {
                for (DomainBean domainBean : domainsOutBean.getDomains()) {
                    tenantIdList.add(domainBean.getId());
                }
                if (null != domainsOutBean.getPage() && domainsOutBean.getPage().getTotal()
                    > (pageIndex + 1L) * PAGE_SIZE) {
                    tenantIdList.addAll(getTenantIds(pageIndex + 1));
                }
            }
        } catch (FrameworkException | ServiceException e) {
            // On failure only the ids already added at this page level are returned; earlier pages
            // are kept by the recursive callers.
            log.error("getTenantIds#Exception", e);
        }

        return tenantIdList;
    }

    /**
     * 判断当前分支场景是否是sdwan
     * 规则：环境变量SCENE_NAME为Sdwan
     * @return bool
     */
    public static boolean isSDWANScene() {
        String scene = SystemUtil.getenv("SCENE_NAME");
        // An unset variable counts as not SD-WAN, so messages are still sent; the match with Sdwan
        // is case-sensitive.
        if (null == scene) {
            log.error("isSDWANScene#scene is null");
            return false;
        }
        return SDWAN_SCENE.equals(scene);
    }


    /**
     * marshal
     *
     * @param obj obj
     * @return string
     */
    public static String marshal(Object obj) {
        // Returns null when serialisation fails, so callers must handle a null JSON string.
        try {
            return JsonUtil.marshal(obj);
        } catch (IOException e) {
            log.error("Parse branchLicense to json error");
            return null;
        }
    }

    /**
     * unmarshal
     *
     * @param jsonstr jsonstr
     * @param type type
     * @return  Object
     * @param <T> <T>
     */
    public static <T> T unmarshal(String jsonstr, Class<T> type) {
        // A null input is logged and yields null rather than an exception, as does a parse
        // failure.
        if (jsonstr == null) {
            log.error("json string is null");
            return null;
        }
        try {
            return JsonUtil.unMarshal(jsonstr, type);
        } catch (IOException e) {
            log.error("Parse json string to branchLicense error");
            return null;
        }
    }
}
