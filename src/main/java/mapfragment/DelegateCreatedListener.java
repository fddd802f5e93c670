package mapfragment;

import com.google.android.gms.dynamic.LifecycleDelegate;

/**
 * Told once the delegate exists. LifecycleDelegateListener supplies onDelegateCreated.
 */
public interface DelegateCreatedListener<T extends LifecycleDelegate> {

  void onDelegateCreated(T delegate);
}
