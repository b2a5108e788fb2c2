package com.velleren.everyday.Beans;

/**
 * Answer of update-pass.
 */
public class update_responce extends LoginResponse {
}
