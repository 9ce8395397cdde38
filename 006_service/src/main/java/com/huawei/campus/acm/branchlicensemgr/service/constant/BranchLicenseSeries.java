/*
 * Defines a fixed set of license codes, each with an inner code and a free-text description; some
 * entries also carry a deployment type and a series label. Each constant is built by one of two
 * constructors: the two-argument form leaves type and series null, and the four-argument form
 * fills them. Callers read the values through four getters. Nothing here parses a description or
 * searches by code, so lookups rely on the enum's built-in valueOf and values, which follow
 * constant names and declaration order.
 */
package com.huawei.campus.acm.branchlicensemgr.service.constant;

/**
 * branchlicensemgr
 */
public enum BranchLicenseSeries {
    /**
     * In every constant listed, the first argument repeats the constant's own name, so
     * getInnerCode() and name() return the same text. As a result, valueOf(code) finds a constant
     * from its inner code and throws IllegalArgumentException for an unknown one. Renaming a
     * constant without changing its code, or the reverse, would break that match.
     */
    LACCMLP01("LACCMLP01", "Management License,Platform Software"),
    LACCMWC01("LACCMWC01", "Management License,S5700-LI Series-8 Ports,Per Device"),
    LACCMWD01("LACCMWD01", "Management License,S5700-LI Series-24 Ports,Per Device"),
    LACCMWE01("LACCMWE01", "Management License,S5700-LI Series-48 Ports,Per Device"),
    LACCMWB01("LACCMWB01", "Management License,S5700-S Series-24 Ports,Per Device"),
    LACCMWF01("LACCMWF01", "Management License,S5700-S Series-48 Ports,Per Device"),
    LACCMWQ01("LACCMWQ01", "Management License,S6700-S Series,Per Device"),
    LACCMWA01("LACCMWA01", "Management License,S6700-EI Series,Per Device"),
    LACCMWG01("LACCMWG01", "Management License,S6700-H Series,Per Device"),
    LACCMWH01("LACCMWH01", "Management License,S7700 Series,Per Device"),
    LACCMWI01("LACCMWI01", "Management License,S127 Series,Per Device"),
    LACCMWJ01("LACCMWJ01", "Management License,S5700S-LI Series-8 Ports,Per Device"),
    LACCMWK01("LACCMWK01", "Management License,S5700S-LI Series-24 Ports,Per Device"),
    LACCMWL01("LACCMWL01", "Management License,S5700S-LI Series-48 Ports,Per Device"),
    LACCMWM01("LACCMWM01", "Management License,S5700S-S Series-24 Ports,Per Device"),
    LACCMWN01("LACCMWN01", "Management License,S5700S-S Series-48 Ports,Per Device"),
    LACCMWO01("LACCMWO01", "Management License,S6700S-EI Series,Per Device"),
    LACCMWP01("LACCMWP01", "Management License,S7900 Series,Per Device"),
    LACCMIA01("LACCMIA01", "Management License,Indoor AP,Per Device"),
    LACCMOA01("LACCMOA01", "Management License,Outdoor AP,Per Device"),
    LACCMIB01("LACCMIB01", "Management License,Indoor AP-S,Per Device"),
    LACCMOB01("LACCMOB01", "Management License,Outdoor  AP-S,Per Device"),
    LACCMRA01("LACCMRA01", "Management License,AR100/AR500 Series,Per Device"),
    LACCMRB01("LACCMRB01", "Management License,AR1200 Series,Per Device"),
    LACCMRC01("LACCMRC01", "Management License,AR2200 Series,Per Device"),
    LACCMRD01("LACCMRD01", "Management License,AR100-S Series,Per Device"),
    LACCMFC01("LACCMFC01", "Management License,USG6100 Series,Per Device"),
    LACCMFA01("LACCMFA01", "Management License,USG6000/USG6300 Series,Per Device"),
    LACCMFD01("LACCMFD01", "Management License,USG6500 Series,Per Device"),
    LACCMFB01("LACCMFB01", "Management License,USG6600 Series,Per Device"),
    LACCMFE01("LACCMFE01", "Management License,E200E Series,Per Device"),
    LACCMFF01("LACCMFF01", "Management License,E1000E Series,Per Device"),
    LACCMWY01("LACCMWY01", "Management License,S5700-H Series,Per Device"),
    LACCMWR01("LACCMWR01", "Management License,S6700-LI Series,Per Device"),
    LACCMWS01("LACCMWS01", "Management License,S6700S-LI Series,Per Device"),
    LACCMWT01("LACCMWT01", "Management License,S6700S-S Series,Per Device"),
    LACCMWW01("LACCMWW01", "Management License,S5700-EI Series-24 Ports,Per Device"),
    LACCMWX01("LACCMWX01", "Management License,S5700-EI Series-48 Ports,Per Device"),
    LACCMWU01("LACCMWU01", "Management License,S5700S-EI Series-24 Ports,Per Device"),
    LACCMWV01("LACCMWV01", "Management License,S5700S-EI Series-48 Ports,Per Device"),
    LACCMIC01("LACCMIC01", "Management License,Indoor AP-EC,Per Device"),
    LACCMRH01("LACCMRH01", "Management License,AR1600U Series,Per Device"),
    LACCMRE01("LACCMRE01", "Management License,AR1200-S Series,Per Device"),
    LACCMRG01("LACCMRG01", "Management License,AR1000V Series,Per Device"),
    LACCMXA01("LACCMXA01", "Management License,S5700-S Series-8 Ports,Per Device"),

