// Plain stand-in for Facebook Audience Network, which no registry here serves: its ads never fill.
package com.facebook.ads;

public interface Ad {
}
