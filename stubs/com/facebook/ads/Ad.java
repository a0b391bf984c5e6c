// Stand-in for an Audience Network ad, as handed to listeners.
package com.facebook.ads;

public interface Ad {
}
