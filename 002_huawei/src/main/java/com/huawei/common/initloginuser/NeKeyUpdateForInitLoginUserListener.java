/*
 * Listens for a key-update event and rewrites every stored login-user template so that its
 * passwords are passed through CipherUtil again. It locks the templates of the
 * InitloginuserBusiness policy, fetches them and rebuilds each matching config through its
 * builder. It then writes the whole list back in one update call. Both the login-user passwords
 * and the ruUser password are handled.
 */
package com.huawei.common.initloginuser;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.core.keyupdate.api.IDBKeyUpdateListener;
import com.huawei.campus.core.keyupdate.api.exception.KeyUpdateException;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.InitloginuserBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.InitloginuserBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.initloginuser.business.Loginuser;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.initloginuser.business.LoginuserBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.initloginuser.business.RuUser;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.initloginuser.business.RuUserBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NeKeyUpdateListener of CloudvpnInitloginuser class.
 *
 */
public class NeKeyUpdateForInitLoginUserListener implements IDBKeyUpdateListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(NeKeyUpdateForInitLoginUserListener.class);

    /**
     * Policy id used both to lock and to fetch the templates, so these two calls cover the same
     * set.
     */
    private static final String POLICY_IDENTIFY = InitloginuserBusiness.class.getName();

    /**
     * Update CloudvpnInitloginuser in DB.
     *
     * @throws KeyUpdateException KeyUpdateException
     */
    @Override
    public void onEvent() throws KeyUpdateException {
        // Stored passwords are encrypted again after the key change. Any BaseException, including
        // the missing-service case, is logged and raised as a KeyUpdateException.
        LOGGER.info("Start to update NeKey for initloginuser.");
        try {
            BusinessConfigTemplateService businessConfigTemplateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
            if (null == businessConfigTemplateService) {
                LOGGER.error("fail to get BusinessConfigTemplateService");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }

            // lock configTemplate
            businessConfigTemplateService.lockTemplate(null, POLICY_IDENTIFY);

            // get total list
            List<ConfigTemplate> configTemplateList =
                businessConfigTemplateService.getTemplatesByPolicy(POLICY_IDENTIFY);

            // only update when there are templates
            if (!CollectionUtil.isCollectionEmpty(configTemplateList)) {
                // deal with configTemplateList for NEKeyUpdate
                dealUpdateList(configTemplateList);

                // update configTemplate for NEKeyUpdate
                businessConfigTemplateService.updataConfigTemplates(configTemplateList);
            }
        } catch (BaseException e) {
            // Only BaseException is converted; the new KeyUpdateException carries just a message,
            // so the cause is visible only in this log entry.
            LOGGER.info("update NeKey for initloginuser for BaseException,", e);
            throw new KeyUpdateException("update NeKey for InitLoginUser failed");
        }

        LOGGER.info("update NeKey for initloginuser end.");

    }

    // for update NEKey.
    private void dealUpdateList(List<ConfigTemplate> configTemplateList) throws BusinessException {
        for (ConfigTemplate configTemplate : configTemplateList) {
            DataObject config = configTemplate.getConfigContent();
            if (config instanceof InitloginuserBusiness) {
                InitloginuserBusiness initloginuserBusiness = (InitloginuserBusiness)config;
                InitloginuserBusinessBuilder initloginuserBusinessBuilder =
                    new InitloginuserBusinessBuilder(initloginuserBusiness);

                updateInitloginuserPwd(initloginuserBusiness, initloginuserBusinessBuilder);

                configTemplate.setConfigContent(initloginuserBusinessBuilder.build());
            }
        }
    }

    // update initloginuserPwd after NEKeyUpdate
    private void updateInitloginuserPwd(InitloginuserBusiness initloginuserBusiness,
        InitloginuserBusinessBuilder initloginuserBusinessBuilder) throws BusinessException {
        // The two char arrays are reused for every login user and for ruUser; each is cleared
        // after its value has been copied into a Password.
        List<Loginuser> loginuserList;
        char[] initloginuserPwdPlain;
        char[] initloginuserPwdEncrypted;

        // Handling loginuser.
        if (!CollectionUtil.isCollectionEmpty(initloginuserBusiness.getLoginuser())) {
            // With no loginusers, this step is skipped and the ruUser step below still runs.
            loginuserList = new ArrayList<Loginuser>();
            for (Loginuser loginuser : initloginuserBusiness.getLoginuser()) {
                LoginuserBuilder loginuserBuilder =
                    new LoginuserBuilder(loginuser);
                // Users without a password are copied through the builder unchanged.
                if (null != loginuser.getInitloginuserPwd()) {
                    String initloginuserPwd = loginuser.getInitloginuserPwd().getValue();
                    initloginuserPwdPlain = CipherUtil.decrypt(initloginuserPwd.toCharArray());
                    initloginuserPwdEncrypted = CipherUtil.encrypt(initloginuserPwdPlain);
                    // String.valueOf copies the characters, so clearing the arrays on the next
                    // lines does not affect the new Password.
                    loginuserBuilder.setInitloginuserPwd(new Password(String.valueOf(initloginuserPwdEncrypted)));
                    CipherUtil.clearArray(initloginuserPwdPlain);
                    CipherUtil.clearArray(initloginuserPwdEncrypted);

                }
                loginuserList.add(loginuserBuilder.build());
            }

            // The rebuilt list replaces the old one whole and keeps the original order.
            initloginuserBusinessBuilder.setLoginuser(loginuserList);
        }

        // Handling ruUser.
        RuUser ruUser = initloginuserBusiness.getRuUser();
        if (ruUser == null) {
            // Returning here still keeps any loginuser changes, because they are already on the
            // builder that dealUpdateList builds.
            return;
        }
        RuUserBuilder ruUserBuilder = new RuUserBuilder(ruUser);
        if (ruUser.getPassword() != null) {
            String initloginuserPwd = ruUser.getPassword().getValue();
            initloginuserPwdPlain = CipherUtil.decrypt(initloginuserPwd.toCharArray());
            initloginuserPwdEncrypted = CipherUtil.encrypt(initloginuserPwdPlain);
            ruUserBuilder.setPassword(new Password(String.valueOf(initloginuserPwdEncrypted)));
            CipherUtil.clearArray(initloginuserPwdPlain);
            CipherUtil.clearArray(initloginuserPwdEncrypted);
        }

        // ruUser is set again even when it has no password, so its other fields pass through
        // unchanged.
        initloginuserBusinessBuilder.setRuUser(ruUserBuilder.build());
    }

}
