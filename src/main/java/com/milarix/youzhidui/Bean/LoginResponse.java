package com.milarix.youzhidui.Bean;

/**
 * Same shape as NoDataResponse; data is the uid where a login answers.
 */
public class LoginResponse extends NoDataResponse {
}
