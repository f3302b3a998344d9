/*
 * Maps the video XML reply with Simple XML: each copy element becomes a Copy whose text is one
 * playback address.
 */
package com.evdanix.qbankbase.bean;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

import java.util.List;

/**
 * CC 视频接口返回的 XML：视频的各个播放地址（按清晰度）。
 */
@Root(name = "video", strict = false)
public class CCVideoDataXml {

    /**
     * inline means copy elements sit directly under video with no wrapping element; required=false
     * leaves list null when none are present.
     */
    @ElementList(inline = true, entry = "copy", required = false)
    private List<Copy> list;

    public List<Copy> getList() {
        return list;
    }

    /** 一个播放地址。 */
    @Root(name = "copy", strict = false)
    public static class Copy {
        @Text(required = false)
        private String copy;

        public String getCopy() {
            return copy;
        }
    }
}
