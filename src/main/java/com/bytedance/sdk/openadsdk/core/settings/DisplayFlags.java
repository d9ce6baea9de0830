/*
 * Groups six public on/off switches for parts of an ad's display, each true until a caller clears
 * it, with a toString for logging their state.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.common.decrypt_string;

public class DisplayFlags {
    public boolean showTitle = true;
    public boolean showDesc = true;
    public boolean showIcon = true;
    public boolean showButton = true;
    public boolean showRating = true;
    public boolean showDownload = true;

    @Override
    public String toString() {
        // Puts a fixed label from decrypt_string before each flag's value, in field order, and
        // closes the text with a brace.
        return decrypt_string.decrypt(new int[]{15861, 182, 153, 156, 150, 158, 180, 135, 144, 148, 142, 150, 153, 156, 150, 158, 160, 133, 133, 144, 135, 182, 154, 155, 129, 144, 155, 129, 180, 135, 144, 148, 200}) + this.showTitle + decrypt_string.decrypt(new int[]{854, 122, 118, 53, 58, 63, 53, 61, 3, 38, 38, 51, 36, 24, 57, 56, 21, 57, 56, 34, 51, 56, 34, 23, 36, 51, 55, 107}) + this.showDesc + decrypt_string.decrypt(new int[]{28560, 188, 176, 243, 252, 249, 243, 251, 220, 255, 231, 245, 226, 211, 255, 254, 228, 245, 254, 228, 209, 226, 245, 241, 173}) + this.showIcon + decrypt_string.decrypt(new int[]{18090, 134, 138, 201, 198, 195, 201, 193, 230, 197, 221, 207, 216, 228, 197, 196, 233, 197, 196, 222, 207, 196, 222, 235, 216, 207, 203, 151}) + this.showButton + decrypt_string.decrypt(new int[]{44442, 182, 186, 249, 246, 243, 249, 241, 216, 239, 238, 238, 245, 244, 219, 232, 255, 251, 167}) + this.showRating + decrypt_string.decrypt(new int[]{63968, 204, 192, 131, 140, 137, 131, 139, 182, 137, 132, 133, 143, 161, 146, 133, 129, 221}) + this.showDownload + "}";
    }
}
