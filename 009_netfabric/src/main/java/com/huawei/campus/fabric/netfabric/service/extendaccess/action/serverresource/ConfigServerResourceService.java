/*
 * Reacts to changed server profiles for one device by finding the stored RADIUS, portal and backup
 * portal servers whose VPN instance differs from the request. It pushes a rebuilt
 * security-access-management payload to the device and writes the new VPN instance and source
 * interface back to the database. run() validates the input and takes an advisory lock for the
 * device. It then builds the anyrpc inputs via buildAnyrpcInput, refreshInputs,
 * buildAnyRpcForDevice and updateDbForServerChange, records target node ids in deviceIds, and
 * sends the RPCs. precommit, commit and rollback send one RPC per id in deviceIds using gid, so
 * they depend on run() having set both fields first.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.action.serverresource;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchPortalServer;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchRadiusServer;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.impl.MgrSecuAccNetConfigDao;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchAdvisoryLockType;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchHandlerTool;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchNetSecurityAccessAnyRpcInput;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.mgr.server.model.rev190227.ServerProfileInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.mgr.server.model.rev190227.server.profile.info.ServerProfiles;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcAaaPortalServerBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcPortalAccessProfileTempBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcRadiusAuthorizationServerBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcRadiusServerTemplateBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ProfileParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.sec.ne.config.action.rev180329.DeploySecurityAccessManagementInputBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ConfigServerResourceService class is used to update server infomation for device
 *
 */
public class ConfigServerResourceService extends CommonAsynAction {
    /**
     * Passed to the base constructor and to every CommonTransform, so all phases of this action
     * report under the same step name.
     */
    private static final String CONFIG_SERVER_RESOURCE_STEP = "config-server-resource-service-step";

    /**
     * Service name placed in the anyrpc parameters and in every precommit, commit and rollback
     * input, so all phases address the same service on the device.
     */
    private static final String MGR_SERVICE_NAME = "sec_acc_mgt";

