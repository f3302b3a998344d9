// Stand-in for the GenSee SDK's VodObject (com.gensee.entity), which cannot be had.
package com.gensee.entity;

/** The details of a recording found on a GenSee site. */
public class VodObject {
    private final String vodId;

    public VodObject(String vodId) {
        this.vodId = vodId;
    }

    public String getVodId() {
        return vodId;
    }
}
