/*
 * Handles an NE key update event by decrypting every SNMP secret stored in snmp-policy
 * configuration templates and encrypting it again with CipherUtil. onEvent looks up the template
 * service, locks and loads the snmp-policy templates, hands them to dealList, then saves the whole
 * list in one update. dealList rebuilds each SnmpBusiness content through builders, passing
 * access-user secrets to updateSnmpSecurityKey and handling the community name itself. Each
 * decrypted char array is zero-filled right after its value is encrypted again. The work runs as
 * one transaction through @HWTransactional.
 */
package com.huawei.common.snmp;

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

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.SnmpBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.SnmpBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.AccessUsers;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.AccessUsersBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.SnmpCommunityBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NE秘钥更新设备侧处理类
 */
public class NeKeyUpdateForSnmpListener implements IDBKeyUpdateListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(NeKeyUpdateForSnmpListener.class);

    /**
     * Re-encrypts the SNMP secrets held in every snmp-policy template by decrypting and
     * re-encrypting them with CipherUtil. A BaseException is logged and raised as a
     * KeyUpdateException.
     */
    @Override
    @HWTransactional
    public void onEvent() throws KeyUpdateException {
        LOGGER.info("Start to update NeKey for snmp.");
        try {
            BusinessConfigTemplateService businessConfigTemplateService =
                    SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
            // A missing bean aborts with a BusinessException before any template is locked or
            // read.
            if (null == businessConfigTemplateService) {
                LOGGER.error("fail to get BusinessConfigTemplateService");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }
            businessConfigTemplateService.lockTemplate(null,
                    EPolicyIdentify.getPolicyIdentifyValue("snmp"));
            List<ConfigTemplate> configTemplateList = businessConfigTemplateService
                    .getTemplatesByPolicy(EPolicyIdentify.getPolicyIdentifyValue("snmp"));
            // With no templates there is nothing to re-encrypt, so the method logs its end and
            // returns without calling the update.
            if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
                LOGGER.info("update NeKey for snmp end.");
                return;
            }
            // dealList replaces content inside the same ConfigTemplate objects, so this list
            // already carries the new ciphertext when it is saved.
            dealList(configTemplateList);
            businessConfigTemplateService.updataConfigTemplates(configTemplateList);
        } catch (BaseException exception) {
            LOGGER.info("update NeKey for snmp for BaseException,", exception);
            throw new KeyUpdateException("update NeKey for Snmp failed");
        }
        LOGGER.info("update NeKey for snmp end.");
    }

    /**
     * Templates whose content is not an SnmpBusiness are left untouched. For the rest, the builder
     * starts as a copy of the stored content, so only the secrets set below change.
     */
    private void dealList(List<ConfigTemplate> configTemplateList) throws BusinessException {
        for (ConfigTemplate configTemplate : configTemplateList) {
            DataObject config = configTemplate.getConfigContent();
            if (config instanceof SnmpBusiness) {
                SnmpBusiness snmpBusiness = (SnmpBusiness) config;
                SnmpBusinessBuilder snmpBusinessBuilder = new SnmpBusinessBuilder(snmpBusiness);
                // Access users are read from the original object and written to the builder before
                // the community name is handled.
                updateSnmpSecurityKey(snmpBusiness, snmpBusinessBuilder);
                if (null != snmpBusiness.getSnmpCommunity()) {
                    SnmpCommunityBuilder snmpCommunityBuilder =
                            new SnmpCommunityBuilder(snmpBusiness.getSnmpCommunity());
                    // The community text name is re-encrypted the same way as user passwords.
                    String securityKey = snmpBusiness.getSnmpCommunity().getTextName().getValue();
                    char[] plain = CipherUtil.decrypt(securityKey.toCharArray());
                    String plainValue = String.valueOf(CipherUtil.encrypt(plain));
                    snmpCommunityBuilder.setTextName(new Password(plainValue));
                    snmpBusinessBuilder.setSnmpCommunity(snmpCommunityBuilder.build());
                    Arrays.fill(plain, '\0');
                }
                // Builder output replaces the template content; the template object itself stays
                // in the list.
                configTemplate.setConfigContent(snmpBusinessBuilder.build());
            }
        }
    }

    private void updateSnmpSecurityKey(SnmpBusiness snmpBusiness,
                                                                           SnmpBusinessBuilder snmpBusinessBuilder)
            throws BusinessException {
        // With no access users, the builder keeps its copied access-user field unchanged.
        if (CollectionUtil.isCollectionEmpty(snmpBusiness.getAccessUsers())) {
            return;
        }
        List<AccessUsers> accessUsersList = new ArrayList<>();
        for (AccessUsers accessUsers : snmpBusiness.getAccessUsers()) {
            AccessUsersBuilder accessUsersBuilder = new AccessUsersBuilder(accessUsers);
            // A user without a password is copied as is, including any authentication value.
            if (null != accessUsers.getPassword()) {
                String securityKey = accessUsers.getPassword().getValue();
                char[] plain = CipherUtil.decrypt(securityKey.toCharArray());
                String plainValue = String.valueOf(CipherUtil.encrypt(plain));
                accessUsersBuilder.setPassword(new Password(plainValue));
                Arrays.fill(plain, '\0');
                // A user without its own authentication value gets the re-encrypted password as
                // its authentication value. For example, a user holding only password P leaves
                // with both password and authentication set to encrypt(decrypt(P)).
                if (null != accessUsers.getAuthenticate()) {
                    String authenticate = accessUsers.getAuthenticate().getValue();
                    char[] temp = CipherUtil.decrypt(authenticate.toCharArray());
                    String tempValue = String.valueOf(CipherUtil.encrypt(temp));
                    accessUsersBuilder.setAuthenticate(new Password(tempValue));
                    Arrays.fill(temp, '\0');
                } else {
                    accessUsersBuilder.setAuthenticate(new Password(plainValue));
                }
            }
            // Users keep their original order in the rebuilt list.
            accessUsersList.add(accessUsersBuilder.build());
        }
        // The whole access-user list on the builder is replaced by the rebuilt one.
        snmpBusinessBuilder.setAccessUsers(accessUsersList);
    }

}
