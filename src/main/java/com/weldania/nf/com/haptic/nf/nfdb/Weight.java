/*
 * Row type for the ZWEIGHT table. It reads every row that shares a ZNDB_NO value as a list through
 * the inherited loads method.
 */
package com.weldania.nf.com.haptic.nf.nfdb;

import java.util.List;

public class Weight extends DataObject{
	private static final long serialVersionUID = 1L;
	public static String TABLE="ZWEIGHT";
	public static String ZFDGRP_CD="ZFDGRP_CD";
	public static String ZNDB_NO="ZNDB_NO";
	public static String ZMSRE_DESC="ZMSRE_DESC";
	public String zndb_no;
	public float zseq;
	public float zgm_wgt;
	public String zmsre_desc;
	@Override
	public String getTableName() {
		return TABLE;
	}
	/**
	 * ZNDB_NO is passed both as the filter column and as the orderBy argument.
	 */
	public List<Weight> loadForNDB(String ndb){
		return loads(ZNDB_NO, ndb,ZNDB_NO);
	}
}
