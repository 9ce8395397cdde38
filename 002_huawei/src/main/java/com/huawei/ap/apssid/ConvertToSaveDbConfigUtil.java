/*
 * Turns a change configuration into the form that is stored. Each changed SSID is checked for a
 * third-party portal server IP conflict with the stored SSIDs. It then takes its portal push
 * protocol from the current thread's map, after which that map is removed. The changed SSIDs are
 * appended to what SsidThirdUtil.getNoChangeSsid returns for the stored list. ACL and IPsec ACL
 * lists are emptied before the result is returned.
 */
package com.huawei.ap.apssid;

import com.huawei.ap.apsecureauth.validator.SecureauthValidator;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.PortalBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Transdb convert utils
 */
public final class ConvertToSaveDbConfigUtil {
    private ConvertToSaveDbConfigUtil() {
    }

    /**
     * convertToSaveDbConfig
     *
     * @param changeConfig changeConfig
     * @param oldConfig oldConfig
     * @param ssidPushProtocolMap ssidPushProtocolMap
     * @return draftConfig draftConfig
     * @throws ValidatorException e
     */
    public static DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig,
        ThreadLocal<Map<String, String>> ssidPushProtocolMap) throws ValidatorException {
        // 原属性
        List<Ssid> oldSsidList = null;
        // Any oldConfig that is not an ApSsids, null included, gives an empty stored list.
        if (oldConfig instanceof ApSsids) {
            oldSsidList = ((ApSsids) oldConfig).getSsid();
        } else {
            oldSsidList = new ArrayList<Ssid>();
        }

        // 新属性
        if (!(changeConfig instanceof ApSsids)) {
            // A change config that is not an ApSsids yields an empty ApSsids, returned before the
            // push-protocol map is removed.
            return new ApSsidsBuilder().build();
        }

        List<SsidBuilder> list = new ArrayList<SsidBuilder>();
        for (Ssid newSsidTemp : ((ApSsids) changeConfig).getSsid()) {
            // A conflict throws ValidatorException and ends the conversion here.
            SecureauthValidator.getInstance().validateIfThirdPortalServerIpConflict2(newSsidTemp, oldSsidList);
            SsidBuilder newSsid = new SsidBuilder(newSsidTemp);
            // 更新推送方式
            updatePushProtocol(newSsid, ssidPushProtocolMap);
            list.add(newSsid);
        }
        // Clears this thread's push-protocol map so a later request on the same thread cannot read
        // stale values.
        ssidPushProtocolMap.remove();

        List<Ssid> newSsidList = SsidThirdUtil.getNoChangeSsid(list, oldSsidList);
        // Changed SSIDs follow the entries from getNoChangeSsid in the stored list.
        list.stream().map(SsidBuilder::build).forEach(newSsidList::add);

        ApSsids dbApSSids = SsidSecUtil.copyChangeConfig(new ApSsidsBuilder((ApSsids) changeConfig)
            .setSsid(newSsidList).build());
        // Empties the ACL and IPsec ACL lists of every SSID's policy in place, so the stored
        // record keeps no entries in them.
        for (Ssid ssid : dbApSSids.getSsid()) {
            if (null != ssid.getSsidPolicy().getPolicy().getAcl()) {
                ssid.getSsidPolicy().getPolicy().getAcl().clear();
            }
            if (null != ssid.getSsidPolicy().getPolicy().getIpsecAcls()) {
                ssid.getSsidPolicy().getPolicy().getIpsecAcls().clear();
            }
        }
        return dbApSSids;
    }

    /**
     * Leaves the SSID unchanged when there is no map, no entry for its id, no auth or no portal.
     * Otherwise it rebuilds auth with the portal's push protocol set from the map.
     */
    private static void updatePushProtocol(SsidBuilder newSsid, ThreadLocal<Map<String, String>> ssidPushProtocolMap) {
        if (ssidPushProtocolMap.get() == null || ssidPushProtocolMap.get().get(newSsid.getId()) == null) {
            return;
        }

        if (newSsid.getAuth() == null) {
            return;
        }

        if (newSsid.getAuth().getPortal() == null) {
            return;
        }

        AuthBuilder authBuilder = new AuthBuilder(newSsid.getAuth());
        PortalBuilder portalBuilder = new PortalBuilder(authBuilder.getPortal());
        portalBuilder.setPushProtocol(ssidPushProtocolMap.get().get(newSsid.getId()));
        authBuilder.setPortal(portalBuilder.build());
        newSsid.setAuth(authBuilder.build());
    }
}
