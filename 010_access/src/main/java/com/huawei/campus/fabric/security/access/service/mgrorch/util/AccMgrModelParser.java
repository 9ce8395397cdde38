/*
 * Static helpers that derive northbound security-access values from port and profile models. One
 * derives an association type from the ports' peer types, and one builds an authentication-mode
 * string from a profile's enabled flags. Others test whether a select-all batch needs handling,
 * whether a peer type needs no authentication, and whether a port's peer type may change. The
 * methods share no state, and checkPeerTypeChange relies on the private helpers to spot a direct
 * switch between Client and LSW.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.util;

import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessPortModel;
import com.huawei.campus.profile.client.model.AuthenticationProfileDto;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 安全接入北向模型转换工具类
 *
 */
public final class AccMgrModelParser {
    private AccMgrModelParser() {

    }

    /**
     * 解析关联类型
     *
     * @param accessPortModels 接入端口列表
     * @return 关联类型
     */
    public static String parseAssociationType(List<AccessPortModel> accessPortModels) {
        // Ports are keyed by name, and a duplicate name keeps the last peer type. A port with no
        // peer type is kept with a null value. An empty list gives NoAssociation.
        Map<String, PeerAccTypeEnum> portInfo = accessPortModels.stream()
                .collect(HashMap<String, PeerAccTypeEnum>::new,
                        (map, port) -> map.put(port.getAccPortName(), port.getPeerAccType()), Map::putAll);
        // With no wired peer type present, AP alone decides the result. For example, {AP, null}
        // gives WirelessAssociation, {LSW, AP} gives HybridAssociation, and {CLIENT} gives
        // WiredAssociation.
        if (!portInfo.containsValue(PeerAccTypeEnum.LSW) && !portInfo.containsValue(PeerAccTypeEnum.CLIENT)) {
            if (portInfo.containsValue(PeerAccTypeEnum.AP)) {
                return "WirelessAssociation";
            }
            return "NoAssociation";
        }
        if (portInfo.containsValue(PeerAccTypeEnum.AP)) {
            return "HybridAssociation";
        }
        return "WiredAssociation";
    }

    /**
     * 获取认证方式
     *
     * @param authenProfileEntity 认证模板
     * @return 认证方式
     */
    public static String getAuthenMode(AuthenticationProfileDto authenProfileEntity) {
        // A missing profile yields null, while a profile with no method enabled yields an empty
        // string.
        if (null == authenProfileEntity) {
            return null;
        }
        // Modes are appended in the order Portal, MAC, 802.1x, and "&" is added only before a mode
        // that follows another. For example, Portal off with MAC and dot1x on gives "MAC&802.1x",
        // and all three on gives "Portal&MAC&802.1x".
        StringBuilder authenMode = new StringBuilder();
        if (authenProfileEntity.getPortalEnable()) {
            authenMode.append("Portal");
        }
        if (authenProfileEntity.getPortalEnable() && authenProfileEntity.getMacAuthenEnable()) {
            authenMode.append("&").append("MAC");
        } else if (!authenProfileEntity.getPortalEnable() && authenProfileEntity.getMacAuthenEnable()) {
            authenMode.append("MAC");
        }
        if (authenProfileEntity.getPortalEnable() || authenProfileEntity.getMacAuthenEnable()) {
            if (authenProfileEntity.getDot1xEnable()) {
                authenMode.append("&").append("802.1x");
            }
        } else if (authenProfileEntity.getDot1xEnable()) {
            authenMode.append("802.1x");
        }
        return authenMode.toString();
    }

    /**
     * True only when select-all is set and at least one of the three batch values is present.
     */
    public static boolean ifNeedToHandleChooseAll(AccessDevModel accessDevModel) {
        return accessDevModel.isChoseAll() && (null != accessDevModel.getBatchAccPortProfile()
                || null != accessDevModel.getBatchinheritEdgePortProfile() || null != accessDevModel
                .getBatchPeerAccType());
    }

    /**
     * AP, NO_ACCESS and an unset peer type count as ports that need no authentication, and any
     * other type returns false.
     */
    public static boolean ifPortNoAuthen(PeerAccTypeEnum peerAccType) {
        return PeerAccTypeEnum.AP.equals(peerAccType)
                || null == peerAccType || PeerAccTypeEnum.NO_ACCESS.equals(peerAccType);
    }

    /**
     * Changes to or from other types, such as AP, pass this check, and so does any change on a
     * port whose old model has no profile id.
     */
    public static void checkPeerTypeChange(AccessPortModel oldDevPort, AccessPortModel newDevPortModel)
            throws ValidatorException {
        // 端口已绑定接入策略时，不允许Client与LSW互相切换
        if (null != oldDevPort.getAccPortProfileId() && isClientOrLswChange(oldDevPort, newDevPortModel)) {
            throw new ValidatorException("security.access.validator.access.type.switch.failed.0x014c000d");
        }
    }

    /**
     * True only for the two direct switches, CLIENT to LSW and LSW to CLIENT, comparing old and
     * new peer types.
     */
    private static boolean isClientOrLswChange(AccessPortModel oldDevPort, AccessPortModel newDevPortModel) {
        return clientToLsw(oldDevPort, newDevPortModel) || lswToClient(oldDevPort, newDevPortModel);
    }

    private static boolean lswToClient(AccessPortModel oldDevPort, AccessPortModel newDevPortModel) {
        return PeerAccTypeEnum.LSW.equals(oldDevPort.getPeerAccType())
                && PeerAccTypeEnum.CLIENT.equals(newDevPortModel.getPeerAccType());
    }

    private static boolean clientToLsw(AccessPortModel oldDevPort, AccessPortModel newDevPortModel) {
        return PeerAccTypeEnum.CLIENT.equals(oldDevPort.getPeerAccType())
                && PeerAccTypeEnum.LSW.equals(newDevPortModel.getPeerAccType());
    }
}
