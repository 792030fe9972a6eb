package hooks;

/**
 * Marks a lifecycle delegate that can hold back finishing its activity.
 */
public interface Guard {
}
