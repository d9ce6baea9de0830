/*
 * Builds and posts the Android notification that shows one download's state, rebuilding it from a
 * new builder and a new RemoteViews on every refresh. refreshNotification calls buildNotification,
 * which maps the record's errorCode() value to a status code and sets icons and tap and delete
 * intents on a NotificationCompat builder. It then fills a custom layout with progress, size text,
 * description text and an action button label, each chosen by that status and by per-task
 * DownloadSettings values. The private helpers supply the layout, the status icon, the progress
 * bar view id, the channel-aware builder and the PendingIntents sent to DownloadHandlerService.
 * updateDownloadInfo refreshes savePath, name and extra, and extra decides whether the action
 * button is hidden.
 */
package com.ss.android.socialbase.appdownloader.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.DownloadInstallHelper;
import com.ss.android.socialbase.appdownloader.ResourceIds;
import com.ss.android.socialbase.appdownloader.ResourceLookup;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.DownloadInterceptorManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.NotificationRecord;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.message.DownloadUtils;

/**
 * Notification record for one download; getId(), getTotalBytes(), getCurBytes(), getTitle(),
 * getNotificationTime() and errorCode() are inherited and drive every value shown.
 */
public class DownloadNotification extends NotificationRecord {

    /**
     * Application context taken in the constructor; the builder, the layout and every
     * PendingIntent are created with it.
     */
    private final Context context;

    /**
     * Resources of that same context, cached once; some strings are read through this field and
     * others through context.getResources().
     */
    private final Resources resources;

    /**
     * Overwritten on each updateDownloadInfo call; of these three, only extra is read while
     * building, where isJsonFlagSet decides whether the action button is hidden.
     */
    private String savePath;
    private String name;
    private String extra;

    public DownloadNotification(Context context, int ntfId, String content, String savePath,
                                String name, String event) {
        super(ntfId, content);
        this.savePath = savePath;
        this.name = name;
        this.extra = event;

        // The application context is kept rather than the one passed in, so the record does not
        // hold a shorter-lived context such as an activity.
        this.context = context.getApplicationContext();
        resources = this.context.getResources();
    }

    /**
     * Keeps the three local fields in step with the record, so the next buildNotification reads
     * the new extra value.
     */
    @Override
    public void updateDownloadInfo(DownloadInfo downloadInfo) {
        super.updateDownloadInfo(downloadInfo);
        this.savePath = downloadInfo.getSavePath();
        this.name = downloadInfo.getName();
        this.extra = downloadInfo.getExtra();
    }

