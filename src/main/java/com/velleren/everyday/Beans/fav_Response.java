package com.velleren.everyday.Beans;

/**
 * Answer of add-fav and delete-fav.
 */
public class fav_Response extends LoginResponse {
}
