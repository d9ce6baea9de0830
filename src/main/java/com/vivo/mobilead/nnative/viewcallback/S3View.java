package com.vivo.mobilead.nnative.viewcallback;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.listener.AdClickListener;
import java.io.File;
import org.json.JSONObject;

public interface S3View {
    void onClick(View arg0);
    void setIcon(Bitmap arg0);
    void setTitle(String arg0);
    void setDesc(String arg0);
    void setDownloadCount(String arg0);
    void setAppSize(long arg0);
    void setScore(float arg0);
    void setScoreState(boolean arg0);
    void floatInstallButton();
    void setBtnText(AdInfo arg0);
    void setBtnClick(AdClickListener arg0);
    void setBg(Bitmap arg0);
    void setCloseClick(View.OnClickListener arg0);
    void setBgClick(AdClickListener arg0);
    void setRewardText(String arg0);
    void stopCountdown();
    void bringControlsToFront();
    void applyRewardLayout();
    void startCountdown();
    View getView();
    void setIconData(byte[] arg0, File arg1);
    void setAdMarker(String arg0, String arg1, String arg2);
    void setAdData(AdInfo arg0, boolean arg1, String arg2);
    void setAdInfo(AdInfo arg0, String arg1);
    JSONObject getBtnCompntInfo();
    boolean onTouchEvent(MotionEvent arg0);
}
