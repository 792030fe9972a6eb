/*
 * Feeds JSON bid responses to BidResultParser and reads back price, ids, tracking urls, payload
 * and media. setBKSBidder reads a flat object, and setS2SBidder reads the bid inside seatBid. What
 * the S2S path keeps depends on platId: 7 keeps the urls and turns adm into the payload, 39 keeps
 * only adm, and 31 builds a BidMediaBean. Missing parts leave 0, null or empty strings rather than
 * failing.
 */
package app.bid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jh.biddingkit.bidbean.BidMediaBean;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BidResultParserTest {

    private static BidResultParser s2s(String json) throws Exception {
        return new BidResultParser().setS2SBidder(new JSONObject(json));
    }

    /**
     * Builds a response with one seat holding one bid priced 1500 under adzTag "12". The seat text
     * is spliced in before the bid list and must end with a comma; the bid text follows the urls
     * and must start with one.
     */
    private static String seat(int platId, String seat, String bid) {
        return "{\"platId\":" + platId + ",\"seatBid\":[{" + seat + "\"bid\":[{\"adzTag\":\"12\",\"price\":1500,"
                + "\"nurl\":\"n\",\"lurl\":\"l\",\"burl\":\"b\"" + bid + "}]}]}";
    }

    @Test
    public void parsesC2SAndS2SResults() throws Exception {
        BidResultParser bks = new BidResultParser().setBKSBidder(new JSONObject(
                "{\"adzTag\":\"31\",\"price\":2500,\"cur\":\"USD\",\"sdk_rendering_data\":{\"bid_payload\":\"pl\"}}"));
        // The raw price is divided by 1000, so 2500 gives 2.5, while getPrePrice keeps 2500.
        assertEquals(2.5, bks.getPrice(), 1e-9);
        assertEquals(2500, bks.getPrePrice(), 1e-9);
        assertEquals("USD", bks.getCny());
        // The adzTag "31" serves as the platform id, both as a number and as text.
        assertEquals(31, bks.getPlatId());
        assertEquals("31", bks.getPlatformId());
        assertEquals("pl", bks.getPayLoad());

        BidResultParser vungle = s2s(seat(7, "", ",\"adm\":\"markup\""));
        // 1500 becomes 1.5 in the same way; the platform id is the bid's adzTag "12", not platId
        // 7.
        assertEquals(1.5, vungle.getPrice(), 1e-9);
        assertEquals("12", vungle.getPlatformId());
        // For platform 7, adm is moved into the payload and getAdm stays empty.
        assertEquals(Arrays.asList("n", "l", "b", "markup", ""),
                Arrays.asList(vungle.getNurl(), vungle.getLurl(), vungle.getBurl(), vungle.getPayLoad(), vungle.getAdm()));
    }

    @Test
    public void platform39KeepsOnlyAdm() throws Exception {
        BidResultParser r = s2s(seat(39, "", ",\"adm\":\"markup\""));
        // Platform 39 is the reverse: adm stays, and the urls and payload stay empty.
        assertEquals(Arrays.asList("markup", "", "", "", ""),
                Arrays.asList(r.getAdm(), r.getNurl(), r.getLurl(), r.getBurl(), r.getPayLoad()));
    }

    @Test
    public void platform31ReadsRichMediaOrImage() throws Exception {
        String rich = "\"richmedia\":{\"mediadata\":{\"content\":\"<div/>\",\"w\":320,\"h\":50},"
                + "\"impressiontrackers\":[\"i1\",\"\"],\"clicktrackers\":[\"c1\"]},";
        String image = "\"image\":{\"img\":{\"url\":\"u\",\"w\":300,\"h\":250,\"ctaurl\":\"cta\"},"
                + "\"impressiontrackers\":[],\"clicktrackers\":[]},";
        // With both rich media and an image present, rich media wins as type 1; the empty
        // impression tracker string is dropped.
        BidMediaBean media = s2s(seat(31, rich + image, "")).getBidMediaBean();
        assertEquals(1, media.getMediaType());
        assertEquals("<div/>", media.getMediaContent());
        assertEquals(320, media.getW());
        assertEquals(Arrays.asList("i1"), media.getImpressiontrackers());
        assertEquals(Arrays.asList("c1"), media.getClicktrackers());

        // With only an image, the bean is type 2 and takes the url, ctaurl and size; empty tracker
        // arrays give empty lists.
        media = s2s(seat(31, image, "")).getBidMediaBean();
        assertEquals(2, media.getMediaType());
        assertEquals(Arrays.asList("u", "cta"), Arrays.asList(media.getImgUrl(), media.getCtaUrl()));
        assertEquals(250, media.getH());
        assertTrue(media.getImpressiontrackers().isEmpty() && media.getClicktrackers().isEmpty());
    }

    @Test
    public void malformedResultsLeaveDefaults() throws Exception {
        // An empty seat list leaves the price at 0, the platform id null and the strings empty.
        BidResultParser r = s2s("{\"platId\":7,\"seatBid\":[]}");
        assertEquals(0, r.getPrice(), 0);
        assertNull(r.getPlatformId());
        assertEquals(Arrays.asList("", "", ""), Arrays.asList(r.getNurl(), r.getPayLoad(), r.getAdm()));

        // Platform 7 without adm keeps its urls but no payload; BKS without rendering data keeps its price.
        r = s2s(seat(7, "", ""));
        assertEquals(Arrays.asList("n", ""), Arrays.asList(r.getNurl(), r.getPayLoad()));
        r = new BidResultParser().setBKSBidder(new JSONObject("{\"adzTag\":\"x\",\"price\":1000}"));
        assertEquals(1.0, r.getPrice(), 1e-9);
        // The adzTag "x" is not a number, so the platform id stays 0.
        assertEquals(0, r.getPlatId());
        assertEquals("", r.getPayLoad());
    }
}
