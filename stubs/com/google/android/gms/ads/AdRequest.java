// Stand-in for Google's ad library (com.google.android.gms.ads), which is not served here.
// A request carries nothing: the stand-in ads never load.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
