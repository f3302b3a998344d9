/*
 * Receives a sync's outcome from QbankDataSync: onSuccess or onFailure.
 */
package com.evdanix.qbanksync

interface SyncListener {
 fun onSuccess()
 fun onFailure()
}