    /**
     * Descriptions are free text and are not uniform. From here the first comma-separated field is
     * "Management" or "Cloud Management" rather than "Management License". Further down, some
     * entries put a space after the comma before "Per Device". Nothing in the enum reads or splits
     * them.
     */
    LACWACA01("LACWACA01", "Management,WAC6003 Foundation,Per Device"),
    LACWACB01("LACWACB01", "Management,WAC6506S Foundation,Per Device"),
    LACWACC01("LACWACC01", "Management,WAC6507S Foundation,Per Device"),
    LACWACD01("LACWACD01", "Management,WAC6005 Foundation,Per Device"),
    LACWACE01("LACWACE01", "Management,WAC6508 Foundation,Per Device"),
    LACWACF01("LACWACF01", "Management,WAC6605 Foundation,Per Device"),
    LACWACG01("LACWACG01", "Management,WAC6606 Foundation,Per Device"),
    LACWACH01("LACWACH01", "Management,WAC ACU2 Foundation,Per Device"),
    LACWACJ01("LACWACJ01", "Management,WAC6805 Foundation,Per Device"),
    LACWACK01("LACWACK01", "Management,WAC6800V Foundation,Per Device"),
    LACWACI01("LACWACI01", "Cloud Management,WAC Native AC Foundation,Per Device"),
    LACCMID02("LACCMID02","Management License,11ac AP, Per Device"),
    LACCMXB02("LACCMXB02","Management License,S5700-LI Series, Per Device"),
    LACAMGR10("LACAMGR10","N1-CloudCampus,Access Management-AC1.0, Per Device"),
    LACCAMA02("LACCAMA02","N1-CloudCampus,Access Management-AC3.0, Per Device"),
    LACCMVNA02("LACCMVNA02","N1-Virtual Network Automatic Management License, Per Device"),
    LACCMFMF02("LACCMFMF02", "N1-Free Mobility Function, Per Device"),
    LACCVNAM01("LACCVNAM01","Virtual Network Automatic Management License, Per Device"),

    // Client
    LCACAMP01("LCACAMP01","Management License,Endpoint Plug And Play, Per Terminal"),

