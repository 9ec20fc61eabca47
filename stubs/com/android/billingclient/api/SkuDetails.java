// Stand-in for the Play billing library's product details (no registry serves it): the stand-in client
// finds no products, so nothing is held here.
package com.android.billingclient.api;

public class SkuDetails {
}
