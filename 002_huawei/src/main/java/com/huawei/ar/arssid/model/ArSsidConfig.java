/*
 * View model for a single AR SSID. It converts a generated ArSsid into flat fields, readable radio
 * names and nested auth and policy content, and converts them back into an ArSsidBuilder. Lombok
 * @Data generates the accessors. Both constructors that take an ArSsid share commonConstructor.
 * The one that also takes a ConfigObject then checks portal permissions and records the outcome in
 * hasPermission.
 */
package com.huawei.ar.arssid.model;

import com.huawei.ar.arsecureauth.model.ArAuthContent;
import com.huawei.ar.arssid.constants.ArSsidConstants;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.common.commonutil.AccessDeviceProjectUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsidBuilder;

@Data
public class ArSsidConfig {
    private List<String> relativeRadios;
    private Integer maxUserNumber;
    private ArAuthContent arSsidAuth;
    private ArPolicyContent arSsidPolicy;
    private String id;
    private String name;
    private Boolean enable;
    private Integer vlanId;
    private Boolean hidedEnable;
    private Boolean hasPermission;

    public ArSsidConfig() {

    }

    public ArSsidConfig(ArSsid arSsid) {
        if (null != arSsid) {
            commonConstructor(arSsid);
        }
    }

    /**
     * The portal page id, user group id and SMS user group id are checked in that order. The first
     * ValidatorException sets hasPermission to false. If there is no portal section, or all three
     * checks pass, it is set to true. A null arSsid leaves hasPermission null.
     */
    public ArSsidConfig(ArSsid arSsid, ConfigObject configObject) {
        if (null != arSsid) {
            commonConstructor(arSsid);
            try {
                if (null != arSsid.getArAuth() && null != arSsid.getArAuth().getArPortal()) {
                    AccessDeviceProjectUtil.validatorPortalPagePermission(arSsid.getArAuth().getArPortal().getPortalPageId(), configObject);
                    AccessDeviceProjectUtil.validatorUserGroupPermission(arSsid.getArAuth().getArPortal().getUserGroupId(), configObject);
                    AccessDeviceProjectUtil.validatorUserGroupPermission(arSsid.getArAuth().getArPortal().getSmsUserGroupId(), configObject);
                }
                setHasPermission(Boolean.TRUE);
            } catch (ValidatorException e) {
                setHasPermission(Boolean.FALSE);
            }
        }
    }

    private void commonConstructor(ArSsid arSsid) {
        this.id = arSsid.getId();
        this.name = arSsid.getName();
        this.enable = arSsid.isEnabled();
        this.vlanId = arSsid.getVlanId();
        this.hidedEnable = arSsid.isHided();
        // relativeRadios is always a non-null list after this point, even when the SSID has no
        // radios.
        this.relativeRadios = new ArrayList<>();
        List<String> rs = arSsid.getRelativeRadio();
        if (!CollectionUtil.isCollectionEmpty(rs)) {
            for (String r : rs) {
                // Each radio value is trimmed and compared to "0/0/1". Any other value is read as
                // 2.4g, so ["0/0/1", "0/0/0", "x"] becomes ["5g", "2.4g", "2.4g"].
                if (ArSsidConstants.ARSSID_FIVE_G_VALUE.equalsIgnoreCase(r.trim())) {
                    this.relativeRadios.add(ArSsidConstants.ARSSID_FIVE_G);
                } else {
                    this.relativeRadios.add(ArSsidConstants.ARSSID_TWO_POINT_FOUR_G);
                }

            }

        }

        this.maxUserNumber = arSsid.getMaxUserNumber();
        // Both wrappers are always created, even when the generated auth or policy is null. In
        // that case the wrappers hold null fields.
        this.arSsidAuth = new ArAuthContent(arSsid.getArAuth());
        this.arSsidPolicy = new ArPolicyContent(arSsid.getArSsidPolicy());
    }

    /**
     * Builds a new ArSsid builder and stamps the modify time with the current clock. The id is set
     * only when it is non-empty.
     */
    public ArSsidBuilder convertToArSsidBuilder() {
        ArSsidBuilder arSsidBuilder = new ArSsidBuilder();
        if (!StringUtil.isStringEmpty(this.id)) {
            arSsidBuilder.setId(this.id);
        }
        arSsidBuilder.setModifyTime(System.currentTimeMillis());
        arSsidBuilder.setName(this.name);
        arSsidBuilder.setEnabled(this.enable);
        arSsidBuilder.setVlanId(this.vlanId);
        arSsidBuilder.setHided(this.hidedEnable);
        // Radio names are trimmed and matched case-insensitively, and unknown names are dropped.
        // For example ["5G ", "2.4g", "6g"] becomes ["0/0/1", "0/0/0"]. An empty list leaves
        // relativeRadio unset.
        if (!CollectionUtil.isCollectionEmpty(this.relativeRadios)) {
            List<String> tempRadios = new ArrayList<>();
            for (String r : this.relativeRadios) {
                if (ArSsidConstants.ARSSID_FIVE_G.equalsIgnoreCase(r.trim())) {
                    tempRadios.add(ArSsidConstants.ARSSID_FIVE_G_VALUE);
                } else if (ArSsidConstants.ARSSID_TWO_POINT_FOUR_G.equalsIgnoreCase(r.trim())) {
                    tempRadios.add(ArSsidConstants.ARSSID_TWO_POINT_FOUR_G_VALUE);
                }
            }
            arSsidBuilder.setRelativeRadio(tempRadios);
        }
        arSsidBuilder.setMaxUserNumber(this.maxUserNumber);
        // arSsidAuth and arSsidPolicy are dereferenced directly. An instance from the no-argument
        // constructor must have both set first, and the policy also needs its rate limit set.
        arSsidBuilder.setArAuth(arSsidAuth.convertToArAuthBuilder().build());
        arSsidBuilder.setArSsidPolicy(this.arSsidPolicy.convertToArSsidPolicyBuilder().build());
        return arSsidBuilder;
    }
}
