// Stand-in for androidx.databinding's ViewDataBinding (the data binding runtime is not served).
package androidx.databinding;

public abstract class ViewDataBinding {
}
