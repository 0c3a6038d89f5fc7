package photoeditor.manmakeup.handsome;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.likes.smarty.men.photo.editor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "appDev";
  public static final int VERSION_CODE = 62;
  public static final String VERSION_NAME = "62.4";
  public static final Boolean env_dev = true;
  public static final String App_open = "YOUR_APP_OPEN_AD_UNIT_ID";
  public static final String Banner_Images_Edit = "YOUR_BANNER_AD_UNIT_ID";
  public static final String Banner_cropping = "YOUR_BANNER_AD_UNIT_ID";
  public static final String Banner_exit = "YOUR_BANNER_AD_UNIT_ID";
  public static final String Inter_Blur = "YOUR_INTERSTITIAL_AD_UNIT_ID";
  public static final String Inter_Done = "YOUR_INTERSTITIAL_AD_UNIT_ID";
  public static final String Inter_Effects = "YOUR_INTERSTITIAL_AD_UNIT_ID";
  public static final String Inter_Frames = "YOUR_INTERSTITIAL_AD_UNIT_ID";
  public static final String Inter_Makeover = "YOUR_INTERSTITIAL_AD_UNIT_ID";
  public static final String Inter_Man_Styles = "YOUR_INTERSTITIAL_AD_UNIT_ID";
  public static final String Inter_New_Frames = "YOUR_INTERSTITIAL_AD_UNIT_ID";
  public static final String Inter_open_gallery = "YOUR_INTERSTITIAL_AD_UNIT_ID";
  public static final String Inter_splash = "YOUR_SPLASH_INTERSTITIAL_AD_UNIT_ID";
  public static final String Inter_take_picture = "YOUR_INTERSTITIAL_AD_UNIT_ID";
  public static final String Native_Home = "YOUR_NATIVE_HOME_AD_UNIT_ID";
  public static final String Native_Share = "YOUR_NATIVE_AD_UNIT_ID";
  public static final String Native_language = "YOUR_NATIVE_AD_UNIT_ID";
}
