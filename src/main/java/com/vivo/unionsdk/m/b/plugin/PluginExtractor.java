/*
 * Copies native library entries out of a plugin APK into a directory. extract creates the
 * directory first. findSupportedAbis then works out the candidate ABIs from the host application's
 * own APK and from the device. extractEntries tries those ABIs in order until extractLibrary
 * reports success. Failures are rethrown unchecked through sneakyThrow, so callers see the
 * original exception type.
 */
package com.vivo.unionsdk.m.b.plugin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class PluginExtractor {
    public static void extract(Context context, String apkPath, String destPath) {
        File soPath = new File(destPath);
        // The directory is created before ABI lookup and extraction, so copyToFile has a place to
        // write.
        soPath.mkdirs();
        extractEntries(apkPath, soPath, findSupportedAbis(context));
    }

    private static void extractEntries(String apkPath, File soPath, ArrayList<String> supportedAbis) {
        try (ZipFile zipFile = new ZipFile(apkPath)) {
            Iterator<String> it = supportedAbis.iterator();
            boolean extracted = false;
            // ABIs are tried in the given order, which is the device's preference order, and the
            // loop stops at the first one extractLibrary returns true for. If none does, nothing
            // is extracted and no error is raised.
            while (true) {
                if (it.hasNext()) {
                    String abi = it.next();
                    extracted = extractLibrary(zipFile, abi, soPath);
                    if (extracted) {
                        LOG.d(decrypt_string.decrypt(new int[]{27964, 114, 93, 72, 85, 74, 89, 112, 85, 94, 79, 117, 82, 79, 72, 93, 80, 80, 89, 78}), decrypt_string.decrypt(new int[]{20123, 238, 232, 254, 187, 250, 249, 242, 166}) + abi);
                        break;
                    }
                } else {
                    break;
                }
            }
        } catch (Throwable e) {
            // Try-with-resources has already closed the zip file by the time this rethrows.
            throw sneakyThrow(e);
        }
    }

    private static ArrayList<String> findSupportedAbis(Context context) {
        ArrayList<String> abisInPlugin = new ArrayList<>();
        // This scans the host application's installed APK from sourceDir, not the plugin APK
        // passed to extract.
        try (ZipFile apkFile = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apkFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(decrypt_string.decrypt(new int[]{8172, 128, 133, 142, 195})) && entryName.endsWith(decrypt_string.decrypt(new int[]{32643, 173, 240, 236}))) {
                    String[] entryNameParts = entryName.split(decrypt_string.decrypt(new int[]{38792, 167}));
                    // Only names that split into exactly three parts count. The middle part is
                    // taken as the ABI, and duplicates are skipped so each ABI appears once.
                    if (entryNameParts.length == 3 && !abisInPlugin.contains(entryNameParts[1])) {
                        abisInPlugin.add(entryNameParts[1]);
                    }
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
        String myTag = decrypt_string.decrypt(new int[]{18575, 193, 238, 251, 230, 249, 234, 195, 230, 237, 252, 198, 225, 252, 251, 238, 227, 227, 234, 253});
        LOG.d(myTag, decrypt_string.decrypt(new int[]{64155, 250, 235, 235, 187, 250, 249, 242, 166}) + abisInPlugin);
        ArrayList<String> abisOnDevice = new ArrayList<>();
        // From API 21, SUPPORTED_ABIS lists every ABI in preference order; older releases expose
        // at most two, CPU_ABI and an optional CPU_ABI2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abisOnDevice.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        } else {
            abisOnDevice.add(Build.CPU_ABI);
            if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
                abisOnDevice.add(Build.CPU_ABI2);
            }
        }
        LOG.d(myTag, decrypt_string.decrypt(new int[]{61932, 136, 137, 154, 133, 143, 137, 204, 141, 142, 133, 209}) + abisOnDevice);
        ArrayList<String> supportedAbis = new ArrayList<>();
        Iterator<String> it = abisOnDevice.iterator();
        // The intersection keeps the device's order, not the APK's order; for example, device [X,
        // Y, Z] and APK [Z, X] yield [X, Z].
        while (it.hasNext()) {
            String abi = it.next();
            if (abisInPlugin.contains(abi)) {
                supportedAbis.add(abi);
            }
        }
        // With no overlap, a single decrypted fallback ABI is used, so the list is never empty and
        // extractEntries always tries at least one ABI.
        if (supportedAbis.isEmpty()) {
            supportedAbis.add(decrypt_string.decrypt(new int[]{22343, 38, 53, 42, 34, 38, 37, 46}));
        }
        LOG.d(myTag, decrypt_string.decrypt(new int[]{31191, 182, 161, 182, 190, 187, 182, 181, 187, 178, 247, 182, 181, 190, 234}) + supportedAbis);
        return supportedAbis;
    }

    private static boolean extractLibrary(ZipFile zipFile, String abi, File soPath) {
        try {
            String myTag = decrypt_string.decrypt(new int[]{2965, 219, 244, 225, 252, 227, 240, 217, 252, 247, 230, 220, 251, 230, 225, 244, 249, 249, 240, 231});
            LOG.d(myTag, decrypt_string.decrypt(new int[]{49891, 183, 145, 154, 195, 151, 140, 195, 128, 140, 147, 154, 195, 147, 143, 150, 132, 138, 141, 196, 144, 195, 128, 150, 147, 195, 130, 145, 128, 139, 217, 195}) + abi);
            String libRootPath = decrypt_string.decrypt(new int[]{64414, 242, 247, 252, 177});
            // Entries are selected by the root prefix plus this ABI and a decrypted separator, so
            // each call matches only one ABI's folder.
            String myCurrentRootPath = libRootPath + abi + decrypt_string.decrypt(new int[]{18793, 70});
            byte[] buffer = null;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            boolean goodTime = false;
            boolean extracted = false;
            // Entries may come in any order: skip every one whose name does not start with 'l'
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.charAt(0) < 'l') {
                    continue;
                } else if (entryName.charAt(0) > 'l') {
                    continue;
                } else {
                    // goodTime becomes true at the first entry under the root prefix and then
                    // stays true, recording that the archive has library entries at all.
                    if (goodTime || entryName.startsWith(libRootPath)) {
                        // A copy needs both the decrypted suffix and this ABI's folder prefix;
                        // entries for other ABIs still set goodTime but are not copied.
                        if (entryName.endsWith(decrypt_string.decrypt(new int[]{26157, 3, 94, 66})) && entryName.startsWith(myCurrentRootPath)) {
                            // Only the first match logs and sets extracted; later matches are
                            // copied without this step.
                            if (buffer == null) {
                                LOG.d(myTag, decrypt_string.decrypt(new int[]{9719, 177, 152, 130, 153, 147, 215, 135, 155, 130, 144, 158, 153, 208, 132, 215, 148, 130, 135, 215, 150, 133, 148, 159, 215, 147, 158, 133, 205, 215}) + abi);
                                buffer = new byte[8192];
                                extracted = true;
                            }
                            // Keeps just the file name after the last '/' (character 47), so the
                            // files land flat in soPath.
                            File out = new File(soPath, entryName.substring(entryName.lastIndexOf(47) + 1));
                            LOG.d(myTag, decrypt_string.decrypt(new int[]{8498, 81, 93, 66, 75, 18, 65, 93, 18}) + entry.getName() + decrypt_string.decrypt(new int[]{26040, 152, 215, 222, 152}) + abi);
                            FileUtils.copyToFile(zipFile.getInputStream(entry), out, true);
                        }
                        goodTime = true;
                    }
                }
            }
            // If the archive has library entries, the result is true only when this ABI had a
            // match. If it has none at all, the result is true, which stops extractEntries from
            // trying further ABIs.
            if (goodTime) {
                return extracted;
            }
            LOG.d(myTag, decrypt_string.decrypt(new int[]{47958, 16, 55, 37, 34, 118, 37, 61, 63, 38, 118, 55, 58, 58, 119}));
            return true;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic types are erased, so this cast has no effect at run time and the throwable is
        // thrown as it is. The return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
