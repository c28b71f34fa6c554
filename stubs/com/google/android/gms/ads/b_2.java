// Stand-in for the ad SDK's ad request (shrunk name kept); built by d.a().
package com.google.android.gms.ads;

public class b_2 {
}
