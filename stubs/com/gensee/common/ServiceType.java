// Stand-in for the GenSee SDK's ServiceType (com.gensee.common), which cannot be had.
package com.gensee.common;

/** The kind of GenSee site a live or recording belongs to. */
public enum ServiceType {
    ST_CASTLINE
}
