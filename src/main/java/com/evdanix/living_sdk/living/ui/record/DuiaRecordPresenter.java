/*
 * Builds at most one playback back end and its control proxy from the action flags passed in, then
 * hands them out to callers. The constructor and both getters test the values 32, 128, 64 and 256
 * through LivingVodHelper.containAction in the same order, so the getters return the pair the
 * constructor built. The values 32 and 128 both select the GenSee player. When none of the four
 * matches, nothing is built and both getters return null. The view passed in is kept and also
 * handed to whichever player is created.
 */
package com.evdanix.living_sdk.living.ui.record;

import android.content.Context;
import android.util.Log;

import com.evdanix.living_sdk.living.ui.helper.LivingVodHelper;
import com.evdanix.living_sdk.living.ui.record.castrecord.PlayControlProxy;
import com.evdanix.living_sdk.living.ui.record.castrecord.VodGeenSeenPlayer;
import com.evdanix.living_sdk.living.ui.record.castrecord.VodPlayContract;
import com.evdanix.living_sdk.living.ui.record.ccrecord.CCPlayerControlProxy;
import com.evdanix.living_sdk.living.ui.record.ccrecord.CCRecordPlayer;
import com.evdanix.living_sdk.living.ui.record.ccrecord.ccofflineplayer.CCOfflineControlProxy;
import com.evdanix.living_sdk.living.ui.record.ccrecord.ccofflineplayer.CCOfflinePlayer;

public class DuiaRecordPresenter implements DuiaRecordContract.DuiaRecordPresenter {
    DuiaRecordContract.DuiaRecordView duiaRecordView;
    VodGeenSeenPlayer vodGeenSeenPlayer;
    PlayControlProxy playControlProxy;
    CCPlayerControlProxy ccPlayerControlProxy;
    CCRecordPlayer ccVodPlayer;
    private int actionConfig;
    private CCOfflinePlayer ccofflinePlayer;
    Context ctx;
    private CCOfflineControlProxy ccofflineProxy;

    public VodPlayContract.VodGSPlayerControl getPlayControlProxy() {
        // The first match wins: flags holding both 32 and 64 return the GenSee proxy, because 32
        // is tested before 64, the same order the constructor's if/else chain uses.
        return LivingVodHelper.containAction(this.actionConfig, 32) ? this.playControlProxy : LivingVodHelper.containAction(this.actionConfig, 128) ? this.playControlProxy : LivingVodHelper.containAction(this.actionConfig, 64) ? this.ccPlayerControlProxy : LivingVodHelper.containAction(this.actionConfig, 256) ? this.ccofflineProxy : null;
    }

    public VodPlayContract.VodGSPlayerControl getVodPlayer() {
        return LivingVodHelper.containAction(this.actionConfig, 32) ? this.vodGeenSeenPlayer : LivingVodHelper.containAction(this.actionConfig, 128) ? this.vodGeenSeenPlayer : LivingVodHelper.containAction(this.actionConfig, 64) ? this.ccVodPlayer : LivingVodHelper.containAction(this.actionConfig, 256) ? this.ccofflinePlayer : null;
    }

    /**
     * Because of the else-if chain, flags carrying several of these values still create only one
     * player, chosen by the same precedence the getters use.
     */
    public DuiaRecordPresenter(DuiaRecordContract.DuiaRecordView duiaRecordView, Context context, int actionConfig) {
        this.duiaRecordView = duiaRecordView;
        this.ctx = context;
        this.actionConfig = actionConfig;
        if (LivingVodHelper.containAction(actionConfig, 32) || LivingVodHelper.containAction(actionConfig, 128)) {
            this.vodGeenSeenPlayer = new VodGeenSeenPlayer(context, duiaRecordView);
            this.playControlProxy = new PlayControlProxy(this.vodGeenSeenPlayer);
            Log.e("DuiaRecordPresenter", "ccrecord>>DuiaRecordPresenter>DuiaRecordPresenter>111");
        } else if (LivingVodHelper.containAction(actionConfig, 64)) {
            this.ccVodPlayer = new CCRecordPlayer(context, duiaRecordView);
            this.ccPlayerControlProxy = new CCPlayerControlProxy(this.ccVodPlayer);
            Log.e("DuiaRecordPresenter", "ccrecord>>DuiaRecordPresenter>DuiaRecordPresenter>222");
        } else if (LivingVodHelper.containAction(actionConfig, 256)) {
            this.ccofflinePlayer = new CCOfflinePlayer(context, duiaRecordView);
            this.ccofflineProxy = new CCOfflineControlProxy(this.ccofflinePlayer);
            Log.e("DuiaRecordPresenter", "ccrecord>>DuiaRecordPresenter>DuiaRecordPresenter>333");
        }

    }

    public DuiaRecordContract.DuiaRecordView getDuiaRecordView() {
        return this.duiaRecordView;
    }
}
