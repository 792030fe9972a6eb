package example;

import app.bid.BidResultParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A caller's use of the library, one short call per part, run under Robolectric:
 * mvn -B test -Dtest=ExampleTest
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleTest {

    @Test
    public void parseBid() throws Exception {
        // A server-to-server bid result as the bidding server returns it; the price comes in thousandths.
        BidResultParser bid = new BidResultParser().setS2SBidder(new JSONObject(
                "{\"platId\":7,\"seatBid\":[{\"bid\":[{\"adzTag\":\"12\",\"price\":1500,"
                        + "\"nurl\":\"https://bid.example/win\",\"adm\":\"<vast/>\"}]}]}"));
        System.out.println("bid " + bid.getPlatformId() + ": price " + bid.getPrice() + ", win url "
                + bid.getNurl() + ", payload " + bid.getPayLoad());
    }
}
