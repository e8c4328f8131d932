/*
 * Base for row classes: each subclass names its table through getTableName. The load methods pass
 * that name to the helper from Util.getMyDbHelper, together with this instance or its class.
 */
package com.weldania.nf.com.haptic.nf.nfdb;

import com.weldania.nf.com.haptic.nf.Util;

import java.io.Serializable;
import java.util.List;

public abstract class DataObject implements Serializable {
	private static final long serialVersionUID = 1L;
	public DataObject() {
		super();
	}
	public abstract String getTableName();
	/**
	 * Passes this instance itself, with the table name and the int, to the helper's loadRow.
	 */
	public void load(int i){
		Util.getMyDbHelper().loadRow(getTableName(),i, this);
	}
	public void load(String col,String value){
		Util.getMyDbHelper().loadRow(getTableName(), col,value, this);
	}
	/**
	 * Passes the runtime class rather than this instance; subclasses such as Weight return the raw
	 * List as a typed list.
	 */
	public List loads(String col,String value, String orderBy){
		return Util.getMyDbHelper().loadRows(getTableName(), col,value, orderBy,this.getClass());
	}
}
