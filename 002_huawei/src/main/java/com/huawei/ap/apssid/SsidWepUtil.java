/*
 * Reads the WEP key ids that a site's stored SSID template already uses, and keeps every SSID that
 * shares a WEP key id on one password. getWepKeys asks the template service for one site's ApSsids
 * template and collects the key id of each SSID not marked Remove. updateDefaultKeyId checks an
 * edited SSID builder against the old SSID list. If the new password is empty, it borrows the
 * password of the first other SSID with the same key id. Otherwise it adds copies of the matching
 * SSIDs, carrying the new password and WEP type, to the caller's list. The private guard
 * notNeedUpdateWepKey decides when nothing is done.
 */
package com.huawei.ap.apssid;

import com.huawei.campus.acm.configframework.worker.handler.ConfigHandlerAgent;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 *
 * wep类型处理
 */
public final class SsidWepUtil {
    /**
     * Private constructor blocks instantiation, since every member is static.
     */
    private SsidWepUtil() {
    }

    /**
     * 获取模板下所有defaultKeyId
     * 
     * @param siteId site
     * @param tenantId tenant
     */
    public static Set<String> getWepKeys(String siteId, String tenantId) {
        // Only the first returned template is read; the type name string limits the query to
        // templates whose content is an ApSsids tree.
        List<ConfigTemplate> configTemplateList = ConfigHandlerAgent.getConfigTemplateService()
                .getTemplates(Arrays.asList(siteId), tenantId,
                        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids");
        // An empty lookup returns a new empty set rather than null, so callers can iterate or add
        // without a null check.
        if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
            return new HashSet<>();
        }
        DataObject oldObject = (configTemplateList.get(0)).getConfigContent();
        // instanceof is false for null content as well, so a template with no content also yields
        // an empty set.
        if (!(oldObject instanceof ApSsids)) {
            return new HashSet<>();
        }
        ApSsids apssids = (ApSsids) oldObject;
        if (CollectionUtil.isCollectionEmpty(apssids.getSsid())) {
            return new HashSet<>();
        }

        Set<String> result = new HashSet<>();
        for (Ssid ssid : apssids.getSsid()) {
            // SSIDs marked Remove do not count as using a key, and SSIDs without a key id are
            // skipped; the set drops duplicates, so two SSIDs with key id 1 give {"1"}.
            if (OperationBase.Remove.equals(ssid.getOperation()) || null == ssid.getWepKeyId()) {
                continue;
            }
            result.add(ssid.getWepKeyId().toString());
        }
        return result;
    }

    /**
     * 当改动Ssid的wepKeyId存在其他ssid上，则自动更新
     * 
     * @param newSsid 新的ssid
     * @param oldSsidList 原有ssid列表
     * @param pwdChangeConfigSsids 需要同步修改密码的ssid列表
     */
    public static void updateDefaultKeyId(SsidBuilder newSsid, List<Ssid> oldSsidList,
            List<Ssid> pwdChangeConfigSsids) {
        //非wep类型，则不更新
        if (notNeedUpdateWepKey(newSsid, oldSsidList)) {
            return;
        }

        for (Ssid ssid : oldSsidList) {
            if (OperationBase.Remove.equals(ssid.getOperation())) {
                continue;
            }
            //ssid的defaultkeyId与新ssid不同
            if (!newSsid.getWepKeyId().equals(ssid.getWepKeyId())) {
                continue;
            }
            //跳过ssid自身
            if (newSsid.getId().equals(ssid.getId())) {
                continue;
            }
            //新密码为空时沿用原ssid的密码
            if(newSsid.getAuth().getPskSecurityKey()==null){
                AuthBuilder authBuilder = new AuthBuilder(newSsid.getAuth());
                authBuilder.setPskSecurityKey(ssid.getAuth().getPskSecurityKey());
                newSsid.setAuth(authBuilder.build());
                break;
            }
            // If the first matching SSID already has the new password, the loop ends here, so
            // later SSIDs on the same key id are not examined.
            if (newSsid.getAuth().getPskSecurityKey().equals(ssid.getAuth().getPskSecurityKey())) {
                break;
            }
            // A fresh copy of the old SSID is built with the current time as modify time;
            // oldSsidList itself is not changed, and only pwdChangeConfigSsids receives the
            // result.
            SsidBuilder builder = new SsidBuilder(ssid);
            builder.setModifyTime(System.currentTimeMillis());
            AuthBuilder authBuilder = new AuthBuilder(ssid.getAuth());
            authBuilder.setPskSecurityKey(newSsid.getAuth().getPskSecurityKey());
            authBuilder.setWepType(newSsid.getAuth().getWepType());
            builder.setAuth(authBuilder.build());
            pwdChangeConfigSsids.add(builder.build());
        }

    }

    /**
     * Returns true when the update must be skipped; auth is tested before its encrypt type so a
     * missing auth cannot throw, and the "wep" comparison is case-sensitive.
     */
    private static boolean notNeedUpdateWepKey(SsidBuilder newSsid, List<Ssid> oldSsidList) {
        // A missing auth, a non-"wep" encrypt type, a null key id or a null old list stop the
        // update here.
        if (null == newSsid.getAuth() || !"wep".equals(newSsid.getAuth().getPskEncryptType())) {
            return true;
        }
        if (newSsid.getWepKeyId() == null) {
            return true;
        }
        return oldSsidList == null;
    }
}
