/*
 * Checks that the host app's packaged manifest components, meta-data, asset config and resources
 * agree with an expected declaration bundled as an asset, and fails loudly when they do not.
 * doTask reads that asset, parses it with ManifestParser into a ManifestInfo of expected entries,
 * and builds an AppInfoStore of what is actually installed via ApkComponentReader. Each check
 * method compares one aspect of the two and appends a message to the shared errors list.
 * reportErrors then logs the combined list and throws IllegalArgumentException when any check
 * added an error. The checks only append, so their order changes only the order of messages.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.AppInfoStore;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as a SafetyTask whose doTask performs the whole check in one pass; the checks share state
 * only through the errors list.
 */
class PackageCheckTask extends SafetyTask {
    /**
     * Collects one message per failed check across all check methods. Nothing clears it, so a
     * second doTask call on the same instance would report earlier messages again.
     */
    private ArrayList<String> errors = new ArrayList<>();
    /**
     * Used for assets, resources and the package name; the application context is stored instead
     * of the caller's context, so the task keeps no reference to a shorter-lived context.
     */
    private Context appContext;

    PackageCheckTask(Context context) {
        appContext = context.getApplicationContext();
    }

    // Logs the collected errors and throws if there are any.
    private void reportErrors() {
        StringBuilder fullErrors = new StringBuilder();

        // Each message is followed by a fixed separator, so the log shows one error per entry.
        for (String error : errors) {
            fullErrors.append(error + decrypt_string.decrypt(new int[] {39054,132,135}));
        }
        // With no errors the builder is still empty here, so a fixed placeholder text is logged in
        // place of the empty list.
        if (TextUtils.isEmpty(fullErrors.toString())) {
            fullErrors.append(decrypt_string.decrypt(new int[] {33173,197,244,230,230,180,159,156}));
        }

        String preText = decrypt_string.decrypt(new int[]{56436, 126, 39, 17, 24, 18, 84, 55, 28, 17, 23, 31, 84, 38, 17, 7,
                1, 24, 0, 84, 38, 17, 4, 27, 6, 0, 78, 126, 125, 94, 94, 94, 94, 94, 94, 94, 94, 94, 94, 94, 94, 94, 94,
                94, 94, 94, 94, 94, 94, 94, 94, 94, 94, 94, 94, 94, 94, 94, 94, 94, 94, 94, 94, 94, 94, 94, 94, 94, 94,
                94, 94, 94, 94, 94, 94, 126, 125});
        String errorMsg = fullErrors.toString();
        String suffixText = decrypt_string.decrypt(new int[]{50523, 113, 113, 113, 113, 113, 113, 113, 113, 113, 113, 113, 113,
                113, 113, 113, 113, 113, 113, 113, 113, 113, 113, 113, 113, 113, 113, 113, 113, 113, 113, 113, 113, 113,
                113, 113, 113, 113, 113, 113, 113, 113, 113, 113, 113, 113, 113});
        // The body is framed by fixed header and footer texts so the block stands out in the log.
        String errorString = preText + errorMsg + suffixText;
        LOG.i(decrypt_string.decrypt(new int[] {23167,44,26,19,25,43,26,12,11}), errorString);

        // The log line above is written in every case; only a non-empty list goes on to throw.
        if (errors.isEmpty()) {
            return;
        }
        // The exception is built from the raw error text, so in this case the thrown message
        // matches the logged one.
        throw new IllegalArgumentException(preText + fullErrors.toString() + suffixText);
    }

