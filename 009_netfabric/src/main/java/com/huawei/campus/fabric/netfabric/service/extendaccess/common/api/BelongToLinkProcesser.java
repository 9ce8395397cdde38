/*
 * Removes link ids from the belong2 lists of a security-access config entity, per configuration
 * identity, when a device has no configuration left for that identity. The public entry point
 * looks up the device's element model for the identity, takes its configs, and dispatches on the
 * identity string to one of four private handlers. Each handler first returns true if the device
 * map still holds non-null configs for its identity, leaving the entity untouched. Otherwise it
 * checks that the needed parts are non-null and edits the matching belong2 list in place. Unknown
 * identities return false.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.api;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchAbstractConfig;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchAsAuthModel;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchCapwapAccessModel;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchNetElementConfModel;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchPortalServerModel;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.List;
import java.util.Map;

/**
 * belongtolinkid更新操作处理类
 */
public final class BelongToLinkProcesser implements MgrOrchNetSecurityAccessIdentity {
    /**
     * Only static methods are offered; the private constructor prevents instances.
     */
    private BelongToLinkProcesser() {
    }

    /**
     * removeLinkHandler
     *
     * @param entity entity
     * @param deviceEntry deviceEntry
     * @param identity identity
     * @return boolean
     */
    public static boolean removeLinkHandler(MgrSecuAccNetConfigEntity entity,
        Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> deviceEntry, String identity) {
        MgrOrchAbstractConfig cfgModel = null;
        // deviceEntry.getValue() must be non-null; an identity with no element model leaves
        // cfgModel null, and the handlers then skip the list edit.
        MgrOrchNetElementConfModel elementCfgModel = deviceEntry.getValue().get(identity);
        if (null != elementCfgModel) {
            cfgModel = elementCfgModel.getConfigs();
        }
        // Switching on a String throws NullPointerException when identity is null; any non-null
        // value other than the four cases falls to default and yields false.
        switch (identity) {
            case "portalServer":
                return removeLinkPortalServerHandler(cfgModel, entity, deviceEntry);
            case "asAuth":
                return removeLinkAsAuthHandler(cfgModel, entity, deviceEntry);
            case "lldpWireless":
                return removeLinkLldpWirelessHandler(entity, deviceEntry);
            case "capWapAccess":
                return removeLinkCapwapAccessHandler(cfgModel, entity, deviceEntry);
            default:
        }
        return false;
    }

    private static boolean removeLinkAsAuthHandler(MgrOrchAbstractConfig cfgModel,
        MgrSecuAccNetConfigEntity entity, Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> deviceEntry) {
        // This is the same key used to fetch cfgModel, so true here means the device still holds
        // asAuth configs and the entity is not changed.
        if (deviceEntry.getValue().get("asAuth") != null && deviceEntry.getValue().get("asAuth").getConfigs() != null) {
            return true;
        }
        // Removal needs the entity, its auth mode and cfgModel all present; cfgModel must be an
        // MgrOrchAsAuthModel or the cast throws ClassCastException.
        if (isAuthIlegal(cfgModel, entity)) {
            buildAuthmode((MgrOrchAsAuthModel) cfgModel, entity);
        }
        return false;
    }

    private static void buildAuthmode(MgrOrchAsAuthModel cfgModel, MgrSecuAccNetConfigEntity entity) {
        List<String> links = cfgModel.getLinkId();
        if (!CollectionUtil.isCollectionEmpty(links)) {
            // removeAll drops every occurrence of each listed id, so belong2 [a, b, a] with links
            // [a] becomes [b].
            entity.getAuthMode().getBelong2LinkIds().removeAll(links);
        }
    }

    /**
     * Returns true only when all three values are non-null, the condition for going ahead with the
     * removal.
     */
    private static boolean isAuthIlegal(MgrOrchAbstractConfig cfgModel, MgrSecuAccNetConfigEntity entity) {
        return entity != null && entity.getAuthMode() != null && null != cfgModel;
    }

    private static boolean removeLinkLldpWirelessHandler(MgrSecuAccNetConfigEntity entity,
        Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> deviceEntry) {
        if (deviceEntry.getValue().get("lldpWireless") != null
            && deviceEntry.getValue().get("lldpWireless").getConfigs() != null) {
            return true;
        }
        if (isLldpIlegal(entity)) {
            // Unlike the other handlers, the id to drop is the device entry's key rather than a
            // list from a config model, so no cfgModel is needed.
            buildLldp(deviceEntry.getKey(), entity);
        }
        return false;
    }

    private static void buildLldp(String linkId, MgrSecuAccNetConfigEntity entity) {
        // Collection.remove drops only one matching element, so belong2 [a, b, a] with key a
        // becomes [b, a]; a null key or an absent id changes nothing.
        if (null != linkId && entity.getLldpWireless().getBelong2LinkIds().contains(linkId)) {
            entity.getLldpWireless().getBelong2LinkIds().remove(linkId);
        }
    }

    private static boolean isLldpIlegal(MgrSecuAccNetConfigEntity entity) {
        return entity != null && entity.getLldpWireless() != null;
    }

    private static boolean removeLinkCapwapAccessHandler(MgrOrchAbstractConfig cfgModel,
        MgrSecuAccNetConfigEntity entity, Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> deviceEntry) {
        if (deviceEntry.getValue().get("capWapAccess") != null
            && deviceEntry.getValue().get("capWapAccess").getConfigs() != null) {
            return true;
        }
        if (isCapwapIlegal(cfgModel, entity)) {
            // Same pattern as asAuth, applied to the CAPWAP access belong2 list; cfgModel must be
            // an MgrOrchCapwapAccessModel.
            buildCapwap((MgrOrchCapwapAccessModel) cfgModel, entity);
        }
        return false;
    }

    private static void buildCapwap(MgrOrchCapwapAccessModel cfgModel, MgrSecuAccNetConfigEntity entity) {
        List<String> links = cfgModel.getLinkId();
        if (!CollectionUtil.isCollectionEmpty(links)) {
            entity.getCapWapAccess().getBelong2LinkIds().removeAll(links);
        }
    }

    private static boolean isCapwapIlegal(MgrOrchAbstractConfig cfgModel, MgrSecuAccNetConfigEntity entity) {
        return entity != null && entity.getCapWapAccess() != null && null != cfgModel;
    }

    private static boolean removeLinkPortalServerHandler(MgrOrchAbstractConfig cfgModel,
        MgrSecuAccNetConfigEntity entity, Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> deviceEntry) {
        if (deviceEntry.getValue().get("portalServer") != null
            && deviceEntry.getValue().get("portalServer").getConfigs() != null) {
            return true;
        }
        if (isPortalServerIlegal(cfgModel, entity)) {
            // Same pattern for the portal server belong2 list; cfgModel must be an
            // MgrOrchPortalServerModel.
            buildPortalServer((MgrOrchPortalServerModel) cfgModel, entity);
        }
        return false;
    }

    private static boolean isPortalServerIlegal(MgrOrchAbstractConfig cfgModel, MgrSecuAccNetConfigEntity entity) {
        return entity != null && entity.getPortalServer() != null && null != cfgModel;
    }

    private static void buildPortalServer(MgrOrchPortalServerModel cfgModel, MgrSecuAccNetConfigEntity entity) {
        List<String> links = cfgModel.getLinkId();
        if (!CollectionUtil.isCollectionEmpty(links)) {
            entity.getPortalServer().getBelong2LinkIds().removeAll(links);
        }
    }
}
