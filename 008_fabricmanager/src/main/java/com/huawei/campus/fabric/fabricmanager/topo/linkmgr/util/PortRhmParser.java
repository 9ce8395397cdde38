/*
 * Extracts, from a JSON port-change message, the set of parentResId values of ports that were
 * added or deleted. getChangedDevs checks the envelope: it needs a "body" object whose "action" is
 * "add" or "delete" and an "objList" array. It then hands the array to build4ChangedDevs, which
 * parses each element with Gson into PortInfo or PortDeleteInfo and fills the caller's set. An
 * envelope that fails these checks yields an empty immutable set.
 */
package com.huawei.campus.fabric.fabricmanager.topo.linkmgr.util;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.JsonSyntaxException;
import com.huawei.campus.common.util.constants.GeneralConstants;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Topo watch rhm parse, to find out changed devices.
 */
public final class PortRhmParser {
    private static final Logger log = LoggerFactory.getLogger(PortRhmParser.class);

    /**
     * Only static methods are used, so instances are blocked.
     */
    private PortRhmParser() {
    }

    /**
     * find out changed devices by raw mes.
     *
     * @param msg rhm raw msg.
     * @return changed devices.
     */
    public static Set<String> getChangedDevs(String msg) {
        // Gson's JsonSyntaxException and org.json's JSONException (a malformed message or a
        // missing "action" key) become an empty result. A failed cast is not caught here and
        // reaches the caller.
        try {
            JSONObject obj = new JSONObject(msg);
            if (!obj.has("body")) {
                return Collections.emptySet();
            }
            JSONObject body = (JSONObject) obj.get("body");
            String action = (String) body.get("action");
            if (!"add".equals(action) && !"delete".equals(action)) {
                return Collections.emptySet();
            }
            // opt returns null for a missing key, so an absent objList ends in an empty set rather
            // than an exception.
            JSONArray portlst = (JSONArray) body.opt("objList");
            if (null == portlst) {
                return Collections.emptySet();
            }
            // A set collapses repeats: three ports with parentResId d1, d1 and d2 give {d1, d2}.
            Set<String> uptLinks = new HashSet<>(portlst.length());
            build4ChangedDevs(action, portlst, uptLinks);
            return uptLinks;
        } catch (JsonSyntaxException | JSONException e) {
            log.error("Invalid port change msg.", e);
            return Collections.emptySet();
        }
    }


    private static void build4ChangedDevs(String action, JSONArray portlst, Set<String> devs) {
        if ("add".equals(action)) {
            for (int index = 0; index < portlst.length(); index++) {
                PortInfo portInfo =
                        GeneralConstants.GSON.fromJson(String.valueOf(portlst.get(index)), PortInfo.class);
                log.debug("portInfo si {}", portInfo);
                // Elements with no name are skipped; a named element with no parentResId adds null
                // to the set.
                if (null != portInfo.getName()) {
                    devs.add(portInfo.getParentResId());
                }
            }
        } else if ("delete".equals(action)) {
            for (int index = 0; index < portlst.length(); index++) {
                // Same rule as the add branch, parsed with the delete shape, which carries resId
                // instead of ltpTypeName.
                PortDeleteInfo portInfo =
                        GeneralConstants.GSON.fromJson(String.valueOf(portlst.get(index)), PortDeleteInfo.class);
                log.debug("portInfo si {}", portInfo);
                if (null != portInfo.getName()) {
                    devs.add(portInfo.getParentResId());
                }
            }
        }
    }

    /**
     * Gson fills these fields from same-named JSON keys; only name and parentResId are read here.
     */
    @Getter
    @Setter
    @ToString
    @JsonIgnoreProperties(ignoreUnknown = true)
    private static class PortInfo {
        private String name;
        private String ltpTypeName;
        private String parentResId;
        private String neNativeId;
    }

    @Getter
    @Setter
    @ToString
    @JsonIgnoreProperties(ignoreUnknown = true)
    private static class PortDeleteInfo {
        private String resId;
        private String name;
        private String parentResId;
        private String neNativeId;
    }
}
