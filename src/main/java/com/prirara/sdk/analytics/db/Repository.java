/*
 * Generic marker interface with no members; AdEventRepository binds its type parameter.
 */
package com.prirara.sdk.analytics.db;

public interface Repository<T> {

}
