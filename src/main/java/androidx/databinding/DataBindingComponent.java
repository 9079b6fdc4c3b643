package androidx.databinding;

/**
 * The app's binding component. Written by the data-binding generator beside its mapper; this app
 * declares no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
