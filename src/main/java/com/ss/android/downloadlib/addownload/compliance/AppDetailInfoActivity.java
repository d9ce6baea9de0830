/*
 * Shows the permission list of an ad app, looked up through an id passed as a long extra in the
 * launch intent. onCreate reads that id, fetches the AdDownloadRecord from ComplianceRecordStore,
 * and finishes immediately if there is none. Otherwise each permission pair is shown as two lines
 * of text in a RecyclerView, or an empty view appears when the list is empty. Back actions report
 * a refer event and close. The download button reports, resumes the ad's download, and finishes
 * both this activity and the one AdDownloadManager hands back.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.gromore.R;
import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.model.AdDownloadRecord;
import com.ss.android.socialbase.appdownloader.DownloadInstallHelper;

import java.util.List;

public class AppDetailInfoActivity extends Activity {

    private ImageView backButton;
    private TextView emptyView;
    private RecyclerView permissionList;
    private LinearLayout downloadButton;

    private List<Pair<String, String>> permissions;
    private long downloadId;
    private long adId;

    /**
     * Launched from an Activity, which is used both as the intent's context and to start the
     * screen.
     */
    public static void start(Activity activity, long adId) {
        Intent intent = new Intent(activity, AppDetailInfoActivity.class);
        intent.putExtra(decrypt_string.decrypt(new int[]{12877, 44, 61, 61, 18, 36, 35, 43, 34, 18, 36, 41}), adId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ttdownloader_activity_app_detail_info);
        // Views are set up only when a record was found. Otherwise the activity finishes before
        // initViews, and all the view fields stay null.
        if (loadAdInfo()) {
            initViews();
        } else {
            DownloadInstallHelper.finishActivitySafely(this);
        }
    }

    private boolean loadAdInfo() {
        // A missing extra yields 0, which is still passed to the store lookup.
        downloadId = getIntent().getLongExtra(decrypt_string.decrypt(new int[]{6816, 193, 208, 208, 255, 201, 206, 198, 207, 255, 201, 196}), 0);
        AdDownloadRecord record = ComplianceRecordStore.getInstance().getRecord(downloadId);
        if (record == null) {
            return false;
        }
        adId = record.adId;
        // initViews calls isEmpty on this list, so a record must carry a non-null permission list.
        permissions = record.permissions;
        return true;
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_detail_back);
        emptyView = findViewById(R.id.tv_empty);
        permissionList = findViewById(R.id.permission_list);
        downloadButton = findViewById(R.id.ll_download);

        // When the list is empty, no adapter is attached and only the empty view is visible.
        if (permissions.isEmpty()) {
            permissionList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            permissionList.setLayoutManager(layoutManager);
            permissionList.setAdapter(new PermissionAdapter());
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplianceEvents.reportRefer(decrypt_string.decrypt(new int[]{56476, 240, 236, 195, 253, 236, 236, 195, 248, 249, 232, 253, 245, 240, 195, 255, 240, 245, 255, 247, 195, 255, 240, 243, 239, 249}), adId);
                finish();
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplianceEvents.reportRefer(decrypt_string.decrypt(new int[]{14083, 111, 115, 92, 98, 115, 115, 92, 103, 102, 119, 98, 106, 111, 92, 96, 111, 106, 96, 104, 92, 103, 108, 116, 109, 111, 108, 98, 103}), adId);
                // The download is resumed by the ad id taken from the record, not by the id read
                // from the intent.
                AdDownloadManager.getInstance().resumeDownload(adId);
                DownloadInstallHelper.finishActivitySafely(AppDetailInfoActivity.this);
                // The activity returned by takeActivity is finished as well, so both screens close
                // together.
                DownloadInstallHelper.finishActivitySafely(AdDownloadManager.getInstance().takeActivity());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key reports its own refer event before the default handling finishes the
        // activity.
        ComplianceEvents.reportRefer(decrypt_string.decrypt(new int[]{24857, 117, 105, 70, 120, 105, 105, 70, 125, 124, 109, 120, 112, 117, 70, 122, 117, 112, 122, 114, 70, 122, 117, 118, 106, 124}), adId);
        super.onBackPressed();
    }

    private class PermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            // ViewHolder is abstract, so an empty anonymous subclass wraps the plain TextView.
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The pair's first and second values are shown on two lines separated by a newline.
            Pair<String, String> permission = permissions.get(position);
            ((TextView) holder.itemView).setText(permission.first + "\n" + permission.second);
        }

        @Override
        public int getItemCount() {
            return permissions.size();
        }
    }
}
