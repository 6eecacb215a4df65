// Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), not served here.
package androidx.databinding;

/**
 * The component a binding hands to binding adapters. This app declares no instance binding adapters,
 * so the component has no getters.
 */
public interface DataBindingComponent {
}
