package com.velleren.everyday.Beans;

/**
 * Answer of check-number-exist: success 1 when the phone is registered.
 */
public class Check extends LoginResponse {
}
