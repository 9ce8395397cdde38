/*
 * Re-encrypts the CLI text of every stored firewall CLI template when the master key is updated.
 * onEvent gets the template service from Spring and locks the policy's templates. It loads all
 * templates for the policy and rewrites each one in place through dealList and updateSitefwcliPwd.
 * The whole list is then written back. A BaseException on this path is rethrown as
 * KeyUpdateException.
 */
package com.huawei.sitecli.sitefwcli;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.util.clicipher.CliCipherUtil;
import com.huawei.campus.cfgservice.util.clicipher.CliTree;
import com.huawei.campus.core.keyupdate.api.IDBKeyUpdateListener;
import com.huawei.campus.core.keyupdate.api.exception.KeyUpdateException;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.sitefwcli.business.Sitefwcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.sitefwcli.business.SitefwcliBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 更新主密钥
 */
public class NeKeyUpdateForSitefwcliListener implements IDBKeyUpdateListener {
    private static final Logger LOGGER = LoggerFactory
            .getLogger(NeKeyUpdateForSitefwcliListener.class);

    /**
     * This policy key must match the string used by SiteFwCliBusiness and FwCliUtil, or no
     * templates are found.
     */
    private static final String POLICY_IDENTIFY =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness";

    @Override
    public void onEvent() throws KeyUpdateException {
        LOGGER.info("Start to update NeKey for SitefwcliBusiness.");
        try {
            // The service is looked up from the Spring context on each event instead of being
            // injected.
            final BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory
                    .getBean(BusinessConfigTemplateService.class);
            if (null == businessConfigTemplateService) {
                LOGGER.error("fail to get BusinessConfigTemplateService");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }
            //首先进行加锁
            businessConfigTemplateService.lockTemplate(null, POLICY_IDENTIFY);
            //然后查询出该业务所有的模板
            List<ConfigTemplate> configTemplateList =
                    businessConfigTemplateService.getTemplatesByPolicy(POLICY_IDENTIFY);
            //遍历模板进行更新模板操作
            if (!CollectionUtil.isCollectionEmpty(configTemplateList)) {
                // dealList mutates the same ConfigTemplate objects, which is why the original list
                // is passed to the update call.
                dealList(configTemplateList);
                businessConfigTemplateService.updataConfigTemplates(configTemplateList);
            }
        } catch (BaseException e) {
            LOGGER.error("update NeKey for initloginuser for BaseException,", e);
            // The cause is logged but not attached to the new exception.
            throw new KeyUpdateException("update NeKey for Sitefwcli failed");
        }
        LOGGER.info("update NeKey for initloginuser end.");
    }

    private void dealList(List<ConfigTemplate> configTemplateList) throws BaseException {
        for (ConfigTemplate configTemplate : configTemplateList) {
            DataObject config = configTemplate.getConfigContent();
            // Templates whose content is not a SitefwcliBusiness are left untouched but are still
            // included in the update call.
            if (config instanceof SitefwcliBusiness) {
                SitefwcliBusiness business = (SitefwcliBusiness) config;
                // Copying the existing business keeps every other field; only the CLI list is
                // replaced later.
                SitefwcliBusinessBuilder businessBuilder = new SitefwcliBusinessBuilder(business);

                updateSitefwcliPwd(business, businessBuilder);

                configTemplate.setConfigContent(businessBuilder.build());
            }
        }
    }

    private void updateSitefwcliPwd(SitefwcliBusiness business, SitefwcliBusinessBuilder businessBuilder)
            throws BaseException {
        // With no CLI entries the builder stays an unchanged copy of the business.
        if (CollectionUtil.isCollectionEmpty(business.getSitefwcli())) {
            return;
        }

        List<Sitefwcli> cliList = new ArrayList<>();
        CliTree whiteListMap = CliCipherUtil.getInstance().getWhiteListMapByDeviceType("FW");
        for (Sitefwcli cli : business.getSitefwcli()) {
            String encryptedCli = CliCipherUtil.getInstance().reEncryptedCli(cli.getCli(), whiteListMap,
                    !Boolean.FALSE.equals(cli.isValidatedByWhitelist()));
            // Copying each entry keeps its id, name and other fields; only the cli text is swapped
            // for the re-encrypted text.
            SitefwcliBuilder cliBuilder = new SitefwcliBuilder(cli);
            cliBuilder.setCli(encryptedCli);
            cliList.add(cliBuilder.build());
        }

        businessBuilder.setSitefwcli(cliList);
    }
}
