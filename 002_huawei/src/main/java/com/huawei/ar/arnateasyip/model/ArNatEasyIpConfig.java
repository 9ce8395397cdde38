/*
 * Wraps a list of ArNatConfig entries. Only the first entry is validated and turned into an
 * Interfaces container holding a single Interface. isValid runs checkUpdate and then checkAcl on
 * that entry. toInterfaces reads the id, aclName, aclNumber and oldAclId that those checks fill
 * in, so it belongs after isValid.
 */
package com.huawei.ar.arnateasyip.model;

import com.huawei.ar.arnateasyip.constants.ArNatErrorConstants;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520.ArnateasyipBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520.arnateasyip.business.Interfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520.arnateasyip.business.InterfacesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520.arnateasyip.business.interfaces.Interface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520.arnateasyip.business.interfaces.InterfaceBuilder;

/**
 * ArNatEasyIpConfig
 */
public class ArNatEasyIpConfig {
    private List<ArNatConfig> natConfigs;

    public List<ArNatConfig> getArNatIntConfigs() {
        return natConfigs;
    }

    public void setArNatIntConfigs(List<ArNatConfig> arNatIntConfigs) {
        this.natConfigs = arNatIntConfigs;
    }

    @Override
    public String toString() {
        return "ArNatEasyIpConfig [arNatIntConfigs=" + natConfigs + "]";
    }

    /**
     * is valid.
     *
     * @param oldConfig CachedData
     * @param configObject config object
     * @throws BaseException if the configuration is invalid
     */
    public void isValid(ArnateasyipBusiness oldConfig, ConfigObject configObject) throws BaseException {
        // A null list, an empty list or a null first element all fail with the interface-null
        // error. Entries after the first are never checked.
        if (natConfigs == null || CollectionUtil.isCollectionEmpty(natConfigs)
            || natConfigs.get(0) == null) {
            throw new ValidatorException(ArNatErrorConstants.NCV_ARNAT_INTERFACE_NULL);
        }
        // checkUpdate runs before checkAcl: it settles id and oldAclId first, then checkAcl
        // queries the template and fills in the ACL name and number.
        natConfigs.get(0).checkUpdate(oldConfig);
        natConfigs.get(0).checkAcl(configObject);
    }

    public Interfaces toInterfaces() {
        // This reads only the first element and relies on isValid having rejected a null or empty
        // list; on such a list get(0) would throw.
        ArNatConfig intConfig = natConfigs.get(0);
        InterfaceBuilder builder = new InterfaceBuilder();
        // The interface name and logic name go on the Interface, while the remaining settings go
        // into the nested Nat built by toNat.
        builder.setName(intConfig.getInterfaceName());
        builder.setLogicName(intConfig.getLogicName());
        builder.setNat(intConfig.toNat());
        List<Interface> interfaces = new ArrayList<Interface>();
        interfaces.add(builder.build());
        InterfacesBuilder interfacesBuilder = new InterfacesBuilder();
        interfacesBuilder.setInterface(interfaces);
        return interfacesBuilder.build();
    }

}
