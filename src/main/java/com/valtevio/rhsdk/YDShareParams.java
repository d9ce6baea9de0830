package com.valtevio.rhsdk;

import lombok.Data;

/**
 * What the game shares through the share plugin.
 */
@Data
public class YDShareParams {

    private String title;
    private String content;
    private String url;
    private String imgUrl;
}
