package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 一份试卷（用户的一次作答），T 为题组或单题；缓存到磁盘，所以可序列化。
 */
public class Paper<T> implements Serializable {

    @SerializedName("a") private String paperId;//试卷编号
    @SerializedName("b") private String userPaperId;//用户试卷编号
    @SerializedName("c") private int paperType;//试卷类型，见 QbankConstants.PaperType
    @SerializedName("d") private int paperState;//作答状态
    @SerializedName("e") private int time;//考试时长，分钟
    @SerializedName("f") private long usedTime;//已用时间，秒
    @SerializedName("g") private int titleSum;//题数
    @SerializedName("h") private long createPaperTime;//开始作答的时间
    @SerializedName("as") private List<T> titleGroups;

    public String getPaperId() {
        return paperId;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public int getPaperType() {
        return paperType;
    }

    public int getPaperState() {
        return paperState;
    }

    public int getTime() {
        return time;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

    public int getTitleSum() {
        return titleSum;
    }

    public long getCreatePaperTime() {
        return createPaperTime;
    }

    public List<T> getTitleGroups() {
        return titleGroups;
    }
}
