// Stand-in for the ad SDK's ad size (shrunk name kept); a is the banner size.
package com.google.android.gms.ads;

public class e {
    public static final e a = new e();
}
