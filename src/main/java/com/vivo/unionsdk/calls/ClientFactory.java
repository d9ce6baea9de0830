/*
 * Picks the handler for an SdkCall by its call name: a switch on the name's hash narrows the
 * candidates, then an exact string comparison confirms the match, and any name that matches no
 * case ends with an UnsupportedCallHandler.
 */
package com.vivo.unionsdk.calls;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.template.SdkCall;

public class ClientFactory {

    /**
     * Builds a new handler on every call, so callers never share handler instances; a null call
     * name throws NullPointerException at hashCode.
     */
    public static CallHandler createForCall(SdkCall call) {
        String name = call.getCall();
        // dispatch on the hash first, then confirm the exact call name
        switch (name.hashCode()) {
            // Each case value must equal hashCode() of the string compared just below, or that
            // handler can never be reached; a different name that happens to share the hash fails
            // equals and breaks out.
            case 29456063:
                if (name.equals(decrypt_string.decrypt(new int[] { 40394, 184, 175, 173, 163, 185, 190, 175, 184, 141, 171, 167, 175, 158, 171, 185, 161, 137, 171, 166, 166, 168, 171, 169, 161 }))) {
                    return new UserInfoHandler();
                }
                break;
            case 444983309:
                if (name.equals(decrypt_string.decrypt(new int[] { 47388, 123, 121, 104, 78, 121, 125, 112, 82, 125, 113, 121, 85, 114, 122, 115 }))) {
                    return new RealNameInfoHandler();
                }
                break;
            case 459459199:
                if (name.equals(decrypt_string.decrypt(new int[] { 14909, 82, 83, 122, 92, 80, 88, 105, 92, 78, 86, 115, 82, 73, 84, 91, 68 }))) {
                    return new GameTaskHandler();
                }
                break;
            case 501628912:
                if (name.equals(decrypt_string.decrypt(new int[] { 48026, 233, 255, 238, 222, 227, 244, 251, 247, 243, 249, 201, 242, 245, 232, 238, 249, 239, 238, 233 }))) {
                    return new GameTaskInfoHandler();
                }
                break;
            case 1205610589:
                if (name.equals(decrypt_string.decrypt(new int[] { 47560, 185, 189, 173, 186, 177, 152, 160, 167, 166, 173, 134, 189, 165, 154, 173, 187, 189, 164, 188 }))) {
                    return new SdkQueryHandler();
                }
                break;
            case 1230737883:
                if (name.equals(decrypt_string.decrypt(new int[] { 3292, 173, 169, 185, 174, 165, 154, 189, 191, 185, 138, 185, 174, 181, 186, 165, 142, 185, 175, 169, 176, 168 }))) {
                    return new DynamicShortcutsHandler();
                }
                break;
            case 1423055122:
                if (name.equals(decrypt_string.decrypt(new int[] { 10815, 78, 74, 90, 77, 70, 114, 76, 124, 87, 94, 81, 81, 90, 83, 109, 90, 76, 74, 83, 75 }))) {
                    return new FaceVerifyHandler();
                }
                break;
            default:
                break;
        }
        // Reached both through the default case and through a hash match whose exact name check
        // failed.
        return new UnsupportedCallHandler();
    }

}
