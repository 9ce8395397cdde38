/*
 * Registers an AR device handler whose only real work is initial configuration. For devices whose
 * tenant feature is "ipsec", collectInitConfig builds an XML document declaring a default
 * authentication-free rule profile, and convertInitConfig passes the given init config through
 * unchanged. For other devices, both return null. The remaining handler methods return null or do
 * nothing.
 */
package com.huawei.ar.ardefaultrule;

import com.huawei.ar.arinterface.ArInterfaceUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.pkg.ICollectInitConfigHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.enterprise.naas.core.util.XmlUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.List;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yangtools.yang.binding.DataObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Registered under the name ardefaultrule for AR devices, with device objects only.
 */
@BusinessConfig(name = "ardefaultrule", businessIdentify = "arDefaultRule", neTypes = BusinessConfig.NeTypeEnum.AR,
        objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE)
public class ArDefaultRuleHandler extends AbstractConfigHandler<Object> implements ICollectInitConfigHandler {

    @Override
    public Class<?> getUiConfigClass() {
        return null;
    }

    @Override
    public void validator(Object ob, DataObject dataObject) throws BaseException {

    }

    @Override
    public DataObject convertToChangeConfig(Object ob, DataObject dataObject) throws BaseException {
        return null;
    }

    @Override
    public Object convertToView(DataObject dataObject, MultivaluedMap<String, String> multivaluedMap)
            throws BaseException {
        return null;
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject dataObject) throws BaseException {
        return null;
    }

    @Override
    public Document collectInitConfig(String deviceId, String logicSessionId) throws BusinessException {
        // 如果不是IPsec版本，则返回null
        if (!isIpsecvpn(deviceId)) {
            // Null means no initial configuration is collected for this device.
            return null;
        }
        // 下发原始配置：
        // <nac-access xmlns="urn:huawei:params:xml:ns:yang:huawei-nac">
        // <authentication-free-rule-profile>
        // <name>default_free_rule</name>
        // </authentication-free-rule-profile>
        // </nac-access>
        Document document = XmlUtil.newDocument();
        // The root element is a plain "config" element with no namespace; nac-access beneath it
        // carries the NAC YANG namespace.
        Element config = document.createElement("config");
        document.appendChild(config);

        Element nacAccess = document.createElementNS("urn:huawei:params:xml:ns:yang:huawei-nac", "nac-access");
        config.appendChild(nacAccess);

        // Child elements are made with createElement, so they carry no namespace URI of their own
        // in the DOM.
        Element authFreeRuleProfile = document.createElement("authentication-free-rule-profile");
        nacAccess.appendChild(authFreeRuleProfile);

        Element name = document.createElement("name");
        // The profile name is fixed, so every qualifying device gets the same default_free_rule
        // profile.
        name.setTextContent("default_free_rule");
        authFreeRuleProfile.appendChild(name);

        return document;
    }

    @Override
    public String convertInitConfig(String neId, String initConfig) throws BusinessException {
        // 如果不是IPsec版本，则返回null
        if (!isIpsecvpn(neId)) {
            return null;
        }
        // For qualifying devices, the collected init config is returned as given, with no
        // conversion.
        return initConfig;
    }

    // 判断是否下发默认配置
    private boolean isIpsecvpn(String neId) throws BusinessException {
        // The device is looked up by id each call; a missing entity makes the check false, so no
        // default config is produced.
        DeviceEntity deviceEntity = IDeviceApi.INSTANCE.getDeviceById(neId).getData();
        // The decision follows the device's tenant feature, so all devices of one tenant are
        // treated alike.
        return deviceEntity != null && "ipsec".equals(ArInterfaceUtil.getFeatureByTenantId(deviceEntity.getTenantId()));
    }
}
