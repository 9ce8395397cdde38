/*
 * Holds one interface OSPF entry as flat fields, built from a generated Ifospf and turned back
 * into an IfospfBuilder. The constructor copies fields and stores numeric ids as strings.
 * Authentication mode and key id are copied only when authEnable is TRUE. The constructor never
 * reads the ciphertext, so it must be supplied through setCipherText. Neither conversion touches
 * the device, vlanif or loopback fields.
 */
package com.huawei.lsw.ifospf.model;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.lswifospf.business.Ifospf;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.lswifospf.business.IfospfBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.lswifospf.business.ifospf.Authentication;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.lswifospf.business.ifospf.AuthenticationBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

/**
 * lsw ifospf config
 */
@Getter
@Setter
@ToString(exclude = "cipherText")
public class LswIfOspfConfig {
    private String id;
    private String interfaceName;
    private String processId;
    private String areaId;
    private String description;
    private String networkType;
    private Integer timerHello;
    private Boolean authEnable;
    private String authMode;
    private Integer costValue;
    private Short keyId;
    /**
     * Kept as a char array and left out of toString. The hand-written accessors below take the
     * place of the Lombok-generated ones for this field.
     */
    private char[] cipherText;
    // 所在节点设备id
    private String deviceId;
    // 所在节点设备name
    private String deviceName;
    // 所在节点设备esn
    private String esn;
    // 所属vlanif在拓扑id
    private String vlanifId;
    // 所属loopback在拓扑id
    private String loopbackId;

    /**
     * 构造函数
     *
     * @param ifospf ifospf
     */
    public LswIfOspfConfig(Ifospf ifospf) {
        // A null ifospf leaves every field null.
        if (null != ifospf) {
            this.id = ifospf.getId();
            if (null != ifospf.getProcessid()) {
                // Stored as decimal text, for example 10 becomes "10". convertToLswifospfBuilder
                // turns it back with parseInt.
                this.processId = ifospf.getProcessid().toString();
            }
            if (null != ifospf.getAreaid()) {
                this.areaId = ifospf.getAreaid().toString();
            }
            this.costValue = ifospf.getCostValue();
            this.interfaceName = ifospf.getName();
            this.description = ifospf.getDescription();
            this.networkType = ifospf.getNetworkType();
            this.timerHello = ifospf.getTimerHello();
            this.authEnable = ifospf.isAuthEnable();
            // When authEnable is null or false, authMode and keyId stay null.
            if (Boolean.TRUE.equals(authEnable) && null != ifospf.getAuthentication()) {
                Authentication authentication = ifospf.getAuthentication();
                this.authMode = authentication.getAuthenticationMode();
                this.keyId = authentication.getKeyId();
            }

        }
    }

    /**
     * getCipherText
     *
     * @return 密文副本
     */
    public char [] getCipherText() {
        // Returns a clone, so a caller that clears or edits the result does not change the stored
        // array.
        return cipherText == null ? null : cipherText.clone();
    }

    /**
     * setCipherText
     *
     * @param cipherText cipherText
     */
    public void setCipherText(char[] cipherText) {
        // Stores a clone, so later changes to the caller's array do not reach this object.
        this.cipherText = cipherText == null ? null : cipherText.clone();
    }

    /**
     * 转化为Ifospf构建器
     *
     * @return 返回ifOspfBuilder
     */
    public IfospfBuilder convertToLswifospfBuilder() {
        IfospfBuilder ifospfBuilder = new IfospfBuilder();
        ifospfBuilder.setId(id);
        // Null or empty strings skip the setter. Non-numeric text makes parseInt or parseLong
        // throw NumberFormatException.
        if (!StringUtil.isStringEmpty(processId)) {
            ifospfBuilder.setProcessid(Integer.parseInt(processId));
        }
        if (!StringUtil.isStringEmpty(areaId)) {
            ifospfBuilder.setAreaid(Long.parseLong(areaId));
        }
        ifospfBuilder.setCostValue(costValue);
        ifospfBuilder.setName(interfaceName);
        ifospfBuilder.setDescription(description);
        ifospfBuilder.setNetworkType(networkType);
        ifospfBuilder.setTimerHello(timerHello);
        ifospfBuilder.setAuthEnable(authEnable);
        // Authentication is built only for TRUE. Otherwise none is set, even if authMode or keyId
        // hold values.
        if (Boolean.TRUE.equals(authEnable)) {
            AuthenticationBuilder authenticationBuilder = new AuthenticationBuilder();
            authenticationBuilder.setAuthenticationMode(authMode);
            authenticationBuilder.setKeyId(keyId);
            // The null check is needed because String.valueOf(char[]) throws on a null array. A
            // missing ciphertext therefore yields a null password rather than an exception.
            authenticationBuilder.setCipherText(cipherText == null ? null :
                    Password.getDefaultInstance(
                            String.valueOf(cipherText)));
            ifospfBuilder.setAuthentication(authenticationBuilder.build());
        }

        // Returned unbuilt so the caller can set more fields before build().
        return ifospfBuilder;
    }
}
