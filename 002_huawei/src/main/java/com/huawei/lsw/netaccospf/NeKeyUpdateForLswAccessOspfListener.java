/*
 * Re-encrypts the OSPF authentication cipher text held in stored access-switch routing interface
 * templates with the current key, acting as a key-update listener. onEvent gets the template
 * service from Spring and loads the templates stored under the RoutingInterfaces policy name. It
 * lets dealList rewrite their content in place and then saves the whole list in one update call.
 * The generated YANG data objects are changed only through builders, so each new cipher text is
 * carried upward through new Authentication, Ospfinterface, Interface, Interfaces and
 * RoutingInterfaces objects before the template gets the new root.
 */
package com.huawei.lsw.netaccospf;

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

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.RoutingInterfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.RoutingInterfacesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.Interfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.InterfacesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.interfaces.Interface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.interfaces.InterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.interfaces._interface.OspfinterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.interfaces._interface.ospfinterface.AuthenticationBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.pub.type.rev160105.PasswordNoLen;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NE keyupdate processor
 */
public class NeKeyUpdateForLswAccessOspfListener implements IDBKeyUpdateListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(NeKeyUpdateForLswAccessOspfListener.class);

    /**
     * Fully qualified name of the RoutingInterfaces type, used as the policy key under which the
     * templates to update are stored.
     */
    private static final String POLICY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig."
            + "adapter.netaccessospf.rev170104.RoutingInterfaces";

    /**
     * Runs under HWTransactional; a BaseException from loading, rewriting or saving inside the try
     * is logged and rethrown as KeyUpdateException, so callers see one failure type.
     */
    @Override
    @HWTransactional
    public void onEvent() throws KeyUpdateException {
        LOGGER.info("Start to update NeKey for LswAccessOspf.");
        try {
            BusinessConfigTemplateService businessConfigTemplateService =
                    SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
            // Without the service nothing can be read, so a missing bean is reported as a
            // BusinessException at once rather than failing later on a null call.
            if (null == businessConfigTemplateService) {
                LOGGER.error("fail to get BusinessConfigTemplateService");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }
            List<ConfigTemplate> configTemplateList = businessConfigTemplateService.getTemplatesByPolicy(POLICY);
            // No stored templates for this policy means there is no cipher text to rewrite, so the
            // method returns without calling the update and without logging the end message.
            if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
                return;
            }
            dealList(businessConfigTemplateService, configTemplateList);
            // Saves every template in the list, including those whose lock failed in dealList;
            // they keep their original content because dealList did not touch them.
            businessConfigTemplateService.updataConfigTemplates(configTemplateList);

        } catch (BaseException e) {
            LOGGER.error("update NeKey for LswAccessOspf for BaseException,", e);
            throw new KeyUpdateException("update NeKey for LswAccessOspf failed");
        }
        LOGGER.info("update NeKey for LswAccessOspf end.");
    }

    /**
     * Locks each template before reading its content. A lock failure is logged and skips only that
     * template; a re-encryption failure is thrown. Content of any type other than RoutingInterfaces
     * is left as it is.
     */
    private void dealList(BusinessConfigTemplateService businessConfigTemplateService,
                          List<ConfigTemplate> configTemplateList) throws BusinessException {
        for (ConfigTemplate configTemplate : configTemplateList) {
            try {
                businessConfigTemplateService.lockTemplate(configTemplate.getObjectId(),
                        configTemplate.getPolicyIdentify());
            } catch (BaseException e) {
                LOGGER.error("lock exception:", e);
                continue;
            }

            // The content is replaced by a new root built from a copy, since the data objects are
            // only changed through builders; setting it on the same template object is what the
            // later save of the list picks up.
            DataObject config = configTemplate.getConfigContent();
            if (config instanceof RoutingInterfaces) {
                RoutingInterfaces routingInterfaces = (RoutingInterfaces) config;
                RoutingInterfacesBuilder routingInterfacesBuilder =
                        new RoutingInterfacesBuilder(routingInterfaces);
                updateNeKeyForInterfaces(routingInterfaces.getInterfaces(), routingInterfacesBuilder);
                configTemplate.setConfigContent(routingInterfacesBuilder.build());
            }
        }
    }

    /**
     * Rebuilds the interface list so that each interface with a non-null cipher text value gets it
     * re-encrypted, while every other interface is copied unchanged through its own builder; the
     * new list then replaces the one in the root builder.
     */
    private void updateNeKeyForInterfaces(Interfaces interfaces,
                                          RoutingInterfacesBuilder routingInterfacesBuilder)
            throws BusinessException {
        // A null or empty interface list leaves the root builder as copied, so the template
        // content stays the same.
        if (null == interfaces || CollectionUtil.isCollectionEmpty(interfaces.getInterface())) {
            return;
        }
        InterfacesBuilder interfacesBuilder = new InterfacesBuilder(interfaces);
        List<Interface> tempInterfaces = new ArrayList<Interface>();
        for (Interface tempInterface : interfaces.getInterface()) {
            InterfaceBuilder interfaceBuilder = new InterfaceBuilder(tempInterface);
            // Each level down to the cipher text value is checked, because a missing container
            // means this interface has no password to rewrite.
            if (null != tempInterface && null != tempInterface.getOspfinterface()
                    && null != tempInterface.getOspfinterface().getAuthentication()
                    && null != tempInterface.getOspfinterface().getAuthentication().getCipherText()
                    && null != tempInterface.getOspfinterface().getAuthentication().getCipherText().getValue()) {
                // decrypt and re-encrypt with the current key
                OspfinterfaceBuilder ospfinterfaceBuilder =
                        new OspfinterfaceBuilder(tempInterface.getOspfinterface());
                AuthenticationBuilder authenticationBuilder =
                        new AuthenticationBuilder(tempInterface.getOspfinterface().getAuthentication());
                // Decrypts the stored value into a char array, which is then re-encrypted and
                // wrapped as PasswordNoLen for the new Authentication.
                char[] decrypt = CipherUtil
                        .decrypt(tempInterface.getOspfinterface().getAuthentication().getCipherText()
                                .getValue().toCharArray());
                authenticationBuilder.setCipherText(new PasswordNoLen(new String(CipherUtil.encrypt(decrypt))));
                // The plain text is cleared only after encrypt has used it; clearing it earlier
                // would encrypt the cleared array.
                CipherUtil.clearArray(decrypt);
                ospfinterfaceBuilder.setAuthentication(authenticationBuilder.build());
                interfaceBuilder.setOspfinterface(ospfinterfaceBuilder.build());
            }
            // Every interface is added, changed or not, so the rebuilt list keeps the same count
            // and order as the original.
            tempInterfaces.add(interfaceBuilder.build());
        }
        interfacesBuilder.setInterface(tempInterfaces);
        routingInterfacesBuilder.setInterfaces(interfacesBuilder.build());
    }
}
