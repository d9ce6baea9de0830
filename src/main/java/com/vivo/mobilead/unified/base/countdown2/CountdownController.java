/*
 * Shows and hides a countdown's parts (a click area, a divider line and a countdown text) inside a
 * virtual-view tree, and can keep the tree's root visible. bindViews or bindTextViews must run
 * first: they look up the parts by name, hide each one found and store it, and every other method
 * skips a part that is still null. The stopped flag turns most public updates into no-ops. The
 * timerMode flag picks between showing the raw remaining value and formatting it with a
 * caller-supplied pattern.
 */
package com.vivo.mobilead.unified.base.countdown2;

import com.common.decrypt_string;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;

public class CountdownController {

    // ViewBase 的可见性取值
    private static final int VISIBLE = 1;
    private static final int GONE = 2;

    /**
     * Null until a bind call finds it. isDisplayed reads its visibility, and the divider is shown
     * beside it during countdown updates.
     */
    private ViewBase clickView;

    /**
     * Only bindViews sets this, so after bindTextViews alone every step that forces the root
     * visible is skipped.
     */
    private ViewBase rootView;

    private NativeText countdownText;

    private NativeLine divider;
    // 为true时跳过状态更新
    private boolean stopped = false;
    // 为true时直接显示剩余数值
    private boolean timerMode = false;

