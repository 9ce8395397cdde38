package com.huawei.secospace.radius.common;

/**
 * Authentication process step definitions
 */
public final class AuthProcessStepConst {
    /**
     * Fixed "&&" for step-step partition
     */
    public static final String STEP_PARTITION_VALUE = "&&";

    /**
     * Fixed "&" inside each step
     */
    public static final String STEP_EQUAL = "&";

    /**
     * Fixed AD return tag
     */
    public static final String STEP_AD_ORIGINAL_RETURN = " AD return: ";
    /**
     * Fixed "%" inside each step
     */
    public static final String SPECIAL_STEP_EQUAL = "%";
    /**
     * flag for distinguish authStep and params
     */
    public static final String PARAM_FLAG = "##";
    /**
     * The received Access-Request and other packets are parsed
     */
    public static final int STEP_RECVPACKET = 501;
    /**
     * Search for eAC in the database based on the IP address of the NAS
     */
    public static final int STEP_FINDDEVICE = 502;
    /**
     * Find no eAC in database based on NAS IP address
     */
    public static final int STEP_NOTFINDLOCALDEVICE = 503;
    /**
     * Need to do a radius proxy
     */
    public static final int STEP_NEEDRADIUSPROXY = 504;
    /**
     * An invalid packet (packet length <20) that discards only and does not reject
     */
    public static final int STEP_INVALIDPACKET = 505;
    /**
     * Discard x packets based on configuration. For example, x is set to 10 and the number of received Access-Request packets from NAS is up to 10
     */
    public static final int STEP_DROPPACKET = 506;
    /**
     * Non-Access-Request packet
     */
    public static final int STEP_ISNOTACCESSREQUEST = 507;
    /**
     * The NAS that does not match the authentication rule sends an Access-Reject message to the terminal
     */
    public static final int STEP_MATCHAUTHRULE = 508;
    /**
     * NAS matching identity source
     */
    public static final int STEP_SELECTIDENTITYSTORE = 509;
    /**
     * Terminal authentication succeeded
     */
    public static final int STEP_SENDACCESSACCEPT = 510;
    /**
     * The terminal authentication fails and the Access-Reject message is sent
     */
    public static final int STEP_SENDACCESSREJECT = 511;
    /**
     * Send Access-Challenge package
     */
    public static final int STEP_SENDACCESSCHALLENGE = 512;
    /**
     * Authentication succeeded
     */
    public static final int STEP_AUTHSUCCESS = 513;
    /**
     * Get the number of fail authorization rules
     */
    public static final int STEP_MATCHAUTHORIZATIONRULE = 514;
    /**
     * The verification of the user name fails. After receiving the user name, the system will not send the Access-Challenge
     */
    public static final int STEP_ACCOUNTVERIFY = 515;
    /**
     * macBypass authentication failed in second mode
     */
    public static final int STEP_MACBYPASS = 516;
    /**
     * PAP authentication failed
     */
    public static final int STEP_PAP = 517;
    /**
     * Failed to get the user name
     */
    public static final int STEP_GETUSERNAMEFAIL = 518;
    /**
     * Failed to get the password
     */
    public static final int STEP_GETPWDFAIL = 519;
    /**
     * Failed to get the rule
     */
    public static final int STEP_GETMATCHRULEFAIL = 522;
    /**
     * CHAP authentication failed
     */
    public static final int STEP_CHAP = 523;
    /**
     * Password verification failed
     */
    public static final int STEP_PASSWORDVERIFY = 524;
    /**
     * CHAP(Portal) authentication failed
     */
    public static final int STEP_CHAP_PORTAL = 525;
    /**
     * CHAP(standard)authentication failed
     */
    public static final int STEP_CHAP_STANDARD = 526;
    /**
     * macportal authentication failed
     */
    public static final int STEP_CHAP_MACPORTAL = 527;
    /**
     * EAP Identity No.Answer
     */
    public static final int STEP_EAP_IDENTITY = 528;
    /**
     * nak response failed
     */
    public static final int STEP_EAP_NAKRESPONSE = 529;
    /**
     * EAP Authentication Process failed
     */
    public static final int STEP_EAP_GENERAL = 530;
    /**
     * Auth failed after AD verify
     */
    public static final int STEP_EAP_ADCOMPUTERNAMEAUTH = 531;
    /**
     * Account not exists
     */
    public static final int STEP_ACCOUNTNOTEXISTS = 532;
    /**
     * continue auth, no specific, judge the account type in next step,
     * the eapType must be get and analysed in this step
     */
    public static final int STEP_AUTHENTICATION_CONTINUE = 533;
    /**
     * Drop current authentication
     */
    public static final int STEP_AUTHENTICATION_DROP = 534;
    /**
     * Reject current authentication
     */
    public static final int STEP_AUTHENTICATION_REJECT = 535;
    /**
     * Anonymity account apply to chosen authrule failed
     */
    public static final int STEP_ACCOUNT_ANONYMOUS = 536;
    /**
     * Not user account failed to apply to chosen
     */
    public static final int STEP_ACCOUNT_NOTUSER = 537;
    /**
     * CHAP verify failed;
     */
    public static final int STEP_CHAP_NOSYNADORLDAP = 538;
    /**
     * Account locked by exceeding the maximum failure count
     */
    public static final int STEP_ACCOUNT_LOCKED = 539;
    /**
     * Account password verify failed
     */
    public static final int STEP_PASSWORDVERIFY_FAILED = 540;
    /**
     * Device license number verification failed
     */
    public static final int STEP_LICENSEVERIFY = 541;
    /**
     * EAP create session failed
     */
    public static final int STEP_EAP_CREATESESSION = 542;
    /**
     * EAP reuse session failed
     */
    public static final int STEP_EAP_REUSESESSION = 543;
    /**
     * EAP-MD5 create challenge failed
     */
    public static final int STEP_EAP_MD5CHALLENGE = 544;
    /**
     * EAP-MD5 create challenge failed, plugin
     */
    public static final int STEP_EAP_MD5CHALLENGE_AGENT = 545;
    /**
     * EAP Protocol failed,parts of procedure
     */
    public static final int STEP_EAPPROTOCOL_SET = 546;
    /**
     * Security and compliance succeeded
     */
    public static final int STEP_SECURITY_COMPLIANCE = 547;
    /**
     * Security and compliance failed
     */
    public static final int STEP_SECURITY_NOT_COMPLIANCE = 548;
    /**
     * successful data
     */
    public static final int STEP_EAP_SUCCESS = 549;
    /**
     * security compliance failed data
     */
    public static final int STEP_EAP_FAILURE = 550;
    /**
     * PEAP start
     */
    public static final int STEP_EAP_PEAPSTART = 551;
    /**
     * TLS handshake process is normal data
     */
    public static final int STEP_EAP_PROCESSTLSCLIENTHELLO = 552;

