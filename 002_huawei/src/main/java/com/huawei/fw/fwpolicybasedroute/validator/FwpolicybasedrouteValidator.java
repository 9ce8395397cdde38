/*
 * Validates a firewall policy-based route request against the stored business configuration and
 * the device's uplink and application data, and normalizes the request in place. validatorPbr is
 * the only public check: an exchange request (exchangeId set) only confirms both rules exist and
 * copies their names; any other request runs the id, name, description, match-criteria, address,
 * protocol, application, redirect, IP-link and count checks in a fixed order. Each check throws
 * ValidatorException at the first problem, so later checks never see a rejected request. Several
 * checks write back into the config: a generated id, a trimmed description, rewritten address
 * strings, the redirect IP or logical interface taken from the uplink port, and application names.
 */
package com.huawei.fw.fwpolicybasedroute.validator;

import com.huawei.campus.acm.cbbs.util.CommonIpUtil;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.common.application.Application;
import com.huawei.common.application.SystemApplication;
import com.huawei.common.application.SystemApplicationService;
import com.huawei.common.commonutil.IpAddrUtil;
import com.huawei.common.uplinkmng.GetUpLinkUtil;
import com.huawei.common.uplinkmng.model.EnumUplinkAccessType;
import com.huawei.common.uplinkmng.model.UplinkPort;
import com.huawei.common.uplinkmng.model.UplinkPortInfo;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwpolicybasedroute.model.FwpolicybasedrouteConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.BooleanUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.FwpolicybasedrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.Policybasedroute;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FwpolicybasedrouteValidator {

    private static final Logger LOGGER = LoggerFactory.getLogger(FwpolicybasedrouteValidator.class);

    private static final String PBR_IP_WITH_MASK_SPLIT = "/";

    private static final String PBR_PORT_SEGMENT_SPLIT = "-";

    /**
     * Exactly this many of the three redirect fields must be null, so exactly one redirect target
     * is given.
     */
    private static final int PBR_NUMBER_TWO = 2;

    /**
     * Upper bound for the name length; the name is measured as given, without trimming.
     */
    private static final int NAME_LENGTH = 128;

    /**
     * Upper bound for the description length, measured after trimming.
     */
    private static final int DESCRIPTION_LENGTH = 256;

    /**
     * Parameter name put into address-format error messages.
     */
    private static final String IP_WITH_MASK = "ipWithMask";

    /**
     * Eagerly created shared instance; the class keeps no per-request state, so one instance
     * serves every caller.
     */
    private static FwpolicybasedrouteValidator pbrValidatorInstance = new FwpolicybasedrouteValidator();

    /**
     * Private Constructor.
     */
    private FwpolicybasedrouteValidator(){

    }

    /**
     * Returns the shared instance, since the constructor is private.
     */
    public static FwpolicybasedrouteValidator getInstance(){
        return pbrValidatorInstance;
    }

    /**
     * Policy based Routing entrance.
     * @param pbrConfig fwPolicyRoute Config
     * @param oldConfig Old config
     * @param cobject Config object
     * @throws BaseException exception
     */
    public void validatorPbr(FwpolicybasedrouteConfig pbrConfig, DataObject oldConfig, ConfigObject cobject)
            throws BaseException {
        LOGGER.debug("validatorPbr start.");
        // An exchange request returns early, so none of the field checks below run and the names
        // come only from the stored rules.
        if (pbrConfig.getExchangeId() != null) {
            checkExChange(pbrConfig, oldConfig);
            return;
        }
        // checkId runs before checkName because checkNameExist skips the stored rule whose id
        // matches; a new rule's freshly generated UUID matches none, so its name is compared
        // against every live rule.
        checkId(pbrConfig, oldConfig);
        checkName(pbrConfig, oldConfig);
        checkDescription(pbrConfig);
        checkClassifier(pbrConfig);
        checkSourceAddress(pbrConfig);
        checkDestionationAddress(pbrConfig);
        ProtocolValidator.checkProtocol(pbrConfig);
        checkSa(pbrConfig, cobject);
        checkRedirect(pbrConfig, cobject);
        // These two helpers run after checkRedirect, so any redirect fields they read already hold
        // the values rewritten by validatorInterface.
        FwPolicyBasedRouteUtil.checkIplink(pbrConfig, cobject);
        FwPolicyBasedRouteUtil.checkNum(pbrConfig, oldConfig);
    }


    /**
     * checkClassifier function
     *
     * @param pbrConfig PolicyBasedroute config.
     * @throws BaseException exception.
     */
    private void checkClassifier(FwpolicybasedrouteConfig pbrConfig) throws BaseException {
        LOGGER.debug("checkClassifier start.");
        // At least one match criterion must be present; the redirect fields and the name do not
        // count, so a rule with only a redirect target is rejected.
        if (CollectionUtil.isCollectionEmpty(pbrConfig.getSourceAddress())
                && CollectionUtil.isCollectionEmpty(pbrConfig.getDestinationAddress())
                && CollectionUtil.isCollectionEmpty(pbrConfig.getProtocols())
                && CollectionUtil.isCollectionEmpty(pbrConfig.getSas())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
        }
    }

    /**
     * {@code checkExChange}
     * checks whether method of exchange is valid.
     *
     * @param pbrConfig PolicyBasedroute config.
     * @param oldConfig Old Config
     * @throws ValidatorException ValidatorException
     */
    private void checkExChange(FwpolicybasedrouteConfig pbrConfig, DataObject oldConfig) throws ValidatorException {
        LOGGER.debug("checkExChange start.");
        // An exchange still needs the id of the rule being swapped.
        if (pbrConfig.getId() == null) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
        }
        if (oldConfig != null && ((FwpolicybasedrouteBusiness) oldConfig).getPolicybasedroute() != null) {
            boolean ruleExist = false;
            boolean exChagneRuleExist = false;
            // Both ids must match stored rules, and they must be different rules: if id equals
            // exchangeId, the first branch takes that rule and the else-if never sets the exchange
            // flag. Rules marked Remove are matched here as well.
            for (Policybasedroute pbr : ((FwpolicybasedrouteBusiness) oldConfig).getPolicybasedroute()) {
                if (pbr.getRuleId().equals(pbrConfig.getId())) {
                    ruleExist = true;
                    // Both names are copied onto the request so later processing has them without
                    // another lookup.
                    pbrConfig.setName(pbr.getName());
                } else if (pbr.getRuleId().equals(pbrConfig.getExchangeId())) {
                    exChagneRuleExist = true;
                    pbrConfig.setExChangeName(pbr.getName());
                }
            }
            if (!ruleExist || !exChagneRuleExist) {
                throw new ValidatorException("publicinfocode.specified.instance.not.exist.0x00c80040");
            }
        } else {
            // With no stored rules there is nothing to exchange, so this is reported as a missing
            // parameter.
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
        }
    }

    /**
     * {@code checkId} checks whether ID is valid or not.
     *
     * @param pbrConfig PolicyBasedroute config.
     * @param oldConfig Old Config
     * @throws ValidatorException ValidatorException
     */
    private void checkId(FwpolicybasedrouteConfig pbrConfig, DataObject oldConfig) throws ValidatorException {
        LOGGER.debug("checkId start.");
        // A null id means a new rule, which gets a random UUID; any given id means an update of an
        // existing rule.
        if (pbrConfig.getId() == null) {
            pbrConfig.setId(UUID.randomUUID().toString());
        } else {
            // An update must name a stored rule that is not marked Remove; an id found only on
            // removed rules, or no stored config at all, gives the not-exist error carrying the
            // id.
            if (oldConfig != null && ((FwpolicybasedrouteBusiness) oldConfig).getPolicybasedroute() != null) {
                boolean existRule = false;
                for (Policybasedroute pbr : ((FwpolicybasedrouteBusiness) oldConfig).getPolicybasedroute()) {
                    if (pbr.getRuleId().equals(pbrConfig.getId())
                            && !OperationBase.Remove.equals(pbr.getOperation())) {
                        existRule = true;
                    }
                }
                if (!existRule) {
                    throw new ValidatorException(
                            "publicinfocode.specified.instance.not.exist.0x00c80040",
                            new String[]{pbrConfig.getId()});
                }
            } else {
                throw new ValidatorException("publicinfocode.specified.instance.not.exist.0x00c80040",
                        new String[]{pbrConfig.getId()});
            }
        }
    }

    /**
     * {@code checkName} checks whether name is valid or not.
     *
     * @param pbrConfig PolicyBasedroute config.
     * @param oldConfig Old Config
     * @throws ValidatorException ValidatorException
     */
    private void checkName(FwpolicybasedrouteConfig pbrConfig, DataObject oldConfig) throws ValidatorException {
        LOGGER.debug("checkName start.");
        // A null name is rejected; the message argument is then null as well.
        if (pbrConfig.getName() == null) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{pbrConfig.getName()});
        }
        if (pbrConfig.getName().length() > NAME_LENGTH) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c",
                    new String[]{pbrConfig.getName()});
        }
        // Name uniqueness is only checked when stored rules exist; the first rule of a device
        // skips it.
        if (oldConfig != null && ((FwpolicybasedrouteBusiness) oldConfig).getPolicybasedroute() != null) {
            checkNameExist(oldConfig, pbrConfig);
        }
    }

    /**
     * Rejects a name already used by another live rule, comparing names case-sensitively with
     * String.equals.
     */
    private void checkNameExist(DataObject oldConfig, FwpolicybasedrouteConfig pbrConfig) throws ValidatorException {
        for (Policybasedroute pbr : ((FwpolicybasedrouteBusiness) oldConfig).getPolicybasedroute()) {
            // Skips the rule being edited, so keeping its own name passes, and skips rules pending
            // removal, so their names can be reused.
            if ((pbr.getRuleId() != null && pbr.getRuleId().equals(pbrConfig.getId()))
                    || (OperationBase.Remove.equals(pbr.getOperation()))) {
                continue;
            }
            if (pbr.getName().equals(pbrConfig.getName())) {
                throw new ValidatorException("publicinfocode.specified.instance.exist.0x00c80041",
                        new String[]{pbrConfig.getName()});
            }
        }
    }

    /**
     * checkDescription function.
     *
     * @param pbrConfig PolicyBasedroute config.
     * @throws ValidatorException ValidatorException
     */
    private void checkDescription(FwpolicybasedrouteConfig pbrConfig) throws ValidatorException {
        LOGGER.debug("checkDescription start.");
        if (pbrConfig.getDescription() == null) {
            return;
        }
        // The trimmed description is written back before the length test, so "  a  " is stored as
        // "a" and surrounding blanks never count toward the limit.
        pbrConfig.setDescription(pbrConfig.getDescription().trim());
        if (pbrConfig.getDescription().length() > DESCRIPTION_LENGTH) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c",
                    new String[]{pbrConfig.getDescription()});
        }
    }

    /**
     * Each source entry is either a range "start-end" (no '/') or "ip/mask". Valid entries are
     * replaced in the list by their trimmed form.
     */
    private void checkSourceAddress(FwpolicybasedrouteConfig pbrConfig) throws ValidatorException {
        List<String> sourceAddressList = pbrConfig.getSourceAddress();
        if (CollectionUtil.isCollectionEmpty(sourceAddressList)) {
            return;
        }
        for (String sourceIp : sourceAddressList) {
            if (-1 == sourceIp.indexOf(PBR_IP_WITH_MASK_SPLIT)) {
                String[] range = StringUtil.trimString(sourceIp).split(PBR_PORT_SEGMENT_SPLIT);
                String start = range[0];
                String end = range.length > 1 ? range[1] : start;
                if (ConfigPackgeUtil.isIpPattern(start) && ConfigPackgeUtil.isIpPattern(end)) {
                    // The start must be strictly lower than the end once converted to numbers.
                    // With start equal to end, as for an entry without '-', the comparison fails
                    // and the entry is rejected.
                    if (CommonIpUtil.ip2Long(start) < CommonIpUtil.ip2Long(end)) {
                        // indexOf returns the first equal entry, so with duplicate strings every
                        // pass rewrites that same first slot.
                        int index = sourceAddressList.indexOf(sourceIp);
                        sourceAddressList.set(index, start + PBR_PORT_SEGMENT_SPLIT + end);
                    } else {
                        LOGGER.info("Incorrect start or end Ip.");
                        throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                                new String[]{IP_WITH_MASK});
                    }
                } else {
                    LOGGER.info("Incorrect start or end Ip.");
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                            new String[]{IP_WITH_MASK});
                }
            } else {
                // The trimmed "ip/mask" form is validated and then replaces the original entry.
                String ipWithMask = StringUtil.trimString(sourceIp);
                validatorIpWithMask(ipWithMask);
                int index = sourceAddressList.indexOf(sourceIp);
                sourceAddressList.set(index, ipWithMask);
            }
        }
    }

    /**
     * Applies the same range and ip/mask rules and the same in-place rewriting as
     * checkSourceAddress, to the destination list.
     */
    private void checkDestionationAddress(FwpolicybasedrouteConfig pbrConfig) throws ValidatorException {
        List<String> destinationAddressList = pbrConfig.getDestinationAddress();
        if (CollectionUtil.isCollectionEmpty(destinationAddressList)) {
            return;
        }
        for (String destIp : destinationAddressList) {
            if (-1 == destIp.indexOf(PBR_IP_WITH_MASK_SPLIT)) {
                String[] range = StringUtil.trimString(destIp).split(PBR_PORT_SEGMENT_SPLIT);
                String start = range[0];
                String end = range.length > 1 ? range[1] : start;
                if (ConfigPackgeUtil.isIpPattern(start) && ConfigPackgeUtil.isIpPattern(end)) {
                    if (CommonIpUtil.ip2Long(start) < CommonIpUtil.ip2Long(end)) {
                        int index = destinationAddressList.indexOf(destIp);
                        destinationAddressList.set(index, start + PBR_PORT_SEGMENT_SPLIT + end);
                    } else {
                        LOGGER.info("Incorrect start or end Ip.");
                        throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                                new String[]{IP_WITH_MASK});
                    }
                } else {
                    LOGGER.info("Incorrect start or end Ip.");
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                            new String[]{IP_WITH_MASK});
                }
            } else {
                String ipWithMask = StringUtil.trimString(destIp);
                validatorIpWithMask(ipWithMask);
                int index = destinationAddressList.indexOf(destIp);
                destinationAddressList.set(index, ipWithMask);
            }
        }
    }

    /**
     * Verification rediret.
     *
     * @param pbrConfig PolicyBasedroute config.
     * @param configObject ConfigObject struct configuration information
     * @throws BaseException Base exception
     */
    private void checkRedirect(FwpolicybasedrouteConfig pbrConfig, ConfigObject configObject) throws BaseException {
        LOGGER.debug("checkRedirect start.");
        // BooleanUtils.toInteger maps true to 1, so score counts the null redirect fields. With
        // only redirectIp set it is 1 + 0 + 1 = 2 and passes; with none set it is 3 and with two
        // set it is 1, and both fail.
        int score
                = (BooleanUtils.toInteger(null == pbrConfig.getRedirectInterface()))
                + (BooleanUtils.toInteger(null == pbrConfig.getRedirectIp()))
                + (BooleanUtils.toInteger(null == pbrConfig.getUplinkSelection()));
        if (score != PBR_NUMBER_TWO) {
            throw new ValidatorException("fw.policybasedroute.intelligent.mode.conflict.0x01150405");
        }
        if (null != pbrConfig.getRedirectInterface()) {
            // The device's firewall uplink ports are fetched to resolve the named interface.
            UplinkPort upPort = GetUpLinkUtil.queryUplinkPort(configObject.getObjectId(), "FW");
            validatorInterface(pbrConfig, upPort);
        }
        // This runs after validatorInterface, so when an interface with static-IP access was
        // given, the next hop copied from the port is checked here too.
        if (null != pbrConfig.getRedirectIp()) {
            if (!CommonIpUtil.isIpv4(pbrConfig.getRedirectIp())) {
                throw new ValidatorException("publicinfocode.invalid.ipv4.address.validator.0x00c8001b");
            }
            if (IpAddrUtil.isIpLegal(pbrConfig.getRedirectIp())) {
                throw new ValidatorException("publicinfocode.invalid.ipv4.address.validator.0x00c8001b",
                        new String[]{pbrConfig.getRedirectIp()});
            }
        }
        // Runs for every request, whichever redirect target was chosen.
        FwpolicybasedrouteSelectionValidator.validateUplinkSelection(pbrConfig, configObject);
    }

    /**
     * Verify the redirection port.
     *
     * @param pbrConfig PolicyBasedroute config.
     * @param upPort upPort config
     * @throws ValidatorException Validator exception
     */
    private void validatorInterface(FwpolicybasedrouteConfig pbrConfig, UplinkPort upPort)
            throws ValidatorException {
        LOGGER.debug("validatorInterface start.");
        // A device with no uplink ports cannot hold any redirect interface.
        if (upPort.getUplinkPortInfoList().isEmpty()) {
            throw new ValidatorException("publicinfocode.specified.instance.not.exist.0x00c80040",
                    new String[]{"outboundRedirectInterface"});
        } else {
            String interfaceTrim = StringUtil.trimString(pbrConfig.getRedirectInterface());
            // The field is cleared first, so it is non-null after the loop only if some port's
            // name equals the trimmed input. That lets the check at the end detect an unknown
            // interface.
            pbrConfig.setRedirectInterface(null);
            // The loop does not stop at a match, so if several ports share the name, the last one
            // decides the next hop or logical name.
            for (UplinkPortInfo port : upPort.getUplinkPortInfoList()) {
                if (port.getIfName().equals(interfaceTrim)) {
                    pbrConfig.setRedirectInterface(interfaceTrim);
                    // A static-IP uplink supplies its next hop as the redirect IP; a PPPoE uplink
                    // supplies its logical interface name instead.
                    if (EnumUplinkAccessType.STATICIP.equals(port.getAccessType())) {
                        pbrConfig.setRedirectIp(port.getNextHop());
                    }
                    if (EnumUplinkAccessType.PPPOE.equals(port.getAccessType())) {
                        pbrConfig.setLogicIfname(port.getLogicIfname());
                    }
                }
            }
            if (pbrConfig.getRedirectInterface() == null) {
                throw new ValidatorException("publicinfocode.specified.instance.not.exist.0x00c80040",
                        new String[]{"outboundRedirectInterface"});
            }
        }
    }

    /**
     * Verify your application
     *
     * @param pbrConfig PolicyBasedroute config.
     * @param configObject The config object
     * @throws BaseException Base exception
     */
    private void checkSa(FwpolicybasedrouteConfig pbrConfig, ConfigObject configObject) throws BaseException {
        LOGGER.debug("checkSa start.");
        if (CollectionUtil.isCollectionEmpty(pbrConfig.getSas())) {
            return;
        }
        SystemApplicationService saService = new SystemApplicationService();
        String deviceGroupId = configObject.getCurrentSiteId();
        String tenantId = configObject.getTenantId();
        // The application catalog is fetched once per site and tenant and shared by all entries.
        SystemApplication sa = saService.getApplications(deviceGroupId, tenantId, "fw");
        for (Application app : pbrConfig.getSas()) {
            // Every entry is resolved or rejected before the count limit is applied, so a list of
            // more than 64 entries can still fail on an unknown id first.
            checkApp(app, sa);
        }
        if (pbrConfig.getSas().size() > 64) {
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024");
        }
    }

    /**
     * Resolves one application entry by its most specific id: saId wins over subCategoryId, which
     * wins over categoryId. It fills in the display names from the catalog and throws not-exist
     * for an unknown id.
     */
    private void checkApp(Application app, SystemApplication sa) throws ValidatorException {
        if (app.getSaId() != null) {
            Application existSa = sa.getApplication(app.getSaId());
            if (existSa == null) {
                throw new ValidatorException("publicinfocode.specified.instance.not.exist.0x00c80040");
            } else {
                // An application id also sets the subcategory id and names, taken from the catalog
                // entry rather than from the request.
                app.setSaNameCN(existSa.getSaNameCN());
                app.setSaNameEN(existSa.getSaNameEN());
                app.setSubCategoryId(existSa.getSubCategoryId());
                Application subCategory = sa.getApplicationSubCategory(existSa.getSubCategoryId());
                app.setSubCategoryCN(subCategory.getSubCategoryCN());
                app.setSubCategoryEN(subCategory.getSubCategoryEN());
            }
        } else if (app.getSubCategoryId() != null) {
            Application subCategory = sa.getApplicationSubCategory(app.getSubCategoryId());
            if (subCategory == null) {
                throw new ValidatorException("publicinfocode.specified.instance.not.exist.0x00c80040");
            } else {
                app.setSubCategoryCN(subCategory.getSubCategoryCN());
                app.setSubCategoryEN(subCategory.getSubCategoryEN());
                // The category id is derived from the subcategory, replacing any category id the
                // request carried, and then the category names are filled in.
                app.setCategoryId(subCategory.getCategoryId());
                Application category = sa.getApplicationCategory(app.getCategoryId());
                app.setCategoryCN(category.getCategoryCN());
                app.setCategoryEN(category.getCategoryEN());
            }
        } else {
            // An entry with none of the three ids gives a missing-parameter error.
            if (app.getCategoryId() == null) {
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
            }
            Application category = sa.getApplicationCategory(app.getCategoryId());
            if (category == null) {
                throw new ValidatorException("publicinfocode.specified.instance.not.exist.0x00c80040");
            } else {
                app.setCategoryCN(category.getCategoryCN());
                app.setCategoryEN(category.getCategoryEN());
            }
        }
    }

    private void validatorIpWithMask(String ipWithMask) throws ValidatorException {
        if (-1 == ipWithMask.indexOf(PBR_IP_WITH_MASK_SPLIT)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{IP_WITH_MASK});
        }
        String[] ipMaskArray = ipWithMask.split(PBR_IP_WITH_MASK_SPLIT);
        if (ipMaskArray.length != 2 || !ConfigPackgeUtil.isIpPattern(ipMaskArray[0])
                || !CfgPatternConstants.MASK_PATTERN.matcher(ipMaskArray[1]).matches()) {
            LOGGER.info("Incorrect IP or Mask.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{IP_WITH_MASK});
        }
    }
}
