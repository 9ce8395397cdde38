/*
 * Responds to a database key update by rewriting every stored bootrom template so its password is
 * encrypted again under the current key. onEvent fetches the template service, locks the bootrom
 * business, and reads all its templates. It then passes them through dealList and
 * updateBootromPwd, which decrypt and re-encrypt each password in place, and writes the list back.
 * Any BaseException along the way is turned into a KeyUpdateException for the key-update
 * framework.
 */
package com.huawei.common.bootrom.dmq;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.core.keyupdate.api.IDBKeyUpdateListener;
import com.huawei.campus.core.keyupdate.api.exception.KeyUpdateException;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.bootrom.constants.BootRomConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.bootrom.rev190505.BootromBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.bootrom.rev190505.BootromBusinessBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NeKeyUpdateForBootRomListener implements IDBKeyUpdateListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(NeKeyUpdateForBootRomListener.class);

    /**
     * Re-encrypts the stored bootrom passwords with the current key.
     */
    @Override
    public void onEvent() throws KeyUpdateException {
        LOGGER.info("Start to update NeKey for bootrom.");
        try {
            BusinessConfigTemplateService businessConfigTemplateService
                    = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
            // A missing service bean becomes a BusinessException, which the catch below turns into
            // a KeyUpdateException.
            if (null == businessConfigTemplateService) {
                LOGGER.error("fail to get BusinessConfigTemplateService");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }
            // The lock is taken before the templates are read, so the read-modify-write that
            // follows runs after locking.
            businessConfigTemplateService.lockTemplate(null, BootRomConstants.BUSINESS_NAME);
            List<ConfigTemplate> configTemplateList =
                    businessConfigTemplateService.getTemplatesByPolicy(BootRomConstants.BUSINESS_NAME);
            // With no templates, nothing is rewritten and the method just logs its end.
            if (!CollectionUtil.isCollectionEmpty(configTemplateList)) {
                dealList(configTemplateList);
                businessConfigTemplateService.updataConfigTemplates(configTemplateList);
            }
        } catch (BaseException e) {
            // A BaseException is logged and raised as a KeyUpdateException.
            LOGGER.info("update NeKey for bootrom for BaseException,", e);
            throw new KeyUpdateException("update NeKey for BootRom failed");
        }
        LOGGER.info("update NeKey for bootrom end.");
    }

    /**
     * Re-encrypts the bootrom password in each bootrom template.
     *
     * @param configTemplateList list of ConfigTemplate
     * @throws BusinessException e of type BusinessException
     */
    private void dealList(List<ConfigTemplate> configTemplateList) throws BusinessException {
        for (ConfigTemplate configTemplate : configTemplateList) {
            DataObject config = configTemplate.getConfigContent();
            if (config instanceof BootromBusiness) {
                BootromBusiness bootRomBusiness = (BootromBusiness) config;
                // The builder is seeded from the existing content, so every other field is kept
                // and only the password is replaced, unlike the disable path, which rebuilds from
                // scratch.
                BootromBusinessBuilder bootRomBusinessBuilder = new BootromBusinessBuilder(bootRomBusiness);
                updateBootromPwd(bootRomBusiness, bootRomBusinessBuilder);
                configTemplate.setConfigContent(bootRomBusinessBuilder.build());
            }
        }
    }

    private void updateBootromPwd(BootromBusiness bootRomBusiness, BootromBusinessBuilder bootRomBusinessBuilder)
            throws BusinessException {
        // A template without a password still gets its content replaced, but by an identical copy.
        if (bootRomBusiness.getBootromPwd() != null) {
            String bootromPwd = bootRomBusiness.getBootromPwd().getValue();
            // The stored value is decrypted to plain characters and then encrypted again, so the
            // new ciphertext comes from whatever key CipherUtil currently uses.
            char[] bootromPwdPlain = CipherUtil.decrypt(bootromPwd.toCharArray());
            char[] bootromPwdEncrypted = CipherUtil.encrypt(bootromPwdPlain);
            bootRomBusinessBuilder.setBootromPwd(new Password(new String(bootromPwdEncrypted)));
            // Both arrays are handed to clearArray only after new String has copied the
            // ciphertext, so the Password keeps its value.
            CipherUtil.clearArray(bootromPwdPlain);
            CipherUtil.clearArray(bootromPwdEncrypted);
        }
    }
}
