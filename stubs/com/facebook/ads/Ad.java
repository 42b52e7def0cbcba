// Stand-in for Facebook Audience Network's Ad (no ad network here): the type the listener callbacks pass.
package com.facebook.ads;

public interface Ad {
}
