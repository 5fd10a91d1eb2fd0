package com.milarix.youzhidui.Bean;

/**
 * The rules text of the dialog: same shape as AboutResponse.
 */
public class GlResponse extends AboutResponse {
}
