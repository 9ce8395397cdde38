/*
 * Orders CliConfig records by their createTime strings, leaving the comparison itself, including
 * any null handling, to CliCommonUtil.compare.
 */
package com.huawei.sitecli.cli.model;

import com.huawei.sitecli.util.CliCommonUtil;

import java.io.Serializable;
import java.util.Comparator;

public class CliConfigCompartor implements Comparator<CliConfig>, Serializable{

	private static final long serialVersionUID = 8656925097911271122L;

	@Override
	public int compare(CliConfig ifc1, CliConfig ifc2) {
		return CliCommonUtil.compare(ifc1.getCreateTime(), ifc2.getCreateTime());
	}
}
