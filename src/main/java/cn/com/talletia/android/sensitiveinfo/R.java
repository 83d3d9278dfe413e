package cn.com.talletia.android.sensitiveinfo;

public final class R {
  public static final class string {
    public static final int special_userInfo=0x7f0801eb;
  }
}
