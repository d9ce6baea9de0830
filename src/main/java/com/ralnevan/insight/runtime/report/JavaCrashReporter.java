/*
 * Adds Java-crash fields to a crash entity and builds its report header over numbered processing
 * steps. Each step first runs the base class's processing for that step. Step 0 writes two fixed
 * entries and then creates and attaches the header. Step 1 fills session and extra fields, step 2
 * sanitizes the header and step 5 releases it, while other steps pass through. Steps 1, 2 and 5
 * read the header that step 0 stored, so step 0 must run first on the same entity.
 */
package com.ralnevan.insight.runtime.report;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.Header;
import com.common.decrypt_string;

final class JavaCrashReporter extends BaseReporter {

    JavaCrashReporter(Context context,
                      DeviceStats environment, SessionStore store) {
        super(CrashType.JAVA, context, environment, store);
    }

    @Override
    public final CrashEntity process(int proStep, CrashEntity entity) {
        CrashEntity result = super.process(proStep, entity);
        // each processing step fills or finishes its part of the header
        switch (proStep) {
            case 0: {
                // The two fixed entries are written into the entity before any header exists.
                result.put(decrypt_string.decrypt(new int[]{}), 1);
                result.put(decrypt_string.decrypt(new int[]{}),
                        decrypt_string.decrypt(new int[]{}));
                // fillCommon runs before setHeader, so the header is already filled when later
                // steps read it back.
                Header header = Header.create(context);
                header.fillCommon();
                result.setHeader(header);
                // Passes the entity, the new header and the reporter's extra data from
                // BaseReporter to IoUtils.attach.
                IoUtils.attach(result, header, this.extra);
                break;
            }
            case 1: {
                Header header = result.getHeader();
                header.fillSession();
                header.fillExtras();
                break;
            }
            case 2: {
                Header header = result.getHeader();
                Header.sanitize(header);
                break;
            }
            case 5: {
                Header.release(result.getHeader());
                break;
            }
            default:
                break;
        }
        return result;
    }


}
