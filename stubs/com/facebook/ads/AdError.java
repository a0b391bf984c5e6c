// Stand-in for an Audience Network error; none is ever reported here.
package com.facebook.ads;

public class AdError {
}
