/*
 * Re-encrypts the stored OSPF authentication ciphertext of every interface in the interface OSPF
 * business templates. onEvent gets the template service, locks and loads the templates of the
 * LswifospfBusiness class, passes a non-empty list to dealList, then writes the same list back.
 * dealList rebuilds each matching template's content, and updateLswIfOspfCardShareKey decrypts and
 * re-encrypts each interface's ciphertext and swaps the new interface list into the builder.
 * Saving works because dealList replaces content on the very ConfigTemplate objects that are later
 * written back.
 */
package com.huawei.lsw.ifospf;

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
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.LswifospfBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.LswifospfBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.lswifospf.business.Ifospf;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.lswifospf.business.IfospfBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.lswifospf.business.ifospf.AuthenticationBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 替换LswIfOspf中配置鉴权信息密文中使用的内部密钥监听器实现类
 */
public class NeKeyUpdateForLswIfOspfListener implements IDBKeyUpdateListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(NeKeyUpdateForLswIfOspfListener.class);

    /**
     * 替换LswIfOspf中配置鉴权信息密文中使用的内部密钥方法
     *
     * @throws KeyUpdateException 密钥更新异常
     */
    @Override
    @HWTransactional
    public void onEvent() throws KeyUpdateException {
        LOGGER.info("Start to update NeKey for lswifospf.");
        try {
            // 1、获得业务模板
            BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory.getBean(
                    BusinessConfigTemplateService.class);
            // The bean lookup can yield null. Turning that into a BusinessException sends it to
            // the catch below, which reports it as a KeyUpdateException.
            if (null == businessConfigTemplateService) {
                LOGGER.error("fail to get BusinessConfigTemplateService");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }

            // The templates are locked before they are read. The same class name string is used
            // for the lock and for the lookup below, so a change to one must be made to the other.
            businessConfigTemplateService.lockTemplate(null,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus." +
                            "acm.deviceconfig.lswifospf.rev190617.LswifospfBusiness");
            // 2、获取LswIfOspf配置信息
            List<ConfigTemplate> configTemplateList =
                    businessConfigTemplateService.getTemplatesByPolicy(
                            "org.opendaylight.yang.gen.v1.com.huawei.campus." +
                                    "acm.deviceconfig.lswifospf.rev190617.LswifospfBusiness");
            // 3、更新LswIfOspf列表
            if (!CollectionUtil.isCollectionEmpty(configTemplateList)) {
                // A null or empty list skips both the update and the save. A BusinessException
                // thrown while re-encrypting stops the loop before anything is saved.
                dealList(configTemplateList);
                // 4、将更新完的模板重新入库
                businessConfigTemplateService.updataConfigTemplates(configTemplateList);
            }
        } catch (BaseException e) {
            // Any BaseException is logged here and raised as a KeyUpdateException.
            LOGGER.info("update NeKey for ApIot for BaseException,", e);
            throw new KeyUpdateException("update NeKey for LswIfOspf failed");
        }
        // Logged only when no BaseException escaped. Other exception types leave the method
        // without this line.
        LOGGER.info("update NeKey for ApIot end.");
    }

    /**
     * 处理LswIfOspfBusiness非空列表
     *
     * @param configTemplateList 业务模板列表
     * @throws BusinessException  业务异常
     */
    private void dealList(List<ConfigTemplate> configTemplateList) throws BusinessException {
        // Content that is not LswifospfBusiness, including null content (instanceof is false for
        // null), is left as it is but is still saved with the rest.
        for (ConfigTemplate configTemplate : configTemplateList) {
            DataObject config = configTemplate.getConfigContent();
            if (config instanceof LswifospfBusiness) {
                LswifospfBusiness lswifospfBusiness = (LswifospfBusiness) config;
                // The builder starts as a copy of the current business, so only the interface list
                // is replaced.
                LswifospfBusinessBuilder lswifospfBusinessBuilder = new LswifospfBusinessBuilder(lswifospfBusiness);
                // 更新LswIfOspf接口鉴权密文
                updateLswIfOspfCardShareKey(lswifospfBusiness, lswifospfBusinessBuilder);
                // 保存更新结果
                configTemplate.setConfigContent(lswifospfBusinessBuilder.build());
            }
        }
    }

    /**
     * 使用当前密钥重新加密各接口的OSPF鉴权密文
     *
     * @param lswifospfBusiness lswifospfBusiness
     * @param lswifospfBusinessBuilder lswifospfBusinessBuilder
     * @throws BusinessException BusinessException
     */
    private void updateLswIfOspfCardShareKey(LswifospfBusiness lswifospfBusiness,
                                              LswifospfBusinessBuilder lswifospfBusinessBuilder)
            throws BusinessException {
        // A null or empty interface list returns before setIfospf, so the builder keeps its copied
        // list.
        List<Ifospf> ifospfList = lswifospfBusiness.getIfospf();
        if (CollectionUtil.isCollectionEmpty(ifospfList)) {
            return;
        }
        // Rebuilt in the original order. Every interface is added, with or without authentication,
        // so none is dropped.
        List<Ifospf> ifospfs = new ArrayList<>();
        // Declared outside the try so the finally block can reach them.
        char[] shareKey = null;
        char[] shareKeyPlain = null;

        try {
            for (Ifospf ifospf : ifospfList) {
                IfospfBuilder ifospfBuilder = new IfospfBuilder(ifospf);
                // Interfaces with no authentication or no ciphertext are copied unchanged.
                if (null != ifospf.getAuthentication() && null != ifospf.getAuthentication().getCipherText()) {
                    shareKey = ifospf.getAuthentication().getCipherText().getValue().toCharArray();
                    // The stored text is decrypted to plain characters and encrypted again. The
                    // resulting string replaces the old ciphertext.
                    shareKeyPlain = CipherUtil.decrypt(shareKey);
                    String shareKeyEncrypted = String.valueOf(CipherUtil.encrypt(shareKeyPlain));
                    // Copying the existing authentication keeps its mode and key id. Only the
                    // ciphertext is overwritten.
                    AuthenticationBuilder authentication = new AuthenticationBuilder(ifospfBuilder.getAuthentication());
                    authentication.setCipherText(new Password(shareKeyEncrypted));
                    ifospfBuilder.setAuthentication(authentication.build());
                }
                ifospfs.add(ifospfBuilder.build());
            }
        } finally {
            // Runs even when decrypt or encrypt throws, so the key characters held in these arrays
            // are wiped.
            CipherUtil.clearArray(shareKey);
            CipherUtil.clearArray(shareKeyPlain);
        }
        // Set only after every interface has been handled. If an exception is thrown first, the
        // builder keeps its original list and the exception reaches onEvent.
        lswifospfBusinessBuilder.setIfospf(ifospfs);
    }
}