    /**
     * EAP TLS negotiation
     */
    public static final int STEP_EAP_PROCESSTLSNEGO = 553;

    /**
     * TLS process failed
     */
    public static final int STEP_EAP_PROCESSTLSFINISHPEAPV0NULL = 554;

    /**
     * create peap session failed
     */
    public static final int STEP_EAP_PROCESSTLSFINISHPEAPV1V2NULL = 555;

    /**
     * inner war data
     */
    public static final int STEP_EAP_PROCESSPEAPV0PHASE2MESSAGE = 556;

    /**
     * peap v1 v2 protocol failed
     */
    public static final int STEP_EAP_PROCESSPEAPV1V2PHASE2MESSAGE = 557;

    /**
     * peapv0 status attribute
     */
    public static final int STEP_EAP_PROCESSPEAPV0RESULTTLVRESPONSE = 558;

    /**
     * Inner eap protocol failed,parts of procedure
     */
    public static final int STEP_INNEREAPPROTOCOL_SET = 560;

    /**
     * EAP-GTC verification failed after completing the two-stage authentication protocol
     */
    public static final int STEP_ACCOUNTVERIFY_GTC = 561;

    /**
     * PEAP的MSCHAPV2培训失败
     */
    public static final int STEP_ACCOUNTVERIFY_MSCHAPV2 = 562;

    /**
     * EAP-Portal CHAP authentication failed, password check failed
     */
    public static final int STEP_ACCOUNTVERIFY_PORTALCHAP = 563;

    /**
     * EAP-Standard CHAP/PAP检查未通过
     */
    public static final int STEP_ACCOUNTVERIFY_STANDARDCHAP = 564;

    /**
     * Standard PAP authentication failed, password check failed
     */
    public static final int STEP_ACCOUNTVERIFY_STARDANDPAP = 565;

