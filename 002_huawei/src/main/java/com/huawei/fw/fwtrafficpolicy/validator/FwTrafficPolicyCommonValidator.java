/*
 * Checks the source and destination country lists of a firewall traffic policy against the English
 * country names from the CountryConfigApi bean. It also checks that one service entry does not
 * repeat an existing one. validateSourceCountryAndDesCountry fills the name list once through
 * genCountryList, then checks the source list and then the destination list, rewriting each
 * accepted entry in place in its trimmed, comma-cut form. validateServiceDuplicate compares one
 * protocol and port pair against each existing ServiceConfig, using compareStr for the ports.
 * Every failure is raised as a ValidatorException carrying a message code.
 */
package com.huawei.fw.fwtrafficpolicy.validator;

import com.google.common.collect.Lists;
import com.huawei.campus.acm.configresource.service.initapi.CountryConfigApi;
import com.huawei.campus.acm.configresource.service.model.countryinfo.CountryInfoDto;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwtrafficpolicy.mode.FwTrafficPolicyConfig;
import com.huawei.fw.fwtrafficpolicy.mode.ServiceConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * fw traffic policy common validator
 *
 */
public final class FwTrafficPolicyCommonValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwTrafficPolicyCommonValidator.class);

    /**
     * Applied separately to the source list and to the destination list; the "128" message
     * argument repeats the limit as text, so the two must change together.
     */
    private static final int MAX_COUNTRY_COUNT = 128;

    private static final String DEST_COUNTRIES = "destCountries";

    private static final String SOURCE_COUNTRIES = "sourceCountries";

    private FwTrafficPolicyCommonValidator() {
    }

    /**
     * validate source countries and destination countries
     *
     * @param body body
     * @throws ValidatorException ValidatorException
     */
    public static void validateSourceCountryAndDesCountry(FwTrafficPolicyConfig body) throws ValidatorException {
        List<String> allCountry = Lists.newArrayList();
        // The lookup is done once and shared by both lists. A false result, from a read failure or
        // from a country with no English name, becomes the same not-found error that
        // genCountryList throws itself on an empty result.
        if (!genCountryList(allCountry)) {
            throw new ValidatorException("publicinfocode.invalid.value.not.found.validator.0x00c8002e",
                    new String[]{"conutry/region"});
        }

        processSourceCountrys(body, allCountry);

        List<String> destCountries = body.getDestCountries();
        if (!CollectionUtil.isCollectionEmpty(destCountries)) {
            if (destCountries.size() > MAX_COUNTRY_COUNT) {
                throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                        new String[]{DEST_COUNTRIES, "128"});
            }
            // Tracks only the names accepted in this list, so one country may still appear in both
            // the source and the destination list.
            Map<String, Byte> destCountryMap = new HashMap<String, Byte>();
            for (int i = 0; i < destCountries.size(); i++) {
                if (StringUtil.isTrimStrEmpty(destCountries.get(i))) {
                    throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                            new String[]{DEST_COUNTRIES});
                }
                String destCountry = destCountries.get(i).trim();
                // Membership is tested on the trimmed value before the comma cut, so the entry
                // must equal a full English name exactly, case included.
                if (!allCountry.contains(destCountry)) {
                    throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                            new String[]{DEST_COUNTRIES});
                }
                // Duplicates are judged after the cut, so two accepted names that share the text
                // before their first comma count as one country. For example, "X, Y" and "X" both
                // become "X".
                destCountry = convertChinaName(destCountry);
                if (null != destCountryMap.get(destCountry)) {
                    throw new ValidatorException("publicinfocode.object.exist.0x00c80005",
                            new String[]{DEST_COUNTRIES});
                }
                destCountryMap.put(destCountry, (byte) 0);
                // The list from the getter is modified in place, so it must support set; the
                // setter after the loop stores that same list.
                destCountries.set(i, destCountry);
            }
            body.setDestCountries(destCountries);
        }
    }

    /**
     * Applies the same rules as the destination loop: at most 128 entries, none blank, each a
     * known English name, and no repeats after the comma cut. A list that CollectionUtil reports
     * as empty is left untouched.
     */
    private static void processSourceCountrys(FwTrafficPolicyConfig body, List<String> allCountry)
            throws ValidatorException {
        List<String> sourceCountries = body.getSourceCountries();
        if (!CollectionUtil.isCollectionEmpty(sourceCountries)) {
            if (sourceCountries.size() > MAX_COUNTRY_COUNT) {
                throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                        new String[]{SOURCE_COUNTRIES, "128"});
            }
            Map<String, Byte> sourceCountryMap = new HashMap<String, Byte>();
            for (int i = 0; i < sourceCountries.size(); i++) {
                if (StringUtil.isTrimStrEmpty(sourceCountries.get(i))) {
                    throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                            new String[]{SOURCE_COUNTRIES});
                }
                String sourceCountry = sourceCountries.get(i).trim();
                if (!allCountry.contains(sourceCountry)) {
                    throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                            new String[]{SOURCE_COUNTRIES});
                }
                sourceCountry = convertChinaName(sourceCountry);
                if (null != sourceCountryMap.get(sourceCountry)) {
                    throw new ValidatorException("publicinfocode.object.exist.0x00c80005",
                            new String[]{SOURCE_COUNTRIES});
                }
                sourceCountryMap.put(sourceCountry, (byte) 0);
                sourceCountries.set(i, sourceCountry);
            }
            body.setSourceCountries(sourceCountries);
        }
    }

    /**
     * Appends each English name to the caller's list and returns true when all names were read. A
     * null name stops the loop and returns false, leaving the names read so far in the list. A
     * DataAccessException also returns false, while an empty country result is thrown directly.
     */
    private static boolean genCountryList(List<String> allCountry) throws ValidatorException {
        boolean isExist = true;
        try {
            CountryConfigApi countryConfigService = SpringBeanFactory.getBean(CountryConfigApi.class);
            List<CountryInfoDto> result = countryConfigService.getCountryList(null);
            if (CollectionUtil.isCollectionEmpty(result)) {
                LOGGER.error("get country error!");
                throw new ValidatorException("publicinfocode.invalid.value.not.found.validator.0x00c8002e",
                        new String[]{"conutry/region"});
            }
            for (CountryInfoDto info : result) {
                if (null == info.getNameEN()) {
                    LOGGER.error("get country nameEN error!");
                    isExist = false;
                    break;
                }
                allCountry.add(info.getNameEN());
            }
        } catch (DataAccessException e) {
            LOGGER.error("get data error!", e);
            isExist = false;
        }

        return isExist;
    }

    /**
     * Keeps only the text before the first comma, so "A,B" becomes "A"; a name with no comma comes
     * back unchanged.
     */
    private static String convertChinaName(String sourceCountry) {
        if (sourceCountry.contains(",")) {
            String[] names = sourceCountry.split(",");
            return names[0];
        }
        return sourceCountry;
    }

    /**
     * validate Service Duplicate with the same type
     *
     * @param protocol       protocol
     * @param sourcePort     sourcePort
     * @param targetPort     targetPort
     * @param serviceConfigs service configs
     * @throws ValidatorException ValidatorException
     */
    public static void validateServiceDuplicate(Integer protocol, String sourcePort, String targetPort,
                                                List<ServiceConfig> serviceConfigs) throws ValidatorException {
        // Throws on the first existing config with an equal protocol and matching source and
        // target ports; an empty serviceConfigs list passes.
        for (ServiceConfig config : serviceConfigs) {
            if (config.getProtocol().equals(protocol) && compareStr(sourcePort, config.getSourcePort())
                    && compareStr(targetPort, config.getTargetPort())) {
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[]{"protocol"});
            }
        }
    }

    /**
     * Two ports that StringUtil counts as empty match, and an empty port never matches a set one.
     * Otherwise the comparison is exact, so "80" and "080" differ.
     */
    private static boolean compareStr(String port, String otherPort) {
        if (StringUtil.isStringEmpty(port) && StringUtil.isStringEmpty(otherPort)) {
            return true;
        }
        if (StringUtil.isStringEmpty(port) || StringUtil.isStringEmpty(otherPort)) {
            return false;
        }
        return port.equals(otherPort);
    }
}
