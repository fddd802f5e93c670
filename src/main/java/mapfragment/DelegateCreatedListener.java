package mapfragment;

/**
 * Declares no methods. LifecycleDelegateListener supplies onDelegateCreated.
 */
public interface DelegateCreatedListener<T extends LifecycleDelegate> {


}