    /**
     * Each expected meta-data entry must exist in the app with a non-empty string value. An
     * expected value that is itself empty only demands presence. For example, expected "abc"
     * against an installed "abd" records a mismatch, while an installed "" records a missing
     * entry.
     */
    private void checkMetaData(ManifestInfo manifestInfo, AppInfoStore pluginInfo) {
        ArrayList<ItemInfo> items = manifestInfo.getMetaDataItems();
        Bundle metaData = pluginInfo.getMetaData();
        if (items.isEmpty()) {
            return;
        }
        String errorPrefix = decrypt_string.decrypt(new int[] {45315,78,102,119,98,46,103,98,119,98,35,110,106,112,112,102,103,57,35});

        // Without any meta-data bundle every expected name counts as missing, so each one is
        // reported.
        if (metaData == null) {
            for (ItemInfo item : items) {
                errors.add(errorPrefix + item.getName());
            }
            return;
        }

        for (ItemInfo item : items) {
            String name = item.getName();
            String value = item.getValue();
            // Bundle.getString returns null when the key holds a non-String value, so such an
            // entry is also reported as missing.
            String pluginValue = metaData.getString(name);
            if (TextUtils.isEmpty(pluginValue)) {
                errors.add(errorPrefix + name);
                continue;
            }
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            // Comparison is exact and case-sensitive string equality.
            if (!value.equals(pluginValue)) {
                errors.add(decrypt_string.decrypt(new int[] {24379,118,94,79,90,22,95,90,79,90,27,77,90,87,78,94,27,94,73,73,84,73,1,27}) + name);
            }
        }
    }

    /**
     * Every provider the declaration requires must appear, keyed by name, among the app's
     * providers; each absent name adds one error.
     */
    private void checkMissingProviders(ManifestInfo manifestInfo, AppInfoStore pluginInfo) {
        Map<String, BaseComponent> providers = pluginInfo.getProviders();

        for (BaseComponent pluginProvider : manifestInfo.getRequiredProviders()) {
            String providerName = pluginProvider.getName();
            BaseComponent matchPluginProvider = providers.get(providerName);
            if (matchPluginProvider == null) {
                errors.add(decrypt_string.decrypt(new int[] {14375,119,66,85,74,78,84,84,78,72,73,7,74,78,84,84,66,67,29,7}) + providerName);
            }
        }
    }

    /**
     * Reverse of the provider check: any receiver listed as conflicting that is present in the app
     * by name is an error.
     */
    private void checkConflictingReceivers(ManifestInfo manifestInfo, AppInfoStore pluginInfo) {
        Map<String, ComponentInfo> receivers = pluginInfo.getReceivers();

        for (ComponentInfo pluginReceiver : manifestInfo.getConflictingReceivers()) {
            String receiverName = pluginReceiver.getName();
            ComponentInfo matchPluginReceiver = receivers.get(receiverName);
            if (matchPluginReceiver != null) {
                errors.add(decrypt_string.decrypt(new int[] {45212,206,249,255,249,245,234,249,238,188,233,242,242,249,255,249,239,239,253,238,229,166,188}) + receiverName);
            }
        }
    }

    /**
     * Only exported providers are consulted here, so a conflicting provider that the app declares
     * without exporting is not reported.
     */
    private void checkConflictingProviders(ManifestInfo manifestInfo, AppInfoStore pluginInfo) {
        Map<String, BaseComponent> providers = pluginInfo.getExportedProviders();

        for (BaseComponent pluginProvider : manifestInfo.getConflictingProviders()) {
            String providerName = pluginProvider.getName();
            BaseComponent matchPluginProvider = providers.get(providerName);
            if (matchPluginProvider != null) {
                errors.add(decrypt_string.decrypt(new int[] {6046,205,251,236,232,247,253,251,190,235,240,240,251,253,251,237,237,255,236,231,164,190}) + providerName);
            }
        }
    }

