/*
 * Pairs one special-practice summary item with the practice papers under it. It is built through
 * the constructor, since no field is mapped to JSON keys.
 */
package com.evdanix.qbankbase.bean;

import java.util.List;

/**
 * 专项练习的一个专项（一级）：专项本身的汇总和它下面的练习卷。
 */
public class SpecialPracticeLev0 {

    private PaperList.PaperListItem specialPracticealVo;
    /**
     * Public and also settable, so outside code can swap the list. The constructor keeps the
     * caller's list reference as is.
     */
    public List<PaperList.PaperListItem> mList;

    public SpecialPracticeLev0(PaperList.PaperListItem specialPracticealVo, List<PaperList.PaperListItem> mList) {
        this.specialPracticealVo = specialPracticealVo;
        this.mList = mList;
    }

    public PaperList.PaperListItem getSpecialPracticealVo() {
        return specialPracticealVo;
    }

    public List<PaperList.PaperListItem> getmList() {
        return mList;
    }

    public void setmList(List<PaperList.PaperListItem> mList) {
        this.mList = mList;
    }
}
