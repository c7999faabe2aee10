/*
 * Stand-in for ConvenientBanner's holder factory (the library is not served).
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<VH extends Holder> {
    VH createHolder();
}
