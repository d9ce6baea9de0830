/*
 * Extracts signer certificates from a signature block inside an APK. The DataSource overload finds
 * the block through BufferUtils by its numeric ID. The ByteBuffer overload walks the block's
 * nested length-prefixed layout, which holds one entry per signer. parseCertificate turns each
 * signer into a CertificateEntry holding the subject name and the encoded bytes of the signer's
 * first certificate. A structural failure at any level collapses the result to null rather than a
 * partial list, so callers must check for null.
 */
package com.bytedance.sdk.component.panglearmor.certificate.chain;

import com.bytedance.component.sdk.annotation.DungeonFlag;
import com.bytedance.sdk.component.panglearmor.apkinfo.CertificateEntry;
import com.bytedance.sdk.component.panglearmor.apkinfo.DataSource;
import com.bytedance.sdk.component.panglearmor.apk.signing.scheme.v2.BufferUtils;
import com.bytedance.sdk.component.panglearmor.apk.signing.zip.CentralDirectory;
import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * APK 证书链解析器
 * 从 APK Signing Block 中提取 X.509 证书
 *
 */
public class CertificateParser {

    /**
     * 从 APK 数据源和中央目录中读取证书链
     *
     * @param dataSource      APK 数据源
     * @param centralDirectory 中央目录
     * @return 证书条目列表，失败时返回 null
     */
    public static List<CertificateEntry> readCertificates(
            DataSource dataSource,
            CentralDirectory centralDirectory) throws Exception {

        // Exceptions from this lookup reach the caller. The ByteBuffer overload, by contrast, maps
        // parse failures to null.
        ByteBuffer signingBlock = BufferUtils.findSignatureBlock(
                dataSource, centralDirectory, 0x7109871a).signatureBlock;
        return readCertificates(signingBlock);
    }

    /**
     * 从签名块缓冲区中读取证书链
     *
     * @param signingBlock 签名块缓冲区
     * @return 证书条目列表，失败时返回 null
     */
    public static List<CertificateEntry> readCertificates(ByteBuffer signingBlock) {

        ByteBuffer signaturesAndVerifiers;
        try {
            // The outer length-prefixed slice is the sequence of signers. A malformed prefix here
            // returns null instead of throwing.
            signaturesAndVerifiers = BufferUtils.getLengthPrefixedSlice(signingBlock);
        } catch (Exception e) {
            return null;
        }

        // An empty signer sequence is treated like a parse failure, so it returns null and not an
        // empty list.
        if (!signaturesAndVerifiers.hasRemaining()) {
            return null;
        }

        List<CertificateEntry> entries = new ArrayList<>();

        // Each call consumes one length-prefixed signer and advances signaturesAndVerifiers, so
        // the loop stops once the slice is used up.
        while (signaturesAndVerifiers.hasRemaining()) {
            try {
                entries.add(parseCertificate(BufferUtils.getLengthPrefixedSlice(signaturesAndVerifiers)));
            } catch (Exception e) {
                // 任一条目解析失败时整体返回 null
                return null;
            }
        }

        return entries;
    }

    @DungeonFlag
    private static CertificateEntry parseCertificate(ByteBuffer iterator) throws Exception {
        // The first length-prefixed field inside a signer is read here. The signer's later fields
        // are never touched.
        ByteBuffer signingBlock = BufferUtils.getLengthPrefixedSlice(iterator);

        byte[] pkcs7derBytes = new byte[signingBlock.remaining()];
        // get moves signingBlock's position to its limit. The flip and position(0) that follow
        // rewind it so the length-prefixed fields can be walked again from the start, with the
        // limit still at the end of the data.
        signingBlock.get(pkcs7derBytes);

        ((Buffer) signingBlock).flip();
        ((Buffer) signingBlock).position(0);

        // 跳过第一个长度前缀段
        BufferUtils.getLengthPrefixedSlice(signingBlock);

        // 只读取第一个证书
        ByteBuffer certificate = BufferUtils.getLengthPrefixedSlice(signingBlock);
        // The certificate slice holds its own length-prefixed byte array. These encoded bytes are
        // both fed to the factory and stored in the entry.
        byte[] certificateBytes = BufferUtils.readLengthPrefixedByteArray(certificate);
        ByteArrayInputStream inStream = new ByteArrayInputStream(certificateBytes);
        // certificateType comes from decrypt_string.decrypt and names the factory type. The cast
        // below needs that factory to produce X509Certificate objects.
        String certificateType = decrypt_string.decrypt(new int[]{35822, 182, 192, 219, 222, 215});

        X509Certificate cert;
        try {
            // If the factory rejects the bytes, parseCertificate returns null and readCertificates
            // adds that null to the list. Structural errors, by contrast, abort the whole read.
            cert = (X509Certificate) CertificateFactory.getInstance(certificateType).generateCertificate(inStream);
        } catch (Exception e) {
            return null;
        }


        // String.valueOf turns a null subject principal into the text "null" instead of throwing.
        return new CertificateEntry(String.valueOf(cert.getSubjectDN()), certificateBytes);
    }
}
