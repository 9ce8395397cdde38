/*
 * Validates northbound requests that create, modify or test an AD or LDAP connection before
 * ParaBuilderUtil converts them. Each public entry point checks that the request and its
 * connectPara exist, then calls checkConnectPara. That method runs checkBasicPara and, when
 * advanced settings are present, hands them to AdvancedParaCheckerUtil together with the basic
 * type. checkBasicPara checks the service name, addresses and port, then the type-dependent names
 * and credentials, then the TLS flags. Failures are reported as a ValidatorException carrying a
 * message key.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.thirdauth.ldap.northbound.model.AdvancedPara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.BasicPara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ConnectPara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateAdOrLdapConnectParaInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyAdOrLdapConnectParaInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.TestConnectionInput;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 对数据进行校验的工具类
 *
 */
public final class ParaCheckerUtil {
    private static final Logger log = LoggerFactory.getLogger(ParaCheckerUtil.class);

    /**
     * Accepted TLS version codes, 1 through 7. The HashSet is used only for membership tests, so
     * the order of insertion does not matter.
     */
    private static final Set<Integer> TLS_VERSION_SET = new HashSet<>();

    static {
        TLS_VERSION_SET.add(1);
        TLS_VERSION_SET.add(2);
        TLS_VERSION_SET.add(4);
        TLS_VERSION_SET.add(3);
        TLS_VERSION_SET.add(5);
        TLS_VERSION_SET.add(6);
        TLS_VERSION_SET.add(7);
    }

    private ParaCheckerUtil() {
    }

    /**
     * 校验连接参数完整性
     *
     * @param para 北向创建请求参数对象
     * @throws ValidatorException 校验异常
     */
    public static void checkValidCreatePara(CreateAdOrLdapConnectParaInput para) throws ValidatorException {
        // The request must exist before getConnectPara() is read, and the connect part must exist
        // before checkConnectPara dereferences it.
        ValidatorUtil.checkObjNotNull(para, "CreateAdOrLdaopConnectPara");

        ValidatorUtil.checkObjNotNull(para.getConnectPara(), "CREATE_CONNECT_PARA");
        checkConnectPara(para.getConnectPara());
    }

    /**
     * 校验测试接口的连接参数完整性
     *
     * @param testConnectionInput 北向请求参数
     * @throws ValidatorException 校验异常
     */
    public static void checkValidTestPara(TestConnectionInput testConnectionInput) throws ValidatorException {
        // Same order of checks and the same error labels as the create path.
        ValidatorUtil.checkObjNotNull(testConnectionInput, "CreateAdOrLdaopConnectPara");
        ValidatorUtil.checkObjNotNull(testConnectionInput.getConnectPara(), "CREATE_CONNECT_PARA");
        checkConnectPara(testConnectionInput.getConnectPara());
    }

    /**
     * 校验链接参数
     *
     * @param connectPara 链接参数
     * @throws ValidatorException 校验异常
     */
    public static void checkConnectPara(ConnectPara connectPara) throws ValidatorException {
        ValidatorUtil.checkObjNotNull(connectPara.getBasicPara(), "CREATE_BASIC_PARA");
        BasicPara basicPara = connectPara.getBasicPara();
        checkBasicPara(basicPara);

        if (null != connectPara.getAdvancedPara()) {
            AdvancedPara advancedPara = connectPara.getAdvancedPara();
            // The advanced checks depend on the basic type, so they run only after checkBasicPara
            // has accepted it.
            AdvancedParaCheckerUtil.checkAdvancedPara(basicPara.getType(), advancedPara);
        }
    }

