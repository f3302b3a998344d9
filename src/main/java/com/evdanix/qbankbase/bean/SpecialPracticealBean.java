/*
 * Gson bean for one special-practice paper item. Annotated fields map to single-letter JSON keys,
 * while q, m, n, o and p use their own field names as keys. Two getters substitute "0" for null:
 * the average-accuracy text and the paper state, which the adapter compares against state codes.
 */
package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

public class SpecialPracticealBean {

	/**
	 * A constant, not a stored field, so Gson never writes or reads it.
	 */
	public int getItemType() {
		return 2;
	}
	public int getQ() {
		return q;
	}
	public void setQ(int q) {
		this.q = q;
	}

	@SerializedName("a") private String paperNumber;
	@SerializedName("b") private String paperName;
	@SerializedName("c") private String paramC; //热度hot
	@SerializedName("d") private int paramD;
	@SerializedName("e") private String paperDoId;
	@SerializedName("f") private String chaperName;
	/**
	 * Starts as "0" when the key is absent, and getPagerState also maps null to "0", so state
	 * comparisons never dereference null.
	 */
	@SerializedName("g") private String pagerState="0";//试卷做题状况
	@SerializedName("h") private int specalTestNum;//已练次数
	/**
	 * The capitalized name has no effect on JSON, because the annotation fixes the key as "i".
	 */
	@SerializedName("i") private int DoExerciseMode;//跳转方式
	@SerializedName("j") private int specalPart;//专项部分
	@SerializedName("k") private int rigthPart;//正确率部分
	@SerializedName("l") private int chapterTestRightNum;//已练习正确数

	// 以下字段名即 JSON 键名
	private int q;
	/**
	 * Shown by the adapter as the practice count.
	 */
	private int m;//已练习次数
	/**
	 * The adapter appends "%", so a null value reads as "0%" through getN.
	 */
	private String n;//平均正确率
	private String o;
	private long p;//时间
	
	
	public int getM() {
		return m;
	}
	public void setM(int m) {
		this.m = m;
	}
	public String getN() {
		// Null becomes "0" so displays never show "null".
		return n==null?"0":n;
	}
	public void setN(String n) {
		this.n = n;
	}
	public String getO() {
		return o;
	}
	public void setO(String o) {
		this.o = o;
	}
	public long getP() {
		return p;
	}
	public void setP(long p) {
		this.p = p;
	}
	
	public String getPaperNumber() {
		return paperNumber;
	}
	public void setPaperNumber(String paperNumber) {
		this.paperNumber = paperNumber;
	}
	public String getPaperName() {
		return paperName;
	}
	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}
	public String getParamC() {
		return paramC;
	}
	public void setParamC(String paramC) {
		this.paramC = paramC;
	}
	public int getParamD() {
		return paramD;
	}
	public void setParamD(int paramD) {
		this.paramD = paramD;
	}
	public String getPaperDoId() {
		return paperDoId;
	}
	public void setPaperDoId(String paperDoId) {
		this.paperDoId = paperDoId;
	}
	public String getChaperName() {
		return chaperName;
	}
	public void setChaperName(String chaperName) {
		this.chaperName = chaperName;
	}
	public String getPagerState() {
		// Null becomes "0", the same state the field starts with.
		return pagerState==null?"0":pagerState;
	}
	public void setPagerState(String pageState) {
		this.pagerState = pageState;
	}
	public int getSpecalTestNum() {
		return specalTestNum;
	}
	public void setSpecalTestNum(int specalTestNum) {
		this.specalTestNum = specalTestNum;
	}
	public int getDoExerciseMode() {
		return DoExerciseMode;
	}
	public void setDoExerciseMode(int doExerciseMode) {
		this.DoExerciseMode = doExerciseMode;
	}
	public int getSpecalPart() {
		return specalPart;
	}
	public void setSpecalPart(int specalPart) {
		this.specalPart = specalPart;
	}
	public int getRigthPart() {
		return rigthPart;
	}
	public void setRigthPart(int rigthPart) {
		this.rigthPart = rigthPart;
	}
	public int getChapterTestRightNum() {
		return chapterTestRightNum;
	}
	public void setChapterTestRightNum(int chapterTestRightNum) {
		this.chapterTestRightNum = chapterTestRightNum;
	}
	
}
