/*
 * A plain holder that the bid parser fills; nothing ties the fields to the media type, so readers
 * pick the fields to use from getMediaType(). The tracker lists start empty rather than null. Each
 * tracker setter copies the list it is given, while the getters hand out the held list itself.
 */
package com.jh.biddingkit.bidbean;

import java.util.ArrayList;
import java.util.List;

/**
 * The media of an S2S bid: rich media (type 1, its content) or an image (type 2, its url and click
 * url), its size and its trackers.
 */
public class BidMediaBean {
    /**
     * Stays 0 until set, which matches neither media kind.
     */
    private int mediaType;
    private String mediaContent;
    private String imgUrl;
    private String ctaUrl;
    private int w;
    private int h;
    /**
     * Start empty so that a bid without trackers still yields lists that can be iterated.
     */
    private ArrayList<String> clicktrackers = new ArrayList<>();
    private ArrayList<String> impressiontrackers = new ArrayList<>();

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaContent() {
        return mediaContent;
    }

    public void setMediaContent(String mediaContent) {
        this.mediaContent = mediaContent;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCtaUrl() {
        return ctaUrl;
    }

    public void setCtaUrl(String ctaUrl) {
        this.ctaUrl = ctaUrl;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    /**
     * Returns the held list, not a copy, so a caller that adds to it changes this bean.
     */
    public ArrayList<String> getClicktrackers() {
        return clicktrackers;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach this bean; passing
     * null throws NullPointerException from the ArrayList copy constructor.
     */
    public void setClicktrackers(List<String> clicktrackers) {
        this.clicktrackers = new ArrayList<>(clicktrackers);
    }

    public ArrayList<String> getImpressiontrackers() {
        return impressiontrackers;
    }

    public void setImpressiontrackers(List<String> impressiontrackers) {
        this.impressiontrackers = new ArrayList<>(impressiontrackers);
    }
}
