package com.vivo.ad.feedback;


public interface FeedbackListener {
    void onSelected(String arg0);
}
