package com.common.util;

/**
 * Stand-in for the common utility library's cache (not served); OpenVideoActivity only creates it.
 */
public class AppCache {
}