    /**
     * Rebuilds the whole notification and hands it to updateNotification; showNotification reaches
     * the progress bar as its indeterminate flag.
     */
    @Override
    public void refreshNotification(BaseException baseException, boolean showNotification) {
        if (context == null)
            return;

        // Any exception while building, such as a resource id of 0 passed to getString, is printed
        // and swallowed; the notification field then keeps its previous value and
        // updateNotification is not called.
        try {
            notification = buildNotification(baseException, showNotification);
            updateNotification(notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Notification buildNotification(BaseException baseException, boolean showNotification) {
        // The value from errorCode() is not the download id, which is getId() and kept in
        // download_id below. It is mapped to a status code: 1 and 4, 2 and 3 pick the branches
        // below, and 0 makes this method return null.
        int downloadId = errorCode();
        int statusCode = DownloadInstallHelper.mapDownloadStatus(downloadId);
        if (statusCode == 0) {
            return null;
        }
        NotificationCompat.Builder builder = createBuilder();
        // The timestamp comes from the record, not the current time, so a rebuild does not move
        // the entry in the shade.
        builder.setWhen(getNotificationTime());

        int download_id = getId();
        // Per-task settings; each check below reads its own key from these values.
        DownloadSettings downloadSettings = DownloadSettings.getByTaskId(download_id);

        // 分组设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Only on API 24 and newer: a per-task value read with default 0 puts the notification
            // into a fixed group when it equals 1, as a member and never as the group summary.
            int val = downloadSettings.getInt(decrypt_string.decrypt(new int[]{12939, 248, 238, 255, 212, 229, 228, 255, 226,
                    237, 226, 232, 234, 255, 226, 228, 229, 212, 236, 249, 228, 254, 251}), 0);
            if (val == 1) {
                builder.setGroup(decrypt_string.decrypt(new int[]{54168, 251, 247, 245, 182, 235, 235, 182, 249, 246, 252, 234,
                        247, 241, 252, 182, 235, 247, 251, 241, 249, 244, 250, 249, 235, 253, 182, 217, 200, 200, 199, 220, 215, 207,
                        214, 212, 215, 217, 220, 221, 202}));
                builder.setGroupSummary(false);
            }
        }

        boolean isUserDefineDefaultIcon = false;
        // A non-zero app-wide small icon takes priority; once it is set, the status icon is not
        // used as the small icon, though it still fills the layout's icon view.
        int smallIcon = ResourceIds.smallIcon();
        if (smallIcon != 0) {
            isUserDefineDefaultIcon = true;
            builder.setSmallIcon(smallIcon);
        }

        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

        // A result of 0 means there is no icon for this status, and both uses of it below are
        // skipped.
        int statusIconResId = getStatusIconId(statusCode, download_id);// 状态对应的图标
        if (!isUserDefineDefaultIcon) {
            if (statusIconResId != 0)
                builder.setSmallIcon(statusIconResId);
        }

        // Default tap action; statuses 1, 2 and 4 always use it, and status 3 replaces it unless
        // errorCode() is -1 or -4.
        String downloadActionType = decrypt_string.decrypt(new int[]{15825, 176, 191, 181, 163, 190, 184, 181, 255, 162, 162,
                255, 184, 191, 165, 180, 191, 165, 255, 176, 178, 165, 184, 190, 191, 255, 149, 158, 134, 159, 157, 158, 144,
                149, 142, 146, 157, 152, 146, 154, 142, 146, 158, 159, 133, 148, 159, 133});
        // Statuses 1, 2 and 4 get a tap intent and stay after being tapped; any status outside 1
        // to 4 gets neither a tap nor a delete intent.
        if (statusCode == 1 || statusCode == 4 || statusCode == 2) {
            builder.setContentIntent(createActionIntent(downloadActionType, statusCode, download_id));
            builder.setAutoCancel(false);
        } else if (statusCode == 3) {
            // Status 3 is removed on tap by default; when errorCode() is -3, a per-task value read
            // with default 1 turns that off when it is 0.
            builder.setAutoCancel(true);
            if (!(downloadId == -1 || downloadId == -4)) {
                if (downloadId == -3 && downloadSettings.getInt(decrypt_string.decrypt(new int[]{12637, 51, 50, 41, 52, 59, 52, 62,
                        60, 41, 52, 50, 51, 2, 62, 49, 52, 62, 54, 2, 52, 51, 46, 41, 60, 49, 49, 2, 60, 40, 41, 50, 2, 62, 60, 51,
                        62, 56, 49}), 1) == 0) {
                    builder.setAutoCancel(false);
                }
                // Every status-3 case other than -1 and -4 switches the tap action to a second
                // action string.
                downloadActionType = decrypt_string.decrypt(new int[]{23460, 197, 202, 192, 214, 203, 205, 192, 138, 215, 215, 138,
                        205, 202, 208, 193, 202, 208, 138, 197, 199, 208, 205, 203, 202, 138, 224, 235, 243, 234, 232, 235, 229, 224, 251,
                        235, 244, 225, 234});
            }
            builder.setContentIntent(createActionIntent(downloadActionType, statusCode, download_id));
            // A delete intent with a third action is sent to DownloadHandlerService when the user
            // dismisses a status-3 notification.
            builder.setDeleteIntent(createActionIntent(decrypt_string.decrypt(new int[]{58513, 240, 255, 245, 227, 254, 248, 245,
                    191, 226, 226, 191, 248, 255, 229, 244, 255, 229, 191, 240, 242, 229, 248, 254, 255, 191, 213, 222, 198, 223, 221,
                    222, 208, 213, 206, 217, 216, 213, 212}), statusCode, download_id));
        }

        long totalBytes = getTotalBytes();
        long currentBytes = getCurBytes();

        int progress = 0;
        if (totalBytes > 0) {
            // The multiplication is done in long before the int cast, so large byte counts do not
            // overflow: 30 of 120 bytes gives 3000 / 120 = 25. When the total is 0 or unknown, the
            // bar stays at 0 and there is no division by zero.
            progress = (int) (100 * currentBytes / totalBytes);
        }

        String contentText = getTitle();
        if (TextUtils.isEmpty(contentText)) {
            // An empty title falls back to a string resource found by name in the app context.
            int defaultTitleResId = ResourceLookup.findIdInAppContext(decrypt_string.decrypt(new int[]{33252, 144, 144, 187, 133, 148, 148, 128, 139,
                    147, 138, 136, 139, 133, 128, 129, 150, 187, 128, 139, 147, 138, 136, 139, 133, 128, 187, 145, 138, 143, 138, 139,
                    147, 138, 187, 144, 141, 144, 136, 129}));
            contentText = resources.getString(defaultTitleResId);
        }

        RemoteViews remoteViews = createRemoteViews();
        // The action button view is both clickable and the label that shows subText at the end of
        // the method.
        int action_new_layout_id = ResourceIds.actionButtonId();
        DownloadSettings downloadSettings1 = DownloadSettings.getByTaskId(download_id);
        String actionKey = decrypt_string.decrypt(new int[]{15460, 10, 11, 16, 13, 2, 13, 7, 5, 16, 13, 11, 10, 59, 11, 20, 16, 59,
                86});
        // When the value under actionKey is anything but 1, the button sends a fourth action; with
        // 1, it gets no click intent of its own and serves as a label.
        if (downloadSettings1.getInt(actionKey) != 1) {
            remoteViews.setOnClickPendingIntent(action_new_layout_id, createActionIntent(decrypt_string.decrypt(new int[]{4368, 113,
                    126, 116, 98, 127, 121, 116, 62, 99, 99, 62, 121, 126, 100, 117, 126, 100, 62, 113, 115, 100, 121, 127, 126, 62, 84,
                    95, 71, 94, 92, 95, 81, 84, 79, 83, 92, 89, 83, 91, 79, 82, 68, 94}), statusCode, download_id));
        }

        DownloadSettings downloadSettings2 = DownloadSettings.getByTaskId(download_id);
        // Style level for this task. At 1 or more it restyles the action button and the icon. At 2
        // or more it switches sizes to the detailed format and changes which views show in several
        // branches.
        String styleKey = decrypt_string.decrypt(new int[]{40270, 43, 32, 47, 44, 34, 43, 17, 32, 33, 58, 39,
                40, 39, 45, 47, 58, 39, 33, 32, 17, 59, 39});
        int styleLevel = downloadSettings2.getInt(styleKey);
        // Name of a view method that RemoteViews.setInt invokes by reflection; here it applies the
        // value of ResourceIds.actionButtonBackground() to the button and, in one case, to the
        // icon.
        String backgroundSetter = decrypt_string.decrypt(new int[]{1508, 151, 129, 144, 166, 133, 135, 143, 131,
                150, 139, 145, 138, 128, 182, 129, 151, 139, 145, 150, 135, 129});
        if (styleLevel >= 1) {
            remoteViews.setInt(action_new_layout_id, backgroundSetter, ResourceIds.actionButtonBackground());
            // White text goes with the styled background set just above.
            remoteViews.setTextColor(action_new_layout_id, Color.WHITE);
        }

        // The title view gets the record title or the fallback found above.
        remoteViews.setTextViewText(ResourceIds.titleTextId(), contentText);
        // The same getProgressBarId lookup is repeated wherever visibility changes, so those
        // changes hit the bar filled here.
        int progress_bar_id = getProgressBarId(download_id);
        remoteViews.setViewVisibility(progress_bar_id, View.VISIBLE);
        // The maximum is fixed at 100 to match the percentage; showNotification is passed as the
        // indeterminate flag, so true shows an animated bar instead of the value.
        remoteViews.setProgressBar(progress_bar_id, 100, progress, showNotification);

        int icon_id = ResourceIds.iconId();
        // With an icon id of 0, the layout's own image is left in place.
        if (statusIconResId != 0) {
            remoteViews.setImageViewResource(icon_id, statusIconResId);
        }

        DownloadSettings downloadSettings3 = DownloadSettings.getByTaskId(download_id);
        int icons = downloadSettings3.getInt(styleKey);
        if (icons >= 1) {
            // At style level 1 or more, a bitmap that DownloadEventSender returns for this id
            // replaces the resource icon, after a second named setter is called with 0. Without a
            // bitmap, the icon view gets the button background instead.
            Bitmap bitmap = DownloadEventSender.getInstance().getIcon(download_id);
            if (bitmap != null) {
                remoteViews.setInt(icon_id, decrypt_string.decrypt(new int[]{3647, 76, 90, 75, 125, 94, 92, 84, 88, 77, 80, 74, 81,
                        91, 124, 80, 83, 80, 77}), 0);
                remoteViews.setImageViewBitmap(icon_id, bitmap);
            } else {
                remoteViews.setInt(icon_id, backgroundSetter, ResourceIds.actionButtonBackground());
            }
        }

        // These defaults remain as the size text when no branch replaces them. downloadInfoText is
        // placed between the current and total size strings wherever both are shown.
        String speedInfoText = decrypt_string.decrypt(new int[]{42014});
        String downloadInfoText = decrypt_string.decrypt(new int[]{19880, 135});

        // text fills both description views, and subText becomes the button label at the end; if
        // subText is null or empty, the button is hidden.
        String text = null;
        String subText = null;

        if (statusCode != 1 && statusCode != 4) {
            // Resource name shared by the status-2 sub text and the auto-resume sub text on the -1
            // path.
            String statusResName = decrypt_string.decrypt(new int[]{83, 39, 39, 12, 50, 35, 35, 55, 60, 36, 61, 63, 60, 50, 55, 54,
                    33, 12, 61, 60, 39, 58, 53, 58, 48, 50, 39, 58, 60, 61, 12, 55, 60, 36, 61, 63, 60, 50, 55, 12, 33,
                    54, 32, 38, 62, 54});

            // Status 2 shows current-of-total sizes and a fixed description and sub text, which
            // the branches below may change.
            if (statusCode == 2) {
                speedInfoText = DownloadInstallHelper.formatFileSize(currentBytes) + downloadInfoText + DownloadInstallHelper.formatFileSize(totalBytes);
                int descResId = ResourceLookup.findIdInAppContext(decrypt_string.decrypt(new int[]{31748, 112, 112, 91, 101, 116,
                        116, 96, 107, 115, 106, 104, 107, 101, 96, 97, 118, 91, 106, 107, 112, 109, 98, 109, 103, 101, 112, 109, 107,
                        106, 91, 116, 101, 113, 119, 109, 106, 99}));
                text = context.getResources().getString(descResId);
                int subTextResId = ResourceLookup.findIdInAppContext(statusResName);
                subText = context.getResources().getString(subTextResId);

                // With actionKey at 1, a per-task threshold with default 70 chooses the layout. At
                // 50% and the default, 50 < 70, so the status group shows with its size text
                // hidden and a different description. At 70% or more, the progress group and bar
                // show.
                if (downloadSettings.getInt(actionKey) == 1) {
                    if (progress >= downloadSettings.getInt(decrypt_string.decrypt(new int[]{2000, 190, 191, 164, 185, 143, 160, 162,
                            191, 183, 162, 181, 163, 163, 143, 163, 184, 191, 167, 143, 164, 184}), 70)) {
                        remoteViews.setViewVisibility(getProgressBarId(download_id), View.VISIBLE);
                        remoteViews.setViewVisibility(ResourceIds.progressGroupId(), View.VISIBLE);
                        remoteViews.setViewVisibility(ResourceIds.statusGroupId(), View.GONE);
                    } else {
                        remoteViews.setViewVisibility(getProgressBarId(download_id), View.GONE);
                        remoteViews.setViewVisibility(ResourceIds.progressGroupId(), View.GONE);
                        remoteViews.setViewVisibility(ResourceIds.statusGroupId(), View.VISIBLE);
                        remoteViews.setViewVisibility(ResourceIds.statusSizeTextId(), View.GONE);
                        int lowProgressDescResId = ResourceLookup.findIdInAppContext(decrypt_string.decrypt(new int[]{28985, 77, 77, 102, 88,
                                73, 73, 93, 86, 78, 87, 85, 86, 88, 93, 92, 75, 102, 87, 86, 77, 80, 95, 80, 90, 88, 77, 80, 86, 87,
                                102, 93, 86, 78, 87, 85, 86, 88, 93, 102, 90, 86, 87, 77, 80, 87, 76, 92}));
                        text = resources.getString(lowProgressDescResId);
                    }
                } else {
                    // Without actionKey at 1, the progress group always shows, but the bar inside
                    // it shows only at style level 2 or more.
                    remoteViews.setViewVisibility(ResourceIds.progressGroupId(), View.VISIBLE);
                    int progressBarId = getProgressBarId(download_id);
                    if (downloadSettings.getInt(styleKey) >= 2) {
                        remoteViews.setViewVisibility(progressBarId, View.VISIBLE);
                    } else {
                        remoteViews.setViewVisibility(progressBarId, View.GONE);
                    }
                    remoteViews.setViewVisibility(ResourceIds.statusGroupId(), View.GONE);
                }

                action_new_layout_id = ResourceIds.actionButtonId();
                // A flag in extra, as read by isJsonFlagSet, hides the button; otherwise the
                // button shows, and style level 2 or more switches the sizes to the detailed
                // format.
                if (DownloadInstallHelper.isJsonFlagSet(extra)) {
                    remoteViews.setViewVisibility(action_new_layout_id, View.GONE);
                } else {
                    remoteViews.setViewVisibility(action_new_layout_id, View.VISIBLE);
                    if (downloadSettings.getInt(styleKey) >= 2) {
                        speedInfoText = DownloadInstallHelper.formatFileSizeDetailed(currentBytes, false) + downloadInfoText
                                + DownloadInstallHelper.formatFileSizeDetailed(totalBytes, false);
                    }
                }
            } else if (statusCode == 3) {
                // Read fresh from the downloader and may be null; the mime-type checks below test
                // for that before use.
                DownloadInfo downloadInfo = Downloader.getInstance(DownloadComponentRegistry.getAppContext()).getDownloadInfo(download_id);
                // errorCode() -1 and -4 take the failure path further down; -3 picks a description
                // by mime type; any other value shows the default size text as both text and
                // subText.
                if (errorCode() != -1 && errorCode() != -4) {
                    if (errorCode() == -3) {
                        String downloadSize = DownloadInstallHelper.formatFileSize(totalBytes);
                        int descResId;
                        int sizeResId = 0;

                        // When the stored mime type equals a fixed string, isInstalledVersionOlder
                        // chooses between two description and label resource pairs. Otherwise a
                        // single description is used, replaced by another when a file interceptor
                        // is registered for this id, and sizeResId stays 0.
                        if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getMimeType()) && downloadInfo.getMimeType().equals(decrypt_string.decrypt(new int[]{48511, 30, 15, 15, 19, 22, 28, 30, 11, 22, 16, 17, 80, 9, 17, 27, 81, 30, 17, 27, 13, 16, 22, 27, 81, 15, 30, 28, 20, 30, 24, 26, 82,
                                30, 13, 28, 23, 22, 9, 26}))) {
                            if (DownloadInstallHelper.isInstalledVersionOlder(context, downloadInfo, false)) {
                                descResId = ResourceLookup.findIdInAppContext(decrypt_string.decrypt(new int[]{37567, 203, 203, 224, 222, 207, 207, 219, 208, 200, 209, 211, 208, 222, 219, 218,
                                        205, 224, 209, 208, 203, 214, 217, 214, 220, 222, 203, 214, 208, 209, 224, 214, 209, 204, 203, 222, 211, 211, 224, 217, 214, 209, 214, 204, 215, 218, 219, 224, 208, 207, 218, 209}));
                                sizeResId = ResourceLookup.findIdInAppContext(decrypt_string.decrypt(new int[]{21033, 93, 93, 118, 72, 89, 89, 77, 70, 94, 71, 69, 70, 72, 77, 76,
                                        91, 118, 71, 70, 93, 64, 79, 64, 74, 72, 93, 64, 70, 71, 118, 77, 70, 94, 71, 69, 70, 72, 77, 118, 70, 89, 76, 71}));
                            } else {
                                descResId = ResourceLookup.findIdInAppContext(decrypt_string.decrypt(new int[]{64724, 160, 160, 139, 181, 164, 164, 176, 187, 163, 186, 184, 187, 181, 176, 177,
                                        166, 139, 186, 187, 160, 189, 178, 189, 183, 181, 160, 189, 187, 186, 139, 176, 187, 163, 186, 184, 187, 181, 176, 139, 183, 187, 185, 164, 184,
                                        177, 160, 177, 139, 163, 189, 160, 188, 139, 189, 186, 167, 160, 181, 184, 184}));
                                sizeResId = ResourceLookup.findIdInAppContext(decrypt_string.decrypt(new int[]{60803, 247, 247, 220, 226, 243, 243, 231, 236, 244, 237, 239, 236, 226, 231, 230,
                                        241, 220, 237, 236, 247, 234, 229, 234, 224, 226, 247, 234, 236, 237, 220, 231, 236, 244, 237, 239, 236, 226, 231, 220, 234, 237, 240, 247, 226, 239, 239}));
                            }
                        } else {
                            descResId = ResourceLookup.findIdInAppContext(decrypt_string.decrypt(new int[]{58485, 1, 1, 42, 20, 5, 5, 17, 26, 2, 27, 25, 26, 20, 17, 16, 7, 42, 27, 26,
                                    1, 28, 19, 28, 22, 20, 1, 28, 26, 27, 42, 17, 26, 2, 27, 25, 26, 20, 17, 42, 22, 26, 24, 5, 25, 16,
                                    1, 16, 42, 2, 28, 1, 29, 26, 0, 1, 42, 28, 27, 6, 1, 20, 25, 25}));

                            if (DownloadInterceptorManager.getInstance().getFileInterceptor(download_id) != null) {
                                descResId = ResourceLookup.findIdInAppContext(decrypt_string.decrypt(new int[]{19807, 43, 43, 0, 62, 47, 47, 59, 48, 40, 49, 51, 48, 62, 59, 58, 45, 0,
                                        49, 48, 43, 54, 57, 54, 60, 62, 43, 54, 48, 49, 0, 59, 48, 40, 49, 51, 48, 62, 59, 0, 60, 48, 50, 47, 51, 58, 43, 58, 0, 48, 47, 58,
                                        49}));
                            }
                        }

                        text = resources.getString(descResId);
                        // On this path, the builder's own content text is also set, besides the
                        // layout's description views.
                        builder.setContentText(text);
                        // A sizeResId of 0 keeps speedInfoText at its default; otherwise the label
                        // resource replaces it.
                        if (sizeResId != 0) {
                            speedInfoText = resources.getString(sizeResId);
                        }

                        // With actionKey at 1, the button shows the label and the status size view
                        // is hidden. Otherwise the button is hidden, and setting its text at the
                        // end does not make it visible again.
                        if (downloadSettings.getInt(actionKey) == 1) {
                            remoteViews.setTextViewText(ResourceIds.actionButtonId(), speedInfoText);
                            remoteViews.setViewVisibility(ResourceIds.statusSizeTextId(), View.GONE);
                        } else {
                            remoteViews.setViewVisibility(ResourceIds.actionButtonId(), View.GONE);
                        }

                        // The label moves to subText, which ends up on the button, and both size
                        // views get the formatted total size instead.
                        subText = speedInfoText;
                        speedInfoText = downloadSize;
                    } else {
                        text = speedInfoText;
                        subText = text;
                    }
                } else {
                    // Current-of-total sizes appear here only for code -1 at style level 2 or
                    // more, when DownloadUtils.isWaitingWifiError or isInsufficientSpaceError
                    // accepts the exception.
                    if (downloadSettings.getInt(styleKey) >= 2 && errorCode() == -1
                            && (DownloadUtils.isWaitingWifiError(baseException) || DownloadUtils.isInsufficientSpaceError(baseException))) {
                        speedInfoText = DownloadInstallHelper.formatFileSize(currentBytes) + downloadInfoText + DownloadInstallHelper.formatFileSize(totalBytes);
                    }

                    remoteViews.setViewVisibility(ResourceIds.statusSizeTextId(), View.GONE);
                    // The description is chosen in this order: exception error code 1006, then
                    // isMimeTypeError, then a generic resource. A null exception always gets the
                    // generic one.
                    if (baseException != null && baseException.getErrorCode() == 1006) {
                        int errorDescResId = ResourceLookup.findIdInAppContext(decrypt_string.decrypt(new int[]{33104, 36, 36, 15, 49, 32, 32, 52, 63, 39, 62, 60, 63,
                                49, 52, 53, 34, 15, 62, 63, 36, 57, 54, 57, 51, 49, 36, 57, 63, 62, 15, 52, 63, 39, 62, 60, 63, 49, 52, 15, 35, 32, 49, 51,
                                53, 15, 54, 49, 57, 60, 53, 52}));
                        text = context.getResources().getString(errorDescResId);
                    } else if (isMimeTypeError(baseException, downloadSettings, downloadInfo)) {
                        int mimeErrorDescResId;
                        // isOnlyWifi() chooses between two descriptions; downloadInfo is never
                        // null here, because isMimeTypeError returns true only for a non-null one.
                        if (downloadInfo != null && downloadInfo.isOnlyWifi()) {
                            mimeErrorDescResId = ResourceLookup.findIdInAppContext(decrypt_string.decrypt(new int[]{53482, 158, 158, 181, 139, 154, 154, 142, 133,
                                    157, 132, 134, 133, 139, 142, 143, 152, 181, 132, 133, 158, 131, 140, 131, 137, 139, 158, 131, 133, 132, 181, 142, 133,
                                    157, 132, 134, 133, 139, 142, 181, 157, 139, 131, 158, 131, 132, 141, 181, 157, 131, 140, 131}));
                        } else {
                            mimeErrorDescResId = ResourceLookup.findIdInAppContext(decrypt_string.decrypt(new int[]{14029, 185, 185, 146, 172, 189, 189, 169, 162,
                                    186, 163, 161, 162, 172, 169, 168, 191, 146, 163, 162, 185, 164, 171, 164, 174, 172, 185, 164, 162, 163, 146, 169, 162,
                                    186, 163, 161, 162, 172, 169, 146, 186, 172, 164, 185, 164, 163, 170, 146, 163, 168, 185}));
                        }
                        text = context.getResources().getString(mimeErrorDescResId);
                    } else {
                        int failedDescResId = ResourceLookup.findIdInAppContext(decrypt_string.decrypt(new int[]{58589, 169, 169, 130, 188, 173, 173, 185, 178, 170, 179,
                                177, 178, 188, 185, 184, 175, 130, 179, 178, 169, 180, 187, 180, 190, 188, 169, 180, 178, 179, 130, 185, 178, 170, 179, 177, 178, 188, 185,
                                130, 187, 188, 180, 177, 184, 185}));
                        text = context.getResources().getString(failedDescResId);
                    }

                    // Every failure case shares this sub text unless the auto-resume case below
                    // replaces it.
                    int failedSubTextResId = ResourceLookup.findIdInAppContext(decrypt_string.decrypt(new int[]{13949, 9, 9, 34, 28, 13, 13, 25, 18, 10, 19, 17, 18, 28, 25, 24, 15, 34, 19, 18, 9, 20,
                            27, 20, 30, 28, 9, 20, 18, 19, 34, 25, 18, 10, 19, 17, 18, 28, 25, 34, 15, 24, 14, 9, 28, 15, 9}));
                    subText = context.getResources().getString(failedSubTextResId);

                    // The button is hidden on the failure path; only the style-level-2 block at
                    // the end of this status can show it again.
                    remoteViews.setViewVisibility(ResourceIds.actionButtonId(), View.GONE);

                    // At style level 2 with code -1: in the wifi case, canAutoResumeOnWifi chooses
                    // between a resume description with the shared sub text and a retry
                    // description. In the space case, the missing byte count is formatted into the
                    // description.
                    if (downloadSettings.getInt(styleKey) >= 2 && errorCode() == -1) {
                        if (DownloadUtils.isWaitingWifiError(baseException)) {
                            if (DownloadUtils.canAutoResumeOnWifi(baseException, downloadInfo)) {
                                int autoResumeDescResId = ResourceLookup.findIdInAppContext(decrypt_string.decrypt(new int[]{26157, 89, 89, 114, 76, 93, 93,
                                        73, 66, 90, 67, 65, 66, 76, 73, 72, 95, 114, 67, 66, 89, 68, 75, 68, 78, 76, 89, 68, 66, 67, 114, 67, 66,
                                        114, 90, 68, 75, 68, 114, 76, 67, 73, 114, 68, 67, 114, 67, 72, 89}));
                                text = context.getResources().getString(autoResumeDescResId);

                                int resumeSubTextResId = ResourceLookup.findIdInAppContext(statusResName);
                                subText = context.getResources().getString(resumeSubTextResId);
                            } else {
                                int retryDescResId = ResourceLookup.findIdInAppContext(decrypt_string.decrypt(new int[]{38078, 202, 202, 225, 223, 206, 206, 218, 209, 201, 208,
                                        210, 209, 223, 218, 219, 204, 225, 208, 209, 202, 215, 216, 215, 221, 223, 202, 215, 209, 208, 225, 208, 209, 225, 215, 208, 202, 219, 204, 208,
                                        219, 202, 225, 219, 204, 204, 209, 204}));
                                text = context.getResources().getString(retryDescResId);
                            }
                        } else if (DownloadUtils.isInsufficientSpaceError(baseException)) {
                            int spaceDescResId = ResourceLookup.findIdInAppContext(decrypt_string.decrypt(new int[]{33090, 54, 54, 29, 35, 50, 50, 38, 45, 53, 44, 46, 45, 35, 38, 39, 48,
                                    29, 44, 45, 54, 43, 36, 43, 33, 35, 54, 43, 45, 44, 29, 43, 44, 49, 55, 36, 36, 43, 33, 43, 39, 44, 54, 29, 49, 50, 35, 33, 39, 29, 39, 48, 48, 45,
                                    48}));
                            // The format argument is totalBytes - currentBytes: with 100 MB total
                            // and 40 MB done, 60 MB is passed to formatSizeShort.
                            text = context.getResources().getString(spaceDescResId, DownloadInstallHelper.formatSizeShort(totalBytes - currentBytes));
                        }
                    }
                }

                // The default status-3 layout shows the status group and hides the progress bar
                // and progress group.
                remoteViews.setViewVisibility(getProgressBarId(download_id), View.GONE);
                remoteViews.setViewVisibility(ResourceIds.statusGroupId(), View.VISIBLE);
                remoteViews.setViewVisibility(ResourceIds.progressGroupId(), View.GONE);

                // This uses the same condition as the size text above: the progress layout is
                // restored, and the button shows with detailed sizes only when canAutoResumeOnWifi
                // agrees.
                if (downloadSettings.getInt(styleKey) >= 2 && errorCode() == -1
                        && (DownloadUtils.isWaitingWifiError(baseException) || DownloadUtils.isInsufficientSpaceError(baseException))) {
                    remoteViews.setViewVisibility(getProgressBarId(download_id), View.VISIBLE);
                    remoteViews.setViewVisibility(ResourceIds.statusGroupId(), View.GONE);
                    remoteViews.setViewVisibility(ResourceIds.progressGroupId(), View.VISIBLE);
                    action_new_layout_id = ResourceIds.actionButtonId();
                    if (DownloadUtils.canAutoResumeOnWifi(baseException, downloadInfo)) {
                        remoteViews.setViewVisibility(action_new_layout_id, View.VISIBLE);
                        speedInfoText = DownloadInstallHelper.formatFileSizeDetailed(currentBytes, false) + downloadInfoText
                                + DownloadInstallHelper.formatFileSizeDetailed(totalBytes, false);
                    } else {
                        remoteViews.setViewVisibility(action_new_layout_id, View.GONE);
                    }
                }
            } else {
                // Statuses outside 1 to 4 show the default size text as both the description and
                // the button label.
                text = speedInfoText;
                subText = text;
            }
        } else {
            // Statuses 1 and 4 always show current-of-total sizes. The description depends on
            // status 1 with errorCode() 11, status 1 with any other code, or status 4.
            speedInfoText = DownloadInstallHelper.formatFileSize(currentBytes) + downloadInfoText + DownloadInstallHelper.formatFileSize(totalBytes);
            int downloading_descRes;
            if (statusCode == 1) {
                if (errorCode() == 11) {
                    downloading_descRes = ResourceLookup.findIdInAppContext(decrypt_string.decrypt(new int[]{8356, 208, 208, 251, 197, 212, 212, 192, 203, 211, 202, 200, 203, 197, 192, 193, 214,
                            251, 202, 203, 208, 205, 194, 205, 199, 197, 208, 205, 203, 202, 251, 211, 197, 205, 208, 205, 202, 195, 251, 192, 203, 211, 202, 200, 203, 197, 192,
                            251, 199, 203, 201, 212, 200, 193, 208, 193, 251, 204, 197, 202, 192, 200, 193, 214}));
                } else {
                    downloading_descRes = ResourceLookup.findIdInAppContext(decrypt_string.decrypt(new int[]{22825, 93, 93, 118, 72, 89, 89, 77, 70, 94, 71, 69, 70, 72, 77, 76, 91, 118, 71, 70,
                            93, 64, 79, 64, 74, 72, 93, 64, 70, 71, 118, 77, 70, 94, 71, 69, 70, 72, 77, 64, 71, 78}));
                }
            } else {
                downloading_descRes = ResourceLookup.findIdInAppContext(decrypt_string.decrypt(new int[]{4953, 45, 45, 6, 56, 41, 41, 61, 54, 46, 55, 53, 54, 56, 61, 60, 43, 6, 55, 54, 45,
                        48, 63, 48, 58, 56, 45, 48, 54, 55, 6, 41, 43, 60, 41, 56, 43, 60}));
            }
            text = context.getResources().getString(downloading_descRes);

            // Both statuses share one sub text, which becomes the button label unless the button
            // is hidden.
            int downloadingSubTextResId = ResourceLookup.findIdInAppContext(decrypt_string.decrypt(new int[]{57490, 230, 230, 205, 243, 226, 226, 246, 253, 229, 252, 254, 253, 243, 246, 247,
                    224, 205, 252, 253, 230, 251, 244, 251, 241, 243, 230, 251, 253, 252, 205, 246, 253, 229, 252, 254, 253, 243, 246, 205, 226, 243, 231, 225, 247}));
            subText = context.getResources().getString(downloadingSubTextResId);

            // These statuses always use the progress layout, whatever the settings.
            remoteViews.setViewVisibility(getProgressBarId(download_id), View.VISIBLE);
            remoteViews.setViewVisibility(ResourceIds.statusGroupId(), View.GONE);
            remoteViews.setViewVisibility(ResourceIds.progressGroupId(), View.VISIBLE);

            action_new_layout_id = ResourceIds.actionButtonId();
            if (DownloadInstallHelper.isJsonFlagSet(extra)) {
                remoteViews.setViewVisibility(action_new_layout_id, View.GONE);
            } else {
                remoteViews.setViewVisibility(action_new_layout_id, View.VISIBLE);
            }

            // Style level 2 or more hides the button regardless of the extra flag, overriding the
            // choice just above.
            if (downloadSettings.getInt(styleKey) >= 2) {
                remoteViews.setViewVisibility(action_new_layout_id, View.GONE);
            }
        }

        // The size and description views of both groups get the same values, so whichever group is
        // visible shows them.
        remoteViews.setTextViewText(ResourceIds.sizeTextId(), speedInfoText);
        remoteViews.setTextViewText(ResourceIds.descTextId(), text);
        remoteViews.setTextViewText(ResourceIds.statusSizeTextId(), speedInfoText);
        remoteViews.setTextViewText(ResourceIds.statusDescTextId(), text);

        action_new_layout_id = ResourceIds.actionButtonId();
        // An empty subText hides the button; a non-empty one only sets the label and leaves
        // visibility as the branches left it.
        if (TextUtils.isEmpty(subText)) {
            remoteViews.setViewVisibility(action_new_layout_id, View.GONE);
        } else {
            remoteViews.setTextViewText(action_new_layout_id, subText);
        }

        Notification notification = builder.build();
        // Assigned after build(), so this layout replaces whatever content view the builder
        // produced.
        notification.contentView = remoteViews;
        return notification;
    }

