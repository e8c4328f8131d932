/*
 * Serializable holder for search criteria: a name, a food group key, and minimum and maximum
 * bounds for the fat, pro and carb percentages. The getters and setters are plain; each setter
 * stores any int as given, with no range check and no check that the minimum stays at or below the
 * maximum.
 */
package com.weldania.nf.com.haptic.nf.searchData;

import java.io.Serializable;

public class SearchData implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Both string fields stay null until their setters are called.
	 */
	private String searchName; 
	private String foodGroupKey;
	/**
	 * The maxima default to 100 and the minima to 0, so an untouched object spans 0 to 100 for all
	 * three percentages.
	 */
	private int maxFatPercentage=100;
	private int maxProPercentage=100;
	private int maxCarbPercentage=100;
	private int minFatPercentage=0;
	private int minProPercentage=0;
	private int minCarbPercentage=0;
	public void setSearchName(String s){
		searchName=s;
	}
	public String getSearchName(){
		return searchName;
	}
	public void setFoodGroupKey(String s){
		foodGroupKey=s;
	}
	public String getFoodGroupKey(){
		return foodGroupKey;
	}
	/**
	 * For example, setMaxFatPercentage(-5) or setMinFatPercentage(150) is stored unchanged.
	 */
	public void setMaxFatPercentage(int i){
		maxFatPercentage=i;
	}
	public int getMaxFatPercentage(){
		return maxFatPercentage;
	}
	public void setMaxCarbPercentage(int i){
		maxCarbPercentage=i;
	}
	public int getMaxCarbPercentage(){
		return maxCarbPercentage;
	}
	public void setMaxProPercentage(int i){
		maxProPercentage=i;
	}
	public int getMaxProPercentage(){
		return maxProPercentage;
	}
	public void setMinProPercentage(int i){
		minProPercentage=i;
	}
	public int getMinProPercentage(){
		return minProPercentage;
	}
	public void setMinCarbPercentage(int i){
		minCarbPercentage=i;
	}
	public int getMinCarbPercentage(){
		return minCarbPercentage;
	}
	public void setMinFatPercentage(int i){
		minFatPercentage=i;
	}
	public int getMinFatPercentage(){
		return minFatPercentage;
	}
}