    /**
     * 隐藏倒计时文字和分割线，显示点击区域
     */
    private void resetViews() {
        // Each check skips setVisibility when the part is already in the target state.
        if (countdownText != null && countdownText.getVisibility()!=GONE) {
            countdownText.setVisibility(GONE);
        }
        if (divider != null && divider.getVisibility()!=GONE) {
            divider.setVisibility(GONE);
        }
        if (clickView != null && clickView.getVisibility()!=VISIBLE) {
            clickView.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示点击区域，倒计时文字可见时同步显示分割线
     */
    private void showLinkedViews() {
        if (clickView != null && clickView.getVisibility()!=VISIBLE) {
            clickView.setVisibility(VISIBLE);
        }

        // 仅在countdownText已可见的情况下才显示divider
        if(countdownText != null && countdownText.getVisibility()== VISIBLE) {
            if (divider != null && divider.getVisibility()!=VISIBLE) {
                divider.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 显示倒计时文字、分割线和点击区域
     */
    private void showAllViews() {
        if (countdownText != null && countdownText.getVisibility()!=VISIBLE) {
            countdownText.setVisibility(VISIBLE);
        }
        if (divider != null && divider.getVisibility()!=VISIBLE) {
            divider.setVisibility(VISIBLE);
        }
        if (clickView != null && clickView.getVisibility()!=VISIBLE) {
            clickView.setVisibility(VISIBLE);
        }
    }

    /**
     * Unlike the other helpers, this sets a fixed decoded text and makes all three parts visible
     * without checking their current state first.
     */
    private void applyDefaultState() {
        if (countdownText != null) {
            countdownText.setText(decrypt_string.decrypt(new int[]{36926, 117096, 115343, 118220, 122421, 115695}));
            countdownText.setVisibility(VISIBLE);
        }
        if (divider != null) {
            divider.setVisibility(VISIBLE);
        }
        if (clickView != null) {
            clickView.setVisibility(VISIBLE);
        }
        // 判断rootView可见性 如果不是可见先设置成可见
        if (rootView != null && rootView.getVisibility() != VISIBLE) {
            rootView.setVisibility(VISIBLE);
        }
    }

    /**
     * rootView must not be null, or the first lookup throws NullPointerException. A name that is
     * not found, or a match of the wrong type, leaves that field with its previous value.
     */
    public void bindViews(ViewBase rootView) {
        this.rootView = rootView;

        ViewBase click = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{48880, 130, 149, 135, 145, 130, 148,
                179, 156, 159, 131, 149}));
        if (click != null) {
            click.setVisibility(GONE);
            this.clickView = click;
        }
        ViewBase line = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{9177, 171, 188, 174, 184, 171, 189,
                154, 181, 182, 170, 188, 157, 176, 175, 176, 189, 188, 171}));
        if (line instanceof NativeLine) {
            line.setVisibility(GONE);
            this.divider = (NativeLine) line;
        }
        ViewBase nText = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{54992, 162, 181, 167, 177, 162, 180,
                147, 191, 165, 190, 164, 148, 191, 167, 190}));
        if (nText instanceof NativeText) {
            nText.setVisibility(GONE);
            this.countdownText = (NativeText) nText;
        }
    }

    // 按控件名查找点击区域和倒计时文字
    public void bindTextViews(ViewBase rootView) {
        ViewBase click = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{39643, 184, 183, 180, 168, 190}));
        if (click != null) {
            click.setVisibility(GONE);
            this.clickView = click;
        }
        ViewBase nText = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{61040, 19, 28, 31, 3, 21, 36, 21, 8,
                4}));
        if (nText instanceof NativeText) {
            nText.setVisibility(GONE);
            this.countdownText = (NativeText) nText;
        }
    }

    /**
     * Returns false when the click area is unbound, and also when it is in any state other than
     * visible (1).
     */
    public boolean isDisplayed() {
        if (clickView != null && clickView.getVisibility() == VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * When not stopped, hides the text and the divider, shows the click area, then makes sure the
     * root is visible.
     */
    public void resetState() {
        if (stopped)
            return;
        resetViews();
        // 判断rootView可见性 如果不是可见先设置成可见
        if (rootView != null && rootView.getVisibility() != VISIBLE) {
            rootView.setVisibility(VISIBLE);
        }
    }

    /**
     * In timer mode the root's visibility is not forced. That happens only in the other branch.
     */
    public void updateState() {
        if (stopped)
            return;
        // 倒计时模式时只显示点击区域及联动的分割线
        if (timerMode) {
            showLinkedViews();
        } else {
            showAllViews();
            // 判断rootView可见性 如果不是可见先设置成可见
            if (rootView != null && rootView.getVisibility() != VISIBLE) {
                rootView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Does not check stopped, so it works even after updates are halted.
     */
    public void showText(){
        if (countdownText != null) {
            countdownText.setVisibility(VISIBLE);
        }
    }

    public void showDefault() {
        if (stopped)
            return;
        applyDefaultState();
    }

    /**
     * 按格式显示剩余时间，剩余时间为负时恢复初始状态
     */
    private void updateCountdown(long endTime, long currentTime, String countdownText) {
        // Negative inputs leave every view unchanged.
        if(endTime < 0 || currentTime < 0) {
            return;
        }
        // For example, endTime 10 and currentTime 3 give 7, and a pattern of "%d" shows "7". The
        // pattern must accept a long, or String.format throws. A zero result is still shown. Only
        // a negative one, such as 3 - 10 = -7, falls back to resetViews.
        long remaining = endTime - currentTime;
        if(remaining < 0) {
            resetViews();
            return;
        }
        String countdown = String.format(countdownText, remaining);
        setText(countdown);
        // setText has already shown the text. The divider follows only when the click area is
        // visible.
        if (clickView != null && divider != null) {
            if (clickView.getVisibility() == VISIBLE) {
                if (divider.getVisibility() != VISIBLE) {
                    divider.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Does not check stopped, and leaves rootView untouched.
     */
    public void hideAll() {
        if (clickView != null)
            clickView.setVisibility(GONE);
        if (countdownText != null)
            countdownText.setVisibility(GONE);
        if (divider != null)
            divider.setVisibility(GONE);
    }

    public void hideText(){
        if (countdownText != null) {
            countdownText.setVisibility(GONE);
        }
    }

    /**
     * The countdownText parameter is the format pattern and hides the field of the same name. In
     * timer mode the pattern is not used.
     */
    public void setCountdown(long endTime, long currentTime, String countdownText) {
        if (stopped)
            return;
        // 倒计时模式时直接显示剩余数值，否则按格式显示
        if (timerMode) {
            showRemaining(endTime, currentTime);
        } else {
            updateCountdown(endTime, currentTime, countdownText);
        }

        // 判断rootView可见性 如果不是可见先设置成可见
        if (rootView != null && rootView.getVisibility() != VISIBLE) {
            rootView.setVisibility(VISIBLE);
        }
    }

    /**
     * Acts on the underlying native view, so it has no effect until that view exists.
     */
    public void setClickable2(boolean clickable) {
        if (clickView != null && clickView.getNativeView() != null) {
            clickView.getNativeView().setClickable(clickable);
        }
    }

    public void setText(String text) {
        // A null text changes nothing, not even the root's visibility.
        if (text == null) {
            return;
        }
        if (countdownText != null) {
            if (countdownText.getVisibility() != VISIBLE) {
                countdownText.setVisibility(VISIBLE);
            }
            countdownText.setText(text);
        }
        if (rootView != null && rootView.getVisibility() != VISIBLE) {
            rootView.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示剩余时间
     */
    private void showRemaining(long endTime, long currentTime) {
        if (endTime < 0 || currentTime < 0) {
            return;
        }
        // Unlike updateCountdown, a negative difference is displayed as it is: endTime 3 and
        // currentTime 10 show "-7".
        long remaining = endTime - currentTime;
        setText(String.valueOf(remaining));
        if (clickView != null) {
            // Here the click area is made visible without checking its state, before the divider
            // is shown beside it.
            clickView.setVisibility(VISIBLE);
            if (divider != null) {
                if (divider.getVisibility() != VISIBLE) {
                    divider.setVisibility(VISIBLE);
                }
            }
        }
    }
}
