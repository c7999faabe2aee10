/*
 * Stand-in for ConvenientBanner's page click listener (the library is not served).
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
