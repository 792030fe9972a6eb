package request;

/**
 * A request that ResultCallback is answered for; it only appears as a parameter.
 */
public class Request {
}