    /**
     * MD5 authentication check failed
     */
    public static final int STEP_ACCOUNTVERIFY_MD5 = 566;

    /**
     * Fast reconnect failed
     */
    public static final int STEP_FASTRECONNECTION = 567;

    /**
     * GTC protocol failed
     */
    public static final int STEP_EAP_GTCREQUEST = 568;

    /**
     * process mschapv2 handshake phase success
     */
    public static final int STEP_EAP_PROCESSMSCHAPV2CHALLENGERESPONSE = 569;

    /**
     * after complete mschapv2's eap authentication, check the connect result failed
     */
    public static final int STEP_EAP_PROCESSMSCHAPV2RESULTRESPONSE = 570;

    /**
     * process the second request success at TLS protocol
     */
    public static final int STEP_EAP_TLSSTART = 571;

    /**
     * TLS protocol authentication failed at client after client send the certificate
     */
    public static final int STEP_ACCOUNTVERIFY_TLS = 572;

    /**
     * TLS protocol negotiated server finished failure
     */
    public static final int STEP_EAP_PROCESSTLSNEGOFINISHED = 573;

    /**
     * After successful completion of TLS authentication, the encryption channel failed to be created
     */
    public static final int STEP_EAP_PROCESSTLSSECURITYRESULT = 574;

    /**
     * Verify the client certificate failure
     */
    public static final int STEP_EAP_VERIFYPEERCERTIFICATE = 575;

    /**
     * certificate authentication succeeded：EAP-TLS
     */
    public static final int STEP_ACCOUNTVERIFY_PASS = 576;

    /**
     * processttlev0 phase 2 message fails due to td return failure: EAP-TTLS
     */
    public static final int STEP_EAP_PROCESSTTLSV0PHASE2MESSAGE = 577;

    /**
     * ttls phase 2 via pap fails: EAP-TTLS
     */
    public static final int STEP_EAP_PROCESSPHASE2PAPMETHOD = 578;

    /**
     * ttls phas2 via eap fails: EAP-TTLS
     */
    public static final int STEP_EAP_PROCESSPHASE2EAPMETHOD = 579;

    /**
     * build inner packet data into packet data failed
     */
    public static final int STEP_EAP_BUILDFORSENDMESSAGENOEAPTLSHEAD = 580;

    /**
     * response phase2 stage5 fail:EAP-TTLS
     */
    public static final int STEP_EAP_INNERDONE = 581;

    /**
     * response phase2 stage6 fail:EAP-TTLS
     */
    public static final int STEP_EAP_TTLSSTART = 582;

    /**
     * The protocol failure within PEAP.mainly use for peapv0
     */
    public static final int STEP_EAPPROTOCOL_PEAP = 584;

    /**
     * The protocol failure within MSCHAPV2
     */
    public static final int STEP_EAPPROTOCOL_MSCHAPV2 = 585;

    /**
     * The protocol failure within TLS
     */
    public static final int STEP_EAPPROTOCOL_TLS = 586;

    /**
     * The omitted TLS protocol within the negotiation phase failed
     */
    public static final int STEP_EAPPROTOCOL_SPECIALTLS = 587;

    /**
     * The omitted PEAP protocol within the negotiation phase failed
     */
    public static final int STEP_EAPPROTOCOL_SPECIALPEAP = 588;

    /**
     * The protocol failure within GTC
     */
    public static final int STEP_EAPPROTOCOL_GTC = 589;

    /**
     * The failure within TTLS
     */
    public static final int STEP_EAPPROTOCOL_TTLS = 590;

    /**
     * Local account password verify failure
     */
    public static final int STEP_LOCALPWDVERIFY = 591;

    /**
     * Active directory password verify failure
     */
    public static final int STEP_ADPWDVERIFY = 592;

    /**
     * LDAP password verify, plain password
     */
    public static final int STEP_LDAPPWD_NONE_VERIFY = 5921;

    /**
     * LDAP password verify, MD4 password
     */
    public static final int STEP_LDAPPWD_MD4_VERIFY = 5922;

    /**
     * Active directory password verify failure
     */
    public static final int STEP_ADHOSTPWDVERIFY = 593;

    /**
     * Computer name verify failure
     */
    public static final int STEP_SPEEDACCOUNTAUTH = 594;

    /**
     * Multi account password verify failed
     */
    public static final int STEP_PASSWORDVERIFY_MULTI = 595;

