package hooks;

/**
 * Marks a lifecycle delegate that offers pre-create, pre-stop and pre-restore hooks.
 */
public interface Lifecycle {
}
