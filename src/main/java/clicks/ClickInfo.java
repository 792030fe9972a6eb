package clicks;

/**
 * The click a player reports with onVideoClick; a type only.
 */
public class ClickInfo {
}
