/*
 * Decides whether a submitted OSPF process or interconnect interface differs from the stored one.
 * Both comparisons first require a matching key, either the process id or the area id, and throw a
 * ValidatorException otherwise. compareOspf checks five boolean flags. compareConItf fills in an
 * empty new password from the old one, or compares decrypted passwords, and then checks
 * authentication type, algorithm, password type, cost, key id and network type.
 */
package com.huawei.campus.fabric.virtual.network.service.process.ospf;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.CipherUtil;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.OspfEntity;
import com.huawei.campus.fabric.virtual.network.model.ospf.dto.InterconItf;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The single enum constant makes this a singleton with no state apart from the logger.
 */
public enum OspfCompare {
    /**
     * OspfCompare
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(OspfCompare.class);

    /**
     * compare ospf
     *
     * @param newospf ospf
     * @param oldospf ospf
     * @return true or false
     * @throws BaseException exception
     */
    public boolean compareOspf(OspfEntity newospf, OspfEntity oldospf) throws BaseException {
        // A different process id is rejected as invalid input rather than reported as a
        // difference.
        if (!newospf.getProcessId().equals(oldospf.getProcessId())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {newospf.getProcessId()});
        }

        final boolean imdirect = newospf.isImportDirect() == oldospf.isImportDirect();
        final boolean imstatic = newospf.isImportStatic() == oldospf.isImportStatic();
        final boolean ase = newospf.isDnBsDisAse() == oldospf.isDnBsDisAse();
        final boolean nssa = newospf.isDnBsDisNssa() == oldospf.isDnBsDisNssa();
        final boolean summary = newospf.isDnBsDisSummary() == oldospf.isDnBsDisSummary();
        // The set collapses the five results to {true}, {false} or {true, false}, so any
        // mismatched flag returns false.
        return !(Stream.of(imdirect, imstatic, ase, nssa, summary).collect(Collectors.toSet())).contains(false);

    }

    /**
     * compare interconfif
     *
     * @param newConItf interconfif
     * @param oldConItf interconfif
     * @return true or false
     * @throws BaseException exception
     */
    public boolean compareConItf(InterconItf newConItf, InterconItf oldConItf) throws BaseException {
        if (!newConItf.getAreaId().equals(oldConItf.getAreaId())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {newConItf.getAreaId()});
        }
        // An empty new password means the stored one is kept, and the password is not compared.
        if (VNCommonUtil.arrayEmpty(newConItf.getPwd())) {
            newConItf.setPwd(oldConItf.getPwd());
        } else {
            char[] newPlain = null;
            char[] oldPlain = null;
            try {
                newPlain = CipherManager.getInstance().decryptV2(newConItf.getPwd(), KeyType.LOCAL,
                    "common_local");
                // When the stored password is empty, oldPlain stays null.
                oldPlain = VNCommonUtil.arrayEmpty(oldConItf.getPwd()) ? null
                    : CipherManager.getInstance().decryptV2(oldConItf.getPwd(), KeyType.LOCAL, "common_local");
                // The new password is non-empty in this branch, so this only excludes an empty
                // stored password; in that case passwords are not compared and the other fields
                // decide.
                if (!VNCommonUtil.arrayEmpty(newConItf.getPwd()) && !VNCommonUtil.arrayEmpty(oldConItf.getPwd())) {
                    if (!Arrays.equals(newPlain, oldPlain)) {
                        return false;
                    }
                }
            } catch (CipherException e) {
                // On a decryption failure only a log line is written, and the comparison goes on
                // to the remaining fields.
                OspfCompare.LOGGER.error("cipher fail");
            } finally {
                // The plaintext arrays are cleared in every case, including early return and
                // exception.
                CipherUtil.clearArray(newPlain);
                CipherUtil.clearArray(oldPlain);
            }
        }
        // The network type is checked only after every authentication field matches.
        if (!campareAuthentication(newConItf, oldConItf)) {
            return false;
        } else {
            return newConItf.getNetType().equals(oldConItf.getNetType());
        }
    }

    private boolean campareAuthentication(InterconItf newConItf, InterconItf oldConItf) {
        if (!newConItf.getAuthenticationType().equals(oldConItf.getAuthenticationType())) {
            return false;
        }


        // XOR is true when exactly one side is null, which counts as a difference; when both are
        // null the else-if is skipped and the pair counts as equal.
        if (newConItf.getAuthAlgorithm() == null ^ oldConItf.getAuthAlgorithm() == null) {
            return false;
        } else if (null != newConItf.getAuthAlgorithm() &&
            !newConItf.getAuthAlgorithm().equals(oldConItf.getAuthAlgorithm())) {
            return false;
        }


        if (newConItf.getPwdType() == null ^ oldConItf.getPwdType() == null) {
            return false;
        } else if (null != newConItf.getPwdType() &&
            !newConItf.getPwdType().equals(oldConItf.getPwdType())) {
            return false;
        }


        if (newConItf.getCost() == null ^ oldConItf.getCost() == null) {
            return false;
        } else if (null != newConItf.getCost() && !newConItf.getCost().equals(oldConItf.getCost())) {
            return false;
        }

        return camparekeyId(newConItf, oldConItf);
    }

    private boolean camparekeyId(InterconItf newConItf, InterconItf oldConItf) {
        // Two null key ids are equal; if only the new one is null, the pair counts as different.
        return newConItf.getKeyId() == null && oldConItf.getKeyId() == null
            || newConItf.getKeyId() != null && newConItf.getKeyId().equals(oldConItf.getKeyId());
    }
}
