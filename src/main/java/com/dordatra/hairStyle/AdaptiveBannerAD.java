package com.dordatra.hairStyle;

/**
 * The same banner under the name the photo and share screens use.
 */
public class AdaptiveBannerAD extends AdmobAdaptiveBanner {
}
