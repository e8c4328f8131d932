/*
 * Row type for the ZFD_GROUP table with two string columns. It reads a single row by group code,
 * or reads many rows through the shared helper.
 */
package com.weldania.nf.com.haptic.nf.nfdb;

import com.weldania.nf.com.haptic.nf.Util;

import java.util.List;

public class FdGroup extends DataObject {
	private static final long serialVersionUID = 1L;
	/**
	 * Static but not final, so getTableName returns whatever this holds at the moment it is
	 * called.
	 */
	public static String TABLE = "ZFD_GROUP";
	public static String ZFDGRP_CD = "ZFDGRP_CD";
	public static String ZFDGRP_DESC = "ZFDGRP_DESC";
	public String zfdgrp_cd;
	public String zfdgrp_desc;
	@Override
	public String getTableName() {
		return TABLE;
	}
	/**
	 * Calls the inherited load(col, value) on this same instance, with ZFDGRP_CD as the column.
	 */
	public void loadByGroupCode(String zgrp){
		load(ZFDGRP_CD,zgrp);
	}
	/**
	 * Uses the loadRows overload that takes no filter column or value, passing ZFDGRP_DESC and
	 * this class.
	 */
	public List<FdGroup> loadAll(){
		return Util.getMyDbHelper().loadRows(getTableName(), ZFDGRP_DESC , this.getClass());
	}
}
