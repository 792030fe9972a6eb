// Stand-in for PubMatic OpenWrap SDK's POBVideoPlayer (not served by any registry): the type only.
package com.pubmatic.sdk.video.player;

public interface POBVideoPlayer {
}
