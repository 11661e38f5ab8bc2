/*
 * Handles a click on a view in MBridgeVideoView: it records on the campaign whether a text view
 * was clicked, then takes a separate path for reward template 902 or otherwise reports a
 * "video_play_click" event.
 */
package com.mbridge.msdk.video.module;

import android.view.View;
import android.widget.TextView;

import com.mbridge.msdk.widget.BaseCourier;

final class PlayClickListener extends BaseCourier {
    final MBridgeVideoView$12 this$1;
    
    PlayClickListener(final MBridgeVideoView$12 this$1) {
        super();
        this.this$1 = this$1;
    }
    
    @Override
    protected final void onNoDoubleClick(final View view) {
        // Click source: 1 for text views, 2 for any other view
        if (view instanceof TextView) {
            this.this$1.videoView.campaign.setTriggerClickSource(1);
        }
        else {
            this.this$1.videoView.campaign.setTriggerClickSource(2);
        }
        // Template 902 returns early, so no click event is sent for it; a null template mode falls
        // through to the event.
        if (this.this$1.videoView.campaign.getRewardTemplateMode() != null && this.this$1.videoView.campaign.getRewardTemplateMode().getTemplateId() == 902) {
            MBridgeVideoView.access$65000(this.this$1.videoView);
            return;
        }
        MBridgeVideoView.access$64900(this.this$1.videoView, "video_play_click");
    }
}
