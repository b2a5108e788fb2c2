package com.velleren.everyday.Beans;

/**
 * Answer of get-setting.
 */
public class settingResponce extends LoginResponse {
}
