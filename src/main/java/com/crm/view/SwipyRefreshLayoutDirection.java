/*
 * Names the three edges a swipe-to-refresh pull can start from.
 */
package com.crm.view;

/** Which edge of a SwipyRefreshLayout starts a refresh. */
public enum SwipyRefreshLayoutDirection {
    TOP, BOTTOM, BOTH
}
