/*
 * Row type for the ZWORDS table; it declares no fields, only its table name and a ZWORD column
 * constant.
 */
package com.weldania.nf.com.haptic.nf.nfdb;

public class Word extends DataObject {
	private static final long serialVersionUID = 1L;
	public static String TABLE = "ZWORDS";
	public static String ZWORD = "ZWORD";
	@Override
	public String getTableName() {
		return TABLE;
	}
}
