package com.qq.e.comm.plugin.fs.widget.reward;

import android.view.View;

import com.qq.e.comm.plugin.rewardvideo.MonitorListener;

/** The page of a full-screen ad (its template view): its view, told of the reward once granted. */
public interface RewardAdapter extends MonitorListener {
    View getView();
}
