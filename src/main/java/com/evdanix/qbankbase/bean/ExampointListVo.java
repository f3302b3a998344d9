/*
 * Top-level Gson wrapper holding the root exam points under the "as" key.
 */
package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 考点列表。
 */
public class ExampointListVo {

    @SerializedName("as") private List<ExamPointVo> as;

    public List<ExamPointVo> getAs() {
        return as;
    }
}
