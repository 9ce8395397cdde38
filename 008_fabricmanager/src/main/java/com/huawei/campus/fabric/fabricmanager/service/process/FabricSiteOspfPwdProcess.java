package com.huawei.campus.fabric.fabricmanager.service.process;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.CipherUtil;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricSiteOspfEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricSiteOspfDto;
import com.huawei.campus.fabric.fabricmanager.service.validator.fabric.FabricSiteOspfValidator;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OSPF密码、BFD、FRR配置处理
 *
 */
public final class FabricSiteOspfPwdProcess {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricSiteOspfPwdProcess.class);

    private FabricSiteOspfPwdProcess() {
    }

    /**
     * 加密密码
     *
     * @param entitys entitys
     * @exception BusinessException 异常
     */
    public static void encryptProcess(List<FabricSiteOspfEntity> entitys) throws BusinessException {
        // Encrypts each entity's cipher in place. The first CipherException ends the loop, so
        // entities before it keep their new ciphertext while later ones keep plaintext, and the
        // caller then gets a BusinessException.
        CipherException ce = null;
        try {
            for (FabricSiteOspfEntity entity : entitys) {
                // 如果是非加密模式，跳过加密过程
                if (!entity.isEnableEncrypt()) {
                    continue;
                }
                char[] encrypted = CipherManager.getInstance().encryptV2(entity.getCipher().toCharArray(),
                        KeyType.LOCAL, "common_local");
                String encryptCipher = String.valueOf(encrypted);
                // Wipes the char array once the String copy exists, so only the stored string
                // keeps the ciphertext.
                CipherUtil.clearArray(encrypted);
                entity.setCipher(encryptCipher);
            }
        } catch (CipherException ex) {
            LOGGER.error("cipher fail");
            ce = ex;
        }

        if (ce != null) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * 更新
     *
     * @param entity entity
     * @param dto dto
     * @return 是否修改密码
     * @throws ValidatorException 异常
     * @throws BusinessException 加密失败
     */
    public static boolean updateEncrypt(FabricSiteOspfEntity entity, FabricSiteOspfDto dto)
            throws ValidatorException, BusinessException {
        if (entity.isEnableEncrypt() && dto.isEnableEncrypt()) {
            // 加密 --> 加密
            return encrypt2encrypt(entity, dto);
        }
        if (entity.isEnableEncrypt() && !dto.isEnableEncrypt()) {
            // 加密 --> 关闭
            return encrypt2none(entity);
        }
        if (!entity.isEnableEncrypt() && dto.isEnableEncrypt()) {
            // 关闭 --> 加密
            return none2encrypt(entity, dto);
        }

        // none --> none
        return false;
    }

    /**
     * 加密到加密
     *
     * @param entity entity
     * @param dto dto
     * @return true 修改， false 未修改
     * @throws ValidatorException ValidatorException
     * @throws BusinessException 加密失败
     */
    private static boolean encrypt2encrypt(FabricSiteOspfEntity entity, FabricSiteOspfDto dto)
            throws ValidatorException, BusinessException {
        // 修改密码的情况才需要进行更新
        if (dto.getEncryptType() == null || Objects.isNull(dto.getCipher()) || dto.getCipher().length == 0) {
            // Without both an encrypt type and a non-empty cipher, nothing changes, including the
            // key id.
            LOGGER.info("no change...");
            return false;
        }
        // 校验keyId
        FabricSiteOspfValidator.checkKeyId(dto.getKeyId());
        // Type and key id are set before the cipher checks; a failed check or encryption throws,
        // so the entity with the new key id but the old cipher is not saved.
        entity.setEncryptType(dto.getEncryptType().ordinal());
        entity.setKeyId(dto.getKeyId());
        try {
            FabricSiteOspfValidator.checkCipher(dto.getCipher());
            FabricSiteOspfValidator.checkConfirmCipher(dto.getCipher(), dto.getConfirmCipher());
            char[] encrypted = CipherManager.getInstance().encryptV2(dto.getCipher(),
                    KeyType.LOCAL, "common_local");
            String newCiper = String.valueOf(encrypted);
            CipherUtil.clearArray(encrypted);

            // 比较密码是否相等
            if (!newCiper.equals(entity.getCipher())) {
                entity.setCipher(newCiper);
                return true;
            }
        } catch (CipherException e) {
            LOGGER.error("cipher fail");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        dto.clearCipher();
        return false;
    }

    /**
     * 加密到不加密
     *
     * @param entity entity
     * @return true
     */
    private static boolean encrypt2none(FabricSiteOspfEntity entity) {
        // Type is reset to 0 and the cipher is dropped, so a disabled record holds no secret. This
        // transition always counts as a change.
        entity.setEnableEncrypt(false);
        entity.setEncryptType(0);
        entity.setCipher(null);
        return true;
    }

    /**
     * 无需加密到加密
     *
     * @param entity entity
     * @param dto dto
     * @return true
     * @throws ValidatorException ValidatorException
     * @throws BusinessException 加密失败
     */
    private static boolean none2encrypt(FabricSiteOspfEntity entity, FabricSiteOspfDto dto)
            throws ValidatorException, BusinessException {
        // 加密方式校验
        if (dto.getEncryptType() == null) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
        }

        // 校验keyId
        FabricSiteOspfValidator.checkKeyId(dto.getKeyId());

        // 校验cipher
        FabricSiteOspfValidator.checkCipher(dto.getCipher());

        // All checks run before the entity is touched, so a rejected request leaves it unchanged.
        entity.setEnableEncrypt(true);
        entity.setEncryptType(dto.getEncryptType().ordinal());
        entity.setKeyId(dto.getKeyId());
        try {
            char[] encrypted = CipherManager.getInstance().encryptV2(dto.getCipher(), KeyType.LOCAL, "common_local");
            String encryptCipher = String.valueOf(encrypted);
            CipherUtil.clearArray(encrypted);
            entity.setCipher(encryptCipher);
        } catch (CipherException e) {
            LOGGER.error("cipher fail");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        dto.clearCipher();
        return true;
    }

    /**
     * 更新BFD
     *
     * @param entity entity
     * @param dto dto
     * @return true 修改， false 未修改
     */
    public static boolean updateBfd(FabricSiteOspfEntity entity, FabricSiteOspfDto dto) {
        // The flag is copied only when it differs, and the return value says whether the entity
        // changed.
        if (entity.isEnableBFD() && !dto.isEnableBFD()) {
            entity.setEnableBFD(false);
            return true;
        }

        if (!entity.isEnableBFD() && dto.isEnableBFD()) {
            entity.setEnableBFD(true);
            return true;
        }

        return false;
    }

    /**
     * 更新FRR
     *
     * @param entity entity
     * @param dto dto
     * @return true 修改， false 未修改
     */
    public static boolean updateFrr(FabricSiteOspfEntity entity, FabricSiteOspfDto dto) {
        // Same rule as BFD: the flag is copied only when it differs.
        if (entity.isEnableFrr() && !dto.isEnableFrr()) {
            entity.setEnableFrr(false);
            return true;
        }

        if (!entity.isEnableFrr() && dto.isEnableFrr()) {
            entity.setEnableFrr(true);
            return true;
        }

        return false;
    }
}
