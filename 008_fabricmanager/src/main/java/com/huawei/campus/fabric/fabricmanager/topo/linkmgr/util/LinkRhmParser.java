/*
 * Parses link notifications delivered as JSON into LinkInfo objects and refreshes the fabric
 * device cache for the devices they name. parseLinkChgMsg checks the envelope and picks which
 * array to read, and parseLinkUptMsg converts each element with Gson and keeps only links whose
 * two ends are set. A parse failure of either exception type caught here is logged and yields an
 * empty list.
 */
package com.huawei.campus.fabric.fabricmanager.topo.linkmgr.util;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.JsonSyntaxException;
import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.fabric.fabricmanager.dao.cache.FabricDeviceCacheManager;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Rhm告警解析类
 *
 */
public final class LinkRhmParser {
    private static final Logger log = LoggerFactory.getLogger(LinkRhmParser.class);

    private static final String CATEGORY_LINK = "Link";

    private static final String NOTIFICATION_TYPE_DEL = "del";

    private LinkRhmParser() {

    }

    /**
     * 解析告警消息，获取告警拓扑链接信息
     *
     * @param content 告警消息
     * @return 拓扑链接信息
     */
    public static List<LinkInfo> parseLinkChgMsg(String content) {
        try {
            log.debug("Begin to process link change msg with {}", content);
            JSONObject obj = new JSONObject(content);
            // A missing body, notification type or category means the message is not treated as a
            // link notification, and an empty list is returned.
            if (!obj.has("body")) {
                return Collections.emptyList();
            }

            JSONObject body = (JSONObject)obj.get("body");
            if (!body.has("notificationType") || !body.has("category")) {
                return Collections.emptyList();
            }

            String notificationType = (String)body.get("notificationType");
            String category = (String)body.get("category");
            // Only the Link category, matched ignoring case, is handled, and other categories fall
            // through to the empty list. Updates read the content array, while deletions read
            // enhancedDeleteContent only to refresh the cache.
            if (CATEGORY_LINK.equalsIgnoreCase(category)) {
                if (!NOTIFICATION_TYPE_DEL.equalsIgnoreCase(notificationType)) {
                    return parseLinkUptMsg((JSONArray)body.get("content"));
                } else {
                    // 删除消息只刷新设备缓存，不返回链接
                    parseLinkUptMsg((JSONArray)body.get("enhancedDeleteContent"));
                }
            }
        } catch (JsonSyntaxException | JSONException ex) {
            // JsonSyntaxException comes from Gson element parsing, and JSONException comes from
            // the org.json envelope, such as invalid text or a missing array key. Both end in the
            // empty list.
            log.error("Invalid link change msg.", ex);
        }
        return Collections.emptyList();
    }

    /**
     * Links lacking either end are dropped. The ends of kept links go into a set, so a device
     * shared by several links is refreshed once, and the refresh runs even when no link was kept.
     */
    private static List<LinkInfo> parseLinkUptMsg(JSONArray linkLst) {
        List<LinkInfo> uptLinks = new ArrayList<>(linkLst.length());
        Set<String> nodeLst = new HashSet<>();
        for (int index = 0; index < linkLst.length(); index++) {
            // Gson binds by field name, so element keys must match aEndME, zEndME, tenantId and
            // resId exactly.
            LinkInfo link = GeneralConstants.GSON.fromJson(String.valueOf(linkLst.get(index)), LinkInfo.class);
            if (link.checkIfValid()) {
                nodeLst.add(link.getAEndME());
                nodeLst.add(link.getZEndME());
                uptLinks.add(link);
            }
        }
        FabricDeviceCacheManager.refreshFabricDevCache(nodeLst);
        return uptLinks;
    }

    /**
     * 告警数据载体
     */
    public static class RhmMessage {
        private LinkChgMsg body;

        public LinkChgMsg getBody() {
            return body;
        }

        public void setBody(LinkChgMsg body) {
            this.body = body;
        }
    }

    /**
     * 告警body承载对象
     */
    @Getter
    @Setter
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LinkChgMsg {
        private String notificationType;
        private String category;
        private Object content;
        private Object enhancedDeleteContent;
    }

    /**
     * link处理过程中使用的模型对象
     */
    @Data
    public static class LinkInfo {
        private String zEndME;
        private String aEndME;
        private String tenantId;
        private String resId;

        /**
         * Valid only when both end device ids are non-blank after trimming.
         */
        public boolean checkIfValid() {
            return !StringUtil.isTrimStrEmpty(aEndME) && !StringUtil.isTrimStrEmpty(zEndME);
        }
    }
}