    /**
     * 对基础信息进行校验
     *
     * @param basicPara 北向输入类型UI基础配置
     * @throws ValidatorException 校验异常
     */
    public static void checkBasicPara(BasicPara basicPara) throws ValidatorException {
        // 校验类型
        ValidatorUtil.checkIntegerRange(basicPara.getType(), "validator.accountservice.thirdauth.ldap.type",
            1, 0);

        ValidatorUtil.checkNotNull(basicPara.getServiceName(), "validator.accountservice.thirdauth.ldap.service.name");
        ValidatorUtil.checkServiceName(basicPara.getServiceName());
        ValidatorUtil.checkServerAddress(basicPara.getIp(), "validator.accountservice.thirdauth.ldap.ip");
        // A blank secondary IP is optional and is not checked; ParaBuilderUtil later stores it as
        // null.
        if (!StringUtil.isTrimStrEmpty(basicPara.getSecondaryIp())) {
            ValidatorUtil.checkServerAddress(basicPara.getSecondaryIp(),
                "validator.accountservice.thirdauth.ldap.secondary.ip");
        }
        ValidatorUtil.checkPort(basicPara.getPort(), "validator.accountservice.thirdauth.ldap.port");

        // Type-specific names and credentials are checked before the TLS options.
        checkBasicParaStep2(basicPara);

        checkBasicParaStep3(basicPara);
    }

    private static void checkBasicParaStep3(BasicPara basicPara) throws ValidatorException {
        // A null TLS flag skips every TLS check, including the version.
        if (null != basicPara.getTlSEnable()) {
            ValidatorUtil.checkIntegerRange(basicPara.getTlSEnable(),
                "validator.accountservice.thirdauth.ldap.tls.enable", 0, 1);
            // With TLS on, the version must be in TLS_VERSION_SET. For example, tlSEnable 1 with
            // tlSVersion 8 or null is rejected, while tlSEnable 0 ignores the version.
            if (basicPara.getTlSEnable() == 1 && (null == basicPara.getTlSVersion()
                || !TLS_VERSION_SET.contains(basicPara.getTlSVersion()))) {

                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"validator.accountservice.thirdauth.ldap.tls.version"});
            }
        }

        // The certificate check flag must be 0 or 1 when given, and a failure is reported under
        // the TLS enable key.
        if (null != basicPara.getCerCheckEnable()) {
            ValidatorUtil.checkIntegerRange(basicPara.getCerCheckEnable(),
                "validator.accountservice.thirdauth.ldap.tls.enable", 0, 1);
        }
    }

    private static void checkBasicParaStep2(BasicPara basicPara) throws ValidatorException {
        // Only type 1 requires a domain name and a short domain name; other types skip both
        // checks.
        if (basicPara.getType() == 1) {

            ValidatorUtil.checkNameLength(basicPara.getDomainName(),
                "validator.accountservice.thirdauth.ldap.domain.name");
            ValidatorUtil.checkDomain(basicPara.getDomainName(),
                "validator.accountservice.thirdauth.ldap.domain.name");
            ValidatorUtil.checkParaLength(basicPara.getShortDomainName(),
                "validator.accountservice.thirdauth.ldap.short.domain.name");
        }
        ValidatorUtil.checkNameLength(basicPara.getBaseDn(), "validator.accountservice.thirdauth.ldap.base.dn");
        ValidatorUtil.checkNameLength(basicPara.getUsername(), "validator.accountservice.thirdauth.ldap.username",
            2048);
        // The username must contain '=': "cn=admin,dc=example,dc=com" passes and "admin" fails.
        // The rejected value is logged.
        if (!basicPara.getUsername()
            .contains("=")) {
            // 用户名不合法
            log.error("user name invalid: {}", basicPara.getUsername());
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"validator.accountservice.thirdauth.ldap.username"});
        }
        // A password is required on create, modify and test alike.
        ValidatorUtil.checkNameLength(basicPara.getPassword(), "validator.accountservice.thirdauth.ldap.password");
    }

    /**
     * 校验修改连接参数完整性
     *
     * @param id 参数id
     * @param para 北向创建修改请求参数对象
     * @throws ValidatorException 校验异常
     */
    public static void checkValidModifyConnectPara(String id, ModifyAdOrLdapConnectParaInput para)
        throws ValidatorException {
        // The path id is checked before the body, so a bad id fails even when the body is valid.
        ValidatorUtil.checkNameLength(id, "validator.accountservice.thirdauth.ldap.id");
        ValidatorUtil.checkObjNotNull(para, "MODIFY_AD_OR_LDAP_CONNECT_PARA_INPUT");
        ValidatorUtil.checkObjNotNull(para.getConnectPara(), "CREATE_CONNECT_PARA");

        checkConnectPara(para.getConnectPara());
    }
}
