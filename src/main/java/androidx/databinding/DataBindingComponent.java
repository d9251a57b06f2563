package androidx.databinding;

/**
 * The app's binding component, as the data binding compiler writes it: every binding adapter of
 * this app is static, so it declares no getters.
 */
public interface DataBindingComponent {
}
