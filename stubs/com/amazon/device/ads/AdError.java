// Stand-in for the Amazon DTB SDK's AdError (not served by any registry): the type only.
package com.amazon.device.ads;

public class AdError {
}
