/*
 * Holds one row of the ZABBREV table as public fields, read through the load methods inherited
 * from DataObject, which pick the table by calling getTableName. Some columns also have a name
 * constant whose lowercase form matches a field, such as ZNDB_NO and zndb_no. foodGroupName has no
 * column constant and is set through its own accessors.
 */
package com.weldania.nf.com.haptic.nf.nfdb;

public class Abbrev extends DataObject {
	/**
	 * Returned by getTableName, so every inherited load call on an Abbrev names this table.
	 */
	public static final String TABLE="ZABBREV";
	public static final String ZNDB_NO="ZNDB_NO";
	public static final String ZLONG_DESC="ZLONG_DESC";
	public String zlong_desc; 	
	public static final String ZPERCFAT="ZPERCFAT";
	public static final String ZPERCPROT="ZPERCPROT";
	public static final String ZPERCCARB="ZPERCCARB";
	public static final String ZFDGRP_CD="ZFDGRP_CD";
	private static final long serialVersionUID = 1L;
	/**
	 * Declared without a column constant here, like z_ent, z_opt and zscore.
	 */
	public int _id;
	public String zndb_no;
	public float zperccarb;
	/**
	 * Public, so it can be assigned directly as well as through setFoodGroupName.
	 */
	public String foodGroupName;
	public float zrefuse_pct;
	public float zenerg_kcal;
	public float zprotein;
	public float zlipid_tot;
	public float zash;
	public float zsugar_tot;
	public float zcalcium;
	public float ziron;
	public float zphosphorus;
	public float zpotassium;
	public float zsodium;
	public float zvit_c;
	public float zthiamin;
	public float zriboflavin;
	public float zniacin;
	public float zwater;
	public String zfdgrp_cd;
	public float zfolate_tot;
	public float zfolic_acid;
	public float zfood_folate;
	public float zfolate_dfe;
	public float zcholine_tot;
	public float zvit_b12;
	public float zvit_a_iu;
	public float zretinol;
	public float zalpha_carot;
	public float zbeta_carot;
	public float zbeta_crypt;
	public float zlycopene;
	public float zlut_zea;
	public float zvit_e;
	public float zvit_d_mcg;
	public float zvit_d_iu;
	public float zvit_k;
	public float zfa_sat;
	public float zfa_mono;
	public float zfa_poly;
	public float zcholestrl;
	public float zmagnesium;
	public float zfiber_td;
	public float zgmwt_1;
	public float zpercfat;
	public float zcarbohydrt;
	public float zpercprot;
	public float zvit_b6;
	public float zvit_a_rae;
	public float zselenium;
	public float zmanganese;
	public float zzinc;
	public float zcopper;
	public float zgmwt_2;
	public float zpanto_acid;
	public int z_ent;
	public int z_opt;
	public float zscore;
	/**
	 * Fixed to the ZABBREV constant, which is final here, unlike the table constants in FdGroup,
	 * Weight and Word.
	 */
	@Override
	public String getTableName() {
		return TABLE;
	}
	public void setFoodGroupName(String s){
		foodGroupName=s;
	}
	public String getFoodGroupName(){
		return foodGroupName;
	}
}
