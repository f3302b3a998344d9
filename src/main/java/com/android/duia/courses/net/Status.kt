/*
 * Load states that view models post and fragments observe to switch between refresh, content and
 * error views.
 */
package com.android.duia.courses.net

enum class Status {
    RUNNING,
    SUCCESS,
    FAILED
}

/** 一次加载的状态，失败时带上原因。 */
class NetworkState(val status: Status, val message: String? = null)
