/*
 * Holds an ad's material: landing URL, ad id, image URL, app id and an enabled flag. Only the
 * image URL has a setter, and isEnabled() returns a Boolean that can be null as well as true or
 * false.
 */
package app.ad.model;

import androidx.annotation.Nullable;

import java.net.URL;

public class AdMaterialInfo {

    @Nullable
    private String landingUrl;

    @Nullable
    private String adId;

    @Nullable
    private URL imageUrl;

    @Nullable
    private String appId;

    @Nullable
    private Boolean enabled;


    @Nullable
    public String getLandingUrl() {
        return landingUrl;
    }

    @Nullable
    public String getAdId() {
        return adId;
    }

    public void setImageUrl(@Nullable URL imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Nullable
    public URL getImageUrl() {
        return imageUrl;
    }

    @Nullable
    public String getAppId() {
        return appId;
    }

    @Nullable
    public Boolean isEnabled() {
        return enabled;
    }
}
