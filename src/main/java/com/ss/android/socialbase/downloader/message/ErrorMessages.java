/*
 * Maps an integer code to message text with one static switch. Each listed code builds its own int
 * array inline and returns whatever decrypt_string.decrypt produces for it. The class stores
 * nothing, so every call decodes afresh, and calls need no particular order. Codes with no case,
 * including zero and negative values, all share the default branch.
 */
package com.ss.android.socialbase.downloader.message;

import com.common.decrypt_string;

/**
 * Holds only a static lookup and no fields, so callers use it through the class name and never
 * need an instance.
 */
public class ErrorMessages {
    // Looks up the message text for a status code; unknown codes fall through to the default text.
    public static String getMessage(int errorCode) {
        // Cases match exact int values, and every branch returns at once, so nothing falls through
        // to the next case. The listed codes form groups in the 100s to 600s with gaps. Any value
        // outside the listed set lands in the default branch, for example 150, 250, 308 or 999.
        switch (errorCode) {
            // Each case passes a freshly built array to the decoder, so changing one case's array
            // changes only that code's text.
            case 100:
                return decrypt_string.decrypt(new int[]{31667,240,220,221,199,218,221,198,214});
            case 101:
                return decrypt_string.decrypt(new int[]{9394,225,197,219,198,209,218,219,220,213,146,226,192,221,198,221,209,221,222,193});
            case 102:
                return decrypt_string.decrypt(new int[]{11344,0,34,63,51,53,35,35,57,62,55});
            // For example, getMessage(200) skips the 100 to 102 cases, matches here and returns
            // the decoded result of this three-element array. It never reaches 201 or any later
            // case.
            case 200:
                return decrypt_string.decrypt(new int[]{37406,81,85});
            case 201:
                return decrypt_string.decrypt(new int[]{4886,85,100,115,119,98,115,114});
            case 202:
                return decrypt_string.decrypt(new int[]{3771,250,216,216,222,203,207,222,223});
            case 203:
                return decrypt_string.decrypt(new int[]{5528,214,247,246,181,217,237,236,240,247,234,241,236,249,236,241,238,253,184,209,246,254,247,234,245,249,236,241,247,246});
            case 204:
                return decrypt_string.decrypt(new int[]{45000,134,167,232,139,167,166,188,173,166,188});
            case 205:
                return decrypt_string.decrypt(new int[]{20852,38,17,7,17,0,84,55,27,26,0,17,26,0});
            case 206:
                return decrypt_string.decrypt(new int[]{51913,153,168,187,189,160,168,165,233,138,166,167,189,172,167,189});
            case 207:
                return decrypt_string.decrypt(new int[]{25280,141,181,172,180,169,237,147,180,161,180,181,179});
            // 208 through 299 have no cases, so the next match after 207 is 300. Any code in that
            // gap goes to default.
            case 300:
                return decrypt_string.decrypt(new int[]{2921,36,28,5,29,0,25,5,12,73,42,1,6,0,10,12,26});
            case 301:
                return decrypt_string.decrypt(new int[]{35739,214,244,237,254,255,187,203,254,233,246,250,245,254,245,239,247,226});
            case 302:
                return decrypt_string.decrypt(new int[]{41316,41,11,18,1,68,48,1,9,20,11,22,5,22,13,8,29});
            case 303:
                return decrypt_string.decrypt(new int[]{7771,8,62,62,123,20,47,51,62,41});
            case 304:
                return decrypt_string.decrypt(new int[]{47141,107,74,81,5,104,74,65,76,67,76,64,65});
            case 305:
                return decrypt_string.decrypt(new int[]{16151,66,100,114,55,71,101,120,111,110});
            case 306:
                return decrypt_string.decrypt(new int[]{45265,130,166,184,165,178,185,241,129,163,190,169,168});
            case 307:
                return decrypt_string.decrypt(new int[]{11001,173,156,148,137,150,139,152,139,128,217,171,156,157,144,139,156,154,141});
            // The 400 block is the densest run. Every value from 400 through 418 has its own case
            // before the first gap.
            case 400:
                return decrypt_string.decrypt(new int[]{58260,214,245,240,180,198,241,229,225,241,231,224});
            case 401:
                return decrypt_string.decrypt(new int[]{43668,193,250,245,225,224,252,251,230,253,238,241,240});
            case 402:
                return decrypt_string.decrypt(new int[]{22589,109,92,68,80,88,83,73,29,111,88,76,72,84,79,88,89});
            case 403:
                return decrypt_string.decrypt(new int[]{31541,115,90,71,87,92,81,81,80,91});
            case 404:
                return decrypt_string.decrypt(new int[]{33531,181,148,143,219,189,148,142,149,159});
            case 405:
                return decrypt_string.decrypt(new int[]{16849,156,180,165,185,190,181,241,159,190,165,241,144,189,189,190,166,180,181});
            case 406:
                return decrypt_string.decrypt(new int[]{8255,113,80,75,31,126,92,92,90,79,75,94,93,83,90});
            case 407:
                return decrypt_string.decrypt(new int[]{12191,207,237,240,231,230,191,222,234,235,247,250,241,235,246,252,254,235,246,240,241,191,205,250,238,234,246,237,250,251});
            case 408:
                return decrypt_string.decrypt(new int[]{18445,95,104,124,120,104,126,121,45,89,100,96,104,98,120,121});
            case 409:
                return decrypt_string.decrypt(new int[]{43168,227,207,206,198,204,201,195,212});
            case 410:
                return decrypt_string.decrypt(new int[]{7711,88,112,113,122});
            case 411:
                return decrypt_string.decrypt(new int[]{4633,85,124,119,126,109,113,57,75,124,104,108,112,107,124,125});
            case 412:
                return decrypt_string.decrypt(new int[]{40459,91,121,110,104,100,101,111,98,127,98,100,101,43,77,106,98,103,110,111});
            case 413:
                return decrypt_string.decrypt(new int[]{23395,49,6,18,22,6,16,23,67,38,13,23,10,23,26,67,55,12,12,67,47,2,17,4,6});
            case 414:
                return decrypt_string.decrypt(new int[]{31420,238,217,205,201,217,207,200,145,233,238,245,156,232,211,211,156,240,211,210,219});
            case 415:
                return decrypt_string.decrypt(new int[]{23882,31,36,57,63,58,58,37,56,62,47,46,106,7,47,46,35,43,106,30,51,58,47});
            case 416:
                return decrypt_string.decrypt(new int[]{14578,160,151,131,135,151,129,134,151,150,210,160,147,156,149,151,210,188,157,134,210,161,147,134,155,129,148,155,147,144,158,151});
            case 417:
                return decrypt_string.decrypt(new int[]{25727,58,7,15,26,28,11,30,11,22,16,17,95,57,30,22,19,26,27});
            case 418:
                return decrypt_string.decrypt(new int[]{63523,106,4,78,3,66,3,87,70,66,83,76,87});
            // 419 and 420 have no case. A call such as getMessage(420) passes 418, finds no match,
            // and returns the default text instead.
            case 421:
                return decrypt_string.decrypt(new int[]{3007,235,208,208,159,242,222,209,198,159,252,208,209,209,218,220,203,214,208,209,204});
            case 422:
                return decrypt_string.decrypt(new int[]{46643,102,93,67,65,92,80,86,64,64,82,81,95,86,19,118,93,71,90,71,74});
            case 423:
                return decrypt_string.decrypt(new int[]{50023,43,8,4,12,2,3});
            case 424:
                return decrypt_string.decrypt(new int[]{45349,99,68,76,73,64,65,5,97,64,85,64,75,65,64,75,70,92});
            case 425:
                return decrypt_string.decrypt(new int[]{31896,205,246,247,234,252,253,234,253,252,184,219,247,244,244,253,251,236,241,247,246});
            case 426:
                return decrypt_string.decrypt(new int[]{26482,39,2,21,0,19,22,23,82,32,23,3,7,27,0,23,22});
            // 427 through 448 are absent, so only 449 matches in that range. For example,
            // getMessage(430) goes to default.
            case 449:
                return decrypt_string.decrypt(new int[]{17153,83,100,117,115,120,33,86,104,117,105});
            // 450 has no case, so only 449 and 451 match around it, and 450 gets the default text.
            case 451:
                return decrypt_string.decrypt(new int[]{15427,22,45,34,53,34,42,47,34,33,47,38,99,5,44,49,99,15,38,36,34,47,99,17,38,34,48,44,45,48});
            case 500:
                return decrypt_string.decrypt(new int[]{14728,193,230,252,237,250,230,233,228,168,219,237,250,254,237,250,168,205,250,250,231,250});
            case 501:
                return decrypt_string.decrypt(new int[]{47694,0,33,58,110,7,35,62,34,43,35,43,32,58,43,42});
            case 502:
                return decrypt_string.decrypt(new int[]{10667,233,202,207,139,236,202,223,206,220,202,210});
            case 503:
                return decrypt_string.decrypt(new int[]{30663,148,162,181,177,174,164,162,231,146,169,166,177,166,174,171,166,165,171,162});
            case 504:
                return decrypt_string.decrypt(new int[]{8140,139,173,184,169,187,173,181,236,152,165,161,169,163,185,184});
            case 505:
                return decrypt_string.decrypt(new int[]{62938,146,142,142,138,250,140,191,168,169,179,181,180,250,148,181,174,250,137,175,170,170,181,168,174,191,190});
            case 506:
                return decrypt_string.decrypt(new int[]{25161,31,40,59,32,40,39,61,105,8,37,58,38,105,7,44,46,38,61,32,40,61,44,58});
            case 507:
                return decrypt_string.decrypt(new int[]{645,204,235,246,240,227,227,236,230,236,224,235,241,165,214,241,234,247,228,226,224});
            // 508 is skipped between 507 and 509. getMessage(508) therefore returns the default
            // text rather than a neighbour's message.
            case 509:
                return decrypt_string.decrypt(new int[]{18884,134,165,170,160,179,173,160,176,172,228,136,173,169,173,176,228,129,188,167,161,161,160,161,160});
            case 510:
                return decrypt_string.decrypt(new int[]{7589,235,202,209,133,224,221,209,192,203,193,192,193});
            // 511 through 599 are absent. 600 is the highest listed code, so 601 and above go to
            // default.
            case 600:
                return decrypt_string.decrypt(new int[]{10091,62,5,27,10,25,24,14,10,9,7,14,75,57,14,24,27,4,5,24,14,75,35,14,10,15,14,25,24});
            // Catches every code not listed above, including gaps, zero, negatives and values past
            // 600. Its array has only one element, unlike the longer arrays in the listed cases,
            // and like them it is decoded on each call.
            default:
                return decrypt_string.decrypt(new int[]{19051});
        }
    }
}
