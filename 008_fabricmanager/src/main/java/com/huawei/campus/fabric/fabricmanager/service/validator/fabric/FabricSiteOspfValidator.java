/*
 * Validates and normalizes a site's OSPF settings in place. When underlay is off, or encryption is
 * off, the encryption fields are cleared and checking stops. Otherwise it fills in a default area
 * type and network type, then checks the encrypt type, key id, cipher and confirmation in that
 * order. The first failure throws a ValidatorException.
 */
package com.huawei.campus.fabric.fabricmanager.service.validator.fabric;

import com.huawei.campus.common.util.validator.PassValidator;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricSiteOspfDto;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Objects;

/**
 * 站点OSPF配置入参校验
 *
 */
public final class FabricSiteOspfValidator {
    private static final int MAX_KEYID = 255;
    private static final int MIN_CIPHER_LENGTH = 8;
    private static final int MAX_CIPHER_LENGTH = 255;

    private FabricSiteOspfValidator() {
    }

    /**
     * 检查创建或更新ospf配置输入的参数
     *
     * @param dto Dto
     * @throws ValidatorException ValidatorException
     */
    public static void checkCreateSiteOspf(FabricSiteOspfDto dto) throws ValidatorException {
        // With underlay off, the whole encryption part is discarded rather than checked, so no
        // stale cipher stays on the DTO. Area type and network type are left exactly as given.
        if (!dto.isEnableUnderlay()) {
            dto.setEnableEncrypt(false);
            dto.setEncryptType(null);
            dto.clearCipher();
            return;
        }
        // Defaults are filled in before the encryption branch, so they apply even when encryption
        // is off.
        if (dto.getAreaType() == null) {
            dto.setAreaType(FabricSiteOspfDto.AreaType.SINGLE);
        }
        if (dto.getNetworkType() == null) {
            dto.setNetworkType(FabricSiteOspfDto.NetworkType.BROADCAST);
        }
        if (!dto.isEnableEncrypt()) {
            dto.setEncryptType(null);
            dto.clearCipher();
            return;
        }
        if (dto.getEncryptType() == null) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", "encryptType");
        }
        checkKeyId(dto.getKeyId());
        checkCipher(dto.getCipher());
        checkConfirmCipher(dto.getCipher(), dto.getConfirmCipher());
    }

    /**
     * 判断keyId是否有效
     *
     * @param keyId keyId
     * @throws ValidatorException ValidatorException
     */
    public static void checkKeyId(int keyId) throws ValidatorException {
        // The range is 1 to 255 inclusive; for example, 0 and 256 both fail.
        if (keyId < 1 || keyId > MAX_KEYID) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c", "keyId");
        }
    }

    /**
     * 确认密码是否相同检查
     *
     * @param cipher cipher
     * @param confirmCipher confirmCipher
     * @throws ValidatorException ValidatorException
     */
    public static void checkConfirmCipher(char[] cipher, char[] confirmCipher) throws ValidatorException {
        if (!isCipherEqual(cipher, confirmCipher)) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c", "confirmCipher");
        }
    }

    /**
     * 密码有效性检查
     *
     * @param cipher cipher
     * @throws ValidatorException ValidatorException
     */
    public static void checkCipher(char[] cipher) throws ValidatorException {
        // Only the length bounds of 8 and 255 are passed here; any other password rule is whatever
        // PassValidator.checkPassWord applies.
        if (!PassValidator.checkPassWord(cipher, MIN_CIPHER_LENGTH, MAX_CIPHER_LENGTH)) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c", "cipher");
        }
    }

    /**
     * A null on either side counts as unequal, so a missing confirmation fails even when the
     * cipher is also null. Lengths are compared first, so the loop never indexes past the shorter
     * array.
     */
    private static boolean isCipherEqual(char[] oldCipher, char[] newCipher) {
        if (Objects.isNull(oldCipher) || Objects.isNull(newCipher)) {
            return false;
        }

        if (oldCipher.length != newCipher.length) {
            return false;
        }

        for (int i = 0; i < oldCipher.length; i++) {
            if (oldCipher[i] != newCipher[i]) {
                return false;
            }
        }
        return true;
    }
}
