/*
 * Adds no behaviour of its own; it exists so that filtered requests have their own handler
 * instance.
 */
package com.crm.fragment;

/** Shows a filtered view's pages as {@link BusinessLoadHandler} shows all businesses'. */
final class BusinessRefreshHandler extends BusinessLoadHandler {

    BusinessRefreshHandler(BusinessFragment fragment) {
        super(fragment);
    }
}