    /**
     * Runs the whole check: load and parse the declaration asset, read the installed app's info,
     * run every check, close the stream, then report. A failure to load or parse the declaration
     * returns early before any comparison runs.
     */
    @Override
    public void doTask() {
        final String tag = decrypt_string.decrypt(new int[] {59789,254,232,225,235,217,232,254,249,173,232,245,238,232,253,249,228,226,227,183,173});
        final String errorTag = decrypt_string.decrypt(new int[] {37319,148,162,171,161,147,162,180,179});
        final String configFile = decrypt_string.decrypt(new int[] {54735,185,166,185,160,186,161,166,160,161,188,171,164,224,185,166,185,160,186,161,166,160,161,172,167,170,172,164,163,166,188,187,225,183,162,163});
        // Kept outside the try so the finally block can close whatever was opened.
        InputStream assetsInputStream = null;
        try {
            try {
                AssetManager asset = appContext.getAssets();
                assetsInputStream = asset.open(configFile);
            } catch (IOException e) {
                LOG.e(errorTag, tag, e);
            }

            // A failed open leaves the stream null, since the IOException above is only logged.
            if (assetsInputStream == null) {
                errors.add(decrypt_string.decrypt(new int[] {59499,37,4,31,75,13,4,30,5,15,75,13,2,7,14,75,76,29,2,29,4,30,5,2,4,5,8,3,14,8,0,7,2,24,31,76,69}));
                return;
            }

            // The whole asset is buffered into memory so the parser can work from a
            // ByteArrayInputStream.
            byte[] parseData = null;
            try {
                parseData = readStream(assetsInputStream);
            } catch (IOException e) {
                LOG.e(errorTag, tag, e);
            }
            // A read failure is only logged here; unlike the other early returns, no entry is
            // added to errors.
            if (parseData == null) {
                LOG.e(errorTag, decrypt_string.decrypt(new int[] {5129,79,104,96,101,108,109,41,125,123,104,103,122,41,111,123,102,100,41,122,125,123,108,104,100,41,125,102,41,107,112,125,108,39}));
                return;
            }

            // Returns null on parse failure, which is handled as its own error below.
            ManifestInfo manifestInfo = ManifestParser.parseComponents(appContext, new ByteArrayInputStream(parseData));
            if (manifestInfo == null) {
                errors.add(decrypt_string.decrypt(new int[] {12585,106,65,76,74,66,9,69,64,90,93,9,89,72,91,90,76,9,76,91,91,70,91,7}));
                return;
            }
            // Describes what is actually installed for this app and is the other side of every
            // comparison that follows.
            AppInfoStore pluginInfo = ApkComponentReader.buildPluginInfo(appContext);
            if (pluginInfo == null) {
                errors.add(decrypt_string.decrypt(new int[] {8708,84,101,103,111,101,99,97,36,116,101,118,119,97,36,97,118,118,107,118,42}));
                return;
            }
            // Each check only appends to errors, so none of them stops the others from running.
            checkReceiverDeclarations(manifestInfo, pluginInfo);
            checkConflictingProviders(manifestInfo, pluginInfo);
            checkConflictingReceivers(manifestInfo, pluginInfo);
            checkMissingProviders(manifestInfo, pluginInfo);
            checkMetaData(manifestInfo, pluginInfo);
            checkAssetConfig();
            checkResourceIds(manifestInfo);
        } finally {
            // Runs on every path, including the early returns, so the asset stream is released
            // even when checks are skipped.
            FileUtils.closeQuietly(assetsInputStream);
        }
        // Reached only when the try block finished normally; the returns inside the try leave the
        // method before this call.
        reportErrors();
    }

    /**
     * Every expected receiver must be declared in the app, with the same error code and equivalent
     * intent filters; the error-code check runs before filters are compared. Expected activity
     * aliases are the reverse case: a name that shows up among declared receivers is reported.
     */
    private void checkReceiverDeclarations(ManifestInfo manifestInfo, AppInfoStore pluginInfo) {
        ArrayList<ComponentInfo> manifestReceivers = manifestInfo.getReceivers();
        ArrayList<ComponentInfo> manifestActivityAliases = manifestInfo.getActivityAliases();
        Map<String, ComponentInfo> pluginReceivers = pluginInfo.getDeclaredReceivers();
        for (ComponentInfo manifestInfo1 : manifestReceivers) {
            String name = manifestInfo1.getName();
            ComponentInfo pluginInfo1 = pluginReceivers.get(name);
            if (pluginInfo1 == null) {
                errors.add(decrypt_string.decrypt(new int[] {27404,77,111,120,101,122,101,120,117,44,97,101,127,127,105,104,54,44}) + name);
            } else if (manifestInfo1.getErrorCode() != pluginInfo1.getErrorCode()) {
                errors.add(decrypt_string.decrypt(new int[] {7723,106,72,95,66,93,66,95,82,11,95,67,78,70,78,11,78,89,89,68,89,17,11}) + name);
            } else {
                // Reached only when both sides exist and agree on error code, so filter
                // differences are reported separately from missing or mismatched receivers.
                compareIntentFilters(manifestInfo1.getIntentFilters(), pluginInfo1.getIntentFilters(), name);
            }
        }
        for (ComponentInfo manifestInfo1 : manifestActivityAliases) {
            String name = manifestInfo1.getName();
            ComponentInfo pluginInfo1 = pluginReceivers.get(name);
            if (pluginInfo1 != null) {
                errors.add(decrypt_string.decrypt(new int[] {16227,34,0,23,10,21,10,23,26,67,22,13,13,6,0,6,16,16,2,17,26,89,67}) + name);
            }
        }
    }

