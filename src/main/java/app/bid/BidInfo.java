/*
 * Holds the inputs for one bid request as a mutable bean. Each setter returns the same instance,
 * so calls chain, e.g. new BidInfo().setAppId(a).setAdzTag(t).setAdzType(1). Fields are
 * package-private, so classes in app.bid can also read them directly rather than through the
 * getters. Unset strings stay null and unset ints stay 0; adzType is also given 0 explicitly.
 */
package app.bid;

public class BidInfo {
    int instl;
    String token;
    String platId;
    //bidding平台广告appId
    String appId;
    //bidding平台广告ID
    String adzTag;
    //广告ID
    String placementId;
    //广告样式
    int videoType;
    //ad广告样式
    int adzType = 0;
    //出价请求的id
    String impressionId;
    /**
     * Reached through getzKey and setzKey rather than getKey and setKey.
     */
    String key;
    //出价名称
    String bidName;

    public String getAdzTag() {
        return adzTag;
    }

    public int getAdzType() {
        return adzType;
    }

    public String getAppId() {
        return appId;
    }

    public String getBidName() {
        return bidName;
    }

    public String getImpressionId() {
        return impressionId;
    }

    public int getInstl() {
        return instl;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPlatId() {
        return platId;
    }

    public String getToken() {
        return token;
    }

    public int getVideoType() {
        return videoType;
    }

    public String getzKey() {
        return key;
    }

    public BidInfo setAdzTag(String adzTag) {
        this.adzTag = adzTag;
        return this;
    }

    public BidInfo setAdzType(int adzType) {
        this.adzType = adzType;
        return this;
    }

    public BidInfo setAppId(String appId) {
        this.appId = appId;
        return this;
    }


    public BidInfo setBidName(String bidName) {
        this.bidName = bidName;
        return this;
    }

    public BidInfo setImpressionId(String impressionId) {
        this.impressionId = impressionId;
        return this;
    }

    public BidInfo setInstl(int instl) {
        this.instl = instl;
        return this;
    }

    public BidInfo setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public BidInfo setPlatId(String platId) {
        this.platId = platId;
        return this;
    }

    public BidInfo setToken(String token) {
        this.token = token;
        return this;
    }

    public BidInfo setVideoType(int videoType) {
        this.videoType = videoType;
        return this;
    }

    /**
     * Returns this like the other setters, so it can sit anywhere in a chain.
     */
    public BidInfo setzKey(String key) {
        this.key = key;
        return this;
    }

}
