/*
 * Re-encrypts the PSK key of every AR SSID in the AR SSID policy's config templates when a
 * key-update event fires. onEvent gets the template service from Spring and locks the policy's
 * templates. It then reads them and hands the list to dealUpdateList, which swaps each template's
 * content in place for rebuilt content. Only after that does it save the same list back. Any
 * BaseException on this path is logged and turned into a KeyUpdateException, and the whole method
 * runs under HWTransactional.
 */
package com.huawei.ar.arssid;

import com.huawei.ar.arssid.constants.ArSsidConstants;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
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

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.auth.content.ArAuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ArSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ArSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsidBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Re-encrypts the PSK security keys stored in AR SSID config templates when the key is updated.
 */
public class NeKeyUpdateForArSsidListener implements IDBKeyUpdateListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(NeKeyUpdateForArSsidListener.class);

    /**
     * on Event
     *
     * @throws KeyUpdateException key update exception
     */
    @HWTransactional
    @Override
    public void onEvent() throws KeyUpdateException {
        LOGGER.info("Start to update NeKey for ArSsid.");
        try {
            // The service comes from the Spring context at each event. A missing bean aborts the
            // update with an error before anything is locked or read.
            BusinessConfigTemplateService templateService =
                    SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
            if (null == templateService) {
                LOGGER.error("fail to get BusinessConfigTemplateService");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }
            // The lock is taken with a null first argument and the AR SSID policy value. It
            // happens before the templates are read, so the read and the later save follow it.
            templateService.lockTemplate(null, EPolicyIdentify.getPolicyIdentifyValue(ArSsidConstants.ARSSID_IDENTIFY));

            List<ConfigTemplate> configTemplateList = templateService.getTemplatesByPolicy(
                    EPolicyIdentify.getPolicyIdentifyValue(ArSsidConstants.ARSSID_IDENTIFY));
            // When the policy has no templates, nothing is rewritten or saved, and the event still
            // ends with the normal end log.
            if(!CollectionUtil.isCollectionEmpty(configTemplateList)) {
                dealUpdateList(configTemplateList);
                // The list saved here is the one dealUpdateList changed in place, so each template
                // now holds its rebuilt ArSsids content.
                templateService.updataConfigTemplates(configTemplateList);
            }

        } catch (BaseException e) {
            // The original exception appears only in the log. The KeyUpdateException thrown to the
            // caller carries just a message.
            LOGGER.error("update NeKey for ArSsid for BaseException,", e);
            throw new KeyUpdateException("update NeKey for ArSsid failed");
        }
        LOGGER.info("update NeKey for ArSsid end.");
    }

    /**
     * Only templates whose content is ArSsids are rebuilt. Templates with other content stay as
     * they are but are still passed on to the save.
     */
    private void dealUpdateList(List<ConfigTemplate> configTemplateList) throws BusinessException {
        for(ConfigTemplate configTemplate : configTemplateList) {
            DataObject build = configTemplate.getConfigContent();
            if(build instanceof ArSsids) {
                List<ArSsid> arSsidList = ((ArSsids) build).getArSsid();
                // The builder is seeded from the existing content, so every field other than the
                // SSID list keeps its value.
                ArSsidsBuilder arSsidsBuilder = new ArSsidsBuilder((ArSsids) build);
                updateArSsidPskSecurityKey(arSsidList, arSsidsBuilder);
                configTemplate.setConfigContent(arSsidsBuilder.build());
            }
        }
    }

    /**
     * Rebuilds the SSID list in its original order. SSIDs with no auth section or no PSK key are
     * copied unchanged. When the list is empty, setArSsid is never called, and the builder keeps
     * the list it was seeded with.
     */
    private void updateArSsidPskSecurityKey(List<ArSsid> arSsidList, ArSsidsBuilder arSsidsBuilder)
            throws BusinessException {
        if(!CollectionUtil.isCollectionEmpty(arSsidList)) {
            List<ArSsid> newArSsidList = new ArrayList<>();
            for (ArSsid arSsid : arSsidList) {
                ArSsidBuilder arSsidBuilder = new ArSsidBuilder(arSsid);
                if(null != arSsid.getArAuth() && null != arSsid.getArAuth().getPskSecurityKey()) {
                    String securityKey = arSsid.getArAuth().getPskSecurityKey().getValue();
                    // The stored key text is decrypted to plaintext and encrypted again with
                    // CipherUtil. The result replaces the old value inside a copy of the SSID's
                    // auth section.
                    char[] decryptPpskSecurityKey = CipherUtil.decrypt(securityKey.toCharArray());
                    String encryptPpskSecurityKey = String.valueOf(CipherUtil.encrypt(decryptPpskSecurityKey));
                    ArAuthBuilder arAuthBuilder = new ArAuthBuilder(arSsid.getArAuth());
                    arAuthBuilder.setPskSecurityKey(new Password(encryptPpskSecurityKey));
                    arSsidBuilder.setArAuth(arAuthBuilder.build());
                    // The plaintext char array is zero-filled once the new value is built, so the
                    // clear key does not stay in that array.
                    Arrays.fill(decryptPpskSecurityKey, '\0');
                }
                newArSsidList.add(arSsidBuilder.build());
            }
            arSsidsBuilder.setArSsid(newArSsidList);
        }
    }
}
