/*
 * Builds a JSON summary of an APK file from two sources: the certificates read from its signing
 * block, and a single pass over its zip entries. The pass sorts entry names by path prefix into
 * name lists, adds up the size of one kind of entry, and groups the sizes of certain nested
 * entries by a path segment. After the pass, putNameList, buildNameJson and buildSignatureJson
 * turn the collected data into JSON. readApkInfo catches every Throwable, so callers always get an
 * object back, possibly empty.
 */
package com.bytedance.sdk.component.panglearmor.apkinfo;

import android.text.TextUtils;

import com.bytedance.component.sdk.annotation.DungeonFlag;
import com.bytedance.sdk.component.panglearmor.signing.block.SigningBlockReader;
import com.bytedance.sdk.component.panglearmor.certificate.chain.CertificateParser;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkInfoReader {
    /**
     * Returns a digest of the bytes as uppercase two-digit hex values, with a separator appended
     * after each byte, then drops the last character of the string. Null input, or an algorithm
     * the platform lacks, gives null.
     */
    @DungeonFlag
    private static String digestHex(byte[] split) {
        if (split == null) {
            return null;
        }

        try {
            byte[] array = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{16181, 102, 125, 116, 4}))
                    .digest(split);
            StringBuilder sb = new StringBuilder();

            for (byte b : array) {
                // OR-ing with 256 forces a three-digit hex string, so substring(1, 3) keeps two
                // digits with any leading zero: byte 0x0A becomes 0x10A, then "10a", then "0a",
                // then "0A"; byte -1 becomes 0x1FF, then "FF".
                sb.append(Integer.toHexString((b & 255) | 256).substring(1, 3).toUpperCase());
                sb.append(decrypt_string.decrypt(new int[]{6090, 240}));
            }

            return sb.substring(0, sb.length() - 1);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Writes the converted list under str and, when z is true, writes its size first under str
     * plus a suffix. A null object or a null or empty list writes nothing. A JSONException is
     * ignored, which can leave the count written without the list.
     */
    public static void putNameList(JSONObject jsonObject, String str, List<String> list, boolean z) {
        if (jsonObject != null && list != null && !list.isEmpty()) {
            try {
                if (z) {
                    jsonObject.put(str + decrypt_string.decrypt(new int[]{35973, 214, 236, 255, 224}),
                            list.size());
                }

                jsonObject.put(str, JsonListConverter.convert(list));
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Sorts names into three groups by suffix, checking the first suffix before the second. A
     * matching suffix is cut at its last occurrence, so with suffix S the name "aS" is stored as
     * "a". Returns null for null or empty input; otherwise it returns an object holding a count
     * and a list for each non-empty group.
     */
    private static JSONObject buildNameJson(List<String> names) {
        if (names != null && !names.isEmpty()) {
            JSONObject jsonObject = new JSONObject();
            List<String> dnsList = new ArrayList<String>();
            List<String> ipList = new ArrayList<String>();
            List<String> otherList = new ArrayList<String>();

            for (String name : names) {
                if (name.endsWith(decrypt_string.decrypt(new int[]{4333, 195, 157, 131, 138}))) {
                    ipList.add(name.substring(0, name.lastIndexOf(decrypt_string.decrypt(new int[]{4333, 195, 157,
                            131, 138}))));
                } else if (name.endsWith(decrypt_string.decrypt(new int[]{4163, 109, 59, 46, 47}))) {
                    dnsList.add(name.substring(0, name.lastIndexOf(decrypt_string.decrypt(new int[]{4163, 109, 59, 46
                            , 47}))));
                } else {
                    otherList.add(name);
                }
            }

            putNameList(jsonObject, decrypt_string.decrypt(new int[]{21823, 71, 82, 83}), dnsList, true);
            putNameList(jsonObject, decrypt_string.decrypt(new int[]{50875, 203, 213, 220}), ipList, true);
            putNameList(jsonObject, decrypt_string.decrypt(new int[]{5275, 244, 239, 243, 254, 233}), otherList, true);
            return jsonObject;
        } else {
            return null;
        }
    }

    /**
     * For each non-null entry it collects a digest of the encoded bytes and the subject string;
     * the list named sizes holds those subjects. No counts are written. The returned object is
     * never null and is empty when there are no entries.
     */
    private static JSONObject buildSignatureJson(List<CertificateEntry> entries) {
        List<String> fingerprints = new ArrayList<String>();
        List<String> sizes = new ArrayList<String>();
        JSONObject jsonObject = new JSONObject();

        for (CertificateEntry entry : entries) {
            if (entry != null) {
                fingerprints.add(digestHex(entry.getEncoded()));
                sizes.add(String.valueOf(entry.getSubject()));
            }
        }

        putNameList(jsonObject, decrypt_string.decrypt(new int[]{30057, 26, 0, 14, 7}), fingerprints, false);
        putNameList(jsonObject, decrypt_string.decrypt(new int[]{41209, 138, 140, 155, 147, 156, 154, 141}), sizes,
                false);
        return jsonObject;
    }

    /**
     * Returns knownSize unless it is -1, which ZipEntry.getSize reports when the size is unknown.
     * In that case it consumes the stream without closing it, so each call needs a fresh stream.
     */
    public static long resolveSize(long knownSize, InputStream inputStream) throws IOException {
        if (knownSize != -1L) {
            return knownSize;
        }
        // Size unknown: count the bytes by reading the stream to its end
        long total = 0L;
        // Reads may return fewer bytes than the buffer holds; a 20000-byte stream can come back as
        // 8192, 8192 and 3616 bytes, for a total of 20000.
        byte[] buffer = new byte[8192];

        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                return total;
            }

            total += read;
        }
    }

    /**
     * Treats the whole file, from offset 0 to its length, as the region to search. It locates the
     * central directory and appends the parsed certificates to list. Any failure before addAll
     * leaves the list unchanged, which enables the certificate-file fallback in readApkInfo.
     */
    private static void collectCertificates(File file, List<CertificateEntry> list) {
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(file,
                decrypt_string.decrypt(new int[]{16131, 113}))) {
            SigningBlock signingBlock = new SigningBlock(randomAccessFile, 0L, randomAccessFile.length());
            list.addAll(CertificateParser.readCertificates(signingBlock, SigningBlockReader.readCentralDirectory(signingBlock)));
        } catch (Throwable e) {
        }

    }

    /**
     * Reads the signing certificates first, then scans every zip entry once, then writes the
     * collected totals and lists into resultJson.
     */
    @DungeonFlag
    public static JSONObject readApkInfo(File file) {
        JSONObject resultJson = new JSONObject();
        List<String> pkgNames = new ArrayList<String>();
        List<String> serviceNames = new ArrayList<String>();
        List<String> activityNames = new ArrayList<String>();
        List<String> receiverNames = new ArrayList<String>();
        List<String> providerNames = new ArrayList<String>();
        List<String> instrumentationNames = new ArrayList<String>();
        List<CertificateEntry> certificates = new ArrayList<CertificateEntry>();
        JSONObject so1SizeJson = new JSONObject();
        // This must run before the entry pass, because the fallback branch below only parses
        // certificate files while this list is still empty.
        collectCertificates(file, certificates);

        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(file);
            long dexSize = 0;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                if (zipEntry == null) {
                    continue;
                }

                String entryName = zipEntry.getName();

                // Empty names and directories are skipped; the parts of each remaining name are
                // indexed by position below.
                if (!TextUtils.isEmpty(entryName) && !zipEntry.isDirectory()) {
                    String[] arrayFileName = entryName.split(decrypt_string.decrypt(new int[]{28395, 196}));
                    long size = zipEntry.getSize();

                    // The branches are tried in order and the first match wins, so each entry
                    // feeds at most one list or total.
                    if (entryName.startsWith(decrypt_string.decrypt(new int[]{17530, 8, 31, 9, 85, 30, 8, 27, 13, 27,
                            24, 22, 31, 85})) && entryName.length() > 13) {
                        serviceNames.add(arrayFileName[2]);
                    } else if (entryName.startsWith(decrypt_string.decrypt(new int[]{35875, 81, 70, 80, 12}))
                            && arrayFileName.length == 2) {
                        activityNames.add(arrayFileName[1]);
                    } else if (entryName.startsWith(decrypt_string.decrypt(new int[]{52355, 224, 239, 226, 240, 240,
                            230, 240}))
                            && entryName.endsWith(decrypt_string.decrypt(new int[]{33505, 207, 133, 132, 153}))) {
                        // dexSize sums the sizes of every entry in this group, reading the stream
                        // only when the recorded size is -1.
                        dexSize += resolveSize(size, zipFile.getInputStream(zipEntry));
                    } else if (entryName.startsWith(decrypt_string.decrypt(new int[]{8577, 224, 242, 242, 228,
                            245, 242, 174}))
                            && arrayFileName.length >= 2) {
                        // The second path segment is added once per matching entry, so the same
                        // name can appear many times.
                        pkgNames.add(arrayFileName[1]);
                        if (entryName.startsWith(decrypt_string.decrypt(new int[]{34671, 14, 28, 28, 10, 27, 28,
                                64, 14, 28, 28, 10, 27, 28, 64, 29, 10, 28, 0, 26, 29, 12, 10, 28, 64, 1, 14, 27,
                                6, 25, 10, 64}))
                                && arrayFileName.length >= 6 && so1SizeJson.length() < 10) {
                            // Keys are the fifth path segment, and entries sharing that segment
                            // add up: sizes 100 and 50 give 150. An empty segment matches neither
                            // branch and is skipped.
                            if (!TextUtils.isEmpty(arrayFileName[4]) && !so1SizeJson.has(arrayFileName[4])) {
                                so1SizeJson.put(arrayFileName[4], resolveSize(size, zipFile.getInputStream(zipEntry)));
                            } else if (so1SizeJson.has(arrayFileName[4])) {
                                long soSize = so1SizeJson.getLong(arrayFileName[4]);
                                soSize += resolveSize(size, zipFile.getInputStream(zipEntry));
                                so1SizeJson.put(arrayFileName[4], soSize);
                            }
                        }
                    } else if (entryName.startsWith(decrypt_string.decrypt(new int[]{23858, 94, 91, 80, 29, 83,
                            64, 95, 87, 83, 80, 91, 29}))
                            && entryName.length() > 12) {
                        receiverNames.add(arrayFileName[2]);
                    } else if (entryName.startsWith(decrypt_string.decrypt(new int[]{12351, 83, 86, 93, 16, 94,
                            77, 82, 90, 94, 93, 86, 18, 73, 8, 94, 16})) &&
                            entryName.length() > 16) {
                        providerNames.add(arrayFileName[2]);
                    } else if (entryName.startsWith(decrypt_string.decrypt(new int[]{49557, 249, 252, 247, 186,
                            244, 231, 248, 163, 161, 184, 227, 173, 244, 186})) &&
                            entryName.length() > 14) {
                        instrumentationNames.add(arrayFileName[2]);
                    } else if (((entryName.startsWith(decrypt_string.decrypt(new int[]{48343, 154, 146, 131, 150,
                            250, 158, 153, 145, 248}))
                            && entryName.endsWith(decrypt_string.decrypt(new int[]{38968, 22, 106, 107, 121})))
                            || entryName.endsWith(decrypt_string.decrypt(new int[]{9532, 18, 120, 111, 125}))
                            || entryName.endsWith(decrypt_string.decrypt(new int[]{44378, 116, 31, 25})))
                            && certificates.isEmpty()) {
                        // Fallback when no certificates were read from the signing block
                        try {
                            // This fallback keeps every X509 certificate found in each matching
                            // entry until the list becomes non-empty, after which later
                            // certificate files are ignored. A CertificateException only skips
                            // this entry; other exceptions end the whole pass.
                            CertificateFactory x509 = CertificateFactory.getInstance(decrypt_string.decrypt(new int[]{9726, 166, 208, 203, 206, 199}));
                            if (x509 != null) {
                                for (Certificate certificate : x509.generateCertificates(zipFile.getInputStream(zipEntry))) {
                                    if (certificate instanceof X509Certificate) {
                                        X509Certificate x509Certificate = (X509Certificate) certificate;
                                        CertificateEntry certificateEntry = new CertificateEntry(String.valueOf(x509Certificate.getSubjectDN()), x509Certificate.getEncoded());
                                        certificates.add(certificateEntry);
                                    }
                                }
                            }
                        } catch (CertificateException e) {
                        }
                    }
                }
            }

            // The file length and dexSize are always written, even when dexSize is 0; the grouped
            // sizes are written only when at least one was recorded.
            resultJson.put(decrypt_string.decrypt(new int[]{43438, 207, 222, 197, 253, 199, 212, 203}),
                    file.length());
            resultJson.put(decrypt_string.decrypt(new int[]{65398, 18, 19, 14, 37, 31, 12, 19}), dexSize);
            if (so1SizeJson.length() > 0) {
                resultJson.put(decrypt_string.decrypt(new int[]{22650, 25, 21, 25, 21, 9}), so1SizeJson);
            }

            putNameList(resultJson, decrypt_string.decrypt(new int[]{42296, 89, 75, 75, 93, 76, 75}), pkgNames,
                    false);
            // These three lists are nested in one object, which is added only when at least one
            // list was non-empty.
            JSONObject componentJson = new JSONObject();
            putNameList(componentJson, decrypt_string.decrypt(new int[]{37642, 111, 107, 104, 99}), receiverNames, false);
            putNameList(componentJson, decrypt_string.decrypt(new int[]{52220, 138, 203, 157}), providerNames, false);
            putNameList(componentJson, decrypt_string.decrypt(new int[]{18412, 154, 212, 141}), instrumentationNames, false);
            if (componentJson.length() > 0) {
                resultJson.put(decrypt_string.decrypt(new int[]{59410, 126, 123, 112}), componentJson);
            }

            // buildNameJson returns null for an empty list, hence the null check before adding the
            // result.
            JSONObject serviceJson = buildNameJson(serviceNames);
            if (serviceJson != null && serviceJson.length() > 0) {
                resultJson.put(decrypt_string.decrypt(new int[]{15276, 200, 222, 205, 219, 205, 206, 192, 201}),
                        serviceJson);
            }

            JSONObject activityJson = buildNameJson(activityNames);
            if (activityJson != null && activityJson.length() > 0) {
                resultJson.put(decrypt_string.decrypt(new int[]{43480, 170, 189, 171}), activityJson);
            }

            // Signatures from either the signing block or the fallback are written only if at
            // least one certificate was collected.
            JSONObject signatureJson = buildSignatureJson(certificates);
            if (signatureJson.length() > 0) {
                resultJson.put(decrypt_string.decrypt(new int[]{18990, 93, 71, 73, 64, 103, 64, 72, 65}), signatureJson);
            }

            // The finally block closes the ZipFile as well, so it is closed even when the pass
            // throws.
            zipFile.close();
        } catch (Throwable e) {
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }

        // All fields are written after the entry pass, so a throw during the pass returns an empty
        // object, while a throw while writing returns only the fields written so far.
        return resultJson;
    }
}
