/*
 * Re-encrypts the mesh password in every AP mesh business config template when a database key
 * update event fires. onEvent looks up the template service from the Spring bean factory, locks
 * the templates of the ApmeshBussiness policy, loads them and passes them to dealKeyUpdate.
 * dealKeyUpdate decrypts and re-encrypts each stored password with CipherUtil, rebuilds the
 * payload and writes the whole list back in one call. The method is annotated @HWTransactional, so
 * the lock, read and update happen inside that one call.
 */
package com.huawei.ap.apmesh.listener;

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

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussinessBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NeKey Update For Mesh Listener
 */
public class NeKeyUpdateForApMeshListener implements IDBKeyUpdateListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(NeKeyUpdateForApMeshListener.class);

    @Override
    @HWTransactional
    public void onEvent() throws KeyUpdateException {
        LOGGER.info("Start to update NeKey for ApMesh.");
        try {
            // The service is fetched at event time rather than injected, and a null result stops
            // the update with a BusinessException.
            BusinessConfigTemplateService configService = SpringBeanFactory
                    .getBean(BusinessConfigTemplateService.class);
            if (null == configService) {
                // Service is abnormal
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }
            // lock the templates of this policy before updating them
            configService.lockTemplate(null, ApmeshBussiness.class.getName());
            // get all ConfigTemplates with this policy
            List<ConfigTemplate> configTemplatedList = configService.getTemplatesByPolicy(ApmeshBussiness.class
                    .getName());
            dealKeyUpdate(configService, configTemplatedList);
        } catch (BaseException e) {
            // BaseException is logged and rethrown, so the caller is told of the failure.
            LOGGER.error("update NeKey for ApMesh for BaseException,", e);
            // Wrapping in IllegalStateException turns the checked failure into an unchecked one
            // rather than a KeyUpdateException.
            throw new IllegalStateException("update NeKey for ApMesh failed.", e);
        }
        LOGGER.info("update NeKey for ApMesh end.");
    }

    /**
     * Apmesh配置密码更新
     *
     * @param configService        配置模板Service
     * @param configTemplatedList 配置模板列表
     * @throws BusinessException 更新异常
     */
    private void dealKeyUpdate(BusinessConfigTemplateService configService,
                               List<ConfigTemplate> configTemplatedList) throws BusinessException {
        // An empty list returns before updataConfigTemplates is called, so nothing is written.
        if (CollectionUtil.isCollectionEmpty(configTemplatedList)){
            return;
        }
        for (ConfigTemplate configTemplatd : configTemplatedList){
            DataObject configTemplatdPayload = configTemplatd.getConfigContent();
            // A template whose content is not an ApmeshBussiness, null content included, is left
            // as it is but still goes into the final update.
            if (!(configTemplatdPayload instanceof ApmeshBussiness)){
                continue;
            }
            // The builder starts from the existing payload, so only the password changes and every
            // other field is kept.
            ApmeshBussinessBuilder apmeshBussinessBuilder =
                    new ApmeshBussinessBuilder((ApmeshBussiness) configTemplatdPayload);
            // A template without a mesh password is rebuilt with unchanged content.
            if (null != apmeshBussinessBuilder.getMeshPwd()){
                // The stored string is decrypted to a char array, encrypted again, and the
                // plaintext array is cleared once the new value is set.
                char[] oldOneKey = CipherUtil.decrypt(apmeshBussinessBuilder.getMeshPwd().getValue().toCharArray());
                char[] newOneKey = CipherUtil.encrypt(oldOneKey);
                apmeshBussinessBuilder.setMeshPwd(new Password(String.valueOf(newOneKey)));
                CipherUtil.clearArray(oldOneKey);
            }
            // Each matching template gets a freshly built payload, even when no password was
            // present.
            configTemplatd.setConfigContent(apmeshBussinessBuilder.build());
        }
        // Every template in the list, skipped ones included, is saved in a single call after the
        // loop.
        configService.updataConfigTemplates(configTemplatedList);
    }
}