    /**
     * Returns true only when the exception code is 1013 or 1049, downloadInfo is non-null, its
     * mime type is contained in a fixed string (a substring test, not equality) and a per-task
     * value read with default 0 equals 1.
     */
    private boolean isMimeTypeError(BaseException baseException, DownloadSettings downloadSettings, DownloadInfo downloadInfo) {
        if (baseException != null && (baseException.getErrorCode() == 1013
                || baseException.getErrorCode() == 1049)
                && downloadInfo != null) {
            String mimeType = downloadInfo.getMimeType();
            if (decrypt_string.decrypt(new int[]{40275, 50, 35, 35, 63, 58, 48, 50, 39, 58, 60, 61, 124, 37, 61, 55, 125, 50, 61, 55, 33, 60, 58, 55, 125, 35,
                    50, 48, 56, 50, 52, 54, 126, 50, 33, 48, 59, 58, 37, 54}).contains(mimeType)
                    && downloadSettings.getInt(decrypt_string.decrypt(new int[]{31722, 132, 133, 158, 131, 140, 131, 137, 139, 158, 131, 133, 132, 181, 158, 143, 146, 158, 181, 133,
                    154, 158}), 0) == 1) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------
    // utility
    private RemoteViews createRemoteViews() {
        // The layout id comes from ResourceIds. On API levels above 20, and only when
        // isDefaultThemeColor returns true, the icon background is tinted through a named setter
        // with a color resource. Any Throwable leaves the layout untinted.
        int layout = ResourceIds.notificationLayout();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layout);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            try {
                boolean isCustomNtfLayoutEnable = DownloadInstallHelper.isDefaultThemeColor(context);
                if (!isCustomNtfLayoutEnable) {
                    return remoteViews;
                }

                int iconBg = ResourceIds.iconBackgroundId();
                int iconBgColor = ResourceIds.iconBackgroundColor();
                remoteViews.setInt(iconBg, decrypt_string.decrypt(new int[]{48924, 111, 121, 104, 94, 125, 127, 119, 123, 110, 115,
                        105, 114, 120, 95, 115, 112, 115, 110}), context.getResources().getColor(iconBgColor));
            } catch (Throwable throwable) {
                // keep the default layout style on failure
            }
        }
        return remoteViews;
    }