    /**
     * Local account authentication
     */
    public static final int STEP_LOACLAUTH = 596;

    /**
     * External disk account go sync up with authentication
     */
    public static final int STEP_SYNAUTH = 597;

    /**
     * External disk account don't go sync up with authentication
     */
    public static final int STEP_NOSYNAUTH = 598;

    /**
     * External account go LDAP account search before authentication process
     */
    public static final int STEP_LDAPSEARCH = 5923;

    /**
     * External account go extensible group search before authentication process
     */
    public static final int STEP_EXTGRPSEARCH = 5924;

    /**
     * Token password verify failure
     */
    public static final int STEP_TOKENPWDVERIFY = 599;

    /**
     * Session resume failure
     */
    public static final int STEP_SESSIONRESUME = 600;

    /**
     * TLS protocol negotiated finished failure
     */
    public static final int STEP_EAP_TLS_FINISHED = 601;

    /**
     * TTLS protocol authentication failed at client after client send the certificate
     */
    public static final int STEP_ACCOUNTVERIFY_TTLS = 602;

    /**
     * portal mac auth failed
     */
    public static final int STEP_PORTALMACAUTH = 603;

    /**
     * get radius response fail in the first step of mschapv2
     */
    public static final int STEP_MSCHAPV2_GETPWDINFO = 604;

    /**
     * create ead peap engine failed
     */
    public static final int STEP_EAP_CREATEEAPPEAPENGINE = 605;

    /**
     * no eaptype
     */
    public static final int STEP_EAP_IDENTITY_INNER = 606;

    /**
     * get nak fail
     */
    public static final int STEP_EAP_NAKRESPONSE_INNER = 607;

    /**
     * inner general fail
     */
    public static final int STEP_EAP_GENERAL_INNER = 608;

    /**
     * tls process and handshake fail
     */
    public static final int STEP_EAP_PROCESSTLSNULL = 609;

    /**
     * tls pack box is empty
     */
    public static final int STEP_EAP_BUILDTLSNULL = 610;

    /**
     * TLS establish an encrypted channel failed after the certificate is authenticated.
     */
    public static final int STEP_EAP_TLS_SERVERHELLO = 611;

    /**
     * Authentication Rule Verification Failed，ean type relative
     */
    public static final int STEP_EAP_AUTHENTIATIONRULEVERIFY = 612;

    /**
     * build failed on phase first step mschapv2
     */
    public static final int STEP_EAP_BUILDTLV = 613;

    /**
     * not find datasource
     */
    public static final int STEP_NOTFINDDATASOURCE = 614;

    /**
     * inner eap auth failed,maily use in PEAP MSCHAPV2
     */
    public static final int STEP_INNERAUTHFAILED = 615;

    /**
     * receive a radius proxy req for forward
     */
    public static final int STEP_PROXY_REQUEST = 616;

    /**
     * receive the proxy  message from other iSAC
     */
    public static final int STEP_PROXY_RESPONSE = 617;

    /**
     * create a proxy session
     */
    public static final int STEP_PROXY_CREATEPROXYSESSION = 618;

    /**
     * send proxy req to other iSAC
     */
    public static final int STEP_PROXY_SENDREQUEST = 619;

    /**
     * send responseto nac issues
     */
    public static final int STEP_EAP_SENDRESPONSE = 620;

    /**
     * ad password check fails(mainly peap)
     */
    public static final int STEP_EAP_ADVERIFYERROR = 621;

    /**
     * Certificate Association Matching
     */
    public static final int STEP_MATCHCERTS = 623;

    /**
     * certification for CN
     */
    public static final int CERTIFICATE_ACCOUNT = 624;

    /**
     * certification for template name
     */
    public static final int CERTIFICATE_TEMPLATE_NAME = 626;

    /**
     * Certificate association
     */
    public static final int ROOTCERTIFICATE_ID = 627;

    /**
     * The packet is send successfully. it is need the validate code.
     */
    public static final int STEP_SEND_VALIDATECODE_SUCCESS = 636;

    /**
     * PAP create session failed
     */
    public static final int STEP_PAP_CREATESESSION = 637;

    /**
     * PAP reuse session failed
     */
    public static final int STEP_PAP_REUSESESSION = 638;

    /**
     * PAP processChallengeResponse failed
     */
    public static final int STEP_PAP_PROCESS_CHALLENGE_RESPONSE = 639;

