package com.huawei.sitecli.cli.constants;

/**
 * 功能描述 CLI模版错误码定义
 *
 */
public final class CLIErrorExceptionConstants {
    /**
     * This class holds only error-code keys, so the private constructor blocks instances. Each
     * value is a dotted key ending in a ten-digit sequence number, and that number is part of the
     * key string itself. Renumbering a constant therefore changes the key it reports. The numbers
     * here are not contiguous: 0000000009, 0000000014 and 0000000016 do not appear. A number that
     * looks free should be checked against other users of the same key space before it is taken.
     */
    private CLIErrorExceptionConstants() {
    }

    /**
     * The CLI's name invalidate.
     */
    public static final String NCV_CLI_NAME_FORMAT =
            "core.validator.network.cli.config.name.format.0000000001";

    /**
     * The CLI's name contains invalidate characters.
     */
    public static final String NCV_CLI_NAME_SPECLAL_CHAR =
            "core.validator.network.cli.config.name.special.char.0000000002";

    /**
     * The CLI's name is duplicated.
     */
    public static final String NCV_CLI_NAME_DUPLICATION =
            "core.validator.network.cli.config.name.duplicate.0000000003";

    /**
     * The description format is invalid.
     */
    public static final String NCV_CLI_DESCRIPTION_FORMAT =
            "core.validator.network.cli.config.decription.format.0000000004";

    /**
     * The CLI ID format is invalid.
     */
    public static final String NCV_CLI_ID_FORMAT = "core.validator.network.cli.config.id.format.0000000005";

    /**
     * clis are not whitelist
     */
    public static final String NCV_CLI_NOT_WHITELIST = "core.validator.network.cli.config.cli.whitelist.0000000006";

    /**
     * The CLI's is not exites.
     */
    public static final String NCV_CLI_ID_NOTEXIT = "core.validator.network.cli.config.cli.id.notexit.0000000007";

    /**
     * The CLI's already exites.
     */
    public static final String NCV_CLI_ID_EXIT = "core.validator.network.cli.config.cli.id.exit.0000000008";

    /**
     * The query param is invalid.
     */
    public static final String NCV_CLI_QUERYPARAM_FORMAT =
            "core.validator.network.cli.config.cli.queryparam.format.0000000010";

    /**
     * The query param has invalid characters.
     */
    public static final String NCV_CLI_QUERYPARAM_SEARCHBOX_SPECIALCHAR =
            "core.validator.network.cli.config.cli.queryparam.searchbox.specialchar.0000000011";

    /**
     * The CLI's name is null or empty.
     */
    public static final String NCV_CLI_NAME_NULL =
            "core.validator.network.cli.config.cli.name.null.0000000012";

    /**
     * The CLI command is null or empty.
     */
    public static final String NCV_CLI_CLI_NULL =
            "core.validator.network.cli.config.cli.cli.null.0000000013";

    /**
     * The CLI command exceeds the size limit.
     */
    public static final String NCV_CLI_CLICOMMAND_OVER_SIZE =
            "core.validator.network.cli.config.cli.clicommand.over.size.0000000015";

    /**
     * The select device type is not matched with the selected site.
     */
    public static final String NCV_CLI_DEVICETYPE_NOT_MATCH_SITE =
            "core.validator.network.cli.config.cli.devicetype.not.match.site.0000000017";

    /**
     * The CLI command is duplicate;
     */
    public static final String NCV_CLI_CLICOMMAND_REPEAT =
            "core.validator.network.cli.config.cli.clicommand.duplicate.0000000018";

    /**
     * The CLI is duplicate.
     */
    public static final String NCV_CLI_REPEAT =
            "core.validator.network.cli.config.cli.duplicate.0000000019";
}
