// Stand-in for the Mintegral (MBridge) SDK's Frame: the type handed to onAdFramesLoaded.
package com.mbridge.msdk.out;

public class Frame {
}