    /**
     * Qualified name of the deploy-security-access-management RPC, written as the namespace and
     * revision in parentheses followed by the local name; sent as the anyrpc qName.
     */
    private static final String MGR_QNAME =
            "(urn:huawei:yang:huawei-campus-iapi-dal-sec-ne-config-action?revision=2018-03-29)"
                    + "deploy-security-access-management";

    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigServerResourceService.class);

    /**
     * Module class name set on every precommit, commit and rollback input built by
     * buildInputAnything.
     */
    private static final String DEFAULT_MODULE = "aaa";

    /**
     * Also a case label in buildInputAnything, so renaming it changes which branch precommit()
     * reaches.
     */
    private static final String CHAR_PRECOMMIT = "precommit";

    /**
     * Also a case label in buildInputAnything, so renaming it changes which branch commit()
     * reaches.
     */
    private static final String CHAR_COMMIT = "commit";

    private static final long serialVersionUID = -4496816553197851354L;

    /**
     * Captured in run() and reused by buildInputAnything for the later phases; it stays null until
     * run() reaches the getGid call.
     */
    private String gid;

    /**
     * this set for commit all device that deploy the same config
     */
    private Set<String> deviceIds = new HashSet<>();


    /**
     * constructor
     */
    public ConfigServerResourceService()
    {
        // Registers this action under the shared step name with CommonAsynAction.
        super(CONFIG_SERVER_RESOURCE_STEP);
    }

    /**
     * @return
     * success return CommonRuleToken.SUCCESS
     * fail return CommonRuleToken.FAIL
     * @throws BaseException
     */
    @Override
    public ActionRet<CommonRuleToken> run() throws BaseException {
        // The cast assumes the action input is a ServerProfileInfo; any other type raises
        // ClassCastException here.
        ServerProfileInfo serverProfileInfo = (ServerProfileInfo) getInput();
        // A missing tenant or device id, or an empty server profile list, returns FAIL before any
        // lock is taken or the database is read.
        if (null == serverProfileInfo || null == serverProfileInfo.getTenantId()
                || null == serverProfileInfo.getDeviceId() || CollectionUtil
                .isCollectionEmpty(serverProfileInfo.getServerProfiles()))
        {
            LOGGER.info("server resource failed,");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.FAIL);
        }
        // Kept in the field so the commit-phase inputs carry the same gid as the anyrpc sent here.
        gid = getGid();
        MgrSecuAccNetConfigDao dao = new MgrSecuAccNetConfigDao(gid);



        String deviceId = serverProfileInfo.getDeviceId();
        // The lock key is the lock type plus the device id's hashCode, so two device ids with
        // equal hash codes also wait on each other.
        dao.getAdvisoryLock(MgrOrchAdvisoryLockType.MGRORCHSECUACCLOCKTYPE.getValue(), deviceId.hashCode());



        CommonTransform transform = new CommonTransform(CONFIG_SERVER_RESOURCE_STEP);
        // Returns either no input or one input; with none, the loop below sends nothing and run()
        // still reports SUCCESS.
        List<AnyrpcInput> anyrpcInputs = buildAnyrpcInput(serverProfileInfo, dao);



        // Only non-null node ids are recorded; the set keeps one entry per device, which later
        // becomes one precommit, commit or rollback each.
        for (AnyrpcInput input : anyrpcInputs) {
            if (null != input && null != input.getNodeId()) {
                deviceIds.add(input.getNodeId());
            }


        }


        for (AnyrpcInput input : anyrpcInputs) {
            // Each input is sent as an anyrpc call through the base class with the shared
            // transform and a timeout argument of 600000.
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc", input, transform,
                    600000L);
        }
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }



    @Override
    public ActionRet<CommonRuleToken> precommit() throws BaseException {
        // buildInputAnything builds a fresh list on every call. It always returns an ArrayList, so
        // the type check holds and the second call supplies the elements.
        List<PrecommitInput> inputs = new ArrayList<>();
        if (buildInputAnything(CHAR_PRECOMMIT) instanceof ArrayList) {
            for (Object ob : buildInputAnything(CHAR_PRECOMMIT)) {
                inputs.add((PrecommitInput) ob);
            }
        }

        CommonTransform transform = new CommonTransform(CONFIG_SERVER_RESOURCE_STEP);

        // One precommit per recorded device; an empty deviceIds sends nothing and still returns
        // SUCCESS.
        for (PrecommitInput input : inputs) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "precommit", input, transform,
                    600000L);
        }
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> commit() throws BaseException {

        // Same two-call pattern as precommit, producing CommitInput objects from deviceIds.
        List<CommitInput> inputs = new ArrayList<>();
        if (buildInputAnything(CHAR_COMMIT) instanceof ArrayList) {
            for (Object ob : buildInputAnything(CHAR_COMMIT)) {
                inputs.add((CommitInput) ob);
            }
        }

        CommonTransform transform = new CommonTransform(CONFIG_SERVER_RESOURCE_STEP);
        // One commit per recorded device, in the set's iteration order, which HashSet does not
        // fix.
        for (CommitInput input : inputs) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "commit", input, transform,
                    600000L);
        }

        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> rollback() throws BaseException {
        // The unchecked cast relies on the rollback branch of buildInputAnything returning only
        // RollbackInput objects.
        List<RollbackInput> inputs = (List<RollbackInput>) buildInputAnything("rollback");
        CommonTransform transform = new CommonTransform(CONFIG_SERVER_RESOURCE_STEP);
        // Only RPCs are sent here; the database entity updated during run() is not restored by
        // this method.
        for (RollbackInput input : inputs) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "rollback", input, transform,
                    600000L);
        }
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }


    @Override
    protected String getComponentName() {
        String componentName = "netfabric-cmpt";
        return componentName;
    }

    private List<AnyrpcInput> buildAnyrpcInput(ServerProfileInfo serverProfileInfo, MgrSecuAccNetConfigDao dao)
            throws BaseException {
        List<AnyrpcInput> inputs = new ArrayList<>();


        // Only the first returned entity is used, since the query is made with a single device id.
        List<MgrSecuAccNetConfigEntity> dbExistConfig = dao
                .queryAuthProfileByDeviceIds(Arrays.asList(serverProfileInfo.getDeviceId()));
        if (CollectionUtil.isCollectionEmpty(dbExistConfig)) {
            // Clears any ids left from an earlier run so the later phases send nothing for a
            // device without stored configuration.
            deviceIds = new HashSet<>();
            LOGGER.info("device {} no need to config,skip...", serverProfileInfo.getDeviceId());
            return inputs;
        }
        MgrSecuAccNetConfigEntity dbExistDevConfig = dbExistConfig.get(0);
        LOGGER.info("db Exit Device Config is {}", dbExistDevConfig);



        // Without stored auth profiles there is nothing to re-point, so an empty list is returned
        // and the database is left unchanged.
        if (null == dbExistDevConfig.getAuthProfile() || CollectionUtil
                .isCollectionEmpty(dbExistDevConfig.getAuthProfile().getAuthProfiles())) {
            return inputs;

        } else {



            inputs = refreshInputs(serverProfileInfo, dao, dbExistDevConfig);

        }
        return inputs;
    }

    private List<AnyrpcInput> refreshInputs(ServerProfileInfo serverProfileInfo, MgrSecuAccNetConfigDao dao,
                                            MgrSecuAccNetConfigEntity dbExistDevConfig) throws BaseException {


        List<AnyrpcInput> inputs;

        // Keyed by profile id; with duplicate ids, the first profile is kept, e.g. two entries
        // with id s1 keep the earlier one.
        Map<String, ServerProfiles> changedServerIdMapVpn = serverProfileInfo.getServerProfiles().stream().collect(
                Collectors
                        .toMap(ServerProfiles::getProfileId, Function.identity(), (oldValue, newValue) -> oldValue));
        LOGGER.info("Changed server are {}", changedServerIdMapVpn);

        // Requested VPN names from all changed profiles, used to catch stored servers that
        // currently sit in one of those VPNs.
        Set<String> vpnNames = changedServerIdMapVpn.values().stream().map(val -> val.getVpnInstanceName())
                .collect(Collectors.toSet());

        // A stored RADIUS server is a candidate if its id was requested or its current VPN is
        // among the requested names. It is kept only if the requested VPN for its id differs from
        // the stored one. Example: stored r1 in vpnA with request r1 to vpnB is selected, and with
        // request r1 to vpnA it is skipped. With only s2 to vpnA requested, r1 matches by name,
        // its mapped name is null, and it is selected. Results are keyed by RADIUS id, and the
        // first profile wins.
        Map<String, MgrOrchRadiusServer> needToChangedRadius = dbExistDevConfig.getAuthProfile().getAuthProfiles()
                .stream().filter(val -> null != val && null != val.getRadiusServer() && (changedServerIdMapVpn
                        .keySet().contains(val.getRadiusServer().getId()) || vpnNames.contains(val.getRadiusServer()
                        .getVpnInstanceName()))).filter(val -> {
                    String mapeName = null == changedServerIdMapVpn.get(val.getRadiusServer().getId()) ? null
                            : changedServerIdMapVpn.get(val.getRadiusServer().getId()).getVpnInstanceName();
                    String dbName = val.getRadiusServer().getVpnInstanceName();
                    return !StringUtil.equal(mapeName, dbName);
                }).collect(Collectors.toMap(val -> val.getRadiusServer().getId(), val -> val.getRadiusServer(),
                        (oldValue, newValue) -> oldValue));


        LOGGER.info("need to changed radius is {}", needToChangedRadius);


        // Applies the same selection rule to primary and backup portal servers and merges both
        // into one map.
        Map<String, MgrOrchPortalServer> needToChangedPortal = getChangedPortalServerMap(dbExistDevConfig,
                changedServerIdMapVpn, vpnNames);



        LOGGER.info("need to changed portal is {}", needToChangedPortal);

        // When nothing differs, an empty list is returned and neither the device nor the database
        // is touched.
        if (CollectionUtil.isMapEmpty(needToChangedPortal) && CollectionUtil.isMapEmpty(needToChangedRadius)) {
            LOGGER.info("no need to change for radius or portal");
            return new ArrayList<>();
        }


        // The payload is built before the entity is modified, because the selected server objects
        // come from the same entity that updateDbForServerChange edits next.
        inputs = buildAnyRpcForDevice(changedServerIdMapVpn, needToChangedRadius, needToChangedPortal,
                dbExistDevConfig, serverProfileInfo.getDeviceId());


        // The database is written inside run(), before the anyrpc is sent and before any commit
        // phase.
        updateDbForServerChange(dbExistDevConfig, needToChangedRadius, needToChangedPortal, changedServerIdMapVpn,
                dao);



        return inputs;
    }

    private Map<String, MgrOrchPortalServer> getChangedPortalServerMap(MgrSecuAccNetConfigEntity dbExistDevConfig,
                                                                       Map<String, ServerProfiles> changedServerIdMapVpn,
                                                                       Set<String> vpnNames) {
        // Primary and backup portals share one map keyed by portal server id. putIfAbsent keeps
        // the primary entry when a backup has the same id, because primaries are processed first.
        Map<String, MgrOrchPortalServer> portalIdMapPortal = new HashMap<>();

        dbExistDevConfig.getAuthProfile().getAuthProfiles().stream().filter(
                val -> null != val && null != val.getPortalServer() && (changedServerIdMapVpn.keySet()
                        .contains(val.getPortalServer().getPortalServerId()) || vpnNames
                        .contains(val.getPortalServer().getVpnInstanceName()))).filter(val -> {
                    String mapName = null == changedServerIdMapVpn.get(val.getPortalServer().getPortalServerId()) ? null
                            : changedServerIdMapVpn.get(val.getPortalServer().getPortalServerId()).getVpnInstanceName();
                    String dbName = val.getPortalServer().getVpnInstanceName();
                    return !StringUtil.equal(mapName, dbName);
                }).forEach(val -> {
                    MgrOrchPortalServer server = portalIdMapPortal
                            .putIfAbsent(val.getPortalServer().getPortalServerId(), val.getPortalServer());
                }
        );

        // Second pass over backup portal servers, using the same id-or-VPN candidate test and the
        // same differs-from-request filter.
        dbExistDevConfig.getAuthProfile().getAuthProfiles().stream().filter(val -> null != val && null != val
                .getBackUpPortalServer() && (changedServerIdMapVpn.keySet()
                        .contains(val.getBackUpPortalServer().getPortalServerId()) || vpnNames
                        .contains(val.getBackUpPortalServer().getVpnInstanceName()))).filter(val -> {
                    String mapName = null == changedServerIdMapVpn
                            .get(val.getBackUpPortalServer().getPortalServerId()) ? null
                            : changedServerIdMapVpn.get(val.getBackUpPortalServer().getPortalServerId())
                                    .getVpnInstanceName();
                    String dbName = val.getBackUpPortalServer().getVpnInstanceName();
                    return !StringUtil.equal(mapName, dbName);
                }).forEach(val -> {
                    MgrOrchPortalServer server = portalIdMapPortal
                            .putIfAbsent(val.getBackUpPortalServer().getPortalServerId(), val.getBackUpPortalServer());
                });
        return portalIdMapPortal;
    }

    private void updateDbForServerChange(MgrSecuAccNetConfigEntity dbExistDevConfig,
                                         Map<String, MgrOrchRadiusServer> needToChangedRadius,
                                         Map<String, MgrOrchPortalServer> needToChangedPortal,
                                         Map<String, ServerProfiles> changedServerIdMapVpn,
                                         MgrSecuAccNetConfigDao dao) throws BaseException {


        // Radius, primary portal and backup portal entries are updated only when selected above.
        dbExistDevConfig.getAuthProfile().getAuthProfiles().forEach(val -> {

            // Matching is by server id, so every profile that uses a selected RADIUS id is
            // updated, even though the map holds only one server object per id.
            if (null != val.getRadiusServer() && needToChangedRadius.containsKey(val.getRadiusServer().getId())) {
                updateDbForRadiusChange(val, changedServerIdMapVpn);
            }


            if (null != val.getPortalServer() && needToChangedPortal
                    .containsKey(val.getPortalServer().getPortalServerId())) {
                updateDbForPortalChange(val, changedServerIdMapVpn);
            }


            if (null != val.getBackUpPortalServer() && needToChangedPortal
                    .containsKey(val.getBackUpPortalServer().getPortalServerId())) {


                updateDbForBackPortolServer(val, changedServerIdMapVpn);

            }

        });

        LOGGER.info("update db is {}", dbExistDevConfig);
        // A single update persists the whole entity, including all profile changes made above.
        dao.update(dbExistDevConfig);
    }

    private void updateDbForBackPortolServer(MgrOrchAuthenProfile val,
                                             Map<String, ServerProfiles> changedServerIdMapVpn) {
        // Values are looked up by the backup portal id. If the server was selected only by VPN
        // name match, its id is absent from the request, and both VPN and source interface become
        // null.
        val.getBackUpPortalServer().setVpnInstanceName(null == changedServerIdMapVpn.get(
                val.getBackUpPortalServer().getPortalServerId()) ? null : changedServerIdMapVpn
                .get(val.getBackUpPortalServer().getPortalServerId()).getVpnInstanceName());

        val.getBackUpPortalServer().setSourceInterface(
                null == changedServerIdMapVpn.get(val.getBackUpPortalServer().getPortalServerId()) ? null
                        : changedServerIdMapVpn.get(val.getBackUpPortalServer().getPortalServerId())
                                .getSourceInterface());
    }

    private void updateDbForRadiusChange(MgrOrchAuthenProfile val,
                                         Map<String, ServerProfiles> changedServerIdMapVpn) {
        // Same lookup by RADIUS id: a server selected only through VPN name match gets a null VPN
        // and a null source interface.
        val.getRadiusServer().setVpnInstanceName(
                null == changedServerIdMapVpn.get(val.getRadiusServer().getId()) ? null : changedServerIdMapVpn
                        .get(val.getRadiusServer().getId()).getVpnInstanceName());
        val.getRadiusServer().setSourceInterface(
                null == changedServerIdMapVpn.get(val.getRadiusServer().getId()) ? null
                        : changedServerIdMapVpn.get(val.getRadiusServer().getId()).getSourceInterface());
        // Authorization servers are updated only when the list is non-empty and its first entry
        // has author mode 0. All entries then copy the RADIUS server's requested VPN and source
        // interface.
        if (!CollectionUtil.isCollectionEmpty(val.getAuthorServers()) && val.getAuthorServers().get(0).getAuthorMode()
                == 0) {
            val.getAuthorServers().forEach(author -> {
                author.setVpnInstanceName(
                        null == changedServerIdMapVpn.get(val.getRadiusServer().getId()) ? null
                                : changedServerIdMapVpn.get(val.getRadiusServer().getId()).getVpnInstanceName());
                author.setSourceInterface(
                        null == changedServerIdMapVpn.get(val.getRadiusServer().getId()) ? null
                                : changedServerIdMapVpn.get(val.getRadiusServer().getId()).getSourceInterface());
            });
        }
    }

    private void updateDbForPortalChange(MgrOrchAuthenProfile val,
                                         Map<String, ServerProfiles> changedServerIdMapVpn) {

        // Primary portal VPN and source interface come from the request by portal id, or become
        // null when that id was not requested.
        val.getPortalServer().setVpnInstanceName(
                null == changedServerIdMapVpn.get(val.getPortalServer().getPortalServerId()) ? null
                        : changedServerIdMapVpn.get(val.getPortalServer().getPortalServerId())
                                .getVpnInstanceName());
        val.getPortalServer().setSourceInterface(
                null == changedServerIdMapVpn.get(val.getPortalServer().getPortalServerId()) ? null
                        : changedServerIdMapVpn.get(val.getPortalServer().getPortalServerId())
                                .getSourceInterface());
    }

    private List<AnyrpcInput> buildAnyRpcForDevice(Map<String, ServerProfiles> changedServerIdMapVpn,
                                                   Map<String, MgrOrchRadiusServer> needToChangedRadius,
                                                   Map<String, MgrOrchPortalServer> needToChangedPortal,
                                                   MgrSecuAccNetConfigEntity mgrSecuAccNetConfigEntity,
                                                   String deviceId) {

        List<AnyrpcInput> inputs = new ArrayList<>();



        // Each builder stays null unless its server map is non-empty, and a null builder leaves
        // the matching payload field null.
        AcRadiusServerTemplateBuilder acRadiusServerTemplateBuilder = null;
        AcRadiusAuthorizationServerBuilder acRadiusAuthorizationServerBuilder = null;
        AcAaaPortalServerBuilder acAaaPortalServerBuilder = null;
        AcPortalAccessProfileTempBuilder accessProfileTempBuilder = null;


        // The helper fills the portal server and portal access profile builders from the selected
        // portals and the request.
        if (!(CollectionUtil.isMapEmpty(needToChangedPortal))) {
            acAaaPortalServerBuilder = new AcAaaPortalServerBuilder();
            accessProfileTempBuilder = new AcPortalAccessProfileTempBuilder();
            replacePortal(needToChangedPortal, acAaaPortalServerBuilder, accessProfileTempBuilder,
                    changedServerIdMapVpn,mgrSecuAccNetConfigEntity);

        }
        // The helper fills the RADIUS template and authorization server builders from the selected
        // RADIUS servers and the request.
        if (!(CollectionUtil.isMapEmpty(needToChangedRadius))) {
            acRadiusServerTemplateBuilder = new AcRadiusServerTemplateBuilder();
            acRadiusAuthorizationServerBuilder = new AcRadiusAuthorizationServerBuilder();
            replaceRadius(needToChangedRadius, acRadiusServerTemplateBuilder,
                    acRadiusAuthorizationServerBuilder, changedServerIdMapVpn,mgrSecuAccNetConfigEntity);
        }



        SecAccMgtParamBuilder secAccMgtParamBuilder = new SecAccMgtParamBuilder();
        ProfileParamBuilder profileParamBuilder = new ProfileParamBuilder();
        // Profile parameters carry the base-class gid and the device id as NE id, with no service
        // id.
        profileParamBuilder.setGtId(getGid());
        profileParamBuilder.setNeId(deviceId);
        profileParamBuilder.setServiceId(null);
        secAccMgtParamBuilder.setProfileParam(profileParamBuilder.build());
        // The control point flag is true exactly when the stored entity has a CapWap controller.
        secAccMgtParamBuilder.setControlPoint(null != mgrSecuAccNetConfigEntity.getCapWapController());
        secAccMgtParamBuilder.setAcAaaPortalServer(
                null == acAaaPortalServerBuilder ? null : acAaaPortalServerBuilder.build());
        secAccMgtParamBuilder.setAcPortalAccessProfileTemp(
                null == accessProfileTempBuilder ? null : accessProfileTempBuilder.build());
        secAccMgtParamBuilder.setAcRadiusServerTemplate(
                null == acRadiusServerTemplateBuilder ? null : acRadiusServerTemplateBuilder.build());
        secAccMgtParamBuilder.setAcRadiusAuthorizationServer(
                null == acRadiusAuthorizationServerBuilder ? null : acRadiusAuthorizationServerBuilder.build());
        DeploySecurityAccessManagementInputBuilder inputBuilder = new DeploySecurityAccessManagementInputBuilder();
        inputBuilder.setSecAccMgtParam(secAccMgtParamBuilder.build());
        // Exactly one anyrpc input is produced per call, so run() sends at most one anyrpc for the
        // device.
        MgrOrchNetSecurityAccessAnyRpcInput anyRpcInputParameter = new MgrOrchNetSecurityAccessAnyRpcInput();
        anyRpcInputParameter.setDeviceId(deviceId);
        anyRpcInputParameter.setqName(MGR_QNAME);
        anyRpcInputParameter.setRpcGId(getGid());
        anyRpcInputParameter.setService(MGR_SERVICE_NAME);
        anyRpcInputParameter.setServiceId(serviceId);
        inputs.add(MgrOrchHandlerTool.getMgrAnyrpcInput(anyRpcInputParameter, inputBuilder.build()));

        return inputs;
    }

    private List<?> buildInputAnything(String str) {

        // Each recognised phase name yields one input per device in deviceIds, carrying gid,
        // service name and module class. Any other string yields an empty list.
        switch (str) {
            case CHAR_PRECOMMIT:
                List<PrecommitInput> anyCommits = new ArrayList<>();
                for (String deviceId : deviceIds) {
                    PrecommitInputBuilder builder = new PrecommitInputBuilder();
                    builder.setGid(gid);
                    builder.setNodeId(deviceId);
                    builder.setServiceName(MGR_SERVICE_NAME);
                    builder.setModuleClassName(DEFAULT_MODULE);
                    anyCommits.add(builder.build());
                }
                return anyCommits;
            case CHAR_COMMIT:
                List<CommitInput> anyCommits2 = new ArrayList<>();
                for (String deviceId : deviceIds) {
                    CommitInputBuilder builder = new CommitInputBuilder();
                    builder.setGid(gid);
                    builder.setNodeId(deviceId);
                    builder.setServiceName(MGR_SERVICE_NAME);
                    builder.setModuleClassName(DEFAULT_MODULE);
                    anyCommits2.add(builder.build());
                }
                return anyCommits2;

            // The rollback branch is matched by a literal string, so rollback() must pass exactly
            // this text.
            case "rollback":
                List<RollbackInput> anyCommits3 = new ArrayList<>();
                for (String deviceId : deviceIds) {
                    RollbackInputBuilder builder = new RollbackInputBuilder();
                    builder.setGid(gid);
                    builder.setNodeId(deviceId);
                    builder.setServiceName(MGR_SERVICE_NAME);
                    builder.setModuleClassName(DEFAULT_MODULE);
                    anyCommits3.add(builder.build());
                }
                return anyCommits3;


            default:
                break;
        }

        return new ArrayList<>();
    }

    private void replacePortal(Map<String, MgrOrchPortalServer> needToChangedPortal,
                               AcAaaPortalServerBuilder acAaaPortalServerBuilder,
                               AcPortalAccessProfileTempBuilder accessProfileTempBuilder,
                               Map<String, ServerProfiles> changedServerIdMapVpn,
                               MgrSecuAccNetConfigEntity mgrSecuAccNetConfigEntity) {
        // Delegates to ConfigServerResourceServiceHelper, which fills the supplied portal builders
        // in place.
        ConfigServerResourceServiceHelper
                .replacePortal(needToChangedPortal, acAaaPortalServerBuilder, accessProfileTempBuilder,
                        changedServerIdMapVpn,mgrSecuAccNetConfigEntity);
    }

    private void replaceRadius(Map<String, MgrOrchRadiusServer> needToChangedRadius,
                               AcRadiusServerTemplateBuilder acRadiusServerTemplateBuilder,
                               AcRadiusAuthorizationServerBuilder acRadiusAuthorizationServerBuilder,
                               Map<String, ServerProfiles> changedServerIdMapVpn,
                               MgrSecuAccNetConfigEntity mgrSecuAccNetConfigEntity) {
        // Delegates to ConfigServerResourceServiceHelper, which fills the supplied RADIUS builders
        // in place.
        ConfigServerResourceServiceHelper
                .replaceRadius(needToChangedRadius, acRadiusServerTemplateBuilder, acRadiusAuthorizationServerBuilder,
                        changedServerIdMapVpn,mgrSecuAccNetConfigEntity);

    }

}
