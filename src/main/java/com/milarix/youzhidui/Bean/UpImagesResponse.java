package com.milarix.youzhidui.Bean;

/**
 * Same shape as NoDataResponse; data names the uploaded images for the comment.
 */
public class UpImagesResponse extends NoDataResponse {
}
