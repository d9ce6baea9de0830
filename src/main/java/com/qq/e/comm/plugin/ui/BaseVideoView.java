package com.qq.e.comm.plugin.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * A video of a template: it plays its URL as soon as it is ready, the given number of times (0 or
 * less: without end), muted or at the given volume, kept at its aspect ratio (scale type 1 crops
 * to fill, any other fits inside). A cover (colour or image) shows until the first frame; corners
 * and a border are drawn over it. The listener hears the first frame, the play, each resume, the
 * progress and the end of the last play.
 */
public class BaseVideoView extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener {
    private static final long PROGRESS_INTERVAL = 200;

    public interface VideoListener {
        void first();

        /** The share of the video played, 0 to 1. */
        void onProgress(float progress);

        void last();

        void onPlay();

        void onResume();
    }

    private final VideoView videoView;
    private final ImageView coverView;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private VideoListener listener;
    private float aspectRatio;
    private int scaleType;
    private int loopCount = 1;
    private int playCount;
    private float volume = -1;
    private int cornerRadius;
    private boolean paused;
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            int duration = videoView.getDuration();
            if (listener != null && duration > 0) {
                listener.onProgress(videoView.getCurrentPosition() / (float) duration);
            }
            if (videoView.isPlaying()) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public BaseVideoView(Context context) {
        super(context);
        videoView = new VideoView(context);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnInfoListener(this);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        borderPaint.setStyle(Paint.Style.STROKE);
        setWillNotDraw(false);
    }

    public void setVideoListener(VideoListener listener) {
        this.listener = listener;
    }

    public void setVideoUrl(String url) {
        playCount = 0;
        videoView.setVideoPath(url);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        refreshLayout();
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
        refreshLayout();
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setCornerRadius(final int radius) {
        this.cornerRadius = radius;
        setClipToOutline(radius > 0);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setCoverColor(int color) {
        coverView.setBackgroundColor(color);
    }

    /** A bitmap or a drawable; anything else leaves the cover as it is. */
    public void setCoverImage(Object image) {
        if (image instanceof Bitmap) {
            coverView.setImageBitmap((Bitmap) image);
        } else if (image instanceof Drawable) {
            coverView.setImageDrawable((Drawable) image);
        }
    }

    /** Sizes the video inside this view by its aspect ratio and scale type. */
    protected void refreshLayout() {
        int width = getWidth();
        int height = getHeight();
        if (aspectRatio <= 0 || width <= 0 || height <= 0) {
            return;
        }
        boolean widthLimited = width / aspectRatio <= height;
        // Fitting keeps the side that limits; cropping keeps the other one and lets the video spill.
        if (widthLimited != (scaleType == 1)) {
            height = (int) (width / aspectRatio);
        } else {
            width = (int) (height * aspectRatio);
        }
        LayoutParams params = (LayoutParams) videoView.getLayoutParams();
        if (params.width != width || params.height != height) {
            params.width = width;
            params.height = height;
            videoView.setLayoutParams(params);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshLayout();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (volume >= 0) {
            mp.setVolume(volume, volume);
        }
        videoView.start();
        if (listener != null) {
            listener.onPlay();
        }
        post(progressTask);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            coverView.setVisibility(GONE);
            if (listener != null && playCount == 0) {
                listener.first();
            }
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playCount++;
        if (loopCount <= 0 || playCount < loopCount) {
            videoView.start();
            post(progressTask);
        } else if (listener != null) {
            listener.last();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != VISIBLE) {
            if (videoView.isPlaying()) {
                videoView.pause();
                paused = true;
            }
        } else if (paused) {
            paused = false;
            videoView.start();
            post(progressTask);
            if (listener != null) {
                listener.onResume();
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float stroke = borderPaint.getStrokeWidth();
        if (stroke > 0) {
            float half = stroke / 2;
            canvas.drawRoundRect(half, half, getWidth() - half, getHeight() - half, cornerRadius, cornerRadius,
                    borderPaint);
        }
    }
}
