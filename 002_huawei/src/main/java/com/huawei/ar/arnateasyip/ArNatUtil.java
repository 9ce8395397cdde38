/*
 * Helpers for the NAT Easy IP business. They delete profile relations, pick a create or delete
 * operation, and choose which failed interfaces to keep. They also turn Interface lists into
 * ArNatConfig lists or lookup maps, and test whether cached data holds an interface list.
 * newInitInterfaceList needs a map from one of the two convert2InterfaceMap methods, and it must
 * be keyed the same way as the names in the failed set.
 */
package com.huawei.ar.arnateasyip;

import com.huawei.ar.arnateasyip.constants.ArNatConstants;
import com.huawei.ar.arnateasyip.constants.ArNatErrorConstants;
import com.huawei.ar.arnateasyip.model.ArNatConfig;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520.ArnateasyipBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520.arnateasyip.business.interfaces.Interface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520.arnateasyip.business.interfaces._interface.Nat;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Arnateasy IP module utils
 *
 */
public final class ArNatUtil {

    private ArNatUtil() {
    }

    // delete profile relations matching object, profile type and policy
    public static void deleteReference(String objectId, String profileType, String policyId) throws BaseException {
        // The three equality filters are joined with " and ", so only relations matching the
        // object, the profile type and the policy are deleted together.
        List<Filter> delFilters = new ArrayList<Filter>();
        FilterUtil.setEqFilter("objectId", objectId, " and ", delFilters);
        FilterUtil.setEqFilter("profileType", profileType, " and ", delFilters);
        FilterUtil.setEqFilter("policyidentify", policyId, " and ", delFilters);
        IProfileRelApi.getInstance().deleteProfileRelEntityByFilter(delFilters);
    }

    // set operation type
    public static void setObjOperation(Boolean isDeleteOperation, ConfigObject configObject) {
        // The Boolean is unboxed here, so a null flag throws NullPointerException. Only create or
        // delete is ever assigned; the update constant is not chosen by this method.
        if (isDeleteOperation) {
            configObject.setOperation(ArNatConstants.CONFIG_OPERATION_DELETE);
        } else {
            configObject.setOperation(ArNatConstants.CONFIG_OPERATION_CREATE);
        }
    }

    // collect failed interfaces into the new interface list
    public static void newInitInterfaceList(Set<String> failedNatNameSet, Boolean isDeleteOperation,
        Map<String, Interface> interfaceMap, List<Interface> newIntList) {
        // Names missing from the map are skipped silently. Matches are appended to the caller's
        // newIntList, which is not cleared first. The map built by convert2InterfaceMap is keyed
        // by NAT id and the one built by convert2InterfaceMap1 by interface name, so the set must
        // use the same key as the map passed in.
        for (String name : failedNatNameSet) {
            if (interfaceMap.containsKey(name)) {
                Interface currentInterface = interfaceMap.get(name);
                processInterfaces(isDeleteOperation, newIntList, currentInterface);
            }
        }
    }

    /**
     * Outcomes: a Remove with a delete operation is kept, a Remove without one is dropped, and any
     * other operation (including a null one, since equals then fails) is kept.
     */
    private static void processInterfaces(Boolean isDeleteOperation, List<Interface> newIntList,
                                          Interface currentInterface) {
        // a failed removal is only kept for delete operations
        if (OperationBase.Remove.equals(currentInterface.getNat().getOperation())) {
            if (isDeleteOperation) {
                newIntList.add(currentInterface);
            }
        } else {
            // the failed is add or update, so it is always kept
            newIntList.add(currentInterface);
        }
    }

    // convert interface to natintconfig
    public static List<ArNatConfig> convert2ArNatIntCfgList(List<Interface> intList) throws BaseException {
        List<ArNatConfig> natIntCfgList = new ArrayList<ArNatConfig>();
        // A null or empty input returns an empty list, not null.
        if ((null != intList) && (!intList.isEmpty())) {
            for (Interface intface : intList) {
                ArNatConfig cfg = new ArNatConfig();
                Nat nat = intface.getNat();
                cfg.setInterfaceName(intface.getName());
                cfg.setId(nat.getId());
                cfg.setAclId(nat.getAclId());

                IProfileAclApi aclTemplateService = IProfileAclApi.getInstance();
                // One ACL-service query per interface. A missing template throws
                // ValidatorException and aborts the whole conversion, so no partial list comes
                // back.
                AclTemplateSpiEntity aclTemplateEntity = aclTemplateService.getAclTemplateDetailById(nat.getAclId());
                if (null == aclTemplateEntity) {
                    throw new ValidatorException(ArNatErrorConstants.NCV_ARNAT_ACL_NOT_EXIST);
                }
                cfg.setAclName(aclTemplateEntity.getName());
                // natEnable is read from the QosPrenat flag, which is the same field that
                // ArNatConfig.toNat writes natEnable into.
                cfg.setNatEnable(nat.isQosPrenat());
                cfg.setTrafficStatistics(nat.isTrafficStatistics());
                natIntCfgList.add(cfg);
            }
        }
        return natIntCfgList;
    }

    // convert interface list to map keyed by nat id
    public static Map<String, Interface> convert2InterfaceMap(List<Interface> intList) {
        Map<String, Interface> intMap = new HashMap<String, Interface>();
        if (!CollectionUtil.isCollectionEmpty(intList)) {
            for (Interface i : intList) {
                // With duplicate NAT ids the later interface overwrites the earlier one in the
                // HashMap.
                intMap.put(i.getNat().getId(), i);
            }
        }
        return intMap;
    }

    // convert interface list to map keyed by interface name
    public static Map<String, Interface> convert2InterfaceMap1(List<Interface> intList) {
        Map<String, Interface> intMap = new HashMap<String, Interface>();
        if (!CollectionUtil.isCollectionEmpty(intList)) {
            for (Interface i : intList) {
                // With duplicate interface names the later entry wins, as in convert2InterfaceMap.
                intMap.put(i.getName(), i);
            }
        }
        return intMap;
    }

    /**
     * is Business Obj is Empty
     *
     * @param oldConfig CachedData
     * @return Boolean
     */
    public static Boolean isBusinessObjEmpty(DataObject oldConfig) {
        // The checks short-circuit in this order, so the cast runs only after instanceof succeeds.
        // An empty, non-null interface list still counts as not empty here.
        return null == oldConfig
            || !(oldConfig instanceof ArnateasyipBusiness)
            || null == ((ArnateasyipBusiness) oldConfig).getInterfaces()
            || null == ((ArnateasyipBusiness) oldConfig).getInterfaces().getInterface();
    }
}
