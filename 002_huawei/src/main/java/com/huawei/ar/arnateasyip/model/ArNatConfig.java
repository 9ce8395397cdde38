/*
 * Holds one interface's NAT settings, checks them against cached business data and the ACL
 * service, and builds a Nat node from them. checkUpdate either assigns a fresh UUID id or, for a
 * given id, records the existing entry's ACL id as oldAclId. checkAcl verifies the ACL template
 * and fills in aclName and aclNumber. toNat copies all of these fields, so it needs both checks to
 * have run first. ArNatUtil.convert2ArNatIntCfgList fills the same fields in the other direction,
 * from a Nat.
 */
package com.huawei.ar.arnateasyip.model;

import com.huawei.ar.arnateasyip.constants.ArNatConstants;
import com.huawei.ar.arnateasyip.constants.ArNatErrorConstants;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.common.aclprofile.AclProfileHandlerUtil;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.concurrent.atomic.AtomicReference;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520.ArnateasyipBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520.arnateasyip.business.interfaces._interface.Nat;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520.arnateasyip.business.interfaces._interface.NatBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * ArNatConfig
 *
 */
public class ArNatConfig {
    /**
     * NAT entry id. When it is null or empty, checkUpdate replaces it with a generated UUID.
     */
    private String id;

    private String interfaceName;

    private String logicName;

    private String aclId;

    private String aclName;

    private boolean natEnable;

    private boolean trafficStatistics;

    /**
     * Set by checkUpdate only when an existing id is given; it stays null for new entries unless
     * the setter is used.
     */
    private String oldAclId;

    /**
     * Null when the template's ACL number string is not accepted by CommonUtil.isAclNumValue.
     */
    private Integer aclNumber;

    @Override
    public String toString() {
        // Lists every field except logicName and aclNumber.
        return "ArNatConfig [id=" + id + ", interfaceName=" + interfaceName + ", aclId=" + aclId + ", aclName="
            + aclName + ", natEnable=" + natEnable + ", trafficStatistics=" + trafficStatistics + ", OldAclId="
            + oldAclId + "]";
    }

    /**
     * check update
     *
     * @param oldConfig CachedData
     * @throws BaseException if the instance with this id does not exist
     */
    public void checkUpdate(ArnateasyipBusiness oldConfig) throws BaseException {

        // A missing id means a new entry, so no lookup against cached data is done.
        if (id == null || StringUtil.isStringEmpty(id)) {
            id = UUIDUtil.generateUuid();
        } else {
            // A supplied id must match an entry in the cached interfaces. An absent oldConfig or
            // an empty interface list fails with the instance-not-exist error.
            if (oldConfig == null
                || CollectionUtil.isCollectionEmpty(oldConfig.getInterfaces().getInterface())) {
                throw new ValidatorException("publicinfocode.specified.instance.not.exist.0x00c80040");
            }
            AtomicReference<Nat> arInterface = new AtomicReference<Nat>();
            // The whole list is scanned and the last entry whose NAT id equals id is kept. For
            // example, two entries with id "a" leave the second one's Nat in the reference.
            oldConfig.getInterfaces().getInterface().stream().forEach(index -> {
                if (index.getNat().getId().equals(id)) {
                    arInterface.set(index.getNat());
                }
            });

            if (arInterface.get() == null) {
                throw new ValidatorException("publicinfocode.specified.instance.not.exist.0x00c80040");
            }
            // Keeping the previous ACL id lets toNat send both the new and the old ACL id.
            oldAclId = arInterface.get().getAclId();
        }

    }

    // check acl: exists for the tenant and is of advanced type
    public void checkAcl(ConfigObject configObject) throws BaseException {
        AclTemplateSpiEntity aclTemplateEntity = getAclTempById(aclId);
        // The template must exist and belong to the same tenant as the config object; otherwise
        // both cases report the same ACL-not-exist error.
        if (null == aclTemplateEntity
                || !configObject.getTenantId().equals(aclTemplateEntity.getTenantId())) {
            throw new ValidatorException(ArNatErrorConstants.NCV_ARNAT_ACL_NOT_EXIST);
        }
        // Only templates whose type equals "advance" pass. Their rules then go to
        // AclProfileHandlerUtil.checkWildcardMask, which may throw in turn.
        if ((null == aclTemplateEntity.getAclType()) || !ArNatConstants.ACL_ADVANCE_TYPE
            .equals(aclTemplateEntity.getAclType())) {
            throw new ValidatorException(ArNatErrorConstants.NCV_ARNAT_ACL_RANGE_ERROR);
        } else {
            AclProfileHandlerUtil.checkWildcardMask(aclTemplateEntity.getRules());
        }
        aclName = aclTemplateEntity.getName();
        // For example, a number string such as "3100" that the helper accepts becomes 3100.
        // Anything else leaves aclNumber null.
        aclNumber = CommonUtil.isAclNumValue(aclTemplateEntity.getAclNumber())
                ? Integer.parseInt(aclTemplateEntity.getAclNumber()) : null;
    }

    public Nat toNat() {
        NatBuilder natBuilder = new NatBuilder();
        // The operation is always Merge, whether checkUpdate treated the entry as new or existing.
        natBuilder.setOperation(OperationBase.Merge);
        natBuilder.setId(id);
        natBuilder.setQosPrenat(natEnable);
        natBuilder.setAclId(aclId);
        natBuilder.setAclName(aclName);
        // The Integer is widened to a Long, and a null stays null instead of being unboxed.
        natBuilder.setAclNumber(null == aclNumber ? null : aclNumber.longValue());
        natBuilder.setOldAclId(oldAclId);
        natBuilder.setTrafficStatistics(trafficStatistics);
        return natBuilder.build();
    }

    /**
     * get acl template by id
     *
     * @param aclTempId acl template id
     * @return acl template entity
     * @throws BaseException on query failure
     */
    private AclTemplateSpiEntity getAclTempById(String aclTempId) throws BaseException {
        IProfileAclApi aclTemplateService = IProfileAclApi.getInstance();
        return aclTemplateService.getAclTemplateDetailById(aclTempId);
    }

    // get set method
    public String getId() {
        return id;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public String getLogicName() {
        return logicName;
    }

    public String getAclId() {
        return aclId;
    }

    public String getAclName() {
        return aclName;
    }

    public boolean isNatEnable() {
        return natEnable;
    }

    public boolean isTrafficStatistics() {
        return trafficStatistics;
    }

    public String getOldAclId() {
        return oldAclId;
    }

    public Integer getAclNumber() {
        return aclNumber;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setLogicName(String logicName) {
        this.logicName = logicName;
    }

    public void setAclId(String aclId) {
        this.aclId = aclId;
    }

    public void setAclName(String aclName) {
        this.aclName = aclName;
    }

    public void setNatEnable(boolean natEnable) {
        this.natEnable = natEnable;
    }

    public void setTrafficStatistics(boolean trafficStatistics) {
        this.trafficStatistics = trafficStatistics;
    }

    public void setOldAclId(String oldAclId) {
        this.oldAclId = oldAclId;
    }

    public void setAclNumber(Integer aclNumber) {
        this.aclNumber = aclNumber;
    }

}