    /**
     * Validates a JSON config asset, but only when MiitHelper.isOutward() is true. The JSON is
     * read in three nested levels: a section string, an entry under entryKey inside it, and a
     * field of that entry. Any empty level records the same error.
     */
    private void checkAssetConfig() {
        final String entryKey = decrypt_string.decrypt(new int[] {44502,160,191,160,185});
        final String missingConfigError = decrypt_string.decrypt(new int[] {9556,26,59,32,116,50,59,33,58,48,116,50,61,56,49,116,115,39,33,36,36,56,61,49,38,55,59,58,50,61,51,122,62,39,59,58,115,122});
        final String logMessage = decrypt_string.decrypt(new int[] {48879,156,138,131,137,187,138,156,155,207,138,151,140,138,159,155,134,128,129,213,207});
        final String logTag = decrypt_string.decrypt(new int[] {11948,255,201,192,202,248,201,223,216});
        if (!MiitHelper.isOutward()) {
            return;
        }

        InputStream assetsInputStream = null;
        try {
            AssetManager asset = appContext.getAssets();
            assetsInputStream = asset.open(decrypt_string.decrypt(new int[] {1075,64,70,67,67,95,90,86,65,80,92,93,85,90,84,29,89,64,92,93}));
            if (assetsInputStream == null) {
                errors.add(missingConfigError);
                return;
            }
            // Lines are joined without line breaks; this is harmless for JSON unless a string
            // value spans lines.
            BufferedReader br = new BufferedReader(new InputStreamReader(assetsInputStream));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            // Malformed JSON at any level lands in the JSONException handler, which only logs and
            // records no error.
            JSONObject json = new JSONObject(sb.toString());
            String sectionStr = JsonParser.getString(json, decrypt_string.decrypt(new int[] {26,105,111,106,106,118,115,127,104}));
            if (TextUtils.isEmpty(sectionStr)) {
                errors.add(decrypt_string.decrypt(new int[] {36881,98,100,97,97,125,120,116,99,114,126,127,119,120,118,63,123,98,126,127,49,114,126,127,119,120,118,100,99,112,101,120,126,127,49,116,99,99,126,99,63}));
                return;
            }

            // The section value is parsed again as its own JSON text, so it must itself be a JSON
            // object string.
            String entryStr = JsonParser.getString(new JSONObject(sectionStr), entryKey);
            if (TextUtils.isEmpty(entryStr)) {
                errors.add(decrypt_string.decrypt(new int[] {36881,98,100,97,97,125,120,116,99,114,126,127,119,120,118,63,123,98,126,127,49,114,126,127,119,120,118,100,99,112,101,120,126,127,49,116,99,99,126,99,63}));
                return;
            }

            // Parsed a third time; the entry must also be a JSON object.
            JSONObject entryJsonObject = new JSONObject(entryStr);
            String entryValue = JsonParser.getString(entryJsonObject, decrypt_string.decrypt(new int[] {42689,160,177,177,168,165}));
            // The value must be present and differ from the lookup key.
            if (TextUtils.isEmpty(entryValue) || entryValue.equals(entryKey)) {
                errors.add(decrypt_string.decrypt(new int[] {36881,98,100,97,97,125,120,116,99,114,126,127,119,120,118,63,123,98,126,127,49,114,126,127,119,120,118,100,99,112,101,120,126,127,49,116,99,99,126,99,63}));
            }
        } catch (IOException e) {
            LOG.e(logTag, logMessage, e);
            // AssetManager.open throws when the asset does not exist, leaving the stream null; a
            // failure after a successful open is only logged.
            if (assetsInputStream == null) {
                errors.add(missingConfigError);
            }
        } catch (JSONException e) {
            LOG.e(logTag, logMessage, e);
        } finally {
            // Closes the stream itself, and ignores a failure to close, since the check result is
            // already decided.
            if (assetsInputStream != null) {
                try {
                    assetsInputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Every filter on each side must have a match on the other side; unmatched filters stay in
     * missFilter1 (expected side) or missFilter2 (installed side). For example, one expected
     * filter and none installed takes the size2 == 0 branch, keeps it in missFilter1 and reports
     * the receiver.
     */
    private void compareIntentFilters(ArrayList<IntentFilter> manifestInfoList, ArrayList<IntentFilter> pluginInfoList, String filterName) {
        ArrayList<IntentFilter> missFilter2 = new ArrayList<IntentFilter>();
        ArrayList<IntentFilter> missFilter1 = new ArrayList<IntentFilter>();

        int size1 = manifestInfoList.size();
        int size2 = pluginInfoList.size();

        // When one side is empty, everything on the other side is unmatched; both empty means no
        // error.
        if (size1 == 0) {
            missFilter2.addAll(pluginInfoList);
        } else if (size2 == 0) {
            missFilter1.addAll(manifestInfoList);
        } else {
            // Start from the full lists and remove entries as matches are found.
            missFilter1.addAll(manifestInfoList);
            missFilter2.addAll(pluginInfoList);
            for (int i = 0; i < size1; i++) {
                IntentFilter filterFromVer1 = manifestInfoList.get(i);
                boolean match = false;
                for (int j = 0; j < size2; j++) {
                    IntentFilter filterFromVer2 = pluginInfoList.get(j);
                    if (filtersMatch(filterFromVer1, filterFromVer2)) {
                        match = true;
                    }
                    if (match) {
                        missFilter2.remove(filterFromVer2);
                    }
                }
                if (match) {
                    missFilter1.remove(filterFromVer1);
                }
            }
        }

        // Any leftover on either side gives a single error for the receiver, whatever the number
        // of unmatched filters.
        if (missFilter2.size() > 0 || missFilter1.size() > 0) {
            errors.add(decrypt_string.decrypt(new int[] {14419,18,48,39,58,37,58,39,42,115,58,61,39,54,61,39,126,53,58,63,39,54,33,115,54,33,33,60,33,105,115}) + filterName);
        }
    }

    /**
     * Two filters match only if actions, categories, data schemes, data authorities and data paths
     * all agree, checked in that order and stopping at the first difference.
     */
    private boolean filtersMatch(IntentFilter filter1, IntentFilter filter2) {
        if (!filterPartMatches(filter1, filter2, 0)) {
            return false;
        }
        if (!filterPartMatches(filter1, filter2, 1)) {
            return false;
        }
        if (!filterPartMatches(filter1, filter2, 2)) {
            return false;
        }
        if (!filterPartMatches(filter1, filter2, 3)) {
            return false;
        }
        if (!filterPartMatches(filter1, filter2, 4)) {
            return false;
        }
        return true;
    }

    // type: 0 actions, 1 categories, 2 data schemes, 3 data authorities, 4 data paths
    private boolean filterPartMatches(IntentFilter filter1, IntentFilter filter2, int type) {
        // A type outside 0 to 4 leaves both counts at 0, so the part counts as matching.
        int count1 = 0;
        int count2 = 0;
        if (type == 0) {
            count1 = filter1.countActions();
            count2 = filter2.countActions();
        } else if (type == 1) {
            count1 = filter1.countCategories();
            count2 = filter2.countCategories();
        } else if (type == 2) {
            count1 = filter1.countDataSchemes();
            count2 = filter2.countDataSchemes();
        } else if (type == 3) {
            count1 = filter1.countDataAuthorities();
            count2 = filter2.countDataAuthorities();
        } else if (type == 4) {
            count1 = filter1.countDataPaths();
            count2 = filter2.countDataPaths();
        }

        // Differing counts fail at once, before any values are compared.
        if (count1 != count2) {
            return false;
        }
        // With equal counts, each entry of filter1 must equal some entry of filter2; position in
        // the filter does not matter.
        for (int i = 0; i < count1; i++) {
            String f1 = null;
            String f2 = null;
            boolean match = false;
            for (int j = 0; j < count2; j++) {
                if (type == 0) {
                    f1 = filter1.getAction(i);
                    f2 = filter2.getAction(j);
                } else if (type == 1) {
                    f1 = filter1.getCategory(i);
                    f2 = filter2.getCategory(j);
                } else if (type == 2) {
                    f1 = filter1.getDataScheme(i);
                    f2 = filter2.getDataScheme(j);
                } else if (type == 3) {
                    // Authorities are compared by host only, so a port difference is not detected.
                    f1 = filter1.getDataAuthority(i).getHost();
                    f2 = filter2.getDataAuthority(j).getHost();
                } else if (type == 4) {
                    // Paths are compared by their path string only; the pattern type is not
                    // compared.
                    f1 = filter1.getDataPath(i).getPath();
                    f2 = filter2.getDataPath(j).getPath();
                }
                if (f1.equals(f2)) {
                    match = true;
                }
            }

            if (!match) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the stream into a byte array in 4096-byte chunks until read returns -1. The stream is
     * not closed here; doTask closes it in its finally block.
     */
    private static byte[] readStream(InputStream ins) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = ins.read(buffer)) != -1) {
            bos.write(buffer, 0, count);
        }
        return bos.toByteArray();
    }

    /**
     * These three lists name resources that must not exist in the app. Each name is looked up
     * under its own fixed resource type in the app's own package, and any hit is reported.
     */
    private void checkResourceIds(ManifestInfo manifestInfo) {
        ArrayList<String> resourceIds = manifestInfo.getResourceIds();
        ArrayList<String> samRes = manifestInfo.getSamResources();
        ArrayList<String> sharedRes = manifestInfo.getSharedResources();

        for (String resourceId : resourceIds) {
            int identifier = appContext.getResources().getIdentifier(resourceId, decrypt_string.decrypt(new int[] {30099,247,225,242,228,242,241,255,246}), appContext.getPackageName());
            // getIdentifier returns 0 when no such resource exists, so a positive value means the
            // name is present in the app and is reported as a conflict.
            if (identifier > 0) {
                errors.add(decrypt_string.decrypt(new int[] {37038,234,220,207,217,207,204,194,203,142,219,192,192,203,205,203,221,221,207,220,215,148,142}) + resourceId);
            }
        }

        for (String resourceId : samRes) {
            int identifier = appContext.getResources().getIdentifier(resourceId, decrypt_string.decrypt(new int[] {5587,191,178,170,188,166,167}), appContext.getPackageName());
            if (identifier > 0) {
                errors.add(decrypt_string.decrypt(new int[] {28077,225,204,212,194,216,217,141,216,195,195,200,206,200,222,222,204,223,212,151,141}) + resourceId);
            }
        }

        for (String resourceId : sharedRes) {
            int identifier = appContext.getResources().getIdentifier(resourceId, decrypt_string.decrypt(new int[] {41465,138,141,128,149,156}), appContext.getPackageName());
            if (identifier > 0) {
                errors.add(decrypt_string.decrypt(new int[] {7286,37,2,15,26,19,86,3,24,24,19,21,19,5,5,23,4,15,76,86}) + resourceId);
            }
        }
    }
}
