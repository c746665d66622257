package com.imagecache.core;

/**
 * Stand-in for the image-cache library's cache (not served); MonthActivity only creates it.
 */
public class AppCache {
}
