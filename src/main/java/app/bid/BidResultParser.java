/*
 * Turns one bid response JSON into flat fields that callers read through the getters after calling
 * one of the two parse methods, each of which returns this for chaining. setBKSBidder reads a flat
 * object. setS2SBidder reads only the first bid of the first seatBid and, depending on the numeric
 * platform id, keeps adm or the notice URLs. It may also build a BidMediaBean with tracker lists
 * from rich-media or image data. Exceptions are logged and swallowed, so fields assigned before a
 * failure keep their new values while later ones keep defaults or earlier values.
 */
package app.bid;

import android.text.TextUtils;

import com.common.common.utils.NumberFormatUtil;
import com.jh.biddingkit.bidbean.BidMediaBean;
import com.jh.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BidResultParser {

    private static final String TAG = "ResultBidder";

    /**
     * prePrice is the raw price from the JSON and price is prePrice / 1000, e.g. 2500 gives 2.5.
     */
    private double prePrice = 0.0;
    private double price = 0.0;
    private String payLoad = "";

    private String cny = "";
    /**
     * Unlike the other string fields it has no initializer, so it is null until a parse method
     * reaches its assignment.
     */
    private String platformId;
    private String nurl = "";
    private String lurl = "";
    private String burl = "";
    private String adm = "";

    private int platId;

    private static void log(String msg) {
        LogUtil.LogDByBiddingDebug(TAG + "-" + msg);
    }

    private BidMediaBean bidMediaBean;

    /*
     * 获取渲染地址
     * */
    private void parseBidMediaBean(JSONObject seatBid) {
        // A null seatBid leaves any earlier bidMediaBean unchanged.
        if (seatBid == null)
            return;
        try {
            // richmedia is checked before image, so when both keys exist only richmedia is used;
            // with neither key bidMediaBean is left as it was. Media type 1 marks rich media and 2
            // marks an image.
            if (seatBid.has("richmedia")) {
                // The bean is created before its fields are read; a missing key drops it.
                bidMediaBean = new BidMediaBean();
                bidMediaBean.setMediaType(1);
                JSONObject richmedia = seatBid.getJSONObject("richmedia");
                JSONObject mediadata = richmedia.getJSONObject("mediadata");
                String content = mediadata.getString("content");
                bidMediaBean.setMediaContent(content);
                bidMediaBean.setW(mediadata.getInt("w"));
                bidMediaBean.setH(mediadata.getInt("h"));
                // The tracker helpers catch their own JSONException, so a missing tracker array
                // does not discard the bean.
                setImpressiontrackers(richmedia);
                setClicktrackers(richmedia);
            } else if (seatBid.has("image")) {
                bidMediaBean = new BidMediaBean();
                bidMediaBean.setMediaType(2);
                JSONObject image = seatBid.getJSONObject("image");
                JSONObject img = image.getJSONObject("img");
                String url = img.getString("url");
                bidMediaBean.setImgUrl(url);
                bidMediaBean.setW(img.getInt("w"));
                bidMediaBean.setH(img.getInt("h"));
                bidMediaBean.setCtaUrl(img.getString("ctaurl"));
                setImpressiontrackers(image);
                setClicktrackers(image);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // After this getBidMediaBean returns null, even if an earlier call had set a bean.
            bidMediaBean = null;
        }
    }

    /*
     * 点击监控url
     * 多个trackers列表
     * */
    private void setClicktrackers(JSONObject jsonObject) {
        try {
            // A missing array is caught below, and an empty array returns early; in both cases the
            // bean's click tracker list is not set. Empty strings are skipped, so a list of only
            // empty entries is set as an empty list.
            JSONArray ja = jsonObject.getJSONArray("clicktrackers");
            if (ja.length() == 0) {
                return;
            }
            List<String> trackers = new ArrayList<>();
            for (int i = 0; i < ja.length(); i++) {
                String track = (String) ja.get(i);
                if (!TextUtils.isEmpty(track))
                    trackers.add(track);
            }
            bidMediaBean.setClicktrackers(trackers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * 监控曝光url
     * 多个trackers列表
     * */
    private void setImpressiontrackers(JSONObject jsonObject) {
        try {
            // Same rules as the click trackers: a missing or empty array leaves the list unset,
            // and empty entries are dropped.
            JSONArray ja = jsonObject.getJSONArray("impressiontrackers");
            if (ja.length() == 0) {
                return;
            }
            List<String> trackers = new ArrayList<>();
            for (int i = 0; i < ja.length(); i++) {
                String track = (String) ja.get(i);
                if (!TextUtils.isEmpty(track))
                    trackers.add(track);
            }
            bidMediaBean.setImpressiontrackers(trackers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getAdm() {
        return adm;
    }

    public BidMediaBean getBidMediaBean() {
        return bidMediaBean;
    }

    public String getBurl() {
        return burl;
    }

    public String getCny() {
        return cny;
    }

    public String getLurl() {
        return lurl;
    }

    public String getNurl() {
        return nurl;
    }

    public String getPayLoad() {
        return payLoad;
    }

    /**
     * 返回平台的数字id标识
     */
    public int getPlatId() {
        return platId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public double getPrePrice() {
        return prePrice;
    }

    public double getPrice() {
        return price;
    }

    public void setAdm(String adm) {
        this.adm = adm;
    }

    /**
     * 解析BKS出价结果
     */
    public BidResultParser setBKSBidder(JSONObject bidJson) {
        try {
            // The same adzTag string is stored as an int in platId, with 0 passed as the default,
            // and as text in platformId; e.g. "31" gives 31 and "31".
            platId = NumberFormatUtil.parseInt(bidJson.optString("adzTag"), 0);
            prePrice = bidJson.optDouble("price", 0);
            price = prePrice / 1000f;
            cny = bidJson.optString("cur");
            platformId = bidJson.optString("adzTag");
            // getJSONObject throws when sdk_rendering_data is absent. payLoad then keeps its
            // previous value, while platId, prices, cny and platformId are already set.
            JSONObject extJson = bidJson.getJSONObject("sdk_rendering_data");
            payLoad = extJson.optString("bid_payload");
        } catch (Exception e) {
            log(" parse exc:" + e);
        }
        return this;
    }

    public BidResultParser setS2SBidder(JSONObject bidJson) {
        try {
            // platId is required; if it is absent, getInt throws before any other field is
            // touched.
            platId = bidJson.getInt("platId");
            JSONArray seatBidArray = bidJson.getJSONArray("seatBid");
            // Only index 0 of seatBid and of bid is read, and any further bids are ignored; an
            // empty array throws and stops parsing here.
            JSONObject seatBidObj = seatBidArray.getJSONObject(0);
            JSONArray bidArray = seatBidObj.getJSONArray("bid");
            JSONObject bidObj = bidArray.getJSONObject(0);
            platformId = bidObj.getString("adzTag");
            prePrice = bidObj.optDouble("price", 0);
            price = prePrice / 1000f;
            // Platform 39 stores only adm, and every other platform stores the three notice URLs.
            // optString gives "" for missing keys, so these never fail the parse.
            if (platId == 39) {
                adm = bidObj.optString("adm");
            } else {
                nurl = bidObj.optString("nurl");
                lurl = bidObj.optString("lurl");
                burl = bidObj.optString("burl");
            }
            // Platform 7 needs adm as its payload, and getString throws if it is missing. Platform
            // 31 builds the media bean from the same first seatBid object.
            if (platId == 7) {
                payLoad = bidObj.getString("adm");
            } else if (platId == 31) {
                parseBidMediaBean(bidJson.getJSONArray("seatBid").getJSONObject(0));
            }
        } catch (Exception e) {
            log(" parse exception:" + e);
        }
        return this;
    }

}