    // Switch
    LCACMSM01("LCACMSM01","Management License,S6300-H Series,Per Device"),
    LCACMSA01("LCACMSA01","Management License,S5300-LI Series-8 Ports,Per Device"),
    LCACMSB01("LCACMSB01","Management License,S5300-LI Series-24 Ports,Per Device"),
    LCACMSC01("LCACMSC01","Management License,S5300-LI Series-48 Ports,Per Device"),
    LCACMSD01("LCACMSD01","Management License,S5300-S Series-24 Ports,Per Device"),
    LCACMSE01("LCACMSE01","Management License,S5300-S Series-48 Ports,Per Device"),
    LCACMSH01("LCACMSH01","Management License,S5300-H Series,Per Device"),
    LCACMSJ01("LCACMSJ01","Management License,S6300-SI Series,Per Device"),
    LACCMXD02("LACCMXD02","Management License,S5700-SI Series,Per Device"),
    LACCMXC02("LACCMXC02","Management License,S5700-EI Series,Per Device"),
    LACCMID01("LACCMID01","Management License,AirEngine-Indoor,Per Device"),
    LACCMIE02("LACCMIE02","Management License,11ax AP,Per Device"),
    LACCMFG01("LACCMFG01","Management License,USG6700 Series,Per Device"),
    LSDWARH02("LSDWARH02","Device Management License For AR1000V, Per Device"),
    LACCMRS01("LACCMRS01","Management License,AR1000V-F-1G Series,Per Device"),
    LACCMRU01("LACCMRU01","Management License,AR1000V-F-5G Series,Per Device"),
    LACCMRV01("LACCMRV01","Management License,AR1000V-F-10G Series,Per Device"),
    /**
     * First of the four-argument constants: type is "Old LANWAN Convergence" and series repeats
     * the series named in the description. Only entries built this way return non-null from
     * getType() and getSeries(). For example, LACCMRJ01.getType() is "Old LANWAN Convergence",
     * while LACCMLP01.getType() is null.
     */
    LACCMRJ01("LACCMRJ01","Management License,AR600 Series,Per Device","Old LANWAN Convergence","AR600 Series"),
    LACCMRK01("LACCMRK01","Management License,AR6100 Series,Per Device","Old LANWAN Convergence","AR6100 Series"),
    LACCMRM01("LACCMRM01","Management License,AR6200 Series,Per Device","Old LANWAN Convergence","AR6200 Series"),
    /**
     * LACCMSE01 and the earlier LCACMSE01 differ only by swapping the second and third letters, as
     * do LACCMSD01/LCACMSD01 and LACCMSJ01/LCACMSJ01. Each of these is a separate constant with
     * its own code and description.
     */
    LACCMSE01("LACCMSE01","Management License,S67S-H Series,Per Device"),
    LACCMIF01("LACCMIF01","Management License,AirEngine-Outdoor,Per Device"),
    LACWACL01("LACWACL01","Management ,AirEngine9700-M Foundation,Per Device"),
    LACWACM01("LACWACM01","Management ,AirEngine9700S-S Foundation,Per Device"),
    LACSDWAA01("LACSDWAA01","Management ,SD-WAN Advanced,AR600 Series,Per Device"),
    LACSDWAC01("LACSDWAC01","Management ,SD-WAN Advanced,AR6100 Series,Per Device"),
    LACSDWAB01("LACSDWAB01","Management ,SD-WAN Advanced,AR6200 Series,Per Device"),
    LACSDWAD01("LACSDWAD01","Management ,SD-WAN Advanced,AR6300 Series,Per Device"),
    LACCMRN01("LACCMRN01","Management License,AR6300 Series,Per Device","Old LANWAN Convergence","AR6300 Series"),
    LACCMSD01("LACCMSD01","Management License,S5700S-H Series,Per Device"),
    LACCMRQ01("LACCMRQ01","Management License,AR500 Series,Per Device"),
    LCACMSK01("LCACMSK01","Management License,S6300-EI Series,Per Device"),
    LCACMSN01("LCACMSN01","Management License,S9300/S9300X Series,Per Device"),
    LCACMME01("LCACMME01","Management License,ME60 Series,Per Device"),
    // Third-party device management
    LACCMTD01("LACCMTD01","Management License,Third-party Device Management,Per Device"),
    LACCMIG01("LACCMIG01","Management License,Agile Distributed AP,Per Device"),
    /**
     * Entries from here come in groups that share one series string under different types:
     * "LAN-only", "LANWAN Convergence", and the "Old LANWAN Convergence" entries above. A series
     * string alone can therefore match up to three constants. Among the constants that set both
     * fields, each type and series pair occurs once.
     */
    LACCLARA01("LACCLARA01","Management License,AR600 Series,Basic Device Management In LAN-only,Per Device","LAN-only","AR600 Series"),
    LACCWARA01("LACCWARA01","Management License,AR600 Series,Basic Device Management In LANWAN Convergence,Per Device","LANWAN Convergence","AR600 Series"),
    LACCLARB01("LACCLARB01","Management License,AR6100 Series,Basic Device Management In LAN-only,Per Device","LAN-only","AR6100 Series"),
    LACCWARB01("LACCWARB01","Management License,AR6100 Series,Basic Device Management In LANWAN Convergence,Per Device","LANWAN Convergence","AR6100 Series"),
    LACCLARC01("LACCLARC01","Management License,AR6200 Series,Basic Device Management In LAN-only,Per Device","LAN-only","AR6200 Series"),
    /**
     * Type comes from its own argument and is not derived from the description. This entry's
     * description says "LAN&WAN Convergence", while its type is "LANWAN Convergence", the same as
     * LACCWARA01. Grouping by type has to use getType(), not the description.
     */
    LACCWARC01("LACCWARC01","Management License,AR6200 Series,Basic Device Management In LAN&WAN Convergence,Per Device","LANWAN Convergence","AR6200 Series"),
    LACCLARD01("LACCLARD01","Management License,AR6300 Series,Basic Device Management In LAN-only,Per Device","LAN-only","AR6300 Series"),
    LACCWARD01("LACCWARD01","Management License,AR6300 Series,Basic Device Management In LAN&WAN Convergence,Per Device","LANWAN Convergence","AR6300 Series"),
    /**
     * Not every entry is counted per device: this one ends in "Per ONU" and LCACAMP01 ends in "Per
     * Terminal". The unit appears only in the description text, not in a separate field.
     */
    LACCMPOL01("LACCMPOL01","POL Management Basic Package,Per ONU"),
    LACCLARE01("LACCLARE01","Management License,AR8100 Series,Basic Device Management In LAN-only,Per Device","LAN-only","AR8100 Series"),
    LACCWARE01("LACCWARE01","Management License,AR8100 Series,Basic Device Management In LANWAN Convergence,Per Device","LANWAN Convergence","AR8100 Series"),
    LACCMSJ01("LACCMSJ01","Management License,S17 Series,Per Device"),
    LACCMAUTO01("LACCMAUTO01","Campus Autonomous Driving Standard Package, Per Device"),
    LACCLARG01("LACCLARG01","Management License,AR600-S Series,Basic Device Management In LAN-only,Per Device","LAN-only","AR600-S Series"),
    LACCLARH01("LACCLARH01","Management License,AR6100-S Series,Basic Device Management In LAN-only,Per Device","LAN-only","AR6100-S Series"),
    LACCLARI01("LACCLARI01","Management License,AR6200-S Series,Basic Device Management In LAN-only,Per Device","LAN-only","AR6200-S Series"),
    /**
     * The semicolon ends the constant list, so new constants must go before it. Because ordinal()
     * and values() follow declaration order, inserting a constant in the middle shifts the ordinal
     * of every constant after it.
     */
    LACCLARJ01("LACCLARJ01","Management License,AR6300-S Series,Basic Device Management In LAN-only,Per Device","LAN-only","AR6300-S Series");
    /**
     * Set once per constant from the first constructor argument; it is non-null for every entry
     * declared here.
     */
    private String innerCode;

    /**
     * Null unless the constant uses the four-argument constructor.
     */
    private String type;

    /**
     * Null under the same condition as type.
     */
    private String series;

    private String description;

    /**
     * Used by most constants, this constructor leaves type and series at null. The fields are not
     * final, but no setter exists, so they keep the constructor's values for the life of the enum.
     */
    BranchLicenseSeries(String innerCode, String description) {
        this.innerCode = innerCode;
        this.description = description;
    }

    /**
     * Used by 18 constants. Description comes second and type third, and all four parameters are
     * String, so a call with swapped arguments still compiles and stores the text in the wrong
     * fields.
     */
    BranchLicenseSeries(String innerCode, String description, String type, String series) {
        this.innerCode = innerCode;
        this.description = description;
        this.type = type;
        this.series = series;
    }

    /**
     * For every constant declared here, returns the same text as name().
     */
    public String getInnerCode() {
        return innerCode;
    }

    /**
     * Returns null for constants built with two arguments. A switch on the result, or calling
     * equals on it, throws NullPointerException unless null is checked first.
     */
    public String getType() {
        return type;
    }

    public String getSeries() {
        return series;
    }

    /**
     * Returned exactly as written, without trimming or splitting.
     */
    public String getDescription() {
        return description;
    }
}
