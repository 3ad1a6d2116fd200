/*
 * Empty key type with no fields; with no equals override, instances compare by identity.
 */
package com.ogury.analytics;

public class CacheKey {

}
