/*
 * Produces encrypted mesh passwords. The tunnel PSK comes from InitApPsk, while generatePasswd
 * takes the user's connect key, encrypts it with CipherUtil and wraps the ciphertext in a
 * Password.
 */
package com.huawei.ap.apmesh.util;

import com.huawei.ap.apmesh.model.ApMeshConnectKey;
import com.huawei.ap.appsk.InitApPsk;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

/**
 * Mesh keys: the random tunnel PSK of a new mesh and the connect key a user sets, both stored encrypted.
 */
public final class PskUtil {
    private PskUtil() {
    }

    /**
     * Gives the same random encrypted PSK that a new site's AP tunnel gets.
     */
    public static Password generateEncodeTunnelPsk() throws BaseException {
        return InitApPsk.generateEncodeTunnelPsk();
    }

    public static Password generatePasswd(Object northboundObject) throws BaseException {
        // Null, any object that is not an ApMeshConnectKey, or a key without a password is
        // rejected before encryption.
        if (!(northboundObject instanceof ApMeshConnectKey)
            || ((ApMeshConnectKey) northboundObject).getMeshPassword() == null) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"meshPassword"});
        }
        char[] plain = ((ApMeshConnectKey) northboundObject).getMeshPassword().toCharArray();
        char[] encrypted = CipherUtil.encrypt(plain);
        // Wipes the plaintext char array once it is encrypted; the String returned by
        // getMeshPassword still holds the value.
        CipherUtil.clearArray(plain);
        return new Password(String.valueOf(encrypted));
    }
}