    /**
     * Dynamic verification code verification, some scenarios have fixed passwords and dynamic password codes.
     * If the conditions are met, the verification will be performed
     */
    public static final int STEP_DYNAMIC_VALIDATECODE_VERIFY = 640;

    /**
     * The validate code is passed before the verification of the password
     */
    public static final int STEP_DYNAMIC_VALIDATECODE_VERIFY_PASSED = 641;

    /**
     * MAC Portal authentication fails
     */
    public static final int STEP_PORTAL_MAC_AUTH = 650;

    /**
     * Mobile terminal begin
     */
    public static final int STEP_MOBILE_TERMINAL = 700;

    /**
     * Mobile terminal info verify
     */
    public static final int STEP_MOBILE_TERMINAL_INFO_VERIFY = 701;

    /**
     * Mobile terminal user password verify
     */
    public static final int STEP_MOBILE_TERMINAL_USER_PASSWORD_VERIFY = 702;

    /**
     * Mobile terminal not exists
     */
    public static final int STEP_MOBILE_TERMINAL_NOT_EXIST = 703;

    /**
     * Mobile terminal identity auth fail
     */
    public static final int STEP_MOBILE_TERMINAL_IDENTITY_AUTH_FAIL = 704;

    /**
     * Mobile access param verify fail
     */
    public static final int STEP_MOBILE_TERMINAL_ACCESS_PARAM_VERIFY = 705;

    /**
     * Radius cert scale
     */
    public static final int STEP_RADIUS_CERT_SCALE = 706;

    /**
     * coa for kick out user
     */
    public static final int USE_COA = 707;

    /**
     * account inconsistent check fail
     */
    public static final int ACCOUNT_INCONSISTENT = 708;

    /**
     * mac bypass enable mac password step
     */
    public static final int STEP_MACBYPASS_ENABLE_MAC_PASSWORD = 709;

    /**
     * auth Server for auth,just for record report
     */
    public static final int STEP_AUTH_SERVER = 711;

    /**
     * timeout error code(after ad)
     */
    public static final int RADIUS_AUTH_ERROR_CODE_TIMEOUT_PROCESS_STEP = 199;

    /**
     * Peap handshake timeout (ad before timeout)
     */
    public static final int RADIUS_AUTH_ERROR_CODE_PEAP_SSLEXCEPTION_ERROR_PROCESS_STEP = 201;

    /**
     * error code when access and tls authenticaton
     */
    public static final int RADIUS_AUTH_ERROR_CODE_TIMEOUT_TERMINAL = 650;

    /**
     * timeout error code(ad、third、http failed)
     */
    public static final int RADIUS_AUTH_ERROR_CODE_TIMEOUT_THIRD = 651;

    /**
     * error code when ad connection failed
     */
    public static final int RADIUS_AUTH_ERROR_CODE_SYSTEMEXCEPTION_HTTP = 652;

    /**
     * error code when local authentication failed
     */
    public static final int RADIUS_AUTH_ERROR_CODE_SYSTEMEXCEPTION_LOCAL = 653;

    /**
     * error code when ldap authentication failed
     */
    public static final int RADIUS_AUTH_ERROR_CODE_SYSTEMEXCEPTION_LDAP = 654;

    /**
     * tls handshake failed
     */
    public static final int RADIUS_AUTH_ERROR_CODE_PEAP_SSLEXCEPTION_TLS = 656;


    /**
     * Mac approval success
     */
    public static final int STEP_MAC_APPROVAL_SUCCESS = 660;

    /**
     * Mac approval fail
     */
    public static final int STEP_MAC_APPROVAL_FAIL = 661;

    /**
     * third radius response with extend attribute
     */
    public static final int STEP_THIRD_RADIUS_RESPONSE_ATTR = 800;

    /**
     * Holds constants only and is never instantiated. Step values are not all unique:
     * STEP_PORTAL_MAC_AUTH and RADIUS_AUTH_ERROR_CODE_TIMEOUT_TERMINAL are both 650, so a
     * comparison against one also matches the other. The codes 5921 to 5924 sit beside 592,
     * outside the three-digit range. STEP_PARTITION_VALUE "&&" contains STEP_EQUAL "&", so a step
     * string must be split on "&&" before it is split on "&".
     */
    private AuthProcessStepConst() {

    }
}
