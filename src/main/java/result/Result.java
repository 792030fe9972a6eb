package result;

/**
 * The result handed to ResultCallback; it only appears as a parameter.
 */
public class Result {
}
