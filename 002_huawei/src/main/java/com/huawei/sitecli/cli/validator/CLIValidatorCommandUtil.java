/*
 * Checks a CLI configuration's command text against the commands listed in RESTART_CLI_MAP.
 * validatorRestartCli splits the text into lines and strips an undo prefix from each one. It
 * rejects a listed command that appears twice, and hands each listed command to validatorExisted.
 * validatorExisted queries profile relations for the mapped profile type on the given devices or
 * policy, and rejects the command if any relation comes back.
 */
package com.huawei.sitecli.cli.validator;

import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.sitecli.cli.model.CliConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CLIValidatorCommandUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(CLIValidatorCommandUtil.class);

    /**
     * Maps a command, without its undo prefix, to the profileType value searched for in profile
     * relations. Only the keys of this map are checked for repeats or existing relations.
     */
    private static final Map<String, String> RESTART_CLI_MAP = new HashMap<>();

    static {
        RESTART_CLI_MAP.put("channel-load-mode indoor", "indoor");
    }

    /**
     * Holder idiom: the instance is created when getInstance first loads this nested class, and
     * class initialization makes that creation thread safe.
     */
    private static class CliValidatorCommandHolder {
        private static final CLIValidatorCommandUtil INSTANCE = new CLIValidatorCommandUtil();
    }

    public static CLIValidatorCommandUtil getInstance() {
        return CliValidatorCommandHolder.INSTANCE;
    }

    public void validatorRestartCli(CliConfig newConfig, List<String> deviceIdList, String objectType)
        throws ValidatorException, BusinessException {
        if (newConfig == null || newConfig.getCli() == null) {
            return;
        }
        // Only CRLF separates commands. Text joined with a bare newline stays one element and so
        // cannot equal a map key.
        String[] cliCommandArr = newConfig.getCli().split("\r\n");
        List<String> cliCommandArrList = new ArrayList<String>();
        for (String cliCommond : cliCommandArr) {
            String tem = cliCommond;
            // "undo X" and "X" count as the same command. For example, "channel-load-mode indoor"
            // followed by "undo channel-load-mode indoor" fails the repeat check on the second
            // line.
            if (cliCommond.startsWith("undo ")) {
                tem = cliCommond.substring("undo ".length());
            }
            // The list holds only commands already found in RESTART_CLI_MAP, so repeats of any
            // other command pass this check.
            if (cliCommandArrList.contains(tem)) {
                LOGGER.error("[validatorRestartCli] cliCommand repeat.");
                throw new ValidatorException("core.validator.network.cli.config.cli.clicommand.duplicate.0000000018",
                    new String[]{tem});
            }
            // The existence query runs before the command is recorded, so a command that is
            // already related fails with the existing-relation error instead.
            if (RESTART_CLI_MAP.containsKey(tem)) {
                validatorExisted(tem, deviceIdList, objectType);
                cliCommandArrList.add(tem);
            }

        }

    }

    private void validatorExisted(String cliCommond, List<String> objcetIdList, String objectType)
        throws BusinessException, ValidatorException {
        // With no target ids there is nothing to query, so the command passes.
        if (CollectionUtil.isCollectionEmpty(objcetIdList)) {
            return;
        }
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter("profileType", RESTART_CLI_MAP.get(cliCommond)));
        List<ProfileRelEntity> result;
        // For device objects, every id is matched through the objectId IN filter. For any other
        // objectType, only the first id is used, as a policyId.
        if ("device".equals(objectType)) {
            filters.add(new InFilter("objectId", objcetIdList));
            result = IProfileRelApi.getInstance().queryForProfileRefEntity(filters);
        } else {
            filters.add(new EqFilter("policyId", objcetIdList.get(0)));
            result = IProfileRelApi.getInstance().queryForProfileRefEntity(filters);
        }
        // Any returned relation with the mapped profileType rejects the command; an empty result
        // lets it through.
        if (CollectionUtil.isCollectionEmpty(result)) {
            return;
        } else {
            LOGGER.error("[validatorRestartCli] cli repeat.");
            throw new ValidatorException("core.validator.network.cli.config.cli.duplicate.0000000019",
                new String[]{cliCommond});
        }
    }

}
