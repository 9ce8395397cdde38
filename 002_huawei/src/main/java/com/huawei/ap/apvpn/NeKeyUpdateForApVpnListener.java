/*
 * Re-encrypts the AP VPN pre-shared keys stored in configuration templates when the key update
 * event fires. onEvent loads all AP_VPN templates and passes each one to processApvpnKeyUpdate.
 * That method locks the template, reads it again, decrypts each tunnel's key and encrypts it anew
 * with CipherUtil. It then saves the rebuilt content through the template service, and the
 * plaintext key buffers are zeroed in a finally block.
 */
package com.huawei.ap.apvpn;

import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.core.keyupdate.api.IDBKeyUpdateListener;
import com.huawei.campus.core.keyupdate.api.exception.KeyUpdateException;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.Apvpns;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.ApvpnsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.apvpns.Apvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.apvpns.ApvpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 更新NeKey监听
 * 
 */
public class NeKeyUpdateForApVpnListener implements IDBKeyUpdateListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(NeKeyUpdateForApVpnListener.class);

    /**
     * Re-encrypts the pre-shared keys in AP_VPN templates of all tenants after a key update. A
     * BaseException from any template ends the loop, leaving later templates unprocessed, and is
     * logged and raised as a KeyUpdateException, as is a missing template service.
     */
    @Override
    public void onEvent() throws KeyUpdateException {
        LOGGER.info("Apvpn update key event start.");
        try {
            BusinessConfigTemplateService templateService =
                    SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
            if (null == templateService) {
                LOGGER.error("get template service error.");
                throw new KeyUpdateException("update NeKey for apVpn failed");
            }

            List<ConfigTemplate> templateList =
                    templateService.getTemplatesByPolicy(EPolicyIdentify.AP_VPN.getValue());
            if (CollectionUtil.isCollectionEmpty(templateList)) {
                LOGGER.info("No need update key for apVpn config is empty.");
                return;
            }

            for (ConfigTemplate template : templateList) {
                processApvpnKeyUpdate(template, templateService);
            }
        } catch (BaseException e) {
            LOGGER.info("update NeKey for apVpn for BaseException,", e);
            throw new KeyUpdateException("update NeKey for apVpn failed");
        }
    }

    /**
     * 更新配置模板信息
     *
     * @param template 配置模板
     * @param templateService 模板服务
     * @throws BaseException 更新模板异常
     */
    @HWTransactional
    private void processApvpnKeyUpdate(ConfigTemplate template, BusinessConfigTemplateService templateService)
            throws BaseException {
        // The lock is taken before the template is read again, so the rewrite works on the content
        // current under the lock rather than on the copy from the outer listing.
        ConfigFrameworkCommonUtil.getInstance().lockTemplate(template.getObjectId(), template.getPolicyIdentify());

        // Only the first template returned for this object, type, policy and tenant is rewritten,
        // and an empty result skips the template without error.
        List<ConfigTemplate> tempList = CommonUtil.getTemplate(template.getObjectId(), template.getObjectType(),
                template.getPolicyIdentify(), template.getTenantId());
        if (CollectionUtil.isCollectionEmpty(tempList)) {
            return;
        }
        ConfigTemplate configTemplate = tempList.get(0);
        DataObject dataObject = configTemplate.getConfigContent();
        // Content that is not Apvpns is logged and left untouched.
        if (!(dataObject instanceof Apvpns)) {
            LOGGER.error("dataObject is not apVpn config.");
            return;
        }
        Apvpns apvpns = (Apvpns) dataObject;
        List<Apvpn> apnList = apvpns.getApvpn();

        if (CollectionUtil.isCollectionEmpty(apnList)) {
            LOGGER.warn("apnList is empty.");
            return;
        }

        // Sized to the old list; when saved, the rebuilt list replaces the whole tunnel list.
        List<Apvpn> newApnList = new ArrayList<>(apnList.size());
        // Declared outside the try so the finally block can reach them; each pass of the loop
        // overwrites them with that tunnel's buffers.
        char[] oldPreShareKey = null;
        char[] newPreShareKey = null;
        try {
            for (Apvpn apvpn : apnList) {
                // Remove and Delete tunnels are not copied into the new list, so the saved
                // template no longer contains them.
                if (OperationBase.Remove.equals(apvpn.getOperation()) || OperationBase.Delete.equals(apvpn
                        .getOperation())) {
                    // Remove、Delete的隧道跳过
                    continue;
                }
                if (null == apvpn.getPreSharedKey()) {
                    // 没有预共享密钥的隧道不重新加密，原样保留
                    newApnList.add(apvpn);
                    continue;
                }
                // 旧秘钥解密
                oldPreShareKey = CipherUtil.decrypt(apvpn.getPreSharedKey().getValue().toCharArray());
                // 新秘钥加密
                newPreShareKey = CipherUtil.encrypt(oldPreShareKey);
                // The copy keeps every other tunnel field and changes only the stored key.
                ApvpnBuilder apvpnBuilder = new ApvpnBuilder(apvpn);
                apvpnBuilder.setPreSharedKey(Password.getDefaultInstance(String.valueOf(newPreShareKey)));
                newApnList.add(apvpnBuilder.build());
            }
        } finally {
            // Also runs when decrypt or encrypt throws, overwriting the key characters with zero
            // chars before the exception leaves the method.
            if (null != oldPreShareKey) {
                Arrays.fill(oldPreShareKey, '\0');
            }
            if (null != newPreShareKey) {
                Arrays.fill(newPreShareKey, '\0');
            }
        }
        ApvpnsBuilder newApvpns = new ApvpnsBuilder(apvpns);
        newApvpns.setApvpn(newApnList);
        // The new content is set on the template read under the lock and then saved, and a
        // BaseException from the save propagates to onEvent.
        configTemplate.setConfigContent(newApvpns.build());
        templateService.updateTemplateConfig(configTemplate);
        LOGGER.info("update NeKey for apvpn end.");
    }
}