    /**
     * 获取当前下载状态的图标
     */
    private int getStatusIconId(int status, int downloadId) {
        // A per-task value equal to 1 forces the finished icon for every status. Otherwise 1 and
        // 4, 2 and 3 map to their icons, and any other status gives 0, which callers treat as no
        // icon.
        boolean forceFinishedIcon = DownloadSettings.getByTaskId(downloadId).getInt(decrypt_string.decrypt(new int[]{35648, 46, 47, 52, 41, 38, 41, 35, 33, 52, 41, 47, 46, 31, 47, 48, 52, 31, 114})) == 1;
        if (forceFinishedIcon) {
            return ResourceIds.finishedIcon();
        }

        int iconId = 0;
        if (status == 1 || status == 4) {
            iconId = ResourceIds.downloadingIcon();
        } else if (status == 2) {
            iconId = ResourceIds.pausedIcon();
        } else if (status == 3) {
            iconId = ResourceIds.finishedIcon();
        }
        return iconId;
    }

    /**
     * Targets DownloadHandlerService with the action and three extras: the download id, the status
     * and a boolean true. The request code is the download id, and PendingIntent matching ignores
     * extras, so each action for one id keeps its own PendingIntent while FLAG_UPDATE_CURRENT
     * refreshes its extras on rebuild.
     */
    private PendingIntent createActionIntent(String action, int status, int downloadId) {
        Intent actionIntent = new Intent(context, DownloadHandlerService.class);
        actionIntent.setAction(action);
        actionIntent.putExtra(decrypt_string.decrypt(new int[]{729, 188, 161, 173, 171, 184, 134, 186, 181, 176, 186, 178, 134, 189, 182, 174, 183, 181, 182, 184, 189, 134, 176, 189, 170}), downloadId);
        actionIntent.putExtra(decrypt_string.decrypt(new int[]{812, 73, 84, 88, 94, 77, 115, 79, 64, 69, 79, 71, 115, 72, 67, 91, 66, 64, 67, 77, 72, 115, 88, 85, 92, 73}), status);
        actionIntent.putExtra(decrypt_string.decrypt(new int[]{61632, 165, 184, 180, 178, 161, 159, 166, 178, 175, 173, 159, 174, 175, 180, 169, 166, 169, 163, 161, 180, 169, 175, 174}), true);
        // FLAG_IMMUTABLE stops the receiving side from filling in or changing the intent.
        return PendingIntent.getService(context, downloadId, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Below API 26, no channel is used. From 26 on, the string from getCachePath() serves as the
     * channel id, or, when that is empty, the id that ensureNotificationChannel returns.
     */
    private NotificationCompat.Builder createBuilder() {
        String cacheDirPath = AppDownloadController.getInstance().getCachePath();
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context);
        } else {
            if (TextUtils.isEmpty(cacheDirPath)) {
                cacheDirPath = DownloadInstallHelper.ensureNotificationChannel(context);
            }
            // A download dependency, when present, creates the builder; a NoSuchMethodError from
            // either route falls back to a builder without a channel.
            try {
                //noinspection ConstantConditions
                if (AppDownloadController.getInstance().getDownloadDependency() != null)
                    builder = AppDownloadController.getInstance().getDownloadDependency().createNotificationBuilder(context, cacheDirPath);
                else
                    builder = new NotificationCompat.Builder(context, cacheDirPath);
            } catch (NoSuchMethodError e) {
                builder = new NotificationCompat.Builder(context);
            }
        }
        return builder;
    }

    /**
     * A per-task value of 1 or more selects the styled progress bar view, and anything lower
     * selects the plain one. Every visibility change goes through this lookup, so it matches the
     * bar that setProgressBar filled.
     */
    private int getProgressBarId(int downloadId) {
        int downloadViewType = DownloadSettings.getByTaskId(downloadId).getInt(decrypt_string.decrypt(new int[]{8802, 7, 12, 3, 0, 14, 7, 61, 12, 13, 22, 11, 4, 11, 1, 3, 22, 11, 13, 12, 61, 23, 11}));
        if (downloadViewType>=1) {
            return ResourceIds.styledProgressBarId();
        } else {
            return ResourceIds.progressBarId();
        }
    }
}
