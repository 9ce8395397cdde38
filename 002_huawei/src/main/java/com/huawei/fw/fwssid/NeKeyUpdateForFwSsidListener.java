package com.huawei.fw.fwssid;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.core.keyupdate.api.IDBKeyUpdateListener;
import com.huawei.campus.core.keyupdate.api.exception.KeyUpdateException;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.fw.fwssid.constants.FwSsidConstants;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.fw.auth.content.FwAuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.FwSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.FwSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.fw.ssids.FwSsid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.fw.ssids.FwSsidBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * description : NE密钥更新监听子类
 *
 */
public class NeKeyUpdateForFwSsidListener implements IDBKeyUpdateListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(NeKeyUpdateForFwSsidListener.class);

    /**
     * 密钥更新
     *
     * @throws KeyUpdateException
     *             the key update exception
     */
    @Override
    @HWTransactional
    public void onEvent() throws KeyUpdateException {
        LOGGER.info("Start to update NeKey for FwSsid.");
        try {
            BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory
                    .getBean(BusinessConfigTemplateService.class);
            if (null == businessConfigTemplateService) {
                LOGGER.error("fail to get BusinessConfigTemplateService");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }
            businessConfigTemplateService.lockTemplate(null, FwSsidConstants.POLICYIDENTIFIER_FWSSID_CLASS_NAME);
            List<ConfigTemplate> configTemplateList = businessConfigTemplateService
                    .getTemplatesByPolicy(FwSsidConstants.POLICYIDENTIFIER_FWSSID_CLASS_NAME);
            if (!CollectionUtil.isCollectionEmpty(configTemplateList)) {
                dealList(configTemplateList);
                businessConfigTemplateService.updataConfigTemplates(configTemplateList);
            }
        } catch (BaseException e) {
            LOGGER.error("update NeKey for FwSsid for BaseException,", e);
            throw new KeyUpdateException("update NeKey for FwSsid failed");
        }
        LOGGER.info("update NeKey for FwSsid end.");
    }

    private void dealList(List<ConfigTemplate> configTemplateList) throws BusinessException {
        for (ConfigTemplate configTemplate : configTemplateList) {
            DataObject config = configTemplate.getConfigContent();
            if (config instanceof FwSsids) {
                List<FwSsid> fwSsidList = ((FwSsids) config).getFwSsid();
                FwSsidsBuilder fwSsidsBuilder = new FwSsidsBuilder((FwSsids) config);
                updateFwssidPskSecurityKey(fwSsidList, fwSsidsBuilder);
                configTemplate.setConfigContent(fwSsidsBuilder.build());
            }
        }
    }

    /**
     * description : 重新加密每个SSID的PSK密钥，并将新的SSID列表写入构建器
     *
     * @param fwSsidList
     *            fwSsidList
     * @param fwSsidsBuilder
     *            fwSsidsBuilder
     * @throws BusinessException
     *             BusinessException
     */
    private void updateFwssidPskSecurityKey(List<FwSsid> fwSsidList, FwSsidsBuilder fwSsidsBuilder)
            throws BusinessException {
        if (CollectionUtil.isCollectionEmpty(fwSsidList)) {
            return;
        } else {
            List<FwSsid> newFwSsidList = new ArrayList<>();
            for (FwSsid fwSsid : fwSsidList) {
                FwSsidBuilder fwSsidBuilder = new FwSsidBuilder(fwSsid);
                if (null != fwSsid.getFwAuth() && null != fwSsid.getFwAuth().getPskSecurityKey()) {
                    String securityKey = fwSsid.getFwAuth().getPskSecurityKey().getValue();
                    char[] plain = CipherUtil.decrypt(securityKey.toCharArray());
                    String encrypted = String.valueOf(CipherUtil.encrypt(plain));
                    FwAuthBuilder fwAuthBuilder = new FwAuthBuilder(fwSsid.getFwAuth());
                    fwAuthBuilder.setPskSecurityKey(new Password(encrypted));
                    fwSsidBuilder.setFwAuth(fwAuthBuilder.build());
                    Arrays.fill(plain, '\u0000');
                }
                newFwSsidList.add(fwSsidBuilder.build());
            }
            fwSsidsBuilder.setFwSsid(newFwSsidList);
        }
    }
}
