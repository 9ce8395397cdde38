/*
 * Re-encrypts the stored keys inside every ApSsids configuration template. onEvent locks the
 * ApSsids policy, loads its templates and hands them to dealKeyupdate, which rebuilds each
 * template's SSID list and then saves all templates in one batch call. updateNeKeyForSsid picks
 * helpers by each SSID's auth mode. Each helper reads a key, decrypts it with CipherUtil, encrypts
 * the plain text again, stores the result through the yang builders and wipes the plain-text
 * array. When several helpers run on one SSID they share one SsidBuilder, so a later helper must
 * start from ssidBuilder.getAuth() to keep the earlier helper's change.
 */
package com.huawei.ap.apssid.listener;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.core.keyupdate.api.IDBKeyUpdateListener;
import com.huawei.campus.core.keyupdate.api.exception.KeyUpdateException;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.Portal;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.PortalBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.RadiusBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * 密钥恢复策略添加nekey算法
 *
 */
public class NeKeyUpdateForApSsidListener implements IDBKeyUpdateListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(NeKeyUpdateForApSsidListener.class);

    @HWTransactional
    @Override
    public void onEvent() throws KeyUpdateException {
        LOGGER.info("Start to update NeKey for ApSsid.");
        // Any BaseException from the steps below is logged and raised as a KeyUpdateException.
        try {
            BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory
                    .getBean(BusinessConfigTemplateService.class);
            // Without the service nothing can be read or saved, so the update stops with a
            // BusinessException before any template is locked.
            if (null == businessConfigTemplateService) {
                LOGGER.error("fail to get BusinessConfigTemplateService");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }
            // The lock is requested before the templates are read, and both calls name the policy
            // by the fully qualified ApSsids class name.
            businessConfigTemplateService
                    .lockTemplate(null,
                                  "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids");
            List<ConfigTemplate> configTemplateList = businessConfigTemplateService
                    .getTemplatesByPolicy("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids");
            // dealKeyupdate changes the ConfigTemplate objects in this list in place and then
            // saves them.
            dealKeyupdate(businessConfigTemplateService, configTemplateList);
        } catch (BaseException e) {
            LOGGER.info("update NeKey for ApSsid for BaseException,", e);
            throw new KeyUpdateException("update NeKey for ApSsid failed");
        }
        LOGGER.info("update NeKey for ApSsid end.");
    }

    // 查询策略实例,批量更新
    private void dealKeyupdate(BusinessConfigTemplateService businessConfigTemplateService,
            List<ConfigTemplate> configTemplateList) throws BusinessException {
        // An empty list skips the save call entirely.
        if (!CollectionUtil.isCollectionEmpty(configTemplateList)) {
            for (ConfigTemplate configTemplate : configTemplateList) {
                DataObject config = configTemplate.getConfigContent();
                // Templates whose content is not ApSsids stay unchanged, but they are still part
                // of the list passed to updataConfigTemplates.
                if (config instanceof ApSsids) {
                    List<Ssid> apSsidList = ((ApSsids) config).getSsid();
                    // The builder copies the template's other fields, so only the SSID list is
                    // replaced before the rebuilt object becomes the template's content.
                    ApSsidsBuilder apSsidsBuilder = new ApSsidsBuilder((ApSsids) config);
                    updateNeKeyForSsid(apSsidList, apSsidsBuilder);
                    configTemplate.setConfigContent(apSsidsBuilder.build());
                }
            }
            // One save for the whole list, after every template has been rebuilt.
            businessConfigTemplateService.updataConfigTemplates(configTemplateList);
        }
    }

    /**
     * Builds a new SSID list in the original order, with exactly one rebuilt entry per input SSID,
     * and sets it on apSsidsBuilder. With an empty input list the builder keeps the SSIDs it
     * copied.
     */
    private void updateNeKeyForSsid(List<Ssid> apSsidList, ApSsidsBuilder apSsidsBuilder) throws BusinessException {
        if (!CollectionUtil.isCollectionEmpty(apSsidList)) {
            List<Ssid> newApSsidList = new ArrayList<>();
            for (Ssid ssid : apSsidList) {
                SsidBuilder ssidBuilder = new SsidBuilder(ssid);
                String authMode = ssid.getAuth().getAuthMode();
                // The mode is lowercased with a fixed English locale, so for example "PSK-SAE"
                // matches "psk-sae" whatever the default locale is.
                switch (authMode.toLowerCase(Locale.ENGLISH)) {
                    // The PSK key is handled first, then the RADIUS key, but the RADIUS key only
                    // when MAC authentication is enabled.
                    case "psk":
                        updateNeKeyForPskSsid(ssid, ssidBuilder);
                        updateNeKeyForMacEnable(ssid, ssidBuilder);
                        newApSsidList.add(ssidBuilder.build());
                        break;
                    case "sae":
                        updateNeKeyForSaeSsid(ssid, ssidBuilder);
                        newApSsidList.add(ssidBuilder.build());
                        break;
                    case "psk-sae":
                        updateNeKeyForSaePskSsid(ssid, ssidBuilder);
                        newApSsidList.add(ssidBuilder.build());
                        break;
                    // open and owe carry no passphrase of their own, so only the portal share keys
                    // and the RADIUS key are processed.
                    case "open":
                    case "owe":
                        updateNeKeyForOpenSsid(ssid, ssidBuilder);
                        newApSsidList.add(ssidBuilder.build());
                        break;
                    // The RADIUS key is handled here, and again through updateNeKeyForMacEnable
                    // when MAC authentication is on.
                    case "dot1x":
                        updateNeKeyForDot1xSsid(ssid, ssidBuilder);
                        updateNeKeyForMacEnable(ssid, ssidBuilder);
                        newApSsidList.add(ssidBuilder.build());
                        break;
                    // These two helpers add the built SSID to the list themselves, so no add
                    // follows here.
                    case "pskportal":
                        updateNeKeyForPskPortal(ssid, ssidBuilder, newApSsidList);
                        break;
                    case "pskmacauth":
                        updateNeKeyForPskMac(ssid, ssidBuilder, newApSsidList);
                        break;
                    case "mac":
                        updateNeKeyForMacSsid(ssid, ssidBuilder);
                        newApSsidList.add(ssidBuilder.build());
                        break;
                    // Any other mode is copied unchanged.
                    default:
                        LOGGER.info("the ssid did not have password.");
                        newApSsidList.add(ssidBuilder.build());
                }
            }
            apSsidsBuilder.setSsid(newApSsidList);
        }
    }

    /**
     * PSK goes first, then RADIUS. updateNeKeyForMacSsid starts its AuthBuilder from
     * ssidBuilder.getAuth(), so the new PSK key set one line earlier is kept in the final Auth.
     */
    private void updateNeKeyForPskMac(Ssid ssid, SsidBuilder ssidBuilder, List<Ssid> newApSsidList) throws BusinessException {
        updateNeKeyForPskSsid(ssid, ssidBuilder);
        updateNeKeyForMacSsid(ssid, ssidBuilder);
        newApSsidList.add(ssidBuilder.build());
    }

    /**
     * Same order rule as updateNeKeyForPskMac. updateNeKeyForOpenSsid also starts from
     * ssidBuilder.getAuth(), so the PSK change survives while the portal and RADIUS keys are
     * replaced.
     */
    private void updateNeKeyForPskPortal(Ssid ssid, SsidBuilder ssidBuilder, List<Ssid> newApSsidList) throws BusinessException {
        updateNeKeyForPskSsid(ssid, ssidBuilder);
        updateNeKeyForOpenSsid(ssid, ssidBuilder);
        newApSsidList.add(ssidBuilder.build());
    }

    /**
     * Reads the flag from ssidBuilder, not from ssid. A null Auth or a null flag counts as
     * disabled.
     */
    private void updateNeKeyForMacEnable(Ssid ssid, SsidBuilder ssidBuilder) throws BusinessException {
        if (null != ssidBuilder.getAuth() && ssidBuilder.getAuth().isEnableMacAuth() != null) {
            if (ssidBuilder.getAuth().isEnableMacAuth() == true) {
                updateNeKeyForMacSsid(ssid, ssidBuilder);
            }
        }
    }

    /**
     * Because the AuthBuilder starts from ssid.getAuth(), any Auth already set on ssidBuilder is
     * replaced. In the dot1x case this helper runs first, so nothing is lost. Nothing changes when
     * RADIUS or its key is absent.
     */
    private void updateNeKeyForDot1xSsid(Ssid ssid, SsidBuilder ssidBuilder) throws BusinessException {
        if (null != ssid.getAuth().getRadius()) {
            AuthBuilder authBuilder = new AuthBuilder(ssid.getAuth());
            if (null != ssid.getAuth().getRadius().getSecurityKey()) {
                RadiusBuilder radiusBuilder = new RadiusBuilder(ssid.getAuth().getRadius());
                char[] src = ssid.getAuth().getRadius().getSecurityKey().getValue().toCharArray();
                char[] dest = CipherUtil.decrypt(src);
                radiusBuilder.setSecurityKey(new Password(String.valueOf(CipherUtil.encrypt(dest))));
                // Clears the decrypted characters once they have been encrypted again.
                Arrays.fill(dest, '\0');
                authBuilder.setRadius(radiusBuilder.build());
                ssidBuilder.setAuth(authBuilder.build());
            }
        }
    }

    /**
     * Differs from updateNeKeyForDot1xSsid only in taking the Auth from ssidBuilder, which keeps
     * earlier changes. The RADIUS container and its old key still come from the original ssid.
     */
    private void updateNeKeyForMacSsid(Ssid ssid, SsidBuilder ssidBuilder) throws BusinessException {
        if (null != ssid.getAuth().getRadius()) {
            AuthBuilder authBuilder = new AuthBuilder(ssidBuilder.getAuth());
            if (null != ssid.getAuth().getRadius().getSecurityKey()) {
                RadiusBuilder radiusBuilder = new RadiusBuilder(ssid.getAuth().getRadius());
                char[] src = ssid.getAuth().getRadius().getSecurityKey().getValue().toCharArray();
                char[] dest = CipherUtil.decrypt(src);
                radiusBuilder.setSecurityKey(new Password(String.valueOf(CipherUtil.encrypt(dest))));
                Arrays.fill(dest, '\0');
                authBuilder.setRadius(radiusBuilder.build());
                ssidBuilder.setAuth(authBuilder.build());
            }
        }
    }

    /**
     * Starts from ssid.getAuth(), so it has to run before any helper that builds on
     * ssidBuilder.getAuth(). Every caller calls it first.
     */
    private void updateNeKeyForPskSsid(Ssid ssid, SsidBuilder ssidBuilder) throws BusinessException {
        if (null != ssid.getAuth().getPskSecurityKey()) {
            char[] src = ssid.getAuth().getPskSecurityKey().getValue().toCharArray();
            char[] dest = CipherUtil.decrypt(src);
            AuthBuilder authBuilder = new AuthBuilder(ssid.getAuth());
            authBuilder.setPskSecurityKey(new Password(String.valueOf(CipherUtil.encrypt(dest))));
            Arrays.fill(dest, '\0');
            ssidBuilder.setAuth(authBuilder.build());
        }
    }

    /**
     * SAE passphrase, with the same decrypt-and-encrypt step. An SSID without one is left as
     * copied.
     */
    private void updateNeKeyForSaeSsid(Ssid ssid, SsidBuilder ssidBuilder) throws BusinessException {
        if (null != ssid.getAuth().getSaeSecurityKey()) {
            char[] src = ssid.getAuth().getSaeSecurityKey().getValue().toCharArray();
            char[] dest = CipherUtil.decrypt(src);
            AuthBuilder authBuilder = new AuthBuilder(ssid.getAuth());
            authBuilder.setSaeSecurityKey(new Password(String.valueOf(CipherUtil.encrypt(dest))));
            Arrays.fill(dest, '\0');
            ssidBuilder.setAuth(authBuilder.build());
        }
    }

    /**
     * Only the combined SaePsk key field is processed. The separate PSK and SAE key fields are not
     * touched in this mode.
     */
    private void updateNeKeyForSaePskSsid(Ssid ssid, SsidBuilder ssidBuilder) throws BusinessException {
        if (null != ssid.getAuth().getSaePskSecurityKey()) {
            char[] src = ssid.getAuth().getSaePskSecurityKey().getValue().toCharArray();
            char[] dest = CipherUtil.decrypt(src);
            AuthBuilder authBuilder = new AuthBuilder(ssid.getAuth());
            authBuilder.setSaePskSecurityKey(new Password(String.valueOf(CipherUtil.encrypt(dest))));
            Arrays.fill(dest, '\0');
            ssidBuilder.setAuth(authBuilder.build());
        }
    }

    /**
     * Always sets an Auth on ssidBuilder. When neither a portal nor a RADIUS key exists, that Auth
     * is just a copy of the builder's current one.
     */
    private void updateNeKeyForOpenSsid(Ssid ssid, SsidBuilder ssidBuilder) throws BusinessException {
        Portal portal = ssid.getAuth().getPortal();
        AuthBuilder authBuilder = new AuthBuilder(ssidBuilder.getAuth());
        if (null != portal) {
            PortalBuilder portalBuilder = new PortalBuilder(portal);
            // Primary and backup share keys are handled independently, and either may be absent.
            if (null != portal.getShareKey()) {
                char[] src = portal.getShareKey().getValue().toCharArray();
                char[] dest = CipherUtil.decrypt(src);
                portalBuilder.setShareKey(new Password(String.valueOf(CipherUtil.encrypt(dest))));
                Arrays.fill(dest, '\0');
            }
            if (null != portal.getBakShareKey()) {
                String data = portal.getBakShareKey().getValue();
                char[] src = data.toCharArray();
                char[] dest = CipherUtil.decrypt(src);
                portalBuilder.setBakShareKey(new Password(String.valueOf(CipherUtil.encrypt(dest))));
                Arrays.fill(dest, '\0');
            }
            authBuilder.setPortal(portalBuilder.build());
        }
        // Both the RADIUS container and its key must be present.
        if (null != ssid.getAuth().getRadius() && null != ssid.getAuth().getRadius().getSecurityKey()) {
            RadiusBuilder radiusBuilder = new RadiusBuilder(ssid.getAuth().getRadius());
            char[] src = ssid.getAuth().getRadius().getSecurityKey().getValue().toCharArray();
            char[] dest = CipherUtil.decrypt(src);
            radiusBuilder.setSecurityKey(new Password(String.valueOf(CipherUtil.encrypt(dest))));
            Arrays.fill(dest, '\0');
            authBuilder.setRadius(radiusBuilder.build());
        }
        ssidBuilder.setAuth(authBuilder.build());
    }
}
