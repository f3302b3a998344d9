package com.evdanix.qbankbase.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * CC 视频接口返回的 XML：视频的播放地址。
 */
@Root(name = "video", strict = false)
public class CCVideoDataXml {

    @Element(name = "copy", required = false)
    private String copy;//播放地址

    public String getCopy() {
        return copy;
    }
}
