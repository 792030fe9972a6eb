package hooks;

/**
 * Handler that a lifecycle delegate may be given for its saved state.
 */
public interface StateHandler {
}
