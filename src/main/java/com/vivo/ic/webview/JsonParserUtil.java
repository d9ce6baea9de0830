package com.vivo.ic.webview;

/**
 * The JSON helper under the web view package's name: the same reads as
 * com.vivo.ic.jsonparser.JsonParserUtil.
 */
public class JsonParserUtil extends com.vivo.ic.jsonparser.JsonParserUtil {
}
